/*
 * Holds an overall KDA value and the list of KDA points that goes with it; the list is stored as
 * passed, not copied.
 */
package com.evnonia.plink.screens.stata.codmw;

import java.util.List;

public class MatchesDynamics {
    private final float kda;
    private final List<KDA> history;

    public MatchesDynamics(float kda, List<KDA> history) {
        this.kda = kda;
        this.history = history;
    }

    public float getKda() {
        return kda;
    }

    public List<KDA> getHistory() {
        return history;
    }
}
