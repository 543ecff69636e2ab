/*
 * Callbacks the account settings presenter drives: one display method per profile field, plus
 * loading (from ILoadingView), errors, a save confirmation and the two editors the presenter
 * opens.
 */
package com.evnonia.plink.screens.accountsettings;

import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

import java.util.Date;

public interface IAccountSettingsView extends IMvpView, ILoadingView {
    void displayChangesSaved();

    void displayUsername(String username);

    void displayCommunication(String communication);

    void displayCountryFlag(String countryCode, String flagURL);

    void displayProfileLink(String profileLink);

    void displayAvatar(String imageUrl);

    void displayBirthdate(Date birthdate);

    void displayGender(String genderId);

    void displayEffectiveness(int percentage);

    void showError(Throwable error);

    /**
     * selected equals maxDate when no birthdate is stored or the stored one fails to parse;
     * maxDate is the latest date the picker may allow.
     */
    void showBirthDaySelection(Date selected, Date maxDate);

    void showNicknameEditing(String username);

    void displayTag(String discriminator, boolean isPremium);

    void displayMotto(String motto, boolean premium);
}
