/*
 * View contract for the link-social screen: showing an error, finishing successfully, and showing
 * or hiding loading.
 */
package com.evnonia.plink.screens.social;

import com.evnonia.plink.screens.IMvpView;

interface ILinkSocialView extends IMvpView {

    void showError(Throwable throwable);
    void finishAsOk();
    void displayLoading(boolean show);

}
