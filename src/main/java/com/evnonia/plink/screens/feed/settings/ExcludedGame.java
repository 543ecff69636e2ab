/*
 * Pairs a string key with a game view model for one excluded game. Equality and hash use only the
 * key, so two instances with the same key but different game data count as equal and match the
 * same adapter row.
 */
package com.evnonia.plink.screens.feed.settings;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;

import java.util.Objects;

public class ExcludedGame implements FeedContentKey {
    private final String key;
    private final SimpleGameVM game;

    public ExcludedGame(final String key, final SimpleGameVM game) {
        this.key = key;
        this.game = game;
    }

    @Override
    public String getKey() {
        return key;
    }

    public SimpleGameVM getGame() {
        return game;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ExcludedGame that = (ExcludedGame) o;
        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }
}
