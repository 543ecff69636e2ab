/*
 * Callbacks the Standoff sync presenter drives: upload progress, a parse-error dialog, a general
 * error, and the update or nickname-editing exits.
 */
package com.evnonia.plink.screens.platforms.standoff;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;

public interface IStandoffSyncView extends IMvpView {

	void showUploading(boolean uploading);

	void showParceError();

	void closeAsUpdated();

	void showError(Throwable e);

	void goToNicknameEditing(Account screenedAccount);
}
