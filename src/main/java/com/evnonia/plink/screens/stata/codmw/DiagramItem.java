/*
 * A CoDMWItem carrying one MatchesDynamics, fixed at construction.
 */
package com.evnonia.plink.screens.stata.codmw;

public class DiagramItem implements CoDMWItem {
    private final MatchesDynamics dynamics;

    public DiagramItem(MatchesDynamics dynamics) {
        this.dynamics = dynamics;
    }

    public MatchesDynamics getDynamics() {
        return dynamics;
    }
}
