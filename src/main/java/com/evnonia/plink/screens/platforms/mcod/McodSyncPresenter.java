/*
 * Uploads a picked screenshot uri through the main repository and reports the outcome to the sync
 * view. In update mode, the uri is sent with a fixed AccountGameInfo and success closes the
 * screen. Otherwise a new account is requested for this game system, and success opens nickname
 * editing with that account. An uploading flag is kept here so that a re-attached view gets the
 * current overlay state. Results and errors reach the view through postResume. Pending requests
 * are disposed when the presenter is destroyed.
 */
package com.evnonia.plink.screens.platforms.mcod;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.AccountGameInfo;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

public class McodSyncPresenter extends BasePresenter<IMcodSyncView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PlinkRepository repository = Repository.main();

    /**
     * The flag lives in the presenter rather than the view so it survives view re-attachment and
     * is replayed in onViewAttached.
     */
    private boolean uploading;
    private final boolean update;

    public McodSyncPresenter(boolean update) {
        this.update = update;
    }

    @Override
    protected void onViewAttached(@NonNull IMcodSyncView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);

        view.showUploading(uploading);
    }

    private void setUploading(boolean uploading) {
        this.uploading = uploading;
        callView(v -> v.showUploading(uploading));
    }

    /**
     * Uploading is set before subscribing so the overlay appears at once. Each branch clears it in
     * both its success and its error handler.
     */
    public void fireUploadClick(Uri uri) {
        setUploading(true);

        if (update) {
            // The Account returned here is not used; reaching this handler is the success signal.
            compositeDisposable.add(repository.accountGameInfo(new AccountGameInfo("d3be6261-c038-4943-b2b3-5126bcce450c"), uri)
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onScreenUpdated, this::onError));
        } else {
            compositeDisposable.add(repository.account(GameSystem.M_COD.getId(), uri)
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onAccountCreated, this::onError));
        }
    }

    private void onScreenUpdated(Account account) {
        setUploading(false);
        postResume(IMcodSyncView::closeAsSuccess);
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels any upload still running, so its handlers do not fire after
        // destruction.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void onError(Throwable throwable) {
        setUploading(false);
        // The extracted message must equal this text exactly. Any other message, including null,
        // falls through to the general error display.
        if ("Cannot parse your input".equals(StringUtils.getErrorMessage(throwable))){
            postResume(IMcodSyncView::showParceError);
        } else {
            postResume(v -> v.showError(throwable));
        }
    }

    private void onAccountCreated(Account account) {
        setUploading(false);

        postResume(v -> v.goToNicknameEditing(account));
    }
}
