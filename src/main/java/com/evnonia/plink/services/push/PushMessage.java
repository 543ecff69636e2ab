/*
 * Base for push messages whose kind is fixed at construction as one of three enum values.
 */
package com.evnonia.plink.services.push;

public abstract class PushMessage {

    public enum Type {
        GAMES_ADDED,
        ACHIEVEMENTS,
        XBOX_GAME_SCORE
    }

    private final Type type;

    protected PushMessage(Type type) {
        this.type = type;
    }

    public final Type getType() {
        return type;
    }
}
