/*
 * Shows a user's Overwatch statistics as four swipeable tabs (profile, quick play, competitive,
 * achievements) driven by OverwatchStataPresenter, which it builds from the userSlug and game
 * arguments. The presenter pushes state through the display callbacks. displayLoading starts the
 * progress handler, while displayData, displayStatisticsIsHidden, displayNicknameChanged and a
 * full-screen displayError stop it and switch which of the progress, empty, hidden and tab views
 * are visible. displayData turns the stats into one item list per tab, and getStatItems builds the
 * quick-play and competitive lists. Sort and filter taps from the adapters come back through the
 * OverwatchListener methods, which open a bottom-sheet menu and push the choice into the matching
 * tab's adapter.
 */
package com.evnonia.plink.screens.stata.overwatch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.R;
import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.OverwatchStats;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentStataOverwatchBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.AccountDetailsPlace;
import com.evnonia.plink.screens.stata.FakeProgressHandler;
import com.evnonia.plink.screens.stata.TabAdapter;
import com.evnonia.plink.screens.stata.TabHolder;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.common.AbsStataItem;
import com.evnonia.plink.screens.stata.common.BaseStatisticsFragment;
import com.evnonia.plink.screens.stata.common.IGameStatisticsFragment;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.ViewUtils;

import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class OverwatchStataFragment
		extends BaseStatisticsFragment
		implements IOverwatchStataView,
				   OverwatchStataAdapter.OverwatchListener,
				   ICustomStatusNaviColorize,
				   FakeProgressHandler.Receiver,
				   IGameStatisticsFragment {

	/**
	 * Shared formatter for the per-10-minute averages: the default-locale number format with
	 * exactly two fraction digits and no grouping, so 1234.5 shows as 1234.50 rather than 1,234.5
	 * in a locale that uses a dot separator.
	 */
	private static final DecimalFormat DECIMAL_FORMATTER = (DecimalFormat) NumberFormat.getInstance();

	static {
		DECIMAL_FORMATTER.setMinimumFractionDigits(2);
		DECIMAL_FORMATTER.setMaximumFractionDigits(2);
		DECIMAL_FORMATTER.setGroupingUsed(false);
	}

	/**
	 * Created with the fragment and released only in onDestroy, while the fragment registers and
	 * unregisters itself as receiver once per view, so the handler outlives view recreation.
	 */
	private final FakeProgressHandler fakeProgressHandler = new FakeProgressHandler();

	/**
	 * Set in onCreateView and cleared in onDestroyView; every display method dereferences it, so
	 * they expect a live view.
	 */
	private FragmentStataOverwatchBinding binding;
	/**
	 * List order is the tab order and an index contract: 0 profile, 1 quick play, 2 competitive, 3
	 * achievements. displayData and the sort and filter callbacks address tabs by these indices.
	 */
	private List<OverwatchTabHolder> tabHolders;

	private OverwatchStataPresenter presenter;

	/**
	 * Arguments go under the userSlug and game keys that onCreate reads back, so they survive
	 * fragment recreation.
	 */
	public static OverwatchStataFragment newInstance(String userSlug, SimpleGameVM game) {
		OverwatchStataFragment fragment = new OverwatchStataFragment();

		Bundle bundle = new Bundle();
		bundle.putString("userSlug", userSlug);
		bundle.putParcelable("game", game);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The presenter's constructor starts the first request immediately, before any view
		// exists.
		presenter = registerPresenter(new OverwatchStataPresenter(requireArguments().getString("userSlug"),
				requireArguments().getParcelable("game")));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentStataOverwatchBinding.inflate(inflater, container, false);

		// All four tabs inflate the same layout and differ only by title; each holder gets this
		// fragment as its adapter listener.
		tabHolders = new ArrayList<>();
		tabHolders.add(new OverwatchTabHolder(inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false),
				getString(R.string.overwatch_profile), this));
		tabHolders.add(new OverwatchTabHolder(inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false),
				getString(R.string.overwatch_quick_play), this));
		tabHolders.add(new OverwatchTabHolder(inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false),
				getString(R.string.overwatch_competitive), this));
		tabHolders.add(new OverwatchTabHolder(inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false),
				getString(R.string.overwatch_achievements), this));
		// Pulling to refresh on any tab reloads the whole stats set, because the presenter has a
		// single request for all tabs.
		for (TabHolder tabHolder : tabHolders) {
			tabHolder.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireForceRefresh());
		}

		TabAdapter pagerAdapter = new TabAdapter(tabHolders);
		binding.viewPager.setAdapter(pagerAdapter);

		binding.tabLayout.setupWithViewPager(binding.viewPager);
		// Page 0 (profile) gets its own background; every other page shares the stat background.
		binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				PicassoInstance.get().load(position == 0 ? R.drawable.bg_overwatch_profile : R.drawable.bg_overwatch_stat)
						.into(binding.background);
			}
		});

		binding.buttonTryAgain.setOnClickListener(view -> presenter.fireTryAgainAfterErrorClick());

		// Button and counter stay invisible until displayTeammates runs, which happens only after
		// the presenter's teammates lookup succeeds.
		binding.teammates.setVisibility(View.INVISIBLE);
		binding.teammatesCounter.setVisibility(View.INVISIBLE);
		binding.teammates.setOnClickListener(view -> presenter.fireShowTeammates());

		binding.buttonTryAgain2.setOnClickListener(view -> presenter.fireTryAgainAfterErrorClick());

		// Opens account details for the BATTLE_NET game system; the button is shown only on the
		// viewer's own hidden or renamed profile.
		binding.buttonAttach.setOnClickListener(view
				-> NavigatorHost.find(this).openPlace(new AccountDetailsPlace(GameSystem.BATTLE_NET)));

		// Paired with unregisterReceiver in onDestroyView, so progress updates stop reaching this
		// fragment once its view is gone.
		fakeProgressHandler.registerReceiver(this);

		return binding.getRoot();
	}

	@Override
	public ActivityFeatures getCustomStyle() {
		return ActivityFeatures.begin().statusBarColorResource(R.color.overwatch_status_color)
				.navigationColorResource(R.color.overwatch_navigation_color).tabsColorDefault();
	}

	@Override
	public void setSwipeRefreshAvailable(boolean available) {
		// Applies to every tab, since refresh state belongs to the presenter's single request.
		for (TabHolder tabHolder : tabHolders) {
			tabHolder.swipeRefreshLayout.setEnabled(available);
		}
	}

	@Override
	public void displayRefreshing(boolean refreshing) {
		for (TabHolder tabHolder : tabHolders) {
			tabHolder.swipeRefreshLayout.setRefreshing(refreshing);
		}
	}

	@Override
	public void onDestroyView() {
		// Dropping the binding and the receiver here lets the view be recreated while the handler,
		// owned by the fragment, lives on until onDestroy.
		binding = null;
		fakeProgressHandler.unregisterReceiver(this);

		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		fakeProgressHandler.release();

		super.onDestroy();
	}

	@Override
	public void displayData(OverwatchStatsWrapper stats) {
		// Stopping progress and hiding the hidden, progress and empty panels leaves the tabs as
		// the only visible content.
		fakeProgressHandler.stop();

		binding.tabLayout.setVisibility(View.VISIBLE);
		binding.background.setVisibility(View.VISIBLE);
		binding.hidden.setVisibility(View.GONE);
		binding.progressLayout.setVisibility(View.GONE);
		binding.empty.setVisibility(View.GONE);

		OverwatchStats jsonStats = stats.getStat();
		String avatar = jsonStats.icon;
		String nickname = jsonStats.name;
		boolean myStats = stats.isMyStat();

		// Quick play and competitive share getStatItems; the last argument adds the current-season
		// row only for competitive (false).
		List<AbsStataItem> quickPlay = getStatItems(avatar, nickname, myStats, jsonStats.quickPlayStats, true);
		List<AbsStataItem> rank = getStatItems(avatar, nickname, myStats, jsonStats.competitiveStats, false);

		List<AbsStataItem> achievements = new ArrayList<>();
		List<AbsStataItem> profile = new ArrayList<>();
		// The profile tab holds one item built from the whole stats object.
		profile.add(new OverwatchProfileItem(jsonStats));
		List<OverwatchStats.Earned> earned = jsonStats.achivs.earned;
		achievements.add(new OverwatchStatTitleAvatarItem(R.string.overwatch_achievements, avatar, nickname));
		// With earned achievements the tab starts on the ALL filter: a filter row, then the list
		// from the adapter's static filter helper, which the adapter also reuses for later filter
		// changes. Otherwise a single placeholder item is shown.
		if (OtherUtils.nonEmpty(earned)) {
			OverwatchAchievementType sortType = OverwatchAchievementType.ALL;
			achievements.add(new OverwatchAchFilterTypeItem(sortType, earned));
			achievements.addAll(OverwatchStataAdapter.getFilteredAchievements(earned, sortType));
		} else {
			achievements.add(new OverwatchNoAchievementsItem());
		}

		// Indices must match the tab order built in onCreateView.
		tabHolders.get(0).adapter.setItems(profile);
		tabHolders.get(1).adapter.setItems(quickPlay);
		tabHolders.get(2).adapter.setItems(rank);
		tabHolders.get(3).adapter.setItems(achievements);
	}

	@Override
	public void displayTeammates(List<SimpleUser> teammates) {
		int size = teammates.size();
		binding.teammates.setVisibility(View.VISIBLE);
		// The teammates button appears for any result, even an empty list; the counter shows only
		// when the size is above zero, with its text from sizeLess100.
		binding.teammatesCounter.setVisibility(size <= 0 ? View.INVISIBLE : View.VISIBLE);
		binding.teammatesCounter.setText(OtherUtils.sizeLess100(size));
	}

	@Override
	public void displayStatisticsIsHidden(String gameName, boolean mine) {
		fakeProgressHandler.stop();

		binding.tabLayout.setVisibility(View.INVISIBLE);
		binding.background.setVisibility(View.INVISIBLE);
		for (OverwatchTabHolder tabHolder : tabHolders) {
			// Each tab's items are cleared so stale stats do not linger behind the hidden panel.
			tabHolder.adapter.removeItems();
		}
		binding.progressLayout.setVisibility(View.GONE);
		binding.empty.setVisibility(View.GONE);

		// Only the viewer's own profile gets the action line and the attach button; for someone
		// else the text is the hidden message followed by a bare newline.
		String textToDisplay = getString(R.string.profile_hidden) + "\n" + (mine
				? getString(R.string.overwatch_profile_hidden_action) : "");
		binding.hiddenStat.setText(textToDisplay);
		binding.hidden.setVisibility(View.VISIBLE);
		binding.buttonAttach.setVisibility(mine ? View.VISIBLE : View.GONE);
	}

	@Override
	public void displayNicknameChanged(String gameName, boolean mine) {
		fakeProgressHandler.stop();

		binding.tabLayout.setVisibility(View.INVISIBLE);
		binding.background.setVisibility(View.INVISIBLE);
		for (OverwatchTabHolder tabHolder : tabHolders) {
			tabHolder.adapter.removeItems();
		}
		binding.progressLayout.setVisibility(View.GONE);
		binding.empty.setVisibility(View.GONE);

		// Mirrors the hidden-profile state with nickname-changed texts; mine again decides the
		// action line and the attach button.
		String textToDisplay = getString(R.string.nickname_changed) + "\n" + (mine
				? getString(R.string.nickname_changed_action) : "");
		binding.hiddenStat.setText(textToDisplay);
		binding.hidden.setVisibility(View.VISIBLE);
		binding.buttonAttach.setVisibility(mine ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showTeammates(List<SimpleUser> teammates) {
		Utils.createTeammatesDialog(requireActivity(), teammates, true, this).show();
	}

	@Override
	public void receiveProgress(int percent) {
		binding.progressText.setText(getString(R.string.formatted_percentage, percent));
		// The bar takes a fraction, so percent / 100 turns 40 into 0.4, animated over 1000 ms.
		binding.progress.changeProgressSmoothly(percent / 100f, 1000L);
	}

	@Override
	public void onSortTypeClicked(OverwatchStatSortType type, boolean quickPlay) {
		// Every sort type is listed, with the current one marked active; the chosen item's id is
		// the enum itself and is cast back.
		List options = new ArrayList<>();
		for (OverwatchStatSortType item : OverwatchStatSortType.values()) {
			options.add(new Item<>(item, getString(item.getTitle())).setActive(type == item));
		}

		BottomSheetMenuDialog.create(requireActivity(), options, R.string.overwatch_sort_type, item -> {
			// quickPlay selects the target adapter: tab 1 for quick play, tab 2 for competitive.
			if (quickPlay) {
				tabHolders.get(1).adapter.changeSortType((OverwatchStatSortType) item.getId(), true);
			} else {
				tabHolders.get(2).adapter.changeSortType((OverwatchStatSortType) item.getId(), false);
			}
		}, true).show();
	}

	@Override
	public void onFilterTypeClicked(OverwatchAchievementType type) {
		List options = new ArrayList<>();
		for (OverwatchAchievementType item : OverwatchAchievementType.values()) {
			options.add(new Item<>(item, getString(item.getTitle())).setActive(type == item));
		}

		BottomSheetMenuDialog.create(requireActivity(), options, R.string.overwatch_achievement_type, item -> {
			// Achievement filtering always goes to tab 3.
			tabHolders.get(3).adapter.changeFilterType((OverwatchAchievementType) item.getId());
		}, true).show();
	}

	@Override
	public void displayError(Throwable t, boolean fullScreenError) {
		// Only a full-screen error replaces the content with the empty panel; the presenter asks
		// for one when nothing is loaded yet. Otherwise loaded tabs stay visible and the error is
		// only reported.
		if (fullScreenError) {
			fakeProgressHandler.stop();

			binding.tabLayout.setVisibility(View.INVISIBLE);
			binding.background.setVisibility(View.INVISIBLE);
			binding.progressLayout.setVisibility(View.GONE);
			binding.hidden.setVisibility(View.GONE);
			binding.empty.setVisibility(View.VISIBLE);
		}

		// An ApiException carrying HTTP 404 is dropped silently; every other throwable goes to
		// handleError.
		if (t instanceof ApiException && ((ApiException) t).getHttpCode() == HttpURLConnection.HTTP_NOT_FOUND) {
			// Not-found responses are not reported.
		} else {
			StringUtils.handleError(t);
		}
	}

	@Override
	public void displayLoading() {
		// The tabs' visibility is left untouched; the progress layout is shown and the empty and
		// hidden panels are removed.
		fakeProgressHandler.start();

		binding.progressLayout.setVisibility(View.VISIBLE);
		binding.empty.setVisibility(View.GONE);
		binding.hidden.setVisibility(View.GONE);
	}

	/**
	 * Builds one tab's list: a title row, a season row for competitive, then either hero and
	 * lifetime-stat sections or, with no heroes, a placeholder that knows whether the stats are
	 * the viewer's own.
	 */
	private List<AbsStataItem> getStatItems(String avatar,
	                                        String name,
	                                        boolean myStats,
	                                        OverwatchStats.Stats stats,
	                                        boolean quickPlay) {
		List<AbsStataItem> result = new ArrayList<>();

		result.add(new OverwatchStatTitleAvatarItem(R.string.overwatch_best_heroes, avatar, name));

		if (!quickPlay) {
			result.add(new OverwatchStatCurrentSeasonItem());
		}

		// listEmptyIfNull turns a missing hero list into a list, so nonEmpty alone picks the
		// branch.
		List<OverwatchStats.Hero> allHeroes = OtherUtils.listEmptyIfNull(stats.allHeroes, false);
		if (OtherUtils.nonEmpty(allHeroes)) {
			OverwatchStatSortType sortType = OverwatchStatSortType.PLAY_TIME;
			// max is taken for the same sort type the rows use, so each hero row is scaled against
			// the top value for play time.
			double max = OverwatchStataAdapter.getMaxValue(allHeroes, sortType);
			result.add(new OverwatchStatSortTypeItem(sortType, quickPlay, allHeroes));
			// Only a preview of the sorted heroes goes in, cut with safeSublist at 5; the show-all
			// row follows it.
			result.addAll(OtherUtils.safeSublist(OverwatchStataAdapter.getHeroesList(allHeroes, max, sortType), 5));
			result.add(new OverwatchStatShowAllHeroesItem());

			result.add(new OverwatchStatTitleItem(R.string.overwatch_lifetime_stats));

			result.add(new OverwatchStatHeaderItem(R.drawable.ic_overwatch_best, R.string.overwatch_best));
			// Counts are turned into text with String.valueOf, while time values such as
			// timeSpentOnFireMostInGame are passed through unchanged.
			result.add(new OverwatchStatTitleValueItem(R.string.overwatch_offensive_assists_most,
					String.valueOf(stats.game.offensiveAssistsMostInGame)));
			result.add(new OverwatchStatTitleValueItem(R.string.overwatch_defensive_assists_most,
					String.valueOf(stats.game.defensiveAssistsMostInGame)));
			result.add(new OverwatchStatTitleValueItem(R.string.overwatch_best_kill_streak,
					String.valueOf(stats.game.bestKillStreak)));
			result.add(new OverwatchStatTitleValueItem(R.string.overwatch_time_spent_on_fire_most,
					stats.game.timeSpentOnFireMostInGame));

			result.add(new OverwatchStatHeaderItem(R.drawable.ic_overwatch_help, R.string.overwatch_help));
			result.add(new OverwatchStatTitleValueItem(R.string.overwatch_offensive_assists,
					String.valueOf(stats.game.offensiveAssists)));
			result.add(new OverwatchStatTitleValueItem(R.string.overwatch_defensive_assists,
					String.valueOf(stats.game.defensiveAssists)));
			result.add(new OverwatchStatTitleValueItem(R.string.overwatch_healing_done,
					String.valueOf(stats.game.healingDone)));


			result.add(new OverwatchStatHeaderItem(R.drawable.ic_overwatch_game, R.string.overwatch_game));
			result.add(new OverwatchStatTitleValueItem(R.string.overwatch_time_played, stats.game.timePlayed));
			result.add(new OverwatchStatTitleValueItem(R.string.overwatch_games_won,
					String.valueOf(stats.game.gamesWon)));


			result.add(new OverwatchStatHeaderItem(R.drawable.ic_overwatch_average, R.string.overwatch_average));
			// Averages go through DECIMAL_FORMATTER, so 3.14159 shows as 3.14.
			result.add(new OverwatchStatTitleValueItem(R.string.overwatch_avg_damage_done,
					DECIMAL_FORMATTER.format(stats.game.damageDoneAvg10Min)));
			result.add(new OverwatchStatTitleValueItem(R.string.overwatch_avg_healing_done,
					DECIMAL_FORMATTER.format(stats.game.healingDoneAvg10Min)));
			result.add(new OverwatchStatTitleValueItem(R.string.overwatch_avg_deaths,
					DECIMAL_FORMATTER.format(stats.game.deathsAvg10Min)));


			result.add(new OverwatchStatHeaderItem(R.drawable.ic_overwatch_battle, R.string.overwatch_battle));
			result.add(new OverwatchStatTitleValueItem(R.string.overwatch_time_on_fire, stats.game.timeSpentOnFire));
			result.add(new OverwatchStatTitleValueItem(R.string.overwatch_objective_time, stats.game.objectiveTime));
			result.add(new OverwatchStatTitleValueItem(R.string.overwatch_multi_kills,
					String.valueOf(stats.game.multiKills)));


			result.add(new OverwatchStatHeaderItem(R.drawable.ic_overwatch_rewards_match, R.string.overwatch_rewards_match));
			result.add(new OverwatchStatTitleValueItem(R.string.overwatch_cards_match_end,
					String.valueOf(stats.game.cardsMatchEnd)));
			result.add(new OverwatchStatTitleValueItem(R.string.overwatch_medals,
					String.valueOf(stats.game.medals)));
			result.add(new OverwatchStatTitleValueItem(R.string.overwatch_gold_medals,
					String.valueOf(stats.game.goldMedals)));
		} else {
			result.add(new OverwatchNoHeroesItem(myStats));
		}

		return result;
	}

	/**
	 * The listener is set on the adapter from getAdapter. The recycler gets 24 dp of bottom
	 * padding with clipping off, so the last row can scroll clear of the bottom edge.
	 * createAdapter supplies an empty OverwatchStataAdapter.
	 */
	static final class OverwatchTabHolder extends TabHolder<OverwatchStataAdapter> {

		OverwatchTabHolder(View root, String title, OverwatchStataAdapter.OverwatchListener listener) {
			super(root, title);

			getAdapter().setListener(listener);
			recyclerView.setPadding(0, 0, 0, ViewUtils.dpToPx(root.getContext(), 24.0F));
			recyclerView.setClipToPadding(false);
		}

		@Override
		public OverwatchStataAdapter createAdapter() {
			return new OverwatchStataAdapter(new ArrayList<>(0));
		}
	}
}
