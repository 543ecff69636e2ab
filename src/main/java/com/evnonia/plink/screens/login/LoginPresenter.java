/*
 * Drives the login screen: mirrors the stored account list to the view, runs repository login and
 * signup calls for Facebook, Snapchat, Google, TikTok and Telegram, and registers a temporary user
 * before a platform group is linked. Every subscription joins one CompositeDisposable that
 * onDestroy disposes. The loggingNow and registeringNow flags together decide the fullscreen
 * loader, which is replayed on each view attach. Results that open screens or dialogs go through
 * postResume, while loader and progress updates use callView.
 */
package com.evnonia.plink.screens.login;

import com.amplitude.api.Amplitude;
import com.evnonia.plink.AppDelegate;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.AccountLinkState;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.ProfileUpdateIntent;
import com.evnonia.plink.content.SignupResult;
import com.evnonia.plink.content.TelegramAuthParams;
import com.evnonia.plink.domain.ISyncCommercialAttributesCase;
import com.evnonia.plink.domain.UseCasesFactory;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.NoUserException;
import com.evnonia.plink.repository.NotFoundException;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.UserAlreadyRegisteredException;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

class LoginPresenter extends BasePresenter<ILoginView> {
    /**
     * Holds every subscription so onDestroy can cancel in-flight requests together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISettings settings;
    private final PlinkRepository repository;
    private final IUsersRepository usersRepository;
    private final String countryCode;

    /**
     * Latest account list, replaced on each settings change, so a view attached later gets current
     * data.
     */
    private List<Account> accounts;
    private final ISyncCommercialAttributesCase syncCommercialAttributesCase;

    LoginPresenter(String countryCode) {
        this.countryCode = countryCode;

        settings = SettingsInstance.get();
        repository = Repository.main();
        usersRepository = Repository.users();

        accounts = settings.getAccounts();
        syncCommercialAttributesCase = UseCasesFactory.getSyncCommercialAttributesCase();
        // Subscribed in the constructor, so changes are tracked even with no view attached; errors
        // are ignored.
        compositeDisposable.add(settings.observeAccountsChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAccountsChanged, RxUtils.ignore()));

