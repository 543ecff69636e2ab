/*
 * View contract that lets a presenter close the screen or report a failure.
 */
package com.evnonia.plink.screens.platforms;

import com.evnonia.plink.screens.IMvpView;

public interface IPlatformConnectedView extends IMvpView {
    void close();
    void showError(Throwable error);
}
