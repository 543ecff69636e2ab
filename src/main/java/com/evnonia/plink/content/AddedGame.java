/*
 * Game entry with a required name and platform and optional logo, background and Xbox score
 * fields, filled through setters that return this for chaining.
 */
package com.evnonia.plink.content;

public class AddedGame {
  private final String name;
  private final String platform;
  private String logo;
  /**
   * Both score fields stay 0 when never set, so a caller reading them cannot tell an unset score
   * from a real 0.
   */
  private int xboxCurrentGameScore;
  private int xboxMaxGameScore;
  private String background;

  public AddedGame(String name, String platform) {
    this.name = name;
    this.platform = platform;
  }

  public String getName() {
    return name;
  }

  public String getLogo() {
    return logo;
  }

  public AddedGame setLogo(String logo) {
    this.logo = logo;
    return this;
  }

  public String getPlatform() {
    return platform;
  }

  public int getXboxCurrentGameScore() {
    return xboxCurrentGameScore;
  }

  public AddedGame setXboxCurrentGameScore(int xboxCurrentGameScore) {
    this.xboxCurrentGameScore = xboxCurrentGameScore;
    return this;
  }

  public int getXboxMaxGameScore() {
    return xboxMaxGameScore;
  }

  public AddedGame setXboxMaxGameScore(int xboxMaxGameScore) {
    this.xboxMaxGameScore = xboxMaxGameScore;
    return this;
  }

  public String getBackground() {
    return background;
  }

  public AddedGame setBackground(String background) {
    this.background = background;
    return this;
  }
}
