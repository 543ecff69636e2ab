/*
 * Immutable socket message typed GAMER_SCORE pairing a platform name with an integer gamer score;
 * both values are stored unchanged.
 */
package com.evnonia.plink.content.socket;

public class GamerScoreMessage extends AbsSocketMessage {
  private final String platform;
  private final int gamerScore;

  public GamerScoreMessage(String platform, int gamerScore) {
    super(SocketMessageType.GAMER_SCORE);
    this.platform = platform;
    this.gamerScore = gamerScore;
  }

  public int getGamerScore() {
    return gamerScore;
  }

  public String getPlatform() {
    return platform;
  }
}
