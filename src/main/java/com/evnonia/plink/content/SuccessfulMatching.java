/*
 * Gson-mapped record pairing a slug, another user, a game and a success date, with value equality
 * over all four fields. compareTo orders by success date and uses the game slug only to break
 * ties.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.repository.UserDto;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SuccessfulMatching implements Comparable<SuccessfulMatching> {

    @SerializedName("slug")
    private String slug;

    @SerializedName("other_user")
    private UserDto otherUser;

    @SerializedName("game")
    private GameDto game;

    @SerializedName("success_date")
    private Date successDate;

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public UserDto getOtherUser() {
        return otherUser;
    }

    public GameDto getGame() {
        return game;
    }

    public void setGame(GameDto game) {
        this.game = game;
    }

    public Date getSuccessDate() {
        return successDate;
    }

    /**
     * Equal only when slug, otherUser, game and successDate all match, with two nulls counting as
     * a match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SuccessfulMatching that = (SuccessfulMatching) o;

        if (slug != null ? !slug.equals(that.slug) : that.slug != null) return false;
        if (otherUser != null ? !otherUser.equals(that.otherUser) : that.otherUser != null)
            return false;
        if (game != null ? !game.equals(that.game) : that.game != null) return false;
        return successDate != null ? successDate.equals(that.successDate) : that.successDate == null;
    }

    /**
     * Combines the same four fields as equals using the 31 multiplier and treating null as 0, so
     * all-null fields give 0.
     */
    @Override
    public int hashCode() {
        int result = slug != null ? slug.hashCode() : 0;
        result = 31 * result + (otherUser != null ? otherUser.hashCode() : 0);
        result = 31 * result + (game != null ? game.hashCode() : 0);
        result = 31 * result + (successDate != null ? successDate.hashCode() : 0);
        return result;
    }

    /**
     * Null dates sort first: null against a set date returns -1, the reverse returns 1, both null
     * give 0. Equal dates are ordered by game slug when both games exist, otherwise 0, so
     * same-date matchings with one game missing compare as equal.
     */
    @Override
    public int compareTo(SuccessfulMatching that) {
        if (this.getSuccessDate() == null && that.getSuccessDate() == null)
            return 0;
        if (this.getSuccessDate() == null)
            return -1;
        if (that.getSuccessDate() == null)
            return 1;

        int res = this.getSuccessDate().compareTo(that.getSuccessDate());
        if (res == 0) {
            if (this.getGame() != null && that.getGame() != null)
                res = this.getGame().slug.compareTo(that.getGame().slug);
            else
                res = 0;
        }

        return res;
    }
}
