/*
 * Contract the platform-picker presenter drives: it toggles loading, pushes the platform list, and
 * reports errors either inline or by closing the screen.
 */
package com.evnonia.plink.screens.login.platforms;

import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.auth.platform.PlatformInfo;

import java.util.List;

public interface IPlatformsView extends IMvpView {

    void displayLoading(boolean loading);

    void displayPlatforms(List<PlatformInfo> data);

    void closeByError(Throwable error);

    void showError(Throwable error);

}
