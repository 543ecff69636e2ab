/*
 * Contract the presenter uses to push the profile, desktop online state, errors and pro-row
 * visibility to the screen.
 */
package com.evnonia.plink.screens.settings;

import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.screens.IMvpView;

public interface SettingsView extends IMvpView {
    void showProfile(FullUserVM profile, String flagTemplate);
    void showDesktopOnline(boolean isOnline);

    void showError(Throwable error);

    void setProAccountItemVisible(boolean isItemVisible);
}
