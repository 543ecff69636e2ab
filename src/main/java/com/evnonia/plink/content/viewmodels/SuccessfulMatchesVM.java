/*
 * Mutable holder for one successful match: its slug, game, matched user and split date, each set
 * through a plain setter. Unlike the slug-keyed view models, its equality covers all four fields.
 */
package com.evnonia.plink.content.viewmodels;

import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.GameDto;

import java.util.Date;

public class SuccessfulMatchesVM {

    private String slug;
    private GameDto game;
    private FullUserVM fullUserVM;
    private Date splitDate;

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public GameDto getGame() {
        return game;
    }

    public void setGame(GameDto game) {
        this.game = game;
    }

    public FullUserVM getFullUserVM() {
        return fullUserVM;
    }

    public void setFullUserVM(FullUserVM fullUserVM) {
        this.fullUserVM = fullUserVM;
    }

    public Date getSplitDate() {
        return splitDate;
    }

    public void setSplitDate(Date splitDate) {
        this.splitDate = splitDate;
    }

    /**
     * Two instances are equal only when slug, game, user and date each match, with two nulls
     * counting as a match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SuccessfulMatchesVM that = (SuccessfulMatchesVM) o;

        if (slug != null ? !slug.equals(that.slug) : that.slug != null) return false;
        if (game != null ? !game.equals(that.game) : that.game != null) return false;
        if (fullUserVM != null ? !fullUserVM.equals(that.fullUserVM) : that.fullUserVM != null)
            return false;
        return splitDate != null ? splitDate.equals(that.splitDate) : that.splitDate == null;
    }

    /**
     * Folds the four field hashes as result = 31 * result + next, with a null field adding 0, so
     * all-null fields give 0. It uses the same fields as equals, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        int result = slug != null ? slug.hashCode() : 0;
        result = 31 * result + (game != null ? game.hashCode() : 0);
        result = 31 * result + (fullUserVM != null ? fullUserVM.hashCode() : 0);
        result = 31 * result + (splitDate != null ? splitDate.hashCode() : 0);
        return result;
    }
}
