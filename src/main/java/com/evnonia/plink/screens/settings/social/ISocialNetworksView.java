/*
 * Callbacks the social-links presenter uses to show the loaded profile or report a failure.
 */
package com.evnonia.plink.screens.settings.social;

import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.screens.IMvpView;

public interface ISocialNetworksView extends IMvpView {
    void displayProfile(FullUserVM profile);
    void showError(Throwable error);
}
