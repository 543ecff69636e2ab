/*
 * Callbacks the upload presenter drives: loading state, closing after a successful upload, and
 * errors.
 */
package com.evnonia.plink.screens.platforms.warzone;

import com.evnonia.plink.screens.IMvpView;

public interface IWarzoneSyncView extends IMvpView {

    void showUploading(boolean loading);
    void closeAsUpdated();

    void showParceError();

    void showError(Throwable error);
}
