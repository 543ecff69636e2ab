/*
 * Mutable display model for a teammate candidate: name, avatar, frame, a list of Stat pairs and a
 * UserGameVM, each set through a setter that returns this for chaining. stats starts as an empty
 * list, so getStats gives a non-null list until setStats replaces it.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.content.viewmodels.UserGameVM;

import java.util.ArrayList;
import java.util.List;

public class TeammateCandidate {
    private String name;
    private String avatar;
    private String frame;
    private List<Stat> stats = new ArrayList<>(0);
    private UserGameVM game;

    public String getName() {
        return name;
    }

    public TeammateCandidate setName(String name) {
        this.name = name;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public TeammateCandidate setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getFrame() {
        return frame;
    }

    public TeammateCandidate setFrame(String frame) {
        this.frame = frame;
        return this;
    }

    public List<Stat> getStats() {
        return stats;
    }

    /**
     * Stores the given list itself, so later changes by the caller show through getStats.
     */
    public TeammateCandidate setStats(List<Stat> stats) {
        this.stats = stats;
        return this;
    }

    public UserGameVM getGame() {
        return game;
    }

    public TeammateCandidate setGame(UserGameVM game) {
        this.game = game;
        return this;
    }

    /**
     * Immutable title and value pair of strings.
     */
    public final static class Stat {
        private final String title;
        private final String value;

        public Stat(String title, String value) {
            this.title = title;
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }
}
