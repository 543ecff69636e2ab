/*
 * Drives the platform-connected screen. When asked at construction it fetches genre statistics for
 * the account's platform. It runs Google, Facebook or TikTok signup through the main repository
 * while keeping a registering flag shown as a loading overlay. On a fresh registration it patches
 * the profile with the install campaign and country, then syncs commercial attributes, ignoring
 * failures of that step. Genres and the flag are kept in fields so onViewAttached can replay them
 * to a re-attached view. All subscriptions sit in one CompositeDisposable that is disposed in
 * onDestroy.
 */
package com.evnonia.plink.screens.login.connected;

import androidx.annotation.Nullable;

import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.ProfileUpdateIntent;
import com.evnonia.plink.content.SignupResult;
import com.evnonia.plink.domain.ISyncCommercialAttributesCase;
import com.evnonia.plink.domain.UseCasesFactory;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.Map;

public class PlatformConnectedPresenter extends BasePresenter<IPlatformConnectedView> {
    /**
     * Holds both the genre request and every signup; disposing it in onDestroy stops their
     * callbacks.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PlinkRepository mainRepository;
    private final IUsersRepository usersRepository;
    private final ISettings settings;
    private final ISyncCommercialAttributesCase syncCommercialAttributesCase;

    private final Account account;
    private final String countryCode;

    /**
     * Replayed in onViewAttached so a view attached mid-signup still shows the overlay.
     */
    private boolean registeringNow;
    /**
     * Stays empty until the genre request succeeds; an empty map hides the chart.
     */
    private Map<String, Integer> genres = Collections.emptyMap();

    public PlatformConnectedPresenter(
            Account account, boolean needGenres, @Nullable String countryCode) {
        super();

        this.account = account;
        this.countryCode = countryCode;
        this.mainRepository = Repository.main();
        this.usersRepository = Repository.users();
        this.settings = SettingsInstance.get();
        this.syncCommercialAttributesCase = UseCasesFactory.getSyncCommercialAttributesCase();

        // Errors from the genre request are ignored, which leaves genres empty and the chart
        // hidden.
        if (needGenres) {
            compositeDisposable.add(
                    ApiFactory.getInstance()
                            .getPlinkService()
                            .ownedGamesGenresStatistics(account.getPlatform())
                            .compose(RxUtils.asyncSingle())
                            .subscribe(this::onGenresReceived, RxUtils.ignore()));
        }
    }

    @Override
    protected void onViewAttached(IPlatformConnectedView view, boolean firstTime) {
        super.onViewAttached(view, firstTime);

        view.displayGenres(genres);
        view.displayRegistration(registeringNow);
    }

    private void setRegisteringNow(boolean flag) {
        this.registeringNow = flag;
        // Stored before notifying so the value also reaches a view that attaches later.
        callView(v -> {v.displayRegistration(flag);});
    }

    /**
     * Wraps the signup single to update the profile with the install campaign and country code
     * after a fresh registration.
     */
    private Single<SignupResult> createSignupCompletableWithCampaignChecking(Single<SignupResult> completable) {
        return completable
                .flatMap(res -> {
                    // A login to an existing account passes through unchanged. For example, a
                    // fresh registration with campaign "" and countryCode "US" builds an intent
                    // carrying only the country code, while null plus "" skips the update
                    // entirely.
                    if (!res.isRegistered()) {
                        return Single.just(res);
                    }

                    final String campaign = settings.getInstallCampaign();

                    if ((campaign == null || campaign.length() <= 0) && this.countryCode == null) {
                        return Single.just(res);
                    }

                    final ProfileUpdateIntent intent = new ProfileUpdateIntent();

                    if (campaign != null && campaign.length() > 0) {
                        intent.withCampaign(campaign);
                    }

                    if (this.countryCode != null) {
                        intent.withCountryCode(this.countryCode);
                    }

                    // Updates the profile, then syncs commercial attributes. onErrorComplete
                    // swallows a failure in either step, so signup still counts as successful.
                    final Completable updateProfileDelayed = usersRepository
                        .updateProfile(settings.getSlug(), intent)
                        .flatMap((vm) -> syncCommercialAttributesCase.sync())
                        .ignoreElement()
                        .onErrorComplete();

                    // The original signup result is emitted only after the profile update has
                    // finished or failed.
                    return updateProfileDelayed.andThen(Single.just(res));
                });
    }

    private void onGenresReceived(Map<String, Integer> genres) {
        // Cached so onViewAttached can show it to a view that is re-attached.
        this.genres = genres;
        callView(v -> {v.displayGenres(genres);});
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireFacebookTokenFound(String fbToken) {
        // Facebook signup, tagged "fb" for analytics.
        final Single<SignupResult> task = mainRepository.authFacebook(fbToken, false);
        doSignupInternal(task, "fb");
    }

    private void onSignupFailed(Throwable ex) {
        // Clears the overlay before the error is shown.
        this.setRegisteringNow(false);

        callView((v) -> {
            v.showError(ex);
        });
    }

    private void onSignupSuccess(String method, SignupResult result) {
        this.setRegisteringNow(false);

        // A signup event is logged only for new registrations, but navigation happens in both
        // cases. Navigation goes through postResume and not callView.
        if (result.isRegistered()) {
            AmplitudeEvents.logSignUp(method, settings.getAccounts());
        }

        postResume((v) -> {
            v.goToLogged(result.isRegistered());
        });
    }

    /**
     * Shared path for all three providers: turn the overlay on, log the click, then run the
     * campaign-wrapped signup asynchronously. Both the success and failure handlers clear the
     * flag.
     */
    private void doSignupInternal(Single<SignupResult> single, String method) {
        setRegisteringNow(true);
        AmplitudeEvents.logRegCompleteClick(settings.getAccounts(), method);

        compositeDisposable.add(
                createSignupCompletableWithCampaignChecking(single)
                        .compose(RxUtils.asyncSingle())
                        .subscribe((res) -> {
                            onSignupSuccess(method, res);
                        }, this::onSignupFailed));
    }

    public void fireGoogleTokenReceived(String authToken) {
        // Google signup with the server auth code, tagged "google".
        final Single<SignupResult> task = mainRepository.authGoogle(authToken, false);
        doSignupInternal(task, "google");
    }

    public void fireTiktokAuthCodeReceived(String authCode) {
        // TikTok signup with the code taken from the broadcast, tagged "tiktok".
        final Single<SignupResult> task = mainRepository.authTiktok(authCode, false);
        doSignupInternal(task, "tiktok");
    }
}
