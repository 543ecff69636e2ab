/*
 * Defines the callbacks EnterPhonePresenter uses to drive the phone sign-in screen: loading from
 * ILoadingView, error and registration dialogs, opening Telegram Passport, and navigation after
 * phone registration or social sign-in succeeds.
 */
package com.evnonia.plink.screens.auth.phone;

import com.evnonia.plink.content.PhoneConfirmationData;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

public interface IEnterPhoneView extends IMvpView, ILoadingView {
    void showError(Throwable error);

    void showTelegramPassport(int botId, String publicKey, String payload);

    void onRegister(PhoneConfirmationData confirmationData);

    void onTelegramAuth(String name);

    void showPhoneNotRegistered();

    void showTelegramNoUserError();

    void showUserAlreadyRegisteredError();

    void showPhoneNotRegisteredOrError(String code);

    void onFacebookAuthOk();

    void onGoogleAuthOk();
}
