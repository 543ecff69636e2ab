/*
 * Binds one scrolling list of player statistics, built from a list of Item objects. Each Item
 * subclass carries one section's data and a view-type code. getItemViewType reports that code,
 * onCreateViewHolder inflates the matching view binding into a holder that sets its fixed titles
 * and icons once, and onBindViewHolder casts holder and item back by the same code and fills in
 * the values. The chosen mode tab and key-stats period live in the mutable items themselves, so a
 * click changes the item, tells the ActionListener and rebinds that row. Other clicks are only
 * passed on to the listener.
 */
package com.evnonia.plink.screens.stata.fortnite;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Duration;
import com.evnonia.plink.databinding.ItemFortniteEmptyBinding;
import com.evnonia.plink.databinding.ItemFortniteV2HeaderBinding;
import com.evnonia.plink.databinding.ItemFortniteV2KeyStatsBinding;
import com.evnonia.plink.databinding.ItemFortniteV2MatchBinding;
import com.evnonia.plink.databinding.ItemFortniteV2MatchesHeaderBinding;
import com.evnonia.plink.databinding.ItemFortniteV2ModStatsBinding;
import com.evnonia.plink.databinding.ItemFortniteV2OverviewBinding;
import com.evnonia.plink.databinding.ItemFortniteV2SeasonBinding;
import com.evnonia.plink.databinding.ItemFortniteV2SeasonOverviewBinding;
import com.evnonia.plink.databinding.ItemFortniteV2TitleBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.generic.NoDataInfo;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.UiUtil;

import java.util.Arrays;
import java.util.List;

