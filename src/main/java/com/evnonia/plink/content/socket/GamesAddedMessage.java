/*
 * Immutable socket message typed ADDED_GAMES carrying a count and a list of AddedGame.
 */
package com.evnonia.plink.content.socket;

import com.evnonia.plink.content.AddedGame;

import java.util.List;

public class GamesAddedMessage extends AbsSocketMessage {
  private final int count;
  private final List<AddedGame> games;

  /**
   * count is taken as passed, not from games.size(); the list reference is stored without copying.
   */
  public GamesAddedMessage(int count, List<AddedGame> games) {
    super(SocketMessageType.ADDED_GAMES);
    this.count = count;
    this.games = games;
  }

  public int getCount() {
    return count;
  }

  public List<AddedGame> getGames() {
    return games;
  }
}
