/*
 * Builds a partial update for one message, keyed either by slug or by numeric id, with optional
 * read and status parts. A factory picks the key, then chained calls set the parts to change. A
 * part never set stays null, so a reader of getReadPatch or getStatusPatch can take null as "leave
 * unchanged". Calling read or status again replaces the earlier part.
 */
package com.evnonia.plink.repository;

public final class MessagePatch {
    private final long id;

    private final String slug;

    private ReadPatch readPatch;
    private StatusPatch statusPatch;

    private MessagePatch(long id, String slug) {
        this.id = id;
        this.slug = slug;
    }

    public static MessagePatch ofSlug(String slug) {
        // Slug-keyed patches carry id 0, and id-keyed ones carry a null slug, so a reader tells
        // the key kind by which one is set.
        return new MessagePatch(0, slug);
    }

    public static MessagePatch ofId(long id) {
        return new MessagePatch(id, null);
    }

    public MessagePatch read(boolean read) {
        readPatch = new ReadPatch(read);
        return this;
    }

    public ReadPatch getReadPatch() {
        return readPatch;
    }

    public StatusPatch getStatusPatch() {
        return statusPatch;
    }

    public String getSlug() {
        return slug;
    }

    public long getId() {
        return id;
    }

    public MessagePatch status(@MessageStatus int status) {
        statusPatch = new StatusPatch(status);
        return this;
    }

    /**
     * Unlike the other overload, this int is not checked against MessageStatus, and it also stores
     * a slug on the status part, apart from the patch's own key.
     */
    public MessagePatch status(int status, String slug) {
        statusPatch = new StatusPatch(status);
        statusPatch.slug = slug;
        return this;
    }

    public final static class ReadPatch {
        private final boolean read;

        private ReadPatch(boolean read) {
            this.read = read;
        }

        public boolean isRead() {
            return read;
        }
    }

    public final static class StatusPatch {
        /**
         * Not final and package-private so the two-argument status call can fill it after
         * construction; it stays null after the one-argument call.
         */
        String slug;
        final int status;

        StatusPatch(int status) {
            this.status = status;
        }

        public String getSlug() {
            return slug;
        }

        public int getStatus() {
            return status;
        }
    }
}
