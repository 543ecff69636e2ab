/*
 * Loads the full user for the slug held in settings as soon as it is constructed, then shows the
 * stored personal link in the editor and as the current link. Edits only update the personalLink
 * field; saving checks it, sends the trimmed value to the users repository and closes the screen
 * on success. The fetching and saving flags set the loading indicator when a view attaches and
 * keep a save from starting while either request runs. Both requests are held in one
 * CompositeDisposable that is disposed when the presenter is destroyed.
 */
package com.evnonia.plink.screens.accountsettings.link;

import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.net.HttpURLConnection;

class PersonalLinkPresenter extends BasePresenter<IPersonalLinkView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IUsersRepository usersRepository = Repository.users();
    private final ISettings settings = SettingsInstance.get();

    private String personalLink;
    private boolean fetching;
    private boolean saving;

    PersonalLinkPresenter() {
        fetch();
    }

    void fireLinkEdited(CharSequence s) {
        personalLink = s != null ? s.toString() : null;
    }

    private void fetch() {
        fetching = true;
        callView(v -> v.displayLoading(true));
        // firstOrError keeps only the first emission of getFull, so later updates are not shown;
        // an empty source ends in onCurrentGetFail.
        compositeDisposable.add(usersRepository
                .getFull(settings.getSlug(), IUsersRepository.MODE_ACTUAL)
                .firstOrError()
                .compose(RxUtils.<FullUserVM>asyncSingle())
                .subscribe(this::onCurrentReceived, this::onCurrentGetFail));
    }

    private void onCurrentGetFail(Throwable error) {
        fetching = false;
        // A failed load closes the screen, passing the error so it can be reported first.
        postResume(v -> v.closeWithError(error));
    }

    private void onCurrentReceived(FullUserVM full) {
        this.personalLink = full.getPersonalLink();
        fetching = false;
        callView(v -> {
            v.displayLoading(false);
            v.displayEditorLink(this.personalLink);
            v.displayCurrentLink("profile.example/user/" + StringUtils.firstNonEmptyString(this.personalLink, full.getSlug()));
        });
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onViewAttached(IPersonalLinkView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Each attached view takes its loading state from the flags, so it shows the indicator
        // while a fetch or save is still running.
        view.displayLoading(saving || fetching);
    }

    void fireSaveClick() {
        // The length check counts trimmed characters and runs even while a request is in flight.
        // Example: "  ab " trims to "ab", length 2, and shows the length error.
        if (OtherUtils.isEmpty(personalLink) || personalLink.trim().length() < 3) {
            callView(IPersonalLinkView::displayMinLenghtError);
        } else if (!fetching && !saving) {
            saving = true;
            callView(v -> v.displayLoading(true));
            compositeDisposable.add(usersRepository
                    .changePersonalLink(personalLink.trim())
                    .compose(RxUtils.<Void>asyncCompletable())
                    .subscribe(this::onSaved, this::onSavingFail));
        }
    }

    private void onSaved() {
        saving = false;
        callView(v -> v.displayLoading(false));
        postResume(IPersonalLinkView::close);
    }

    private void onSavingFail(Throwable error) {
        saving = false;
        callView(v -> v.displayLoading(false));
        // A 400 response is treated as the link already being used; any other failure goes to
        // displayError and the screen stays open.
        if (StringUtils.getErrorCode(error) == HttpURLConnection.HTTP_BAD_REQUEST) {
            callView(IPersonalLinkView::displayLinkAlreadyUsedError);
        } else {
            callView(v -> v.displayError(error));
        }
    }
}
