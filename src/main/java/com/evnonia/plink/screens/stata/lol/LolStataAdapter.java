/*
 * Renders a flat, mixed list of game statistics rows (profile header, leagues, champions,
 * positions, matches with their teams and players, section headers and empty states) in a
 * RecyclerView. Each Item subclass fixes its view type in its constructor; getItemViewType reads
 * it, onCreateViewHolder turns it into a holder wrapping an inflated layout, and onBindViewHolder
 * casts the holder and item to the matching pair and calls one bind method. The items list and the
 * ActionListener are the shared state: setItems swaps the whole list, and the listener receives
 * match-expand, season and no-stats button clicks. Static helpers build the styled Spannable text
 * for win rates, win/loss counts and KDA values.
 */
package com.evnonia.plink.screens.stata.lol;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ItemStataLolChampionBinding;
import com.evnonia.plink.databinding.ItemStataLolChampionsHeaderBinding;
import com.evnonia.plink.databinding.ItemStataLolDividerBinding;
import com.evnonia.plink.databinding.ItemStataLolLeagueBinding;
import com.evnonia.plink.databinding.ItemStataLolLeagueHeaderBinding;
import com.evnonia.plink.databinding.ItemStataLolMatchBinding;
import com.evnonia.plink.databinding.ItemStataLolMatchesHeaderBinding;
import com.evnonia.plink.databinding.ItemStataLolNoStatsBinding;
import com.evnonia.plink.databinding.ItemStataLolOverviewAverageBinding;
import com.evnonia.plink.databinding.ItemStataLolOverviewChampion7dayBinding;
import com.evnonia.plink.databinding.ItemStataLolOverviewChampionBinding;
import com.evnonia.plink.databinding.ItemStataLolOverviewHeaderBinding;
import com.evnonia.plink.databinding.ItemStataLolOverviewLeagueBinding;
import com.evnonia.plink.databinding.ItemStataLolOverviewNoLeagueBinding;
import com.evnonia.plink.databinding.ItemStataLolOverviewPositionBinding;
import com.evnonia.plink.databinding.ItemStataLolOverviewPositionHeaderBinding;
import com.evnonia.plink.databinding.ItemStataLolPlayerBinding;
import com.evnonia.plink.databinding.ItemStataLolSectionHeaderBinding;
import com.evnonia.plink.databinding.ItemStataLolTeamHeaderBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.generic.NoDataInfo;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.SpannableBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LolStataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids. Each Item subclass passes one of these to its super constructor, and both
     * switches in this adapter branch on them. The empty, champions header, positions header and
     * divider types get a holder but no bind case, so they show their layout exactly as inflated.
     */
    static final int VTYPE_OVERVIEW_HEADER = 1;
    static final int VTYPE_OVERVIEW_LEAGUE = 2;
    public static final int VTYPE_OVERVIEW_CHAMPIONS_HEADER = 3;
    static final int VTYPE_OVERVIEW_CHAMPION = 4;
    static final int VTYPE_OVERVIEW_AVERAGE = 5;
    static final int VTYPE_SECTION_HEADER = 6;
    static final int VTYPE_OVERVIEW_CHAMPION_7DAY = 7;
    static final int VTYPE_OVERVIEW_POSITION = 8;

    static final int VTYPE_CHAMPION = 9;

    static final int VTYPE_LEAGUE_HEADER = 10;
    static final int VTYPE_LEAGUE_EMPTY = 11;
    static final int VTYPE_LEAGUE = 12;

    static final int VTYPE_MATCH_EMPTY = 14;
    static final int VTYPE_CHAMPION_EMPTY = 15;
    static final int VTYPE_OVERVIEW_NO_LEAGUE = 16;
    public static final int VTYPE_POSITIONS_HEADER = 17;
    static final int VTYPE_DIVIDER = 18;
    static final int VTYPE_MATCH = 19;
    static final int VTYPE_TEAM_HEADER = 20;
    static final int VTYPE_PLAYER = 21;
    static final int VTYPE_MATCHES_HEADER = 22;
    static final int VTYPE_CHAMPIONS_HEADER = 23;
    static final int VTYPE_NO_STATS = 24;

    /**
     * Held by reference, not copied: changes made to the list from outside show up only after the
     * caller sends a notify call. Must be non-null, because getItemCount calls size() on it.
     */
    private List<Item> items;

    /**
     * Stays null until setActionListener is called. The click handlers set up in bindNoStats,
     * bindChampionsHeader and bindMatch call it without a null check, so it must be set before any
     * of those rows can be clicked.
     */
    private ActionListener actionListener;

    /**
     * Swaps the list and calls notifyDataSetChanged, so every visible row is rebound. No diff is
     * computed between the old list and the new one.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The list is stored as given, and the adapter fires no notify call here. The list must be
     * non-null for getItemCount to work.
     */
    public LolStataAdapter(List<Item> items) {
        this.items = items;
    }

    /**
     * Returns the live list, not a copy. A caller that changes it, or changes an item's fields,
     * must notify the adapter itself.
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * Maps the division numerals "I" to "V" onto 0 to 4. Null, empty or any other string gives -1,
     * and the match is exact and case-sensitive. For example, "III" gives 2, while "ii" and "VI"
     * both give -1. bindLeagueHeader treats -1 as meaning the league has no divisions.
     */
    public static int getDivision(String rank) {
        if (OtherUtils.isEmpty(rank)) {
            return -1;
        }
        switch (rank) {
            case "I":
                return 0;
            case "II":
                return 1;
            case "III":
                return 2;
            case "IV":
                return 3;
            case "V":
                return 4;
        }
        return -1;
    }

    /**
     * The type comes straight from the item, so every type used in the list needs a case in
     * onCreateViewHolder or creation throws.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    /**
     * Each branch inflates its layout against the parent, so layout params resolve, but with
     * attachToParent false, because RecyclerView adds the view itself. Four types inflate plain
     * layouts with no binding, since nothing in them is bound later.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VTYPE_OVERVIEW_HEADER:
                return new OverviewHeaderHolder(ItemStataLolOverviewHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case VTYPE_OVERVIEW_LEAGUE:
                return new OverviewLeagueHolder(ItemStataLolOverviewLeagueBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case VTYPE_LEAGUE:
                return new LeagueHolder(ItemStataLolLeagueBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case VTYPE_LEAGUE_HEADER:
                return new LeagueHeaderHolder(ItemStataLolLeagueHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case VTYPE_LEAGUE_EMPTY:
                return new LeagueEmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stata_lol_league_empty, parent, false));
            case VTYPE_CHAMPION:
                return new ChampionHolder(ItemStataLolChampionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case VTYPE_OVERVIEW_POSITION:
                return new OverviewPositionHolder(ItemStataLolOverviewPositionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case VTYPE_OVERVIEW_CHAMPION_7DAY:
                return new OverviewChampion7DayHolder(ItemStataLolOverviewChampion7dayBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case VTYPE_SECTION_HEADER:
                return new SectionHeaderHolder(ItemStataLolSectionHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case VTYPE_OVERVIEW_AVERAGE:
                return new OverviewAverageHolder(ItemStataLolOverviewAverageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case VTYPE_OVERVIEW_NO_LEAGUE:
                return new OverviewNoLeagueHolder(ItemStataLolOverviewNoLeagueBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case VTYPE_MATCH_EMPTY:
                return new MatchEmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stata_lol_match_empty, parent, false));
            case VTYPE_OVERVIEW_CHAMPION:
                return new OverviewChampionHolder(ItemStataLolOverviewChampionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case VTYPE_CHAMPION_EMPTY:
                return new ChampionEmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stata_lol_champion_empty, parent, false));
            case VTYPE_OVERVIEW_CHAMPIONS_HEADER:
                return new OverviewChampionsHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stata_lol_overview_champions_header, parent, false));
            case VTYPE_POSITIONS_HEADER:
                return new PositionsHeaderHolder(ItemStataLolOverviewPositionHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case VTYPE_DIVIDER:
                return new DividerHolder(ItemStataLolDividerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case VTYPE_MATCH:
                return new MatchHolder(ItemStataLolMatchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case VTYPE_TEAM_HEADER:
                return new TeamHeaderHolder(ItemStataLolTeamHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case VTYPE_PLAYER:
                return new PlayerHolder(ItemStataLolPlayerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case VTYPE_MATCHES_HEADER:
                return new MatchesHeaderHolder(ItemStataLolMatchesHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case VTYPE_CHAMPIONS_HEADER:
                return new ChampionsHeaderHolder(ItemStataLolChampionsHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case VTYPE_NO_STATS:
                return new NoStatsHolder(ItemStataLolNoStatsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        // Reached only for a view type with no case above, such as an Item built with an unknown
        // id.
        throw new IllegalStateException();
    }

    /**
     * Returns the row above, or null for position 0. It relies on List.get throwing for index -1
     * and swallows any exception, so a null result also covers any other failure of the lookup.
     */
    private Item getPrevOrNull(int position) {
        try {
            return items.get(position - 1);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the row below, or null for the last position, by catching the out-of-range exception
     * from List.get.
     */
    private Item getNextOrNull(int position) {
        try {
            return items.get(position + 1);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rounds half up by adding 0.5 and truncating: 66.5 gives 67 and 66.4 gives 66. Truncation
     * moves toward zero, so this holds only for non-negative values, for example -0.7 gives 0.
     */
    private int round(double value) {
        return (int) (value + 0.5);
    }

    /**
     * The casts depend on onCreateViewHolder having built the holder class that belongs to the
     * same view type, and on each item being the subclass for its type. Types without a case here
     * are left untouched.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        switch (getItemViewType(position)) {
            case VTYPE_OVERVIEW_HEADER:
                bindOverviewHeader((OverviewHeaderHolder) holder, (OverviewHeaderItem) item);
                break;
            case VTYPE_OVERVIEW_LEAGUE:
                // The two flags tell whether the rows directly above and below are also league
                // rows, so a run of leagues can be drawn as one block. With three leagues in a
                // row: the first gets prev=false, next=true; the middle gets true, true; the last
                // gets true, false.
                bindOverviewLeague((OverviewLeagueHolder) holder,
                        (OverviewLeagueItem) item,
                        getPrevOrNull(position) instanceof OverviewLeagueItem,
                        getNextOrNull(position) instanceof OverviewLeagueItem);
                break;
            case VTYPE_LEAGUE:
                bindLeague((LeagueHolder) holder, (LeagueItem) item);
                break;
            case VTYPE_SECTION_HEADER:
                bindSectionHeader((SectionHeaderHolder) holder, (SectionHeaderItem) item);
                break;
            case VTYPE_OVERVIEW_CHAMPION_7DAY:
                bindOverviewChampion7Day((OverviewChampion7DayHolder) holder, (OverviewChampion7DaysItem) item);
                break;
            case VTYPE_OVERVIEW_AVERAGE:
                bindOverviewAverage((OverviewAverageHolder) holder, (OverviewAverageItem) item);
                break;
            case VTYPE_LEAGUE_HEADER:
                bindLeagueHeader((LeagueHeaderHolder) holder, (LeagueHeaderItem) item);
                break;
            case VTYPE_OVERVIEW_NO_LEAGUE:
                bindNoLeague((OverviewNoLeagueHolder) holder, (OverviewNoLeagueItem) item);
                break;
            case VTYPE_OVERVIEW_CHAMPION:
                bindOverviewChampion((OverviewChampionHolder) holder, (OverviewChampionItem) item);
                break;
            case VTYPE_CHAMPION:
                bindChampion((ChampionHolder) holder, (ChampionItem) item);
                break;
            case VTYPE_OVERVIEW_POSITION:
                bindOverviewPosition((OverviewPositionHolder) holder, (PositionItem) item);
                break;
            case VTYPE_MATCH:
                bindMatch((MatchHolder) holder, (MatchItem) item);
                break;
            case VTYPE_TEAM_HEADER:
                bindTeamHeader((TeamHeaderHolder) holder, (TeamHeaderItem) item);
                break;
            case VTYPE_PLAYER:
                bindPlayer((PlayerHolder) holder, (PlayerItem) item);
                break;
            case VTYPE_MATCHES_HEADER:
                bindMatchesHeader((MatchesHeaderHolder) holder, (MatchesHeaderItem) item);
                break;
            case VTYPE_CHAMPIONS_HEADER:
                bindChampionsHeader((ChampionsHeaderHolder) holder, (ChampionsHeaderItem) item);
                break;
            case VTYPE_NO_STATS:
                bindNoStats((NoStatsHolder) holder, (NoStatsItem) item);
                break;
        }
    }

    /**
     * title and button are string resource ids, and summary is a plain String. A button id of 0
     * means the row has no button.
     */
    private void bindNoStats(NoStatsHolder holder, NoStatsItem item) {
        holder.binding.title.setText(item.title);
        holder.binding.summary.setText(item.summary);

        if (item.button != 0) {
            holder.binding.button.setVisibility(View.VISIBLE);
            holder.binding.button.setText(item.button);
            holder.binding.button.setOnClickListener((v) -> {
                actionListener.onNoSTatsButtonClick(item);
            });
        } else {
            // Clears the listener as well as hiding the button, so a recycled holder never keeps
            // the previous item's click handler.
            holder.binding.button.setOnClickListener(null);
            holder.binding.button.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the season chips on every bind. removeAllViews runs first because holders are
     * reused; without it the chips from earlier binds would pile up.
     */
    private void bindChampionsHeader(ChampionsHeaderHolder holder, ChampionsHeaderItem item) {
        Context context = holder.itemView.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        holder.binding.seasonsLayout.removeAllViews();

        for (LolStats.ChampionSeason season : item.seasons) {
            // A season counts as selected when its name equals item.selected. A null selected
            // value leaves every chip unselected, but season.season itself must be non-null for
            // equals to be called.
            boolean selected = season.season.equals(item.selected);

            TextView seasonTextView = (TextView) inflater.inflate(R.layout.item_stata_lol_season, holder.binding.seasonsLayout, false);
            seasonTextView.setText(season.season);
            seasonTextView.setBackgroundResource(selected ? R.drawable.bg_lol_season_selected : R.drawable.bg_lol_season);
            // Passes the adapter, the header item and the clicked season. The adapter does not
            // change the selection itself; the listener decides what to show next.
            seasonTextView.setOnClickListener((v) -> {
                actionListener.onSeasonClick(LolStataAdapter.this, item, season);
            });

            if (selected) {
                // Style 0 is Typeface.NORMAL. Both branches set the font and the color, so a
                // recycled chip never keeps the other state's look.
                seasonTextView.setTypeface(Typeface.create("sans-serif-medium", 0));
                seasonTextView.setTextColor(0xFFFAFAFA);
            } else {
                seasonTextView.setTypeface(Typeface.create("sans-serif", 0));
                seasonTextView.setTextColor(ContextCompat.getColor(context, R.color.lol_light_color));
            }

            holder.binding.seasonsLayout.addView(seasonTextView);
        }
    }

    /**
     * The match count fills a formatted string resource.
     */
    private void bindMatchesHeader(MatchesHeaderHolder holder, MatchesHeaderItem item) {
        Context context = holder.itemView.getContext();

        holder.binding.title.setText(context.getString(R.string.lol_matches_header_title, item.count));
    }

    /**
     * Binds one player row of a match: champion avatar, K/D/A, the ratio with a color tier, gold,
     * damage and a damage bar.
     */
    private void bindPlayer(PlayerHolder holder, PlayerItem item) {
        LolStats.Player player = item.player;

        ImageLoader.get().load(player.championImage).resize(200, 200).centerCrop().round().into(holder.binding.avatar);
        holder.binding.avatar.setBackgroundResource(player.isMe ? R.drawable.bg_lol_avatar : R.drawable.bg_lol_avatar_teammate);

        // Computed as (kills + assists) / deaths. The cast makes the sum a double before dividing,
        // so 5/2/7 gives 12 / 2 = 6.0 and not an integer result.
        double kda = calculateKdRatio( (double) player.kills + player.assists, player.deaths);
        holder.binding.kda.setText(String.format(Locale.getDefault(), "%d / %d / %d", player.kills, player.deaths, player.assists));
        holder.binding.kdaRatio.setText(Utils.formatNumber(kda));
        // There are three color tiers: above 3, above 1, and everything else. An exact 3.0 falls
        // in the middle tier and an exact 1.0 in the lowest.
        holder.binding.kdaRatio.setTextColor(kda > 3 ? 0xFF13DC4B : kda > 1 ? 0xFFF0E6D2 : 0xFFE33D48);

        holder.binding.gold.setText(player.gold);
        holder.binding.damage.setText(Utils.formatNumber(player.totalDamageDealtToChampions));
        // Divides the percentage by 100.0 before passing it on, so a damageProgress of 45 becomes
        // 0.45.
        holder.binding.damageProgress.setProgress((float) (player.damageProgress / 100.0));

        // Both branches set a background, so a recycled row never keeps the highlight meant for
        // the current player.
        if (player.isMe) {
            holder.itemView.setBackgroundResource(R.drawable.bg_lol_players_me);
        } else {
            holder.itemView.setBackgroundColor(0xB807131C);
        }
    }

    /**
     * The win flag picks both the title string and its color, so winning and losing teams differ
     * in wording and in color.
     */
    private void bindTeamHeader(TeamHeaderHolder holder, TeamHeaderItem item) {
        LolStats.Team team = item.team;
        Context context = holder.itemView.getContext();

        holder.binding.title.setText(item.win ? R.string.lol_winning_team : R.string.lol_defeated_team);
        holder.binding.title.setTextColor(ContextCompat.getColor(context, item.win ? R.color.lol_win : R.color.lol_lose));

        holder.binding.kda.setText(
                new SpannableBuilder()
                .append(Utils.formatNumber(team.kills))
                .append(" / ")
                .append(Utils.formatNumber(team.deaths))
                .append(" / ")
                .append(Utils.formatNumber(team.assists))
                .create()
        );

        holder.binding.baron.setText(Utils.formatNumber(team.baronKills));
        holder.binding.dragons.setText(Utils.formatNumber(team.dragonKills));
        holder.binding.towers.setText(Utils.formatNumber(team.towerKills));
    }

    /**
     * Binds the profile header: avatar, level, achievement chips, username and ladder rank.
     */
    private void bindOverviewHeader(OverviewHeaderHolder holder, OverviewHeaderItem item) {
        LolStats stats = item.stats;
        Context context = holder.itemView.getContext();

        ImageLoader.get().load(stats.avatar).resize(200, 200).centerCrop().round().into(holder.binding.avatar);

        holder.binding.lvl.setText(String.valueOf(stats.level));

        LayoutInflater inflater = LayoutInflater.from(context);
        // The chip container is cleared only when new achievements exist. Otherwise it is just
        // hidden, so stale chips from a recycled holder stay out of sight.
        if (stats.achivs != null && stats.achivs.size() > 0) {
            holder.binding.achievements.removeAllViews();
            holder.binding.achievements.setVisibility(View.VISIBLE);

            for (String item1 : stats.achivs) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_stat_lol_ach, holder.binding.achievements, false);
                tv.setText(item1);
                holder.binding.achievements.addView(tv);
            }
        } else {
            holder.binding.achievements.setVisibility(View.GONE);
        }


        holder.binding.username.setText(stats.username);

        // A leagueRank of 0 means no rank is shown. The text is set to null so a recycled view
        // does not keep an earlier rank.
        if (stats.leagueRank != 0) {
            holder.binding.rank.setText(context.getString(R.string.lol_rank_with_max, stats.leagueRank, stats.leagueMaxRank));
        } else {
            holder.binding.rank.setText(null);
        }
    }

    /**
     * Binds one league row. prev and next come from onBindViewHolder and control which dividers
     * and backgrounds show, so that adjacent leagues join into one block.
     */
    private void bindOverviewLeague(OverviewLeagueHolder holder, OverviewLeagueItem item, boolean prev, boolean next) {
        LolStats.League league = item.league;
        Context context = holder.itemView.getContext();

        PicassoInstance.get().load(league.leagueImage).into(holder.binding.avatar);
        holder.binding.type.setText(league.type);

        final String rank;

        // Shows the tier alone when there is no division, and otherwise "tier [rank]". League
        // points are added only when they are positive. For example, tier "GOLD", rank "II" and 45
        // LP give "GOLD [II] [45 LP]", while an empty rank with 0 LP gives just "GOLD".
        if (OtherUtils.isEmpty(league.rank)) {
            rank = league.tier;
        } else {
            rank = String.format(Locale.getDefault(), "%s [%s]", league.tier, league.rank);
        }

        if (league.leaguePoints > 0) {
            holder.binding.name.setText(String.format(Locale.getDefault(), "%s [%d LP]", rank, league.leaguePoints));
        } else {
            holder.binding.name.setText(rank);
        }

        holder.binding.winRate.setText(getWinRateSpan(holder.itemView.getContext(), league.winRate));

        // Until the required number of matches is reached, the row shows progress toward that
        // minimum instead of the win/loss counts.
        if (league.matches < league.needMininumMatches) {
            holder.binding.winLose.setText(context.getString(R.string.lol_games_played, league.matches, league.needMininumMatches));
        } else {
            holder.binding.winLose.setText(getWinLoseLeagueSpan(holder.itemView.getContext(), league.wins, league.losses));
        }

        // The top divider shows only on the first row of a run, and the background only on the
        // rows after it. The bottom divider shows when another league follows. When none follows
        // it is INVISIBLE (the space is kept) if totalCount is 1, and GONE otherwise.
        // lastBottomDivider closes the run. For example, a lone league with totalCount 1 gets the
        // top divider, no background, an invisible bottom divider and the last divider.
        holder.binding.topDivider.setVisibility(prev ? View.GONE: View.VISIBLE);
        holder.binding.background.setVisibility(prev ? View.VISIBLE : View.GONE);
        holder.binding.bottomDivider.setVisibility(next ? View.VISIBLE : item.totalCount == 1 ? View.INVISIBLE :  View.GONE);
        holder.binding.lastBottomDivider.setVisibility(next ? View.GONE : View.VISIBLE);
    }

    /**
     * Requires stats.kda to be non-null. The ratio uses the same formula as the player and match
     * rows.
     */
    private void bindOverviewChampion(OverviewChampionHolder holder, OverviewChampionItem item) {
        Context context = holder.itemView.getContext();
        LolStats.ChampionStats stats = item.stats;
        LolStats.KDA kda = stats.kda;

        ImageLoader.get().load(stats.image).resize(200, 200).centerCrop().round().into(holder.binding.avatar);
        holder.binding.name.setText(stats.name);
        holder.binding.games.setText(Utils.formatNumber(stats.games));
        holder.binding.winrate.setText(Utils.formatPercents(context, stats.winRate));
        holder.binding.kda.setText(Utils.formatNumber(calculateKdRatio(kda.kills + kda.assists, kda.deaths)));
    }

    /**
     * The win rate is cut to an int by the cast, not rounded: 57.9 shows as 57, both in the
     * progress ring and in the text. bindChampion rounds instead.
     */
    private void bindOverviewAverage(OverviewAverageHolder holder, OverviewAverageItem item) {
        Context context = holder.itemView.getContext();
        LolStats.Game game = item.game;

        holder.binding.progress.changePercentage((int) game.winRate);
        holder.binding.winLose.setText(getWinLoseSpan(context, game.wins, game.losses));
        holder.binding.winRate.setText(context.getString(R.string.lol_wins_rate, (int) game.winRate));

        holder.binding.kills.setText(Utils.formatNumber(game.kills));
        holder.binding.deaths.setText(Utils.formatNumber(game.deaths));
        holder.binding.assists.setText(Utils.formatNumber(game.assists));
    }

    private void bindSectionHeader(SectionHeaderHolder holder, SectionHeaderItem item) {
        holder.binding.title.setText(item.title);
    }

    /**
     * The win and loss labels are each hidden when their count is 0. The background is chosen by
     * getWinLoseBackground from the same two counts.
     */
    private void bindOverviewChampion7Day(OverviewChampion7DayHolder holder, OverviewChampion7DaysItem item) {
        LolStats.RankedWinrate stats = item.stats;
        Context context = holder.itemView.getContext();

        int wins = stats.wins;
        int losses = stats.losses;

        ImageLoader.get().load(stats.image).resize(200, 200).centerCrop().round().into(holder.binding.avatar);
        holder.binding.name.setText(stats.name);
        holder.binding.winrate.setText(getWinRate2Span(context, stats.winRate));
        holder.binding.winLoseLayout.setBackgroundResource(getWinLoseBackground(wins, losses));

        holder.binding.wins.setVisibility(wins > 0 ? View.VISIBLE : View.GONE);
        holder.binding.wins.setText(new SpannableBuilder()
                .append(Utils.formatNumber(wins), new TypefaceSpan("sans-serif-medium"))
                .append(" W")
                .create());

        holder.binding.losses.setVisibility(losses > 0 ? View.VISIBLE : View.GONE);
        holder.binding.losses.setText(new SpannableBuilder()
                .append(Utils.formatNumber(losses), new TypefaceSpan("sans-serif-medium"))
                .append(" L")
                .create());
    }

    /**
     * LolPosition.getById must return a non-null value, because a switch on a null enum throws
     * NullPointerException inside getPosRes.
     */
    private void bindOverviewPosition(OverviewPositionHolder holder, PositionItem item) {
        LolStats.Position position = item.position;
        Context context = holder.itemView.getContext();

        holder.binding.games.setText(Utils.formatNumber(position.games));
        holder.binding.avatar.setImageResource(getPosRes(LolPosition.getById(position.position)));
        holder.binding.position.setText(position.name);
        holder.binding.winrate.setText(Utils.formatPercents(context, position.winRate));
    }

    /**
     * Returns 0 for any position constant not listed.
     */
    private int getPosRes(LolPosition position) {
        switch (position) {
            case TOP: return R.drawable.ic_lol_top;
            case JUNGLE: return R.drawable.ic_lol_jungle;
            case SUPPORT: return R.drawable.ic_lol_support;
            case BOT: return R.drawable.ic_lol_bot;
            case MID: return R.drawable.ic_lol_mid;
        }
        return 0;
    }

    /**
     * Delegates to the list, so the items list must be non-null by the time RecyclerView asks for
     * the count.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Binds a full champion row: games, wins and losses, a rounded win rate, a colored K/D/A and
     * the most kills.
     */
    private void bindChampion(ChampionHolder holder, ChampionItem item) {
        LolStats.ChampionStats stats = item.stats;
        LolStats.KDA kda = stats.kda;
        Context context = holder.itemView.getContext();

        ImageLoader.get().load(stats.image).resize(200, 200).centerCrop().round().into(holder.binding.avatar);
        holder.binding.name.setText(stats.name);
        holder.binding.games.setText(String.format(Locale.getDefault(), "%s: %d", context.getString(R.string.lol_games), stats.games));
        holder.binding.winLose.setText(getGamesSpan(context, stats.wins, stats.losses));
        // Rounds half up through round(), so a win rate of 66.6 shows as 67. The "%%" prints a
        // literal percent sign.
        holder.binding.winRate.setText(String.format(Locale.getDefault(), "%s: %d%%", context.getString(R.string.lol_win_rate), round(stats.winRate)));
        holder.binding.kda.setText(getKdaSpan(context, kda.kills, kda.deaths, kda.assists));
        holder.binding.maxKills.setText(context.getString(R.string.lol_max_kills, stats.maxKills));
    }

    /**
     * The text joins three doubles with " / ", so each shows in Java's default double form, for
     * example "5.2 / 3.0 / 7.1". Each number gets its own color, and the slashes keep the view's
     * default color.
     */
    private Spannable getKdaSpan(Context context, double kills, double deaths, double assists) {
        String text = kills + " / " + deaths + " / " + assists;
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);

        // Trace for "5.2 / 3.0 / 7.1": the first " / " starts at index 3, so slashIndex1 is 4, the
        // slash itself. Searching from 5 finds the next one at 9, so slashIndex2 is 10. The spans
        // then cover [0,4) "5.2 ", [6,10) "3.0 " and [12,15) "7.1". The +2 offsets skip the slash
        // and the space after it.
        int slashIndex1 = text.indexOf(" / ") + 1;
        int slashIndex2 = text.indexOf(" / ", slashIndex1 + 1) + 1;

        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.lol_medium_color)), 0, slashIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.lol_light_gray_color)), slashIndex1 + 2, slashIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)), slashIndex2 + 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Binds the header of the league ladder: image, type, the "tier rank" line and the league
     * name.
     */
    private void bindLeagueHeader(LeagueHeaderHolder holder, LeagueHeaderItem item) {
        LolStats stats = item.stats;

        PicassoInstance.get().load(stats.leagueImage).into(holder.binding.image);
        holder.binding.type.setText(stats.leagueType);

        // A rank that getDivision cannot map (-1) marks a league without divisions. That changes
        // the column label here, and the LeagueItem rows carry their own noDivision flag to match.
        boolean noDivisions = getDivision(stats.rank) == -1;

        holder.binding.winLose.setText(noDivisions ? R.string.lol_win_lose : R.string.lol_wins);
        holder.binding.rank.setText(String.format(Locale.getDefault(), "%s %s", stats.tier, stats.rank));
        holder.binding.name.setText(stats.leagueName);
    }

    /**
     * Binds one ladder row. The current player's row gets a background, an accent line and bold
     * text.
     */
    private void bindLeague(LeagueHolder holder, LeagueItem item) {
        LolStats.LeagueSummoner summoner = item.summoner;

        // INVISIBLE rather than GONE keeps the row layout the same whether or not the highlight
        // shows.
        holder.binding.background.setVisibility(summoner.isMe ? View.VISIBLE : View.INVISIBLE);
        holder.binding.line.setVisibility(summoner.isMe ? View.VISIBLE : View.INVISIBLE);

        holder.binding.hashtag.setText(item.id);
        holder.binding.summoners.setText(summoner.playerOrTeamName);

        // Leagues without divisions show "wins/losses" and hide the three status badges. Leagues
        // with divisions show wins only and show each badge from its own flag.
        if (item.noDivision) {
            holder.binding.winLose.setText(String.format(Locale.getDefault(), "%d/%d", summoner.wins, summoner.losses));
            holder.binding.hotStreak.setVisibility(View.GONE);
            holder.binding.veteran.setVisibility(View.GONE);
            holder.binding.freshBlood.setVisibility(View.GONE);
        } else {
            holder.binding.winLose.setText(String.valueOf(summoner.wins));
            holder.binding.hotStreak.setVisibility(summoner.hotStreak ? View.VISIBLE : View.GONE);
            holder.binding.veteran.setVisibility(summoner.veteran ? View.VISIBLE : View.GONE);
            holder.binding.freshBlood.setVisibility(summoner.freshBlood ? View.VISIBLE : View.GONE);
        }

        holder.binding.points.setText(String.valueOf(summoner.leaguePoints));

        // Applied in both cases through setTypeface(null, style), so a recycled row never stays
        // bold.
        int style = summoner.isMe ? Typeface.BOLD : Typeface.NORMAL;

        holder.binding.hashtag.setTypeface(null, style);
        holder.binding.summoners.setTypeface(null, style);
        holder.binding.winLose.setTypeface(null, style);
        holder.binding.points.setTypeface(null, style);

    }

    /**
     * Binds a match card: result colors, mode and date, champion, level, K/D/A, ratio, minions,
     * gold, the seven item slots, spells, perks, achievements and the expand arrow.
     */
    private void bindMatch(MatchHolder holder, MatchItem item) {
        Context context = holder.itemView.getContext();
        LolStats.Match match = item.match;

        boolean win = match.win;

        holder.binding.headerLayout.setBackgroundResource(win ? R.drawable.bg_lol_match_header_win : R.drawable.bg_lol_match_header_loss);
        holder.binding.contentLayout.setBackgroundResource(win ? R.drawable.bg_lol_match_ripple_win : R.drawable.bg_lol_match_ripple_loss);

        holder.binding.result.setText(win ? R.string.victory : R.string.defeat);
        holder.binding.result.setTextColor(ContextCompat.getColor(context, win ? R.color.lol_win : R.color.lol_lose));
        holder.binding.mode.setText(match.gameMode);
        holder.binding.datetime.setText(match.date);

        ImageLoader.get().load(match.championImage).resize(200, 200).centerCrop().round().into(holder.binding.avatar);

        LolStats.MatchStats stats = match.stats;

        holder.binding.lvl.setText(String.valueOf(stats.champLevel));
        holder.binding.kda.setText(String.format(Locale.getDefault(), "%d / %d / %d", stats.kills, stats.deaths, stats.assists));

        // Same (kills + assists) / deaths formula and the same three color tiers as in bindPlayer,
        // applied here as a span on the number.
        double kda = calculateKdRatio((double) stats.kills + stats.assists, stats.deaths);
        holder.binding.kdaRatio.setText(new SpannableBuilder()
                .append(Utils.formatNumber(kda), new ForegroundColorSpan(kda > 3 ? 0xFF13DC4B : kda > 1 ? 0xFFF0E6D2 : 0xFFE33D48))
                .append(" ")
                .append(context.getString(R.string.lol_kda_ratio)).create());

        holder.binding.minions.setText(Utils.formatNumber(stats.totalMinionsKilled));
        holder.binding.gold.setText(Utils.formatNumber(stats.goldEarned));

        // Slot i shows match.items.get(i). Missing entries throw IndexOutOfBoundsException, which
        // is caught to draw the empty-slot look. For example, a match with 4 items fills slots 0
        // to 3 and shows placeholders in slots 4 to 6. Entries past the seventh are never shown.
        for (int i = 0; i < holder.items.size(); ++i) {
            ImageView view = holder.items.get(i);

            try {
                LolStats.Item slotItem = match.items.get(i);

                view.setBackgroundResource(R.drawable.bg_lol_item);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.get().load(slotItem.image).into(view);
            } catch (IndexOutOfBoundsException e) {
                // Cancels any load still pending from an earlier bind of this holder, so a late
                // image cannot replace the placeholder.
                ImageLoader.get().cancel(view);
                view.setBackgroundResource(R.drawable.bg_lol_no_item);
                view.setScaleType(ImageView.ScaleType.CENTER);
                view.setImageResource(R.drawable.ic_lol_no_item);
            }
        }

        ImageLoader.get().load(match.spellImage1).into(holder.binding.spell1);
        ImageLoader.get().load(match.spellImage2).into(holder.binding.spell2);

        ImageLoader.get().load(match.perkImage1).into(holder.binding.perk1);
        ImageLoader.get().load(match.perkImage2).into(holder.binding.perk2);

        // The achievement chips are rebuilt only when the list is non-empty. Otherwise the whole
        // block is hidden, so chips left over from a recycled holder stay out of sight.
        if (match.achivs != null && match.achivs.size() > 0) {
            holder.binding.achivsLayout.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(context);
            holder.binding.achivs.removeAllViews();

            for (String item1 : match.achivs) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_stat_lol_ach, holder.binding.achivs, false);
                tv.setText(item1);
                holder.binding.achivs.addView(tv);
            }
        } else {
            holder.binding.achivsLayout.setVisibility(View.GONE);
        }

        // The arrow sits at 0 degrees when the card is expanded and at 180 when collapsed. The
        // adapter only reads item.expanded; the listener is expected to change it and refresh the
        // rows.
        holder.binding.expand.setRotation(item.expanded ? 0 : 180);
        holder.binding.contentLayout.setOnClickListener((v) -> {
            actionListener.onMatchExpandClick(LolStataAdapter.this, item);
        });
    }

    /**
     * Must be called before any clickable row is bound and tapped, because the click handlers use
     * this field directly.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Shows how many games have been played toward the required minimum, using a formatted string
     * resource.
     */
    private void bindNoLeague(OverviewNoLeagueHolder holder, OverviewNoLeagueItem item) {
        Context context = holder.itemView.getContext();
        holder.binding.gamesCount.setText(context.getString(R.string.lol_games_played, item.matchesCount, item.needMinimumMatches));
    }

    /**
     * Builds "<percent> <label>": the value in a medium font, then a space, then the label at 85%
     * size in gray.
     */
    private static Spannable getWinRateSpan(Context context, double winRate) {
        String winRateString = Utils.formatPercents(context, winRate);

        return new SpannableBuilder()
                .append(winRateString, new TypefaceSpan("sans-serif-medium"))
                .append(" ")
                .appendAll(
                        context.getString(R.string.lol_win_rate),
                        new RelativeSizeSpan(0.85f),
                        new ForegroundColorSpan(ContextCompat.getColor(context, R.color.lol_gray_color)))
                .create();
    }

    /**
     * Builds "<label>: <percent>", with the value colored, in a medium font and enlarged to 117%.
     * This is the reverse order and emphasis of getWinRateSpan.
     */
    private static Spannable getWinRate2Span(Context context, double winRate) {
        String winRateString = Utils.formatPercents(context, winRate);

        return new SpannableBuilder()
                .append(context.getString(R.string.lol_win_rate))
                .append(": ")
                .appendAll(winRateString, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.lol_light_color)), new TypefaceSpan("sans-serif-medium"), new RelativeSizeSpan(1.17f))
                .create();
    }

    /**
     * For 12 wins and 8 losses this gives "12 W  •  8 L". The numbers use a medium font, the
     * letters are smaller and gray, and there are two spaces on each side of the bullet.
     */
    private static Spannable getWinLoseLeagueSpan(Context context, int wins, int losses) {
        int color = ContextCompat.getColor(context, R.color.lol_gray_color);

        return new SpannableBuilder()
                .append(Utils.formatNumber(wins), new TypefaceSpan("sans-serif-medium"))
                .append(" ")
                .appendAll("W", new RelativeSizeSpan(0.85f), new ForegroundColorSpan(color))
                .append("  •  ")
                .append(Utils.formatNumber(losses), new TypefaceSpan("sans-serif-medium"))
                .append(" ")
                .appendAll("L", new RelativeSizeSpan(0.85f), new ForegroundColorSpan(color))
                .create();
    }

    /**
     * Like the league version, but with single spaces around the bullet. Wins and losses each
     * carry their own color, and the bullet has a third color.
     */
    private Spannable getGamesSpan(Context context, int wins, int losses) {
        int winColor = ContextCompat.getColor(context, R.color.lol_light_color);
        int loseColor = ContextCompat.getColor(context, R.color.lol_light_gray_color);

        return new SpannableBuilder()
                .appendAll(Utils.formatNumber(wins), new ForegroundColorSpan(winColor), new TypefaceSpan("sans-serif-medium"))
                .append(" ")
                .append("W", new ForegroundColorSpan(winColor))
                .append(" • ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.lol_yellow_color)))
                .appendAll(Utils.formatNumber(losses), new ForegroundColorSpan(loseColor), new TypefaceSpan("sans-serif-medium"))
                .append(" ")
                .append("L", new ForegroundColorSpan(loseColor))
                .create();
    }

    /**
     * Gives "wins : losses", with each number colored by its own color resource.
     */
    private static Spannable getWinLoseSpan(Context context, int wins, int losses) {
        return new SpannableBuilder()
                .append(Utils.formatNumber(wins), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.lol_medium_color)))
                .append(" : ")
                .append(Utils.formatNumber(losses), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.lol_light_color)))
                .create();
    }

    /**
     * Divides when deaths is non-zero and returns the first argument unchanged when it is zero, so
     * the result is never infinite or NaN. For example, 10 and 4 give 2.5, while 7 and 0 give 7.
     */
    public static double calculateKdRatio(double kills, double deaths) {
        return deaths != 0 ? kills / deaths : kills;
    }

    /**
     * Losses are checked first, so a record with 0 wins and 0 losses gets the win icon. Other
     * cases: 3 wins and 0 losses give the win icon, 0 wins and 2 losses give the lose icon, and 3
     * wins and 2 losses give the mixed icon.
     */
    private static int getWinLoseBackground(int wins, int losses) {
        if (losses == 0) {
            return R.drawable.ic_lol_win;
        } else if (wins == 0) {
            return R.drawable.ic_lol_lose;
        } else {
            return R.drawable.ic_lol_win_lose;
        }
    }

    /**
     * Holders like this one keep the generated binding, so the bind methods can reach child views
     * directly.
     */
    static final class MatchesHeaderHolder extends RecyclerView.ViewHolder {
        final ItemStataLolMatchesHeaderBinding binding;

        MatchesHeaderHolder(ItemStataLolMatchesHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class ChampionsHeaderHolder extends RecyclerView.ViewHolder {
        final ItemStataLolChampionsHeaderBinding binding;

        ChampionsHeaderHolder(ItemStataLolChampionsHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class NoStatsHolder extends RecyclerView.ViewHolder {
        final ItemStataLolNoStatsBinding binding;

        NoStatsHolder(ItemStataLolNoStatsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class OverviewHeaderHolder extends RecyclerView.ViewHolder {
        final ItemStataLolOverviewHeaderBinding binding;

        OverviewHeaderHolder(ItemStataLolOverviewHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class OverviewLeagueHolder extends RecyclerView.ViewHolder {
        final ItemStataLolOverviewLeagueBinding binding;

        OverviewLeagueHolder(ItemStataLolOverviewLeagueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class LeagueHeaderHolder extends RecyclerView.ViewHolder {
        final ItemStataLolLeagueHeaderBinding binding;

        LeagueHeaderHolder(ItemStataLolLeagueHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Keeps only the plain inflated view. This type has no bind case, so the layout is shown as
     * inflated.
     */
    static final class LeagueEmptyHolder extends RecyclerView.ViewHolder {
        public LeagueEmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static final class LeagueHolder extends RecyclerView.ViewHolder {
        final ItemStataLolLeagueBinding binding;

        LeagueHolder(ItemStataLolLeagueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class OverviewAverageHolder extends RecyclerView.ViewHolder {
        final ItemStataLolOverviewAverageBinding binding;

        OverviewAverageHolder(ItemStataLolOverviewAverageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class SectionHeaderHolder extends RecyclerView.ViewHolder {
        final ItemStataLolSectionHeaderBinding binding;

        SectionHeaderHolder(ItemStataLolSectionHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class OverviewChampion7DayHolder extends RecyclerView.ViewHolder {
        final ItemStataLolOverviewChampion7dayBinding binding;

        OverviewChampion7DayHolder(ItemStataLolOverviewChampion7dayBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class OverviewPositionHolder extends RecyclerView.ViewHolder {
        final ItemStataLolOverviewPositionBinding binding;

        OverviewPositionHolder(ItemStataLolOverviewPositionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class OverviewChampionHolder extends RecyclerView.ViewHolder {
        final ItemStataLolOverviewChampionBinding binding;

        OverviewChampionHolder(ItemStataLolOverviewChampionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class OverviewNoLeagueHolder extends RecyclerView.ViewHolder {
        final ItemStataLolOverviewNoLeagueBinding binding;

        OverviewNoLeagueHolder(ItemStataLolOverviewNoLeagueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class ChampionHolder extends RecyclerView.ViewHolder {
        final ItemStataLolChampionBinding binding;

        ChampionHolder(ItemStataLolChampionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class ChampionEmptyHolder extends RecyclerView.ViewHolder {
        public ChampionEmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The list order item1 to item7 matches the index into match.items in bindMatch. Its size of 7
     * sets how many item slots are shown.
     */
    static final class MatchHolder extends RecyclerView.ViewHolder {
        final ItemStataLolMatchBinding binding;
        final List<ImageView> items;

        MatchHolder(ItemStataLolMatchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            items = new ArrayList<>();
            items.add(binding.item1);
            items.add(binding.item2);
            items.add(binding.item3);
            items.add(binding.item4);
            items.add(binding.item5);
            items.add(binding.item6);
            items.add(binding.item7);
        }
    }

    static final class MatchEmptyHolder extends RecyclerView.ViewHolder {
        public MatchEmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static final class PlayerHolder extends RecyclerView.ViewHolder {
        final ItemStataLolPlayerBinding binding;

        PlayerHolder(ItemStataLolPlayerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class TeamHeaderHolder extends RecyclerView.ViewHolder {
        final ItemStataLolTeamHeaderBinding binding;

        TeamHeaderHolder(ItemStataLolTeamHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class OverviewChampionsHeaderHolder extends RecyclerView.ViewHolder {
        public OverviewChampionsHeaderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The binding is used only to get the root view and is not kept, because nothing in this row
     * is bound.
     */
    static final class PositionsHeaderHolder extends RecyclerView.ViewHolder {
        PositionsHeaderHolder(ItemStataLolOverviewPositionHeaderBinding binding) {
            super(binding.getRoot());
        }
    }

    /**
     * Like the positions header, the binding only provides the root view, and the row is never
     * bound.
     */
    static final class DividerHolder extends RecyclerView.ViewHolder {
        DividerHolder(ItemStataLolDividerBinding binding) {
            super(binding.getRoot());
        }
    }

    /**
     * The base class for all rows. viewType is fixed when the item is built, and getItemViewType
     * reads it. A plain Item works only with a type that onBindViewHolder does not cast; any other
     * type needs its own subclass, or the cast throws ClassCastException.
     */
    public static class Item {
        final int viewType;
        public Item(int type) {
            viewType = type;
        }
    }

    public static final class OverviewHeaderItem extends Item {
        final LolStats stats;

        public OverviewHeaderItem(LolStats stats) {
            super(VTYPE_OVERVIEW_HEADER);
            this.stats = stats;
        }
    }

    /**
     * totalCount matters only in bindOverviewLeague. There, a value of 1 keeps the bottom
     * divider's space (INVISIBLE) instead of removing it.
     */
    public static final class OverviewLeagueItem extends Item {
        final LolStats.League league;
        final int totalCount;

        public OverviewLeagueItem(LolStats.League league, int totalCount) {
            super(VTYPE_OVERVIEW_LEAGUE);
            this.league = league;
            this.totalCount = totalCount;
        }
    }

    /**
     * Holds the played-matches count and the required minimum for the no-league row.
     */
    public static final class OverviewNoLeagueItem extends Item {
        final int matchesCount;
        final int needMinimumMatches;

        public OverviewNoLeagueItem(int matches, int needMinimumMatches) {
            super(VTYPE_OVERVIEW_NO_LEAGUE);
            this.matchesCount = matches;
            this.needMinimumMatches = needMinimumMatches;
        }
    }

    public static final class OverviewChampionItem extends Item {
        final LolStats.ChampionStats stats;

        public OverviewChampionItem(LolStats.ChampionStats stats) {
            super(VTYPE_OVERVIEW_CHAMPION);
            this.stats = stats;
        }
    }

    public static final class OverviewAverageItem extends Item {
        final LolStats.Game game;

        public OverviewAverageItem(LolStats.Game game) {
            super(VTYPE_OVERVIEW_AVERAGE);
            this.game = game;
        }
    }

    /**
     * title is a string resource id, passed to TextView.setText(int).
     */
    public static final class SectionHeaderItem extends Item {
        final int title;

        public SectionHeaderItem(int headerText) {
            super(VTYPE_SECTION_HEADER);
            this.title = headerText;
        }
    }

    public static final class OverviewChampion7DaysItem extends Item {
        final LolStats.RankedWinrate stats;

        public OverviewChampion7DaysItem(LolStats.RankedWinrate stats) {
            super(VTYPE_OVERVIEW_CHAMPION_7DAY);
            this.stats = stats;
        }
    }

    public static final class PositionItem extends Item {
        final LolStats.Position position;

        public PositionItem(LolStats.Position position) {
            super(VTYPE_OVERVIEW_POSITION);
            this.position = position;
        }
    }

    public static final class ChampionItem extends Item {
        final LolStats.ChampionStats stats;

        public ChampionItem(LolStats.ChampionStats stats) {
            super(VTYPE_CHAMPION);
            this.stats = stats;
        }
    }

    /**
     * The constructor is package-private, so only code in this package can create league header
     * rows.
     */
    static final class LeagueHeaderItem extends Item {
        final LolStats stats;

        LeagueHeaderItem(LolStats stats) {
            super(VTYPE_LEAGUE_HEADER);
            this.stats = stats;
        }
    }

    /**
     * id is shown as the row's position text, and noDivision chooses between the wins/losses
     * layout and the wins-plus-badges layout.
     */
    public static final class LeagueItem extends Item {
        final LolStats.LeagueSummoner summoner;
        final String id;
        final boolean noDivision;

        public LeagueItem(
                LolStats.LeagueSummoner summoner,
                String id,
                boolean noDivision) {
            super(VTYPE_LEAGUE);
            this.summoner = summoner;
            this.id = id;
            this.noDivision = noDivision;
        }
    }

    /**
     * selected is compared with each season's name to decide which chip is highlighted.
     */
    public static final class ChampionsHeaderItem extends Item {
        final List<LolStats.ChampionSeason> seasons;
        final String selected;

        public ChampionsHeaderItem(List<LolStats.ChampionSeason> seasons, String selected) {
            super(VTYPE_CHAMPIONS_HEADER);
            this.selected = selected;
            this.seasons = seasons;
        }
    }

    public static final class MatchesHeaderItem extends Item {
        final int count;

        public MatchesHeaderItem(int count) {
            super(VTYPE_MATCHES_HEADER);
            this.count = count;
        }
    }

    /**
     * title and button are string resource ids, and a button id of 0 hides the button. reason is
     * never read by the adapter; it reaches the listener along with the item when the button is
     * clicked.
     */
    public static final class NoStatsItem extends Item {
        final int title;
        final String summary;
        final int button;
        final NoDataInfo.Reason reason;

        public NoStatsItem(NoDataInfo.Reason reason, int title, String summary, int button) {
            super(VTYPE_NO_STATS);
            this.reason = reason;
            this.title = title;
            this.summary = summary;
            this.button = button;
        }

        /**
         * Defaults reason to notFound and button to 0, so rows built this way never show a button.
         */
        public NoStatsItem(int title, String summary) {
            this(NoDataInfo.Reason.notFound, title, summary, 0);
        }
    }

    /**
     * expanded is the only mutable field among the items. The adapter reads it to set the arrow's
     * rotation.
     */
    public static final class MatchItem extends Item {
        final LolStats.Match match;
        boolean expanded;

        MatchItem(LolStats.Match match, boolean expanded) {
            super(VTYPE_MATCH);
            this.match = match;
            this.expanded = expanded;
        }
    }

    /**
     * win chooses the title string and color in bindTeamHeader.
     */
    public static final class TeamHeaderItem extends Item {
        final LolStats.Team team;
        final boolean win;

        TeamHeaderItem(LolStats.Team team, boolean win) {
            super(VTYPE_TEAM_HEADER);
            this.team = team;
            this.win = win;
        }
    }

    /**
     * Wraps one player of a match. The constructor is package-private.
     */
    public static final class PlayerItem extends Item {
        final LolStats.Player player;

        PlayerItem(LolStats.Player player) {
            super(VTYPE_PLAYER);
            this.player = player;
        }
    }

    /**
     * Carries no data; its row shows the divider layout as inflated.
     */
    public static final class DividerItem extends Item {
        public DividerItem() {
            super(VTYPE_DIVIDER);
        }
    }

    /**
     * Receives the three clicks this adapter forwards. The adapter is passed along where the
     * listener may need to change the items and refresh the list.
     */
    public interface ActionListener {
        void onMatchExpandClick(LolStataAdapter adapter, MatchItem item);
        void onNoSTatsButtonClick(NoStatsItem item);
        void onSeasonClick(LolStataAdapter adapter, ChampionsHeaderItem item, LolStats.ChampionSeason season);
    }
}
