/*
 * Supplies this game's stats card by reusing R6StatsFragment.createOverviewItems for the rows and
 * wrapping them in an R6StatsAdapter, together with the icon, short name, background drawable and
 * logo. As in the Fortnite builder, getBackgroundColor returns 0 and the background comes from a
 * drawable resource instead.
 */
package com.evnonia.plink.screens.login.stats.builder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.login.stats.StatsUiCreator;
import com.evnonia.plink.screens.stata.r6.R6Stats;
import com.evnonia.plink.screens.stata.r6.R6StatsAdapter;
import com.evnonia.plink.screens.stata.r6.R6StatsFragment;

import java.util.List;

public class R6StatsBuilder implements StatsUiCreator<R6Stats> {

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context, SimpleGameVM viewModel, R6Stats stats) {
        List<R6StatsAdapter.Item> items = R6StatsFragment.createOverviewItems(stats);
        return new R6StatsAdapter(items);
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_signup_stats_r6;
    }

    @Override
    public String getShortName(Context context) {
        return "R6";
    }

    @Override
    public int getBackgroundColor(Context context) {
        return 0;
    }

    @Override
    public int getBackground() {
        return R.drawable.bg_r6_stats;
    }

    @Override
    public int getLogo() {
        return R.drawable.ic_logo_rainbow_six;
    }
}
