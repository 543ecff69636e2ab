/*
 * Maps a RocketLeagueStats snapshot to the rows of a RocketLeagueStatisticsAdapter and supplies
 * this game's icon, name, color and logo. createAdapter always adds a header and a lifetime-stats
 * block, then adds a modes section and a last-match section only when their data passes the
 * checks. The builder registers itself as the adapter's ActionListener. Its onModeClick has an
 * empty body, so mode taps do nothing in this list.
 */
package com.evnonia.plink.screens.login.stats.builder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.login.stats.StatsUiCreator;
import com.evnonia.plink.screens.stata.rocket.Mode;
import com.evnonia.plink.screens.stata.rocket.RocketLeagueStatisticsAdapter;
import com.evnonia.plink.screens.stata.rocket.RocketLeagueStats;
import com.evnonia.plink.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class RocketLeagueStatsBuilder implements StatsUiCreator<RocketLeagueStats>, RocketLeagueStatisticsAdapter.ActionListener {

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context, SimpleGameVM viewModel, RocketLeagueStats stats) {
        List<RocketLeagueStatisticsAdapter.Item> items = new ArrayList<>();

        // The header and stats rows are built with chained setters and are added whatever the
        // copied field values are.
        items.add(new RocketLeagueStatisticsAdapter.HeaderItem()
                .setUsername(stats.username)
                .setAvatar(stats.avatar)
                .setLevel(stats.seasonRewardLevel)
                .setPlatform(stats.platform));

        items.add(new RocketLeagueStatisticsAdapter.TitleItem(R.string.rocket_league_lifetime_stats));
        items.add(new RocketLeagueStatisticsAdapter.StatsItem()
                .setWins(stats.wins)
                .setAssists(stats.assists)
                .setGoals(stats.goals)
                .setShots(stats.shots)
                .setSaves(stats.saves)
                .setMvps(stats.mvps)
                .setGoalsShotRatio(stats.goalShotRatio));

        // The modes title and its single SeasonsItem are added together, or neither is.
        if (OtherUtils.nonEmpty(stats.playlistsLastSeason)) {
            items.add(new RocketLeagueStatisticsAdapter.TitleItem(R.string.rocket_league_modes));
            items.add(new RocketLeagueStatisticsAdapter.SeasonsItem(stats.playlistsLastSeason));
        }

        // A last match whose date fails OtherUtils.nonEmpty counts as absent, so its title is
        // skipped as well.
        if(stats.lastMatch != null && OtherUtils.nonEmpty(stats.lastMatch.date)) {
            items.add(new RocketLeagueStatisticsAdapter.TitleItem(R.string.rocket_league_last_match));
            items.add(new RocketLeagueStatisticsAdapter.MatchItem(stats.lastMatch));
        }
        // Passing this ties the adapter's mode clicks to onModeClick below.
        return new RocketLeagueStatisticsAdapter(items, this);
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_signup_stats_rocket;
    }

    @Override
    public String getShortName(Context context) {
        return "Rocket League";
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
        return R.drawable.logo_rocket_league;
    }

    @Override
    public void onModeClick(Mode mode, List<Mode> modes) {
    }
}
