/*
 * Mutable comment record linking a comment slug to its post and sender slugs, with creation time,
 * text and optional extras: a gif, a sticker, the sender's account info and a list of reactions.
 * Each setter returns this, so a whole entity can be built in one chained expression; any field
 * not set stays null.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.repository.GifEntity;
import com.evnonia.plink.repository.StickerEntity;

import java.util.Date;
import java.util.List;

public class CommentEntity {
    private String slug;
    private String postSlug;
    private String senderSlug;
    private Date created;
    private String content;

    /**
     * Plain references with no checks, so a comment can carry a gif, a sticker, both or neither.
     */
    private GifEntity gif;
    private StickerEntity sticker;
    private AccountInfoEntity accountInfo;
    private List<ReactionEntity> likes;

    public CommentEntity() {
    }

    public CommentEntity setAccountInfo(AccountInfoEntity value) {
        accountInfo = value;
        return this;
    }

    public AccountInfoEntity getAccountInfo() {
        return accountInfo;
    }

    public CommentEntity setSticker(StickerEntity sticker) {
        this.sticker = sticker;
        return this;
    }

    public StickerEntity getSticker() {
        return sticker;
    }

    /**
     * Stores the given list itself without copying, so later changes to that list show through
     * getLikes.
     */
    public CommentEntity setLikes(List<ReactionEntity> likes) {
        this.likes = likes;
        return this;
    }

    public List<ReactionEntity> getLikes() {
        return likes;
    }

    public CommentEntity setGif(GifEntity gif) {
        this.gif = gif;
        return this;
    }

    public GifEntity getGif() {
        return gif;
    }

    public String getSlug() {
        return slug;
    }

    public CommentEntity setSlug(String slug) {
        this.slug = slug;
        return this;
    }

    public Date getCreated() {
        return created;
    }

    public CommentEntity setCreated(Date created) {
        this.created = created;
        return this;
    }

    public String getContent() {
        return content;
    }

    public CommentEntity setContent(String content) {
        this.content = content;
        return this;
    }

    public String getPostSlug() {
        return postSlug;
    }

    public CommentEntity setPostSlug(String postSlug) {
        this.postSlug = postSlug;
        return this;
    }

    public String getSenderSlug() {
        return senderSlug;
    }

    public CommentEntity setSenderSlug(String senderSlug) {
        this.senderSlug = senderSlug;
        return this;
    }
}
