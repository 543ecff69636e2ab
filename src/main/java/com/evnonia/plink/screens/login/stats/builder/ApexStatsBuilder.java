/*
 * Turns an ApexStats snapshot into the ordered rows of an ApexStatisticsAdapter and supplies the
 * icon, short name, color and logo that the stats card shows for this game. createAdapter builds
 * the rows from top to bottom: a header, one weapon row per positive kill count, a legends section
 * and a last-session section. Each section is added only when its data is present. The two private
 * helpers are called only from createAdapter and keep no state, so one builder can serve any
 * number of snapshots.
 */
package com.evnonia.plink.screens.login.stats.builder;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.ApexStats;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.login.stats.StatsUiCreator;
import com.evnonia.plink.screens.stata.apex.ApexStatisticsAdapter;

import java.util.ArrayList;
import java.util.List;

public class ApexStatsBuilder implements StatsUiCreator<ApexStats> {

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context, SimpleGameVM viewModel, ApexStats stats) {
        // Row order in this list is the display order, and the header is always first even when
        // every later section is skipped.
        List<ApexStatisticsAdapter.ApexItem> items = new ArrayList<>();
        items.add(new ApexStatisticsAdapter.HeaderItem(stats));

        // The six weapon calls run in a fixed order, so the rows that appear always follow pistol,
        // sniper, shotgun, SMG, AR, LMG; for example, 0 sniper kills and 12 shotgun kills put the
        // shotgun row straight after the pistol row.
        addWeaponIfPositive(R.string.apex_pistol_kills, R.drawable.ic_apex_pistol, stats.pistolKills, items);
        addWeaponIfPositive(R.string.apex_sniper_kills, R.drawable.ic_apex_sniper, stats.sniperKills, items);
        addWeaponIfPositive(R.string.apex_shotgun_kills, R.drawable.ic_apex_shotgun, stats.shotgunKills, items);
        addWeaponIfPositive(R.string.apex_smg_kills, R.drawable.ic_apex_smg, stats.smgKills, items);
        addWeaponIfPositive(R.string.apex_ar_kills, R.drawable.ic_apex_ar, stats.arKills, items);
        addWeaponIfPositive(R.string.apex_lmg_kills, R.drawable.ic_apex_lmg, stats.lmgKills, items);

        // This size check is what keeps getDefaultCharacter safe, because that method reads index
        // 0 when no character is active.
        if (stats.topCharacters != null && stats.topCharacters.size() > 0) {
            items.add(new ApexStatisticsAdapter.TitleItem(context.getString(R.string.apex_legends_title)));
            items.add(new ApexStatisticsAdapter.CharactersItem(false, stats.topCharacters, -1));
            ApexStats.Character character = getDefaultCharacter(stats.topCharacters);
            items.addAll(ApexStatisticsAdapter.createCharacterStatsItems(character, false));
        }

        if (stats.lastSession != null && stats.lastSession.items.size() > 0) {
            items.add(new ApexStatisticsAdapter.TitleItem(context.getString(R.string.apex_last_session_title)));
            for (ApexStats.Session session : stats.lastSession.items) {
                items.add(new ApexStatisticsAdapter.SessionItem(session));
            }
        }
        return new ApexStatisticsAdapter(items);
    }

    /**
     * Returns the first character flagged active, scanning in list order, and falls back to the
     * first entry when none is active; the list must hold at least one element.
     */
    private static ApexStats.Character getDefaultCharacter(List<ApexStats.Character> topCharacters) {
        for (ApexStats.Character character : topCharacters) {
            if (character.active) {
                return character;
            }
        }
        return topCharacters.get(0);
    }

    /**
     * Null and non-positive values add nothing, so a count of 0 or a missing count leaves no row
     * for that weapon.
     */
    private static void addWeaponIfPositive(@StringRes int titleRes, @DrawableRes int iconRes, Integer value, List<ApexStatisticsAdapter.ApexItem> items) {
        if (value != null && value > 0) {
            items.add(new ApexStatisticsAdapter.WeaponItem(iconRes, titleRes, value, null));
        }
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_signup_stats_apex;
    }

    @Override
    public String getShortName(Context context) {
        return "Apex";
    }

    @Override
    public int getBackgroundColor(Context context) {
        return -15724012;
    }

    @Override
    public int getBackground() {
        return 0;
    }

    @Override
    public int getLogo() {
        return R.drawable.logo_apex_legends;
    }
}
