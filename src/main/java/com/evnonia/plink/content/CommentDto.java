/*
 * Gson model of a comment: slug, sender, text, creation date, attachments, likes and preview
 * attachments. Two fields use custom adapters. Attachments go through AttachmentsDeserializer, and
 * post goes through the nested PostDeserilizer, so post ends up as a slug string whether the
 * server sends a plain value or an embedded object.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.api.model.AttachmentsDto;
import com.evnonia.plink.api.model.PreviewAttachmentDto;
import com.evnonia.plink.api.serialize.AttachmentsDeserializer;
import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class CommentDto {

    @SerializedName("slug")
    public String slug;
    @SerializedName("sender")
    public SimpleUserDto sender;
    @SerializedName("content")
    public String content;
    @SerializedName("post")
    @JsonAdapter(PostDeserilizer.class)
    public String post;
    @SerializedName("created")
    public Date created;
    @SerializedName("attachments")
    @JsonAdapter(AttachmentsDeserializer.class)
    public AttachmentsDto attachments;
    @SerializedName("likes")
    public List<ReactionDto> likes;
    @SerializedName("preview_attachments")
    public List<PreviewAttachmentDto> previewAttachments;

    public static final class PostDeserilizer implements JsonDeserializer<String> {
        @Override
        public String deserialize(
                final JsonElement json,
                final Type typeOfT,
                final JsonDeserializationContext context
        ) throws JsonParseException {
            // A primitive such as "p1" is returned as its string. Anything else is read as an
            // object and its slug member is taken, so {"slug":"p1"} also gives "p1". The object
            // form must carry a string slug member for these calls to succeed.
            if (json.isJsonPrimitive()) {
                return json.getAsString();
            } else {
                return json.getAsJsonObject().get("slug").getAsString();
            }
        }
    }
}
