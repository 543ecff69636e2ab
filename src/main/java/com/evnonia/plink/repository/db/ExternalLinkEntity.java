/*
 * Mutable pair of a provider name and a URL, filled through setters that return this; both stay
 * null until set.
 */
package com.evnonia.plink.repository.db;

public class ExternalLinkEntity {
    private String provider;
    private String url;

    public ExternalLinkEntity setProvider(String provider) {
        this.provider = provider;
        return this;
    }

    public ExternalLinkEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getProvider() {
        return provider;
    }
}
