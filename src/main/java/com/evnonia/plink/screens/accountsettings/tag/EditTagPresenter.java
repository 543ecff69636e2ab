/*
 * Keeps the edit-tag state while views attach and detach. The constructor loads the current user
 * by the stored slug, takes the tag from the username and pushes it to the view. Text edits
 * overwrite the held tag, and a save click validates it and sends it to the users repository. The
 * fetching and saving flags track requests in flight. They set the loading state on each attach
 * and block a save while either is running. All subscriptions go into one composite disposable.
 */
package com.evnonia.plink.screens.accountsettings.tag;

import androidx.annotation.NonNull;

import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.net.HttpURLConnection;

class EditTagPresenter extends BasePresenter<IEditTagView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IUsersRepository usersRepository = Repository.users();
    private final ISettings settings = SettingsInstance.get();

    /**
     * Null until the fetch succeeds or the user types. It may hold surrounding spaces, which are
     * trimmed only when validating and saving.
     */
    private String tag;
    private boolean fetching;
    private boolean saving;

    EditTagPresenter() {
        // The fetch starts before any view is attached, so the fetching flag lets onViewAttached
        // show loading on a view that attaches later.
        fetch();
    }

    void fireTagEdited(CharSequence s) {
        this.tag = s != null ? s.toString() : null;
    }

    private void fetch() {
        this.fetching = true;
        callView(mvpView -> mvpView.displayLoading(true));
        compositeDisposable.add(usersRepository
                .getFull(settings.getSlug(), IUsersRepository.MODE_ACTUAL)
                .firstOrError()
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onCurrentReceived, this::onCurrentGetFail)
        );
    }

    private void onCurrentGetFail(Throwable throwable) {
        fetching = false;
        // A failed load leaves the screen, with the error handed to closeWithError through
        // postResume rather than callView.
        postResume(mvpView -> {
            mvpView.closeWithError(throwable);
        });
    }

    private void onCurrentReceived(@NonNull FullUserVM fullUserVM) {
        tag = OtherUtils.findTag(fullUserVM.getUsername());

        fetching = false;
        callView(mvpView -> {
            mvpView.displayLoading(false);
            mvpView.displayEditorTag(tag);
        });
    }


    @Override
    protected void onViewAttached(IEditTagView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Restores the loading overlay on every attach from the two in-flight flags.
        view.displayLoading(saving || fetching);
    }

    /**
     * Validation runs before the in-flight check, so an invalid tag shows the length error even
     * during a request. For example " ab " trims to length 2 and fails, while " abcd " trims to
     * length 4 and is sent as "abcd".
     */
    void fireSaveClick() {
        // A tag must be exactly 4 characters long
        if (OtherUtils.isEmpty(tag) || tag.trim().length() != 4) {
            callView(IEditTagView::displayMinLenghtError);
            return;
        }

        // Clicks during the initial fetch or a running save are ignored, so only one changeTag
        // request runs at a time.
        if (!fetching && !saving) {
            saving = true;
            callView(mvpView -> mvpView.displayLoading(true));
            compositeDisposable.add(usersRepository.changeTag(tag.trim())
                    .compose(RxUtils.asyncCompletable())
                    .subscribe(this::onSaved, this::onSavingFail)
            );
        }
    }

    private void onSaved() {
        AmplitudeEvents.logProHashtagChange();

        saving = false;
        callView(mvpView -> mvpView.displayLoading(false));

        // After loading is hidden, close is posted through postResume.
        postResume(IEditTagView::close);
    }

    private void onSavingFail(Throwable throwable) {
        saving = false;
        callView(mvpView -> mvpView.displayLoading(false));

        // A 400 response is shown inline as a tag error; any other code goes to the general error
        // handler.
        int errorCode = StringUtils.getErrorCode(throwable);
        if (errorCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            callView(mvpView -> mvpView.displayTagError(throwable));
        } else {
            callView(mvpView -> mvpView.displayError(throwable));
        }
    }

}