        // Only with a saved token: analytics user ids become the slug and accounts are synced,
        // with failures going to showError.
        if(OtherUtils.nonEmpty(settings.getToken())) {
            String slug = settings.getSlug();
            AppDelegate.getFirebaseAnalytics().setUserId(slug);
            Amplitude.getInstance().setUserId(slug);

            compositeDisposable.add(repository.syncAccounts()
                    .ignoreElement()
                    .compose(RxUtils.asyncCompletable())
                    .subscribe(RxUtils.dummy(), this::handleAccountSyncError));
        }
    }

    private void handleAccountSyncError(Throwable error) {
        callView(view -> view.showError(error));
    }

    @Override
    protected void onViewAttached(ILoginView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Replays the current list and loader state on every attach, reattachment included.
        view.displayAccounts(accounts);
        view.displayFullscrenLoading(loggingNow || registeringNow);
    }

    private void onAccountsChanged(List<Account> accounts) {
        this.accounts = accounts;
        callView(view -> view.displayAccounts(accounts));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Steam accounts without a platform id route by stored link state: private with extras opens
     * privacy info, and wait_sync opens the wait screen. Otherwise an existing account gets the
     * linked dialog and a null account starts linking for the system. Example: Steam, empty id,
     * state private but null extras falls through to showLinkedPlatformDialog.
     */
    public void fireSystemClick(GameSystem system, Account account) {
        // False for a null account, so getAccountLinkState is never reached when account is null.
        boolean missingPlatformId = ((account != null) && ((account.getPlatformId() == null) || (account.getPlatformId().isEmpty())));
        if((missingPlatformId &&
                (system == GameSystem.STEAM))) {
            AccountLinkState state = settings.getAccountLinkState(account.getSlug());
            if("private".equals(state.getState()) && state.getExtras() != null) {
                postResume(view -> view.openSteamPrivacyInfo(account, state.getExtras()));
                return;
            } else if("wait_sync".equals(state.getState())) {
                postResume(view -> view.openSteamWaitSync(account));
                return;
            }
        }

        if(account != null) {
            postResume(view -> view.showLinkedPlatformDialog(account));
        } else {
            postResume(view -> view.startPlatformLinking(system));
        }
    }

    private boolean loggingNow;

    /**
     * The loader stays up while either flag is set; clearing one leaves it shown if the other is
     * still true.
     */
    private void setLoggingNow(boolean loggingNow) {
        this.loggingNow = loggingNow;
        callView(view -> view.displayFullscrenLoading(loggingNow || registeringNow));
    }

    /**
     * Passes true to authFacebook as the login path; the signup methods reuse the same repository
     * calls with false.
     */
    void fireFacebookTokenReceived(String facebookToken) {
        setLoggingNow(true);

        // The auth result is dropped; success only reports the "fb" label to analytics and tells
        // the view.
        compositeDisposable.add(repository.authFacebook(facebookToken, true)
                .ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .subscribe(() -> onAuthOk("fb"), this::handleAuthFail));
    }

    void fireSnapchatTokenReceived(String snapchatToken) {
        setLoggingNow(true);

        compositeDisposable.add(repository.authSnapchat(snapchatToken, true)
                .ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .subscribe(() -> onAuthOk("snapchat"), this::handleAuthFail));
    }

    void fireGoogleTokenReceived(String googleToken) {
        setLoggingNow(true);

        compositeDisposable.add(repository.authGoogle(googleToken, true)
                .ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .subscribe(() -> onAuthOk("google"), this::handleAuthFail));
    }

    public void fireTiktokAuthCodeReceived(String authCode) {
        setLoggingNow(true);
        compositeDisposable.add(repository.authTiktok(authCode, true)
                .ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .subscribe(() -> onAuthOk("tiktok"), this::handleAuthFail));
    }

    /**
     * Shared failure path for the four token logins: clears loggingNow before showing the error.
     */
    private void handleAuthFail(Throwable error) {
        setLoggingNow(false);
        callView(view -> view.showError(error));
    }

    /**
     * Does not set the loader; only fireTelegramResult does, though a failure here still clears
     * loggingNow.
     */
    void startTelegramAuth() {
        compositeDisposable.add(repository.requestTelegramAuthParams(true)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onTelegramAuthDataReceived, this::onTelegramAuthFail));
    }

    private void onTelegramAuthDataReceived(TelegramAuthParams params) {
        // Kept for fireTelegramResult, which therefore needs a successful startTelegramAuth first.
        telegramAuthSlug = params.getSlug();
        postResume(view -> view.showTelegramPassport(
                params.getBotId(),
                params.getPublicKey(),
                params.getPayload()));
    }

    private void onTelegramAuthFail(Throwable error) {
        setLoggingNow(false);
        callView(view -> view.showError(error));
    }

    /**
     * Null until Telegram auth params arrive.
     */
    private String telegramAuthSlug;

    void fireTelegramResult() {
        setLoggingNow(true);
        compositeDisposable.add(repository.authTelegram(telegramAuthSlug)
                .ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .subscribe(() -> onAuthOk("telegram"), this::onTelegramFailed));
    }

    /**
     * Common success path for every plain login: the view always gets registered false.
     */
    private void onAuthOk(String loginType) {
        setLoggingNow(false);
        AmplitudeEvents.logSignIn(loginType);
        postResume(view -> view.onAuthOk(false));
    }

    /**
     * Repository exceptions for an already registered user, a not-found user and a missing user
     * map to dedicated messages; anything else uses the generic error.
     */
    private void onTelegramFailed(Throwable error) {
        setLoggingNow(false);
        if(error instanceof  UserAlreadyRegisteredException) {
            postResume(ILoginView::showUserAlreadyRegisteredError);
        } else if(error instanceof NotFoundException) {
            postResume(ILoginView::showTelegramNoUserError);
        } else if(error instanceof NoUserException) {
            postResume(ILoginView::showPhoneNotRegistered);
        } else {
            postResume(view -> view.showError(error));
        }
    }

    /**
     * With a token, linking starts at once. Otherwise a temporary user is registered first, and
     * temporaryRegistration drops repeat clicks until that call succeeds or fails.
     */
    void fireSystemGroupClick(SystemGroup group) {
        if(OtherUtils.nonEmpty(settings.getToken())) {
            callView(view -> view.startPlatformLinking(group));
            return;
        }

        if(temporaryRegistration) {
            return;
        }
        temporaryRegistration = true;

        callView(view -> view.displaySinglePlatformProgress(group, true));
        compositeDisposable.add(repository.registerTemporary()
                .ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .subscribe(() -> onTemporaryRegistered(group), error -> onTemporaryRegistrationFail(group, error)));
    }

    /**
     * Guards against overlapping temporary registrations; reset in both completion handlers.
     */
    private boolean temporaryRegistration;

    private void onTemporaryRegistrationFail(SystemGroup group, Throwable error) {
        temporaryRegistration = false;
        callView(view -> view.displaySinglePlatformProgress(group, false));
        postResume(view -> view.showError(error));
    }

    /**
     * Linking is requested before the commercial-attribute sync, whose outcome is ignored.
     */
    private void onTemporaryRegistered(SystemGroup group) {
        temporaryRegistration = false;
        callView(view -> view.displaySinglePlatformProgress(group, false));
        postResume(view -> view.startPlatformLinking(group));

        // set attrs to backend for new user
        compositeDisposable.add(syncCommercialAttributesCase.sync().ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), RxUtils.ignore()));
    }

    /**
     * false selects the signup path of authGoogle; result handling goes through doSignupInternal.
     */
    public void fireSignupGoogleTokenReceived(String googleToken) {
        doSignupInternal(repository.authGoogle(googleToken, false), "google");
    }

    public void fireSignupFacebookTokenReceived(String fbToken) {
        doSignupInternal(repository.authFacebook(fbToken, false), "fb");
    }

    private void onSignupFailed(Throwable e) {
        setRegisteringNow(false);
        callView(view -> view.showError(e));
    }

    private boolean registeringNow;

    /**
     * Mirror of setLoggingNow for the signup flag.
     */
    private void setRegisteringNow(boolean registeringNow) {
        this.registeringNow = registeringNow;
        callView(view -> view.displayFullscrenLoading(registeringNow || loggingNow));
    }

    /**
     * Signup analytics are logged only when the backend reports a new registration; the same flag
     * goes to the view.
     */
    private void onSignupSuccess(String loginType, SignupResult result) {
        setRegisteringNow(false);
        if(result.isRegistered()) {
            AmplitudeEvents.logSignUp(loginType, settings.getAccounts());
        }
        postResume(view -> view.onAuthOk(result.isRegistered()));
    }

    /**
     * Logs the click with the current accounts before the request, then runs it wrapped by the
     * campaign and country step.
     */
    private void doSignupInternal(Single<SignupResult> loginCompletable, String loginType) {
        setRegisteringNow(true);
        AmplitudeEvents.logRegCompleteClick(settings.getAccounts(), loginType);
        compositeDisposable.add(createSignupCompletableWithCampaignChecking(loginCompletable)
                .compose(RxUtils.asyncSingle())
                .subscribe(result -> onSignupSuccess(loginType, result), this::onSignupFailed));
    }

    /**
     * For a new registration with a non-empty install campaign or a non-null country code, updates
     * the profile with whichever is present and then syncs commercial attributes. Example:
     * campaign "" and country "DE" sends only the country code. Existing users skip straight to
     * the result.
     */
    private Single<SignupResult> createSignupCompletableWithCampaignChecking(Single<SignupResult> signupResultSingle) {
        return signupResultSingle
                .flatMap(result -> {
                    if (result.isRegistered()) {
                        String campaign = settings.getInstallCampaign();
                        if ((campaign != null && campaign.length() > 0) || countryCode != null) {
                            ProfileUpdateIntent intent = new ProfileUpdateIntent();
                            if (campaign != null && campaign.length() > 0) {
                                intent.withCampaign(campaign);
                            }
                            if (countryCode != null) {
                                intent.withCountryCode(countryCode);
                            }
                            return usersRepository.updateProfile(settings.getSlug(), intent)
                                    .flatMap(vm -> syncCommercialAttributesCase.sync())
                                    .ignoreElement()
                                    .onErrorComplete()
                                    .andThen(Single.just(result));
                        }
                    }
                    return Single.just(result);
                });
    }

    public void fireTiktokSignupCodeReceived(String code) {
        doSignupInternal(repository.authTiktok(code, false), "tiktok");
    }
}
