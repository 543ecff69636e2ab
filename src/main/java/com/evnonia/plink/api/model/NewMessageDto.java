/*
 * Mutable body for sending a message, holding content, a client nonce and two optional attachment
 * lists. Callers fill it through setters before Gson serializes it, and withContent returns this
 * so the call can be chained.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewMessageDto {
    @SerializedName("client_nonce") private String clientNonce;
    @SerializedName("content") private String content;
    @SerializedName("new_attachments") private List<NewAttachment> attachments;
    @SerializedName("new_preview_attachments") private List<PreviewAttachmentDto> previewAttachments;

    public NewMessageDto() {

    }

    public NewMessageDto withContent(String content) {
        setContent(content);
        return this;
    }

    /**
     * Creates the preview list on the first call and returns that same live list on later calls,
     * so callers add entries to it directly. Until this method runs, the field stays null.
     */
    public List<PreviewAttachmentDto> preparePreviewAttachments() {
        if (previewAttachments == null) {
            previewAttachments = new ArrayList<>();
        }

        return previewAttachments;
    }

    /**
     * Stores the caller's list by reference, not a copy.
     */
    public void setAttachments(List<NewAttachment> attachments) {
        this.attachments = attachments;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
