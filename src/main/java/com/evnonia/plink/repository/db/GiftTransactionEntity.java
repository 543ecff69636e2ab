/*
 * Records one gift sent between two users: when it was sent, which gift, sender, recipient and
 * whether it has been opened. The transaction and the nested GiftEntity each take a final slug in
 * their constructor, and all other fields are set afterwards through setters that return this.
 * toUser and fromUser hold strings, not FullUserEntity objects.
 */
package com.evnonia.plink.repository.db;

import java.util.Date;

public class GiftTransactionEntity {
    /**
     * Static nested, so it can be built without a transaction. Its slug is fixed at construction
     * and the other fields stay null until set.
     */
    public static final class GiftEntity {
        private String group;
        private String name;
        private String url;
        private String productGoogle;

        public GiftEntity setGroup(String group) {
            this.group = group;
            return this;
        }

        public String getGroup() {
            return group;
        }

        private final String slug;

        public GiftEntity(String slug) {
            this.slug = slug;
        }

        public String getSlug() {
            return slug;
        }

        public String getName() {
            return name;
        }

        public GiftEntity setName(String name) {
            this.name = name;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public GiftEntity setUrl(String url) {
            this.url = url;
            return this;
        }

        public String getProductGoogle() {
            return productGoogle;
        }

        public GiftEntity setProductGoogle(String productGoogle) {
            this.productGoogle = productGoogle;
            return this;
        }
    }

    private Date created;
    private GiftEntity gift;
    private String toUser;
    private String fromUser;
    /**
     * Defaults to false, so a newly built transaction counts as unopened until setOpened(true) is
     * called.
     */
    private boolean opened;

    /**
     * Has getSlug but does not implement Identificable, so a transaction cannot go into an
     * IBundle.
     */
    private final String slug;

    public GiftTransactionEntity(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }

    public Date getCreated() {
        return created;
    }

    public GiftTransactionEntity setCreated(Date created) {
        this.created = created;
        return this;
    }

    public GiftEntity getGift() {
        return gift;
    }

    public GiftTransactionEntity setGift(GiftEntity gift) {
        this.gift = gift;
        return this;
    }

    public String getToUser() {
        return toUser;
    }

    public GiftTransactionEntity setToUser(String toUser) {
        this.toUser = toUser;
        return this;
    }

    public String getFromUser() {
        return fromUser;
    }

    public GiftTransactionEntity setFromUser(String fromUser) {
        this.fromUser = fromUser;
        return this;
    }

    public boolean isOpened() {
        return opened;
    }

    public GiftTransactionEntity setOpened(boolean opened) {
        this.opened = opened;
        return this;
    }
}
