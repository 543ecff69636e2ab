/*
 * Uploads the chosen screenshot through the main repository and turns the result into view
 * commands. With updating set, the image is posted against a fixed AccountGameInfo id per system.
 * Otherwise an account is created for system.getId(). The uploading flag mirrors the request
 * state, so a newly attached view can show the right indicator. Outcomes reach the view through
 * postResume, while indicator changes use callView.
 */
package com.evnonia.plink.screens.platforms.mpubg;

import android.net.Uri;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.AccountGameInfo;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

public class UploadPubgStatsPresenter extends BasePresenter<IUploadPubgStatsView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final PlinkRepository repository = Repository.main();

    private final boolean updating;

    private final GameSystem system;

    /**
     * True from fireImageSelected until onComplete or onError, and replayed to each attached view.
     */
    private boolean uploading;

    public UploadPubgStatsPresenter(GameSystem system, boolean updating) {
        this.updating = updating;
        this.system = system;
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels an in-flight upload, so its callbacks do not run after destruction.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onViewAttached(IUploadPubgStatsView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Replays the current state, so a view recreated mid-upload still shows the loading
        // overlay.
        view.showUploading(uploading);
    }

    public void fireImageSelected(Uri imageUri) {
        setUploading(true);
        // Each system maps to a fixed game-info id. Any other system throws after the indicator
        // has already been turned on.
        if (updating) {
            final String gameInfoId;
            switch (system) {
                case PUBG_NS:
                    gameInfoId = "1d326b48-7c82-45ea-9f99-9e4ff4dd782f";
                    break;
                case M_PUBG:
                    gameInfoId = "1f33760d-5413-4aad-8ba1-d0518bf5e923";
                    break;
                default:
                    throw new IllegalStateException();
            }
            compositeDisposable.add(repository.accountGameInfo(new AccountGameInfo(gameInfoId), imageUri)
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onComplete, this::onError));
        } else {
            compositeDisposable.add(repository.account(system.getId(), imageUri, "1", null)
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onComplete, this::onError));
        }
    }

    private void onError(Throwable e) {
        setUploading(false);
        final String message = StringUtils.getErrorMessage(e);
        // Matched on the exact message text. Any other wording, including a null message, takes
        // the generic error path.
        if ("Cannot parse your input".equals(message)) {
            postResume(IUploadPubgStatsView::showParceError);
        } else {
            postResume(view -> view.showError(e));
        }
    }

    private void onComplete(Account account) {
        setUploading(false);
        // The update flow returns to the caller. The creation flow continues to nickname editing
        // with the returned account.
        if (updating) {
            postResume(IUploadPubgStatsView::closeAsUpdated);
        } else {
            postResume(view -> view.goToNicknameEditing(account));
        }
    }

    private void setUploading(boolean uploading) {
        this.uploading = uploading;
        callView(view -> view.showUploading(uploading));
    }

}
