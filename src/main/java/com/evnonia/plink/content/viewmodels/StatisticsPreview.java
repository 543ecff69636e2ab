/*
 * Pairs a user game with an image and a text for a statistics preview, and takes its identity from
 * the game.
 */
package com.evnonia.plink.content.viewmodels;

import com.evnonia.plink.content.Identificable;

public final class StatisticsPreview implements Identificable {

    private final UserGameVM game;
    private final String image;
    private final String text;

    public StatisticsPreview(UserGameVM game, String image, String text) {
        this.game = game;
        this.image = image;
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    /**
     * Delegates to the game, so a preview built with a null game throws NullPointerException here.
     */
    @Override
    public String getSlug() {
        return game.getSlug();
    }

    public UserGameVM getGame() {
        return game;
    }

    public String getText() {
        return text;
    }
}
