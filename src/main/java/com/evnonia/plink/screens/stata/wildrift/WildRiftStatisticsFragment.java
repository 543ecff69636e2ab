/*
 * Renders a user's Wild Rift statistics as one RecyclerView list and forwards user actions to
 * WildRiftStatisticsPresenter, which it builds from the game and user slug in its arguments. The
 * presenter calls back through the view methods. While nothing is held it shows a fullscreen
 * loader driven by FakeProgressHandler, and while refreshing it shows the swipe spinner.
 * displayData then rebuilds the whole item list from a StatsWrapper. The chosen stats type lives
 * only here, and picking another one re-renders the held data without a new request.
 */
package com.evnonia.plink.screens.stata.wildrift;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.WildRiftStatistics;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentWildriftStatisticsBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.stata.FakeProgressHandler;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.common.BaseStatisticsFragment;
import com.evnonia.plink.screens.stata.common.IGameStatisticsFragment;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WildRiftStatisticsFragment extends BaseStatisticsFragment implements IWildRiftStatisticsView,
        ICustomStatusNaviColorize,
        FakeProgressHandler.Receiver,
        IGameStatisticsFragment,
        WildriftStatisticsAdapter.ActionListener {

    /**
     * The game and user slug are stored under the keys that onCreate reads back, and
     * requireArguments there throws if no arguments were set.
     */
    public static WildRiftStatisticsFragment newInstance(String userSlug, SimpleGameVM game) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("game", game);
        arguments.putString("userSlug", userSlug);
        WildRiftStatisticsFragment fragment = new WildRiftStatisticsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Drives the fake percentage on the fullscreen loader. The display methods start and stop it,
     * and it reports through receiveProgress.
     */
    private final FakeProgressHandler fakeProgressHandler = new FakeProgressHandler();
    private FragmentWildriftStatisticsBinding binding;
    private WildRiftStatisticsPresenter presenter;
    private WildriftStatisticsAdapter adapter;
    /**
     * Selects which stats block displayData shows; it starts at all and changes only through the
     * bottom-sheet menu.
     */
    private WildRiftStatistics.StatsType statsType = WildRiftStatistics.StatsType.all;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter starts its first request in its own constructor, so loading begins here,
        // before any view exists.
        this.presenter = registerPresenter(new WildRiftStatisticsPresenter(
                requireArguments().getParcelable("game"),
                requireArguments().getString("userSlug")
        ));
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColorHex("#192C3A")
                .navigationColorHex("#0D1922")
                .tabsColorDefault();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWildriftStatisticsBinding.inflate(inflater, container, false);
        Context context = binding.getRoot().getContext();

        // The adapter starts empty and is filled later through displayData or displayNoData.
        this.adapter = new WildriftStatisticsAdapter(Collections.emptyList(), this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);

        // Pull-to-refresh asks the presenter to reload; the presenter ignores it while a request
        // is already running.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefresh());
        binding.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());

        fakeProgressHandler.registerReceiver(this);

        return binding.getRoot();
    }

    @Override
    public void displayData(StatsWrapper wrapper) {
        // Stopping the fake progress and swapping the loader for the list come first, so data that
        // arrives after a fullscreen load replaces the loader.
        fakeProgressHandler.stop();
        binding.loadingLayout.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
        WildRiftStatistics statistics = wrapper.getStatistics();
        // Picks the all, normal or ranked block that matches the current menu choice; the header
        // and the six value rows below all read from this one block.
        WildRiftStatistics.Stats stats = statistics.getStats(statsType);
        List<WildriftStatisticsAdapter.Item> items = new ArrayList<>();
        items.add(new WildriftStatisticsAdapter.HeaderItem(
                wrapper.getUser(),
                statistics,
                statsType,
                stats
        ));
        // The boolean is true only on the teamfight participation row and is passed to the adapter
        // as is.
        items.add(new WildriftStatisticsAdapter.ValueItem(
                R.string.wildrift_average_kda,
                stats.averageKda,
                false
        ));
        items.add(new WildriftStatisticsAdapter.ValueItem(
                R.string.wildrift_teamfight_participation,
                stats.teamKillRate,
                true
        ));
        items.add(new WildriftStatisticsAdapter.ValueItem(
                R.string.wildrift_gold_per_minute,
                stats.goldPerMinute,
                false
        ));
        items.add(new WildriftStatisticsAdapter.ValueItem(
                R.string.wildrift_average_damage_dealt,
                stats.averageDmgDealt,
                false
        ));
        items.add(new WildriftStatisticsAdapter.ValueItem(
                R.string.wildrift_average_damage_taken,
                stats.averageDmgTaken,
                false
        ));
        items.add(new WildriftStatisticsAdapter.ValueItem(
                R.string.wildrift_average_tower_damage,
                stats.averageDmgTower,
                false
        ));
        // The favourite champions title and its row are added only when the list is non-null and
        // non-empty, so no empty section appears.
        if (statistics.favoriteChampions != null && statistics.favoriteChampions.size() > 0) {
            items.add(new WildriftStatisticsAdapter.TitleItem(R.string.wildrift_favorite_champions));
            items.add(new WildriftStatisticsAdapter.ChampionsItem(statistics.favoriteChampions));
        }
        // The recent matches title is always added. Under it come one row per match, or a
        // placeholder when the user's own list is empty, or nothing for another user's empty list.
        items.add(new WildriftStatisticsAdapter.TitleItem(R.string.wildrift_recent_matches));
        if (statistics.recentMatches != null && statistics.recentMatches.size() > 0) {
            for (WildRiftStatistics.Match match : statistics.recentMatches) {
                items.add(new WildriftStatisticsAdapter.MatchItem(match));
            }
        } else if (wrapper.isMine()) {
            items.add(new WildriftStatisticsAdapter.NoMatchesItem());
        }
        // The whole list is replaced at once, so each call, a stats type change included, rebuilds
        // every row.
        this.adapter.setItems(items);
    }

    @Override
    public void displayTeammates(SimpleGameVM game, List<SimpleUser> teammates) {
        binding.teammatesCounter.setCount(teammates.size());
        // INVISIBLE rather than GONE keeps the counter's space in the layout when no teammate
        // plays the game.
        binding.teammatesCounter.setVisibility(teammates.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        // The click logs the source as stats, then opens the teammates dialog with this fragment
        // passed in.
        binding.teammatesCounter.setOnClickListener(view -> {
            AmplitudeEvents.logFriendsWithThisGame(game.getName(), game.getPlatform(), "stats");
            Utils.createTeammatesDialog(requireActivity(),
                    teammates,
                    true,
                    this).show();
        });
    }

    @Override
    public void onDestroyView() {
        binding = null;
        fakeProgressHandler.unregisterReceiver(this);
        super.onDestroyView();
    }

    @Override
    public void displayNoData() {
        fakeProgressHandler.stop();
        binding.loadingLayout.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
        adapter.setItems(Collections.singletonList(new WildriftStatisticsAdapter.EmptyItem()));
    }

    @Override
    public void displayError(Throwable e) {
        StringUtils.handleError(e);
    }

    @Override
    public void displayFullscreenLoading() {
        // Progress is reset before the loader is shown, so it does not briefly show the value left
        // from an earlier load.
        binding.loadingProgress.setProgress(0);
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.swipeRefreshLayout.setVisibility(View.GONE);
        fakeProgressHandler.start();
    }


    @Override
    public void receiveProgress(int progress) {
        binding.loadingProgressText.setText(getString(R.string.formatted_percentage, progress));
        // Zero jumps straight to the start. Any other value animates with a duration argument of
        // 500, scaled to a fraction, so 40 becomes 0.4f.
        if (progress == 0) {
            binding.loadingProgress.setProgress(0);
        } else {
            binding.loadingProgress.changeProgressSmoothly(progress / 100f, 500);
        }
    }

    @Override
    public void onUpdateStatsClick() {
        // The update stats action from the list goes through the same guarded refresh as
        // pull-to-refresh.
        presenter.fireRefresh();
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        binding.swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void onStatsTypeClick() {
        // Offers the three stats types in the order all, normal, ranked. Each item carries its
        // enum value as its id, which the pick callback hands on.
        List<Item<WildRiftStatistics.StatsType>> items = new ArrayList<>();
        items.add(new Item(WildRiftStatistics.StatsType.all, getString(R.string.wildrift_stats_all)));
        items.add(new Item(WildRiftStatistics.StatsType.normal, getString(R.string.wildrift_stats_normal)));
        items.add(new Item(WildRiftStatistics.StatsType.ranked, getString(R.string.wildrift_stats_ranked)));
        BottomSheetMenuDialog.create(requireActivity(),
                items,
                R.string.wildrift_battle_stats,
                item -> onStatsTypeChaned(item.getId()),
                true).show();
    }

    private void onStatsTypeChaned(WildRiftStatistics.StatsType newStatsType) {
        // Only the local choice changes here; the presenter sends the held data again, and
        // displayData then reads the block for the new type.
        this.statsType = newStatsType;
        presenter.fireStatsTypeChanged();
    }
}
