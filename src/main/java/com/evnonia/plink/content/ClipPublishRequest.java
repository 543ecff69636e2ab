/*
 * Describes one clip to publish. The content Uri and its pixel width and height are fixed at
 * construction, while start, duration, text, a comments flag and a game slug are added through
 * chaining setters. Until they are set, the latter keep Java defaults: 0, false or null.
 */
package com.evnonia.plink.content;

import android.net.Uri;

public class ClipPublishRequest {
    private final Uri uri;
    /**
     * Stored as given; nothing here checks start or duration for negatives or keeps their sum
     * within the source.
     */
    private long start;
    private long duration;
    private String contentText;
    private boolean commentsEnabled;
    private String gameSlug;
    private final int width;
    private final int height;

    public ClipPublishRequest(Uri uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Uri getUri() {
        return uri;
    }

    public long getStart() {
        return start;
    }

    public ClipPublishRequest setStart(long start) {
        this.start = start;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public ClipPublishRequest setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public String getContentText() {
        return contentText;
    }

    public ClipPublishRequest setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public boolean isCommentsEnabled() {
        return commentsEnabled;
    }

    public ClipPublishRequest setCommentsEnabled(boolean commentsEnabled) {
        this.commentsEnabled = commentsEnabled;
        return this;
    }

    public String getGameSlug() {
        return gameSlug;
    }

    public ClipPublishRequest setGameSlug(String gameSlug) {
        this.gameSlug = gameSlug;
        return this;
    }
}
