/*
 * Lists the three R6 modes shown as overall stats cards, each pairing a drawable for the card
 * background with a string title. OverallAdapter reads both package-private fields.
 */
package com.evnonia.plink.screens.stata.r6;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.evnonia.plink.R;

public enum Mode {
    ranked(R.drawable.img_r6_mode_ranked, R.string.rainbow_six_mode_ranked),
    unranked(R.drawable.img_r6_mode_unranked, R.string.rainbow_six_mode_unranked),
    casual(R.drawable.img_r6_mode_casual, R.string.rainbow_six_mode_casual);

    final int background;
    final int title;

    Mode(@DrawableRes int background, @StringRes int title) {
        this.background = background;
        this.title = title;
    }
}
