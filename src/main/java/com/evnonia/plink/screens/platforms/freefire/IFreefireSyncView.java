package com.evnonia.plink.screens.platforms.freefire;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;

/**
 * Calls the presenter makes on the Free Fire sync screen.
 */
interface IFreefireSyncView extends IMvpView {

    void showUploading(boolean uploading);

    void showError(Throwable e);

    void showParceError();

    void closeAsUpdated();

    void showAccountSynced(Account account, int teammatesCount);

    void goToAccountConnected(Account account);
}
