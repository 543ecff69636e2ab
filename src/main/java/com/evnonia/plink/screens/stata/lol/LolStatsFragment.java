/*
 * Shows LolStats for one user across three pager tabs (overview, matches, champions), each a
 * swipe-to-refresh list with its own LolStataAdapter. onCreate reads the game and user slug from
 * the arguments and registers a presenter that loads data through gamesRepository.getLolStats. The
 * presenter then drives the screen through the display callbacks: fullscreen loading, data, no
 * data, refreshing and teammates. While loading, a FakeProgressHandler feeds percentages to
 * receiveProgress until displayData or displayNoData stops it. displayData fills each tab's list,
 * and the adapter callbacks for season clicks and match expansion then rewrite those lists in
 * place.
 */
package com.evnonia.plink.screens.stata.lol;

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
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentStatsLolBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.AccountDetailsPlace;
import com.evnonia.plink.screens.stata.FakeProgressHandler;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.common.BaseStatisticsFragment;
import com.evnonia.plink.screens.stata.compare.StatsCompareFragment;
import com.evnonia.plink.screens.stata.generic.IGenericStatsView;
import com.evnonia.plink.screens.stata.generic.NoDataInfo;
import com.evnonia.plink.screens.stata.generic.SimpleStatsPresenter;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class LolStatsFragment extends BaseStatisticsFragment
        implements IGenericStatsView<LolStats>, ICustomStatusNaviColorize,
        FakeProgressHandler.Receiver, LolStataAdapter.ActionListener {

    /**
     * Internal tab keys. TabHolder.key and the saved selected-tab argument hold these values, and
     * getTabHolder looks holders up by key rather than by pager position.
     */
    private static final int TAB_OVERVIEW = 0;
    private static final int TAB_MATCHES = 1;
    private static final int TAB_CHAMPIONS = 2;

    public enum Tab {
        OVERVIEW(TAB_OVERVIEW), MATCHES(TAB_MATCHES), CHAMPIONS(TAB_CHAMPIONS);

        /**
         * Written into the arguments by newInstance and matched against TabHolder.key in
         * onCreateView.
         */
        private final int indernalIndex;

        Tab(int indernalIndex) {
            this.indernalIndex = indernalIndex;
        }
    }

    private static final String EXTRA_SELECTED_TAB = "selectedTab";

    private String userSlug;
    private SimpleGameVM game;
    private FragmentStatsLolBinding binding;
    private SimpleStatsPresenter<LolStats> presenter;
    private final FakeProgressHandler fakeProgressHandler = new FakeProgressHandler();
    private List<TabHolder> tabHolders;

    /**
     * A null tab leaves EXTRA_SELECTED_TAB out of the arguments, so the pager stays on its first
     * page.
     */
    public static LolStatsFragment newInstance(String userSlug, SimpleGameVM game, @Nullable Tab selectedTab) {
        Bundle args = new Bundle();
        args.putParcelable("game", game);
        args.putString("userSlug", userSlug);
        if (selectedTab != null) {
            args.putInt(EXTRA_SELECTED_TAB, selectedTab.indernalIndex);
        }

        LolStatsFragment f = new LolStatsFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        game = requireArguments().getParcelable("game");
        userSlug = requireArguments().getString("userSlug");
        // The loader lambda passes its own userSlug and gameSlug parameters to getLolStats and
        // does not use usersRepository.
        presenter = registerPresenter(new SimpleStatsPresenter<>(game, userSlug,
                (gamesRepository, usersRepository, userSlug, gameSlug) -> gamesRepository.getLolStats(userSlug, gameSlug)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStatsLolBinding.inflate(inflater, container, false);

        binding.buttonCompare.setOnClickListener(view -> onCompareClick());

        // All three holders are inflated from the same tab layout. The order they are added in is
        // the pager order, so position 0 is the overview.
        tabHolders = new ArrayList<>(4);
        tabHolders.add(new TabHolder(TAB_OVERVIEW, R.string.lol_overview,
                inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false)));
        tabHolders.add(new TabHolder(TAB_MATCHES, R.string.lol_matches,
                inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false)));
        tabHolders.add(new TabHolder(TAB_CHAMPIONS, R.string.lol_champions,
                inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false)));

        for (TabHolder holder : tabHolders) {
            // Pulling to refresh on any tab fires a single presenter refresh. displayRefreshing
            // then sets the spinner on every tab.
            holder.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefresh());
            holder.adapter.setActionListener(this);
        }

        Adapter adapter = new Adapter(requireActivity(), tabHolders);
        binding.viewPager.setAdapter(adapter);

        // The requested tab is applied only once, then dropped from the arguments
        if (requireArguments().containsKey(EXTRA_SELECTED_TAB)) {
            int key = requireArguments().getInt(EXTRA_SELECTED_TAB, 0);
            requireArguments().remove(EXTRA_SELECTED_TAB);
            // Holders are matched by key, not by position. With the current order, MATCHES (key 1)
            // selects page 1. A key that matches no holder leaves the pager on page 0.
            for (int i = 0; i < tabHolders.size(); i++) {
                if (tabHolders.get(i).key == key) {
                    binding.viewPager.setCurrentItem(i);
                }
            }
        }

        // Tab titles come from Adapter.getPageTitle, so the pager adapter must already be set.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());

        // Unregistered in onDestroyView, which ties progress delivery to the same span as binding,
        // since receiveProgress writes into binding.
        fakeProgressHandler.registerReceiver(this);
        return binding.getRoot();
    }

    private void onCompareClick() {
        NavigatorHost.find(this).openDirect(
                StatsCompareFragment.newInstance(game, userSlug));
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColorResource(R.color.lol_status_color)
                .navigationColorResource(R.color.lol_navigation_color)
                .tabsColorDefault();
    }

    /**
     * Rebuilds the champions list from scratch. The new header keeps the full season list but
     * carries the clicked season's value, and it is followed by one row per champion of that
     * season.
     */
    @Override
    public void onSeasonClick(LolStataAdapter adapter, LolStataAdapter.ChampionsHeaderItem header, LolStats.ChampionSeason season) {
        List<LolStataAdapter.Item> items = new ArrayList<>();
        items.add(new LolStataAdapter.ChampionsHeaderItem(header.seasons, season.season));
        for (LolStats.ChampionStats cs : season.championsStats) {
            items.add(new LolStataAdapter.ChampionItem(cs));
        }
        adapter.setItems(items);
    }

    @Override
    public void onNoSTatsButtonClick(LolStataAdapter.NoStatsItem item) {
        // Only the hidden reason has an action here, which is opening account details for
        // GameSystem.LOL. Buttons with any other reason do nothing.
        if (item.reason == NoDataInfo.Reason.hidden) {
            NavigatorHost.find(this).openPlace(new AccountDetailsPlace(GameSystem.LOL));
        }
    }

    /**
     * Returns a team header followed by one row per player. A null or empty player list yields
     * only the header.
     */
    private static List<LolStataAdapter.Item> createTeamItems(boolean winner, LolStats.Team team) {
        List<LolStataAdapter.Item> items = new ArrayList<>();
        items.add(new LolStataAdapter.TeamHeaderItem(team, winner));

        if (nonEmpty(team.players)) {
            for (LolStats.Player player : team.players) {
                items.add(new LolStataAdapter.PlayerItem(player));
            }
        }

        return items;
    }

    @Override
    public void onMatchExpandClick(LolStataAdapter adapter, LolStataAdapter.MatchItem item) {
        List<LolStataAdapter.Item> allItems = adapter.getItems();
        LolStats.Match match = item.match;

        // A match without team data cannot expand. The click is ignored and the expanded flag
        // stays unchanged.
        if (match.teams == null) {
            return;
        }

        item.expanded = !item.expanded;
        int matchItemIndex = allItems.indexOf(item);
        // The match row is rebound first so it shows the new expanded state before its child rows
        // are added or removed.
        adapter.notifyItemChanged(matchItemIndex);

        // Collapsing removes the contiguous run of team header and player rows right after the
        // match and stops at the first other row, such as the next match. Example: a match at
        // index 3 whose rows 4 to 13 are 2 headers and 8 players removes 10 rows and notifies the
        // range (4, 10).
        if (!item.expanded) {
            List<LolStataAdapter.Item> toRemove = new ArrayList<>();
            for (int i = matchItemIndex + 1; i < allItems.size(); i++) {
                LolStataAdapter.Item nextItem = allItems.get(i);
                if (nextItem instanceof LolStataAdapter.TeamHeaderItem || nextItem instanceof LolStataAdapter.PlayerItem) {
                    toRemove.add(nextItem);
                } else {
                    break;
                }
            }
            allItems.removeAll(toRemove);
            adapter.notifyItemRangeRemoved(matchItemIndex + 1, toRemove.size());
        } else {
            // Expanding inserts my team's rows, then the enemy's. match.win is passed unchanged
            // for my team and negated for the enemy, so win=true marks my header as winner and the
            // enemy's as not. A missing team is simply skipped.
            List<LolStataAdapter.Item> toAdd = new ArrayList<>();
            if (match.teams.myTeam != null) {
                toAdd.addAll(createTeamItems(match.win, match.teams.myTeam));
            }
            if (match.teams.enemyTeam != null) {
                toAdd.addAll(createTeamItems(!match.win, match.teams.enemyTeam));
            }
            allItems.addAll(matchItemIndex + 1, toAdd);
            adapter.notifyItemRangeInserted(matchItemIndex + 1, toAdd.size());
        }
    }

    @Override
    public void displayError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void displayFullscreenLoading() {
        // The bar is reset to zero, and the pager is hidden behind the loading layout until
        // displayData or displayNoData reverses both.
        binding.loadingProgress.setProgress(0f);
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.viewPager.setVisibility(View.GONE);
        fakeProgressHandler.start();
    }

    @Override
    public void receiveProgress(int progress) {
        binding.loadingProgressText.setText(
                getString(R.string.formatted_percentage, progress));
        // Zero is set at once. Any other value animates over 500 ms to progress/100, so 40 becomes
        // 0.4.
        if (progress == 0) {
            binding.loadingProgress.setProgress(0f);
        } else {
            binding.loadingProgress.changeProgressSmoothly(progress / 100f, 500L);
        }
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        for (TabHolder th : tabHolders) {
            th.swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Null counts as empty for both overloads: text here, collections below.
     */
    private static boolean nonEmpty(@Nullable CharSequence text) {
        return text != null && text.length() > 0;
    }

    private static boolean nonEmpty(@Nullable Collection<?> coll) {
        return coll != null && coll.size() > 0;
    }

    @Override
    public void displayData(LolStats stats) {
        // The compare button is shown only when the loaded stats allow comparison.
        binding.buttonCompare.setVisibility(stats.comparisonAvailable ? View.VISIBLE : View.GONE);
        // Fake progress is stopped before the loading layout is swapped back for the pager.
        fakeProgressHandler.stop();
        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.VISIBLE);

        List<LolStataAdapter.Item> overviewItems = new ArrayList<>();
        List<LolStataAdapter.Item> matchesItems = new ArrayList<>();
        List<LolStataAdapter.Item> championsItems = new ArrayList<>();


        overviewItems.add(new LolStataAdapter.OverviewHeaderItem(stats));
        List<LolStats.League> leagues = stats.allLeagues;
        if (nonEmpty(leagues)) {
            for (LolStats.League league : leagues) {
                overviewItems.add(new LolStataAdapter.OverviewLeagueItem(league,
                        leagues.size()));
            }
        } else {
            // Without leagues, shows progress toward 10 matches. Fewer than 10 passes the real
            // count (7 gives 7 of 10), while 10 or more passes 0.
            overviewItems.add(new LolStataAdapter.OverviewNoLeagueItem(stats.matchesCount >= 10 ? 0 : stats.matchesCount,
                    10));
        }


        // Optional sections are added only when their lists are non-empty. The averages row after
        // them is always added.
        List<LolStats.ChampionStats> topWinrateStats = stats.mostWinrateChampions;
        if (nonEmpty(topWinrateStats)) {
            overviewItems.add(new LolStataAdapter.Item(LolStataAdapter.VTYPE_OVERVIEW_CHAMPIONS_HEADER));
            for (LolStats.ChampionStats cs : topWinrateStats) {
                overviewItems.add(new LolStataAdapter.OverviewChampionItem(cs));
            }
        }
        overviewItems.add(new LolStataAdapter.OverviewAverageItem(stats.lastGamesStats));

        List<LolStats.RankedWinrate> rankedWinrate7Days = stats.rankedWinrate7days;
        if (nonEmpty(rankedWinrate7Days)) {
            overviewItems.add(new LolStataAdapter.SectionHeaderItem(R.string.lol_win_rate_7_days));
            for (LolStats.RankedWinrate rw : rankedWinrate7Days) {
                overviewItems.add(new LolStataAdapter.OverviewChampion7DaysItem(rw));
            }
            // The divider closes only the 7-day win rate section.
            overviewItems.add(new LolStataAdapter.DividerItem());
        }

        List<LolStats.Position> positions = stats.refferedPositions;
        if (nonEmpty(positions)) {
            overviewItems.add(new LolStataAdapter.Item(LolStataAdapter.VTYPE_POSITIONS_HEADER));
            for (LolStats.Position position : positions) {
                overviewItems.add(new LolStataAdapter.PositionItem(position));
            }
        }


        List<LolStats.Match> matches = stats.matches;
        if (nonEmpty(matches)) {
            // The header carries the match count. Every match starts collapsed, and
            // onMatchExpandClick later inserts its team rows.
            matchesItems.add(new LolStataAdapter.MatchesHeaderItem(matches.size()));
            for (LolStats.Match match : matches) {
                matchesItems.add(new LolStataAdapter.MatchItem(match, false));
            }
        } else {
            matchesItems.add(new LolStataAdapter.Item(LolStataAdapter.VTYPE_MATCH_EMPTY));
        }


        List<LolStats.ChampionSeason> championsSeasons = stats.championsSeasons;
        if (nonEmpty(championsSeasons)) {
            // The champions tab first shows the first season, and onSeasonClick swaps in others.
            // That season's championsStats is iterated without a null check, so it must carry a
            // list.
            LolStats.ChampionSeason cs = championsSeasons.get(0);
            championsItems.add(new LolStataAdapter.ChampionsHeaderItem(championsSeasons, cs.season));
            for (LolStats.ChampionStats champion : cs.championsStats) {
                championsItems.add(new LolStataAdapter.ChampionItem(champion));
            }
        } else {
            championsItems.add(new LolStataAdapter.Item(LolStataAdapter.VTYPE_CHAMPION_EMPTY));
        }

        // Each setItems replaces a tab's whole list, which drops any expanded matches or chosen
        // season from an earlier load.
        getTabHolder(TAB_OVERVIEW).adapter.setItems(overviewItems);
        getTabHolder(TAB_MATCHES).adapter.setItems(matchesItems);
        getTabHolder(TAB_CHAMPIONS).adapter.setItems(championsItems);
    }

    /**
     * Finds a holder by key. A key with no holder throws IllegalArgumentException, and callers
     * here pass only the three tab constants.
     */
    private TabHolder getTabHolder(int tab) {
        for (TabHolder th : tabHolders) {
            if (th.key == tab) {
                return th;
            }
        }
        throw new IllegalArgumentException();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        // After this, receiveProgress is no longer called for this fragment, whose binding has
        // just been cleared.
        fakeProgressHandler.unregisterReceiver(this);
        super.onDestroyView();
    }

    @Override
    public void displayNoData(NoDataInfo info, boolean nicknameChanged, boolean notLinked) {
        fakeProgressHandler.stop();
        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.VISIBLE);

        // Hidden stats after a nickname change get a re-link message naming the game, plus an item
        // with reason hidden, which onNoSTatsButtonClick turns into account details. Every other
        // case gets the generic summary item.
        if (info.getReason() == NoDataInfo.Reason.hidden && nicknameChanged) {

            String text = getString(R.string.nickname_has_changed, game.getName());
            // The same single item is shown on all three tabs.
            for (TabHolder th : tabHolders) {
                th.adapter.setItems(Collections.singletonList(
                        new LolStataAdapter.NoStatsItem(NoDataInfo.Reason.hidden,
                                R.string.stats_empty_title, text, R.string.re_link_account)));
            }
        } else {
            String text = getString(R.string.stats_empty_summary);
            for (TabHolder th : tabHolders) {
                th.adapter.setItems(Collections.singletonList(
                        new LolStataAdapter.NoStatsItem(R.string.stats_empty_title, text)));
            }
        }
    }

    @Override
    public void displayTeammates(SimpleGameVM game, List<SimpleUser> teammates) {
        // With no teammates the counter is made INVISIBLE, so it keeps its layout space. The click
        // listener captures this call's game and list, and a later call replaces it.
        binding.teammatesCounter.setCount(teammates.size());
        binding.teammatesCounter.setVisibility(teammates.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.teammatesCounter.setOnClickListener(view -> {
            AmplitudeEvents.logFriendsWithThisGame(game.getName(), game.getPlatform(), "stats");
            Utils.createTeammatesDialog(requireActivity(), teammates, true, this).show();
        });
    }

    /**
     * One pager page. It is created in onCreateView, looks up its refresh layout and list inside
     * the given view, and attaches a vertical layout manager and an adapter that starts empty.
     */
    static final class TabHolder {
        final int key;
        final int title;
        final View tabView;
        final SwipeRefreshLayout swipeRefreshLayout;
        final RecyclerView recyclerView;
        final LolStataAdapter adapter;

        TabHolder(int key, int title, View tabView) {
            this.key = key;
            this.title = title;
            this.tabView = tabView;
            this.swipeRefreshLayout = tabView.findViewById(R.id.swipeRefreshLayout);
            this.recyclerView = tabView.findViewById(R.id.recyclerView);

            this.adapter = new LolStataAdapter(Collections.emptyList());
            recyclerView.setLayoutManager(new LinearLayoutManager(tabView.getContext()));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Serves pre-built page views. instantiateItem attaches the holder's view and destroyItem
     * detaches it, so a page's view and list items survive being paged out and back in.
     */
    private static class Adapter extends PagerAdapter {

        final Context context;
        final List<TabHolder> holders;

        Adapter(Context context, List<TabHolder> holders) {
            // Only the application context is kept, for title lookups in getPageTitle.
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
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View v = holders.get(position).tabView;
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // The page object is the view itself, as returned by instantiateItem.
            return view == o;
        }
    }

}
