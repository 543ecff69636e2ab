/*
 * Shows a player's game statistics in one of two variants chosen by the isBlitz argument, across
 * three view-pager tabs: overview, detailed stats and vehicles. The presenter drives the screen
 * through the view callbacks: displayLoading starts a simulated progress animation, displayData
 * builds an item list per tab, and displayError or displayStatisticsIsHidden switch to other
 * layouts. The tab adapters call back through WotStataAdapter.Listener when the user changes the
 * stat mode or the vehicle sort. binding is valid only between onCreateView and onDestroyView.
 * tabHolders is rebuilt with each view and is read by fixed index, so tab order matters.
 */
package com.evnonia.plink.screens.stata.wot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentStataWotBinding;
import com.evnonia.plink.repository.db.SimpleUser;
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
import com.evnonia.plink.screens.stata.common.AdvancedStataAdapter;
import com.evnonia.plink.screens.stata.common.BaseStatisticsFragment;
import com.evnonia.plink.screens.stata.common.IGameStatisticsFragment;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;

import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the presenter's view, as the listener for every tab adapter, and as the receiver of
 * simulated loading progress.
 */
public class WotStataFragment extends BaseStatisticsFragment
        implements IWotStataView, WotStataAdapter.Listener, ICustomStatusNaviColorize, FakeProgressHandler.Receiver, IGameStatisticsFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so view callbacks must not arrive after
     * the view is destroyed.
     */
    private FragmentStataWotBinding binding;
    /**
     * Outlives each view: receivers are registered per view, and the handler is released only in
     * onDestroy.
     */
    private final FakeProgressHandler fakeProgressHandler = new FakeProgressHandler();
    private WotStataPresenter presenter;
    /**
     * Read in onCreate so it is set before onCreateView uses it to pick colours, logos and which
     * rows to show.
     */
    private boolean isBlitz;

    /**
     * Index 0 is overview, 1 is stats and 2 is vehicles; displayData, onSortChange and
     * showModeSelectDialog depend on this order.
     */
    private List<WotTabHolder> tabHolders;

    /**
     * These bundle keys must match the keys onCreate reads back.
     */
    public static WotStataFragment newInstance(String userSlug, SimpleGameVM game, boolean isBlitz) {
        WotStataFragment wotStatisticsFragment = new WotStataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userSlug", userSlug);
        bundle.putParcelable("game", game);
        bundle.putBoolean("isBlitz", isBlitz);
        wotStatisticsFragment.setArguments(bundle);
        return wotStatisticsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isBlitz = requireArguments().getBoolean("isBlitz");
        // Built once per fragment instance from the arguments, so it survives view recreation,
        // unlike binding and tabHolders.
        presenter = registerPresenter(new WotStataPresenter(requireArguments().getString("userSlug"), requireArguments().getParcelable("game")));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentStataWotBinding.inflate(inflater, container, false);

        tabHolders = new ArrayList<>();

        // The add order here fixes the tab indexes used elsewhere; each holder gets this fragment
        // as listener and the variant flag.
        tabHolders.add(new WotTabHolder(inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false), getString(R.string.wot_overview), this, isBlitz));
        tabHolders.add(new WotTabHolder(inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false), getString(R.string.wot_stat), this, isBlitz));
        tabHolders.add(new WotTabHolder(inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false), getString(R.string.wot_vehicles), this, isBlitz));

        for (TabHolder tabHolder : tabHolders) {
            // Pull-to-refresh on any tab triggers the same forced reload of all data.
            tabHolder.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireForceRefresh());
        }

        TabAdapter tabAdapter = new TabAdapter(tabHolders);

        binding.viewPager.setAdapter(tabAdapter);

        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.buttonTryAgain.setOnClickListener(v -> presenter.fireTryAgainAfterErrorClick());

        // Kept invisible rather than gone so the layout space stays reserved until
        // displayTeammates reveals the button.
        binding.teammates.setVisibility(View.INVISIBLE);
        binding.teammatesCounter.setVisibility(View.INVISIBLE);
        binding.teammates.setOnClickListener(v -> presenter.fireShowTeammates());

        // The variant flag swaps background, logos, trademark text and progress colours; nothing
        // else in the layout changes.
        binding.rootContainer.setBackgroundResource(isBlitz ? R.color.wot_blitz_background_color : R.color.wot_background_color);
        binding.bgLogo.setImageResource(isBlitz ? R.drawable.bg_logo_wot_blitz : R.drawable.bg_logo_wot);
        binding.icLogo.setImageResource(isBlitz ? R.drawable.ic_logo_wot_blitz : R.drawable.ic_logo_wot);
        binding.tvTrademark.setText(isBlitz ? R.string.trademark_stat_wot_blitz : R.string.trademark_stat_wot);

        binding.progress.setColors(
                ContextCompat.getColor(requireContext(), isBlitz ? R.color.wot_blitz_progress_start : R.color.wot_progress_start),
                ContextCompat.getColor(requireContext(), isBlitz ? R.color.wot_blitz_progress_end : R.color.wot_progress_end)
        );
        // Both retry buttons lead to the same presenter action.
        binding.buttonTryAgain2.setOnClickListener(v -> presenter.fireTryAgainAfterErrorClick());
        // Opens account details for the game system this screen belongs to, so the user can link
        // an account.
        binding.buttonAttach.setOnClickListener(v -> NavigatorHost.find(this).openPlace(new AccountDetailsPlace(GameSystem.WARGAMING)));

        // Paired with the unregister in onDestroyView, so progress ticks reach receiveProgress
        // only while binding exists.
        fakeProgressHandler.registerReceiver(this);

        return binding.getRoot();
    }

    @Override
    public void setSwipeRefreshAvailable(boolean available) {
        // Enables or disables pull-to-refresh on all three tabs together.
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
        // Unregisters before binding is cleared, so a late progress tick cannot reach a null
        // binding.
        fakeProgressHandler.unregisterReceiver(this);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Released here, not in onDestroyView, because the handler is a final field shared by
        // every view this fragment creates.
        fakeProgressHandler.release();
        super.onDestroy();
    }

    @Override
    public void displayData(WotStata data) {
        // Stops the simulated progress and shows the tabs, hiding the progress, hidden and empty
        // layouts.
        fakeProgressHandler.stop();
        binding.tabLayout.setVisibility(View.VISIBLE);
        binding.hidden.setVisibility(View.GONE);
        binding.progressLayout.setVisibility(View.GONE);
        binding.empty.setVisibility(View.GONE);

        // The selected mode drives only the overview figures; the stats tab below always reads the
        // ALL mode stat.
        final WotStatMode mode = data.getMode();
        final WotStata.Stat modeStat = data.getStat(mode);
        final WotStata.Achivs achivs = data.getAchivs();
        final WotStata.TanksStats tanksStats = data.getTanksStats();
        final WotStata.TanksStats.MasteryBadges masteryBadges = tanksStats.getMasteryBadges();
        final List<AbsStataItem> overviewItems = new ArrayList<>();
        final List<AbsStataItem> statItems = new ArrayList<>();
        // Vehicles start sorted by level, descending; with a nonzero level order the battles
        // argument 0 is never consulted.
        final List<AbsStataItem> tanks = getTankItems(data, -1, 0);

        overviewItems.add(new WotOverviewHeaderItem(data.getPlayer(), data.getClanStat()));
        overviewItems.add(new WotOverviewStatItem(data.getGlobalRating(), mode, data));

        // The variant flag skips average XP here, and stuns and max damage on the stats tab.
        if (!isBlitz) {
            overviewItems.add(new WotOverviewInfoItem(0, R.string.wot_battle_avg_xp,
                    AdvancedStataAdapter.formatStatValue(String.valueOf(modeStat.getBattleAvgXp()))));
        }

        overviewItems.add(new WotOverviewInfoItem(1, R.string.wot_battle_max_xp,
                AdvancedStataAdapter.formatStatValue(String.valueOf(modeStat.getMaxXp()))));

        overviewItems.add(new WotOverviewInfoItem(2, R.string.wot_battle_max_frags,
                AdvancedStataAdapter.formatStatValue(String.valueOf(modeStat.getMaxFrags()))));

        overviewItems.add(new WotOverviewAchievementsInfoItem(achivs.getReceived(), achivs.getTotal(), achivs.getSpecial()));

        final List<WotStata.Achivs.Achiv> achivsAchivs = achivs.getAchivs();

        // An empty achievement list gets a placeholder row instead of the achievements row.
        if (OtherUtils.isEmpty(achivsAchivs)) {
            overviewItems.add(new WotOverviewNoAchievementsItem());
        } else {
            overviewItems.add(new WotOverviewAchievementsItem(achivsAchivs));
        }

        overviewItems.add(new WotOverviewMasteryItem(masteryBadges.getMaster(),
                masteryBadges.getS1(),
                masteryBadges.getS2(),
                masteryBadges.getS3(),
                tanksStats.getMasteryBadgesMax()));


        final WotStata.Stat statAll = data.getStat(WotStatMode.ALL);

        statItems.add(new WotStatTitleItem(R.string.wot_vehicle_battles));

        // The by-level section, title included, appears only when the data reports per-level
        // battles.
        if (tanksStats.hasBattlesByLevel()) {
            statItems.add(new WotStatSmallTitleItem(R.string.wot_by_lvl));

            statItems.add(new WotStatBattlesByLvlItem(tanksStats.getBattlesByLevel()));
        }

        final List<WotStata.TanksStats.BattlesByNation> battlesByNations = tanksStats.getBattlesByNations();

        if (OtherUtils.nonEmpty(battlesByNations)) {
            statItems.add(new WotStatSmallTitleItem(R.string.wot_by_nation));
            for (WotStata.TanksStats.BattlesByNation battlesByNation : battlesByNations) {
                // Every nation row receives the same overall maximum, so rows share one reference
                // value.
                statItems.add(new WotStatBattlesByNationItem(battlesByNation, tanksStats.getMaxBattlesByNation()));
            }
        }

        final List<WotStata.TanksStats.BattlesByType> battlesByTypes = tanksStats.getBattlesByTypes();

        if (OtherUtils.nonEmpty(battlesByTypes)) {
            statItems.add(new WotStatSmallTitleItem(R.string.wot_by_type));
            for (WotStata.TanksStats.BattlesByType battlesByTypes2 : battlesByTypes) {
                statItems.add(new WotStatBattlesByTypeItem(battlesByTypes2, tanksStats.getMaxBattlesByType()));
            }
        }

        statItems.add(new WotStatTitleItem(R.string.wot_common_stat));

        // Computed from survived battles over total battles, not from wins, and shown as the
        // percentage on the survive row.
        final double wins = AdvancedStataAdapter.calculateRatio(statAll.getSurvivedBattles(), statAll.getBattles(), 100);

        // The loss percentage is derived as 100 minus the win ratio; a win ratio of 52.5 shows as
        // "47.50%".
        statItems.add(new WotStatTitleValueItem(R.string.wot_losses,
                AdvancedStataAdapter.formatStatValue(String.valueOf(statAll.getLosses())) + " (" +
                DECIMAL_FORMATTER.format(100.0 - statAll.getWinRatio()) + "%)"));

        statItems.add(new WotStatTitleValueItem(R.string.wot_survive,
                AdvancedStataAdapter.formatStatValue(String.valueOf(statAll.getSurvivedBattles())) + " (" +
                DECIMAL_FORMATTER.format(wins) + "%)"));

        statItems.add(new WotStatTitleValueItem(R.string.wot_damage_coef, DECIMAL_FORMATTER.format(statAll.getDamageCoefficient())));
        statItems.add(new WotStatTitleValueItem(R.string.wot_destroy_coef, DECIMAL_FORMATTER.format(statAll.getFragsCoefficient())));

        statItems.add(new WotStatTitleItem(R.string.wot_average_per_fight));
        statItems.add(new WotStatTitleValueItem(R.string.wot_experience, AdvancedStataAdapter.formatStatValue(String.valueOf(statAll.getBattleAvgXp()))));
        // The cast drops the fraction before formatting, so an average of 1234.9 is shown from
        // 1234.
        statItems.add(new WotStatTitleValueItem(R.string.wot_damage_dealt, AdvancedStataAdapter.formatStatValue(String.valueOf((int) statAll.getAvgDamageDealt()))));
        statItems.add(new WotStatTitleValueItem(R.string.wot_damage_received, AdvancedStataAdapter.formatStatValue(String.valueOf((int) statAll.getAvgDamageReceived()))));

        if (!isBlitz) {
            statItems.add(new WotStatTitleValueItem(R.string.wot_stuns, AdvancedStataAdapter.formatStatValue(String.valueOf(statAll.getStuns()))));
        }

        statItems.add(new WotStatTitleItem(R.string.wot_max_values));
        // Max frags is shown as a raw number, unlike the neighbouring values that pass through
        // formatStatValue.
        statItems.add(new WotStatTitleValueItem(R.string.wot_max_destroy_per_fight, String.valueOf(statAll.getMaxFrags())));
        statItems.add(new WotStatTitleValueItem(R.string.wot_max_xp_per_fight, AdvancedStataAdapter.formatStatValue(String.valueOf(statAll.getMaxXp()))));

        if (!isBlitz) {
            statItems.add(new WotStatTitleValueItem(R.string.wot_max_damage_per_fight, AdvancedStataAdapter.formatStatValue(String.valueOf(statAll.getMaxDamage()))));
        }

        // Replaces the content of each tab by its fixed index.
        tabHolders.get(0).getAdapter().setItems(overviewItems);
        tabHolders.get(1).getAdapter().setItems(statItems);
        tabHolders.get(2).getAdapter().setItems(tanks);
    }

    // 1 sorts ascending, -1 descending; level sorting takes precedence over battles sorting
    private List<AbsStataItem> getTankItems(WotStata data, int sortByLevel, int sortByBattles) {
        // Each argument is 1 for ascending, -1 for descending and 0 for no sort by that key.
        final List<AbsStataItem> tankItems = new ArrayList<>();
        final List<WotStata.TanksStats.Tank> tanks = data.getTanksStats().getTanks();

        if (OtherUtils.nonEmpty(tanks)) {
            // The list from getTanks is sorted in place. A nonzero level order returns before
            // battles are checked, so battles break no ties. When both arguments are 0, every
            // comparison returns 0 and the stable sort keeps the incoming order. Example: levels 5
            // and 8 with sortByLevel -1 give 8 - 5 = 3, so the level 8 tank comes first.
            Collections.sort(tanks, (item1, item2) -> {

                if (sortByLevel == 1) {
                    return item1.getLevel() - item2.getLevel();
                }

                if (sortByLevel == -1) {
                    return item2.getLevel() - item1.getLevel();
                }

                if (sortByBattles == 1) {
                    return item1.getBattles() - item2.getBattles();
                }

                if (sortByBattles == -1) {
                    return item2.getBattles() - item1.getBattles();
                }

                return 0;
            });

            // The title and sort control appear only when tanks exist. The sort control gets the
            // full data, so onSortChange can later rebuild this list from it.
            tankItems.add(new WotStatTitleItem(R.string.wot_tank_score));
            tankItems.add(new WotVehicleSortItem(data));

            for (WotStata.TanksStats.Tank tank : tanks) {
                tankItems.add(new WotVehicleItem(tank));
            }

        } else {
            // When there are no tanks, the tab shows only the empty item, with no title or sort
            // control.
            tankItems.add(new WotVehicleEmptyItem());
        }

        return tankItems;
    }

    @Override
    public void displayTeammates(List<SimpleUser> teammates) {
        // The button becomes visible on any call, even with no teammates. The counter shows only
        // for a positive count, and its text comes from OtherUtils.sizeLess100.
        final int teammatesSize = teammates.size();
        binding.teammates.setVisibility(View.VISIBLE);
        binding.teammatesCounter.setVisibility(teammatesSize > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.teammatesCounter.setText(OtherUtils.sizeLess100(teammatesSize));
    }

    @Override
    public void receiveProgress(int progress) {
        // Progress is treated as a percentage; the bar gets a fraction, so 40 becomes 0.4f.
        binding.progressText.setText(getString(R.string.formatted_percentage, progress));
        binding.progress.changeProgressSmoothly(((float) progress / 100), 1000L);
    }

    @Override
    public void displayStatisticsIsHidden(String formerNick, boolean showAddUserButton) {
        // Clears every tab's adapter and hides the tabs, so stale stats do not stay behind the
        // hidden notice.
        fakeProgressHandler.stop();
        binding.tabLayout.setVisibility(View.INVISIBLE);

        for (WotTabHolder tabHolder : tabHolders) {
            tabHolder.getAdapter().removeItems();
        }

        binding.progressLayout.setVisibility(View.GONE);
        binding.empty.setVisibility(View.GONE);
        binding.hiddenStat.setText(getString(R.string.nickname_has_changed, formerNick));
        binding.hidden.setVisibility(View.VISIBLE);
        // The attach button is shown only when the presenter asks for it.
        binding.buttonAttach.setVisibility(showAddUserButton ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTeammates(List<SimpleUser> teammates) {
        Utils.createTeammatesDialog(requireActivity(), teammates, true, this).show();
    }

    @Override
    public void displayError(Throwable throwable, boolean showEmpty) {
        // When showEmpty is false, the current layout, and any data already shown, stays as is;
        // only the error is reported.
        if (showEmpty) {
            fakeProgressHandler.stop();
            binding.tabLayout.setVisibility(View.INVISIBLE);
            binding.progressLayout.setVisibility(View.GONE);
            binding.hidden.setVisibility(View.GONE);
            binding.empty.setVisibility(View.VISIBLE);
        }

        // Not-found API errors skip StringUtils.handleError; every other throwable, including
        // other HTTP codes, goes through it.
        if (!(throwable instanceof ApiException && ((ApiException) throwable).getHttpCode() == HttpURLConnection.HTTP_NOT_FOUND)) {
            StringUtils.handleError(throwable);
        }
    }

    @Override
    public void displayLoading() {
        // Shows the progress layout but leaves the tab layout's visibility unchanged.
        fakeProgressHandler.start();
        binding.progressLayout.setVisibility(View.VISIBLE);
        binding.empty.setVisibility(View.GONE);
        binding.hidden.setVisibility(View.GONE);
    }

    @Override
    public void onModeSelect(WotStatMode mode) {
        showModeSelectDialog(mode);
    }

    @Override
    public void onSortChange(WotStata data, int sortByLevel, int sortByBattles) {
        // Re-sorts only the vehicles tab, using the data object passed back by the sort control.
        tabHolders.get(2).getAdapter()
                .setItems(getTankItems(data, sortByLevel, sortByBattles));
    }

    private void showModeSelectDialog(WotStatMode selectedMode) {
        final List<Item<WotStatMode>> menuItems = new ArrayList<>();

        // Adds one menu entry per WotStatMode value, marking the currently selected mode as
        // active.
        for (WotStatMode mode : WotStatMode.values()) {
            menuItems.add(new Item<>(mode, getString(WotStataAdapter.getMode(mode))).setActive(selectedMode == mode));
        }

        BottomSheetMenuDialog.create(requireActivity(), menuItems, R.string.wot_select_mode,
                item -> tabHolders.get(0).getAdapter().changeMode(item.getId()), true).show();
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        // The two variants differ only in status bar colour; navigation colour and tab style are
        // the same.
        if (isBlitz) {
            return ActivityFeatures
                    .begin()
                    .statusBarColorResource(R.color.wot_blitz_status_color)
                    .navigationColorResource(R.color.wot_navigation_color)
                    .tabsColorDefault();
        } else {
            return ActivityFeatures
                    .begin()
                    .statusBarColorResource(R.color.wot_status_color)
                    .navigationColorResource(R.color.wot_navigation_color)
                    .tabsColorDefault();
        }
    }

    /**
     * Shared by all instances and set up in the static block below: default-locale number format
     * with exactly two fraction digits and no grouping, so 1234.5 prints as "1234.50", with the
     * locale's decimal separator.
     */
    private static final DecimalFormat DECIMAL_FORMATTER = (DecimalFormat) NumberFormat.getInstance();

    static {
        DECIMAL_FORMATTER.setMinimumFractionDigits(2);
        DECIMAL_FORMATTER.setMaximumFractionDigits(2);
        DECIMAL_FORMATTER.setGroupingUsed(false);
    }

    /**
     * Wires each tab's WotStataAdapter to the listener and variant flag, so mode and sort
     * callbacks from any tab reach the fragment.
     */
    static final class WotTabHolder extends TabHolder<WotStataAdapter> {

        WotTabHolder(View rootView, String title, WotStataAdapter.Listener listener, boolean isBlitz) {
            super(rootView, title);
            getAdapter().setListener(listener);
            getAdapter().setBlitz(isBlitz);
        }

        @NonNull
        @Override
        public WotStataAdapter createAdapter() {
            return new WotStataAdapter();
        }
    }
}
