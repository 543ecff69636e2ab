/*
 * Screen callbacks the sync presenter drives: toggle the upload overlay, show a parse or general
 * error, or leave the screen after success.
 */
package com.evnonia.plink.screens.platforms.warzone.mobile;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;

public interface IWarzoneMobileSyncView extends IMvpView {

    void showUploading(boolean show);

    void showParceError();

    void closeAsUpdated();

    void goToNicknameEditing(Account account);

    void showError(Throwable throwable);
}
