/*
 * Loads one user's Valorant statistics through a presenter and shows them in three swipeable tabs:
 * overview, matches and performance. Each tab is a RecyclerView with its own ValorantStatsAdapter.
 * The presenter, created in onCreate, calls back into displayFullscreenLoading, displayData,
 * displayNoData, displayRefreshing and displayTeammates, while a FakeProgressHandler drives
 * receiveProgress during the full-screen load. displayData picks one Stats entry as the current
 * mode and rebuilds every tab's item list from it; the bottom-sheet mode picker rebuilds them
 * again for the chosen entry. The binding, tabHolders and the progress receiver exist only between
 * onCreateView and onDestroyView.
 */
package com.evnonia.plink.screens.stata.valorant;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.StyleSpan;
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
import com.evnonia.plink.databinding.FragmentValorantStatsBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.stata.FakeProgressHandler;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.common.BaseStatisticsFragment;
import com.evnonia.plink.screens.stata.compare.StatsCompareFragment;
import com.evnonia.plink.screens.stata.generic.IGenericStatsView;
import com.evnonia.plink.screens.stata.generic.NoDataInfo;
import com.evnonia.plink.screens.stata.generic.SimpleStatsPresenter;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ValorantStatsFragment extends BaseStatisticsFragment implements IGenericStatsView<ValorantStats>, ICustomStatusNaviColorize, FakeProgressHandler.Receiver {

    /**
     * Argument key read once in onCreateView to preselect a tab. It is removed after use, so a
     * later recreation of the view does not jump to that tab again.
     */
    private static final String EXTRA_SELECTED_TAB = "selectedTab";
    /**
     * Tabs are identified by these keys rather than by pager position. Both the preselection loop
     * and getTabHolder search the holders by key.
     */
    public static final int TAB_OVERVIEW = 0, TAB_MATCHES = 1, TAB_PERFORMANCE = 2;

    private SimpleStatsPresenter<ValorantStats> presenter;
    private SimpleGameVM game;
    private String userSlug;
    private List<TabHolder> tabHolders;
    private FragmentValorantStatsBinding binding;
    /**
     * Stats entry currently on screen. It is replaced by the first entry of each non-empty
     * data.stats and by any choice made in the mode picker.
     */
    private ValorantStats.Stats mode;
    /**
     * Created once with the fragment; this fragment registers as its receiver in onCreateView and
     * unregisters in onDestroyView.
     */
    private final FakeProgressHandler fakeProgressHandler = new FakeProgressHandler();

    /**
     * Stores the game and slug under the keys that onCreate reads back with requireArguments.
     */
    public static ValorantStatsFragment newInstance(String userSlug, SimpleGameVM game) {
        Bundle args = new Bundle();
        args.putParcelable("game", game);
        args.putString("userSlug", userSlug);
        ValorantStatsFragment fragment = new ValorantStatsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        game = requireArguments().getParcelable("game");
        userSlug = requireArguments().getString("userSlug");
        // The loader passes only the user slug and game slug to the games repository; the users
        // repository is not used here.
        presenter = registerPresenter(new SimpleStatsPresenter<>(
                game, userSlug, (gamesRepository, usersRepository, userSlug, gameSlug) -> gamesRepository.getValorantStats(userSlug, gameSlug)
        ));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentValorantStatsBinding.inflate(inflater, container, false);
        binding.buttonCompare.setOnClickListener(v -> onCompareClick());
        // All three tabs inflate the same layout, and each TabHolder wires its own list and
        // adapter. The order they are added in becomes their pager position.
        tabHolders = new ArrayList<>(3);
        tabHolders.add(new TabHolder(TAB_OVERVIEW, R.string.valorant_tab_overview_title, inflater.inflate(R.layout.tab_valorant_stats, binding.viewPager, false)));
        tabHolders.add(new TabHolder(TAB_MATCHES,  R.string.valorant_tab_matches_title,  inflater.inflate(R.layout.tab_valorant_stats, binding.viewPager, false)));
        tabHolders.add(new TabHolder(TAB_PERFORMANCE, R.string.valorant_tab_performance_title, inflater.inflate(R.layout.tab_valorant_stats, binding.viewPager, false)));
        for (TabHolder tab : tabHolders) {
            // Pulling down on any tab triggers a presenter refresh. displayRefreshing then sets
            // the spinner on all three tabs together.
            tab.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefresh());
        }
        final Adapter adapter = new Adapter(requireActivity(), tabHolders);
        binding.viewPager.setAdapter(adapter);
        // The requested key is matched against each holder's key. For example, TAB_MATCHES (1)
        // matches the second holder, so the pager moves to position 1.
        if (requireArguments().containsKey(EXTRA_SELECTED_TAB)) {
            int selectedTab = requireArguments().getInt(EXTRA_SELECTED_TAB, TAB_OVERVIEW);
            requireArguments().remove(EXTRA_SELECTED_TAB);
            for (int i = 0; i < tabHolders.size(); i++) {
                if (tabHolders.get(i).key == selectedTab) binding.viewPager.setCurrentItem(i);
            }
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        // Progress ticks arrive in receiveProgress only while the view exists, since onDestroyView
        // unregisters this receiver.
        fakeProgressHandler.registerReceiver(this);
        return binding.getRoot();
    }

    private void onCompareClick() {
        NavigatorHost.find(this).openDirect(
                StatsCompareFragment.newInstance(game, userSlug)
        );
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        // Fixed opaque ARGB colours for the status and navigation bars of this screen.
        return ActivityFeatures.begin()
                .statusBarColor(0xFF0F1923)
                .navigationColor(0xFF030406)
                .tabsColorDefault();
    }

    @Override
    public void displayError(Throwable e) {
        StringUtils.handleError(e);
    }

    @Override
    public void displayFullscreenLoading() {
        // The bar is reset to 0 and the pager hidden before fake progress starts, so a new load
        // does not begin from the previous percentage.
        binding.loadingProgress.setProgress(0f);
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.viewPager.setVisibility(View.GONE);
        fakeProgressHandler.start();
    }

    @Override
    public void receiveProgress(int progress) {
        // progress is a percentage. A value of 40 shows the formatted text and animates the bar to
        // 0.4 with a duration argument of 500. A value of 0 sets the bar directly, so a restart is
        // not animated backwards.
        binding.loadingProgressText.setText(getString(R.string.formatted_percentage, progress));
        if (progress == 0) binding.loadingProgress.setProgress(0f);
        else binding.loadingProgress.changeProgressSmoothly(progress / 100f, 500);
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        for (TabHolder holder : tabHolders) holder.swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Treats null the same as an empty collection, so optional lists in the model can be tested in
     * one call.
     */
    private static boolean nonEmpty(final Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    @Override
    public void displayData(ValorantStats data) {
        // The compare button follows data.comparisonAvailable on every load, including when no
        // mode can be shown.
        binding.buttonCompare.setVisibility(data.comparisonAvailable ? View.VISIBLE : View.GONE);
        // Fake progress stops before the pager is revealed, so no later tick updates the hidden
        // loading layout.
        fakeProgressHandler.stop();
        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.VISIBLE);
        // Whenever data.stats has entries, the first one replaces mode, so a mode picked earlier
        // is not kept across reloads. When the list is null or empty, mode keeps any value set
        // before.
        if (nonEmpty(data.stats)) {
            mode = data.stats.get(0);
        }
        // With no mode at all, the mode button is hidden and its listener cleared, and the tab
        // lists are left unchanged.
        if (mode != null) {
            binding.buttonMode.setVisibility(View.VISIBLE);
            // The listener captures this data object, so the picker always offers the entries of
            // the most recent load.
            binding.buttonMode.setOnClickListener(v -> showModeSelection(data));
            displayData(data, mode);
        } else {
            binding.buttonMode.setOnClickListener(null);
            binding.buttonMode.setVisibility(View.GONE);
        }
    }

    /**
     * The title is the formatted mode string with the mode name styled bold. All three tab lists
     * are then replaced from the same Stats entry.
     */
    private void displayData(ValorantStats root, ValorantStats.Stats stats) {
        binding.modeTitle.setText(new SpannableBuilder()
                .append(getString(R.string.valorant_selected_mode, stats.mode), stats.mode,
                        new StyleSpan(Typeface.BOLD))
                .create()
        );
        getTabHolder(TAB_OVERVIEW).adapter.setItems(createOverviewItems(root, stats));
        getTabHolder(TAB_MATCHES).adapter.setItems(createMatchesItems(stats));
        getTabHolder(TAB_PERFORMANCE).adapter.setItems(createPerformanceItems(stats));
    }

    /**
     * Lists one picker item per Stats entry, labelled by its mode. The choice is stored in the
     * mode field before the tabs are rebuilt, so the next displayData call replaces it.
     */
    private void showModeSelection(final ValorantStats root) {
        if (!nonEmpty(root.stats)) return;
        List<Item<ValorantStats.Stats>> items = new ArrayList<>();
        for (ValorantStats.Stats s : root.stats) {
            items.add(new Item<>(s, s.mode));
        }
        BottomSheetMenuDialog.create(requireActivity(), items, R.string.valorant_select_mode_title, item -> {
            this.mode = item.getId();
            displayData(root, mode);
        }, true).show();
    }

    /**
     * Builds up to three sections (agents, weapons, maps). Each section is added only when its
     * list is non-empty.
     */
    private List<ValorantStatsAdapter.Item> createPerformanceItems(ValorantStats.Stats stats) {
        List<ValorantStatsAdapter.Item> items = new ArrayList<>();
        if (nonEmpty(stats.agents)) {
            items.add(new ValorantStatsAdapter.HeaderItem(R.string.valorant_agents_title));
            for (ValorantStats.Agent a : stats.agents) items.add(new ValorantStatsAdapter.AgentItem(a));
        }
        if (nonEmpty(stats.weapons)) {
            items.add(new ValorantStatsAdapter.HeaderItem(R.string.valorant_weapons_title));
            for (int i = 0; i < stats.weapons.size(); ++i) {
                ValorantStats.Weapon weapon = stats.weapons.get(i);
                // Weapons are ranked from 1, so the weapon at index 0 gets rank 1.
                items.add(new ValorantStatsAdapter.WeaponItem(1 + i, weapon));
            }
        }
        if (nonEmpty(stats.maps)) {
            items.add(new ValorantStatsAdapter.HeaderItem(R.string.valorant_maps_title));
            for (int i = 0; i < stats.maps.size(); ++i) {
                // Dividers go only between maps, never before the first one. Three maps give map,
                // divider, map, divider, map.
                if (i > 0) items.add(new ValorantStatsAdapter.Item(ValorantStatsAdapter.VTYPE_DIVIDER));
                ValorantStats.Map map = stats.maps.get(i);
                items.add(new ValorantStatsAdapter.MapHeaderItem(map));
                items.add(new ValorantStatsAdapter.TitleItem(R.string.valorant_map_details_title));
                items.add(new ValorantStatsAdapter.MapDetailsItem(map));
                // The attack and defense breakdown is added only when both sides are present and
                // neither holds only zeros.
                if (map.defense != null && !map.defense.zerosOnly() && map.attack != null && !map.attack.zerosOnly()) {
                    items.add(new ValorantStatsAdapter.AttachDefenseItem(map.attack, map.defense));
                }
            }
        }
        if (items.isEmpty()) {
            items.add(new ValorantStatsAdapter.Item(ValorantStatsAdapter.VTYPE_EMPTY));
        } else {
            // The tab title goes in at index 0 only after some section was added. An empty
            // performance tab therefore shows just the VTYPE_EMPTY entry that displayNoData also
            // uses.
            items.add(0, new ValorantStatsAdapter.TitleSubtitleItem(R.string.valorant_performance_title,
                    getString(R.string.valorant_performance_subtitle)));
        }
        return items;
    }

    /**
     * A null matches object yields just the empty placeholder. Otherwise the title, subtitle with
     * the match count and matches header are always added, and the divider follows whether or not
     * recent agents or matches exist.
     */
    private List<ValorantStatsAdapter.Item> createMatchesItems(ValorantStats.Stats stats) {
        List<ValorantStatsAdapter.Item> items = new ArrayList<>();
        if (stats.matches != null) {
            items.add(new ValorantStatsAdapter.TitleSubtitleItem(R.string.valorant_matches_title,
                    getString(R.string.valorant_matches_subtitle, stats.matches.count)));
            items.add(new ValorantStatsAdapter.MatchesHeaderItem(stats.matches));
            if (nonEmpty(stats.matches.recentlyAgents)) {
                items.add(new ValorantStatsAdapter.TitleItem(R.string.valorant_recently_played_agents));
                for (ValorantStats.MiniAgent a : stats.matches.recentlyAgents) {
                    items.add(new ValorantStatsAdapter.MiniAgentItem(a));
                }
            }
            items.add(new ValorantStatsAdapter.Item(ValorantStatsAdapter.VTYPE_DIVIDER));
            if (nonEmpty(stats.matches.matchesList)) {
                items.add(new ValorantStatsAdapter.TitleItem(R.string.valorant_match_details));
                for (ValorantStats.Match m : stats.matches.matchesList) {
                    items.add(new ValorantStatsAdapter.MatchItem(m));
                }
            }
        } else {
            items.add(new ValorantStatsAdapter.Item(ValorantStatsAdapter.VTYPE_EMPTY));
        }
        return items;
    }

    /**
     * The overview tab always starts with the overview item and a divider, so it never shows the
     * empty placeholder. The accuracy block ends with its own divider, while the last-played block
     * does not.
     */
    private List<ValorantStatsAdapter.Item> createOverviewItems(ValorantStats root, ValorantStats.Stats stats) {
        final List<ValorantStatsAdapter.Item> items = new ArrayList<>();
        items.add(new ValorantStatsAdapter.OverviewItem(root, stats));
        items.add(new ValorantStatsAdapter.Item(ValorantStatsAdapter.VTYPE_DIVIDER));
        if (stats.accuracy != null) {
            items.add(new ValorantStatsAdapter.TitleItem(R.string.valorant_accuracy_title));
            items.add(new ValorantStatsAdapter.AccuracyItem(stats.accuracy));
            items.add(new ValorantStatsAdapter.Item(ValorantStatsAdapter.VTYPE_DIVIDER));
        }
        if (stats.matches != null && stats.matches.lastPlayedMatch != null) {
            items.add(new ValorantStatsAdapter.TitleItem(R.string.valorant_last_played_title));
            items.add(new ValorantStatsAdapter.MatchItem(stats.matches.lastPlayedMatch));
        }

        return items;
    }

    /**
     * Linear search by key. Only the three TAB_ constants are passed, all of which exist after
     * onCreateView, and any other key throws.
     */
    private TabHolder getTabHolder(int key) {
        for (TabHolder t : tabHolders) {
            if (t.key == key) return t;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public void onDestroyView() {
        // The binding is dropped with the view, so display callbacks must not arrive after this
        // point.
        binding = null;
        fakeProgressHandler.unregisterReceiver(this);
        super.onDestroyView();
    }

    @Override
    public void displayNoData(NoDataInfo noDataInfo, boolean isPlaying, boolean hasActivity) {
        fakeProgressHandler.stop();
        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.VISIBLE);
        binding.buttonMode.setVisibility(View.GONE);
        final List<ValorantStatsAdapter.Item> items = Collections.singletonList(new ValorantStatsAdapter.Item(ValorantStatsAdapter.VTYPE_EMPTY));
        for (TabHolder tab : tabHolders) {
            tab.adapter.setItems(items);
        }
    }

    @Override
    public void displayTeammates(SimpleGameVM game, List<SimpleUser> users) {
        // The counter stays INVISIBLE rather than GONE when there are no teammates, so it keeps
        // its space in the layout.
        binding.teammatesCounter.setCount(users.size());
        binding.teammatesCounter.setVisibility(users.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        // Each click logs the game's name and platform with the "stats" source, then opens a new
        // teammates dialog with the captured user list.
        binding.teammatesCounter.setOnClickListener(v -> {
            AmplitudeEvents.logFriendsWithThisGame(game.getName(), game.getPlatform(), "stats");
            Utils.createTeammatesDialog(requireActivity(), users, true, this).show();
        });
    }

    /**
     * One pager page: a pre-inflated tab view with its refresh layout, list and adapter, plus the
     * key used for lookup and the string resource used as the page title.
     */
    static final class TabHolder {

        final int key;
        final int title;
        final View tabView;
        final SwipeRefreshLayout swipeRefreshLayout;
        final RecyclerView recyclerView;
        final ValorantStatsAdapter adapter;

        TabHolder(int key, int title, View tabView) {
            this.key = key;
            this.title = title;
            this.tabView = tabView;
            swipeRefreshLayout = tabView.findViewById(R.id.swipeRefreshLayout);
            recyclerView = tabView.findViewById(R.id.recyclerView);
            // Starts with an empty list until displayData or displayNoData supplies items.
            adapter = new ValorantStatsAdapter(Collections.emptyList());
            recyclerView.setLayoutManager(new LinearLayoutManager(tabView.getContext()));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Serves the pre-inflated tab views as pages. instantiateItem attaches a holder's view and
     * returns the view itself as the page key, which is why isViewFromObject is an identity check.
     * destroyItem only detaches the view, and the holder keeps it for later reattachment.
     */
    private static class Adapter extends PagerAdapter {

        final Context context;
        final List<TabHolder> holders;

        Adapter(Context context, List<TabHolder> holders) {
            // Keeps the application context, which is used only to resolve the page title strings.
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

        @NonNull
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
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
