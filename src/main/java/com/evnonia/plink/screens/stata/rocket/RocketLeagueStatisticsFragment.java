/*
 * Shows one user's statistics for one game in three pager tabs (overview, seasons, matches), each
 * a pull-to-refresh list backed by its own adapter. onCreate reads the "game" and "userSlug"
 * arguments and registers a presenter, which then drives the screen through the view methods.
 * displayData rebuilds every tab's item list from one stats object, so a redraw after a mode
 * change or a refresh always starts from scratch. Pull-to-refresh in any tab and the try-again
 * button both call fireRefresh. A fake progress handler is started and stopped around loading and
 * feeds percentages to the loading indicator while this view is registered with it.
 */
package com.evnonia.plink.screens.stata.rocket;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentStatisticsRocketBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.stata.FakeProgressHandler;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.common.BaseStatisticsFragment;
import com.evnonia.plink.screens.stata.common.IGameStatisticsFragment;
import com.evnonia.plink.screens.stata.compare.StatsCompareFragment;
import com.evnonia.plink.screens.stata.rocket.report.RocketReportFragment;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RocketLeagueStatisticsFragment extends BaseStatisticsFragment implements IGameStatisticsFragment, IRocketLeagueStatisticsView, FakeProgressHandler.Receiver, ICustomStatusNaviColorize, RocketLeagueStatisticsAdapter.ActionListener {

    /**
     * Keys that identify tabs; getTabHolder and the initial-tab argument match on these keys, not
     * on pager position, although the add order in onCreateView makes the two equal.
     */
    public static final int TAB_OVERVIEW = 0;
    public static final int TAB_SEASONS = 1;
    public static final int TAB_MATCHES = 2;

    /**
     * Optional argument naming the initial tab; it is consumed once, in onCreateView.
     */
    private static final String EXTRA_SELECTED_TAB = "selectedTab";

    private RocketLeagueStatisticsPresenter presenter;
    private FragmentStatisticsRocketBinding binding;

    private List<TabHolder> tabHolders;
    private FakeProgressHandler fakeProgressHandler;
    private SimpleGameVM game;
    private String userSlug;
    /**
     * Mode the user picked from the bottom sheet; null until a pick, in which case displayData
     * falls back to the first skill rating in server order.
     */
    private Mode selectedMode;

    /**
     * selectedTab may be null; then no key is stored and the pager stays on its first page.
     */
    public static RocketLeagueStatisticsFragment newInstance(String userSlug, SimpleGameVM game, Integer selectedTab) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("game", game);
        arguments.putString("userSlug", userSlug);
        if (selectedTab != null) {
            arguments.putInt(EXTRA_SELECTED_TAB, selectedTab);
        }
        RocketLeagueStatisticsFragment fragment = new RocketLeagueStatisticsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fakeProgressHandler = new FakeProgressHandler();
        game = requireArguments().getParcelable("game");
        userSlug = requireArguments().getString("userSlug");
        // The presenter's constructor starts the stats request at once, so loading can begin
        // before the view exists; its onViewAttached then shows whichever state it has reached.
        presenter = registerPresenter(new RocketLeagueStatisticsPresenter(userSlug, game));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStatisticsRocketBinding.inflate(inflater, container, false);
        binding.buttonReport.setOnClickListener(v -> onReportClick());
        binding.buttonCompare.setOnClickListener(v -> onCompareClick());
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

        // All three tabs inflate the same content layout and differ only by key, title and the
        // items later given to their adapters; attachToRoot is false because the pager adapter
        // adds each view itself.
        tabHolders = new ArrayList<>();
        tabHolders.add(new TabHolder(TAB_OVERVIEW, R.string.rocket_league_tab_overview_title, inflater.inflate(R.layout.fragment_codmw_tab_content, binding.viewPager, false), this));
        tabHolders.add(new TabHolder(TAB_SEASONS, R.string.rocket_league_tab_seasons_title, inflater.inflate(R.layout.fragment_codmw_tab_content, binding.viewPager, false), this));
        tabHolders.add(new TabHolder(TAB_MATCHES, R.string.rocket_league_tab_matches_title, inflater.inflate(R.layout.fragment_codmw_tab_content, binding.viewPager, false), this));
        // A pull in any tab reloads the whole stats set; the presenter ignores it while a load is
        // already running.
        for (TabHolder holder : tabHolders) {
            holder.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefresh());
        }

        Adapter pagerAdapter = new Adapter(requireActivity(), tabHolders);
        binding.viewPager.setAdapter(pagerAdapter);

        // Example: newInstance(slug, game, TAB_MATCHES) stores 2, the loop finds the holder at
        // index 2 and selects that page. The key is removed so a later onCreateView of the same
        // fragment does not force the tab again; an unknown value leaves the pager unchanged.
        if (requireArguments().containsKey(EXTRA_SELECTED_TAB)) {
            int selectedTab = requireArguments().getInt(EXTRA_SELECTED_TAB, 0);
            requireArguments().remove(EXTRA_SELECTED_TAB);
            for (int i = 0; i < tabHolders.size(); i++) {
                if (tabHolders.get(i).key == selectedTab) {
                    binding.viewPager.setCurrentItem(i);
                }
            }
        }

        // Done after the adapter and current item are set, so the tab layout picks up the titles
        // and the selected page.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.buttonTryAgain.setOnClickListener(v -> presenter.fireRefresh());

        // receiveProgress writes through binding, so the receiver is registered only while binding
        // is set and is unregistered in onDestroyView.
        fakeProgressHandler.registerReceiver(this);
        return binding.getRoot();
    }

    private void onReportClick() {
        NavigatorHost.find(this).openDirect(RocketReportFragment.newInstance(game, userSlug));
    }

    private void onCompareClick() {
        NavigatorHost.find(this).openDirect(StatsCompareFragment.newInstance(game, userSlug));
    }

    @Override
    public void onDestroyView() {
        // Unregister before clearing binding so no progress callback reaches a null binding.
        fakeProgressHandler.unregisterReceiver(this);
        binding = null;
        super.onDestroyView();
    }

    /**
     * Throws IllegalArgumentException for a key with no holder; callers pass only the three TAB
     * constants.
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
    public void onDestroy() {
        // The handler is created in onCreate and released here, so it outlives individual views.
        fakeProgressHandler.release();
        super.onDestroy();
    }

    @Override
    public void receiveProgress(int progressPercent) {
        // The percent becomes a fraction for the progress view: 40 gives 0.4f.
        binding.loadingProgressText.setText(getString(R.string.formatted_percentage, progressPercent));
        binding.loadingProgress.changeProgressSmoothly(progressPercent / 100f, 1000);
    }

    @Override
    public void displayNoData() {
        // The loading, empty and pager layouts are mutually exclusive: displayNoData,
        // displayFullscreenLoading and displayData each leave exactly one of them visible.
        fakeProgressHandler.stop();
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.GONE);
    }

    @Override
    public void displayError(Throwable e) {
        // Changes no layout, so whatever was on screen stays; the presenter pairs it with
        // displayNoData when it has no data.
        StringUtils.handleError(e);
    }

    @Override
    public void displayFullscreenLoading() {
        fakeProgressHandler.start();
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.GONE);
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        // All tabs' spinners are kept in step because a pull in any of them starts the same
        // refresh.
        for (TabHolder holder : tabHolders) {
            holder.swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void displayData(RocketLeagueStats data) {
        // The report button appears only for the signed-in user's own stats; the compare button
        // follows the server's comparisonAvailable flag.
        binding.buttonReport.setVisibility(presenter.isMine() ? View.VISIBLE : View.GONE);
        binding.buttonCompare.setVisibility(data.comparisonAvailable ? View.VISIBLE : View.GONE);
        fakeProgressHandler.stop();
        binding.emptyLayout.setVisibility(View.GONE);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.VISIBLE);

        // Overview always has the header, the lifetime title and the lifetime stats; the modes
        // section is added only when playlistsLastSeason is non-empty, and the last-match section
        // only when lastMatch exists with a non-empty date.
        List<RocketLeagueStatisticsAdapter.Item> overviewItems = new ArrayList<>();
        overviewItems.add(new RocketLeagueStatisticsAdapter.HeaderItem().setUsername(data.username).setAvatar(data.avatar).setLevel(data.seasonRewardLevel).setPlatform(data.platform));
        overviewItems.add(new RocketLeagueStatisticsAdapter.TitleItem(R.string.rocket_league_lifetime_stats));
        overviewItems.add(new RocketLeagueStatisticsAdapter.StatsItem()
                .setWins(data.wins)
                .setAssists(data.assists)
                .setGoals(data.goals)
                .setShots(data.shots)
                .setSaves(data.saves)
                .setMvps(data.mvps)
                .setGoalsShotRatio(data.goalShotRatio)
        );
        if (OtherUtils.nonEmpty(data.playlistsLastSeason)) {
            overviewItems.add(new RocketLeagueStatisticsAdapter.TitleItem(R.string.rocket_league_modes));
            overviewItems.add(new RocketLeagueStatisticsAdapter.SeasonsItem(data.playlistsLastSeason));
        }
        if (data.lastMatch != null && OtherUtils.nonEmpty(data.lastMatch.date)) {
            overviewItems.add(new RocketLeagueStatisticsAdapter.TitleItem(R.string.rocket_league_last_match));
            overviewItems.add(new RocketLeagueStatisticsAdapter.MatchItem(data.lastMatch));
        }
        getTabHolder(TAB_OVERVIEW).adapter.setItems(overviewItems);

        // Matches with an empty date are dropped: three recent matches with one blank date give
        // the title plus two rows. When the list fails OtherUtils.nonEmpty, the tab holds only an
        // EmptyItem.
        List<RocketLeagueStatisticsAdapter.Item> matchesItems = new ArrayList<>();
        if (OtherUtils.nonEmpty(data.recentMatches)) {
            matchesItems.add(new RocketLeagueStatisticsAdapter.Title2Item(R.string.rocket_league_recent_macthes_title, R.string.rocket_league_recent_macthes_subtitle));
            for (RocketLeagueStats.Match item : data.recentMatches) {
                if (OtherUtils.nonEmpty(item.date)) {
                    matchesItems.add(new RocketLeagueStatisticsAdapter.MatchItem(item));
                }
            }
        } else {
            matchesItems.add(new RocketLeagueStatisticsAdapter.EmptyItem(true));
        }
        getTabHolder(TAB_MATCHES).adapter.setItems(matchesItems);

        // Seasons tab: a title, the mode spinner, then for the selected mode its diagram and one
        // row per playlistsSeasons entry.
        List<RocketLeagueStatisticsAdapter.Item> seasonItems = new ArrayList<>();
        if (OtherUtils.nonEmpty(data.skillRating)) {
            seasonItems.add(new RocketLeagueStatisticsAdapter.Title2Item(R.string.rocket_league_skill_rating_title, R.string.rocket_league_skill_rating_subtitle));

            List<Mode> allModes = new ArrayList<>();
            for (RocketLeagueStats.SkillRating item : data.skillRating) {
                allModes.add(new Mode(item.id, item.name));
            }
            // Sorting affects only the picker; the default selection is the first rating in server
            // order. If ratings arrive as "Solo", "Duel", the menu lists Duel, Solo while Solo is
            // selected.
            Collections.sort(allModes, (o1, o2) -> o1.getName().compareTo(o2.getName()));

            RocketLeagueStats.SkillRating firstItem = data.skillRating.get(0);
            // selectedMode outlives each render, so a mode change and later refreshes keep the
            // user's choice.
            Mode selected = selectedMode != null ? selectedMode : new Mode(firstItem.id, firstItem.name);
            seasonItems.add(new RocketLeagueStatisticsAdapter.SpinnerItem(selected, allModes));
            for (RocketLeagueStats.SkillRating ratingInfo : data.skillRating) {
                // Matched by id rather than by object because Mode instances are rebuilt on every
                // render.
                if (selected.getId().equals(ratingInfo.id)) {
                    seasonItems.add(new RocketLeagueStatisticsAdapter.DiagramItem(ratingInfo));
                    for (RocketLeagueStats.Season season : ratingInfo.playlistsSeasons) {
                        seasonItems.add(new RocketLeagueStatisticsAdapter.SeasonItem(season));
                    }
                }
            }
        } else {
            seasonItems.add(new RocketLeagueStatisticsAdapter.EmptyItem(true));
        }
        getTabHolder(TAB_SEASONS).adapter.setItems(seasonItems);
    }

    @Override
    public void onModeClick(Mode selected, List<Mode> sorted) {
        // The sheet lists modes in sorted order, each item carrying its Mode as id; picking one
        // stores it and asks the presenter to redraw the cached data without a new request.
        List<Item<Mode>> items = new ArrayList<>();
        for (Mode mode : sorted) {
            items.add(new Item(mode, mode.getName()));
        }
        BottomSheetMenuDialog.create(requireActivity(), items, R.string.rocket_league_choose_mode, item -> {
            selectedMode = item.getId();
            presenter.fireModeChanged();
        }, true).show();
    }

    @Override
    public void displayTeammates(List<SimpleUser> teammates) {
        // INVISIBLE rather than GONE when there are no teammates, so the counter keeps its space
        // in the layout; the click listener captures this list, and a later call replaces it.
        binding.teammatesCounter.setVisibility(teammates.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.teammatesCounter.setCount(teammates.size());
        binding.teammatesCounter.setOnClickListener(v -> showTeammatesList(teammates));
    }

    private void showTeammatesList(List<SimpleUser> teammates) {
        Utils.createTeammatesDialog(requireActivity(), teammates, true, this).show();
    }

    @NonNull
    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColorHex("#00081d")
                .navigationColorHex("#00081d")
                .tabsColorDefault();
    }

    /**
     * Pager pages are the prebuilt tab views, not fragments; instantiateItem returns the view
     * itself as the page object, which is why isViewFromObject compares identity and destroyItem
     * casts it back to View.
     */
    private static class Adapter extends PagerAdapter {

        private final Context context;
        private final List<TabHolder> holders;

        Adapter(Context context, List<TabHolder> holders) {
            // Titles are resolved through the application context, so the adapter keeps no
            // reference to the activity passed in.
            this.context = context.getApplicationContext();
            this.holders = holders;
        }

        @Override
        public int getCount() {
            return holders.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(holders.get(position).title);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Views live in their holders, so a page removed and added again keeps its list
            // adapter and items.
            View view = holders.get(position).tabView;
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Binds one tab's view to its list; title is a string resource id, and the tab layout must
     * contain the swipeRefreshLayout and recyclerView ids.
     */
    static final class TabHolder {

        final int key;
        final int title;
        final View tabView;
        final SwipeRefreshLayout swipeRefreshLayout;
        final RecyclerView recyclerView;
        final RocketLeagueStatisticsAdapter adapter;

        TabHolder(int key, int title, View tabView, RocketLeagueStatisticsAdapter.ActionListener actionListener) {
            this.key = key;
            this.title = title;
            this.tabView = tabView;
            this.swipeRefreshLayout = tabView.findViewById(R.id.swipeRefreshLayout);
            this.recyclerView = tabView.findViewById(R.id.recyclerView);
            // Starts empty until displayData fills it; the fragment, as action listener, receives
            // onModeClick.
            this.adapter = new RocketLeagueStatisticsAdapter(new ArrayList<>(0), actionListener);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(tabView.getContext()));
            this.recyclerView.setAdapter(adapter);
        }

    }

}
