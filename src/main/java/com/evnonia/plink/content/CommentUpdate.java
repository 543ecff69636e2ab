/*
 * Builds an edit for one comment, identified by a fixed slug. withContent wraps the new text in a
 * nested Content object and returns this for chaining.
 */
package com.evnonia.plink.content;

public class CommentUpdate {
    private final String slug;
    private Content content;

    public CommentUpdate(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }

    /**
     * Replaces any earlier Content; getContent returns null until this has been called.
     */
    public CommentUpdate withContent(String text) {
        content = new Content().setText(text);
        return this;
    }

    public Content getContent() {
        return content;
    }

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
