/*
 * Declares the callbacks through which the presenter and the WebView client drive the sync screen:
 * page loading, the redirected id, and the save outcome.
 */
package com.evnonia.plink.screens.platforms.genshin;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

public interface IGenshinSyncView extends ILoadingView, IMvpView {
    void setAccountInfoError(Throwable e);

    void closeAsSuccess(Account acc, int teammatesCount);

    void goToPlatformConnected(Account acc);

    void onRedirected(final String userId);

    void loadUrl(final String msg, final String url);
}
