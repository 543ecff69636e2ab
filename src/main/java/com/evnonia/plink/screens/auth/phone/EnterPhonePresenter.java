/*
 * Runs the sign-in requests behind IEnterPhoneView: phone registration, the two-step Telegram
 * Passport flow, and Google and Facebook token exchange. Each request goes through the repository
 * and an RxUtils async transformer, and every subscription is kept in one CompositeDisposable that
 * is cleared on destroy. Telegram auth needs startTelegramAuth first, because it stores the slug
 * that fireTelegramResult later sends. Phone and Telegram errors are mapped to specific dialogs by
 * handleAuthError.
 */
package com.evnonia.plink.screens.auth.phone;

import android.text.TextUtils;

import com.evnonia.plink.content.PhoneConfirmationData;
import com.evnonia.plink.content.TelegramAuthParams;
import com.evnonia.plink.content.response.RegisterRes;
import com.evnonia.plink.repository.NoUserException;
import com.evnonia.plink.repository.NotFoundException;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.UserAlreadyRegisteredException;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class EnterPhonePresenter extends BasePresenter<IEnterPhoneView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PlinkRepository plinkRepository = Repository.main();
    /**
     * Set by onTelegramAuthReceived and read by fireTelegramResult; it stays null until a Telegram
     * params request has succeeded.
     */
    private String telegramAuthSlug;

    EnterPhonePresenter() {

    }

    void register(String phone) {
        // Loading shows on subscribe and hides on success or error alike, since doOnEvent fires
        // for both outcomes.
        Disposable disposable = plinkRepository.loginViaPhone(phone)
                .compose(RxUtils.asyncSingle())
                .doOnSubscribe(dispo -> callView(ILoadingView::showLoading))
                .doOnEvent((confirmationData, throwable) -> callView(ILoadingView::hideLoading))
                .subscribe(this::onRegistred, handleAuthError(phone));

        compositeDisposable.add(disposable);
    }

    private void onRegistred(PhoneConfirmationData confirmationData) {
        postResume(view -> view.onRegister(confirmationData));
    }

    void startTelegramAuth() {
        Disposable disposable = plinkRepository.requestTelegramAuthParams(true)
                .compose(RxUtils.asyncSingle())
                .doOnSubscribe(dispo -> callView(ILoadingView::showLoading))
                .doOnEvent((params, throwable) -> callView(ILoadingView::hideLoading))
                .subscribe(this::onTelegramAuthReceived, this::onTelegramAuthFail);

        compositeDisposable.add(disposable);
    }

    private void onTelegramAuthFail(Throwable error) {
        callView(view -> view.showError(error));
    }

    private void onTelegramAuthReceived(TelegramAuthParams authParams) {
        // Keeps the slug for the later authTelegram call, then asks the view to open Telegram
        // Passport with the bot id, public key and payload.
        telegramAuthSlug = authParams.getSlug();
        postResume(view -> view.showTelegramPassport(authParams.getBotId(),
                authParams.getPublicKey(), authParams.getPayload()));
    }

    void fireTelegramResult() {
        Disposable disposable = plinkRepository.authTelegram(telegramAuthSlug)
                .compose(RxUtils.asyncSingle())
                .doOnSubscribe(dispo -> callView(ILoadingView::showLoading))
                .doOnEvent((registerRes, throwable) -> callView(ILoadingView::hideLoading))
                .subscribe(this::onTelegramAuthOk, handleAuthError(null));

        compositeDisposable.add(disposable);
    }

    private void onTelegramAuthOk(RegisterRes registerRes) {
        postResume(view -> view.onTelegramAuth(registerRes.getUsername()));
    }

    /**
     * Maps errors to views: already registered, not found (shown as the Telegram no-user error),
     * no user, or anything else as a generic error. For NoUserException a null or empty phone
     * picks showPhoneNotRegistered; otherwise the phone is passed into the message.
     */
    private Consumer<Throwable> handleAuthError(String phone) {
        return error -> {
            if (error instanceof UserAlreadyRegisteredException) {
                postResume(IEnterPhoneView::showUserAlreadyRegisteredError);
            } else if (error instanceof NotFoundException) {
                postResume(IEnterPhoneView::showTelegramNoUserError);
            } else if (error instanceof NoUserException) {
                if (TextUtils.isEmpty(phone)) {
                    postResume(IEnterPhoneView::showPhoneNotRegistered);
                } else {
                    postResume(view -> view.showPhoneNotRegisteredOrError(phone));
                }
            } else {
                postResume(view -> view.showError(error));
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Disposes every pending request so no callback reaches the view after destruction; clear,
        // unlike dispose, leaves the container usable.
        compositeDisposable.clear();
        super.onDestroy();
    }

    void fireGoogleTokenReceived(String code) {
        // Unlike the phone and Telegram flows, loading is shown here directly and hidden in each
        // completion callback; ignoreElement drops the response, so only success or failure
        // matters.
        callView(IEnterPhoneView::showLoading);
        Disposable disposable = plinkRepository.authGoogle(code, true).ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onGoogleAuthOk, this::onGoogleAuthFail);

        compositeDisposable.add(disposable);
    }
    private void onGoogleAuthFail(Throwable error) {
        callView(view -> {
            view.hideLoading();
            view.showError(error);
        });
    }

    private void onGoogleAuthOk() {
        callView(view -> {
            view.hideLoading();
            view.onGoogleAuthOk();
        });
    }

    void fireFacebookTokenReceived(String code) {
        callView(IEnterPhoneView::showLoading);
        // Same shape as the Google flow, using the Facebook token.
        Disposable disposable = plinkRepository.authFacebook(code, true).ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onFacebookAuthOk, this::onFacebookAuthFail);

        compositeDisposable.add(disposable);
    }

    private void onFacebookAuthFail(Throwable error) {
        callView(view -> {
            view.hideLoading();
            view.showError(error);
        });
    }

    private void onFacebookAuthOk() {
        callView(view -> {
            view.hideLoading();
            view.onFacebookAuthOk();
        });
    }
}
