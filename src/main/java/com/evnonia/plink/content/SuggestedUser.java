package com.evnonia.plink.content;

import com.evnonia.plink.repository.db.User;

/**
 * A user offered as a friend, with the reason for the suggestion. The slug is the suggestion's
 * own, used to dismiss it.
 */
public class SuggestedUser {

    private final String slug;
    private final User user;
    private final String reason;

    public SuggestedUser(String slug, User user, String reason) {
        this.slug = slug;
        this.user = user;
        this.reason = reason;
    }

    public String getSlug() {
        return slug;
    }

    public User getUser() {
        return user;
    }

    public String getReason() {
        return reason;
    }
}
