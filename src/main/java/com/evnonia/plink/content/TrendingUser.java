/*
 * Immutable row tying a User to a SimpleGameVM with a like count and a place number, all fixed by
 * the constructor and read through getters.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.db.User;

public class TrendingUser {
    private final User user;
    private final SimpleGameVM game;
    private final int likes;
    private final int place;

    public TrendingUser(User user, SimpleGameVM game, int likes, int place) {
        this.user = user;
        this.game = game;
        this.likes = likes;
        this.place = place;
    }

    public SimpleGameVM getGame() {
        return game;
    }

    public int getLikes() {
        return likes;
    }

    public User getUser() {
        return user;
    }

    public int getPlace() {
        return place;
    }
}
