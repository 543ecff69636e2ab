/*
 * Wraps a SimpleUser with a mutable playtime count and exposes that user's slug as its identifier.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.repository.db.SimpleUser;

public class Contact implements Identificable {
    private final SimpleUser user;
    private long playtime;

    public Contact(SimpleUser user) {
        this.user = user;
    }
    public Contact setPlaytime(long playtime) {
        this.playtime = playtime;
        return this;
    }

    public long getPlaytime() {
        return playtime;
    }

    public SimpleUser getUser() {
        return user;
    }

    /**
     * Delegates to the wrapped user, so the constructor argument must not be null.
     */
    @Override
    public String getSlug() {
        return user.getSlug();
    }
}
