/*
 * Place for the chat id, keyed by a squad slug. supposedJoined defaults to true, and
 * notFoundFallback stays null until it is set.
 */
package com.evnonia.plink.screens.navigation.place;

import androidx.annotation.Nullable;

import com.evnonia.plink.screens.chat.NotFoundFallback;

public class ChatPlace extends Place {
    private final String squadSlug;
    /**
     * This field is public as well as reachable through the setter, so code can change it without
     * the chaining method.
     */
    public boolean supposedJoined = true;
    private NotFoundFallback notFoundFallback;

    public ChatPlace(String squadSlug) {
        super(Id.chat);
        this.squadSlug = squadSlug;
    }


    public ChatPlace setSupposedJoined(boolean supposedJoined) {
        this.supposedJoined = supposedJoined;
        return this;
    }

    public boolean isSupposedJoined() {
        return supposedJoined;
    }

    /**
     * The setters return ChatPlace, so they chain with each other. They cannot follow
     * Place.setFlow without a cast, because setFlow returns Place.
     */
    public ChatPlace setNotFoundFallback(NotFoundFallback notFoundFallback) {
        this.notFoundFallback = notFoundFallback;
        return this;
    }

    @Nullable
    public NotFoundFallback getNotFoundFallback() {
        return notFoundFallback;
    }

    public String getSquadSlug() {
        return squadSlug;
    }
}
