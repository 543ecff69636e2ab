/*
 * Maps numeric ids 1 to 5 onto position constants through a linear lookup.
 */
package com.evnonia.plink.screens.stata.lol;

public enum LolPosition {
    TOP(1),
    MID(2),
    BOT(3),
    JUNGLE(4),
    SUPPORT(5);

    private final int id;

    LolPosition(int id) {
        this.id = id;
    }

    public static LolPosition getById(int id) {
        for (LolPosition p : values()) {
            if (p.id == id) return p;
        }

        // Any unmatched id, such as 0 or 6, falls back to SUPPORT instead of null.
        return SUPPORT;
    }
}
