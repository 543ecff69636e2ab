/*
 * Kinds of analysis result the analyzing fragment queues before showing them as pages, each tagged
 * with a numeric id. The shared comparator orders results by that id, which ranks games before
 * stats and stats before achievements.
 */
package com.evnonia.plink.screens.login.analyzing;

import com.evnonia.plink.content.AddedGame;
import com.evnonia.plink.content.AnalyzedAchievement;
import com.evnonia.plink.content.socket.GameStatsMessage;

import java.util.Comparator;
import java.util.List;

public class AnalyzingInfo {
    /**
     * Ascending by id; e.g. comparing STATS (2) with ACH (3) gives a negative value, so stats rank
     * first.
     */
    public static final Comparator<AnalyzingInfo> COMPARATOR = (o1, o2) -> Integer.compare(o1.id, o2.id);

    public static final int GAMES = 1;
    public static final int STATS = 2;
    public static final int ACH = 3;
    public static final int TEAMMATES = 4;

    public final int id;

    public AnalyzingInfo(int id) {
        this.id = id;
    }

    public static final class GamesInfo extends AnalyzingInfo {
        public final int total;
        public final List<AddedGame> games;

        public GamesInfo(int total, List<AddedGame> games) {
            super(GAMES);
            this.total = total;
            this.games = games;
        }
    }

    public static final class StatsInfo extends AnalyzingInfo {
        /**
         * A mutable list: later stats messages are added to it while the result is still queued.
         */
        public final List<GameStatsMessage> stats;

        public StatsInfo(List<GameStatsMessage> stats) {
            super(STATS);
            this.stats = stats;
        }
    }

    public static final class AchievementsInfo extends AnalyzingInfo {
        public final List<AnalyzedAchievement> achievements;
        public final int total;

        public AchievementsInfo(List<AnalyzedAchievement> achievements, int total) {
            super(ACH);
            this.achievements = achievements;
            this.total = total;
        }
    }
}
