/*
 * Loads one user's CS:GO statistics through the games repository, flattens the key/value sections
 * into a CSGOStata tree, and pushes the result or error state to ICSGOStataView. request() starts
 * in the constructor and runs again on retry or pull-to-refresh. Its outcome lands in
 * onDataReceived, onStatisticsHidden or onStatisticsGetError, and each of these updates the shared
 * loadingNow and hiddenStat flags before calling the view. After data arrives for an authorized
 * user, a second request fetches teammates. Because views come and go, onViewAttached replays the
 * stored state, and onDestroy disposes every pending subscription.
 */
package com.evnonia.plink.screens.stata.csgo;

import com.evnonia.plink.api.ApiDetailedException;
import com.evnonia.plink.content.viewmodels.GameDataVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.stata.common.AdvancedStataAdapter;
import com.evnonia.plink.screens.stata.common.BaseStatisticsPresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static java.net.HttpURLConnection.HTTP_PRECON_FAILED;

class CSGOStataPresenter extends BaseStatisticsPresenter<ICSGOStataView, CSGOStata> {

	private final String userSlug;
	private final SimpleGameVM game;
	private final IGamesRepository gamesRepository;
	private final CompositeDisposable compositeDisposable = new CompositeDisposable();
	private final ISettings settings;
	/**
	 * True when the viewed profile belongs to the signed-in user. It is captured once here, unlike
	 * the check in onStatisticsHidden, which rereads settings.
	 */
	private final boolean mine;

	private List<SimpleUser> teammates;
	/**
	 * loadingNow is true from request() until a result handler runs; hiddenStat is true only after
	 * a 412 response and each new request resets it.
	 */
	private boolean loadingNow;
	private boolean hiddenStat;
	private final boolean authorized;

	CSGOStataPresenter(String userSlug, SimpleGameVM game) {
		super(userSlug);
		this.settings = SettingsInstance.get();
		this.userSlug = userSlug;
		this.game = game;
		gamesRepository = Repository.games();
		// userSlug must be non-null, since equals is called on it.
		mine = userSlug.equals(settings.getSlug());
		authorized = settings.isUserAuthorized();
		// Loading begins before any view attaches; onViewAttached later replays whatever state has
		// been reached.
		request();
	}

	/**
	 * Matches keys case-insensitively and returns the first hit; a null section or a missing key
	 * yields null.
	 */
	private static String optString(List<GameDataVM.Entry> ents, String key) {
		if (ents == null) return null;
		for (GameDataVM.Entry entry : ents)
			if (key.equalsIgnoreCase(entry.getKey())) return entry.getValue();
		return null;
	}

	private static double optDouble(List<GameDataVM.Entry> ents, String key) {
		String str = optString(ents, key);
		// A missing key becomes 0, so absent counters show as 0 rather than blank. A non-numeric
		// value makes parseDouble throw, and inside the map() step of request() that reaches the
		// error branch.
		return str == null ? 0 : Double.parseDouble(str);
	}

	private static int optInt(List<GameDataVM.Entry> ents, String key) {
		// Truncates toward zero: "12.7" gives 12 and "-3.9" gives -3.
		return (int) optDouble(ents, key);
	}

	private static boolean contains(List<GameDataVM.Entry> ents, String key) {
		// Unlike optString, this compares case-sensitively and needs a non-null list; getMaps
		// calls it only after its own null check.
		for (GameDataVM.Entry entry : ents)
			if (key.equals(entry.getKey())) return true;
		return false;
	}

	private void request() {
		loadingNow = true;
		hiddenStat = false;
		// Existing data means this is a refresh, so only the swipe spinner shows and the list
		// stays, instead of the full-screen loading panel.
		boolean gotData = getData() != null;
		if (gotData) callView(v -> v.displayRefreshing(true));
		else callView(ICSGOStataView::displayLoading);
		compositeDisposable.add(gamesRepository.getAlternativeStatistics(userSlug, game.getSlug(), false)
				.compose(AmplitudeEvents.logStatsView(mine, game, gotData))
				.map(data -> map(game, data))
				.compose(RxUtils.asyncSingle())
				.subscribe(this::onDataReceived, t -> {
					// A 412 from an ApiDetailedException means the statistics are hidden rather
					// than failed; any other error, including other HTTP codes, goes to
					// onStatisticsGetError.
					if (t instanceof ApiDetailedException && HTTP_PRECON_FAILED == ((ApiDetailedException) t).getHttpCode())
						onStatisticsHidden();
					else onStatisticsGetError(t);
				})
		);
	}

