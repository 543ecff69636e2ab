/*
 * Place for the feed_comments id, built either from a post slug alone or from a PostVM whose slug
 * it copies. The optional scrolling saver starts null and the three flags start false. Setters
 * that return FeedCommentPlace change them, so they chain after either constructor.
 */
package com.evnonia.plink.screens.navigation.place;

import androidx.annotation.NonNull;

import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.screens.feed.ScrollingStateSaver;

public class FeedCommentPlace extends Place {
    private final String postSlug;
    private final PostVM post;
    private ScrollingStateSaver scrollingStateSaver;
    private boolean focusToComments;
    private boolean refreshPost;
    private boolean showKeyboard;

    /**
     * The slug-only form leaves post null, so getPost returns null for places built this way.
     */
    public FeedCommentPlace(@NonNull String postSlug) {
        super(Id.feed_comments);
        this.post = null;
        this.postSlug = postSlug;
    }

    /**
     * Reads post.getSlug() here, so a null post fails at construction with a NullPointerException.
     */
    public FeedCommentPlace(@NonNull PostVM post) {
        super(Id.feed_comments);
        this.post = post;
        this.postSlug = post.getSlug();
    }

    public FeedCommentPlace setScrollingStateSaver(ScrollingStateSaver scrollingStateSaver) {
        this.scrollingStateSaver = scrollingStateSaver;
        return this;
    }

    public ScrollingStateSaver getScrollingStateSaver() {
        return scrollingStateSaver;
    }

    public String getPostSlug() {
        return postSlug;
    }

    public boolean isFocusToComments() {
        return focusToComments;
    }

    public FeedCommentPlace setFocusToComments(boolean focusToComments) {
        this.focusToComments = focusToComments;
        return this;
    }

    public boolean isRefreshPost() {
        return refreshPost;
    }

    public FeedCommentPlace setRefreshPost(boolean refreshPost) {
        this.refreshPost = refreshPost;
        return this;
    }

    public boolean isShowKeyboard() {
        return showKeyboard;
    }

    public FeedCommentPlace setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
        return this;
    }

    public PostVM getPost() {
        return post;
    }
}
