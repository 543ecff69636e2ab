/*
 * Pairs a User with a set of platform names and uses that user's slug as its Identificable slug,
 * so user must be non-null before getSlug is called.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.content.Identificable;

import java.util.Set;

public class FoundUser implements Identificable {
    private final User user;
    private final Set<String> platforms;

    public FoundUser(User user, Set<String> platforms) {
        this.user = user;
        this.platforms = platforms;
    }

    public Set<String> getPlatforms() {
        return platforms;
    }

    public User getUser() {
        return user;
    }

    @Override
    public String getSlug() {
        return user.getSlug();
    }
}
