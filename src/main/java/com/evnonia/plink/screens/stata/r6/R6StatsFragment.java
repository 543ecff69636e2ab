/*
 * Shows one user's statistics for one game on a screen with four tabs, each tab a swipe-to-refresh
 * list. onCreate reads the game and user slug from the arguments and registers a presenter whose
 * loader fetches R6Stats. onCreateView builds one TabHolder per tab and hands them to a ViewPager.
 * The presenter then drives the screen through the display* callbacks. A fullscreen load starts
 * the FakeProgressHandler, which feeds percentages to receiveProgress. displayData turns the stats
 * into one item list per tab, and displayNoData puts the empty-state item on every tab. The
 * binding, the tab holders and the receiver registration last from onCreateView to onDestroyView.
 */
package com.evnonia.plink.screens.stata.r6;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentR6StatsBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.stata.FakeProgressHandler;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.common.BaseStatisticsFragment;
import com.evnonia.plink.screens.stata.compare.StatsCompareFragment;
import com.evnonia.plink.screens.stata.generic.IGenericStatsView;
import com.evnonia.plink.screens.stata.generic.NoDataInfo;
import com.evnonia.plink.screens.stata.generic.SimpleStatsPresenter;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the presenter's view, supplies custom status and navigation bar colors, and receives
 * fake loading progress.
 */
