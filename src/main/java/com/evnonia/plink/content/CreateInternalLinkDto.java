/*
 * Immutable request body holding two strings that Gson writes as new_content_type and
 * new_content_object.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

public final class CreateInternalLinkDto {
    @SerializedName("new_content_type")
    public final String newContentType;
    @SerializedName("new_content_object")
    public final String newContentObject;

    public CreateInternalLinkDto(String newContentType, String newContentObject) {
        this.newContentType = newContentType;
        this.newContentObject = newContentObject;
    }
}
