/*
 * Holds one notification as plain mutable fields. These are the raw action string, the squad and
 * the post, clip or comment it refers to, its texts and image, the users involved with a separate
 * total, the creation time and the viewed state. Only slug is final and fixed by the constructor.
 * Reads of the action and the users go through small helpers that convert or default the stored
 * values.
 */
package com.evnonia.plink.content.viewmodels;

import com.evnonia.plink.content.Identificable;
import com.evnonia.plink.content.NotificationAction;
import com.evnonia.plink.repository.db.SimpleUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Notification implements Identificable {
    private String squadSlug;
    private String contentImage;
    private String contentText;
    private String relatedContentText;
    private String postSlug;
    private String clipSlug;
    private String commentId;
    private String action;
    private String squadIcon;
    private String squadTitle;
    private List<SimpleUser> users;
    /**
     * Stored on its own rather than derived from users, so it is not kept in step with the list's
     * size.
     */
    private int totalUsers;
    private final String slug;
    private Date created;
    private boolean viewed;

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public boolean isViewed() {
        return viewed;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    /**
     * Converts the stored string with NotificationAction.from on every call; the raw string itself
     * has no getter.
     */
    public NotificationAction getAction() {
        return NotificationAction.from(action);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<SimpleUser> getUsers() {
        return users;
    }

    /**
     * Null-tolerant read: returns a new empty list when users is null, so anything added to that
     * list is not stored on the notification.
     */
    public List<SimpleUser> requireUsers() {
        return users == null ? new ArrayList<>(0) : users;
    }

    public void setUsers(List<SimpleUser> users) {
        this.users = users;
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

    /**
     * Returns the first user, or null for an empty list. It calls isEmpty on users directly, so
     * setUsers must have supplied a list; requireUsers is the path that tolerates null.
     */
    public SimpleUser getUser() {
        return users.isEmpty()?null:users.get(0);
    }

    public Notification(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }
}
