/*
 * Catalogues the gaming platforms, games and streaming services the app knows about. Each constant
 * carries a short string id used in data, a display name, two flags (runs on Android,
 * session-start notifications allowed) and Android resource ids for a colour and three drawables.
 * The static lookups scan values() in declaration order and compare ids exactly, so ids must stay
 * unique. getFromId returns null for an unknown id, while getDisplayNameFromId falls back to the
 * raw id. canTrackTime tests membership in the fixed TRACKABLE list, and STREAMS groups the
 * streaming entries.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.R;

import java.util.Arrays;
import java.util.List;

public enum GameSystem {

    /**
     * Arguments run id, displayName, availableOnAndroid, allowSessionStartNotification, colour,
     * icon72, icon32, background. A 0 in a drawable slot stands for no drawable, as with UPLAY's
     * background here.
     */
    STEAM("steam", "Steam", false, true, R.color.color_steam, R.drawable.ic_steam_72dp, R.drawable.ic_login_v2_steam_32, R.drawable.background_games_steam),
    ORIGIN("origin", "EA", false, true, R.color.color_origin, R.drawable.ic_origin_72dp, R.drawable.ic_origin_32dp, R.drawable.background_games_origin),
    PSN("ps", "PlayStation", false, true, R.color.color_psn, R.drawable.ic_login_v2_psn_72, R.drawable.ic_login_v2_psn_32, R.drawable.background_games_ps),
    XBOX("xbox", "Xbox", false, true, R.color.color_xbox, R.drawable.ic_xbox_72, R.drawable.ic_xbox_32, R.drawable.background_games_xbox),
    UPLAY("uplay", "Ubisoft Connect", false, true, R.color.color_uplay, R.drawable.ic_uplay_72, R.drawable.ic_login_v2_uplay_32, 0),
    BATTLE_NET("bnet", "Battle.net", false, true, R.color.color_bnet, R.drawable.ic_battlenet_72, R.drawable.ic_login_v2_battlenet_32, R.drawable.background_games_battlenet),
    EPIC_GAMES("eg", "Epic Games", false, false, R.color.color_epic_games, R.drawable.ic_epicgames_72, R.drawable.ic_login_v2_epicgames_32, R.drawable.background_games_epicgames),
    WARGAMING("wg", "Wargaming", false, false, R.color.color_wargaming, R.drawable.ic_wargamin_72, R.drawable.ic_login_v2_wargaming_32, R.drawable.background_games_wargaming),
    WARFACE("wface", "Warface", false, true, R.color.color_warface, R.drawable.ic_warface_72, R.drawable.ic_login_v2_warface_32, R.drawable.background_games_warface),
    LOL("lol", "League of Legends", false, true, R.color.color_lol, R.drawable.ic_lol_72, R.drawable.ic_login_v2_lol_32, R.drawable.background_games_lol),
    GOG("gog", "GOG Galaxy", false, true, R.color.color_gog, R.drawable.ic_gog_72, R.drawable.ic_login_v2_gog_32, 0),
    GAIJIN("gaijin", "Gaijin", false, true, R.color.color_gaijin, R.drawable.ic_gaijin_72, R.drawable.ic_login_v2_gaijin_32, 0),
    GAMENET("gnet", "GameNet", false, true, R.color.color_gamenet, R.drawable.ic_gamenet_72, R.drawable.ic_login_v2_gamenet_32, 0),
    HIREZ("hirez", "Hi-Rez", false, true, R.color.color_hirez, R.drawable.ic_hirez_72, R.drawable.ic_login_v2_hirez_32, 0),
    TWITCH("twitch", "Twitch", false, true, R.color.color_twitch, R.drawable.ic_twitch_72dp, R.drawable.ic_twitch_32dp, 0),
    YOUTUBE("ytube", "Youtube", false, true, R.color.color_youtube, R.drawable.ic_youtube_72dp, R.drawable.ic_youtube_32, 0),
    COC("coc", "Clash of Clans", true, false, R.color.color_coc, R.drawable.ic_clashofclans_72, R.drawable.ic_login_v2_clashofclans_32, R.drawable.background_games_coc),
    CLASH_ROYALE("cr", "Clash Royale", true, false, R.color.color_clash_royale, R.drawable.ic_clashroyale_72, R.drawable.ic_login_v2_clashroyale_32, R.drawable.background_games_clashroyale),
    BRAWL_STARS("bs", "Brawl Stars", true, false, R.color.color_brawl_stars, R.drawable.ic_brawlstars_72, R.drawable.ic_login_v2_brawlstars_32, R.drawable.background_games_bs),
    M_PUBG("mpubg", "PUBG Mobile", true, false, R.color.color_mpubg, R.drawable.ic_pubg_72, R.drawable.ic_login_v2_pubg_32, R.drawable.background_games_pubg),
    M_COD("mcod", "Call of Duty: Mobile", true, false, R.color.color_mcod, R.drawable.ic_cod_72, R.drawable.ic_cod_mobile_32, R.drawable.background_games_mcod),
    FREEFIRE("ff", "Garena Free Fire", true, false, R.color.color_freefire, R.drawable.ic_freefire_72dp, R.drawable.ic_freefire_32dp, R.drawable.background_games_garena),
    /**
     * MOBILE and PC share color_platform_other and have 0 for all three drawables, so any caller
     * that loads their icons or background must handle 0.
     */
    MOBILE("mob", "Mobile", true, false, R.color.color_platform_other, 0, 0, 0),
    PC("pc", "PC", false, true, R.color.color_platform_other, 0, 0, 0),
    NINTENDO("nt", "Nintendo", false, true, R.color.color_nintendo, R.drawable.ic_nintendo_72, R.drawable.ic_nintendo_32, R.drawable.background_games_nintendo),
    AMONG_US("among", "Among Us", true, false, R.color.color_among, R.drawable.ic_among_us_72dp, R.drawable.ic_among_us_32dp, R.drawable.background_games_among_us),
    ROBLOX("rblx", "Roblox", true, false, R.color.color_roblox, R.drawable.ic_roblox_72, R.drawable.ic_roblox_32, R.drawable.background_games_roblox),
    GENSHIN("gensh", "Genshin Impact", true, false, R.color.color_genshin, R.drawable.ic_genshin_72dp, R.drawable.ic_genshin_32dp, R.drawable.background_games_genshin),
    OCULUS("oculus", "Oculus", false, true, R.color.color_oculus, R.drawable.ic_oculus_72dp, R.drawable.ic_oculus_32dp, R.drawable.background_games_oculus),
    /**
     * Some entries reuse another entry's resources: WILDRIFT uses color_lol, and PUBG_NS uses
     * color_mpubg and background_games_pubg.
     */
    WILDRIFT("wild", "League of Legends: Wild Rift", true, false, R.color.color_lol, R.drawable.ic_wildrift_72dp, R.drawable.ic_wildrift_32dp, R.drawable.background_games_wildrift),
    VALORANT("val", "Valorant", false, true, R.color.color_valorant, R.drawable.ic_valorant_72dp, R.drawable.ic_valorant_32dp, R.drawable.background_games_valorant),
    PUBG_NS("mpns", "NEW STATE Mobile", true, false, R.color.color_mpubg, R.drawable.ic_ns_mobile_72dp, R.drawable.ic_ns_mobile_32dp, R.drawable.background_games_pubg),
    WARZONE_MOBILE("mcod2", "Call of Duty: Warzone Mobile", true, false, R.color.color_warzone_mobile, R.drawable.ic_warzone_mobile_72dp, R.drawable.ic_warzone_mobile_32dp, R.drawable.background_games_warzone_mobile),
    STANDOFF2("stdf2", "Standoff 2", true, false, R.color.color_standoff_2, R.drawable.ic_standoff_72dp, R.drawable.ic_standoff_32dp, R.drawable.background_games_standoff);

    /**
     * Compared case-sensitively by the lookups, so "PS" does not find PSN.
     */
    private final String id;
    private final String displayName;
    private final int color;
    private final int icon72;
    private final int icon32;
    private final int background;
    private final boolean availableOnAndroid;
    private final boolean allowSessionStartNotification;

    GameSystem(String id, String displayName, boolean availableOnAndroid, boolean allowSessionStartNotification, int color, int icon72, int icon32, int background) {
        this.id = id;
        this.displayName = displayName;
        this.availableOnAndroid = availableOnAndroid;
        this.allowSessionStartNotification = allowSessionStartNotification;
        this.color = color;
        this.icon72 = icon72;
        this.icon32 = icon32;
        this.background = background;
    }

    /**
     * Returns 0 for UPLAY, GOG, GAIJIN, GAMENET, HIREZ, TWITCH, YOUTUBE, MOBILE and PC, which have
     * no background drawable.
     */
    public int getBackground() {
        return background;
    }

    public int getIcon32() {
        return icon32;
    }

    public int getIcon72() {
        return icon72;
    }

    public int getColor() {
        return color;
    }

    public boolean isSessionStartNotificationAllowed() {
        return allowSessionStartNotification;
    }

    public boolean isAvailableOnAndroid() {
        return availableOnAndroid;
    }

    /**
     * Linear scan that stops at the first equal id. For example, "ps" returns PSN and "PS" returns
     * null. A null id returns null, because equals(null) is false for every constant.
     */
    public static GameSystem getFromId(String id) {
        GameSystem res = null;
        for (GameSystem system : GameSystem.values()) {
            if (system.getId().equals(id)) {
                res = system;
                break;
            }
        }
        return res;
    }

    /**
     * Runs the same scan as getFromId but returns text. "xbox" gives "Xbox", an unknown "abc"
     * comes back unchanged as "abc", and null comes back as null.
     */
    public static String getDisplayNameFromId(String id) {
        GameSystem res = null;
        for (GameSystem system : GameSystem.values()) {
            if (system.getId().equals(id)) {
                res = system;
                break;
            }
        }
        return res == null ? id : res.getDisplayName();
    }

    /**
     * Arrays.asList gives a fixed-size list: set works, but add and remove throw
     * UnsupportedOperationException.
     */
    public static final List<GameSystem> STREAMS = Arrays.asList(TWITCH, YOUTUBE);
    /**
     * Static fields of an enum are initialised after its constants, so every element here is
     * already non-null. Constants missing from this list, such as ORIGIN, EPIC_GAMES or VALORANT,
     * make canTrackTime return false.
     */
    private static final List<GameSystem> TRACKABLE = Arrays.asList(
            STEAM, PSN, XBOX, WARFACE, GOG, LOL, TWITCH, UPLAY, ROBLOX, AMONG_US,
            CLASH_ROYALE, COC, BRAWL_STARS, M_PUBG, M_COD, FREEFIRE, WILDRIFT, MOBILE, PUBG_NS,
            STANDOFF2, WARZONE_MOBILE
    );

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * List.contains on enum constants compares by identity. A null argument returns false because
     * the list holds no null.
     */
    public static boolean canTrackTime(GameSystem system) {
        return TRACKABLE.contains(system);
    }
}
