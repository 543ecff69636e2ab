/*
 * Maps an achievement's unlock state and trophy name to a cup drawable.
 */
package com.evnonia.plink.screens.stata.universal;

import androidx.annotation.DrawableRes;

import com.evnonia.plink.R;
import com.evnonia.plink.content.UnlocableAchievement;

public final class StatsUtils
{
    private StatsUtils()
    {
    }

    /**
     * Returns cup_locked unless the achievement is unlocked and its trophy string exactly matches
     * one of four names. For example, an unlocked achievement with "gold" gives cup_gold, while
     * "Gold", null or any other string gives cup_locked.
     */
    public static @DrawableRes
    int getCupIcon(UnlocableAchievement unlockable)
    {
        if (!unlockable.isUnlocked()) return R.drawable.cup_locked;

        String trophy = unlockable.getAchievement().getTrophy();
        if (trophy == null) return R.drawable.cup_locked;

        switch (trophy)
        {
            case "bronze":
                return R.drawable.cup_bronze;

            case "silver":
                return R.drawable.cup_silver;

            case "gold":
                return R.drawable.cup_gold;

            case "platinum":
                return R.drawable.cup_platinum;
        }

        return R.drawable.cup_locked;
    }
}
