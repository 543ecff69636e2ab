/*
 * View contract for the platform-connected screen: registration progress, a genre map, errors, and
 * moving to the logged-in state.
 */
package com.evnonia.plink.screens.login.connected;

import com.evnonia.plink.screens.IMvpView;

import java.util.Map;

public interface IPlatformConnectedView extends IMvpView {
    void displayRegistration(boolean registeringNow);
    void displayGenres(Map<String, Integer> genreIds);
    void showError(Throwable e);
    void goToLogged(boolean firstSignup);
}
