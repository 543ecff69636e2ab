/*
 * Groups GameSystem values under short category strings. Single services map to a one-element
 * array, while console and device families reuse the array their Platform returns. getByAlias
 * resolves a category string back to its group, and containsPlatform checks a system id against
 * the group's members.
 */
package com.evnonia.plink.screens.login;

import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Platform;

public enum SystemGroup {

    STEAM("steam", new GameSystem[]{GameSystem.STEAM}),
    LOL("lol", new GameSystem[]{GameSystem.LOL}),
    M_PUBG("mpubg", new GameSystem[]{GameSystem.M_PUBG}),
    XBOX("xbox", Platform.XBOX.getGameSystems()),
    PS("ps", Platform.PS.getGameSystems()),
    MOBILE("mob", Platform.MOBILE.getGameSystems()),
    PC("pc", Platform.PC.getGameSystems()),
    NINTENDO("nt", Platform.NINTENDO.getGameSystems());


    private final String category;
    private final GameSystem[] systems;


    SystemGroup(String category, GameSystem[] systems) {
        this.category = category;
        this.systems = systems;
    }


    public GameSystem[] getSystems() {
        return systems;
    }

    /**
     * This assumes the group has at least one system. An empty array would throw
     * ArrayIndexOutOfBoundsException.
     */
    public GameSystem first() {
        return systems[0];
    }

    /**
     * Compares the given string with each member's GameSystem id, not with the category. A null
     * argument just returns false.
     */
    public boolean containsPlatform(String platform) {
        for(GameSystem gms: systems) {
            if(gms.getId().equals(platform)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches exact category strings such as "mob" or "nt". An unknown value throws
     * IllegalStateException, and a null one throws NullPointerException.
     */
    public static SystemGroup getByAlias(String category) {
        for(SystemGroup sg : values()) {
            if(category.equals(sg.category)) {
                return sg;
            }
        }
        throw new IllegalStateException();
    }

    public String getCategory() {
        return category;
    }
}
