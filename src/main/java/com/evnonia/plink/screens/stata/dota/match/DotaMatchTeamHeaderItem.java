/*
 * List item for a team header, carrying which side it is for.
 */
package com.evnonia.plink.screens.stata.dota.match;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class DotaMatchTeamHeaderItem extends AbsStataItem {
    /**
     * Set once in the constructor and read back unchanged.
     */
    private final boolean isRadiant;

    public DotaMatchTeamHeaderItem(boolean isRadiant) {
        this.isRadiant = isRadiant;
    }

    public boolean isRadiant() {
        return isRadiant;
    }
}
