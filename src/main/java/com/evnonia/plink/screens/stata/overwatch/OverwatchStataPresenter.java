/*
 * Loads one user's Overwatch statistics for a game and keeps the screen state, so an attached
 * IOverwatchStataView can be brought up to date at any time. The constructor starts request at
 * once, and its result lands in onDataReceived, onNicknameChanged, onStatisticsHidden or
 * onStatisticsGetError. Each of these resets loadingNow and the two state flags before updating
 * the view through callView. onViewAttached replays the stored state, and every subscription sits
 * in compositeDisposable, which is disposed in onDestroy.
 */
package com.evnonia.plink.screens.stata.overwatch;

import com.evnonia.plink.api.ApiDetailedException;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.stata.common.BaseStatisticsPresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.net.HttpURLConnection;
import java.util.List;

class OverwatchStataPresenter extends BaseStatisticsPresenter<IOverwatchStataView, OverwatchStatsWrapper> {
	private final CompositeDisposable compositeDisposable = new CompositeDisposable();

	private final ISettings settings = SettingsInstance.get();

	private final boolean authorized;
	private final boolean mine;

	private final String userSlug;
	private final SimpleGameVM game;

	private final IGamesRepository gamesRepository;

	/**
	 * Each result handler sets all three flags, leaving at most one of nicknameChanged and
	 * hiddenStat true.
	 */
	private boolean loadingNow;
	private boolean nicknameChanged;
	private boolean hiddenStat;

	/**
	 * Null until a teammates lookup succeeds; fireShowTeammates passes on whatever is stored.
	 */
	private List<SimpleUser> teammates;

	OverwatchStataPresenter(String userSlug, SimpleGameVM game) {
		super(userSlug);

		authorized = settings.isUserAuthorized();
		mine = userSlug.equals(settings.getSlug());

		this.userSlug = userSlug;
		this.game = game;

		gamesRepository = Repository.games();

		request();
	}

	private void request() {
		loadingNow = true;
		nicknameChanged = false;
		hiddenStat = false;

		// With data already shown the request counts as a refresh and shows the spinner; otherwise
		// the full loading screen appears. The same flag goes to logStatsView.
		final boolean dataExists = getData() != null;
		if (dataExists) {
			callView(view -> view.displayRefreshing(true));
		} else {
			callView(IOverwatchStataView::displayLoading);
		}

		compositeDisposable.add(gamesRepository.getOverwatchStat(userSlug, game.getSlug())
				.compose(AmplitudeEvents.logStatsView(mine, game, dataExists))
				.map(stats -> new OverwatchStatsWrapper(game).setStat(stats).setMyStat(mine))
				.compose(RxUtils.asyncSingle())
				.subscribe(this::onDataReceived, e -> {
					// HTTP 412 is split by error code: "132" routes to the nickname-changed state,
					// any other code to hidden stats, and both return before reaching the generic
					// error path. Every other failure, including 412 from other exception types,
					// goes to onStatisticsGetError.
					if (e instanceof ApiDetailedException) {
						ApiDetailedException exception = (ApiDetailedException) e;
						if (HttpURLConnection.HTTP_PRECON_FAILED == exception.getHttpCode()) {
							if ("132".equals(exception.getCode())) {
								onNicknameChanged();
							} else {
								onStatisticsHidden();
							}
							return;
						}
					}

					onStatisticsGetError(e);
				}));
	}

	private void onStatisticsGetError(Throwable throwable) {
		loadingNow = false;
		nicknameChanged = false;
		hiddenStat = false;

		resolveSwipeToRefreshAvailability();
		callView(view -> view.displayRefreshing(false));
		// The error is full-screen only when no data has been loaded yet.
		callView(view -> view.displayError(throwable, getData() == null));
	}

	private void onNicknameChanged() {
		loadingNow = false;
		nicknameChanged = true;
		hiddenStat = false;

		resolveSwipeToRefreshAvailability();
		callView(view -> view.displayRefreshing(false));
		callView(view -> view.displayNicknameChanged(game.getName(), userSlug.equals(settings.getSlug())));
	}

	private void onStatisticsHidden() {
		loadingNow = false;
		nicknameChanged = false;
		hiddenStat = true;

		resolveSwipeToRefreshAvailability();
		callView(view -> view.displayRefreshing(false));
		callView(view -> view.displayStatisticsIsHidden(game.getName(), userSlug.equals(settings.getSlug())));
	}

	private void resolveSwipeToRefreshAvailability() {
		// Refresh is allowed only with data on hand and no request in flight; after a failed first
		// load getData() is null, so it stays off.
		final boolean swipeRefreshAvailable = !(getData() == null || loadingNow);
		callView(view -> view.setSwipeRefreshAvailable(swipeRefreshAvailable));
	}

	private void onDataReceived(OverwatchStatsWrapper stats) {
		// Data is stored first so the availability check at the end sees it and turns refresh on.
		setData(stats);

		loadingNow = false;
		nicknameChanged = false;
		hiddenStat = false;

		callView(view -> {
			view.displayData(stats);
			view.displayRefreshing(false);
		});
		// Teammates are looked up only for a signed-in viewer, passing the viewer's slug and this
		// user's slug.
		if (authorized) {
			compositeDisposable.add(gamesRepository.getTeammates(settings.getSlug(), game.getSlug(),
					new String[]{userSlug})
					.compose(RxUtils.asyncSingle())
					.subscribe(this::onTeammatesReceived, e -> callView(view -> view.displayError(e, stats == null))));
		}
		resolveSwipeToRefreshAvailability();
	}

	private void onTeammatesReceived(List<SimpleUser> teammates) {
		this.teammates = teammates;
		callView(view -> view.displayTeammates(this.teammates));
	}

	@Override
	protected boolean isStatisticsLoading() {
		return loadingNow;
	}

	private boolean isInitialLoading() {
		return getData() == null && loadingNow;
	}

	private boolean isRefreshing() {
		return getData() != null && loadingNow;
	}

	@Override
	protected void onViewAttached(IOverwatchStataView view, boolean firstTime) {
		super.onViewAttached(view, firstTime);

		// Replays the stored state in a fixed order, so a recreated view matches what the previous
		// view last showed.
		if (isInitialLoading()) {
			view.displayLoading();
		}
		if (getData() != null) {
			view.displayData(getData());
		}
		if (nicknameChanged) {
			view.displayNicknameChanged(game.getName(), userSlug.equals(settings.getSlug()));
		}
		if (hiddenStat) {
			view.displayStatisticsIsHidden(game.getName(), userSlug.equals(settings.getSlug()));
		}
		if (teammates != null) {
			view.displayTeammates(teammates);
		}
		resolveSwipeToRefreshAvailability();
	}

	@Override
	protected void onViewResumed(IOverwatchStataView view) {
		super.onViewResumed(view);

		// The spinner shows on resume only during a refresh with data present; an initial load
		// uses displayLoading instead.
		view.displayRefreshing(isRefreshing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		compositeDisposable.dispose();
	}

	public void fireTryAgainAfterErrorClick() {
		request();
	}

	public void fireForceRefresh() {
		request();
	}

	public void fireShowTeammates() {
		AmplitudeEvents.logFriendsWithThisGame(game.getName(), game.getPlatform(), "stats");
		callView(view -> view.showTeammates(teammates));
	}
}
