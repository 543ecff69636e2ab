/*
 * Screen callbacks a presenter drives after an image upload: progress, parse or general errors,
 * success close, or nickname editing.
 */
package com.evnonia.plink.screens.platforms.mcod;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;

public interface IMcodSyncView extends IMvpView {

    void goToNicknameEditing(Account account);

    void showUploading(boolean uploading);

    void showParceError();

    void closeAsSuccess();

    void showError(Throwable throwable);
}
