/*
 * Holds one chat message as mutable properties with plain getters and setters. There are text
 * fields, an image with its width and height, optional call, forward, gif, sticker and account
 * parts, a status code, a read flag, adult and gift data and a reaction list. No setter checks or
 * converts its value, so callers keep any rules between fields. A new instance has id 0, status 0,
 * read false and every object field null until the setters run.
 */
package com.evnonia.plink.repository;

import android.net.Uri;

import com.evnonia.plink.repository.db.AccountInfoEntity;
import com.evnonia.plink.repository.db.CallEntity;
import com.evnonia.plink.repository.db.ReactionEntity;

import java.util.Date;
import java.util.List;

/**
 * A chat message as the local storage keeps it. id is the local row id; slug is the server's and
 * stays null until the server has the message. status is one of {@link MessageStatus}.
 */
public class MessageEntity {

    /**
     * 0 until setId is called, so an entity not yet stored cannot be told apart by id alone.
     */
    private long id;
    private String squad;
    private String sender;
    /**
     * The Date is shared, not copied, in both directions, so changing it changes the entity.
     */
    private Date created;
    private String content;
    /**
     * Holds a plain int, so setStatus accepts any number, not only the values of MessageStatus.
     */
    private int status;
    /**
     * Starts false.
     */
    private boolean read;
    private String slug;
    private Uri image;
    private int imageWidth;
    /**
     * Stays 0 when no image is set and is not checked against image.
     */
    private int imageHeight;
    private String user;
    private CallEntity call;
    /**
     * The forwarded message, or null for a message that forwards nothing. ForwardEntity has no
     * forward of its own, so there is at most one level.
     */
    private ForwardEntity forward;
    private GifEntity gif;
    private String type;
    private String addedBy;
    private StickerEntity sticker;
    private AccountInfoEntity account;
    private String giftSlug;
    /**
     * False unless set.
     */
    private boolean adult;
    /**
     * Null, not an empty list, until setReactions runs. getReactions returns the stored list
     * itself, so changes made through it show in the entity.
     */
    private List<ReactionEntity> reactions;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSquad() {
        return squad;
    }

    public void setSquad(String squad) {
        this.squad = squad;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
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

    public ForwardEntity getForward() {
        return forward;
    }

    public void setForward(ForwardEntity forward) {
        this.forward = forward;
    }

    public GifEntity getGif() {
        return gif;
    }

    public void setGif(GifEntity gif) {
        this.gif = gif;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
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

    public String getGiftSlug() {
        return giftSlug;
    }

    public void setGiftSlug(String giftSlug) {
        this.giftSlug = giftSlug;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public List<ReactionEntity> getReactions() {
        return reactions;
    }

    public void setReactions(List<ReactionEntity> reactions) {
        this.reactions = reactions;
    }
}
