/*
 * Supplies the Warzone look (colours, icon, logo, short name) and turns a CoDMWStatistics result
 * into an ordered list of CoD rows for a shared CoD stats adapter. Each section is added only when
 * its data is present, so missing data drops that block from the screen. The builder also serves
 * as the adapter's click listener, and every click handler here is empty.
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
import com.evnonia.plink.screens.stata.codmw.ModeItem;
import com.evnonia.plink.screens.stata.codmw.SwitchBannerItem;
import com.evnonia.plink.screens.stata.codmw.TitleItem;
import com.evnonia.plink.screens.stata.codmw.TopWeaponItem;
import com.evnonia.plink.screens.stata.codmw.WarzoneMatchItem;
import com.evnonia.plink.screens.stata.codmw.WarzoneStatsItem;
import com.evnonia.plink.screens.stata.codmw.WeaponClassItem;

import java.util.ArrayList;
import java.util.List;

public class WarzoneStatsBuilder implements StatsUiCreator<CoDMWStatistics>, CoDMWStatiscticsAdapter.ActionListener {
    @Override
    public int getBackground() {
        // Returns 0 in place of a drawable resource id, and a solid colour is given by
        // getBackgroundColor instead.
        return 0;
    }

    @Override
    public int getBackgroundColor(Context context) {
        // Opaque colour int in ARGB form, with the alpha byte set to 0xff.
        return 0xff020305;
    }

    @Override
    public int getIcon() {
        // Reuses the CoD MW signup icon, while the logo below is Warzone's own drawable.
        return R.drawable.ic_signup_stats_codmw;
    }

    @Override
    public int getLogo() {
        return R.drawable.logo_warzone;
    }

    @Override
    public String getShortName(Context context) {
        // Fixed text that does not use the context parameter.
        return "Warzone";
    }

    @Override
    public void onSwitchGameClick(SwitchBannerItem item) {

    }

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context, SimpleGameVM game, CoDMWStatistics statistics) {
        // The order of the additions below sets the on-screen order: summary card, match diagram,
        // top weapons, best mode, recent match.
        List<CoDMWItem> items = new ArrayList<>();
        // The summary card joins the Warzone totals with profile fields from the same statistics
        // object, and its favourite mode comes from getBestMode, which may be null here.
        if (statistics.getWarzoneAll() != null) {
            items.add(new WarzoneStatsItem(statistics.getWarzoneAll())
                    .setFavoriteMode(statistics.getBestMode())
                    .setName(statistics.getName())
                    .setRankImage(statistics.getRankImage())
                    .setLevel(statistics.getLevel())
                    .setPlatform(statistics.getPlatform()));
        }
        // Skipped when the dynamics object exists but its history is empty, so no empty chart is
        // shown; getHistory must return a list here.
        if (statistics.getMatchesDynamics() != null && statistics.getMatchesDynamics().getHistory().size() > 0) {
            items.add(new DiagramItem(statistics.getMatchesDynamics()));
        }
        // Adds one section title followed by one row per weapon in list order; for example, three
        // weapons add four items.
        if (statistics.getTopWeapons() != null && statistics.getTopWeapons().size() > 0) {
            items.add(new TitleItem(context.getString(R.string.codmw_top_weapons), null));
            for (CoDMWWeapon weapon : statistics.getTopWeapons()) {
                items.add(new TopWeaponItem(weapon));
            }
        }
        // The best mode shown here is the same value already passed to the summary card as the
        // favourite mode.
        if (statistics.getBestMode() != null) {
            items.add(new TitleItem(context.getString(R.string.codmw_best_mode), null));
            items.add(new ModeItem(true, statistics.getBestMode()));
        }
        if (statistics.getRecentMatch() != null) {
            items.add(new TitleItem(context.getString(R.string.codmw_recent_match_performance), null));
            items.add(new WarzoneMatchItem(statistics.getRecentMatch()));
        }
        // Passing this as the listener routes row clicks back to the handlers in this class.
        return new CoDMWStatiscticsAdapter(items, this);
    }

    @Override
    public void onWeaponClassClick(WeaponClassItem weaponClassItem) {

    }

    @Override
    public void onWarzoneMatchClick(CoDMWMatch item) {

    }
}
