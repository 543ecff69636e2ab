/*
 * Immutable profile list row carrying chart data for one StatisticsPeriod. It holds a total in
 * seconds, a pair of dates for the range, per-hour stats, per-game GamePlayDuration entries and a
 * premium flag. Only period is annotated @NonNull; every other reference is stored exactly as
 * passed.
 */
package com.evnonia.plink.screens.profile.data;

import androidx.annotation.NonNull;

import com.evnonia.plink.content.GameStatVM;
import com.evnonia.plink.screens.feed.AbsPostItem;
import com.evnonia.plink.utils.Pair;

import java.util.Date;
import java.util.List;

public class GamesChart implements AbsPostItem {
    private final @NonNull StatisticsPeriod period;
    /**
     * Declared long, unlike the int in GamePlayDuration, so it can hold totals beyond the int
     * range.
     */
    private final long totalSeconds;
    private final List<GameStatVM.HourStatVM> stats;
    private final List<GamePlayDuration> playtimes;
    private final Pair<Date, Date> range;
    private final boolean premium;

    public GamesChart(boolean premium, @NonNull StatisticsPeriod period, long totalSeconds, Pair<Date, Date> range, List<GameStatVM.HourStatVM> stats, List<GamePlayDuration> playtimes) {
        this.premium = premium;
        this.period = period;
        this.totalSeconds = totalSeconds;
        this.range = range;
        this.stats = stats;
        this.playtimes = playtimes;
    }

    public boolean isPremium() {
        return premium;
    }

    public List<GamePlayDuration> getPlaytimes() {
        return playtimes;
    }

    public List<GameStatVM.HourStatVM> getStats() {
        return stats;
    }

    public @NonNull StatisticsPeriod getPeriod() {
        return period;
    }

    public long getTotalSeconds() {
        return totalSeconds;
    }

    public Pair<Date, Date> getRange() {
        return range;
    }
}
