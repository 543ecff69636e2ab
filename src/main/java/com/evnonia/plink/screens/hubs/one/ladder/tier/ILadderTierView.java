/*
 * Callbacks LadderTierPresenter drives: render one tier of a loaded ladder, or report a load
 * failure.
 */
package com.evnonia.plink.screens.hubs.one.ladder.tier;

import com.evnonia.plink.content.Ladder;
import com.evnonia.plink.content.LadderTier;
import com.evnonia.plink.screens.IMvpView;

public interface ILadderTierView  extends IMvpView {

    void displayLadder(LadderTier tier, Ladder ladder);
    void showError(Throwable throwable);
}
