/*
 * Gson model of a post as received, with its owner, type, content and images, and possibly an
 * original post it refers to. findImage picks one image URL to show, using the original post's
 * images first.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.content.PostDto;
import com.google.gson.annotations.SerializedName;

public final class NewPostDto {

    @SerializedName("owner")
    public UserDto owner;

    @SerializedName("slug")
    public String slug;

    @SerializedName("type")
    public String type;

    public static final class OriginalPost {

        @SerializedName("image")
        @Deprecated
        private String image;

        @SerializedName("images")
        public PostDto.Images images;

        /**
         * Returns the first listed image when the list has at least one entry, otherwise the
         * deprecated single image field, which may be null.
         */
        public String findImage() {
            if (images != null && images.images != null && images.images.size() > 0) {
                return images.images.get(0).image;
            } else {
                return image;
            }
        }
    }


    @SerializedName("original_post")
    public OriginalPost originalPost;

    @SerializedName("content")
    public String content;

    @SerializedName("image")
    @Deprecated
    private String image;

    @SerializedName("images")
    public PostDto.Images images;

    @SerializedName("content_type")
    public String contentType;

    /**
     * Calls equals on the constant, so a null type gives false instead of throwing.
     */
    public boolean isClip() {
        return "clip".equals(type);
    }

    /**
     * Whenever originalPost is present, its image wins even if that is null; otherwise the first
     * of this post's images, then the deprecated field.
     */
    public String findImage() {
        if (originalPost != null) {
            return originalPost.findImage();
        } else if (images != null && images.images != null && images.images.size() > 0) {
            return images.images.get(0).image;
        } else {
            return image;
        }
    }
}
