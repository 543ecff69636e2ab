/*
 * Mutable achievement record filled through setters that each return this, e.g. new
 * AnalyzedAchievement().setName(n).setGamerScore(10). Fields left unset stay null, 0 or false.
 */
package com.evnonia.plink.content;

import java.util.Date;

public class AnalyzedAchievement {
  private String name;
  private String description;
  private String icon;
  private Date date;
  private String gameLogo;
  private int gamerScore;
  private boolean rare;

  public AnalyzedAchievement setGamerScore(int gamerScore) {
    this.gamerScore = gamerScore;
    return this;
  }

  public int getGamerScore() {
    return gamerScore;
  }

  public String getName() {
    return name;
  }

  public AnalyzedAchievement setName(String name) {
    this.name = name;
    return this;
  }

  public String getDescription() {
    return description;
  }

  public AnalyzedAchievement setDescription(String description) {
    this.description = description;
    return this;
  }

  public String getIcon() {
    return icon;
  }

  public AnalyzedAchievement setIcon(String icon) {
    this.icon = icon;
    return this;
  }

  public Date getDate() {
    return date;
  }

  /**
   * The Date reference is stored as passed, so a caller who mutates that Date later also changes
   * this record.
   */
  public AnalyzedAchievement setDate(Date date) {
    this.date = date;
    return this;
  }

  public String getGameLogo() {
    return gameLogo;
  }

  public AnalyzedAchievement setGameLogo(String gameLogo) {
    this.gameLogo = gameLogo;
    return this;
  }

  public boolean isRare() {
    return rare;
  }

  public AnalyzedAchievement setRare(boolean rare) {
    this.rare = rare;
    return this;
  }

}
