/*
 * Gson model of one feed post, mapping snake_case keys to fields. Two fields use custom adapters,
 * one for game statistics and one for internal links. Images come either as a newer list or as
 * three older flat fields, and getImages merges them so callers see one list shape.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.api.model.VideoDto;
import com.evnonia.plink.api.serialize.GameContentDtoDeserializer;
import com.evnonia.plink.api.serialize.InternalLinksDeserializer;
import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PostDto {

    @SerializedName("type")
    public String type;

    @SerializedName("slug")
    public String slug;

    @SerializedName("owner")
    public SimpleUserDto owner;

    @SerializedName("content_type")
    public String contentType;

    @JsonAdapter(GameContentDtoDeserializer.class)
    @SerializedName("game_statistics")
    public GameContentDto gameStatistics;

    @SerializedName("image")
    @Deprecated
    private String image;

    @SerializedName("image_width")
    @Deprecated
    private int imageWidth;

    @SerializedName("image_height")
    @Deprecated
    private int imageHeight;

    @SerializedName("images")
    private Images images;

    /**
     * Prefers a non-empty images list. Otherwise it builds one Image from the flat fields, but
     * only when the URL is set and both sizes are positive. Otherwise it returns an empty list,
     * never null. For example, image set with width 640 and height 0 yields an empty list.
     */
    public List<Image> getImages() {
        if (images != null && images.images != null && images.images.size() > 0) {
            return images.images;
        } else if (image != null && imageWidth > 0 && imageHeight > 0) {
            Image image = new Image();
            image.image = this.image;
            image.imageHeight = imageHeight;
            image.imageWidth = imageWidth;
            // The singleton and empty lists are immutable, so callers must not add to the result
            // in these two cases.
            return Collections.singletonList(image);
        } else {
            return Collections.emptyList();
        }
    }

    @SerializedName("video")
    public VideoDto video;

    @SerializedName("created")
    public Date created;

    @SerializedName("content")
    public String content;

    @SerializedName("your_like")
    public String yourLike;

    /**
     * Boxed, so a missing key stays null rather than turning into false.
     */
    @SerializedName("show_comments")
    public Boolean showComments;

    @SerializedName("external_links")
    public List<ExternalLinkDto> externalLinks;

    @JsonAdapter(InternalLinksDeserializer.class)
    @SerializedName("internal_links")
    public InternalLinksDto internalLinks;

    @SerializedName("other_content")
    public OtherContentDto otherContent;

    @SerializedName("games")
    public List<GameDto> games;

    @SerializedName("gift_types")
    public List<GiftPreview> giftTypes;

    /**
     * These counters stay 0 when the key is absent from the JSON.
     */
    @SerializedName("gift_count")
    public int giftCount;

    @SerializedName("comments_count")
    public int commentsCount;

    @SerializedName("reposts_count")
    public int repostsCount;

    @SerializedName("games_count")
    public int gamesCount;

    @SerializedName("views")
    public int views;

    @SerializedName("likes")
    public int likes;

    @SerializedName("is_viewed")
    public boolean viewed;

    @SerializedName("you_subscribed_to_owner")
    public boolean youSubscribedToOwner;

    @SerializedName("game_achievements")
    public List<GameAchievementDto> gameAchievements;

    public static final class GiftPreview {

        @SerializedName("slug")
        public String slug;

        @SerializedName("url")
        public String url;
    }

    public static final class Images {
        @SerializedName("images")
        public List<Image> images;
    }

    /**
     * One picture with its pixel size; getImages also builds these from the flat legacy fields.
     */
    public static final class Image {

        @SerializedName("image")
        public String image;

        @SerializedName("image_height")
        public int imageHeight;

        @SerializedName("image_width")
        public int imageWidth;

        @SerializedName("image_hash")
        public String blurHash;

    }
}
