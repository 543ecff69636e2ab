/*
 * Contract for the referral summary view: the presenter pushes loaded referral data, or a load
 * failure, through it.
 */
package com.evnonia.plink.screens.referral;

import com.evnonia.plink.content.ReferralData;
import com.evnonia.plink.screens.IMvpView;

public interface IReferralView extends IMvpView {
    void displayData(ReferralData data);
    void showError(Throwable e);
}