	private void onStatisticsGetError(Throwable t) {
		loadingNow = false;
		hiddenStat = false;
		resolveSwipeToRefreshAvailability();
		callView(v -> v.displayRefreshing(false));
		// getData() == null asks for the full-screen empty state only when nothing was loaded
		// before; a failed refresh keeps the old data on screen.
		callView(v -> v.displayError(t, getData() == null));
	}

	private void onStatisticsHidden() {
		loadingNow = false;
		hiddenStat = true;
		resolveSwipeToRefreshAvailability();
		callView(v -> v.displayRefreshing(false));
		callView(v -> v.displayStatisticsIsHidden(game.getName(), userSlug.equals(settings.getSlug())));
	}

	private void resolveSwipeToRefreshAvailability() {
		// Swipe refresh is offered only with data present and no request running, so the first
		// load and any data-less state cannot be refreshed by swiping.
		boolean available = getData() != null && !loadingNow;
		callView(v -> v.setSwipeRefreshAvailable(available));
	}

	private CSGOStata map(SimpleGameVM game, GameDataVM data) {
		// Each section is looked up by its title; the opt* helpers tolerate a null section,
		// returning null strings or 0.
		List<GameDataVM.Entry> main = data.getData();
		List<GameDataVM.Entry> lastMatch = data.getData("Last match Statistic");
		List<GameDataVM.Entry> totalStat = data.getData("Total Statistic");
		List<GameDataVM.Entry> maps = data.getData("Maps Statistic");
		List<GameDataVM.Entry> weapons = data.getData("Weapons Statistic");
		// Ratios go through AdvancedStataAdapter.calculateRatio, with 100 as the third argument
		// for both accuracies and 1 for the last-match kill/death ratio.
		double accuracy = AdvancedStataAdapter.calculateRatio(optDouble(main, "Total Shots Hit"), optDouble(main, "Total Shots Fired"), 100);
		double weaponAccuracy = AdvancedStataAdapter.calculateRatio(optDouble(lastMatch, "last_match_favweapon_hits"), optDouble(lastMatch, "last_match_favweapon_shots"), 100);
		int wins = optInt(lastMatch, "last_match_wins");
		int tWins = optInt(lastMatch, "last_match_t_wins");
		int ctWins = optInt(lastMatch, "last_match_ct_wins");
		double kills = optDouble(lastMatch, "last_match_kills");
		double deaths = optDouble(lastMatch, "last_match_deaths");
		double k_d_ratio = AdvancedStataAdapter.calculateRatio(kills, deaths, 1);
		// Text fields come straight from the server through optString and may be null, while
		// counters go through optInt and read "0" when absent.
		CSGOStata res = new CSGOStata(game)
				.setName(optString(main, "Steam Nickname"))
				.setAvatar(optString(main, "Steam Avatar"))
				.setKdRatio(optString(main, "Kill/Deaths"))
				.setPlayTime(optString(main, "Time played"))
				.setWinRate(optString(main, "Win Rate"))
				.setAccuracy(accuracy)
				.setHeadshots(optString(main, "Headshots ratio"))
				.setTotalKills(String.valueOf(optInt(main, "Total Kills")))
				.setLastMatch(new CSGOStata.Match()
						.setVictory(calculateVictory(wins, tWins, ctWins))
						.setTWins(tWins)
						.setCtWins(ctWins)
						.setFavWeapon(new CSGOStata.Match.Weapon()
								.setId(optInt(lastMatch, "last_match_favweapon_id"))
								.setKills(String.valueOf(optInt(lastMatch, "last_match_favweapon_kills")))
								.setAccuracy(weaponAccuracy))
						.setKdRatio(k_d_ratio)
						.setKills((int) kills)
						.setDeath((int) deaths)
						.setDamage(String.valueOf(optInt(lastMatch, "last_match_damage")))
						.setMoneySpent(String.valueOf(optInt(lastMatch, "last_match_money_spent")))
						.setContributionScore(String.valueOf(optInt(lastMatch, "last_match_contribution_score")))
						.setMvpRanks(String.valueOf(optInt(lastMatch, "last_match_mvps"))))
				.setTotalStat(new CSGOStata.TotalStat()
						.setRoundPlayed(String.valueOf(optInt(main, "Total Rounds Played")))
						.setMatchesWon(String.valueOf(optInt(main, "Total Matches Won")))
						.setBombPlanted(String.valueOf(optInt(totalStat, "total_planted_bombs")))
						.setBombDefused(String.valueOf(optInt(totalStat, "total_defused_bombs")))
						.setMvpRanks(String.valueOf(optInt(totalStat, "total_mvps")))
						.setPistolRoundWonCount(String.valueOf(optInt(totalStat, "total_wins_pistolround")))
						.setMaps(getMaps(maps))
				)
				.setWeaponsStat(new CSGOStata.WeaponsStat()
						.setWeapons(getWeapons(weapons))
				)
				.setShowTeammatesBlock(ICSGOStataView.SHOW_TEAMMATES_BLOCK);
		return res;
	}

