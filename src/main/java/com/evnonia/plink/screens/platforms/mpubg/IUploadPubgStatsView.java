/*
 * Callbacks the upload presenter drives: uploading indicator, closing after an update, the
 * nickname hand-off, and error display.
 */
package com.evnonia.plink.screens.platforms.mpubg;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;

public interface IUploadPubgStatsView extends IMvpView {

    void showUploading(boolean uploading);

    void closeAsUpdated();

    void goToNicknameEditing(Account account);

    void showParceError();

    void showError(Throwable e);

}
