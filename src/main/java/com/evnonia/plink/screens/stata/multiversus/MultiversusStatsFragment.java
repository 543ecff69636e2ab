/*
 * Shows Multiversus statistics in three ViewPager tabs, overview, fighters and matches, each a
 * RecyclerView backed by its own MultiversusAdapter. onCreate registers a SimpleStatsPresenter
 * whose loader lambda asks the games repository for the stats. The presenter then drives the view
 * through the IGenericStatsView callbacks: loading starts a fake progress animation, and data or
 * no-data stops it, hides the loading layout and fills every tab's adapter. Tab views are rebuilt
 * on each onCreateView. Scroll positions are saved in onDestroyView and reapplied in
 * onViewStateRestored, because the fragment and its presenter outlive the views.
 */
package com.evnonia.plink.screens.stata.multiversus;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentMultiversusStatsBinding;
import com.evnonia.plink.databinding.TabDefaultStatsBinding;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.stata.FakeProgressHandler;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.common.BaseStatisticsFragment;
import com.evnonia.plink.screens.stata.generic.IGenericStatsView;
import com.evnonia.plink.screens.stata.generic.NoDataInfo;
import com.evnonia.plink.screens.stata.generic.SimpleStatsPresenter;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiversusStatsFragment extends BaseStatisticsFragment implements IGenericStatsView<MultiversusStats>, ICustomStatusNaviColorize, FakeProgressHandler.Receiver, MultiversusAdapter.ActionListener {

    /**
     * Tab indices serve both as positions in tabHolders and as ViewPager page positions, so their
     * order is the on-screen tab order.
     */
    private static final int TAB_OVERVIEW = 0;
    private static final int TAB_FIGHTERS = 1;
    private static final int TAB_MACTHES = 2;

    private FragmentMultiversusStatsBinding binding;
    /**
     * Rebuilt in every onCreateView; element i belongs to tab i.
     */
    private TabHolder tabHolders[];
    private SimpleStatsPresenter<MultiversusStats> presenter;
    /**
     * Filled in tab order by onDestroyView and consumed, then cleared, by onViewStateRestored;
     * entry i belongs to tabHolders[i].
     */
    private final List<Parcelable> tabScrollStates = new ArrayList<>();
    /**
     * Lives as long as the fragment; this view is registered as its receiver in onCreateView and
     * unregistered in onDestroyView.
     */
    private final FakeProgressHandler fakeProgressHandler = new FakeProgressHandler();

    public MultiversusStatsFragment() {
    }

    /**
     * The "game" and "userSlug" keys must match what onCreate reads back with requireArguments.
     */
    public static MultiversusStatsFragment newInstance(String slug, SimpleGameVM game) {
        Bundle args = new Bundle();
        args.putParcelable("game", game);
        args.putString("userSlug", slug);
        MultiversusStatsFragment f = new MultiversusStatsFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created once per fragment instance, not per view; the lambda ignores
        // the users repository and loads stats from userSlug and the game's slug.
        SimpleGameVM game = requireArguments().getParcelable("game");
        presenter = registerPresenter(new SimpleStatsPresenter<MultiversusStats>
                (
                        game,
                        requireArguments().getString("userSlug"),
                        (IGamesRepository gamesRepository, IUsersRepository usersRepository, String userSlug, String gameSlug) -> gamesRepository.getMultiversusStats(userSlug, gameSlug)
                )
        );
    }

    /**
     * Each tab binding is inflated with the pager as parent but not attached;
     * Adapter.instantiateItem adds it when the page is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMultiversusStatsBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        tabHolders = new TabHolder[3];
        tabHolders[TAB_OVERVIEW] = new TabHolder(TabDefaultStatsBinding.inflate(inflater, binding.viewPager, false));
        tabHolders[TAB_FIGHTERS] = new TabHolder(TabDefaultStatsBinding.inflate(inflater, binding.viewPager, false));
        tabHolders[TAB_MACTHES] = new TabHolder(TabDefaultStatsBinding.inflate(inflater, binding.viewPager, false));
        for (TabHolder holder : tabHolders) {
            // Pulling to refresh on any tab reloads the whole stats object, so all three tabs
            // refresh together.
            holder.binding.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefresh());
            holder.adapter.setActionListener(this);
        }
        Adapter adapter = new Adapter(requireActivity(), tabHolders);
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        fakeProgressHandler.registerReceiver(this);
        return binding.getRoot();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // On first creation the list is empty and nothing is restored; after a view rebuild, index
        // i restores the scroll of tab i.
        for (int i = 0; i < tabScrollStates.size(); i++) {
            Parcelable state = tabScrollStates.get(i);
            tabHolders[i].layoutManager.onRestoreInstanceState(state);
        }
        // Cleared so a later view restore cannot reapply stale positions.
        tabScrollStates.clear();
    }

    @Override
    public void onDestroy() {
        tabScrollStates.clear();
        super.onDestroy();
    }

    /**
     * Colors are opaque ARGB values for the status bar and navigation bar.
     */
    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColor(0xFF262B68)
                .navigationColor(0xFF141629)
                .tabsColorDefault();
    }

    @Override
    public void onMatchClick(MultiversusStats.Match item) {
        // The Match is Parcelable, so it can be handed to the match screen's factory.
        NavigatorHost.find(this).openDirect(MultiversusMatchFragment.newInstance(item));
    }

    /**
     * Groups one tab's binding, adapter and layout manager; the adapter starts empty until
     * displayData or displayNoData fills it.
     */
    private static final class TabHolder {
        final TabDefaultStatsBinding binding;
        final MultiversusAdapter adapter;
        final LinearLayoutManager layoutManager;

        TabHolder(@NonNull TabDefaultStatsBinding binding) {
            this.binding = binding;
            this.adapter = new MultiversusAdapter(Collections.emptyList());
            this.layoutManager = new LinearLayoutManager(binding.getRoot().getContext());
            binding.recyclerView.setLayoutManager(this.layoutManager);
            binding.recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public void displayError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void displayFullscreenLoading() {
        // The bar is reset to zero before the fake handler starts, so a second load does not
        // animate from the old value.
        binding.loadingProgress.setProgress(0);
        binding.loadingLayout.setVisibility(View.VISIBLE);
        fakeProgressHandler.start();
    }

    @Override
    public void receiveProgress(int newPercentage) {
        binding.loadingProgressText.setText(getString(R.string.formatted_percentage, newPercentage));
        // Zero jumps the bar straight back; other values are turned into a fraction and animated,
        // for example 40 becomes 0.4 with a duration argument of 500.
        if (newPercentage == 0) {
            binding.loadingProgress.setProgress(0);
        } else {
            binding.loadingProgress.changeProgressSmoothly(newPercentage / 100f, 500);
        }
    }

    @Override
    public void displayRefreshing(boolean isRefreshing) {
        // One flag drives every tab's spinner, matching the shared refresh in onCreateView.
        for (TabHolder holder : tabHolders) {
            holder.binding.swipeRefreshLayout.setRefreshing(isRefreshing);
        }
    }

    @Override
    public void displayData(MultiversusStats data) {
        // The fake progress stops before the loading layout is hidden, so no further
        // receiveProgress calls update it.
        fakeProgressHandler.stop();
        binding.loadingLayout.setVisibility(View.GONE);
        tabHolders[TAB_OVERVIEW].adapter.setItems(createOverview(data));
        tabHolders[TAB_FIGHTERS].adapter.setItems(createFighters(data));
        tabHolders[TAB_MACTHES].adapter.setItems(createMatches(data));
    }

    /**
     * With no recentMatches the tab shows the single empty item; otherwise a header with the
     * totals comes first, then one row per match, so a present header with a null list shows only
     * the header.
     */
    private List<MultiversusAdapter.Item> createMatches(MultiversusStats data) {
        List<MultiversusAdapter.Item> items = new ArrayList<>();
        if (data.recentMatches != null) {
            items.add(new MultiversusAdapter.MatchesHeaderItem(data.recentMatches));
            if (data.recentMatches.list != null) {
                for (MultiversusStats.Match match : data.recentMatches.list) {
                    items.add(new MultiversusAdapter.MatchItem(match));
                }
            }
        } else {
            items = createEmptyItems();
        }
        return items;
    }

    private List<MultiversusAdapter.Item> createFighters(MultiversusStats data) {
        List<MultiversusAdapter.Item> items = new ArrayList<>();
        // A null or empty group list gives the empty item; groups whose own list is null or empty
        // are skipped without a header, and if every group is skipped the result is an empty list
        // rather than the empty item.
        if (data.fighters != null && data.fighters.size() > 0) {
            for (MultiversusStats.Fighters f : data.fighters) {
                if (f.list != null && f.list.size() > 0) {
                    String type = f.fightersType;
                    // Type names are matched ignoring case, for example "Tank" gets the tank icon;
                    // any other type keeps 0 and gets a header with no icon resource.
                    int icon = 0;
                    if ("ranged".equalsIgnoreCase(type)) {
                        icon = R.drawable.ic_multiverus_archetype_ranged;
                    } else if ("bruiser".equalsIgnoreCase(type)) {
                        icon = R.drawable.ic_multiversus_archetype_bruiser;
                    } else if ("tank".equalsIgnoreCase(type)) {
                        icon = R.drawable.ic_multiversus_archetype_tank;
                    } else if ("support".equalsIgnoreCase(type)) {
                        icon = R.drawable.ic_multiversus_archetype_support;
                    } else if ("assassin".equalsIgnoreCase(type)) {
                        icon = R.drawable.ic_multiversus_archetype_assasin;
                    }
                    items.add(new MultiversusAdapter.HeaderItem(f.fightersType, icon));
                    for (MultiversusStats.Fighter fighter : f.list) {
                        items.add(new MultiversusAdapter.FighterItem(fighter));
                    }
                }
            }
        } else {
            items = createEmptyItems();
        }
        return items;
    }

    /**
     * A single row of view type VTYPE_EMPTY, in a list that cannot be modified.
     */
    private List<MultiversusAdapter.Item> createEmptyItems() {
        return Collections.singletonList(new MultiversusAdapter.Item(MultiversusAdapter.VTYPE_EMPTY));
    }

    /**
     * The profile row always comes first; each later section adds a header and one row only when
     * its value is non-null, so with topMode missing and the rest present the list holds five
     * items.
     */
    private List<MultiversusAdapter.Item> createOverview(MultiversusStats data) {
        List<MultiversusAdapter.Item> items = new ArrayList<>();
        items.add(new MultiversusAdapter.ProfileItem(data));
        if (data.topMode != null) {
            items.add(new MultiversusAdapter.HeaderItem(getString(R.string.multiversus_top_mode)));
            items.add(new MultiversusAdapter.ModeItem(data.topMode));
        }
        if (data.topFighter != null) {
            items.add(new MultiversusAdapter.HeaderItem(getString(R.string.multiversus_top_fighter)));
            items.add(new MultiversusAdapter.FighterItem(data.topFighter));
        }
        if (data.lastMatch != null) {
            items.add(new MultiversusAdapter.HeaderItem(getString(R.string.multiversus_last_match)));
            items.add(new MultiversusAdapter.LastMatchItem(data.lastMatch));
        }
        return items;
    }

    /**
     * Scroll states are captured in tab order before binding is dropped, because this fragment may
     * remain while its view is destroyed and rebuilt.
     */
    @Override
    public void onDestroyView() {
        tabScrollStates.clear();
        for (TabHolder holder : tabHolders) {
            tabScrollStates.add(holder.layoutManager.onSaveInstanceState());
        }
        binding = null;
        fakeProgressHandler.unregisterReceiver(this);
        super.onDestroyView();
    }

    @Override
    public void displayNoData(NoDataInfo noDataInfo, boolean noUsername, boolean noData) {
        fakeProgressHandler.stop();
        binding.loadingLayout.setVisibility(View.GONE);
        for (TabHolder holder : tabHolders) {
            holder.adapter.setItems(createEmptyItems());
        }
    }

    @Override
    public void displayTeammates(SimpleGameVM vm, List<SimpleUser> teammates) {
        binding.teammatesCounter.setCount(teammates.size());
        // INVISIBLE rather than GONE keeps the counter's space in the layout when there are no
        // teammates.
        binding.teammatesCounter.setVisibility(teammates.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.teammatesCounter.setOnClickListener(v -> {
            // Logs the tap with the game's name and platform before showing the teammates dialog.
            AmplitudeEvents.logFriendsWithThisGame(vm.getName(), vm.getPlatform(), "stats");
            Utils.createTeammatesDialog(requireActivity(), teammates, true, this).show();
        });
    }

    /**
     * Pages are the prebuilt tab views from TabHolder rather than fragments; it keeps the
     * application context, so it holds no reference to the activity.
     */
    private static class Adapter extends PagerAdapter {

        final Context context;
        final TabHolder holders[];

        Adapter(Context context, TabHolder[] holders) {
            this.context = context.getApplicationContext();
            this.holders = holders;
        }

        @Override
        public int getCount() {
            return holders.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case TAB_OVERVIEW:
                    return context.getString(R.string.multiversus_tab_overview);
                case TAB_FIGHTERS:
                    return context.getString(R.string.multiversus_tab_fighters);
                case TAB_MACTHES:
                    return context.getString(R.string.multiversus_tab_matches);
            }
            // Only the three tab positions exist, since getCount returns holders.length, which is
            // 3.
            throw new IllegalStateException();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View root = holders[position].binding.getRoot();
            container.addView(root);
            // The root view itself is the page key, which is why isViewFromObject compares
            // identities and destroyItem casts the key back to a View.
            return root;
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
