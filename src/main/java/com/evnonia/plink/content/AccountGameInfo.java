/*
 * Holds a game slug fixed at construction and an optional game mode set later through a chainable
 * setter; the mode stays null until set.
 */
package com.evnonia.plink.content;

public class AccountGameInfo {
  private String gameMode;
  private final String gameSlug;

  public AccountGameInfo(String gameSlug) {
    this.gameSlug = gameSlug;
  }

  public AccountGameInfo setGameMode(String gameMode) {
    this.gameMode = gameMode;
    return this;
  }

  public String getGameMode() {
    return gameMode;
  }

  public String getGameSlug() {
    return gameSlug;
  }
}
