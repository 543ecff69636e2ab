/*
 * Pairs a service provider with a URL under the JSON keys service_provider and url, and the
 * constructor builds one directly in code.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

public final class ExternalLinkDto {

    public ExternalLinkDto(String serviceProvider, String url) {
        this.serviceProvider = serviceProvider;
        this.url = url;
    }

    @SerializedName("service_provider")
    public String serviceProvider;

    @SerializedName("url")
    public String url;
}
