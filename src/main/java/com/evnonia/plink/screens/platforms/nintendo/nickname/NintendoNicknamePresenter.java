/*
 * Links a Nintendo account by nickname and relays the outcome to the view. sendPlatformInfo saves
 * the account asynchronously and keeps the saving flag, and with it the loading state, on until
 * success or failure. Success stores the linked account and posts setAccountInfoSuccess. Failure
 * checks for a "user not found" message. While a view is attached, it acts as a push interceptor
 * for Nintendo games-added and achievements messages, and a games-added message also fetches the
 * first 30 games. All subscriptions live in compositeDisposable and are cleared in onDestroy.
 */
package com.evnonia.plink.screens.platforms.nintendo.nickname;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.services.PushInterceptor;
import com.evnonia.plink.services.PushMessagesBuffer;
import com.evnonia.plink.services.push.AchievementsMessage;
import com.evnonia.plink.services.push.GamesAddedMessage;
import com.evnonia.plink.services.push.PushMessage;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

public class NintendoNicknamePresenter extends BasePresenter<INintendoNicknameView> implements PushInterceptor {

	private final CompositeDisposable compositeDisposable = new CompositeDisposable();
	private final ISettings settings = SettingsInstance.get();
	private final IGamesRepository gamesRepository = Repository.games();
	private final PlinkRepository repository = Repository.main();
	/**
	 * True from the start of a save until success or failure; handleBackClick reads it.
	 */
	private boolean saving;
	/**
	 * Null until a save succeeds; later handed to goToPlatformConnected.
	 */
	private Account linkedAccount;

	NintendoNicknamePresenter() {
	}
	
	public void sendPlatformInfo(String nickname) {
		// Null passes through untouched; otherwise "  Mario " becomes "Mario".
		if (nickname != null) {
			nickname = nickname.trim();
		}
		
		final PlatformAccount platformAccount = new PlatformAccount(GameSystem.NINTENDO.getId());
		platformAccount.setUsername(nickname);
		platformAccount.setVersion("5");
		setSaving(true);
		// Subscription is kept so onDestroy can cancel a save still in flight.
		compositeDisposable.add(repository.account(platformAccount, false).compose(RxUtils.asyncSingle())
				.subscribe(this::onAccountSaved, this::onAccountSavingFail));
	}

	private void setSaving(final boolean saving) {
		this.saving = saving;
		callView(v -> {
			if (saving) v.showLoading();
			else v.hideLoading();
		});
	}

	@Override
	protected void onViewAttached(final INintendoNicknameView view, final boolean firstAttach) {
		super.onViewAttached(view, firstAttach);
		// Registered only while a view is attached, so push messages are handled only when there
		// is a view to show them.
		PushMessagesBuffer.INSTANCE.registerInterceptor(this);
	}

	@Override
	protected void onViewDetached() {
		PushMessagesBuffer.INSTANCE.unregisterInterceptor(this);
		super.onViewDetached();
	}

	private void onAccountSavingFail(final Throwable e) {
		setSaving(false);
		callView(v -> {
			final String message = StringUtils.getErrorMessage(e);
			// Case-insensitive exact match on the error text; any other message goes to the
			// generic error handler.
			if ("user not found".equalsIgnoreCase(message))
				v.showUserNotFound();
			else
				v.setAccountInfoError(e);
		});
	}

	private void onAccountSaved(final Account account) {
		this.linkedAccount = account;
		setSaving(false);
		// The teammate count is read from settings at the moment the save succeeds.
		postResume(view -> view.setAccountInfoSuccess(account, getTeammatesCount()));
	}

	private int getTeammatesCount() {
		return settings.findPlatformUsersCount(GameSystem.NINTENDO.getId());
	}

	@Override
	protected void onDestroy() {
		// Clears pending saves and game fetches so their results no longer call back after
		// destroy.
		compositeDisposable.clear();
		super.onDestroy();
	}
	
	void fireAllItemsReceived() {
		postResume(view -> view.goToPlatformConnected(linkedAccount));
	}

	@Override
	public boolean intercept(final PushMessage message) {
		// Only messages for the Nintendo platform are handled; returns true for those and false
		// for everything else.
		if (message instanceof GamesAddedMessage && GameSystem.NINTENDO.getId().equals(((GamesAddedMessage) message).getPlatform())) {
			callView(view -> view.displayGamesAdded(((GamesAddedMessage) message).getCount()));
			// Page 1 with 30 games, no caching; errors are ignored, so a failed fetch just leaves
			// the preview out.
			compositeDisposable.add(gamesRepository.getActualUserGamesByPlatform(settings.getSlug(),
					GameSystem.NINTENDO.getId(), 1, 30, IGamesRepository.MODE_ACTUAL_NO_CACHING, false, true)
					.compose(RxUtils.asyncSingle())
					.subscribe(this::onGamesReceived, RxUtils.ignore()));
			return true;
		}
		if (message instanceof AchievementsMessage && GameSystem.NINTENDO.getId().equals(((AchievementsMessage) message).getPlatform())) {
			callView(view -> {
				final AchievementsMessage aMessage = (AchievementsMessage) message;
				view.displayAchievementsAdded(aMessage.getCount(), aMessage.getAchievements());
			});
			return true;
		}
		return false;
	}

	private void onGamesReceived(final EndlessData<UserGameVM> data) {
		callView(view -> view.displayGamesReceived(data.getData(), data.getCount()));
	}

	public boolean handleBackClick() {
		// Back is allowed only when no save is running.
		return !saving;
	}
}
