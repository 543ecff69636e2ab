/*
 * Callbacks the ladder presenter drives: show or hide the refresh spinner, render a loaded ladder,
 * or report a failure.
 */
package com.evnonia.plink.screens.hubs.one.ladder;

import com.evnonia.plink.content.Ladder;
import com.evnonia.plink.screens.IMvpView;

public interface ILadderView extends IMvpView{

    void displayRefreshing(boolean refreshing);
    void displayLadder(Ladder ladder);
    void displayError(Throwable e);
}
