/*
 * Declares the callbacks through which match details, a fatal error, and the loading and refresh
 * indicators reach the screen.
 */
package com.evnonia.plink.screens.stata.codmw.match;

import com.evnonia.plink.screens.IMvpView;

public interface IWarzoneMatchView extends IMvpView {

    void displayData(WarzoneMatchDetails details);

    void closeCauseError(Throwable th);

    void displayLoading(boolean value);

    void displayRefreshing(boolean value);

}
