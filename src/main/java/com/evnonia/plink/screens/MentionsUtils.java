package com.evnonia.plink.screens;

import com.evnonia.plink.repository.db.SimpleUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks the users that can be mentioned for a typed clue.
 */
public final class MentionsUtils {

    private MentionsUtils() {
    }

    /**
     * Members of the conversation come first, then contacts not already listed. A user matches
     * when the clue is empty or their name contains it, ignoring case.
     */
    public static List<SimpleUser> filterMentionableUsers(String clue, List<SimpleUser> members, List<SimpleUser> contacts) {
        String lowerClue = clue == null ? "" : clue.toLowerCase(Locale.getDefault());
        List<SimpleUser> result = new ArrayList<>();
        for (SimpleUser user : members) {
            if (matches(user, lowerClue)) {
                result.add(user);
            }
        }
        for (SimpleUser user : contacts) {
            if (!result.contains(user) && matches(user, lowerClue)) {
                result.add(user);
            }
        }
        return result;
    }

    private static boolean matches(SimpleUser user, String lowerClue) {
        return user.getName() != null && user.getName().toLowerCase(Locale.getDefault()).contains(lowerClue);
    }
}
