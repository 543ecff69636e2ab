/*
 * Uploads the chosen screenshot and game mode to the repository and reports the outcome to the
 * sync view. The update flag, fixed at construction, picks the call: update sends game info for
 * the mode with the image, otherwise a new mobile Warzone account is created from it. Each outcome
 * first clears the uploading flag, then posts the view action: close after an update, nickname
 * entry for a new account, or a parse or generic error. onViewAttached replays the flag, so a
 * recreated fragment shows the overlay while a request is still running.
 */
package com.evnonia.plink.screens.platforms.warzone.mobile;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.AccountGameInfo;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

public class WarzoneMobileSyncPresenter extends BasePresenter<IWarzoneMobileSyncView> {

    private final PlinkRepository repository;
    private final CompositeDisposable compositeDisposable;
    private final boolean update;
    private boolean uploading;

    public WarzoneMobileSyncPresenter(PlinkRepository repository, boolean update) {
        this.compositeDisposable = new CompositeDisposable();
        this.repository = repository;
        this.update = update;
    }

    @Override
    protected void onViewAttached(@NonNull IWarzoneMobileSyncView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        view.showUploading(uploading);
    }

    /**
     * Keeps the flag as well as pushing it, so onViewAttached can restore it on a later view.
     */
    private void setUploading(boolean uploading) {
        this.uploading = uploading;
        callView(view -> view.showUploading(uploading));
    }

    /**
     * type is the fragment's mode tag; in update mode it becomes the game mode of the info,
     * otherwise it is the last argument of account creation, with null in the third.
     */
    public void fireUploadClick(Uri uri, String type) {
        setUploading(true);
        if (update) {
            // The info is built from a fixed identifier string and carries only the mode; no
            // account is picked here.
            AccountGameInfo info = new AccountGameInfo("52dae27a-becd-4e28-aac1-f00782da3878")
                    .setGameMode(type);
            compositeDisposable.add(repository.accountGameInfo(info, uri)
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onScreenUpdated, this::onError));
        }
        else {
            compositeDisposable.add(repository.account(GameSystem.WARZONE_MOBILE.getId(), uri, null, type)
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onAccountCreated, this::onError));
        }
    }

    private void onScreenUpdated(Account account) {
        setUploading(false);
        postResume(IWarzoneMobileSyncView::closeAsUpdated);
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels any running upload, so no success or error callback runs after
        // destruction.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void onError(Throwable e) {
        setUploading(false);
        // Only an error whose message equals this text exactly gets the parse dialog; any other
        // message, or none, goes to the generic handler.
        if ("Cannot parse your input".equals(StringUtils.getErrorMessage(e))) {
            postResume(IWarzoneMobileSyncView::showParceError);
        }
        else {
            postResume(v -> v.showError(e));
        }
    }

    private void onAccountCreated(Account account) {
        setUploading(false);
        postResume(view -> view.goToNicknameEditing(account));
    }
}
