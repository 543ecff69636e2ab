/*
 * An immutable pair of a KDA value and its date, one point of the history held by MatchesDynamics.
 */
package com.evnonia.plink.screens.stata.codmw;

import java.util.Date;

public final class KDA {
    private final float kda;
    private final Date date;

    public KDA(float kda, Date date) {
        this.kda = kda;
        this.date = date;
    }

    public float getKda() {
        return kda;
    }

    public Date getDate() {
        return date;
    }
}
