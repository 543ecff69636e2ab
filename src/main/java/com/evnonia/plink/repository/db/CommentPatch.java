/*
 * Change request for one comment: the final slug names the comment, and content stays null until
 * setContent supplies the new values.
 */
package com.evnonia.plink.repository.db;

public class CommentPatch {

    private final String slug;
    private Content content;

    public CommentPatch(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }

    public CommentPatch setContent(Content content) {
        this.content = content;
        return this;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Carries the new text; setText returns this like the outer setter.
     */
    public static final class Content {

        private String text;

        public Content setText(String text) {
            this.text = text;
            return this;
        }

        public String getText() {
            return text;
        }
    }
}
