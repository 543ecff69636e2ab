/*
 * Gson target for a chat message with text, sender, squad, attachments and reactions. Attachments
 * go through a custom deserializer, and reactions can be read only as a sorted copy.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.api.model.AttachmentsDto;
import com.evnonia.plink.api.model.PreviewAttachmentDto;
import com.evnonia.plink.api.serialize.AttachmentsDeserializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MessageDto {
    public static final class AccountInfo {
        @SerializedName("username") public String username;
        @SerializedName("platform") public String platform;
        @SerializedName("slug") public String slug;
    }

    @SerializedName("was_read") public boolean wasRead;
    /**
     * Private; outside this class the list is read only through getSortedReactions, which leaves
     * its order untouched.
     */
    @SerializedName("reactions") private List<ReactionDto> reactions;

    /**
     * Copies the list and sorts the copy by count, highest first; the sort is stable, so ties keep
     * their parsed order. Example: counts 2, 5, 3 come back as 5, 3, 2. A null list yields a new
     * empty list, never null.
     */
    public List<ReactionDto> getSortedReactions() {
        if (reactions != null) {
            List<ReactionDto> sortedReactions = new ArrayList<>(reactions);
            Collections.sort(sortedReactions, (o1, o2) -> Integer.compare(o2.count, o1.count));
            return sortedReactions;
        }
        return new ArrayList<>(0);
    }

    /**
     * Gson hands this field to AttachmentsDeserializer instead of mapping it reflectively.
     */
    @JsonAdapter(AttachmentsDeserializer.class)
    @SerializedName("attachments") public AttachmentsDto attachments;

    @SerializedName("image_attachments") public List<Image> images;
    @SerializedName("preview_attachments") public List<PreviewAttachmentDto> previewAttachments;

    @SerializedName("sender") public String sender;
    @SerializedName("created") public Date created;
    @SerializedName("type") public String type;
    @SerializedName("slug") public String slug;
    @SerializedName("client_nonce") public String clientNonce;
    @SerializedName("content") public String content;
    @SerializedName("squad") public String squad;
    @SerializedName("added_by") public String addedBy;
}
