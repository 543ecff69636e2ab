/*
 * Display contract driven by the edit-profile presenter: display* methods receive its current
 * field values, with gender and avatar possibly null, and showError reports a failed save or
 * referral.
 */
package com.evnonia.plink.screens.accountsettings.edit;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.evnonia.plink.screens.IMvpView;

import java.util.Date;
import java.util.List;

public interface IEditProfileView extends IMvpView {
    void close();

    void displayUserName(CharSequence userName);

    void displayGender(@Nullable String gender);

    void displayCommunicationType(String communicationType);

    void displayLanguages(List<String> languages);

    void displayAvatar(@Nullable Uri uri);

    /**
     * maxAvailableBirthDate is the latest date the picker should allow.
     */
    void displayBirthDate(Date birthDate, Date maxAvailableBirthDate);

    void displaySaving(boolean saving);

    void displayReferralCode(String referralCode);

    void showError(Throwable throwable);

    /**
     * Called when the profile cannot be loaded, instead of close.
     */
    void closeAsError(Throwable t);
}
