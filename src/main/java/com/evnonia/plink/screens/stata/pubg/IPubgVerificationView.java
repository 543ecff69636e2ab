/*
 * Callbacks for nickname submission: toggle loading, report a failure, or close after success.
 */
package com.evnonia.plink.screens.stata.pubg;

import com.evnonia.plink.screens.IMvpView;

public interface IPubgVerificationView extends IMvpView {
    void handleError(Throwable throwable);

    void closeAsSuccess();

    void displayLoading(boolean show);
}
