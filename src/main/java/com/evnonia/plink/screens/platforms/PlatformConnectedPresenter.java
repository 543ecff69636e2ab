/*
 * Deletes one linked account through the main repository, using the account's platform and slug.
 * It runs the call asynchronously and reports the outcome to the attached view. Each subscription
 * is kept in a composite disposable, which is disposed when the presenter is destroyed.
 */
package com.evnonia.plink.screens.platforms;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

class PlatformConnectedPresenter extends BasePresenter<IPlatformConnectedView> {
	private final PlinkRepository repository;
	private final CompositeDisposable compositeDisposable = new CompositeDisposable();
	private final Account account;

	PlatformConnectedPresenter(Account account) {
		this.account = account;
		repository = Repository.main();
	}

	/**
	 * Logs the unlink first, so the event is recorded even when the delete later fails.
	 */
	public void fireDeleteClick() {
		AmplitudeEvents.logGamingAccountUnlink(account.getPlatform());
		compositeDisposable.add(
			repository
				.deleteAccount(
					account.getPlatform(),
					account.getSlug()
				).compose(RxUtils.asyncCompletable())
				.subscribe(
					this::onAccountDeleted,
					this::onDeleteFail
				)
		);
	}

	@Override
	protected void onDestroy() {
		// Disposing drops any delete still in flight, so no callback reaches a destroyed view.
		compositeDisposable.dispose();
		super.onDestroy();
	}

	private void onAccountDeleted() {
		// Closing goes through postResume rather than callView.
		postResume(IPlatformConnectedView::close);
	}

	private void onDeleteFail(Throwable error) {
		// The error is passed unchanged to the view.
		callView(view -> view.showError(error));
	}
}
