/*
 * Immutable holder for one advert's image, content, link, text and sponsor name, all set once
 * through the constructor.
 */
package com.evnonia.plink.content.viewmodels;

public class AdVM {
    private final String image;
    private final String content;
    private final String adUrl;
    private final String adText;
    private final String sponsoredBy;

    public AdVM(String image, String content, String adUrl, String adText, String sponsoredBy) {
        this.image = image;
        this.content = content;
        this.adUrl = adUrl;
        this.adText = adText;
        this.sponsoredBy = sponsoredBy;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getAdText() {
        return adText;
    }

    public String getSponsoredBy() {
        return sponsoredBy;
    }

    /**
     * Two ads are equal when their adUrl strings match, whatever their other fields hold, so sets
     * and maps keep one ad per link. hashCode uses the same field to stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AdVM adVM = (AdVM) o;

        return adUrl.equals(adVM.adUrl);
    }

    @Override
    public int hashCode() {
        return adUrl.hashCode();
    }
}
