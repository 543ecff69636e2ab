/*
 * Holds play time for one period: its length in days, a total in seconds, and a map from an
 * integer key to per-name durations. Nothing ties totalSeconds to the sum of data; each is set
 * separately.
 */
package com.evnonia.plink.repository.db;

import java.util.Map;

public class GameHoursEntity {

    private int periodDays;
    private long totalSeconds;
    private Map<Integer, Map<String, Double>> data;

    public void setPeriodDays(int periodDays) {
        this.periodDays = periodDays;
    }

    public int getPeriodDays() {
        return periodDays;
    }

    public void setTotalSeconds(long totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public long getTotalSeconds() {
        return totalSeconds;
    }

    public Map<Integer, Map<String, Double>> getData() {
        return data;
    }

    public void setData(Map<Integer, Map<String, Double>> data) {
        this.data = data;
    }
}
