/*
 * Gson target for statistics over a period: a nullable day count, an hours map keyed by integer,
 * total hours and the games involved.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class PeriodStatistics {
    @SerializedName("period_days") public Integer periodDays;
    @SerializedName("hours") public Map<Integer, Map<String, Double>> hours;
    @SerializedName("total_hours") public double totalHours;
    @SerializedName("games") public List<UserGameDto> games;
}
