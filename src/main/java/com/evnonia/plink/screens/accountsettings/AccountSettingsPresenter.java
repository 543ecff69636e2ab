/*
 * Backs the account settings screen. It loads the current user's full profile by the slug from
 * settings, keeps it in the profile field, and pushes each field to the attached view. Two
 * subscriptions started in the constructor both end in onProfileReceived: a one-time fetch, and a
 * stream of changes filtered to the same slug, so edits saved elsewhere also refresh the screen.
 * Each fire method sends one change to IUsersRepository, most of them wrapped by withLoading and
 * finished by onChangesSaved or handleError, and several also update analytics user properties.
 * Every subscription goes into one CompositeDisposable that onDestroy clears.
 */
package com.evnonia.plink.screens.accountsettings;

import android.net.Uri;

import com.amplitude.api.Identify;
import com.evnonia.plink.Constants;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.ProfileUpdateIntent;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.TimeUtil;

import io.reactivex.CompletableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AccountSettingsPresenter extends BasePresenter<IAccountSettingsView> {
    /**
     * Holds every subscription this presenter starts. Clearing it in onDestroy disposes them, so
     * pending repository work stops calling back into the presenter.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IUsersRepository usersRepository;
    private final ISettings settings;
    /**
     * Birthdates are stored and sent as yyyy-MM-dd text. Locale.US keeps formatting and parsing
     * the same whatever the device locale is.
     */
    private final DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Read once at construction. Every update call except fireCommunicationTypeClick uses this
     * value rather than reading settings again.
     */
    private final String slug;
    /**
     * Latest profile from either the fetch or the change stream. It is null until the first one
     * arrives, and until then the edit-click methods do nothing.
     */
    private FullUserVM profile;

    AccountSettingsPresenter(ComponentProvider componentProvider) {
        usersRepository = componentProvider.provide(IUsersRepository.class);
        settings = componentProvider.provide(ISettings.class);
        slug = settings.getSlug();

        // Keeps the screen current when the repository reports a change to this user. Changes for
        // other slugs are dropped, and an error is ignored, which ends the stream.
        compositeDisposable.add(usersRepository.observeFullUserChanges()
                .filter(fullUserVM -> slug.equals(fullUserVM.getSlug()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserChanged, RxUtils.ignore())
        );

        // Initial load on the quick database scheduler, delivered on the main thread. A failure is
        // shown on the view as an error.
        compositeDisposable.add(usersRepository.getFull(slug, IUsersRepository.MODE_ANY)
                .subscribeOn(RxUtils.quickDbScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileReceived, this::onProfileGetFail)
        );
    }

    private void onUserChanged(FullUserVM fullUserVM) {
        onProfileReceived(fullUserVM);
    }

    private void onProfileGetFail(Throwable throwable) {
        callView(view -> view.showError(throwable));
    }

    @Override
    protected void onViewAttached(IAccountSettingsView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // A view attached after the profile has arrived gets the cached copy here; otherwise
        // onProfileReceived displays it when the data comes.
        if (profile != null) {
            displayProfile(view, profile);
        }
    }

    private void displayProfile(IAccountSettingsView view, FullUserVM profile) {
        view.displayUsername(profile.getUsername());
        view.displayAvatar(profile.getAvatar());
        view.displayGender(profile.getGender());

        try {
            // A missing birthdate shows as null, and text that does not match yyyy-MM-dd is caught
            // below and also shows as null, so a bad value never breaks the rest of the display.
            Date birthdate = profile.getBirthdate() != null ? format.parse(profile.getBirthdate()) : null;
            view.displayBirthdate(birthdate);
        } catch (ParseException e) {
            view.displayBirthdate(null);
        }

        // The tag is the text after the first '#': for "name#1234" the split gives ["name",
        // "1234"], and index 1 is "1234".
        view.displayTag(profile.getUsername().split("#")[1], profile.isPremium());
        view.displayCommunication(profile.getCommunicationType());
        view.displayCountryFlag(profile.getCountryCode(), settings.getCountryFlagTemplate());
        view.displayProfileLink(profile.getPersonalLink());
        view.displayMotto(profile.getMotto(), profile.isPremium());
        view.displayEffectiveness(profile.calculateEffectiveness());
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are disposed before the base class tears down, so no result arrives during
        // or after destruction.
        compositeDisposable.clear();
        super.onDestroy();
    }

    void fireAvatarSelected(Uri avatarUri) {
        // A null URI means the avatar was removed, so it goes to deleteAvatar instead of an
        // upload.
        if (avatarUri != null) {
            compositeDisposable.add(usersRepository.updateProfile(slug, null, null, null, avatarUri)
                    .compose(RxUtils.asyncCompletable())
                    .compose(withLoading())
                    .subscribe(this::onChangesSaved, this::handleError)
            );
        } else {
            compositeDisposable.add(usersRepository.deleteAvatar(slug)
                    .compose(RxUtils.asyncCompletable())
                    .compose(withLoading())
                    .subscribe(this::onChangesSaved, this::handleError)
            );
        }
    }

    private void onProfileReceived(FullUserVM fullUserVM) {
        // Stored before display so that a view attached later still receives this profile through
        // onViewAttached.
        this.profile = fullUserVM;
        callView(view -> displayProfile(view, fullUserVM));
    }

    public FullUserVM getProfile() {
        return profile;
    }

    private void handleError(Throwable throwable) {
        callView(view -> view.showError(throwable));
    }

    private void onChangesSaved() {
        AmplitudeEvents.logProfileUpdated();
        callView(IAccountSettingsView::displayChangesSaved);
    }

    /**
     * Shows the loading indicator on subscribe and hides it on both completion and error, because
     * doOnEvent receives both (its throwable is null on completion). A doOnComplete placed after
     * this transformer, as in the gender and birthday methods, runs after the indicator is already
     * hidden.
     */
    private CompletableTransformer withLoading() {
        return completable -> completable
                .doOnSubscribe(disposable -> {
                    callView(ILoadingView::showLoading);
                })
                .doOnEvent(throwable -> {
                    callView(ILoadingView::hideLoading);
                });
    }

    void fireNicknameSaveClick(CharSequence username) {
        // Null input stays null, and other input loses surrounding spaces before it is compared
        // and sent.
        String trimmed = username != null ? username.toString().trim() : null;

        // An unchanged nickname (the input matches the stored username passed through
        // StringUtils.withoutTag) reports success without a request. While profile is still null,
        // the update is always sent.
        if (profile != null && StringUtils.withoutTag(profile.getUsername()).equals(trimmed)) {
            // nothing changed;
            callView(IAccountSettingsView::displayChangesSaved);
            return;
        }

        // The Single emits the saved user, whose username feeds the analytics Nickname property.
        // ignoreElement then turns it into a Completable, because withLoading only transforms
        // Completables.
        compositeDisposable.add(usersRepository.updateProfile(slug, new ProfileUpdateIntent().withUsername(trimmed))
                .compose(RxUtils.asyncSingle())
                .doOnSuccess(fullUserVM -> AmplitudeEvents.sendIdentify(new Identify()
                        .set("Nickname", fullUserVM.getUsername())))
                .ignoreElement()
                .compose(withLoading())
                .subscribe(this::onChangesSaved, this::handleError)
        );
    }

    void fireNicknameEditClick() {
        if (profile != null) {
            // For "name#1234" the '#' is at index 4, and substring(0, 4) gives "name", so the
            // editor opens without the tag.
            final int tagIndex = profile.getUsername()
                    .indexOf("#");

            callView(view -> view.showNicknameEditing(profile.getUsername()
                    .substring(0, tagIndex)));
        }
    }

    void fireBirthdayEditClick() {
        if (profile != null) {
            // The latest date that can be picked is today minus Constants.MIN_AGE_YEARS years. It
            // is also the initial selection when no birthdate is stored or the stored text fails
            // to parse.
            Calendar maxDateToPick = Calendar.getInstance();
            maxDateToPick.add(Calendar.YEAR, -Constants.MIN_AGE_YEARS);

            Date maxDate = maxDateToPick.getTime();

            if (OtherUtils.nonEmpty(profile.getBirthdate())) {
                try {
                    Date birthDate = format.parse(profile.getBirthdate());
                    callView(view -> view.showBirthDaySelection(birthDate, maxDate));
                } catch (Exception ignored) {
                    callView(view -> view.showBirthDaySelection(maxDate, maxDate));
                }
            } else {
                callView(view -> view.showBirthDaySelection(maxDate, maxDate));
            }
        }
    }

    void fireGenderSelected(String genderId) {
        compositeDisposable.add(usersRepository.updateProfile(slug, null, genderId, null, null)
                .compose(RxUtils.asyncCompletable())
                .compose(withLoading())
                .doOnComplete(() -> {
                    // "no" clears the gender, so the analytics property is removed rather than set
                    // to that value.
                    if ("no".equals(genderId)) {
                        AmplitudeEvents.sendIdentify(new Identify()
                                .unset("Gender"));
                    } else {
                        AmplitudeEvents.sendIdentify(new Identify()
                                .set("Gender", genderId));
                    }
                })
                .subscribe(this::onChangesSaved, this::handleError)
        );
    }

    void fireBirthdaySelected(Date selected) {
        // Formatted once, so the same yyyy-MM-dd text goes to the repository and to the
        // approximate age calculation.
        String formatted = format.format(selected);
        compositeDisposable.add(usersRepository.updateProfile(slug, new ProfileUpdateIntent().setBirthDate(formatted))
                .ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .compose(withLoading())
                .doOnComplete(() -> {
                    Identify identify = new Identify()
                            .set("Birth date", format.format(selected));

                    // Age is set only when TimeUtil returns a value. When it returns null, this
                    // identify leaves any earlier Age property untouched.
                    Integer age = TimeUtil.calculateApproximateAge(formatted);
                    if (age != null) {
                        identify.set("Age", age.intValue());
                    }

                    AmplitudeEvents.sendIdentify(identify);
                })
                .subscribe(this::onChangesSaved, this::handleError)
        );
    }

    public void fireCommunicationTypeClick(String communicationType) {
        // Unlike the other updates, this shows no loading state, ignores the returned user and
        // skips onChangesSaved; only errors reach the view.
        compositeDisposable.add(usersRepository.updateProfile(settings.getSlug(),
                new ProfileUpdateIntent().withCommunicationType(communicationType))
                .compose(RxUtils.asyncSingle())
                .subscribe(RxUtils.ignore(), this::handleError)
        );
    }

    public void fireBirthdayDeleteClick() {
        // A null birth date in the intent clears it, and both analytics properties derived from it
        // are unset together.
        compositeDisposable.add(usersRepository.updateProfile(slug, new ProfileUpdateIntent().setBirthDate(null))
                .ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .compose(withLoading())
                .doOnComplete(() -> AmplitudeEvents.sendIdentify(new Identify()
                        .unset("Birth date")
                        .unset("Age")))
                .subscribe(this::onChangesSaved, this::handleError)
        );
    }

    public void fireAudioIntroDelete() {
        // Passing null as the audio intro removes it. No loading indicator is shown, and only the
        // analytics event follows success.
        compositeDisposable.add(usersRepository.updateAudioIntro(slug, null)
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onAudioIntroDeleted, this::handleError)
        );
    }

    private void onAudioIntroDeleted() {
        AmplitudeEvents.logAudioDeleted("settings");
    }
}
