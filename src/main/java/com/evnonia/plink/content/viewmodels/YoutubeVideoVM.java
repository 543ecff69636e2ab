/*
 * Mutable holder for a video's URL, title, description and image, filled through setters that each
 * return this so they can be chained; every field stays null until it is set.
 */
package com.evnonia.plink.content.viewmodels;

public class YoutubeVideoVM {

    private String url;
    private String title;
    private String description;
    private String image;

    public String getUrl() {
        return url;
    }

    /**
     * Returns this, allowing new YoutubeVideoVM().setUrl(u).setTitle(t).
     */
    public YoutubeVideoVM setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public YoutubeVideoVM setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public YoutubeVideoVM setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getImage() {
        return image;
    }

    public YoutubeVideoVM setImage(String image) {
        this.image = image;
        return this;
    }

}
