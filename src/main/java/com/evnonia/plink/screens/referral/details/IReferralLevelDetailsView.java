/*
 * View contract for the level details screen: render referral data opened at a chosen level, or
 * report an error.
 */
package com.evnonia.plink.screens.referral.details;

import com.evnonia.plink.content.ReferralData;
import com.evnonia.plink.screens.IMvpView;

public interface IReferralLevelDetailsView extends IMvpView {

    void displayData(ReferralData data, ReferralData.Level initialLevel);
    void showError(Throwable e);
}
