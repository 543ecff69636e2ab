/*
 * Immutable model for the second tab's progression card: gear score, elite kills, PvE XP and named
 * kills.
 */
package com.evnonia.plink.screens.stata.division;

public class PveProgression implements DivisionItem {

    private final int gearsScore;
    private final int eliteKills;
    private final int pveXp;
    private final int namedKills;

    /**
     * The fragment passes the model's getKillsPvpNamedbosses value as namedKills.
     */
    public PveProgression(int gearsScore, int eliteKills, int pveXp, int namedKills) {
        this.gearsScore = gearsScore;
        this.eliteKills = eliteKills;
        this.pveXp = pveXp;
        this.namedKills = namedKills;
    }

    public int getGearsScore() {
        return gearsScore;
    }

    public int getEliteKills() {
        return eliteKills;
    }

    public int getNamedKills() {
        return namedKills;
    }

    public int getPveXp() {
        return pveXp;
    }

}
