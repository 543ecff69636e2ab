/*
 * Turns a HaloStats snapshot into rows for a HaloStatsAdapter and supplies the icon, name, color
 * and logo for this game's card. createAdapter lays out a header, an optional rating section from
 * createRankItems, an optional arena overview and a trailing logo row. Each section is first
 * collected into its own list, so its title row is added only when at least one value row exists.
 * The compiler picks between the two addIfNotNull overloads by the argument's declared type: Rank
 * values become RankItems, and Number values become formatted ValueItems.
 */
package com.evnonia.plink.screens.login.stats.builder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.login.stats.StatsUiCreator;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.halo.HaloStats;
import com.evnonia.plink.screens.stata.halo.HaloStatsAdapter;

import java.util.ArrayList;
import java.util.List;

public class HaloStatsBuilder implements StatsUiCreator<HaloStats> {

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context, SimpleGameVM viewModel, HaloStats stats) {
        List<HaloStatsAdapter.Item> items = new ArrayList<>();
        items.add(new HaloStatsAdapter.HeaderItem(stats));
        items.addAll(createRankItems(stats));
        List<HaloStatsAdapter.Item> arenaOverview = new ArrayList<>();
        addIfNotNull(arenaOverview, R.string.halo_kd_ratio, stats.kdRatio);
        // Win percentage also gets a fraction for the item alongside the text from
        // Utils.formatPercents; for example, 57 becomes 0.57f.
        if (stats.winPercentage != null) {
            float value = (float) (stats.winPercentage.doubleValue() / 100.0);
            String text = Utils.formatPercents(context, stats.winPercentage);
            arenaOverview.add(new HaloStatsAdapter.ValueItem(R.string.halo_win, text, value));
        }
        addIfNotNull(arenaOverview, R.string.halo_kills, stats.kills);
        addIfNotNull(arenaOverview, R.string.halo_assists, stats.assists);
        addIfNotNull(arenaOverview, R.string.halo_headshots, stats.headshots);
        addIfNotNull(arenaOverview, R.string.halo_damage_dealt, stats.damageDealt);
        addIfNotNull(arenaOverview, R.string.halo_damage_taken, stats.damageTaken);

        // The arena title goes in before its rows only when at least one stat was present. When
        // every stat is null, the whole section is left out.
        if (arenaOverview.size() > 0) {
            items.add(new HaloStatsAdapter.TilteItem(R.string.halo_arena_overview, R.drawable.ic_halo_arena_32dp, 0xFF5ECDE3, null));
            items.addAll(arenaOverview);
        }
        // trailing space item
        items.add(new HaloStatsAdapter.Item(HaloStatsAdapter.VTYPE_LOGO));
        return new HaloStatsAdapter(items);
    }

    private static List<HaloStatsAdapter.Item> createRankItems(HaloStats stats) {
        List<HaloStatsAdapter.Item> rankItems = new ArrayList<>();
        addIfNotNull(rankItems, R.string.halo_rank_crossplay, stats.crossplay);
        addIfNotNull(rankItems, R.string.halo_rank_solo_duo_controller, stats.controller);
        addIfNotNull(rankItems, R.string.halo_rank_solo_duo_kbm, stats.kbm);

        // The title is inserted at index 0 after the ranks are collected, so it sits above them.
        // It is skipped when no rank exists, and it carries stats.season.
        if (rankItems.size() > 0) {
            rankItems.add(0, new HaloStatsAdapter.TilteItem(R.string.halo_rating_title, R.drawable.ic_halo_rating_32dp, 0xFFB3A374, stats.season));
        }
        return rankItems;
    }

    private static void addIfNotNull(List<HaloStatsAdapter.Item> items, int title, HaloStats.Rank rank) {
        if (rank != null) {
            items.add(new HaloStatsAdapter.RankItem(title, rank));
        }
    }

    /**
     * Numbers are turned into text by Utils.formatNumber here. Unlike the win-percentage row,
     * these ValueItems get no fraction argument.
     */
    private static void addIfNotNull(List<HaloStatsAdapter.Item> items, int title, Number value) {
        if (value != null) {
            items.add(new HaloStatsAdapter.ValueItem(title, Utils.formatNumber(value)));
        }
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_signup_stats_halo;
    }

    @Override
    public String getShortName(Context context) {
        return "Halo";
    }

    @Override
    public int getBackgroundColor(Context context) {
        return -15193783;
    }

    @Override
    public int getBackground() {
        return 0;
    }

    @Override
    public int getLogo() {
        return R.drawable.logo_halo_infinite;
    }
}
