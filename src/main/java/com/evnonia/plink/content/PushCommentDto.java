/*
 * Gson model of a comment notification: the sender, the post it belongs to, and the comment's slug
 * and text.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.annotations.SerializedName;

public class PushCommentDto {

    @SerializedName("sender")
    public SimpleUserDto sender;

    @SerializedName("post")
    public PostAttrs post;

    @SerializedName("slug")
    public String slug;

    @SerializedName("content")
    public String content;

    public static final class PostAttrs {
        @SerializedName("slug")
        public String slug;

        @SerializedName(value = "type")
        public String type;

        /**
         * Calls equals on the constant, so a null type gives false instead of throwing.
         */
        public boolean isClip() {
            return PostType.CLIP.equals(type);
        }
    }
}
