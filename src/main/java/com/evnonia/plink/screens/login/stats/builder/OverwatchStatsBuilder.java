/*
 * Wraps an OverwatchStats snapshot in an OverwatchStataAdapter that holds exactly one profile row,
 * and supplies this game's icon, short name, color and logo for the stats card. There are no
 * optional sections: the whole snapshot goes to the single OverwatchProfileItem.
 */
package com.evnonia.plink.screens.login.stats.builder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.OverwatchStats;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.login.stats.StatsUiCreator;
import com.evnonia.plink.screens.stata.common.AbsStataItem;
import com.evnonia.plink.screens.stata.overwatch.OverwatchProfileItem;
import com.evnonia.plink.screens.stata.overwatch.OverwatchStataAdapter;

import java.util.ArrayList;
import java.util.List;

public class OverwatchStatsBuilder implements StatsUiCreator<OverwatchStats> {

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context, SimpleGameVM viewModel, OverwatchStats stats) {
        // The list is typed to the shared AbsStataItem base, the same row type the Dota builder
        // uses for its adapter.
        List<AbsStataItem> stataItems = new ArrayList<>();
        stataItems.add(new OverwatchProfileItem(stats));
        return new OverwatchStataAdapter(stataItems);
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_signup_stats_overwatch;
    }

    @Override
    public String getShortName(Context context) {
        return "Overwatch";
    }

    @Override
    public int getBackgroundColor(Context context) {
        return -15198183;
    }

    @Override
    public int getBackground() {
        return 0;
    }

    @Override
    public int getLogo() {
        return R.drawable.ic_logo_overwatch;
    }
}
