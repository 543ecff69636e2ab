/*
 * Holds a forwarded message as mutable properties with plain getters and setters: its slug,
 * creation time, sender, user, text, an image with its width and height, an adult flag and
 * optional call, gif, sticker and account parts. It has no forward field of its own, so a forward
 * nests only one level deep. Every field keeps Java's default, null, 0 or false, until a setter
 * runs.
 */
package com.evnonia.plink.repository;

import android.net.Uri;

import com.evnonia.plink.repository.db.AccountInfoEntity;
import com.evnonia.plink.repository.db.CallEntity;

import java.util.Date;

/**
 * The message that a chat message forwards, stored as JSON inside it.
 */
public class ForwardEntity {

    private String slug;
    /**
     * getCreated and setCreated pass the same Date object through without copying, so changing the
     * returned Date changes this entity.
     */
    private Date created;
    private String content;
    private String sender;
    private Uri image;
    /**
     * Stays 0 until set, even when image is set; nothing here keeps the size in step with image.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * False unless set.
     */
    private boolean adult;
    private String user;
    private CallEntity call;
    private GifEntity gif;
    private StickerEntity sticker;
    private AccountInfoEntity account;

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public Uri getImage() {
        return image;
    }

    public void setImage(Uri image) {
        this.image = image;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public CallEntity getCall() {
        return call;
    }

    public void setCall(CallEntity call) {
        this.call = call;
    }

    public GifEntity getGif() {
        return gif;
    }

    public void setGif(GifEntity gif) {
        this.gif = gif;
    }

    public StickerEntity getSticker() {
        return sticker;
    }

    public void setSticker(StickerEntity sticker) {
        this.sticker = sticker;
    }

    public AccountInfoEntity getAccount() {
        return account;
    }

    public void setAccount(AccountInfoEntity account) {
        this.account = account;
    }
}
