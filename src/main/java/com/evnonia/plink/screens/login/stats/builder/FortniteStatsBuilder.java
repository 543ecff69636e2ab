/*
 * Supplies this game's stats card by delegating row creation to
 * FortniteStatsFragment.createProfileItems and wrapping the result in a FortniteV2StatsAdapter,
 * along with the icon, name, background and logo for the card. One FortniteStatsConfig is created
 * with the builder and reused by every createAdapter call.
 */
package com.evnonia.plink.screens.login.stats.builder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.login.stats.StatsUiCreator;
import com.evnonia.plink.screens.stata.fortnite.FortniteStats;
import com.evnonia.plink.screens.stata.fortnite.FortniteStatsConfig;
import com.evnonia.plink.screens.stata.fortnite.FortniteStatsFragment;
import com.evnonia.plink.screens.stata.fortnite.FortniteV2StatsAdapter;

import java.util.List;

public class FortniteStatsBuilder implements StatsUiCreator<FortniteStats> {
    /**
     * Created once in the constructor and never reassigned, so every adapter built by this
     * instance shares the same config object.
     */
    final FortniteStatsConfig statsConfig;

    public FortniteStatsBuilder() {
        this.statsConfig = new FortniteStatsConfig();
    }

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context, SimpleGameVM viewModel, FortniteStats stats) {
        List<FortniteV2StatsAdapter.Item> items = FortniteStatsFragment.createProfileItems(context, stats, statsConfig, false);
        return new FortniteV2StatsAdapter(items);
    }

    @Override
    public String getShortName(Context context) {
        // Unlike most builders here, the short name comes from a string resource, so it follows
        // the context's configuration.
        return context.getString(R.string.fortnite);
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_fortnite_24dp;
    }

    @Override
    public int getBackgroundColor(Context context) {
        // This builder returns 0 for the color and a drawable from getBackground, the reverse of
        // most other builders.
        return 0;
    }

    @Override
    public int getBackground() {
        return R.drawable.bg_fortnite_blue_gradient;
    }

    @Override
    public int getLogo() {
        return R.drawable.logo_fortnite;
    }
}
