/*
 * Loads the current user's full profile and desktop online state as soon as it is constructed,
 * caches both, and pushes them to whichever SettingsView is attached. onViewAttached replays the
 * cached values, so a recreated view is filled without new requests, while the change stream keeps
 * the screen current. Privacy updates from the view go through changePrivacy, and onDestroy
 * disposes every subscription, including pending updates.
 */
package com.evnonia.plink.screens.settings;

import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.ProfileSettingsUpdate;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class SettingsPresenter extends BasePresenter<SettingsView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IUsersRepository usersRepository = Repository.users();
    private final ISettings settings = SettingsInstance.get();
    private FullUserVM profile;
    /**
     * Boxed so that null means no value has arrived yet, which is distinct from offline;
     * onViewAttached skips it while it is null.
     */
    private Boolean online;

    SettingsPresenter() {
        final String slug = settings.getSlug();

        // The first stream takes one profile value, so a source that completes empty ends in an
        // error sent to handleError. The change stream keeps only events for the same slug, and
        // desktop errors become false instead of reaching the view.
        compositeDisposable.addAll(
                usersRepository.getFull(slug, IUsersRepository.MODE_ANY).firstOrError().compose(RxUtils.asyncSingle())
                        .subscribe(this::onProfileReceived, this::handleError),

                usersRepository.observeFullUserChanges()
                        .filter(fullUserVM -> fullUserVM.getSlug().equals(slug))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onProfileUpdated, RxUtils.ignore()),

                usersRepository.observeOnlineDesktops().map(OtherUtils::nonEmpty).onErrorReturnItem(false)
                        .compose(RxUtils.<Boolean>async())
                        .subscribe(this::onDesktopOnlineReceived, RxUtils.ignore())
        );
    }

    private void onProfileUpdated(FullUserVM user) {
        profile = user;
        callView(view -> {
            view.showProfile(profile, settings.getCountryFlagTemplate());
            view.setProAccountItemVisible(isPremiumItemVisible());
        });
    }

    /**
     * False while no profile has loaded, so the pro row stays hidden until the profile is known.
     */
    private boolean isPremiumItemVisible() {
        return profile != null && !profile.isPremium();
    }

    private void onDesktopOnlineReceived(boolean isOnline) {
        online = isOnline;
        callView(view -> view.showDesktopOnline(isOnline));
    }

    @Override
    protected void onViewAttached(SettingsView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        view.setProAccountItemVisible(isPremiumItemVisible());
        if (online != null) view.showDesktopOnline(online);
        if (profile != null) {
            view.showProfile(
                    profile,
                    settings.getCountryFlagTemplate()
            );
        }
    }

    private void handleError(Throwable error) {
        callView(view -> view.showError(error));
    }

    private void onProfileReceived(FullUserVM profileVM) {
        profile = profileVM;
        callView(view -> {
            view.showProfile(profileVM, settings.getCountryFlagTemplate());
            view.setProAccountItemVisible(isPremiumItemVisible());
        });
    }

    void changeWhoCanMessage(String who) {
        changePrivacy(new ProfileSettingsUpdate().setWhoCanMessage(who));
    }

    void changeWhoCanCall(String who) {
        changePrivacy(new ProfileSettingsUpdate().setWhoCanCall(who));
    }

    void fireMatchingChatCreationDisabled(boolean disabled) {
        changePrivacy(new ProfileSettingsUpdate().setMatchingChatCreationDisabled(disabled));
    }

    /**
     * Success is ignored, so the displayed values change only when an updated profile arrives
     * through the change stream; failures go to the view's showError.
     */
    private void changePrivacy(ProfileSettingsUpdate update) {
        compositeDisposable.add(
                usersRepository.changeSettings(update).compose(RxUtils.asyncCompletable())
                        .subscribe(RxUtils.dummy(), this::handleError));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void changeWhoCanMention(String who) {
        changePrivacy(new ProfileSettingsUpdate().setWhoCanMention(who));
    }

    public void changeWhoCanAddToSquad(String who) {
        changePrivacy(new ProfileSettingsUpdate().setWhoCanInviteToSquad(who));
    }

}
