/*
 * Pairs a string key with a user record for one excluded user. equals and hashCode compare only
 * the key, so the user data plays no part when rows or list entries are matched.
 */
package com.evnonia.plink.screens.feed.settings;

import com.evnonia.plink.repository.db.SimpleUser;

import java.util.Objects;

public class ExcludedUser implements FeedContentKey {
    private final String key;
    private final SimpleUser user;

    public ExcludedUser(final String key, final SimpleUser user) {
        this.key = key;
        this.user = user;
    }

    @Override
    public String getKey() {
        return key;
    }

    public SimpleUser getUser() {
        return user;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ExcludedUser that = (ExcludedUser) o;
        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }
}
