/*
 * Callbacks LoginPresenter drives on the login screen: account list, fullscreen loader, platform
 * linking, the Telegram passport, Steam status screens and error messages.
 */
package com.evnonia.plink.screens.login;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface ILoginView extends IMvpView {
    void displayAccounts(List<Account> accounts);

    void showLinkedPlatformDialog(Account account);

    void showError(Throwable error);

    /**
     * True only after a signup that created a new user; plain logins always pass false.
     */
    void onAuthOk(boolean registered);

    /**
     * LoginPresenter fills requestNonce with the auth params' public key and telegramHeader with
     * their payload.
     */
    void showTelegramPassport(int botId, String requestNonce, String telegramHeader);

    void startPlatformLinking(GameSystem gameSystem);

    void displaySinglePlatformProgress(SystemGroup group, boolean inProgress);

    void startPlatformLinking(SystemGroup singleSystem);

    void displayFullscrenLoading(boolean fullscreenLoading);

    void showTelegramNoUserError();

    void showUserAlreadyRegisteredError();

    void showPhoneNotRegistered();

    void openSteamPrivacyInfo(Account account, String extras);

    void openSteamWaitSync(Account account);
}
