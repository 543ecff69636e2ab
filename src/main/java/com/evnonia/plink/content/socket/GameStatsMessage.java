/*
 * Socket message typed ADDED_GAME_STATS for one UserGameVM. The game is fixed in the constructor,
 * while stats, percentile priority and the two Xbox scores are filled afterwards through setters
 * that return this. A message can thus be built in one chain, e.g. new
 * GameStatsMessage(game).setStats(items).setPercentilePriority(3).
 */
package com.evnonia.plink.content.socket;

import com.evnonia.plink.content.GameDataItem;
import com.evnonia.plink.content.viewmodels.UserGameVM;

import java.util.ArrayList;
import java.util.List;

public class GameStatsMessage extends AbsSocketMessage {
  private final UserGameVM game;
  /**
   * Starts as an empty list, so getStats returns null only if setStats was given null.
   */
  private List<GameDataItem> stats = new ArrayList<>(0);
  /**
   * This and the two Xbox scores stay 0 until their setters run.
   */
  private int percentilePriority;
  private int xboxCurrentGameScore;
  private int xboxMaxGameScore;

  public GameStatsMessage(UserGameVM game) {
    super(SocketMessageType.ADDED_GAME_STATS);
    this.game = game;
  }

  public UserGameVM getGame() {
    return game;
  }

  public GameStatsMessage setPercentilePriority(int percentilePriority) {
    this.percentilePriority = percentilePriority;
    return this;
  }

  public int getPercentilePriority() {
    return percentilePriority;
  }

  public int getXboxCurrentGameScore() {
    return xboxCurrentGameScore;
  }

  public GameStatsMessage setXboxCurrentGameScore(int xboxCurrentGameScore) {
    this.xboxCurrentGameScore = xboxCurrentGameScore;
    return this;
  }

  public int getXboxMaxGameScore() {
    return xboxMaxGameScore;
  }

  public GameStatsMessage setXboxMaxGameScore(int xboxMaxGameScore) {
    this.xboxMaxGameScore = xboxMaxGameScore;
    return this;
  }

  public List<GameDataItem> getStats() {
    return stats;
  }

  public GameStatsMessage setStats(List<GameDataItem> stats) {
    this.stats = stats;
    return this;
  }
}
