/*
 * Keeps a game wrapper that never changes, together with a load state and a payload that can both
 * change, so one entry can be updated in place as its stats arrive.
 */
package com.evnonia.plink.screens.login.stats;

import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.PrioritizeGameWrapper;

/**
 * One game's page of the signup stats: the game, whether its stats are loaded, and the stats.
 */
public class StatsEntry {

    public enum State {
        loading,
        ready
    }

    private final PrioritizeGameWrapper wrapper;
    private State state;
    /**
     * Untyped: readers cast it back to whatever was stored, and nothing ties it to the value of
     * state.
     */
    private Object data;

    public StatsEntry(PrioritizeGameWrapper wrapper, State state, Object data) {
        this.wrapper = wrapper;
        this.state = state;
        this.data = data;
    }

    public PrioritizeGameWrapper getWrapper() {
        return wrapper;
    }

    /**
     * Reads the game from the wrapper on each call rather than caching it.
     */
    public UserGameVM getGame() {
        return wrapper.getGame();
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
