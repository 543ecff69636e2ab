/*
 * Defines the string type tags for socket messages as constants on an annotation, so the
 * annotation also works as a lint-checked type for String values. The socket message classes pass
 * one of these to the AbsSocketMessage constructor, and getType returns it.
 */
package com.evnonia.plink.content.socket;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        SocketMessageType.NEW_MESSAGE,
        SocketMessageType.MESSAGES_BATCH_READ,
        SocketMessageType.UPDATE_MESSAGE,
        SocketMessageType.ADDED_GAMES,
        SocketMessageType.ADDED_ACHIEVEMENTS,
        SocketMessageType.ADDED_GAME_STATS,
        SocketMessageType.GAMER_SCORE,
        SocketMessageType.VERIFICATION,
        SocketMessageType.UPDATE_MESSAGE_REACTIONS,
        SocketMessageType.NEW_COMMENT,
        SocketMessageType.UPDATE_COMMENT,
        SocketMessageType.DELETE_COMMENT,
        SocketMessageType.TYPING,
        SocketMessageType.USER_HAS_CONNECTED_TO_SQUAD,
        SocketMessageType.USER_HAS_DISCONNECTED_FROM_SQUAD,
})
@Retention(RetentionPolicy.SOURCE)
public @interface SocketMessageType {
    // Interface fields are implicitly public static final; these literal strings are what getType
    // returns.
    String NEW_MESSAGE = "new_message";
    String MESSAGES_BATCH_READ = "messages_batch_read";
    String UPDATE_MESSAGE = "update_message";
    String ADDED_GAMES = "added_games";
    String ADDED_ACHIEVEMENTS = "added_achievements";
    String ADDED_GAME_STATS = "added_game_stats";
    String GAMER_SCORE = "gamer_score";
    String VERIFICATION = "verification";
    String UPDATE_MESSAGE_REACTIONS = "update_message_reactions";
    String NEW_COMMENT = "new_comment";
    String UPDATE_COMMENT = "update_comment";
    String DELETE_COMMENT = "delete_comment";
    String TYPING = "typing";
    String USER_HAS_CONNECTED_TO_SQUAD = "user_has_connected_to_squad";
    String USER_HAS_DISCONNECTED_FROM_SQUAD = "user_has_disconnected_from_squad";
}
