/*
 * Groups game systems into five platform buckets, each with a short category tag. Every constant
 * owns a fixed array of GameSystem values given at declaration. containsPlatform and
 * getGameSystemIds read that array by id, while getByGameSystem walks all constants to find the
 * bucket for one system.
 */
package com.evnonia.plink.content;

import java.util.ArrayList;
import java.util.List;

public enum Platform {

    XBOX("xbox", GameSystem.XBOX),
    PS("ps", GameSystem.PSN),
    MOBILE("mob", GameSystem.COC, GameSystem.CLASH_ROYALE, GameSystem.BRAWL_STARS, GameSystem.M_PUBG, GameSystem.FREEFIRE,
            GameSystem.MOBILE, GameSystem.M_COD, GameSystem.AMONG_US, GameSystem.WILDRIFT, GameSystem.PUBG_NS,
            GameSystem.STANDOFF2, GameSystem.WARZONE_MOBILE),
    PC("pc", GameSystem.STEAM, GameSystem.ORIGIN, GameSystem.UPLAY, GameSystem.BATTLE_NET, GameSystem.EPIC_GAMES,
            GameSystem.WARGAMING, GameSystem.WARFACE, GameSystem.TWITCH, GameSystem.YOUTUBE, GameSystem.GOG,
            GameSystem.LOL, GameSystem.GAMENET, GameSystem.HIREZ, GameSystem.GAIJIN, GameSystem.PC,
            GameSystem.ROBLOX, GameSystem.GENSHIN, GameSystem.OCULUS, GameSystem.VALORANT),
    NINTENDO("nt", GameSystem.NINTENDO);

    private final GameSystem[] gameSystems;

    private final String category;

    Platform(String category, GameSystem... gameSystem) {
        this.gameSystems = gameSystem;
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Matches by the id string, not by enum identity, and returns false when no system in this
     * constant has that id.
     */
    public boolean containsPlatform(String platform) {
        for (GameSystem gameSystem : gameSystems) {
            if (gameSystem.getId().equals(platform)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans constants in declaration order and returns the first one holding this exact system.
     * For example, STEAM gives PC and NINTENDO gives NINTENDO. A system listed nowhere, or null,
     * also falls through to PC.
     */
    public static Platform getByGameSystem(GameSystem gameSystem) {
        for (Platform value : values()) {
            for (GameSystem system : value.gameSystems) {
                if (system == gameSystem) {
                    return value;
                }
            }
        }
        return PC;
    }

    /**
     * Returns the constant's own array, so writing into it changes the mapping for every caller.
     */
    public GameSystem[] getGameSystems() {
        return gameSystems;
    }

    public List<String> getGameSystemIds() {
        List<String> list = new ArrayList<>();
        for (GameSystem gameSystem : gameSystems) {
            list.add(gameSystem.getId());
        }
        return list;
    }
}
