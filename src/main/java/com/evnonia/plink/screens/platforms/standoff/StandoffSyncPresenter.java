/*
 * Uploads a screenshot through the repository, depending on the update flag. With the flag set, it
 * refreshes account game info and closes the screen. Without it, it creates a new account and
 * moves to nickname editing. The uploading flag lives in the presenter and is replayed to each
 * attached view. Every result clears the flag and posts exactly one view call. Subscriptions are
 * disposed in onDestroy.
 */
package com.evnonia.plink.screens.platforms.standoff;

import android.net.Uri;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.AccountGameInfo;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

public class StandoffSyncPresenter extends BasePresenter<IStandoffSyncView> {

	private final CompositeDisposable compositeDisposable = new CompositeDisposable();
	private final PlinkRepository repository;
	private final boolean update;
	/**
	 * Mirrors the view's loading layout: true when an upload starts, false on any result.
	 */
	private boolean uploading;

	public StandoffSyncPresenter(PlinkRepository repository, boolean update) {
		this.repository = repository;
		this.update = update;
	}

	@Override
	protected void onViewAttached(final IStandoffSyncView view, boolean firstAttach) {
		super.onViewAttached(view, firstAttach);
		// Replays the current flag, so a view attached during an upload shows the loading layout.
		view.showUploading(uploading);
	}

	private void setUploading(boolean uploading) {
		this.uploading = uploading;
		callView(view -> view.showUploading(uploading));
	}

	public void fireUploadClick(Uri imageUri) {
		setUploading(true);
		if (update) {
			// The update path sends an AccountGameInfo holding a fixed identifier along with the
			// image. Its success closes the screen instead of opening nickname editing.
			compositeDisposable.add(repository.accountGameInfo(new AccountGameInfo("3a9c9f90-d9e6-4495-bdc5-b3723d800443"), imageUri)
					.compose(RxUtils.asyncSingle())
					.subscribe(this::onScreenUpdated, this::onError));
		} else {
			compositeDisposable.add(repository.account(GameSystem.STANDOFF2.getId(), imageUri)
					.compose(RxUtils.asyncSingle())
					.subscribe(this::onAccountCreated, this::onError));
		}
	}

	private void onScreenUpdated(Account account) {
		setUploading(false);
		postResume(IStandoffSyncView::closeAsUpdated);
	}

	@Override
	protected void onDestroy() {
		compositeDisposable.dispose();
		super.onDestroy();
	}

	private void onError(Throwable throwable) {
		setUploading(false);
		String message = StringUtils.getErrorMessage(throwable);
		// Only an exact, case-sensitive match of this message shows the parse-error dialog. Any
		// other message, including a different case, goes to showError.
		String stParseError = "Cannot parse your input";
		if (stParseError.equals(message)) {
			postResume(IStandoffSyncView::showParceError);
		} else {
			postResume(view -> view.showError(throwable));
		}
	}

	private void onAccountCreated(Account account) {
		setUploading(false);
		// The created account is passed on to the nickname editor.
		postResume(view -> view.goToNicknameEditing(account));
	}
}
