/*
 * Holds the data for one AnalyzingItem entry that previews teammates, and supplies, for each
 * GameSystem, the drawable resource IDs of the sample teammate pictures to show with it. A caller
 * can pick an image array with getByGameSystem and pass it to the constructor, together with a
 * count, a spawn time and the system. The item only stores these values and hands them back
 * through getters. The count is kept separately and is not derived from the length of the image
 * array.
 */
package com.evnonia.plink.screens.common;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;

public class TeammatesPreviewItem extends AnalyzingItem {
    /**
     * Six Battle.net pictures. This static array is the same instance getByGameSystem returns for
     * BATTLE_NET, not a copy.
     */
    public static final int[] BNET = new int[]{
            R.drawable.img_teammate_1,
            R.drawable.img_teammate_10,
            R.drawable.img_teammate_21,
            R.drawable.img_teammate_22,
            R.drawable.img_teammate_23,
            R.drawable.img_teammate_24
    };

    /**
     * Ten Steam pictures, with the apex image first. Returned as this same instance for STEAM.
     */
    public static final int[] STEAM = new int[]{
            R.drawable.img_teammate_apex,
            R.drawable.img_teammate_2,
            R.drawable.img_teammate_4,
            R.drawable.img_teammate_6,
            R.drawable.img_teammate_17,
            R.drawable.img_teammate_19,

            R.drawable.img_teammate_12,
            R.drawable.img_teammate_16,
            R.drawable.img_teammate_11,
            R.drawable.img_teammate_8,
    };

    /**
     * Ten Xbox pictures. Its first five entries match PSN's in the same order, and it is returned
     * as this same instance for XBOX.
     */
    public static final int[] XBOX = new int[]{
            R.drawable.img_teammate_apex,
            R.drawable.img_teammate_1,
            R.drawable.img_teammate_9,
            R.drawable.img_teammate_2,
            R.drawable.img_teammate_6,
            R.drawable.img_teammate_10,

            R.drawable.img_teammate_14,
            R.drawable.img_teammate_17,
            R.drawable.img_teammate_19,
            R.drawable.img_teammate_20,
    };

    /**
     * Ten PSN pictures, returned as this same instance for PSN.
     */
    public static final int[] PSN = new int[]{
            R.drawable.img_teammate_apex,
            R.drawable.img_teammate_1,
            R.drawable.img_teammate_9,
            R.drawable.img_teammate_2,
            R.drawable.img_teammate_6,
            R.drawable.img_teammate_8,

            R.drawable.img_teammate_10,
            R.drawable.img_teammate_14,
            R.drawable.img_teammate_17,
            R.drawable.img_teammate_19,
    };

