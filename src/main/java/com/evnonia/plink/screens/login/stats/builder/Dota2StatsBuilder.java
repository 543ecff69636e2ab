/*
 * Builds the row list for a DotaStataAdapter from a DotaStata snapshot and supplies the icon,
 * short name, color and logo for this game's stats card. createAdapter always emits a header, a
 * radiant/dire count row, one row per most-played game mode and a closing all-matches row, in that
 * order.
 */
package com.evnonia.plink.screens.login.stats.builder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.login.stats.StatsUiCreator;
import com.evnonia.plink.screens.stata.common.AbsStataItem;
import com.evnonia.plink.screens.stata.dota.DotaOverviewAllMatchesItem;
import com.evnonia.plink.screens.stata.dota.DotaOverviewCountItem;
import com.evnonia.plink.screens.stata.dota.DotaOverviewHeaderItem;
import com.evnonia.plink.screens.stata.dota.DotaOverviewModeItem;
import com.evnonia.plink.screens.stata.dota.DotaStata;
import com.evnonia.plink.screens.stata.dota.DotaStataAdapter;

import java.util.ArrayList;
import java.util.List;

public class Dota2StatsBuilder implements StatsUiCreator<DotaStata> {

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context, SimpleGameVM viewModel, DotaStata dotaStata) {
        List<AbsStataItem> stataItems = new ArrayList<>();
        stataItems.add(new DotaOverviewHeaderItem(dotaStata));

        // Unlike the optional sections in the other builders, counts and its mode list are read
        // without null checks, so the snapshot must carry them.
        DotaStata.Counts counts = dotaStata.getCounts();
        stataItems.add(new DotaOverviewCountItem(counts.getRadiant(), counts.getDire()));

        // Mode rows keep the order of getMostPlayedGameModes(). An empty list leaves the count row
        // followed directly by the all-matches row.
        for (DotaStata.Counts.CountStatExt mostPlayedGameMode : counts.getMostPlayedGameModes()) {
            stataItems.add(new DotaOverviewModeItem(mostPlayedGameMode));
        }
        stataItems.add(new DotaOverviewAllMatchesItem(dotaStata));

        return new DotaStataAdapter(stataItems);
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_signup_stats_dota;
    }

    @Override
    public String getShortName(Context context) {
        return "Dota 2";
    }

    @Override
    public int getBackgroundColor(Context context) {
        return -16184046;
    }

    @Override
    public int getBackground() {
        return 0;
    }

    @Override
    public int getLogo() {
        return R.drawable.ic_logo_dota;
    }
}
