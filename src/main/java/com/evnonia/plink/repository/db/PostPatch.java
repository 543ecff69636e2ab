/*
 * Builds a partial update for one post. forPost creates a patch for a slug, then withComment and
 * withLikes attach a comment count or a like count with its flag, each returning the patch for
 * chaining. Any update that is not set stays null, so a null getter result means that part was
 * left out.
 */
package com.evnonia.plink.repository.db;

public class PostPatch {
    private final String slug;
    private CommentsUpdate commentsUpdate;
    private LikeUpdate likeUpdate;

    /**
     * Private, so patches are made only through forPost.
     */
    private PostPatch(String slug) {
        this.slug = slug;
    }

    public static PostPatch forPost(String slug) {
        return new PostPatch(slug);
    }

    public String getSlug() {
        return slug;
    }

    public PostPatch withComment(int comments) {
        // A second call replaces the earlier comment update.
        this.commentsUpdate = new CommentsUpdate(comments);
        return this;
    }

    public CommentsUpdate getCommentsUpdate() {
        return commentsUpdate;
    }

    public PostPatch withLikes(int likes, boolean liked) {
        this.likeUpdate = new LikeUpdate(likes, liked);
        return this;
    }

    public LikeUpdate getLikeUpdate() {
        return likeUpdate;
    }

    public final static class CommentsUpdate {
        private final int count;

        /**
         * Private, so only PostPatch creates these.
         */
        private CommentsUpdate(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    public final static class LikeUpdate{
        private final int count;
        private final boolean liked;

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
}
