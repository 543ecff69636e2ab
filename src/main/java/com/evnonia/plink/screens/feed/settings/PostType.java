package com.evnonia.plink.screens.feed.settings;

import java.util.Objects;

/**
 * Post type entry of the feed settings, shown with its title and switched on or off. Identity is
 * the key alone, as with the excluded games and users.
 */
public class PostType implements FeedContentKey {
    private final String key;
    private final String title;
    private boolean enabled;

    public PostType(final String key, final String title, final boolean enabled) {
        this.key = key;
        this.title = title;
        this.enabled = enabled;
    }

    @Override
    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final PostType that = (PostType) o;
        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }
}
