/*
 * Feed item carrying totals for a stats block: three tracking flags, total playtime, an activity
 * score and two top-percent values. Every setter returns this, so values can be chained after
 * construction, and any value not set stays false or zero. The class only stores values and
 * computes nothing from them.
 */
package com.evnonia.plink.screens.stata.universal;

import com.evnonia.plink.screens.feed.AbsPostItem;

public class TotalInfoItem implements AbsPostItem
{
    private boolean hasTrackingPermission;
    private boolean showAndroidTrackerInfo;
    private boolean trackingAvailable;
    private long totalPlaytime;

    /**
     * Stored as doubles with no range checks, so the percent fields are not limited to 0..100
     * here.
     */
    private double activityScore;
    private double topPlaytimePercent;
    private double topActivityPercent;

    public TotalInfoItem setTrackingAvailable(boolean trackingAvailable)
    {
        this.trackingAvailable = trackingAvailable;
        return this;
    }

    public boolean isTrackingAvailable()
    {
        return trackingAvailable;
    }

    /**
     * Its getter is hasTrackingPermission() rather than an is- name, unlike the other two flags.
     */
    public TotalInfoItem setHasTrackingPermission(boolean hasTrackingPermission)
    {
        this.hasTrackingPermission = hasTrackingPermission;
        return this;
    }

    public TotalInfoItem setShowAndroidTrackerInfo(boolean showAndroidTrackerInfo)
    {
        this.showAndroidTrackerInfo = showAndroidTrackerInfo;
        return this;
    }

    public boolean hasTrackingPermission()
    {
        return hasTrackingPermission;
    }

    public boolean isShowAndroidTrackerInfo()
    {
        return showAndroidTrackerInfo;
    }

    public long getTotalPlaytime()
    {
        return totalPlaytime;
    }

    public TotalInfoItem setTotalPlaytime(long totalPlaytime)
    {
        this.totalPlaytime = totalPlaytime;
        return this;
    }

    public double getActivityScore()
    {
        return activityScore;
    }

    public TotalInfoItem setActivityScore(double activityScore)
    {
        this.activityScore = activityScore;
        return this;
    }

    public double getTopPlaytimePercent()
    {
        return topPlaytimePercent;
    }

    public TotalInfoItem setTopPlaytimePercent(double topPlaytimePercent)
    {
        this.topPlaytimePercent = topPlaytimePercent;
        return this;
    }

    public double getTopActivityPercent()
    {
        return topActivityPercent;
    }

    public TotalInfoItem setTopActivityPercent(double topActivityPercent)
    {
        this.topActivityPercent = topActivityPercent;
        return this;
    }
}
