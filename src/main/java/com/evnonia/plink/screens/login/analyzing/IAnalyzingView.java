/*
 * The analyzing screen implements this contract, extending IMvpView, to receive game stats,
 * achievements, the game list and total, the Xbox gamer score, and teammate candidates.
 */
package com.evnonia.plink.screens.login.analyzing;

import com.evnonia.plink.content.AddedGame;
import com.evnonia.plink.content.TeammateCandidate;
import com.evnonia.plink.content.socket.AchievementsAddedMessage;
import com.evnonia.plink.content.socket.GameStatsMessage;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IAnalyzingView extends IMvpView {
    void displayGameStats(GameStatsMessage completed);
    void displayGameAchievements(AchievementsAddedMessage addedMessage);
    void displayGames(int count, List<AddedGame> games);
    void displayGamerScore(Integer xboxGamerScore);
    void displayCandidates(List<TeammateCandidate> candidates);
}
