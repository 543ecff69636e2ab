/*
 * Holds a game, a text and an image string for a stats preview; each setter returns this so the
 * three fields can be filled in one chain, and unset fields stay null.
 */
package com.evnonia.plink.repository.db;

public class StatsPreviewEntity {
    private UserGameEntity game;
    private String text;
    private String image;

    public UserGameEntity getGame() {
        return game;
    }

    public StatsPreviewEntity setGame(UserGameEntity game) {
        this.game = game;
        return this;
    }

    public String getText() {
        return text;
    }

    public StatsPreviewEntity setText(String text) {
        this.text = text;
        return this;
    }

    public String getImage() {
        return image;
    }

    public StatsPreviewEntity setImage(String image) {
        this.image = image;
        return this;
    }

}
