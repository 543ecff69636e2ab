/*
 * Usage report body: an optional Json block with a reporting period and per-app usage intervals,
 * plus the package now playing. The short constructor leaves json null, so only the now-playing
 * package is filled. The long constructor builds the full block from the dates and app list.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.api.NullStringAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UsageStatisticsRequest {
    @SerializedName("json") private final Json json;
    /**
     * nullSafe = false hands null values to NullStringAdapter itself instead of to Gson's default
     * null handling, so a null package still reaches the adapter.
     */
    @SerializedName("now_playing_package") @JsonAdapter(value = NullStringAdapter.class, nullSafe = false) private final String nowPlayingPackage;

    public UsageStatisticsRequest(String nowPlayingPackage) {
        this.json = null;
        this.nowPlayingPackage = nowPlayingPackage;
    }

    public UsageStatisticsRequest(String beginDate, String endDate, List<App> apps, String nowPlayingPackage) {
        // The Json constructor takes the end date before the start date, so the arguments are
        // passed in that swapped order, and each still lands in the matching field.
        this.json = new Json(endDate, beginDate, apps);
        this.nowPlayingPackage = nowPlayingPackage;
    }

    public static final class Json {
        @SerializedName("period_start") private final String periodStart;
        @SerializedName("period_end") private final String periodEnd;
        @SerializedName("data") private final List<App> data;

        Json(String periodEnd, String periodStart, List<App> data) {
            this.periodEnd = periodEnd;
            this.periodStart = periodStart;
            this.data = data;
        }
    }

    public static final class App {
        @SerializedName("package") private final String packageName;
        @SerializedName("screen") private final String screenName;
        @SerializedName("usages") private final List<Usage> usages;

        public App(String packageName, List<Usage> usages) {
            // Every app entry uses the screen "*", and this constructor offers no way to set
            // another.
            this.screenName = "*";
            this.packageName = packageName;
            this.usages = usages;
        }
    }

    public static final class Usage {
        @SerializedName("start") private final String start;
        @SerializedName("end") private final String end;

        public Usage(String start, String end) {
            this.start = start;
            this.end = end;
        }
    }
}
