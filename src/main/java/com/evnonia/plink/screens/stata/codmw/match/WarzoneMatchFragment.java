/*
 * Shows the detail screen for one match. newInstance packs a user slug, a game slug and a brief
 * match object into the arguments. onCreate reads them back to build the presenter, and
 * onCreateView wires up the back button, pull-to-refresh and an empty list. displayData flattens
 * the details into adapter items in a fixed order: the header, an optional squad block, then the
 * personal stats and an optional experience breakdown. On error the fragment reports it and pops
 * itself, and it drops the binding and the adapter when its view is destroyed.
 */
package com.evnonia.plink.screens.stata.codmw.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.FragmentWarzoneMatchBinding;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.stata.codmw.CoDMWMatch;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class WarzoneMatchFragment extends BaseMvpFragment implements IWarzoneMatchView, ICustomStatusNaviColorize {

    private FragmentWarzoneMatchBinding binding;
    private WarzoneMatchAdapter adapter;
    private WarzoneMatchPresenter presenter;

    /**
     * These argument keys must match the ones read back in onCreate.
     */
    public static WarzoneMatchFragment newInstance(String userSlug, String gameSlug, CoDMWMatch brief) {
        Bundle args = new Bundle();
        args.putString("userSlug", userSlug);
        args.putString("gameSlug", gameSlug);
        args.putParcelable("match", brief);
        WarzoneMatchFragment fragment = new WarzoneMatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userSlug = requireArguments().getString("userSlug");
        String gameSlug = requireArguments().getString("gameSlug");
        CoDMWMatch brief = requireArguments().getParcelable("match");
        // The brief match is required and a missing one fails here with NullPointerException. The
        // two slugs are not checked and may be null.
        Objects.requireNonNull(brief);
        // Built in onCreate rather than onCreateView, so it is not rebuilt when only the view is
        // recreated.
        presenter = registerPresenter(new WarzoneMatchPresenter(userSlug, gameSlug, brief));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWarzoneMatchBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());
        binding.swipeRefresh.setOnRefreshListener(() -> presenter.fireRefresh());
        // Starts empty so the list is attached before any data exists, and displayData later swaps
        // the items in.
        adapter = new WarzoneMatchAdapter(Collections.emptyList());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void displayData(WarzoneMatchDetails data) {
        WarzoneMatchDetails.Stats stats = data.stats;
        List<WarzoneMatchAdapter.Item> items = new ArrayList<>();
        items.add(new WarzoneMatchAdapter.HeaderItem(stats));
        // The squad block appears only when squad exists, haveSquad is true and players is
        // non-null. It is a header, then one row per player in list order, then the footer with
        // the totals.
        if (stats.squad != null && stats.squad.haveSquad && stats.squad.players != null) {
            items.add(new WarzoneMatchAdapter.Item(WarzoneMatchAdapter.VTYPE_SQUAD_HEADER));
            for(WarzoneMatchDetails.Player player : stats.squad.players) {
                items.add(new WarzoneMatchAdapter.PlayerItem(player));
            }
            items.add(new WarzoneMatchAdapter.SquadFooterItem(stats.squad));
        }
        // The personal stat grid and the experience breakdown both need myStats, so neither
        // appears without it.
        if (stats.myStats != null) {
            items.add(new WarzoneMatchAdapter.DetailsItem(stats.myStats));
            final int totalXp = stats.myStats.getTotalXp();
            // Experience rows appear only when the total is positive. Each part's bar is its share
            // of that total: matchXp 600 out of 1200 gives 0.5. addIfNonZero skips parts that are
            // null or not positive, but those parts still count in the total.
            if (totalXp > 0) {
                items.add(new WarzoneMatchAdapter.Item(WarzoneMatchAdapter.VTYPE_EXP_HEADER));
                addIfNonZero(R.drawable.ic_warzone_exp_match, R.string.warzone_exp_match, totalXp, 0xFFC8A34C, stats.myStats.matchXp, items);
                addIfNonZero(R.drawable.ic_warzone_exp_score, R.string.warzone_exp_score, totalXp, 0xFF8CB023, stats.myStats.scoreXp, items);
                addIfNonZero(R.drawable.ic_warzone_exp_medal, R.string.warzone_exp_medal, totalXp, 0xFF4190DA, stats.myStats.medalXp, items);
                addIfNonZero(R.drawable.ic_warzone_exp_challenge, R.string.warzone_exp_challenge, totalXp, 0xFF41DAD1, stats.myStats.challengeXp, items);
                addIfNonZero(R.drawable.ic_warzone_exp_bonus, R.string.warzone_exp_bonus, totalXp, 0xFFB26887, stats.myStats.bonusXp, items);
                addIfNonZero(R.drawable.ic_warzone_exp_misc, R.string.warzone_exp_misc, totalXp, 0xFF9F68B2, stats.myStats.miscXp, items);
            }
        }
        adapter.setItems(items);
    }

    @Override
    public void closeCauseError(Throwable th) {
        // The error is handed to StringUtils.handleError before the screen is removed.
        StringUtils.handleError(th);
        // Leaves the screen through the navigator host found from this fragment.
        NavigatorHost.find(this).pop();
    }

    @Override
    public void displayLoading(boolean value) {
        binding.loadingLayout.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayRefreshing(boolean value) {
        binding.swipeRefresh.setRefreshing(value);
    }

    /**
     * Adds one row only when xp is above 0. The cast to float happens before the division, because
     * plain int division would turn 300 / 1200 into 0 instead of 0.25.
     */
    private static void addIfNonZero(int icon, int title, int totalXp, int color, Integer xp, List<WarzoneMatchAdapter.Item> target) {
        if (xp != null && xp > 0)
            target.add(new WarzoneMatchAdapter.ExpItem(icon, title, xp, color, (float) xp / totalXp));
    }

    @Override
    public void onDestroyView() {
        // Clears the view references because the fragment can outlive its view, and holding them
        // would keep the destroyed view hierarchy alive.
        binding = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColor(0xFF020305)
                .navigationColorResource(R.color.black)
                .tabsColorDefault();
    }
}
