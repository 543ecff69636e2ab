/*
 * Attaches a replaceable style to a fixed user game; the slug and equality both come from the
 * game.
 */
package com.evnonia.plink.content.viewmodels;

import com.evnonia.plink.content.Identificable;

import java.util.Objects;

public class StyledGameVM implements Identificable {

    private final UserGameVM game;
    private GameStyleVM style;

    public StyledGameVM(UserGameVM game, GameStyleVM style) {
        this.game = game;
        this.style = style;
    }

    public void setStyle(GameStyleVM style) {
        this.style = style;
    }

    @Override
    public String getSlug() {
        return game.getSlug();
    }

    public GameStyleVM getStyle() {
        return style;
    }

    public UserGameVM getGame() {
        return game;
    }

    /**
     * Compares only the games, and UserGameVM equality uses just its slug, so two instances with
     * different styles are equal whenever their games share a slug.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StyledGameVM that = (StyledGameVM) o;
        return Objects.equals(game, that.game);
    }

    @Override
    public int hashCode() {
        return Objects.hash(game);
    }
}
