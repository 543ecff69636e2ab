/*
 * Immutable description of one attachment in a new message, which Gson writes as a content object
 * string plus its content type.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public class NewAttachment {
    @SerializedName("new_content_object") private final String newContentOject;
    @SerializedName("new_content_type") private final String newContentType;

    public NewAttachment(String newContentOject, String newContentType) {
        this.newContentOject = newContentOject;
        this.newContentType = newContentType;
    }
}
