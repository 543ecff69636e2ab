/*
 * Pairs a GameAchievementDto with whether it is unlocked; unlocked reads false when absent.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.content.GameAchievementDto;
import com.google.gson.annotations.SerializedName;

public class UnlockedAchievementDto {
    @SerializedName("achievement") public GameAchievementDto achievement;
    @SerializedName("unlocked") public boolean unlocked;
}
