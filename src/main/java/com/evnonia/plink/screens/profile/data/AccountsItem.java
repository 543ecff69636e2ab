/*
 * Profile list row holding a user's game systems, the set that needs relinking, a flag for whether
 * the profile is the viewer's own, a premium flag and a DEFAULT or MOBILE type. getByGameSystem
 * derives that type from a game system id.
 */
package com.evnonia.plink.screens.profile.data;

import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Platform;
import com.evnonia.plink.screens.feed.AbsPostItem;

import java.util.List;
import java.util.Set;

public class AccountsItem implements AbsPostItem {
    private final List<GameSystem> systems;
    /**
     * Unlike the other fields this one is not final, so setRequireRelinking can replace the set
     * after the row is built.
     */
    private Set<GameSystem> requireRelinking;
    private final Type type;
    private final boolean mine;
    private final boolean premium;

    public AccountsItem(boolean mine, Type type, List<GameSystem> systems, Set<GameSystem> requireRelinking, boolean premium) {
        this.mine = mine;
        this.type = type;
        this.systems = systems;
        this.requireRelinking = requireRelinking;
        this.premium = premium;
    }

    public boolean isPremium() {
        return premium;
    }

    public enum Type {
        DEFAULT, MOBILE
    }

    /**
     * Scans the game systems of Platform.MOBILE one by one. An id matching any of them returns
     * MOBILE on the first hit; any other id, including one matching no system at all, falls
     * through to DEFAULT.
     */
    public static Type getByGameSystem(String gameSystemId) {
        for (GameSystem gameSystem : Platform.MOBILE.getGameSystems()) {
            if (gameSystem.getId().equals(gameSystemId)) {
                return Type.MOBILE;
            }
        }
        return Type.DEFAULT;
    }

    public void setRequireRelinking(Set<GameSystem> requireRelinking) {
        this.requireRelinking = requireRelinking;
    }

    public Set<GameSystem> getRequireRelinking() {
        return requireRelinking;
    }

    public List<GameSystem> getSystems() {
        return systems;
    }

    public Type getType() {
        return type;
    }

    public boolean isMine() {
        return mine;
    }
}
