/*
 * Maps achievement icon ids to card drawables; getFromId scans every constant with a
 * case-sensitive match and returns null for an unknown or null id.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.R;

public enum AchievementImage {

  STAR    ("star", R.drawable.ic_card_star),
  SKULL   ("skull", R.drawable.ic_card_skull),
  CLOCK   ("clock", R.drawable.ic_card_clock),
  HUMAN   ("human", R.drawable.ic_card_human),
  AIM     ("aim", R.drawable.ic_card_aim),
  /**
   * The id is "sword" in the singular, so lookups with "swords" return null.
   */
  SWORDS  ("sword", R.drawable.ic_card_sword),
  BACKPACK("backpack", R.drawable.ic_card_backpack),
  GOLD    ("gold", R.drawable.ic_card_gold),
  /**
   * COIN reuses the gold drawable, so the ids "gold" and "coin" show the same card image.
   */
  COIN    ("coin", R.drawable.ic_card_gold),
  HEADSHOT("headshot", R.drawable.ic_card_headshot),
  TEAM    ("team", R.drawable.ic_card_team),
  TROPHY  ("trophy", R.drawable.ic_card_trophy),
  XP      ("xp", R.drawable.ic_card_xp)
  ;

  private final String id;
  private final int icon;

  AchievementImage(String id, int icon) {
    this.id = id;
    this.icon = icon;
  }

  public int getIcon() {
    return icon;
  }

  public static AchievementImage getFromId(String id) {
    for (AchievementImage value : values()) {
      if (value.getId().equals(id)) {
        return value;
      }
    }
    return null;
  }

  public String getId() {
    return id;
  }
}
