/*
 * Mutable per-post update holding an optional comment count and an optional like count with its
 * flag. Unlike PostPatch, its with methods return void and its constructor is public.
 */
package com.evnonia.plink.repository.db;

public class PostUpdate {
    private final String slug;
    private CommentsUpdate commentsUpdate;
    private LikeUpdate likeUpdate;

    public PostUpdate(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }

    public boolean isLikesOnly() {
        // True only when a like update is set and no comment update is: withLikes(5, true) alone
        // gives true, and adding withComment(3) makes it false.
        return likeUpdate != null && commentsUpdate == null;
    }

    public void withComment(int comments) {
        this.commentsUpdate = new CommentsUpdate(comments);
    }

    public CommentsUpdate getCommentsUpdate() {
        return commentsUpdate;
    }

    public void withLikes(int likes, boolean liked) {
        this.likeUpdate = new LikeUpdate(likes, liked);
    }

    public LikeUpdate getLikeUpdate() {
        return likeUpdate;
    }

    public final static class LikeUpdate{
        private final int count;
        private final boolean liked;

        /**
         * Private, so LikeUpdate is created only through withLikes.
         */
        private LikeUpdate(int count, boolean liked){
            this.count = count;
            this.liked = liked;
        }

        public boolean isLiked() {
            return liked;
        }

        public int getCount() {
            return count;
        }
    }

    public final static class CommentsUpdate {
        private final int count;

        private CommentsUpdate(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }
}
