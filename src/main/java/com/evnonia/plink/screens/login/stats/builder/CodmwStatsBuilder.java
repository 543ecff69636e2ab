/*
 * Maps a CoDMWStatistics snapshot to the rows of a CoDMWStatiscticsAdapter and provides the icon,
 * short name, color and logo for this game's stats card. createAdapter checks each optional part
 * of the snapshot and appends rows only for the parts that exist, so missing data gives a shorter
 * list rather than empty sections. The builder passes itself to the adapter as its ActionListener.
 * Its three click callbacks have empty bodies, so taps on rows in this list trigger nothing.
 */
package com.evnonia.plink.screens.login.stats.builder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.login.stats.StatsUiCreator;
import com.evnonia.plink.screens.stata.codmw.CoDMWItem;
import com.evnonia.plink.screens.stata.codmw.CoDMWMatch;
import com.evnonia.plink.screens.stata.codmw.CoDMWStatiscticsAdapter;
import com.evnonia.plink.screens.stata.codmw.CoDMWStatistics;
import com.evnonia.plink.screens.stata.codmw.CoDMWWeapon;
import com.evnonia.plink.screens.stata.codmw.DiagramItem;
import com.evnonia.plink.screens.stata.codmw.MatchItem;
import com.evnonia.plink.screens.stata.codmw.ModeItem;
import com.evnonia.plink.screens.stata.codmw.ProfileStatsItem;
import com.evnonia.plink.screens.stata.codmw.SwitchBannerItem;
import com.evnonia.plink.screens.stata.codmw.TitleItem;
import com.evnonia.plink.screens.stata.codmw.TopWeaponItem;
import com.evnonia.plink.screens.stata.codmw.WeaponClassItem;

import java.util.ArrayList;
import java.util.List;

public class CodmwStatsBuilder implements StatsUiCreator<CoDMWStatistics>, CoDMWStatiscticsAdapter.ActionListener {

    public CodmwStatsBuilder() {
    }

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context, SimpleGameVM viewModel, CoDMWStatistics stats) {
        List<CoDMWItem> models = new ArrayList<>();

        // The profile row needs both a profile object and hasNoZeroValues() returning true. A
        // profile with any zero value is dropped entirely, together with the name, rank image,
        // level and platform chained onto it.
        if (stats.getProfileStats() != null && stats.getProfileStats().hasNoZeroValues()) {
            models.add(new ProfileStatsItem(stats.getProfileStats())
                    .setName(stats.getName())
                    .setRankImage(stats.getRankImage())
                    .setLevel(stats.getLevel())
                    .setPlatform(stats.getPlatform()));
        }

        // A dynamics object whose history is empty gives no diagram row.
        if (stats.getMatchesDynamics() != null && stats.getMatchesDynamics().getHistory().size() > 0) {
            models.add(new DiagramItem(stats.getMatchesDynamics()));
        }

        if (stats.getTopWeapons() != null && stats.getTopWeapons().size() > 0) {
            models.add(new TitleItem(context.getString(R.string.codmw_top_weapons), null));
            // Each weapon gets its own row, in list order.
            for (CoDMWWeapon weapon : stats.getTopWeapons()) {
                models.add(new TopWeaponItem(weapon));
            }
        }

        if (stats.getBestMode() != null) {
            models.add(new TitleItem(context.getString(R.string.codmw_best_mode), null));
            models.add(new ModeItem(true, stats.getBestMode()));
        }

        if (stats.getRecentMatch() != null) {
            models.add(new TitleItem(context.getString(R.string.codmw_recent_match_performance), null));
            models.add(new MatchItem(stats.getRecentMatch()));
        }
        // Passing this ties the adapter's click events to the empty callbacks below.
        return new CoDMWStatiscticsAdapter(models, this);
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_signup_stats_codmw;
    }

    @Override
    public String getShortName(Context context) {
        return "CoD MW";
    }

    @Override
    public int getBackgroundColor(Context context) {
        return -16645371;
    }

    @Override
    public int getBackground() {
        return 0;
    }

    @Override
    public int getLogo() {
        return R.drawable.img_logo_codmw;
    }

    @Override
    public void onWarzoneMatchClick(CoDMWMatch match) {
    }

    @Override
    public void onSwitchGameClick(SwitchBannerItem item) {
    }

    @Override
    public void onWeaponClassClick(WeaponClassItem weaponClassItem) {
    }
}