	private List<CSGOStata.WeaponsStat.Weapon> getWeapons(List<GameDataVM.Entry> weapons) {
		List<CSGOStata.WeaponsStat.Weapon> res = new ArrayList<>();
		// Builds one entry per weapon in CSGOStataAdapter.WEAPONS by looking up total_kills_<id>;
		// a weapon with no entry gets "0" kills.
		for (Weapon weapon : CSGOStataAdapter.WEAPONS) {
			res.add(new CSGOStata.WeaponsStat.Weapon()
					.setId(weapon.getIdStr())
					.setKills(String.valueOf(optInt(weapons, "total_kills_" + weapon.getIdStr()))));
		}
		// Sorts by kill count descending, parsed as BigDecimal so "100" ranks above "25" rather
		// than comparing as text. Example: 12, 300, 0 becomes 300, 12, 0.
		Collections.sort(res, (o1, o2) -> {
			String kills1 = o1.getKills();
			String kills2 = o2.getKills();
			if (kills1 == null && kills2 == null)
				return 0;
			if (kills2 == null)
				return -1;
			if (kills1 == null)
				return 1;
			BigDecimal killsValue2 = new BigDecimal(kills2);
			BigDecimal killsValue1 = new BigDecimal(kills1);
			return killsValue2.compareTo(killsValue1);
		});
		// Trimmed through safeSublist with limit 5; the first remaining entry, the highest count
		// after sorting, is flagged best, and an empty list flags nothing.
		List<CSGOStata.WeaponsStat.Weapon> list = OtherUtils.safeSublist(res, 5);
		if (list.size() > 0)
			list.get(0).setBest(true);
		return list;
	}

	private List<CSGOStata.TotalStat.Map> getMaps(List<GameDataVM.Entry> maps) {
		List<CSGOStata.TotalStat.Map> res = new ArrayList<>();
		String prefix = "total_rounds_map_";
		// A missing map section gives an empty list.
		if (maps == null) return res;
		for (GameDataVM.Entry e : maps)
			if (e.getKey().startsWith(prefix)) {
				// Example: key "total_rounds_map_x" yields id "x", rounds from that key, and wins
				// from "total_wins_map_x" if that key exists, otherwise null.
				String id = e.getKey().substring(prefix.length());
				String rounds = String.valueOf(optInt(maps, "total_rounds_map_" + id));
				String wins = contains(maps, "total_wins_map_" + id) ? String.valueOf(optInt(maps, "total_wins_map_" + id)) : null;
				res.add(new CSGOStata.TotalStat.Map()
						.setId(id)
						.setRounds(rounds)
						.setWins(wins));
			}
		// Maps that have a wins entry come first, and among them higher round counts come first.
		// Maps without wins compare equal and keep their server order, because Collections.sort is
		// stable.
		Collections.sort(res, (o1, o2) -> {
			String wins1 = o1.getWins();
			String wins2 = o2.getWins();
			if (wins1 == null && wins2 == null)
				return 0;
			if (wins1 == null)
				return 1;
			if (wins2 == null)
				return -1;
			String rounds1 = o1.getRounds();
			String rounds2 = o2.getRounds();
			if (rounds1 == null && rounds2 == null)
				return 0;
			if (rounds2 == null)
				return -1;
			if (rounds1 == null)
				return 1;
			BigDecimal roundsValue2 = new BigDecimal(rounds2);
			BigDecimal roundsValue1 = new BigDecimal(rounds1);
			return roundsValue2.compareTo(roundsValue1);
		});
		// Trimmed through safeSublist with limit 3, and the first entry is flagged best.
		List<CSGOStata.TotalStat.Map> list = OtherUtils.safeSublist(res, 3);
		if (list.size() > 0)
			list.get(0).setBest(true);
		return list;
	}

