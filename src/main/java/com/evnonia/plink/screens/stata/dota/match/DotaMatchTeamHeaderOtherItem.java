/*
 * Second header item type with the same isRadiant flag, kept apart from its parent by class alone.
 */
package com.evnonia.plink.screens.stata.dota.match;

class DotaMatchTeamHeaderOtherItem extends DotaMatchTeamHeaderItem {

    public DotaMatchTeamHeaderOtherItem(boolean isRadiant) {
        super(isRadiant);
    }
}
