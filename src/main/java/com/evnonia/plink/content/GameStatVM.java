/*
 * Play-time summary for a period, built from total seconds, a day count, a list of per-game
 * entries and a list of hourly buckets. Each HourStatVM bucket collects GameByHourStatVM entries,
 * which give a game's seconds within that hour. EMPTY is a shared zero instance with a one-day
 * period, no games and 24 empty hourly buckets.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.content.viewmodels.GameStyleVM;
import com.evnonia.plink.content.viewmodels.StyledGameVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameStatVM {
    private final long totalSeconds;
    private final int periodDays;
    private final List<StyledGameVM> games;
    private final List<HourStatVM> hours;

    public static final GameStatVM EMPTY;

    static {
        // EMPTY reuses HourStatVM.EMPTY_DAY, so its buckets are shared by every caller and must
        // not be filled through add.
        EMPTY = new GameStatVM(0L, 1, Collections.emptyList(), HourStatVM.EMPTY_DAY);
    }

    /**
     * Stores the lists by reference without copying them; period is kept as the number of days.
     */
    public GameStatVM(long totalSeconds, int period, List<StyledGameVM> games, List<HourStatVM> hours) {
        this.totalSeconds = totalSeconds;
        this.periodDays = period;
        this.games = games;
        this.hours = hours;
    }

    public int getPeriodDays() {
        return periodDays;
    }

    public long getTotalSeconds() {
        return totalSeconds;
    }

    public List<StyledGameVM> getGames() {
        return games;
    }

    public List<HourStatVM> getHours() {
        return hours;
    }

    public static final class HourStatVM {
        private final int hour;
        private final List<GameByHourStatVM> gameByHourStatVM;

        private static final List<HourStatVM> EMPTY_DAY;

        static {
            EMPTY_DAY = new ArrayList<>();
            // Makes one bucket for each hour from 0 to 23, and each bucket starts with no games.
            for (int i = 0; i < 24; i++) {
                EMPTY_DAY.add(new HourStatVM(i));
            }
        }

        public HourStatVM(int hour) {
            this.hour = hour;

            gameByHourStatVM = new ArrayList<>(1);
        }

        public int getHour() {
            return hour;
        }

        /**
         * Appends without merging, so adding the same game twice leaves two entries in that hour.
         */
        public void add(GameByHourStatVM vm) {
            this.gameByHourStatVM.add(vm);
        }

        public List<GameByHourStatVM> getGameByHourStatVM() {
            return gameByHourStatVM;
        }
    }

    public static final class GameByHourStatVM {
        private final String gameSlug;
        private final int seconds;
        /**
         * The only field that is not final, so a style can be attached or replaced after
         * construction through setStyle.
         */
        private GameStyleVM style;

        public GameByHourStatVM(String gameSlug, int seconds, GameStyleVM style) {
            this.gameSlug = gameSlug;
            this.seconds = seconds;
            this.style = style;
        }

        public void setStyle(GameStyleVM style) {
            this.style = style;
        }

        public int getSeconds() {
            return seconds;
        }

        public String getGameSlug() {
            return gameSlug;
        }

        public GameStyleVM getStyle() {
            return style;
        }
    }
}
