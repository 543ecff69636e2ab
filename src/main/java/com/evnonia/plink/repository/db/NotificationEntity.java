/*
 * Mutable record for one notification, identified by a final slug fixed at construction. All other
 * fields start as null, 0 or false and are filled in afterwards through plain void setters, unlike
 * PostEntity's chaining setters.
 */
package com.evnonia.plink.repository.db;

import java.util.Date;
import java.util.List;

public class NotificationEntity {
    /**
     * The only final field, so a notification's slug can't change after it is built.
     */
    private final String slug;
    /**
     * The Date object is stored by reference, not copied.
     */
    private Date created;
    private String action;
    /**
     * Held as given: the setter stores the list reference and the getter returns that same list,
     * so changes made by either side are shared.
     */
    private List<String> userSlugs;
    /**
     * Kept apart from userSlugs; nothing in this class ties it to the list's size.
     */
    private int totalUsers;
    private String squadIcon;
    private String squadTitle;
    private String squadSlug;
    private String contentImage;
    private String contentText;
    private String relatedContentText;
    /**
     * Post, clip and comment references are each nullable strings, set independently of one
     * another.
     */
    private String postSlug;
    private String clipSlug;
    private String commentId;
    /**
     * Defaults to false until setViewed is called.
     */
    private boolean viewed;

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public boolean isViewed() {
        return viewed;
    }

    /**
     * Sets only the slug; every other field keeps its Java default.
     */
    public NotificationEntity(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<String> getUserSlugs() {
        return userSlugs;
    }

    public void setUserSlugs(List<String> userSlugs) {
        this.userSlugs = userSlugs;
    }

    public int getTotalUsers() {
        return totalUsers;
    }

    public void setTotalUsers(int totalUsers) {
        this.totalUsers = totalUsers;
    }

    public String getSquadIcon() {
        return squadIcon;
    }

    public void setSquadIcon(String squadIcon) {
        this.squadIcon = squadIcon;
    }

    public String getSquadTitle() {
        return squadTitle;
    }

    public void setSquadTitle(String squadTitle) {
        this.squadTitle = squadTitle;
    }

    public String getSquadSlug() {
        return squadSlug;
    }

    public void setSquadSlug(String squadSlug) {
        this.squadSlug = squadSlug;
    }

    public String getContentImage() {
        return contentImage;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getRelatedContentText() {
        return relatedContentText;
    }

    public void setRelatedContentText(String relatedContentText) {
        this.relatedContentText = relatedContentText;
    }

    public String getPostSlug() {
        return postSlug;
    }

    public void setPostSlug(String postSlug) {
        this.postSlug = postSlug;
    }

    public String getClipSlug() {
        return clipSlug;
    }

    public void setClipSlug(String clipSlug) {
        this.clipSlug = clipSlug;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
