/*
 * Immutable model for the first tab's header card: avatar, name, platform, total playtime,
 * credits, gear score, and the PvE and dark zone levels.
 */
package com.evnonia.plink.screens.stata.division;

public class MainData implements DivisionItem {

    private final String avatar;
    private final String nickname;
    private final String platform;
    private final int credits;
    private final int gearsScore;
    private final int levelPve;
    private final int dzLevel;
    /**
     * The fragment passes the model's total time multiplied by 1000L, hence long.
     */
    private final long playtime;

    /**
     * Playtime is the fourth parameter, ahead of credits, which is not the field order; callers
     * must pass the values in this order.
     */
    public MainData(String avatar, String nickname, String platform, long playtime, int credits, int gearsScore, int levelPve, int dzLevel) {
        this.avatar = avatar;
        this.nickname = nickname;
        this.platform = platform;
        this.playtime = playtime;
        this.credits = credits;
        this.gearsScore = gearsScore;
        this.levelPve = levelPve;
        this.dzLevel = dzLevel;
    }

    public long getPlaytime() {
        return playtime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlatform() {
        return platform;
    }

    public int getCredits() {
        return credits;
    }

    public int getDzLevel() {
        return dzLevel;
    }

    public int getGearsScore() {
        return gearsScore;
    }

    public int getLevelPve() {
        return levelPve;
    }
}
