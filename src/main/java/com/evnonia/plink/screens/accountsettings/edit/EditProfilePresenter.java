/*
 * Loads the signed-in user's full profile when constructed, keeps editable copies of its fields
 * and pushes them to the attached view. The view's fire* calls change those copies and redraw the
 * matching widget, and onViewAttached replays every field so a reattached view shows the same
 * state. Saving sends two profile updates in sequence, first name, gender, birth date and avatar,
 * then communication type and any newly picked languages, and closes the view once both succeed. A
 * referral code is applied on its own request, apart from saving, and every subscription is held
 * in one CompositeDisposable that is disposed in onDestroy.
 */
package com.evnonia.plink.screens.accountsettings.edit;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.Constants;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.ProfileUpdateIntent;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.settings.language.Language;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditProfilePresenter extends BasePresenter<IEditProfileView> {

    private final IUsersRepository usersRepository;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Fixed ISO-style pattern in Locale.US, used both to parse the stored birthdate and to format
     * it back on save, so "1990-05-17" round-trips the same way whatever the device locale.
     */
    private final DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private final PlinkRepository repository;
    private final ISettings settings;

    private FullUserVM user;
    private String userName;
    private Date birthDate;

    private String gender;
    private String communicationType;
    private String referralCode;

    private List<String> languages = new ArrayList<>();
    /**
     * Stays null until the user picks languages, which is how fireSaveClick tells whether
     * languages changed; it holds slugs, while languages holds the codes shown.
     */
    private List<String> changedLanguageSlugs;
    private boolean saving;

    /**
     * A locally picked image; it takes precedence over the stored avatar URL in getDisplayedAvatar
     * and is sent as-is on save.
     */
    private Uri selectedAvatar;

    EditProfilePresenter() {

        usersRepository = Repository.users();
        settings = SettingsInstance.get();

        repository = Repository.main();


        // The load runs on the quick database scheduler and reports on the main thread; until it
        // arrives user is null, the fields are empty and fireSaveClick returns without doing
        // anything.
        compositeDisposable.add(usersRepository.getFullSingle(settings.getSlug(), IUsersRepository.MODE_ANY)
                .subscribeOn(RxUtils.quickDbScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileReceived, this::onProfileGetFail));
    }

    private void onProfileGetFail(Throwable t) {
        callView(view -> view.closeAsError(t));
    }

    @Override
    protected void onViewAttached(IEditProfileView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);

        // Before the profile has loaded these are null values and an empty language list, and
        // onProfileReceived pushes them again once it arrives.
        view.displayUserName(userName);
        view.displayLanguages(languages);
        view.displayGender(gender);
        view.displayCommunicationType(communicationType);
        view.displayAvatar(getDisplayedAvatar());
        view.displayBirthDate(birthDate, getMaxAvailableBirthDate());
        view.displaySaving(saving);
        view.displayReferralCode(referralCode);
    }

    /**
     * Picks the avatar in order: the newly selected URI, then the stored avatar string if it is
     * non-empty, else null so the view shows none.
     */
    private Uri getDisplayedAvatar() {
        if(selectedAvatar != null) return selectedAvatar;
        if(user != null && user.getAvatar() != null && user.getAvatar().length() > 0)
            return Uri.parse(user.getAvatar());

        return null;
    }

    private void onProfileReceived(FullUserVM user) {

        this.user = user;

        // A stored gender of "no" is treated as no choice, so the view gets null and saving then
        // sends null.
        this.gender = "no".equals(user.getGender()) ? null : user.getGender();
        this.communicationType = user.getCommunicationType();
        this.userName = StringUtils.withoutTag(user.getUsername());
        // A missing language list becomes an empty one, so the view always receives a list.
        this.languages = user.getLanguages() != null ? user.getLanguages() : new ArrayList<>();
        try {
            // A missing or empty birthdate gives null, and an unparseable one is caught below and
            // also becomes null, so a bad value never blocks the screen.
            this.birthDate = user.getBirthdate() == null || user.getBirthdate().length() <= 0  ? null : format.parse(user.getBirthdate());
        } catch (ParseException e) {
            this.birthDate = null;
        }

        callView(v -> {

            v.displayAvatar(getDisplayedAvatar());
            v.displayBirthDate(birthDate, getMaxAvailableBirthDate());
            v.displayUserName(userName);
            v.displayGender(gender);
            v.displayCommunicationType(communicationType);
            v.displayLanguages(languages);
        });

    }

    /**
     * Latest date the picker allows: the current moment moved back MIN_AGE_YEARS years, e.g. a
     * value of 18 gives today's date eighteen years ago; it is recomputed on each call.
     */
    private Date getMaxAvailableBirthDate() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -Constants.MIN_AGE_YEARS);

        return c.getTime();
    }

    @Override
    protected void onDestroy() {
        // Disposing first cancels a pending load, save or referral request so none of them calls
        // back into a destroyed presenter.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireAvatarSelected(@NonNull Uri avatar) {
        selectedAvatar = avatar;
        callView(view -> view.displayAvatar(avatar));
    }

    public void fireBirthdaySelected(Date selectedBirthday) {
        this.birthDate = selectedBirthday;
        callView(view  -> view.displayBirthDate(selectedBirthday, getMaxAvailableBirthDate()));
    }

    public void fireCommunicationTypeClick(String communicationType) {
        this.communicationType = communicationType;
        callView(view -> view.displayCommunicationType(communicationType));
    }

    /**
     * Both lists are replaced, not merged: each picked Language adds its code to the displayed
     * list and its slug to the list sent on save.
     */
    public void fireLanguagesSelected(List<Language> languages) {
        changedLanguageSlugs = new ArrayList<>(languages.size());
        this.languages = new ArrayList<>(languages.size());
        for(Language l: languages) {
            this.languages.add(l.getCode());
            this.changedLanguageSlugs.add(l.getSlug());
        }

        callView(view -> view.displayLanguages(this.languages));
    }

    public void fireSaveClick() {
        if(user == null)
            return;

        String birthdayStr = birthDate != null ? format.format(birthDate) : null;

        ProfileUpdateIntent intent = new ProfileUpdateIntent()
                .withCommunicationType(communicationType);

        // Languages are sent only when the user picked them on this screen; otherwise the second
        // update carries just the communication type.
        if(changedLanguageSlugs != null)
            intent.withLanguages(changedLanguageSlugs);


        setSaving(true);

        // andThen starts the second update only after the first completes, so a failure in the
        // first skips the second and goes straight to onSavingFail, while onSaved runs only when
        // both succeed.
        compositeDisposable.add(
                usersRepository.updateProfile(
                        settings.getSlug(),
                        userName,
                        gender,
                        birthdayStr,
                        selectedAvatar
                )
                        .andThen(usersRepository.updateProfile(
                                settings.getSlug(),
                                intent
                        ).ignoreElement())
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(this::onSaved, this::onSavingFail)
        );
    }

    private void setSaving(boolean saving) {
        this.saving = saving;
        callView(view -> view.displaySaving(saving));
    }

    private void onSavingFail(Throwable throwable) {
        setSaving(false);
        callView(view -> view.showError(throwable));
    }

    private void onSaved() {
        setSaving(false);
        callView(IEditProfileView::close);
    }

    /**
     * Only stored, not echoed back, since the text comes from the view's own input field.
     */
    public void fireUserNameChanged(CharSequence newUserName) {
        this.userName = newUserName.toString();
    }

    public void fireGenderSelected(@Nullable String gender) {
        this.gender = gender;
        callView(view -> view.displayGender(gender));
    }

    /**
     * Sent immediately through the main repository, independent of saving; referralCode is set and
     * shown only after the server accepts the code.
     */
    public void fireReferralCodeEntered(CharSequence code) {
        String userCode = code.toString();

        compositeDisposable.add(repository
                .applyReferralCode(userCode)
                .compose(RxUtils.asyncCompletable())
                .subscribe(() -> onReferralApplied(userCode), this::onReferralFailed));
    }

    private void onReferralFailed(Throwable throwable) {
        callView(v -> v.showError(throwable));
    }

    private void onReferralApplied(String code) {
        this.referralCode = code;
        callView(v -> v.displayReferralCode(code));
    }
}
