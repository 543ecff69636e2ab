/*
 * Callbacks the report presenter drives: showing or clearing the attached image, the sending
 * overlay, errors and closing after success.
 */
package com.evnonia.plink.screens.report;

import android.net.Uri;

import com.evnonia.plink.screens.IMvpView;

public interface IReportCreateView extends IMvpView {
    void displayImage(Uri uri, float aspectRatio);

    void showError(Throwable throwable);

    void closeAsSuccess();

    void displaySending(boolean sending);

    void clearPreview();
}
