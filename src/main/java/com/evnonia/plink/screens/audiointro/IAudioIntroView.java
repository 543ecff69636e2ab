/*
 * Callbacks the presenter uses to show saving progress, report errors and leave the screen.
 */
package com.evnonia.plink.screens.audiointro;

import com.evnonia.plink.screens.IMvpView;

public interface IAudioIntroView extends IMvpView {

    void displaySaving(boolean value);

    void showError(Throwable error);

    void goBack();
}
