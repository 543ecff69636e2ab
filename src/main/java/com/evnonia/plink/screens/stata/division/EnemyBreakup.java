/*
 * Immutable card holding kill counts for four enemy factions; pve tells whether they are the dark
 * zone counts (false) or the other set (true), as the fragment's displayData passes them.
 */
package com.evnonia.plink.screens.stata.division;

public class EnemyBreakup implements DivisionItem {
    private final int trueSons;
    private final boolean pve;
    private final int hyena;
    private final int outCasts;
    private final int blackTusk;

    public EnemyBreakup(boolean pve, int trueSons, int hyena, int outCasts, int blackTusk) {
        this.pve = pve;
        this.trueSons = trueSons;
        this.hyena = hyena;
        this.outCasts = outCasts;
        this.blackTusk = blackTusk;
    }

    public boolean isPve() {
        return pve;
    }

    public int getBlackTusk() {
        return blackTusk;
    }

    public int getHyena() {
        return hyena;
    }

    public int getOutCasts() {
        return outCasts;
    }

    public int getTrueSons() {
        return trueSons;
    }
}
