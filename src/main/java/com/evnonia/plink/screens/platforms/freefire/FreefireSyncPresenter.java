package com.evnonia.plink.screens.platforms.freefire;

import android.net.Uri;

import com.evnonia.plink.Constants;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.AccountGameInfo;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Runs the screenshot upload for the Free Fire screen. It keeps the uploading flag so that a view
 * that attaches again shows the loading state.
 */
class FreefireSyncPresenter extends BasePresenter<IFreefireSyncView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PlinkRepository repository = Repository.main();
    private final ISettings settings = SettingsInstance.get();
    private final boolean updating;

    private boolean uploading;
    private Account linkedAccount;

    FreefireSyncPresenter(boolean updating) {
        this.updating = updating;
    }

    @Override
    protected void onViewAttached(IFreefireSyncView view, boolean isFirst) {
        super.onViewAttached(view, isFirst);
        // Re-applies the current uploading state to each view that attaches.
        view.showUploading(uploading);
    }

    private void setUploading(boolean uploading) {
        this.uploading = uploading;
        callView(v -> v.showUploading(uploading));
    }

    void fireUploadClick(Uri imageUri) {
        setUploading(true);
        // Updating mode sends the image to accountGameInfo with the Free Fire game id.
        // First-time linking creates the account for the Free Fire game id. Both paths clear the
        // loading state in onAccountCreated or onError.
        if (updating) {
            compositeDisposable.add(
                    repository.accountGameInfo(
                            new AccountGameInfo(Constants.Games.FREEFIRE),
                            imageUri
                    ).compose(RxUtils.asyncSingle())
                            .subscribe(this::onAccountCreated, this::onError)
            );
        } else {
            compositeDisposable.add(
                    repository.account(GameSystem.FREEFIRE.getId(), imageUri)
                            .compose(RxUtils.asyncSingle())
                            .subscribe(this::onAccountCreated, this::onError)
            );
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels any pending upload, so no result handler runs after destroy.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void onError(Throwable error) {
        setUploading(false);
        // This compares the error message text exactly. Any other wording falls through to the
        // generic error handler.
        if ("Cannot parse your input".equals(StringUtils.getErrorMessage(error))) {
            postResume(IFreefireSyncView::showParceError);
        } else {
            postResume(v -> v.showError(error));
        }
    }

    private void onAccountCreated(Account account) {
        // Kept so that fireAllItemsReceived can pass the account on after the analyzing items
        // finish. It stays null until an upload succeeds.
        linkedAccount = account;
        {
            setUploading(false);
            if (updating) {
                //updating mode
                postResume(IFreefireSyncView::closeAsUpdated);
            } else {
                //first connecting mode
                postResume(v -> v.showAccountSynced(account, getTeammatesCount()));
            }
        }
    }

    private int getTeammatesCount() {
        // The teammate count is read from settings when the upload succeeds.
        return settings.findPlatformUsersCount(GameSystem.FREEFIRE.getId());
    }

    void fireAllItemsReceived() {
        postResume(v -> v.goToAccountConnected(linkedAccount));
    }
}