	private void onDataReceived(CSGOStata stata) {
		// setData comes first so that resolveSwipeToRefreshAvailability and later view attaches
		// see the new statistics.
		setData(stata);
		loadingNow = false;
		hiddenStat = false;
		callView(v -> {
			v.displayData(stata);
			v.displayRefreshing(false);
		});

		// Teammates are fetched only for a user who was authorized when the presenter was built,
		// and after every successful load, refreshes included.
		if (authorized)
			requestTeammates();
		resolveSwipeToRefreshAvailability();
	}

	private void requestTeammates() {
		// Passes the signed-in user's slug plus the viewed user's slug. The subscription joins the
		// same disposable, so onDestroy cancels it too.
		compositeDisposable.addAll(gamesRepository.getTeammates(settings.getSlug(), game.getSlug(), new String[]{userSlug})
				.compose(RxUtils.asyncSingle())
				.subscribe(this::onTeammatesReceived, this::onTeammatesError));
	}

	private void onTeammatesReceived(List<SimpleUser> teammates) {
		this.teammates = teammates;
		callView(v -> v.displayTeammates(this.teammates));
	}

	private void onTeammatesError(Throwable t) {
		callView(v -> v.displayTeammatesError(t));
		// A teammates failure also reaches displayError, which goes full-screen only if the
		// statistics are still absent.
		callView(v -> v.displayError(t, getData() == null));
	}

	private boolean isRefreshing() {
		return getData() != null && loadingNow;
	}

	private boolean isInitialLoading() {
		return getData() == null && loadingNow;
	}

	@Override
	protected void onViewAttached(ICSGOStataView view, boolean firstAttach) {
		super.onViewAttached(view, firstAttach);
		// Replays state to a newly attached view in this order: loading panel, data, teammates,
		// hidden panel, then swipe availability last.
		if (isInitialLoading()) view.displayLoading();
		if (getData() != null)
			view.displayData(getData());
		if (teammates != null)
			view.displayTeammates(teammates);
		if (hiddenStat)
			view.displayStatisticsIsHidden(game.getName(), userSlug.equals(settings.getSlug()));
		resolveSwipeToRefreshAvailability();
	}

	@Override
	protected void onViewResumed(ICSGOStataView view) {
		super.onViewResumed(view);
		// The swipe spinner shows only for a refresh over existing data, never during the first
		// load.
		view.displayRefreshing(isRefreshing());
	}

	@Override
	protected boolean isStatisticsLoading() {
		// The fragment's getCustomStyle reads this to choose the bar colors.
		return loadingNow;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Disposes the statistics and teammates subscriptions so that no result handler runs after
		// destruction.
		compositeDisposable.dispose();
	}

	public void fireTryAgainAfterErrorClick() {
		request();
	}

	public void fireMatchmakingClick() {
		callView(view -> view.openMatchmaking(game));
	}

	public void fireForceRefresh() {
		request();
	}

	public void fireForceTeammates() {
		requestTeammates();
	}

	// 0 = draw, 1 = win, -1 = loss
	private int calculateVictory(int wins, int tWins, int ctWins) {
		// Checks for a tie first, then picks the player's side by which side's count equals wins.
		// Example: wins 16, tWins 16, ctWins 10 gives 1; wins 10, tWins 10, ctWins 16 gives -1. If
		// wins matches neither side, the CT branch decides.
		if (tWins == ctWins)
			return 0;
		if (tWins == wins)
			return tWins - ctWins <= 0 ? -1 : 1;
		else
			return ctWins - tWins <= 0 ? -1 : 1;
	}
}