    /**
     * Maps a system to its picture IDs. BATTLE_NET, STEAM, PSN and XBOX get the shared static
     * arrays above, so a write into one of those results is seen by every later caller.
     */
    public static int[] getByGameSystem(GameSystem gameSystem) {
        // Java throws NullPointerException when it switches on a null enum, so a null gameSystem
        // fails here rather than reaching the empty-array fallback.
        switch (gameSystem) {
            case BATTLE_NET: return BNET;
            case STEAM: return STEAM;
            case PSN: return PSN;
            case XBOX: return XBOX;
            // From ORIGIN down, each case builds a new array on every call, so these results are
            // not shared between callers. ORIGIN and WARZONE_MOBILE list five pictures and the
            // other inline cases list six.
            case ORIGIN:
                return new int[]{
                        R.drawable.img_teammate_bf5,
                        R.drawable.img_teammate_fifa,
                        R.drawable.img_teammate_apex,
                        R.drawable.img_teammate_titanfall,
                        R.drawable.img_teammate_origin_5,
                };
            case UPLAY:
                return new int[]{
                        R.drawable.img_teammate_uplay_1,
                        R.drawable.img_teammate_uplay_2,
                        R.drawable.img_teammate_uplay_3,
                        R.drawable.img_teammate_uplay_4,
                        R.drawable.img_teammate_uplay_5,
                        R.drawable.img_teammate_uplay_6,
                };
            case BRAWL_STARS:
                return new int[]{
                        R.drawable.img_teammate_bs_1,
                        R.drawable.img_teammate_bs_2,
                        R.drawable.img_teammate_bs_3,
                        R.drawable.img_teammate_bs_4,
                        R.drawable.img_teammate_bs_5,
                        R.drawable.img_teammate_bs_6,
                };
            case ROBLOX:
                return new int[]{
                        R.drawable.img_teammate_roblox_1,
                        R.drawable.img_teammate_roblox_2,
                        R.drawable.img_teammate_roblox_3,
                        R.drawable.img_teammate_roblox_4,
                        R.drawable.img_teammate_roblox_5,
                        R.drawable.img_teammate_roblox_6,
                };
            case EPIC_GAMES:
                return new int[]{
                        R.drawable.img_teammate_eg_1,
                        R.drawable.img_teammate_eg_2,
                        R.drawable.img_teammate_eg_3,
                        R.drawable.img_teammate_eg_4,
                        R.drawable.img_teammate_eg_5,
                        R.drawable.img_teammate_eg_6,
                };
            case NINTENDO:
                return new int[]{
                        R.drawable.img_teammate_nintendo_1,
                        R.drawable.img_teammate_nintendo_2,
                        R.drawable.img_teammate_nintendo_3,
                        R.drawable.img_teammate_nintendo_4,
                        R.drawable.img_teammate_nintendo_5,
                        R.drawable.img_teammate_nintendo_6,
                };
            case M_COD:
                return new int[]{
                        R.drawable.img_teammate_cod_1,
                        R.drawable.img_teammate_cod_2,
                        R.drawable.img_teammate_cod_3,
                        R.drawable.img_teammate_cod_4,
                        R.drawable.img_teammate_cod_5,
                        R.drawable.img_teammate_cod_6,
                };
            case AMONG_US:
                return new int[]{
                        R.drawable.img_teammate_among_1,
                        R.drawable.img_teammate_among_2,
                        R.drawable.img_teammate_among_3,
                        R.drawable.img_teammate_among_4,
                        R.drawable.img_teammate_among_5,
                        R.drawable.img_teammate_among_6,
                };
            case STANDOFF2:
                return new int[]{
                        R.drawable.img_teammate_standoff_1,
                        R.drawable.img_teammate_standoff_2,
                        R.drawable.img_teammate_standoff_3,
                        R.drawable.img_teammate_standoff_4,
                        R.drawable.img_teammate_standoff_5,
                        R.drawable.img_teammate_standoff_6,
                };
            case WARZONE_MOBILE:
                return new int[]{
                        R.drawable.img_teammate_warzone_mobile_1,
                        R.drawable.img_teammate_warzone_mobile_2,
                        R.drawable.img_teammate_warzone_mobile_3,
                        R.drawable.img_teammate_warzone_mobile_4,
                        R.drawable.img_teammate_warzone_mobile_5,
                };
            case LOL:
                return new int[]{
                        R.drawable.img_teammate_lol_1,
                        R.drawable.img_teammate_lol_2,
                        R.drawable.img_teammate_lol_3,
                        R.drawable.img_teammate_lol_4,
                        R.drawable.img_teammate_lol_5,
                        R.drawable.img_teammate_lol_6,
                };
        }
        // Any GameSystem value without a case above gets an empty array, not null, so callers can
        // loop over the result without a null check.
        return new int[]{};
    }

    /**
     * The number of teammates the item reports. It is set by the caller and can differ from
     * images.length.
     */
    private final int count;
    private final GameSystem system;
    private final int[] images;

    /**
     * Stores the images array by reference, so passing one of the static platform arrays keeps
     * this item tied to that shared instance.
     */
    public TeammatesPreviewItem(int count, long spawnTime, GameSystem system, int[] images) {
        super(8, spawnTime);
        this.count = count;
        this.system = system;
        this.images = images;
    }

    public int getCount() {
        return count;
    }

    public int[] getImages() {
        return images;
    }

    public GameSystem getSystem() {
        return system;
    }
}
