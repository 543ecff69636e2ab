/*
 * Gson-mapped record of a forwarded item: each public field is filled from the JSON key named in
 * its SerializedName annotation, and a field whose key is absent stays null.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.api.model.AttachmentsDto;
import com.evnonia.plink.api.model.PreviewAttachmentDto;
import com.evnonia.plink.api.serialize.AttachmentsDeserializer;
import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class ForwardDto {
    /**
     * Gson hands this field to AttachmentsDeserializer instead of mapping it by reflection, so how
     * the JSON for attachments is read is set there.
     */
    @SerializedName("attachments")
    @JsonAdapter(AttachmentsDeserializer.class)
    public AttachmentsDto attachments;
    @SerializedName("content")
    public String content;
    @SerializedName("created")
    public Date created;
    @SerializedName("image_attachments")
    public List<Image> images;
    @SerializedName("preview_attachments")
    public List<PreviewAttachmentDto> previewAttachments;
    @SerializedName("sender")
    public SimpleUserDto sender;
    @SerializedName("slug")
    public String slug;
}
