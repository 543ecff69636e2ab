/*
 * Loads the full user for the slug held in settings when constructed and shows the stored motto in
 * the editor; if the load fails, the screen is closed with the error. Edits only update the motto
 * field, and saving sends it to the users repository and closes the screen on success. The
 * fetching and saving flags set the loading indicator when a view attaches and block a save while
 * either request runs.
 */
package com.evnonia.plink.screens.accountsettings.motto;

import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

class MottoPresenter extends BasePresenter<IMottoView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IUsersRepository usersRepository = Repository.users();
    private final ISettings settings = SettingsInstance.get();

    private String motto;
    private boolean fetching;
    private boolean saving;

    MottoPresenter() {
        fetch();
    }

    void fireMottoEdited(CharSequence s) {
        motto = s != null ? s.toString() : null;
    }

    private void fetch() {
        fetching = true;
        callView(v -> v.displayLoading(true));
        // Only the first emission of getFull is used; an empty source fails into onCurrentGetFail.
        compositeDisposable.add(usersRepository
                .getFull(settings.getSlug(), IUsersRepository.MODE_ACTUAL)
                .firstOrError()
                .compose(RxUtils.<FullUserVM>asyncSingle())
                .subscribe(this::onCurrentReceived, this::onCurrentGetFail));
    }

    private void onCurrentGetFail(Throwable error) {
        fetching = false;
        postResume(v -> v.closeWithError(error));
    }

    private void onCurrentReceived(FullUserVM full) {
        this.motto = full.getMotto();
        fetching = false;
        callView(v -> {
            v.displayLoading(false);
            v.displayEditorMotto(this.motto);
        });
    }

    @Override
    protected void onViewAttached(IMottoView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Each attached view takes its loading state from the flags, so the indicator stays up
        // while a request is still running.
        view.displayLoading(saving || fetching);
    }

    void fireSaveClick() {
        // A save click during a fetch or save is ignored without a message, and there is no length
        // check before sending.
        if (!fetching && !saving) {
            saving = true;
            callView(v -> v.displayLoading(true));
            // A null or blank motto is sent as null, anything else trimmed. Example: "  hi " is
            // sent as "hi".
            String m = motto == null || motto.trim().length() == 0 ? null : motto.trim();
            compositeDisposable.add(usersRepository
                    .changeMotto(m)
                    .compose(RxUtils.<Void>asyncCompletable())
                    .subscribe(this::onSaved, this::onSavingFail));
        }
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void onSaved() {
        saving = false;
        callView(v -> v.displayLoading(false));
        postResume(IMottoView::close);
    }

    private void onSavingFail(Throwable error) {
        saving = false;
        // Any failure is shown and the screen stays open with the entered text.
        callView(v -> {
            v.displayLoading(false);
            v.displayError(error);
        });
    }
}