public class FortniteV2StatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes shared by Item subclasses, getItemViewType, onCreateViewHolder and
     * onBindViewHolder. Each code maps to exactly one binding and holder class, so the values must
     * stay distinct. A code with no case in onCreateViewHolder ends in IllegalStateException.
     */
    static final int VTYPE_HEADER = 1;
    static final int VTYPE_TITLE = 2;
    static final int VTYPE_OVERVIEW = 3;
    static final int VTYPE_KEY_STATS = 4;
    static final int VTYPE_MODE_STATS = 5;
    static final int VTYPE_MATCHES_HEADER = 6;
    static final int VTYPE_MATCH = 7;
    static final int VTYPE_SEASONS_HEADER = 8;
    static final int VTYPE_SEASON = 9;
    static final int VTYPE_EMPTY = 10;

    /**
     * The list is kept by reference, not copied. Positions in it are the adapter positions, and
     * the indexOf calls in the click handlers search this same list to find the row to rebind.
     */
    private List<Item> items;

    /**
     * Every click lambda set in the bind methods calls this listener with no null check, so it
     * must be set before the user can tap a tab, share button or empty-state button.
     */
    private ActionListener actionListener;

    /**
     * Unlike setItems, the constructor does not notify. It is meant to be used before the adapter
     * is attached.
     */
    public FortniteV2StatsAdapter(List<Item> items) {
        this.items = items;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Replaces the whole list and redraws every row. No per-item change detection or animation is
     * done.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The code stored in the item decides the holder type. onBindViewHolder relies on this to
        // cast the recycled holder to the class that onCreateViewHolder made for the same code.
        return items.get(position).viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One inflater from the parent's context is shared by all cases. attachToParent is false
        // because RecyclerView adds the row itself.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VTYPE_HEADER: {
                ItemFortniteV2HeaderBinding binding = ItemFortniteV2HeaderBinding.inflate(layoutInflater, parent, false);
                return new HeaderHolder(binding);
            }
            case VTYPE_TITLE: {
                ItemFortniteV2TitleBinding binding = ItemFortniteV2TitleBinding.inflate(layoutInflater, parent, false);
                return new TitleHolder(binding);
            }
            case VTYPE_OVERVIEW: {
                ItemFortniteV2OverviewBinding binding = ItemFortniteV2OverviewBinding.inflate(layoutInflater, parent, false);
                return new OverviewHolder(binding);
            }
            case VTYPE_KEY_STATS: {
                ItemFortniteV2KeyStatsBinding binding = ItemFortniteV2KeyStatsBinding.inflate(layoutInflater, parent, false);
                return new KeyStatsHodler(binding);
            }
            case VTYPE_MODE_STATS: {
                ItemFortniteV2ModStatsBinding binding = ItemFortniteV2ModStatsBinding.inflate(layoutInflater, parent, false);
                return new ModeStatsHolder(binding);
            }
            case VTYPE_MATCHES_HEADER: {
                ItemFortniteV2MatchesHeaderBinding binding = ItemFortniteV2MatchesHeaderBinding.inflate(layoutInflater, parent, false);
                return new MatchesHeaderHolder(binding);
            }
            case VTYPE_MATCH: {
                ItemFortniteV2MatchBinding binding = ItemFortniteV2MatchBinding.inflate(layoutInflater, parent, false);
                return new MatchHolder(binding);
            }
            case VTYPE_SEASONS_HEADER: {
                ItemFortniteV2SeasonOverviewBinding binding = ItemFortniteV2SeasonOverviewBinding.inflate(layoutInflater, parent, false);
                return new SeasonsHeaderHolder(binding);
            }
            case VTYPE_SEASON: {
                ItemFortniteV2SeasonBinding binding = ItemFortniteV2SeasonBinding.inflate(layoutInflater, parent, false);
                return new SeasonHolder(binding);
            }
            case VTYPE_EMPTY: {
                ItemFortniteEmptyBinding binding = ItemFortniteEmptyBinding.inflate(layoutInflater, parent, false);
                return new EmptyHolder(binding);
            }
        }
        // Only reached for a view type that has no case above, which means an Item was built with
        // a code this adapter does not know.
        throw new IllegalStateException();
    }

    /**
     * A recycled empty row may have last shown a clickable summary. Both text and movement method
     * are therefore set on every bind, so a plain summary gets back the movement method the layout
     * was inflated with.
     */
    private void bindEmpty(EmptyHolder holder, EmptyItem item) {
        holder.binding.title.setText(item.title);
        if (item.clickableSummary != null) {
            // A non-null Spannable takes priority over the resource summary. LinkMovementMethod is
            // what makes click spans inside it react to taps.
            holder.binding.summary.setText(item.clickableSummary);
            holder.binding.summary.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.binding.summary.setText(item.summary);
            holder.binding.summary.setMovementMethod(holder.summaryMovementMethod);
        }
        holder.binding.icon.setImageResource(item.icon);
        // A button resource of 0 means no button. The listener is cleared in that case so a
        // recycled view cannot fire a click for an earlier item.
        if (item.button != 0) {
            holder.binding.button.setVisibility(View.VISIBLE);
            holder.binding.button.setOnClickListener(v -> actionListener.onEmptyButtonClick(item));
            holder.binding.button.setText(item.button);
        } else {
            holder.binding.button.setVisibility(View.GONE);
            holder.binding.button.setOnClickListener(null);
        }
    }

    /**
     * The casts below are safe only because each case pairs the Item subclass with the holder that
     * onCreateViewHolder built for the same view type.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);

        switch (item.viewType) {
            case VTYPE_HEADER:
                bindHeader((HeaderHolder) holder, (HeaderItem) item);
                break;
            case VTYPE_TITLE:
                bindTitle((TitleHolder) holder, (TitleItem) item);
                break;
            case VTYPE_OVERVIEW:
                bindOverview((OverviewHolder) holder, (OverviewItem) item);
                break;
            case VTYPE_KEY_STATS:
                bindKeyStats((KeyStatsHodler) holder, (KeyStatsItem) item);
                break;
            case VTYPE_MODE_STATS:
                bindModeStats((ModeStatsHolder) holder, (ModeStatsItem) item);
                break;
            case VTYPE_MATCHES_HEADER: {
                MatchesHeaderItem headerItem = (MatchesHeaderItem) item;
                // The share lambda captures this row's session, so the listener receives the
                // session of the row that was tapped, not of whichever row was bound last.
                bindMatchesHeader(
                        ((MatchesHeaderHolder) holder).binding,
                        headerItem.session,
                        headerItem.canShare,
                        v -> actionListener.onShareClick(headerItem.session)
                );
                break;
            }
            case VTYPE_MATCH: {
                MatchItem matchItem = (MatchItem) item;
                bindMatch(((MatchHolder) holder).binding, matchItem.match);
                break;
            }
            case VTYPE_SEASONS_HEADER: {
                bindSeasonsHeader((SeasonsHeaderHolder) holder, (SeasonsHeaderItem) item);
                break;
            }
            case VTYPE_SEASON: {
                bindSeason((SeasonHolder) holder, (SeasonItem) item);
                break;
            }
            case VTYPE_EMPTY: {
                bindEmpty((EmptyHolder) holder, (EmptyItem) item);
                break;
            }
        }
    }

    /**
     * Fills one season row. Titles were set once in SeasonHolder, so only values are written here;
     * the average time alive is shown as the string it already is.
     */
    private void bindSeason(SeasonHolder holder, SeasonItem item) {
        Context context = holder.itemView.getContext();
        FortniteStats.Season season = item.season;

        holder.binding.title.setText(season.name);

        holder.binding.wins.value.setText(Utils.formatNumber(season.wins));
        holder.binding.winrate.value.setText(Utils.formatPercents(context, season.winPercentage));
        holder.binding.killsPerMatch.value.setText(Utils.formatNumber(season.killsPerMatch));
        holder.binding.kills.value.setText(Utils.formatNumber(season.kills));
        holder.binding.kd.value.setText(Utils.formatNumber(season.killDeathRatio));
        holder.binding.matches.value.setText(Utils.formatNumber(season.matchesCount));
        holder.binding.avgTimeAlive.value.setText(season.avgTimeAlive);
    }

    /**
     * Public and static so any ItemFortniteV2MatchBinding can be filled, not only one held by
     * MatchHolder. The binding should have been prepared with prepareMatchBinding first to get its
     * field titles.
     */
    @SuppressWarnings("deprecation")
    public static void bindMatch(ItemFortniteV2MatchBinding binding, FortniteStats.MatchV5 match) {
        Context context = binding.getRoot().getContext();
        binding.title.setText(match.mode);
        binding.kills.value.setText(Utils.formatNumber(match.kills));
        binding.outlived.value.setText(Utils.formatNumber(match.outlived));
        binding.score.value.setText(Utils.formatNumber(match.score));
        // A grouped entry stands for several matches. It shows a plural count, for example 3
        // becomes the plural string for 3, with dark text on a white badge instead of a result
        // label.
        if (match.grouped) {
            binding.result.setText(context.getResources().getQuantityString(R.plurals.matches_count, match.matches, match.matches));
            binding.result.setTextColor(0xFF252525);
            binding.resultBg.setBackgroundTintList(ColorStateList.valueOf(0xFFFFFFFF));
        } else {
            // Single matches use white text and a badge tint chosen by the exact result string.
            // "Top 3", "Top 5" and "Top 10" share the purple used for the top3510 slice in the
            // overview diagram. "Top 6", "Top 12" and "Top 25" share the orange used for top61225.
            binding.result.setTextColor(0xFFFFFFFF);
            switch (match.result) {
                case "Victory":
                    binding.resultBg.setBackgroundTintList(ColorStateList.valueOf(0xFF60C93A));
                    binding.result.setText(R.string.fortnite_victory);
                    break;
                case "Defeat":
                    binding.resultBg.setBackgroundTintList(ColorStateList.valueOf(0xFFE11C1C));
                    binding.result.setText(R.string.fortnite_defeat);
                    break;
                case "Top 3":
                    binding.resultBg.setBackgroundTintList(ColorStateList.valueOf(0xFF9A57EA));
                    binding.result.setText(R.string.fortnite_top3);
                    break;
                case "Top 5":
                    binding.resultBg.setBackgroundTintList(ColorStateList.valueOf(0xFF9A57EA));
                    binding.result.setText(R.string.fortnite_top5);
                    break;
                case "Top 10":
                    binding.resultBg.setBackgroundTintList(ColorStateList.valueOf(0xFF9A57EA));
                    binding.result.setText(R.string.fortnite_top10);
                    break;
                case "Top 6":
                    binding.resultBg.setBackgroundTintList(ColorStateList.valueOf(0xFFFF9600));
                    binding.result.setText(R.string.fortnite_top6);
                    break;
                case "Top 12":
                    binding.resultBg.setBackgroundTintList(ColorStateList.valueOf(0xFFFF9600));
                    binding.result.setText(R.string.fortnite_top12);
                    break;
                case "Top 25":
                    binding.resultBg.setBackgroundTintList(ColorStateList.valueOf(0xFFFF9600));
                    binding.result.setText(R.string.fortnite_top25);
                    break;
                // Any other result string, including a different spelling or case, clears the
                // label. The badge tint is left as it was.
                default:
                    binding.result.setText(null);
            }
        }
    }

    /**
     * Public and static like bindMatch, it fills a matches-header binding from one session. Titles
     * come from prepareMatchesHeader, which must already have been run on the binding.
     */
    @SuppressWarnings("deprecation")
    public static void bindMatchesHeader(ItemFortniteV2MatchesHeaderBinding binding, FortniteStats.SessionV6 session, boolean canShare, View.OnClickListener onResultShareClickListener) {
        Context context = binding.getRoot().getContext();
        // The share button shows only when sharing is allowed and a click handler was passed in.
        // The handler is set either way, so passing null also clears an old one.
        binding.buttonShare.setVisibility(canShare && onResultShareClickListener != null ? View.VISIBLE : View.GONE);
        binding.buttonShare.setOnClickListener(onResultShareClickListener);
        // Shows the session date with an abbreviated month and no time, in the device locale.
        binding.date.setText(DateUtils.formatDateTime(
                context,
                session.date.getTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH
        ));
        // The session count is both the plural quantity and the format argument, so 1 and 5 can
        // pick different plural forms.
        binding.matches.setText(context.getResources().getQuantityString(R.plurals.matches_count, session.matchesCount, session.matchesCount));
        // Builds "<wins> W (<win ratio>) " with only the "W" coloured green. The wins count and
        // ratio are formatted by Utils, and a trailing space is appended after the bracket.
        binding.result.setText(new SpannableBuilder()
                .append(Utils.formatNumber(session.wins))
                .append(' ')
                .append("W", new ForegroundColorSpan(0xFF0FA63D))
                .append(' ')
                .append("(" + Utils.formatPercents(context, session.winRatio) + ")")
                .append(' ')
                .create());
        binding.killsPerMatch.value.setText(Utils.formatNumber(session.killsPerMatch));
        binding.kills.value.setText(Utils.formatNumber(session.kills));
        binding.outlived.value.setText(Utils.formatNumber(session.outlived));
        binding.score.value.setText(Utils.formatNumber(session.score));
        // The top-3/5/10 cell shows the session's silvers count and the top-6/12/25 cell shows its
        // bronzes.
        binding.top3510.value.setText(Utils.formatNumber(session.silvers));
        binding.top61225.value.setText(Utils.formatNumber(session.bronzes));
    }

    /**
     * Sets the fixed field titles of a matches header. MatchesHeaderHolder calls it once at
     * creation, so bindMatchesHeader only has to write values.
     */
    public static void prepareMatchesHeader(ItemFortniteV2MatchesHeaderBinding binding) {
        binding.killsPerMatch.title.setText(R.string.fortnite_kills_per_match);
        binding.kills.title.setText(R.string.fortnite_kills);
        binding.outlived.title.setText(R.string.fortnite_outlived);
        binding.score.title.setText(R.string.fortnite_score);
        binding.top3510.title.setText(R.string.fortnite_top3_5_10);
        binding.top61225.title.setText(R.string.fortnite_top6_12_25);
    }

    /**
     * Sets the fixed titles of a match row once per binding. MatchHolder calls it at creation, and
     * bindMatch writes only the values.
     */
    public static void prepareMatchBinding(ItemFortniteV2MatchBinding binding) {
        binding.kills.title.setText(R.string.fortnite_kills);
        binding.outlived.title.setText(R.string.fortnite_outlived);
        binding.score.title.setText(R.string.fortnite_score);
    }

    /**
     * When the selected mode has no season data, getCurrent returns null and the caller-supplied
     * empty SeasonMode is shown instead. This keeps the tab row visible with placeholder values
     * rather than failing on null.
     */
    private void bindSeasonsHeader(SeasonsHeaderHolder holder, SeasonsHeaderItem item) {
        Context context = holder.itemView.getContext();
        FortniteStats.SeasonMode current = item.getCurrent() != null ? item.getCurrent() : item.empty;
        holder.selectMode(item.mode);
        holder.binding.matches.value.setText(Utils.formatNumber(current.matchesCount));
        holder.binding.winrate.value.setText(Utils.formatPercents(context, current.winPercentage));
        holder.binding.wins.value.setText(Utils.formatNumber(current.wins));
        holder.binding.kd.value.setText(Utils.formatNumber(current.killDeathRatio));
        holder.binding.kills.value.setText(Utils.formatNumber(current.kills));
        holder.binding.killsPerMatch.value.setText(Utils.formatNumber(current.killsPerMatch));
        // These tabs do not change the item or rebind. They pass the whole seasons object and the
        // tapped mode to the listener, with null standing for the "all" tab, and leave rebuilding
        // the list to the listener.
        holder.binding.all.setOnClickListener(v -> actionListener.onSeasonsModeClick(item.seasons, null));
        holder.binding.solo.setOnClickListener(v -> actionListener.onSeasonsModeClick(item.seasons, Mode.solo));
        holder.binding.duos.setOnClickListener(v -> actionListener.onSeasonsModeClick(item.seasons, Mode.duos));
        holder.binding.trios.setOnClickListener(v -> actionListener.onSeasonsModeClick(item.seasons, Mode.trios));
        holder.binding.squads.setOnClickListener(v -> actionListener.onSeasonsModeClick(item.seasons, Mode.squads));
        holder.binding.ltm.setOnClickListener(v -> actionListener.onSeasonsModeClick(item.seasons, Mode.ltm));
    }

    /**
     * Fills the per-mode stats card. mode and stats are read before the click handlers are set, so
     * a tap changes item.mode for the next bind and does not alter the values written in this
     * call.
     */
    private void bindModeStats(ModeStatsHolder holder, ModeStatsItem item) {
        Context context = holder.itemView.getContext();
        Mode mode = item.mode;
        FortniteStats.Stats stats = item.getCurrent();

        // Selecting the tab first also resets the row's top-X/Y titles, icons and visibility for
        // this mode. The value switch further down depends on that.
        holder.setModeSelected(item.mode);
        // Local class so each tab lambda shares one piece of logic. It stores the mode in the item
        // so the choice survives recycling, reports it, then rebinds this item's row by looking up
        // its current position.
        class Selector {
            void selectMode(Mode mode) {
                item.mode = mode;
                actionListener.onModeStatsSelected(mode);
                notifyItemChanged(items.indexOf(item));
            }
        }
        Selector selector = new Selector();

        holder.binding.solo.setOnClickListener(v -> selector.selectMode(Mode.solo));
        holder.binding.duos.setOnClickListener(v -> selector.selectMode(Mode.duos));
        holder.binding.trios.setOnClickListener(v -> selector.selectMode(Mode.trios));
        holder.binding.squads.setOnClickListener(v -> selector.selectMode(Mode.squads));
        holder.binding.ltm.setOnClickListener(v -> selector.selectMode(Mode.ltm));

        // The plural form is chosen by the raw match count, while the text shows the formatted
        // count. SpannableBuilder receives the full phrase, the formatted count and a 1.3x
        // RelativeSizeSpan.
        String matches = Utils.formatNumber(stats.matches);
        holder.binding.matches.setText(new SpannableBuilder()
                .append(
                        context.getResources().getQuantityString(R.plurals.matches_count, stats.matches, matches),
                        matches,
                        new RelativeSizeSpan(1.3f)
                )
                .create());
        holder.binding.wins.value.setText(Utils.formatNumber(stats.wins));
        holder.binding.wins.top.setText(formatTopPercent(context, stats.winsTop));
        holder.binding.winrate.value.setText(Utils.formatPercents(context, stats.winPercentage));
        holder.binding.winrate.top.setText(formatTopPercent(context, stats.winPercentageTop));
        holder.binding.kd.value.setText(Utils.formatNumber(stats.killDeathRatio));
        holder.binding.kd.top.setText(formatTopPercent(context, stats.killDeathRatioTop));
        holder.binding.kills.value.setText(Utils.formatNumber(stats.kills));
        holder.binding.kills.top.setText(formatTopPercent(context, stats.killsTop));

        // Which placement counts go in the two top cells depends on the mode: solo uses top 10 and
        // 25, duos top 5 and 12, trios and squads top 3 and 6. ltm has no case because
        // setModeSelected hides the whole top row for it.
        switch (mode) {
            case solo:
                holder.binding.topX.value.setText(Utils.formatNumber(stats.top10));
                holder.binding.topX.top.setText(formatTopPercent(context, stats.top10Top));
                holder.binding.topY.value.setText(Utils.formatNumber(stats.top25));
                holder.binding.topY.top.setText(formatTopPercent(context, stats.top25Top));
                break;
            case duos:
                holder.binding.topX.value.setText(Utils.formatNumber(stats.top5));
                holder.binding.topX.top.setText(formatTopPercent(context, stats.top5Top));
                holder.binding.topY.value.setText(Utils.formatNumber(stats.top12));
                holder.binding.topY.top.setText(formatTopPercent(context, stats.top12Top));
                break;
            case trios:
            case squads:
                holder.binding.topX.value.setText(Utils.formatNumber(stats.top3));
                holder.binding.topX.top.setText(formatTopPercent(context, stats.top3Top));
                holder.binding.topY.value.setText(Utils.formatNumber(stats.top6));
                holder.binding.topY.top.setText(formatTopPercent(context, stats.top6Top));
                break;
        }
    }

    /**
     * Turns a percentile into a "top" or "bottom" label. A value of 50 or more is shown from the
     * other end: 80 becomes bottom 20 and 30 stays top 30. Exactly 50 becomes bottom 50. A null
     * value shows an em dash.
     */
    public static String formatTopPercent(Context context, Double value) {
        if (value == null) return "\u2014"; // m-dash
        boolean isBottomPercent = value >= 50;
        return context.getString(isBottomPercent ? R.string.bottom_percent : R.string.top_percent, Utils.formatNumber(isBottomPercent ? 100 - value : value, false));
    }

    /**
     * Fills the key-stats card for the chosen period. Any period other than days7 selects the
     * 30-day stats, and the two tab calls below highlight exactly one tab.
     */
    private void bindKeyStats(KeyStatsHodler holder, KeyStatsItem item) {
        Context context = holder.itemView.getContext();
        FortniteStats.KeyStats stats = item.period == KeyStatsPeriod.days7 ? item.days7 : item.days30;

        holder.set7DaysSelected(item.period == KeyStatsPeriod.days7);
        holder.set30DaysSelected(item.period == KeyStatsPeriod.days30);

        String matches = Utils.formatNumber(stats.matchesCount);
        // Same plural-and-span pattern as the mode card. Here the formatted count is also given a
        // yellow ForegroundColorSpan.
        holder.binding.matches.setText(new SpannableBuilder()
                .append(
                        context.getResources().getQuantityString(R.plurals.matches_count, stats.matchesCount, matches),
                        matches,
                        new ForegroundColorSpan(0xFFFDF347),
                        new RelativeSizeSpan(1.3f)
                )
                .create());
        holder.binding.winrate.value.setText(Utils.formatPercents(context, stats.winPercentage));
        holder.binding.top3510.value.setText(Utils.formatNumber(stats.top3510));
        holder.binding.kd.value.setText(Utils.formatNumber(stats.killDeathRatio));
        holder.binding.wins.value.setText(Utils.formatNumber(stats.wins));
        holder.binding.top61225.value.setText(Utils.formatNumber(stats.top61225));
        holder.binding.kills.value.setText(Utils.formatNumber(stats.kills));
        // The listener is told first, then the period is saved in the item and the row is rebound.
        // The listener therefore sees the new period before the card redraws.
        holder.binding.last7Days.setOnClickListener(v -> {
            actionListener.onKeyStatsPeriodChanged(KeyStatsPeriod.days7);
            item.period = KeyStatsPeriod.days7;
            notifyItemChanged(items.indexOf(item));
        });
        holder.binding.last30Days.setOnClickListener(v -> {
            actionListener.onKeyStatsPeriodChanged(KeyStatsPeriod.days30);
            item.period = KeyStatsPeriod.days30;
            notifyItemChanged(items.indexOf(item));
        });
    }

    /**
     * Fills the all-modes overview card: four percentile stats, the total match count and a
     * doughnut split of match outcomes.
     */
    private void bindOverview(OverviewHolder holder, OverviewItem item) {
        FortniteStats.Stats stats = item.stats;
        Context context = holder.itemView.getContext();

        holder.binding.winrate.value.setText(Utils.formatPercents(context, stats.winPercentage));
        holder.binding.winrate.top.setText(formatTopPercent(context, stats.winPercentageTop));
        holder.binding.wins.value.setText(Utils.formatNumber(stats.wins));
        holder.binding.wins.top.setText(formatTopPercent(context, stats.winsTop));
        holder.binding.kd.value.setText(Utils.formatNumber(stats.killDeathRatio));
        holder.binding.kd.top.setText(formatTopPercent(context, stats.killDeathRatioTop));
        holder.binding.kills.value.setText(Utils.formatNumber(stats.kills));
        holder.binding.kills.top.setText(formatTopPercent(context, stats.killsTop));

        holder.binding.totalMatches.setText(Utils.formatNumber(stats.matches));

        // The count is widened to float so each slice is a fraction and not integer division. For
        // example, 100 matches with 10 wins, 20 top3510 and 30 top61225 give rest = 40 and slices
        // 0.1, 0.2, 0.3 and 0.4.
        float matchesCountF = stats.matches;
        int rest = stats.matches - stats.getTop3510() - stats.getTop61225() - stats.wins;
        // Slice colours match the result badges in bindMatch: green for wins, purple for top
        // 3/5/10, orange for top 6/12/25 and white for the remaining matches.
        holder.binding.diagram.setEntries(Arrays.asList(
                new DoughnutView.Entry(0xFF60C93A, stats.wins / matchesCountF),
                new DoughnutView.Entry(0xFF9A57EA, stats.getTop3510() / matchesCountF),
                new DoughnutView.Entry(0xFFFF9600, stats.getTop61225() / matchesCountF),
                new DoughnutView.Entry(0xFFFFFFFF, rest / matchesCountF)
        ));
        holder.binding.wins2.setText(Utils.formatNumber(stats.wins));
        holder.binding.top3510.setText(Utils.formatNumber(stats.getTop3510()));
        holder.binding.top61225.setText(Utils.formatNumber(stats.getTop61225()));
    }

    private void bindTitle(TitleHolder holder, TitleItem item) {
        holder.binding.title.setText(item.title);
    }

    /**
     * Fills the profile header: username, masked avatar, playtime and platform icon.
     */
    private void bindHeader(HeaderHolder holder, HeaderItem headerItem) {
        FortniteStats stats = headerItem.stats;
        Context context = holder.itemView.getContext();

        holder.binding.username.setText(stats.username);
        // The avatar is resized to 500x500, centre-cropped, then clipped by the mask drawable
        // before it is placed into the view.
        ImageLoader.get()
                .load(stats.avatar)
                .resize(500, 500)
                .centerCrop()
                .mask(R.drawable.mask_fortnite_avatar)
                .into(holder.binding.avatar);

        // Playtime is built from whole hours with zero minutes, then formatted for the context.
        holder.binding.playtime.setText(Duration.fromHoursMinutes(stats.hoursPlayed, 0).formatPlaytime(context));

        Integer platformIcon = UiUtil.getPlatform32Icon(stats.platform);
        if (platformIcon != null) {
            holder.binding.platform.setVisibility(View.VISIBLE);
            holder.binding.platform.setImageResource(platformIcon);
        } else {
            // INVISIBLE rather than GONE, so the header keeps the icon's space when the platform
            // has no 32px icon.
            holder.binding.platform.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Row item for the profile header; it holds the complete stats object that bindHeader reads.
     */
    public static final class HeaderItem extends Item {
        final FortniteStats stats;

        public HeaderItem(FortniteStats stats) {
            super(VTYPE_HEADER);
            this.stats = stats;
        }
    }

    /**
     * Row item for an empty or no-data state. Exactly one summary form is used: a Spannable with
     * links, or a string resource id. A button resource of 0 hides the button.
     */
    public static final class EmptyItem extends Item {

        /**
         * Not read by the adapter itself. It rides along with the item so onEmptyButtonClick can
         * pass it to the listener.
         */
        final NoDataInfo info;
        @StringRes
        final int title;
        final Spannable clickableSummary;
        @StringRes
        final int summary;
        @DrawableRes
        final int icon;
        @StringRes
        final int button;

        private EmptyItem(NoDataInfo info, int title, int summary, Spannable clickableSummary, int icon, int button) {
            super(VTYPE_EMPTY);
            this.info = info;
            this.title = title;
            this.clickableSummary = clickableSummary;
            this.summary = summary;
            this.icon = icon;
            this.button = button;
        }

        /**
         * Default empty state: not-found reason, stock title, summary and icon, and no button.
         */
        public EmptyItem() {
            this(new NoDataInfo(NoDataInfo.Reason.notFound), R.string.stats_empty_title, R.string.stats_empty_summary, R.drawable.ic_fortnite_empty, 0);
        }

        /**
         * The Spannable form leaves the resource summary at 0; bindEmpty uses the Spannable
         * whenever it is non-null.
         */
        public EmptyItem(NoDataInfo info, @StringRes int title, Spannable summary, @DrawableRes int icon, @StringRes int button) {
            this(info, title, 0, summary, icon, button);
        }

        /**
         * The resource form leaves clickableSummary null, so bindEmpty shows the resource text
         * with the view's original movement method.
         */
        public EmptyItem(NoDataInfo info, @StringRes int title, @StringRes int summary, @DrawableRes int icon, @StringRes int button) {
            this(info, title, summary, null, icon, button);
        }
    }

    /**
     * Callbacks for taps inside rows. Only mode stats and key stats change their own item and
     * rebind; for the rest, any list change is left to the implementer.
     */
    public interface ActionListener {
        /**
         * mode is null when the "all" tab is tapped.
         */
        void onSeasonsModeClick(FortniteStats.Seasons seasons, Mode mode);

        void onModeStatsSelected(Mode mode);

        void onShareClick(FortniteStats.SessionV6 session);

        void onKeyStatsPeriodChanged(KeyStatsPeriod period);

        void onEmptyButtonClick(EmptyItem item);
    }

    /**
     * Row item for one season's summary.
     */
    public static final class SeasonItem extends Item {

        final FortniteStats.Season season;

        public SeasonItem(FortniteStats.Season season) {
            super(VTYPE_SEASON);
            this.season = season;
        }
    }

    /**
     * Row item for the seasons header. mode is the selected tab, with null meaning "all", and
     * empty is the fallback shown when that tab has no data.
     */
    public static final class SeasonsHeaderItem extends Item {

        final FortniteStats.Seasons seasons;
        final FortniteStats.SeasonMode empty;
        final Mode mode;

        public SeasonsHeaderItem(FortniteStats.Seasons seasons, FortniteStats.SeasonMode empty, Mode mode) {
            super(VTYPE_SEASONS_HEADER);
            this.seasons = seasons;
            this.empty = empty;
            this.mode = mode;
        }

        /**
         * Returns the seasons entry for the selected mode, which may itself be null. A Mode value
         * not listed here throws IllegalStateException.
         */
        @Nullable
        FortniteStats.SeasonMode getCurrent() {
            if (mode == null) {
                return seasons.all;
            } else {
                switch (mode) {
                    case solo:
                        return seasons.solo;
                    case duos:
                        return seasons.duos;
                    case trios:
                        return seasons.trios;
                    case squads:
                        return seasons.squads;
                    case ltm:
                        return seasons.ltm;
                }
            }
            throw new IllegalStateException();
        }

    }

    /**
     * Row item for a single match, or a grouped entry covering several matches.
     */
    public static final class MatchItem extends Item {

        final FortniteStats.MatchV5 match;

        public MatchItem(FortniteStats.MatchV5 match) {
            super(VTYPE_MATCH);
            this.match = match;
        }
    }

    /**
     * Row item for a session header; canShare, together with a non-null click handler, decides
     * whether the share button shows.
     */
    public static final class MatchesHeaderItem extends Item {

        final FortniteStats.SessionV6 session;
        final boolean canShare;

        public MatchesHeaderItem(FortniteStats.SessionV6 session, boolean canShare) {
            super(VTYPE_MATCHES_HEADER);
            this.session = session;
            this.canShare = canShare;
        }
    }

    /**
     * Row item for the per-mode stats card. mode is mutable so a tab tap can change it in place,
     * and each Stats field holds one mode's numbers.
     */
    public static final class ModeStatsItem extends Item {

        Mode mode;
        final FortniteStats.Stats solo;
        final FortniteStats.Stats duos;
        final FortniteStats.Stats trios;
        final FortniteStats.Stats squads;
        final FortniteStats.Stats ltm;

        public ModeStatsItem(Mode mode, FortniteStats.Stats solo, FortniteStats.Stats duos, FortniteStats.Stats trios, FortniteStats.Stats squads, FortniteStats.Stats ltm) {
            super(VTYPE_MODE_STATS);
            this.mode = mode;
            this.solo = solo;
            this.duos = duos;
            this.trios = trios;
            this.squads = squads;
            this.ltm = ltm;
        }

        /**
         * mode must be non-null: switching on a null enum throws NullPointerException before any
         * case is reached.
         */
        FortniteStats.Stats getCurrent() {
            switch (mode) {
                case solo:
                    return solo;
                case duos:
                    return duos;
                case trios:
                    return trios;
                case squads:
                    return squads;
                case ltm:
                    return ltm;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    /**
     * Row item for the key-stats card. period is mutable and updated in place by the tab click
     * handlers.
     */
    public static final class KeyStatsItem extends Item {

        KeyStatsPeriod period;
        final FortniteStats.KeyStats days7;
        final FortniteStats.KeyStats days30;

        public KeyStatsItem(KeyStatsPeriod period, FortniteStats.KeyStats days7, FortniteStats.KeyStats days30) {
            super(VTYPE_KEY_STATS);
            this.period = period;
            this.days7 = days7;
            this.days30 = days30;
        }

    }

    /**
     * Row item for the overview card and its doughnut diagram.
     */
    public static final class OverviewItem extends Item {

        final FortniteStats.Stats stats;

        public OverviewItem(FortniteStats.Stats stats) {
            super(VTYPE_OVERVIEW);
            this.stats = stats;
        }
    }

    /**
     * Row item showing a plain section title.
     */
    public static final class TitleItem extends Item {

        final String title;

        public TitleItem(String title) {
            super(VTYPE_TITLE);
            this.title = title;
        }
    }

    /**
     * Base of all row items. viewType must be one of the VTYPE constants; each subclass passes its
     * own fixed code to this constructor.
     */
    public static abstract class Item {

        final int viewType;

        public Item(int viewType) {
            this.viewType = viewType;
        }
    }

    private static final class HeaderHolder extends RecyclerView.ViewHolder {

        final ItemFortniteV2HeaderBinding binding;

        public HeaderHolder(ItemFortniteV2HeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holder for the empty state. It keeps the summary's movement method as inflated, so bindEmpty
     * can restore it after a link-enabled summary was shown in this view.
     */
    private static final class EmptyHolder extends RecyclerView.ViewHolder {

        final ItemFortniteEmptyBinding binding;
        final MovementMethod summaryMovementMethod;

        EmptyHolder(ItemFortniteEmptyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            summaryMovementMethod = binding.summary.getMovementMethod();
        }
    }

    /**
     * Holder for a season row. All field titles are set once here because they never change
     * between seasons.
     */
    private static final class SeasonHolder extends RecyclerView.ViewHolder {

        final ItemFortniteV2SeasonBinding binding;

        private SeasonHolder(ItemFortniteV2SeasonBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.wins.title.setText(R.string.fortnite_wins);
            binding.winrate.title.setText(R.string.fortnite_win_percentage);
            binding.killsPerMatch.title.setText(R.string.fortnite_kills_per_match);
            binding.kills.title.setText(R.string.fortnite_kills);
            binding.kd.title.setText(R.string.fortnite_kd_ratio);
            binding.matches.title.setText(R.string.fortnite_matches);
            binding.avgTimeAlive.title.setText(R.string.fortnite_avg_time_alive);
        }
    }

    /**
     * Holder for the seasons header with six tabs, one of them "all". Static titles are set at
     * creation.
     */
    private static final class SeasonsHeaderHolder extends RecyclerView.ViewHolder {

        final ItemFortniteV2SeasonOverviewBinding binding;

        SeasonsHeaderHolder(ItemFortniteV2SeasonOverviewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.matches.title.setText(R.string.fortnite_matches);
            binding.winrate.title.setText(R.string.fortnite_win_percentage);
            binding.wins.title.setText(R.string.fortnite_wins);
            binding.kd.title.setText(R.string.fortnite_kd_ratio);
            binding.kills.title.setText(R.string.fortnite_kills);
            binding.killsPerMatch.title.setText(R.string.fortnite_kills_per_match);
        }

        /**
         * Highlights exactly one tab. null selects "all" and turns the other five off.
         */
        void selectMode(Mode mode) {
            setTabSelected(binding.all, mode == null);
            setTabSelected(binding.solo, mode == Mode.solo);
            setTabSelected(binding.duos, mode == Mode.duos);
            setTabSelected(binding.trios, mode == Mode.trios);
            setTabSelected(binding.squads, mode == Mode.squads);
            setTabSelected(binding.ltm, mode == Mode.ltm);
        }

        /**
         * Selected tabs get dark text on a solid white background. Unselected tabs get blue text
         * and the ripple drawable, which undoes any earlier selection on a recycled view.
         */
        static void setTabSelected(TextView textView, boolean selected) {
            textView.setTextColor(selected ? 0xFF15247E : 0xFF006AFF);
            if (selected) {
                textView.setBackgroundColor(0xFFFFFFFF);
            } else {
                textView.setBackgroundResource(R.drawable.bg_fortnite_ripple_button);
            }
        }
    }

    /**
     * Holder for a match row; prepareMatchBinding sets its static titles once.
     */
    private static final class MatchHolder extends RecyclerView.ViewHolder {

        final ItemFortniteV2MatchBinding binding;

        MatchHolder(ItemFortniteV2MatchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            prepareMatchBinding(binding);
        }
    }

    /**
     * Holder for a session header; its static titles are set once through prepareMatchesHeader.
     */
    private static final class MatchesHeaderHolder extends RecyclerView.ViewHolder {

        final ItemFortniteV2MatchesHeaderBinding binding;

        MatchesHeaderHolder(ItemFortniteV2MatchesHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            prepareMatchesHeader(binding);
        }
    }

    /**
     * Holder for the per-mode stats card. Icons and titles of the four mode-independent fields are
     * set once here; the mode-dependent top-X/Y labels are set in setModeSelected.
     */
    private static final class ModeStatsHolder extends RecyclerView.ViewHolder {

        final ItemFortniteV2ModStatsBinding binding;

        ModeStatsHolder(ItemFortniteV2ModStatsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.wins.icon.setImageResource(R.drawable.ic_fortnite_v2_wins_white_24dp);
            binding.wins.title.setText(R.string.fortnite_wins);
            binding.winrate.icon.setImageResource(R.drawable.ic_fortnite_v2_percent_white_24dp);
            binding.winrate.title.setText(R.string.fortnite_win_percentage);
            binding.kd.icon.setImageResource(R.drawable.ic_fortnite_v2_kd_white_24dp);
            binding.kd.title.setText(R.string.fortnite_kd_ratio);
            binding.kills.icon.setImageResource(R.drawable.ic_fortnite_v2_kills_white_24dp);
            binding.kills.title.setText(R.string.fortnite_kills);
        }


        /**
         * Restyles the card for a mode: tab highlight, match-count background, top-X/Y titles and
         * icons, and badge tint. The top row is made visible first because ltm hides it and a
         * recycled view could still be hidden. A null mode throws in the switch.
         */
        void setModeSelected(Mode mode) {
            setTabSelected(binding.solo, mode == Mode.solo);
            setTabSelected(binding.duos, mode == Mode.duos);
            setTabSelected(binding.trios, mode == Mode.trios);
            setTabSelected(binding.squads, mode == Mode.squads);
            setTabSelected(binding.ltm, mode == Mode.ltm);
            binding.topLayout.setVisibility(View.VISIBLE);
            switch (mode) {
                case solo:
                    binding.matches.setBackgroundResource(R.drawable.bg_fortnite_solo);
                    binding.topX.title.setText(R.string.fortnite_top10);
                    binding.topX.icon.setImageResource(R.drawable.ic_fortnite_top_10);
                    binding.topY.title.setText(R.string.fortnite_top25);
                    binding.topY.icon.setImageResource(R.drawable.ic_fortnite_top_25);
                    setValuesColor(0xFFDBA74E);
                    break;
                case duos:
                    binding.matches.setBackgroundResource(R.drawable.bg_fortnite_duos);
                    binding.topX.title.setText(R.string.fortnite_top5);
                    binding.topX.icon.setImageResource(R.drawable.ic_fortnite_top_5);
                    binding.topY.title.setText(R.string.fortnite_top12);
                    binding.topY.icon.setImageResource(R.drawable.ic_fortnite_top_12);
                    setValuesColor(0xFF9962DC);
                    break;
                case trios:
                    binding.matches.setBackgroundResource(R.drawable.bg_fortnite_trios);
                    binding.topX.title.setText(R.string.fortnite_top3);
                    binding.topX.icon.setImageResource(R.drawable.ic_fortnite_top_3);
                    binding.topY.title.setText(R.string.fortnite_top6);
                    binding.topY.icon.setImageResource(R.drawable.ic_fortnite_top_6);
                    setValuesColor(0xFF62A9E3);
                    break;
                case squads:
                    binding.matches.setBackgroundResource(R.drawable.bg_fortnite_squads);
                    binding.topX.title.setText(R.string.fortnite_top3);
                    binding.topX.icon.setImageResource(R.drawable.ic_fortnite_top_3);
                    binding.topY.title.setText(R.string.fortnite_top6);
                    binding.topY.icon.setImageResource(R.drawable.ic_fortnite_top_6);
                    setValuesColor(0xFFFF9600);
                    break;
                case ltm:
                    binding.matches.setBackgroundResource(R.drawable.bg_fortnite_ltm);
                    binding.topLayout.setVisibility(View.GONE);
                    setValuesColor(0xFF9D082E);
                    break;
            }
        }

        /**
         * Tints the background of the six percentile badges so their colour follows the selected
         * mode.
         */
        void setValuesColor(int color) {
            for (TextView textView : Arrays.asList(
                    binding.wins.top,
                    binding.winrate.top,
                    binding.kd.top,
                    binding.kills.top,
                    binding.topX.top,
                    binding.topY.top
            )) {
                textView.setBackgroundTintList(ColorStateList.valueOf(color));
            }
        }

        /**
         * Same styling rule as the seasons header tabs: white fill when selected, otherwise the
         * ripple drawable.
         */
        static void setTabSelected(TextView textView, boolean selected) {
            textView.setTextColor(selected ? 0xFF15247E : 0xFF006AFF);
            if (selected) {
                textView.setBackgroundColor(0xFFFFFFFF);
            } else {
                textView.setBackgroundResource(R.drawable.bg_fortnite_ripple_button);
            }
        }
    }

    private static final class OverviewHolder extends RecyclerView.ViewHolder {

        final ItemFortniteV2OverviewBinding binding;

        OverviewHolder(ItemFortniteV2OverviewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.winrate.title.setText(R.string.fortnite_win_percentage);
            binding.winrate.icon.setImageResource(R.drawable.ic_fortnite_v2_percent_white_24dp);
            binding.wins.title.setText(R.string.fortnite_wins);
            binding.wins.icon.setImageResource(R.drawable.ic_fortnite_v2_wins_white_24dp);
            binding.kd.title.setText(R.string.fortnite_kd_ratio);
            binding.kd.icon.setImageResource(R.drawable.ic_fortnite_v2_kd_white_24dp);
            binding.kills.title.setText(R.string.fortnite_kills);
            binding.kills.icon.setImageResource(R.drawable.ic_fortnite_v2_kills_white_24dp);
        }
    }

    /**
     * Holder for the key-stats card. It saves each period tab's inflated background, because
     * setBackgroundColor replaces the drawable and the original must be put back when the tab is
     * deselected.
     */
    private static final class KeyStatsHodler extends RecyclerView.ViewHolder {

        final ItemFortniteV2KeyStatsBinding binding;
        final Drawable last7DaysBackground;
        final Drawable last30DaysBackground;

        KeyStatsHodler(ItemFortniteV2KeyStatsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            last7DaysBackground = binding.last7Days.getBackground();
            last30DaysBackground = binding.last30Days.getBackground();

            binding.winrate.title.setText(R.string.fortnite_win_percentage);
            binding.top3510.title.setText(R.string.fortnite_top3_5_10);
            binding.kd.title.setText(R.string.fortnite_kd_ratio);
            binding.wins.title.setText(R.string.fortnite_wins);
            binding.top61225.title.setText(R.string.fortnite_top6_12_25);
            binding.kills.title.setText(R.string.fortnite_kills);
        }

        /**
         * Unlike the other tab helpers, this one restores the saved background drawable instead of
         * loading a resource.
         */
        static void setTabSelected(TextView textView, Drawable background, boolean selected) {
            textView.setTextColor(selected ? 0xFF15247E : 0xFF006AFF);
            if (selected) {
                textView.setBackgroundColor(0xFFFFFFFF);
            } else {
                textView.setBackground(background);
            }
        }

        void set7DaysSelected(boolean selected) {
            setTabSelected(binding.last7Days, last7DaysBackground, selected);
        }

        void set30DaysSelected(boolean selected) {
            setTabSelected(binding.last30Days, last30DaysBackground, selected);
        }
    }

    /**
     * Holder for a plain title row; it only keeps its binding.
     */
    private static final class TitleHolder extends RecyclerView.ViewHolder {

        final ItemFortniteV2TitleBinding binding;

        private TitleHolder(ItemFortniteV2TitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Time range shown by the key-stats card: days7 selects the 7-day stats and days30 the 30-day
     * stats.
     */
    public enum KeyStatsPeriod {
        days7, days30
    }
}
