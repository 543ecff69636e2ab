/*
 * Runs one screenshot upload for a game slug and mode, and reports back to IWarzoneSyncView.
 * fireUploadClick marks the upload as running and sends the request through the repository,
 * composed with RxUtils.asyncSingle. On completion it clears the flag and queues either
 * closeAsUpdated or an error display through postResume. The uploading flag outlives the view, so
 * a reattached view shows the correct overlay.
 */
package com.evnonia.plink.screens.platforms.warzone;

import android.net.Uri;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.AccountGameInfo;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

public class WarzoneSyncPresenter extends BasePresenter<IWarzoneSyncView> {


    private final PlinkRepository repository;
    private final String gameSlug;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Mirrors the overlay state so onViewAttached can restore it on a new view.
     */
    private boolean uploading;
    private final String gameMode;

    public WarzoneSyncPresenter(PlinkRepository repository, String gameSlug, String gameMode) {
        this.repository = repository;
        this.gameSlug = gameSlug;
        this.gameMode = gameMode;
    }

    @Override
    protected void onViewAttached(IWarzoneSyncView view, boolean initialAttach) {
        super.onViewAttached(view, initialAttach);
        view.showUploading(uploading);
    }

    private void setUploading(boolean loading) {
        this.uploading = loading;
        callView(view -> view.showUploading(loading));
    }

    public void fireUploadClick(Uri imageUri) {
        setUploading(true);
        // Kept in compositeDisposable so onDestroy disposes a pending upload.
        compositeDisposable.add(
                repository.accountGameInfo(new AccountGameInfo(gameSlug).setGameMode(gameMode), imageUri)
                        .compose(RxUtils.asyncSingle())
                        .subscribe(this::onScreenUpdated, this::onError));
    }

    private void onScreenUpdated(Account account) {
        setUploading(false);
        postResume(IWarzoneSyncView::closeAsUpdated);
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void onError(Throwable error) {
        setUploading(false);
        // An exact match on this message selects the parse error dialog; any other error goes to
        // showError.
        if ("Cannot parse your input".equals(StringUtils.getErrorMessage(error))) {
            postResume(IWarzoneSyncView::showParceError);
        } else {
            postResume(view -> view.showError(error));
        }
    }
}
