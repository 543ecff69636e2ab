/*
 * Callbacks a ladder tiers screen receives: a loaded ladder to show, or an error from loading it.
 */
package com.evnonia.plink.screens.hubs.one.ladder.tiers;

import com.evnonia.plink.content.Ladder;
import com.evnonia.plink.screens.IMvpView;

public interface ILadderTiersView extends IMvpView {

    void showError(Throwable error);

    void displayLadder(Ladder ladder);

}