public class R6StatsFragment extends BaseStatisticsFragment
        implements IGenericStatsView<R6Stats>, ICustomStatusNaviColorize, FakeProgressHandler.Receiver {

    /**
     * These are tab keys, not pager positions; getTabHolder and the selected-tab lookup search the
     * holders by key. Here they equal the insertion order 0 to 3.
     */
    public static final int TAB_OVERVIEW = 0;
    public static final int TAB_OPERATORS = 1;
    public static final int TAB_SEASONS = 2;
    public static final int TAB_SESSIONS = 3;

    /**
     * Given in dp; TabHolder converts it to pixels.
     */
    private static final int DEFAULT_PADDING = 16;

    /**
     * Created with the fragment, so it outlives view recreation; the receiver is registered in
     * onCreateView and removed in onDestroyView.
     */
    private final FakeProgressHandler fakeProgressHandler = new FakeProgressHandler();

    /**
     * newInstance does not put this key. When it is present, onCreateView reads it once and then
     * removes it from the arguments.
     */
    private static final String EXTRA_SELECTED_TAB = "selectedTab";

    private SimpleGameVM game;
    private String userSlug;
    private List<TabHolder> tabHolders;

    /**
     * The "game" and "userSlug" keys must match the ones read in onCreate.
     */
    public static R6StatsFragment newInstance(String userSlug, SimpleGameVM game) {
        Bundle args = new Bundle();
        args.putParcelable("game", game);
        args.putString("userSlug", userSlug);
        R6StatsFragment f = new R6StatsFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Assigned in onCreate, so it already exists when the refresh listeners set in onCreateView
     * call it.
     */
    private SimpleStatsPresenter<R6Stats> presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without arguments, so instances are
        // expected to come from newInstance.
        game = requireArguments().getParcelable("game");
        userSlug = requireArguments().getString("userSlug");
        // The loader uses only the stats repository, the user slug and the game slug.
        presenter = registerPresenter(new SimpleStatsPresenter<>(game, userSlug, (repository, usersRepository, userSlug, gameSlug) -> {
            return repository.getR6Stats(userSlug, gameSlug);
        }));
    }

    /**
     * Only non-null between onCreateView and onDestroyView; the display methods dereference it
     * directly.
     */
    private FragmentR6StatsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentR6StatsBinding.inflate(inflater, container, false);
        binding.buttonCompare.setOnClickListener(v -> onCompareClick());

        // All four tabs inflate the same layout. The operators tab gets 0 padding, so TabHolder
        // skips its bottom padding.
        tabHolders = new ArrayList<>(4);
        tabHolders.add(new TabHolder(TAB_OVERVIEW, R.string.rainbow_six_tab_overview, inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false), DEFAULT_PADDING));
        tabHolders.add(new TabHolder(TAB_OPERATORS, R.string.rainbow_six_tab_operators, inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false), 0));
        tabHolders.add(new TabHolder(TAB_SEASONS, R.string.rainbow_six_tab_seasons, inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false), DEFAULT_PADDING));
        tabHolders.add(new TabHolder(TAB_SESSIONS, R.string.rainbow_six_tab_sessions, inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false), DEFAULT_PADDING));
        for (TabHolder holder : tabHolders) {
            // Every tab triggers the same presenter refresh, and displayRefreshing toggles all
            // four spinners together.
            holder.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefresh());
            if (holder.key == TAB_OPERATORS) {
                // Layout requests and scrolling stay enabled on the operators list, as on the
                // other three tabs.
                holder.recyclerView.suppressLayout(false);
            }
        }
        Adapter adapter = new Adapter(requireActivity(), tabHolders);
        binding.viewPager.setAdapter(adapter);
        // With four pages and a limit of 2, the page at position 0 keeps pages 1 and 2 attached
        // and detaches page 3. The views are prebuilt, so detaching does not lose their state.
        binding.viewPager.setOffscreenPageLimit(2);
        // If no holder has the requested key, the loop finds nothing and the pager stays on its
        // first page. Removing the key means a later view recreation does not switch tabs again.
        if (requireArguments().containsKey(EXTRA_SELECTED_TAB)) {
            int targetTab = requireArguments().getInt(EXTRA_SELECTED_TAB, TAB_OVERVIEW);
            requireArguments().remove(EXTRA_SELECTED_TAB);
            for (int i = 0; i < tabHolders.size(); i++) {
                if (tabHolders.get(i).key == targetTab) {
                    binding.viewPager.setCurrentItem(i);
                }
            }
        }
        // The tab labels come from Adapter.getPageTitle, so this runs after the adapter is set.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        fakeProgressHandler.registerReceiver(this);
        return binding.getRoot();
    }

    private void onCompareClick() {
        NavigatorHost.find(this).openDirect(StatsCompareFragment.newInstance(game, userSlug));
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColor(0xFF0A0B0B)
                .navigationColor(0xFF020305)
                .tabsColorDefault();
    }

    @Override
    public void displayError(Throwable t) {
        StringUtils.handleError(t);
    }

    @Override
    public void displayFullscreenLoading() {
        // Resetting to 0 before showing the overlay avoids a flash of the previous load's progress
        // bar; the pager is hidden meanwhile.
        binding.loadingProgress.setProgress(0f);
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.viewPager.setVisibility(View.GONE);
        fakeProgressHandler.start();
    }

    @Override
    public void receiveProgress(int progress) {
        // The text updates for every value. A value of 0 sets the bar instantly, and any other
        // value animates toward progress / 100, so 45 animates to 0.45 with 500 as the duration
        // argument.
        binding.loadingProgressText.setText(getString(R.string.formatted_percentage, progress));
        if (progress == 0) {
            binding.loadingProgress.setProgress(0f);
        } else {
            binding.loadingProgress.changeProgressSmoothly(progress / 100f, 500);
        }
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        for (TabHolder holder : tabHolders) {
            holder.swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void displayData(R6Stats data) {
        // Compare is offered only when the loaded stats say comparison is available.
        binding.buttonCompare.setVisibility(data.comparisonAvailable ? View.VISIBLE : View.GONE);
        fakeProgressHandler.stop();
        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.VISIBLE);
        // Each tab's adapter gets a freshly built list; getTabHolder throws if a key has no
        // holder.
        getTabHolder(TAB_OVERVIEW).adapter.setItems(createOverviewItems(data));
        getTabHolder(TAB_OPERATORS).adapter.setItems(createOperatorsItems(data));
        getTabHolder(TAB_SEASONS).adapter.setItems(createSeasonsItems(data));
        getTabHolder(TAB_SESSIONS).adapter.setItems(createSessionsItems(data));
    }

    /**
     * A session whose items are null or empty is skipped entirely. If every session is skipped,
     * the list stays empty and gets no empty-state item, because that item is added only when the
     * sessions list itself is null or empty. Example: two sessions, one with 3 modes and one with
     * none, give a title, a spacer and 3 value rows, so 5 items.
     */
    private List<R6StatsAdapter.Item> createSessionsItems(R6Stats data) {
        List<R6StatsAdapter.Item> items = new ArrayList<>();
        // The date format follows the device's locale and date settings.
        DateFormat format = android.text.format.DateFormat.getDateFormat(requireActivity());
        if (nonEmpty(data.sessions)) {
            for (R6Stats.Session session : data.sessions) {
                if (nonEmpty(session.items)) {
                    // The plural form is chosen from the raw matchesCount, while the formatted
                    // number fills the placeholder.
                    String count = getResources().getQuantityString(R.plurals.matches_count, session.matchesCount, Utils.formatNumber(session.matchesCount));
                    items.add(new R6StatsAdapter.TitleWithValueItem(format.format(session.date), R.drawable.ic_r6_matches, count));
                    // spacing item
                    items.add(new R6StatsAdapter.Item(R6StatsAdapter.VTYPE_SESSION_HEADER));
                    for (R6Stats.SessionMode item : session.items) {
                        items.add(new R6StatsAdapter.SessionValueItem(item));
                    }
                }
            }
        } else {
            // empty-state item
            items.add(new R6StatsAdapter.Item(R6StatsAdapter.VTYPE_EMPTY));
        }
        return items;
    }

    /**
     * Each season adds a title, a header and the five rows from createSeasonItems, so 7 items per
     * season; 3 seasons give 21 items.
     */
    private List<R6StatsAdapter.Item> createSeasonsItems(R6Stats data) {
        List<R6StatsAdapter.Item> items = new ArrayList<>();
        if (nonEmpty(data.seasons)) {
            for (R6Stats.Season season : data.seasons) {
                String count = getResources().getQuantityString(R.plurals.matches_count, season.matches, Utils.formatNumber(season.matches));
                items.add(new R6StatsAdapter.TitleWithValueItem(season.seasonName, R.drawable.ic_r6_matches, count));
                items.add(new R6StatsAdapter.SeasonHeaderItem(season));
                items.addAll(createSeasonItems(season));
            }
        } else {
            items.add(new R6StatsAdapter.Item(R6StatsAdapter.VTYPE_EMPTY));
        }
        return items;
    }

    /**
     * Both lists go into a single item. The attacker side is shown first unless it is empty.
     * Example: no attackers and 5 defenders start on the defender side.
     */
    private static List<R6StatsAdapter.Item> createOperatorsItems(R6Stats data) {
        List<R6StatsAdapter.Item> modes = new ArrayList<>();
        if (data.operators != null && (nonEmpty(data.operators.attackers) || nonEmpty(data.operators.defenders))) {
            OperatorType initialType =
                    nonEmpty(data.operators.attackers) ? OperatorType.attacker : OperatorType.defender;
            modes.add(new R6StatsAdapter.OperatorsItem(initialType, data.operators.attackers, data.operators.defenders));
        } else {
            modes.add(new R6StatsAdapter.Item(R6StatsAdapter.VTYPE_EMPTY));
        }
        return modes;
    }

    /**
     * Five rows in a fixed order. A null ranked or casual block puts null on that side of every
     * row. The trailing flag is true only for the win rate row.
     */
    private static List<R6StatsAdapter.Item> createSeasonItems(R6Stats.Season season) {
        List<R6StatsAdapter.Item> items = new ArrayList<>();
        R6Stats.SeasonStats ranked = season.ranked;
        R6Stats.SeasonStats casual = season.casual;
        items.add(new R6StatsAdapter.SeasonValueItem(R.string.rainbow_six_kd_ratio, ranked != null ? ranked.kd : null, casual != null ? casual.kd : null, false));
        items.add(new R6StatsAdapter.SeasonValueItem(R.string.rainbow_six_kills, ranked != null ? ranked.kills : null, casual != null ? casual.kills : null, false));
        items.add(new R6StatsAdapter.SeasonValueItem(R.string.rainbow_six_winrate, ranked != null ? ranked.wlr : null, casual != null ? casual.wlr : null, true));
        items.add(new R6StatsAdapter.SeasonValueItem(R.string.rainbow_six_deaths, ranked != null ? ranked.deaths : null, casual != null ? casual.deaths : null, false));
        items.add(new R6StatsAdapter.SeasonValueItem(R.string.rainbow_six_best_mmr, ranked != null ? ranked.maxMmr : null, casual != null ? casual.maxMmr : null, false));
        return items;
    }

    /**
     * Static and built only from data. The header always comes first, so stats with every section
     * null still yield one item. The sections follow in a fixed order: general info, top
     * operators, last season, overall and best MMR by season. Each title is added only with its
     * section's content.
     */
    public static List<R6StatsAdapter.Item> createOverviewItems(R6Stats data) {
        List<R6StatsAdapter.Item> overview = new ArrayList<>();
        overview.add(new R6StatsAdapter.HeaderItem(data));
        if (data.overall != null) {
            overview.add(new R6StatsAdapter.TitleItem(R.string.rainbow_six_general_info, R.drawable.ic_r6_general_info));
            // The general item also receives the best MMR season, or null when that block is
            // missing.
            overview.add(new R6StatsAdapter.GeneralItem(data.bestMmrSeason != null ? data.bestMmrSeason.best : null, data.overall));
        }
        if (data.operators != null && (data.operators.topAttacker != null || data.operators.topDefender != null)) {
            overview.add(new R6StatsAdapter.TitleItem(R.string.rainbow_six_top_operators, R.drawable.ic_r6_top_operators));
            overview.add(new R6StatsAdapter.TopOperatorsItem(data.operators.topAttacker, data.operators.topDefender));
        }
        if (data.lastSeason != null && (data.lastSeason.casual != null || data.lastSeason.ranked != null)) {
            overview.add(new R6StatsAdapter.TitleItem(R.string.rainbow_six_last_season_stats, R.drawable.ic_r6_last_season));
            overview.add(new R6StatsAdapter.SeasonHeaderItem(data.lastSeason));
            overview.addAll(createSeasonItems(data.lastSeason));
        }
        // The modes appear in the order ranked, casual, unranked, and null ones are left out. A
        // single OverallStatsItem holds all of them, so one present mode is enough to show the
        // section.
        List<OverallAdapter.Item> overallStats = new ArrayList<>();
        if (data.ranked != null) {
            overallStats.add(new OverallAdapter.Item(Mode.ranked, data.ranked));
        }
        if (data.casual != null) {
            overallStats.add(new OverallAdapter.Item(Mode.casual, data.casual));
        }
        if (data.unranked != null) {
            overallStats.add(new OverallAdapter.Item(Mode.unranked, data.unranked));
        }
        if (overallStats.size() > 0) {
            overview.add(new R6StatsAdapter.TitleItem(R.string.rainbow_six_overall_stats, R.drawable.ic_r6_overall));
            overview.add(new R6StatsAdapter.OverallStatsItem(overallStats));
        }
        // The section is shown when either a best season exists or the season list has entries. A
        // best season with an empty list shows only the title and its header.
        if (data.bestMmrSeason != null && (data.bestMmrSeason.best != null || nonEmpty(data.bestMmrSeason.items))) {
            overview.add(new R6StatsAdapter.TitleItem(R.string.rainbow_six_best_mmr_by_season, R.drawable.ic_r6_best_mmr));
            if (data.bestMmrSeason.best != null) {
                overview.add(new R6StatsAdapter.BestSeasonHeaderItem(data.bestMmrSeason.best));
            }
            // Only null is checked here; an empty list simply adds no rows.
            if (data.bestMmrSeason.items != null) {
                for (R6Stats.MmrSeason season : data.bestMmrSeason.items) {
                    overview.add(new R6StatsAdapter.BestSeasonItem(season));
                }
            }
        }
        return overview;
    }

    /**
     * Treats null and size 0 alike.
     */
    private static boolean nonEmpty(Collection<?> o) {
        return o != null && o.size() > 0;
    }

    /**
     * A linear search over the four holders; an unknown key throws IllegalArgumentException with
     * no message.
     */
    private TabHolder getTabHolder(int key) {
        for (TabHolder holder : tabHolders) {
            if (holder.key == key) {
                return holder;
            }
        }
        throw new IllegalArgumentException();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops the handler from calling receiveProgress after the binding has
        // been cleared.
        binding = null;
        fakeProgressHandler.unregisterReceiver(this);
        super.onDestroyView();
    }

    @Override
    public void displayNoData(NoDataInfo info, boolean cached, boolean refreshing) {
        fakeProgressHandler.stop();
        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.VISIBLE);
        List<R6StatsAdapter.Item> noDataList = Collections.singletonList(new R6StatsAdapter.Item(R6StatsAdapter.VTYPE_EMPTY));
        for (TabHolder holder : tabHolders) {
            holder.adapter.setItems(noDataList);
        }
    }
    
    @Override
    public void displayTeammates(SimpleGameVM game, List<SimpleUser> teammates) {
        // INVISIBLE rather than GONE keeps the counter's layout space when there are no teammates.
        // Each call replaces the click listener, so a click uses the latest list and game.
        binding.teammatesCounter.setCount(teammates.size());
        binding.teammatesCounter.setVisibility(teammates.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.teammatesCounter.setOnClickListener(v -> {
            AmplitudeEvents.logFriendsWithThisGame(game.getName(), game.getPlatform(), "stats");
            Utils.createTeammatesDialog(requireActivity(), teammates, true, this).show();
        });
    }

    /**
     * Holds one page's view, its refresh layout, list and adapter. The key is used for lookup, and
     * the title is a string resource for the tab label.
     */
    static final class TabHolder {
        final int key;
        final int title;
        final View tabView;
        final SwipeRefreshLayout swipeRefreshLayout;
        final RecyclerView recyclerView;
        final R6StatsAdapter adapter;

        /**
         * Example: 16 dp at density 2.0 becomes 32 px, and the int cast drops any fraction.
         * Turning off clipToPadding lets items scroll through the padding area instead of being
         * cut at it.
         */
        TabHolder(int key, int title, View view, int bottomPaddingDp) {
            this.key = key;
            this.title = title;
            this.tabView = view;
            this.swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
            this.recyclerView = view.findViewById(R.id.recyclerView);
            // Starts empty until displayData or displayNoData supplies items.
            this.adapter = new R6StatsAdapter(new ArrayList<>(0));
            if (bottomPaddingDp > 0) {
                int padding = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        bottomPaddingDp,
                        view.getResources().getDisplayMetrics()
                );
                recyclerView.setPadding(0, 0, 0, padding);
                recyclerView.setClipToPadding(false);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Serves the prebuilt tab views instead of creating pages on demand. Because the same view
     * object is reused, destroyItem must detach it before instantiateItem can add it again.
     * isViewFromObject compares identity, which works because instantiateItem returns the view
     * itself.
     */
    private static class Adapter extends PagerAdapter {
        final Context context;
        final List<TabHolder> holders;

        Adapter(Context context, List<TabHolder> holders) {
            // Stores only the application context, which getPageTitle uses to resolve the tab
            // titles.
            this.context = context.getApplicationContext();
            this.holders = holders;
        }

        @Override
        public int getCount() {
            return holders.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(holders.get(position).title);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = holders.get(position).tabView;
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
