/*
 * Lists notification categories, each tied to the preference key that stores its enabled flag.
 */
package com.evnonia.plink.services;

public enum LegacyNotificationType {
    shareYourPost("notification_share_your_post"),
    newAchievements("notification_new_achievements"),
    sharePost("notification_share_post"),
    newPost("notification_new_post"),
    friendStreams("notification_friend_streams"),
    reactions("notification_reactions"),
    friendPlays("notification_friend_plays");

    /**
     * Used as the SharedPreferences key, so renaming it orphans values saved under the old key.
     */
    public final String key;

    LegacyNotificationType(final String key) {
        this.key = key;
    }
}
