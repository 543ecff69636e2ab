/*
 * Gson body for a comment: text content, new attachments and preview attachments, each set by a
 * plain void setter. Any field never set stays null, and Gson leaves it out by default.
 */
package com.evnonia.plink.content.request;

import com.evnonia.plink.api.model.NewAttachment;
import com.evnonia.plink.api.model.PreviewAttachmentDto;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostCommentRequest {
	@SerializedName("content")
	private String content;

	@SerializedName("new_attachments")
	private List<NewAttachment> attachments;

	@SerializedName("new_preview_attachments")
	private List<PreviewAttachmentDto> previewAttachments;

	public void setContent(String content) {
		this.content = content;
	}

	public void setAttachments(List<NewAttachment> attachments) {
		this.attachments = attachments;
	}

	public void setPreviewAttachments(List<PreviewAttachmentDto> previewAttachments) {
		this.previewAttachments = previewAttachments;
	}
}
