/*
 * Builds the overview rows of a LolStataAdapter from a LolStats snapshot and supplies this game's
 * icon, name, color and logo. createAdapter walks the snapshot in a fixed order: header, then
 * league rows or a no-league placeholder, then most-winrate champions, last-games averages, a
 * seven-day ranked winrate section and preferred positions. Optional lists go through nonEmpty,
 * which treats null and empty alike, so a missing list simply drops its section.
 */
package com.evnonia.plink.screens.login.stats.builder;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.login.stats.StatsUiCreator;
import com.evnonia.plink.screens.stata.lol.LolStataAdapter;
import com.evnonia.plink.screens.stata.lol.LolStats;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LolStatsBuilder implements StatsUiCreator<LolStats> {

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context, SimpleGameVM viewModel, LolStats stats) {
        List<LolStataAdapter.Item> items = new ArrayList<>();
        items.add(new LolStataAdapter.OverviewHeaderItem(stats));

        List<LolStats.League> leagues = stats.allLeagues;
        if (nonEmpty(leagues)) {
            for (LolStats.League league : leagues) {
                // Every league row receives the same total, leagues.size(), along with its own
                // league.
                items.add(new LolStataAdapter.OverviewLeagueItem(league, leagues.size()));
            }
        } else {
            // The placeholder gets the match count only while it is below 10. For example, 7 stays
            // 7, but 10 or 15 becomes 0; the second argument is the fixed 10.
            int matchesCount = stats.matchesCount < 10 ? stats.matchesCount : 0;
            items.add(new LolStataAdapter.OverviewNoLeagueItem(matchesCount, 10));
        }

        List<LolStats.ChampionStats> championStats = stats.mostWinrateChampions;
        if (nonEmpty(championStats)) {
            // space item
            items.add(new LolStataAdapter.Item(LolStataAdapter.VTYPE_OVERVIEW_CHAMPIONS_HEADER));
            for (LolStats.ChampionStats stat : championStats) {
                items.add(new LolStataAdapter.OverviewChampionItem(stat));
            }
        }
        // The averages row is always added, whichever optional sections before it were skipped.
        items.add(new LolStataAdapter.OverviewAverageItem(stats.lastGamesStats));

        List<LolStats.RankedWinrate> winrates = stats.rankedWinrate7days;
        if (nonEmpty(winrates)) {
            items.add(new LolStataAdapter.SectionHeaderItem(R.string.lol_win_rate_7_days));
            for (LolStats.RankedWinrate winrate : winrates) {
                items.add(new LolStataAdapter.OverviewChampion7DaysItem(winrate));
            }
            // The divider closes the winrate section and is added only together with it.
            items.add(new LolStataAdapter.DividerItem());
        }

        List<LolStats.Position> positions = stats.refferedPositions;
        if (nonEmpty(positions)) {
            // positions header item
            items.add(new LolStataAdapter.Item(LolStataAdapter.VTYPE_POSITIONS_HEADER));

            for (LolStats.Position position : positions) {
                items.add(new LolStataAdapter.PositionItem(position));
            }
        }
        return new LolStataAdapter(items);
    }

    private static boolean nonEmpty(Collection<?> collection) {
        return collection != null && collection.size() > 0;
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_signup_stats_lol;
    }

    @Override
    public String getShortName(Context context) {
        return "LOL";
    }

    @Override
    public int getBackgroundColor(Context context) {
        // The color is resolved from a resource through the context, whereas the other builders
        // return a fixed int.
        return ContextCompat.getColor(context, R.color.lol_status_color);
    }

    @Override
    public int getBackground() {
        return 0;
    }

    @Override
    public int getLogo() {
        return R.drawable.ic_logo_lol;
    }
}
