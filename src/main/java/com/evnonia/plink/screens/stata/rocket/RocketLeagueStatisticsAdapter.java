/*
 * Feeds one RecyclerView with a mixed list of player statistics rows: a profile header, lifetime
 * totals, titles, season cards, a horizontal strip of seasons, match results, a rating chart, a
 * mode selector, empty placeholders, and report rows that compare an old snapshot with an actual
 * one. Callers build a list of the nested Item classes and pass it to the constructor or to
 * setItems. getItemViewType maps each item's class to a view type, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder casts both and calls the matching bind method. Images load
 * through the shared Picasso instance, and taps on the mode selector go to the ActionListener.
 */
package com.evnonia.plink.screens.stata.rocket;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ItemRocketReportNotFoundBinding;
import com.evnonia.plink.databinding.ItemRocketReportSkillRatingBinding;
import com.evnonia.plink.databinding.ItemRocketReportStatsBinding;
import com.evnonia.plink.databinding.ViewRocketReportValueBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.rocket.chart.ChartItem;
import com.evnonia.plink.screens.stata.rocket.chart.ChartScaleView;
import com.evnonia.plink.screens.stata.rocket.chart.DiagramAdapter;
import com.evnonia.plink.screens.stata.rocket.chart.Gradation;
import com.evnonia.plink.screens.stata.rocket.report.RocketReport;
import com.evnonia.plink.utils.FormattedNumber;
import com.evnonia.plink.utils.ISO8601;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.NiceScale;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Besides the item list, the listener and one date formatter, the adapter keeps no state, so each
 * bind method rebuilds its row from the item alone. Because holders are recycled, a bind method
 * has to set every view it touches on every call.
 */
public class RocketLeagueStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder. Each id must stay unique, because it is the only key that ties an item
     * class to its holder class.
     */
    public static final int VTYPE_HEADER = 1;
    public static final int VTYPE_STATS = 2;
    public static final int VTYPE_TITLE = 3;
    public static final int VTYPE_SEASON = 4;
    public static final int VTYPE_SEASONS = 5;
    public static final int VTYPE_MATCH = 6;
    public static final int VTYPE_TITLE_2 = 7;
    public static final int VTYPE_CHART = 8;
    public static final int VTYPE_SPINNER = 9;
    public static final int VTYPE_EMPTY = 10;
    public static final int VTYPE_REPORT_HEADER = 11;
    public static final int VTYPE_REPORT_SKILL_RATING = 12;
    /**
     * Unlike the other ids this one is private, and it has no bind branch. onBindViewHolder falls
     * to its default case for it, so the not-found row shows its inflated layout unchanged.
     */
    private static final int VTYPE_REPORT_NOT_FOUND = 13;

    /**
     * Used only in bindMatch to tint the rating change after a match: COLOR_RED when the delta is
     * negative, COLOR_GREEN otherwise, zero included.
     */
    private static final int COLOR_GREEN = Color.parseColor("#58ff4d");
    private static final int COLOR_RED = Color.parseColor("#fe2e67");

    /**
     * Formats the date under each chart bar as month/day in the device locale. It is created once
     * per adapter and reused on every chart bind.
     */
    private final DateFormat df = new SimpleDateFormat("MM/dd", Locale.getDefault());
    /**
     * Keeps the caller's own list object. getItemCount, getItemViewType and onBindViewHolder all
     * read it by position.
     */
    private List<Item> items;
    private final ActionListener actionListener;

    public RocketLeagueStatisticsAdapter(List<Item> items, ActionListener actionListener) {
        this.items = items;
        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VTYPE_HEADER:
                return new HeaderHolder(layoutInflater.inflate(R.layout.item_rocket_header, parent, false));
            case VTYPE_REPORT_HEADER:
                return new ReportStatsHolder(ItemRocketReportStatsBinding.inflate(layoutInflater, parent, false));
            case VTYPE_STATS:
                return new StatsHolder(layoutInflater.inflate(R.layout.item_rocket_lifetime_stats, parent, false));
            case VTYPE_TITLE:
                return new TitleHolder(layoutInflater.inflate(R.layout.item_rocket_title, parent, false));
            case VTYPE_REPORT_SKILL_RATING:
                return new ReportSkillRatingHolder(ItemRocketReportSkillRatingBinding.inflate(layoutInflater, parent, false));
            case VTYPE_REPORT_NOT_FOUND:
                return new ReportNotFoundHolder(ItemRocketReportNotFoundBinding.inflate(layoutInflater, parent, false));
            case VTYPE_SEASON: {
                // Season cards in this outer list get full width and 16dp side margins. The params
                // that come from inflating against the parent are the RecyclerView's own, which
                // extend MarginLayoutParams, so the cast holds. This runs once per holder, so
                // recycled season holders keep the margins. The inner season strip inflates the
                // same layout without these changes.
                int sidesMargin = ViewUtils.dpToPx(parent.getContext(), 16f);
                SeasonHolder holder = new SeasonHolder(layoutInflater.inflate(R.layout.item_rocket_season, parent, false));
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.leftMargin = sidesMargin;
                lp.rightMargin = sidesMargin;
                return holder;
            }
            case VTYPE_SEASONS:
                return new SeasonsHolder(layoutInflater.inflate(R.layout.item_rocket_seasons, parent, false));
            case VTYPE_MATCH:
                return new MatchHolder(layoutInflater.inflate(R.layout.item_rocket_match, parent, false));
            case VTYPE_TITLE_2:
                return new Title2Holder(layoutInflater.inflate(R.layout.item_rocket_title_2, parent, false));
            case VTYPE_CHART:
                return new ChartHolder(layoutInflater.inflate(R.layout.item_rocket_chart, parent, false));
            case VTYPE_SPINNER:
                return new SpinnerHolder(layoutInflater.inflate(R.layout.item_rocket_spinner, parent, false));
            case VTYPE_EMPTY:
                return new EmptyHolder(layoutInflater.inflate(R.layout.item_rocket_empty, parent, false));
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);

        switch (getItemViewType(position)) {
            case VTYPE_HEADER:
                bindHeader((HeaderHolder) holder, (HeaderItem) item);
                break;
            case VTYPE_REPORT_HEADER:
                bindReportHeader((ReportStatsHolder) holder, (ReportStatsItem) item);
                break;
            case VTYPE_STATS:
                bindStats((StatsHolder) holder, (StatsItem) item);
                break;
            case VTYPE_TITLE:
                bindTitle((TitleHolder) holder, (TitleItem) item);
                break;
            case VTYPE_SEASON:
                // Only the wrapped season is passed on, so bindSeason can be shared with the inner
                // horizontal adapter.
                RocketLeagueStats.Season season = ((SeasonItem) item).season;
                bindSeason((SeasonHolder) holder, season);
                break;
            case VTYPE_REPORT_SKILL_RATING:
                bindReportSkillRating((ReportSkillRatingHolder) holder, (ReportSkillRatingItem) item);
                break;
            case VTYPE_SEASONS:
                bindSeasons((SeasonsHolder) holder, (SeasonsItem) item);
                break;
            case VTYPE_MATCH:
                bindMatch((MatchHolder) holder, (MatchItem) item);
                break;
            case VTYPE_TITLE_2:
                bindTitle2((Title2Holder) holder, (Title2Item) item);
                break;
            case VTYPE_CHART:
                bindChart((ChartHolder) holder, (DiagramItem) item);
                break;
            case VTYPE_SPINNER:
                bindSpinner((SpinnerHolder) holder, (SpinnerItem) item);
                break;
            case VTYPE_EMPTY:
                bindEmpty((EmptyHolder) holder, (EmptyItem) item);
                break;
            default:
                break;
        }
    }

    /**
     * Reads fields of both snapshots, so neither old nor actual may be null. The title shows the
     * playlist name with its season number, and the rank line shows the rank level and the top
     * percentage. The rating change is actual minus old, and the match count uses a plural
     * resource keyed on matchesPlayed.
     */
    private void bindReportSkillRating(ReportSkillRatingHolder holder, ReportSkillRatingItem item) {
        Context context = holder.itemView.getContext();

        RocketReport.PlaylistLastSeason actual = item.actual;
        RocketReport.PlaylistLastSeason old = item.old;

        //STR: name, season.number
        holder.binding.title.setText(String.format("%s (%s)", actual.name, Utils.formatNumber(actual.season)));

        //STR: rank icon
        if (OtherUtils.nonEmpty(actual.rankImage)) {
            // A recycled holder may still have a load pending for its previous item. Cancelling
            // when there is no image URL keeps that load from landing in this row.
            PicassoInstance.get()
                    .load(actual.rankImage)
                    .into(holder.binding.icon);
        } else {
            PicassoInstance.get().cancelRequest(holder.binding.icon);
        }

        //STR: rank, top percent
        String topPercent = Utils.formatNumber(actual.top);

        int color;
        int arrow;
        // A smaller top percentage counts as an improvement. With old.top 5 and actual.top 3, the
        // percentage gets the first tint and the up arrow. With 3 then 5, it gets the second tint
        // and the down arrow. Equal values get the neutral tint and arrow 0.
        if (actual.top < old.top) {
            color = 0xff8dd875;
            arrow = R.drawable.ic_apex_report_up;
        } else if (actual.top > old.top) {
            color = 0xffe0153e;
            arrow = R.drawable.ic_apex_report_down;
        } else {
            color = 0xff919191;
            arrow = 0;
        }

        holder.binding.rank.setText(new SpannableBuilder()
                .append(actual.rankLevel)
                .append(" • ")
                .append(context.getString(R.string.top_percent, topPercent), new ForegroundColorSpan(color))
                .create()
        );
        // Passing 0 for the arrow removes any end drawable left over from an earlier binding of
        // this holder.
        holder.binding.rank.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, arrow, 0);

        //STR: rating diff
        int diff = actual.rating - old.rating;
        holder.binding.diff.setText(Utils.formatNumber(diff, true));

        //STR: matches, matchesPlayed
        holder.binding.matches.setText(context.getResources().getQuantityString(R.plurals.matches_count,
                actual.matchesPlayed, actual.matchesPlayed));
    }

    /**
     * prepareValues rebuilds the grid of cells on every bind, then cell i is filled from value i.
     * The two lists always have the same length, because prepareValues creates exactly
     * values.size() cells.
     */
    private void bindReportHeader(ReportStatsHolder holder, ReportStatsItem item) {
        List<ReportStatsValue> values = item.values;
        List<ViewRocketReportValueBinding> bindings = holder.prepareValues(values.size());

        for (int i = 0; i < values.size(); i++) {
            ReportStatsValue value = values.get(i);
            ViewRocketReportValueBinding binding = bindings.get(i);

            // Percentage values keep their doubles. Other values are cast to int, which truncates
            // toward zero before the difference is taken: 12.7 becomes 12 and -3.9 becomes -3.
            if (value.percents) {
                bindReportStatsPercent(binding, value.icon, value.title, value.old, value.actual);
            } else {
                bindReportStatsValue(binding, value.icon, value.title, (int) value.old, (int) value.actual);
            }
        }
    }

    /**
     * Shows the actual count after the title in a smaller tinted span, and puts the change from
     * old to actual in the value view, colored by its sign. For old 40 and actual 45 the diff is 5
     * and the first color is used. For 45 then 40 it is -5 and the second color is used. An
     * unchanged count uses the same tint as the number in the title.
     */
    private void bindReportStatsValue(ViewRocketReportValueBinding binding,
                                      int icon, int title, int oldVal, int actualVal) {
        binding.icon.setImageResource(icon);

        Context context = binding.getRoot().getContext();

        FormattedNumber formattedActual = UiUtil.formatCount(context, actualVal);
        binding.title.setText(new SpannableBuilder()
                .append(context.getString(title))
                .append(' ')
                .appendAll(formattedActual.getFormatted(), new ForegroundColorSpan(0xff61aaf8), new RelativeSizeSpan(.8f))
                .create());

        int diff = actualVal - oldVal;

        if (diff > 0) {
            binding.value.setTextColor(0xff8dd875);
        } else if (diff < 0) {
            binding.value.setTextColor(0xffe0153e);
        } else {
            binding.value.setTextColor(0xff61aaf8);
        }

        binding.value.setText(Utils.formatNumber(diff, true));
    }

    /**
     * Same layout as bindReportStatsValue, but for fractional values formatted with
     * formatPercents.
     */
    private void bindReportStatsPercent(ViewRocketReportValueBinding binding,
                                        int icon, int title, double oldVal, double actualVal) {
        binding.icon.setImageResource(icon);

        Context context = binding.getRoot().getContext();

        String formattedActual = Utils.formatPercents(context, actualVal);

        binding.title.setText(new SpannableBuilder()
                .append(context.getString(title))
                .append(' ')
                .appendAll(formattedActual, new ForegroundColorSpan(0xff61aaf8), new RelativeSizeSpan(.8f))
                .create());

        // The doubles are compared exactly, so any nonzero difference, however small, picks the up
        // or down color.
        double diff = actualVal - oldVal;

        if (diff > 0) {
            binding.value.setTextColor(0xff8dd875);
        } else if (diff < 0) {
            binding.value.setTextColor(0xffe0153e);
        } else {
            binding.value.setTextColor(0xff61aaf8);
        }

        // A plus sign is added here only when the diff is above zero. Zero and negative diffs are
        // printed just as formatPercents renders them.
        binding.value.setText(String.format("%s%s", diff > 0 ? "+" : "", Utils.formatPercents(context, diff)));
    }

    /**
     * Both branches set the height on every bind, because a recycled placeholder may have been
     * fullscreen for its previous item. Fullscreen fills the list's height; otherwise the
     * placeholder wraps its content.
     */
    private void bindEmpty(EmptyHolder holder, EmptyItem item) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.height = item.fullscreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * A new click listener is set on each bind, so a recycled holder reports the item it now
     * shows. A tap passes the current mode and the list of available modes to the ActionListener.
     */
    private void bindSpinner(SpinnerHolder holder, SpinnerItem item) {
        holder.title.setText(item.mode.getName());
        holder.title.setOnClickListener(v -> actionListener.onModeClick(item.mode, item.available));
    }

    /**
     * Fills one rating card: the bold rating with its match count, a rank and division line, the
     * rank icon, a bar chart of the rating history, and a vertical scale whose bounds and ticks
     * come from NiceScale.
     */
    private void bindChart(ChartHolder holder, DiagramItem item) {
        RocketLeagueStats.SkillRating skillRating = item.skillRating;
        Context context = holder.itemView.getContext();

        //title
        holder.title.setText(new SpannableBuilder()
                .appendAll(Utils.formatNumber(skillRating.rating),
                        new AbsoluteSizeSpan(ViewUtils.spToPx(context, 16f)),
                        new StyleSpan(Typeface.BOLD))
                .append(" (" + context.getString(R.string.rocket_league_matches_with_count, skillRating.matchesPlayed) + ")")
                .create());

        holder.subtitle.setText(String.format("%s • %s", skillRating.rankLevel, skillRating.division));

        if (OtherUtils.nonEmpty(skillRating.rankImage)) {
            PicassoInstance.get()
                    .load(skillRating.rankImage)
                    .into(holder.icon);
        } else {
            PicassoInstance.get().cancelRequest(holder.icon);
        }

        // The history is copied before sorting, so the item's own list keeps its order. The sort
        // puts the newest date first. Because the chart list uses a reversed horizontal layout,
        // the newest bar sits at the far end, on the right in left-to-right layouts.
        List<RocketLeagueStats.Mmr> mmr = new ArrayList<>(skillRating.mmr);
        Collections.sort(mmr, (o1, o2) -> o2.date.compareTo(o1.date));

        // Both bounds start at 0, so the range always includes zero. For ratings 500, 620 and 580
        // this gives min 0 and max 620, and min moves below zero only for a negative rating. An
        // empty history leaves both bounds at 0 and produces no bars.
        int max = 0;
        int min = 0;

        for (RocketLeagueStats.Mmr item1 : mmr) {
            if (item1.rating > max) {
                max = item1.rating;
            }
            if (item1.rating < min) {
                min = item1.rating;
            }
        }

        // NiceScale is limited to five ticks. Its nice bounds and tick spacing drive both the bar
        // heights and the scale labels below.
        NiceScale niceScale = new NiceScale(min, max);
        niceScale.setMaxTicks(5.);

        //chart: values normalized to the scale range
        List<ChartItem> chartItems = new ArrayList<>();
        // Each bar's height is the rating's offset from min divided by the nice range, as a
        // fraction. If the nice range were 0 to 800, a rating of 620 would give 620 / 800 = 0.775.
        // Each bar also gets a month/day label and a hint built from the rating, rank level and
        // division.
        float diff = (float)(niceScale.getNiceMax() - niceScale.getNiceMin());

        for (RocketLeagueStats.Mmr item1 : mmr) {
            float val = (float)((double)(item1.rating - min) / diff);
            chartItems.add(new ChartItem(val, df.format(item1.date), context.getString(R.string.rocket_league_chart_hint,
                    item1.rating, item1.rankLevel, item1.division)));
        }

        holder.diagramAdapter.setItems(chartItems);

        //gradations
        int count = (int)((niceScale.getNiceMax() - niceScale.getNiceMin()) / niceScale.getTickSpacing());
        List<Gradation> gradations = new ArrayList<>();

        double val = niceScale.getNiceMin();

        gradations.add(new Gradation((float)niceScale.getValuePosition(val), Utils.formatNumber(val)));
        for (int i = 0; i < count; ++i) {
            val += niceScale.getTickSpacing();
            float position = (float)niceScale.getValuePosition(val);
            gradations.add(new Gradation(position, Utils.formatNumber(val)));
        }

        // Reversed so the labels run from the highest value down to the lowest when handed to the
        // scale view.
        Collections.reverse(gradations);

        holder.scaleView.setGradations(gradations);
    }

    private void bindTitle2(Title2Holder holder, Title2Item item) {
        holder.title.setText(item.title);
        holder.subtitle.setText(item.subtitle);
    }

    /**
     * Fills one match row: the localized result, the playlist, the date, the rank icon, the rating
     * with its change, and the four per-match counters.
     */
    private void bindMatch(MatchHolder holder, MatchItem item) {
        Context context = holder.itemView.getContext();

        RocketLeagueStats.Match match = item.match;

        holder.result.setText(item.getLocalizedResult(context));
        holder.mode.setText(match.playlist);

        // Any exception thrown while parsing, such as for a malformed date, shows a dash instead
        // of failing the bind. A parsed date is shown in the device's default date-time style.
        try {
            Date date = ISO8601.DATETIME.parse(match.date);
            holder.date.setText(DateFormat.getDateTimeInstance().format(date));
        } catch (Exception ignored) {
            holder.date.setText("-");
        }

        if (OtherUtils.nonEmpty(match.rankImage)) {
            PicassoInstance.get()
                    .load(match.rankImage)
                    .into(holder.division.getIconView());
        } else {
            PicassoInstance.get().cancelRequest(holder.division.getIconView());
        }

        // The sign of the delta picks the tint and the arrow, while the number itself is shown
        // without a sign. A rating of 1000 with delta -12 reads 1000 / 12 in COLOR_RED with the
        // down arrow. Delta 15 reads 1000 / 15 in COLOR_GREEN with the up arrow. Delta 0 shows 0
        // in COLOR_GREEN with no arrow.
        boolean divisionDiffNegative = match.ratingDelta < 0;
        int divisionDiffIcon = 0;

        if (match.ratingDelta != 0) {
            if (match.ratingDelta > 0) {
                divisionDiffIcon = R.drawable.ic_rocket_up_arrow;
            } else {
                divisionDiffIcon = R.drawable.ic_rocket_down_arrow;
            }
        }

        holder.division.setTitleText(match.division);
        holder.division.getValueView().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, divisionDiffIcon, 0);
        holder.division.setValueText(new SpannableBuilder()
                .append(Utils.formatNumber(match.rating))
                .append(" / ")
                .append(Utils.formatNumber(Math.abs(match.ratingDelta)), new ForegroundColorSpan(divisionDiffNegative ? COLOR_RED : COLOR_GREEN))
                .create());

        holder.goals.setValueText(Utils.formatNumber(match.goals));
        holder.shots.setValueText(Utils.formatNumber(match.shots) + " (" + Utils.formatPercents(context, match.goalShotRatio) + ")");
        holder.assists.setValueText(Utils.formatNumber(match.assists));
        holder.saves.setValueText(Utils.formatNumber(match.saves));

        // When goals, shots, assists and saves are all zero, the four cells are hidden together,
        // and any nonzero value shows all four. Visibility is set in both cases on every bind, so
        // recycled holders are reset.
        boolean noStats = match.goals == 0 && match.shots == 0 && match.assists == 0 && match.saves == 0;
        holder.goals.setVisibility(noStats ? View.GONE : View.VISIBLE);
        holder.shots.setVisibility(noStats ? View.GONE : View.VISIBLE);
        holder.assists.setVisibility(noStats ? View.GONE : View.VISIBLE);
        holder.saves.setVisibility(noStats ? View.GONE : View.VISIBLE);
    }

    /**
     * Hands the list to the holder's own horizontal adapter, which replaces its seasons and
     * rebinds all its cards.
     */
    private void bindSeasons(SeasonsHolder holder, SeasonsItem item) {
        holder.seasonsAdapter.setSeasons(item.seasons);
    }

    private void bindTitle(TitleHolder holder, TitleItem item) {
        holder.title.setText(item.title);
    }

    /**
     * Copies the lifetime totals into the value cells. goalsShotRatio is the only fractional value
     * and is the only one that goes through formatPercents.
     */
    private void bindStats(StatsHolder holder, StatsItem item) {
        Context context = holder.itemView.getContext();

        holder.wins.setValueText(Utils.formatNumber(item.wins));
        holder.goals.setValueText(Utils.formatNumber(item.goals));
        holder.mvps.setValueText(Utils.formatNumber(item.mvps));
        holder.goalShotRatio.setValueText(Utils.formatPercents(context, item.goalsShotRatio));
        holder.shots.setValueText(Utils.formatNumber(item.shots));
        holder.assists.setValueText(Utils.formatNumber(item.assists));
        holder.saves.setValueText(Utils.formatNumber(item.saves));
    }

    /**
     * Fills the profile header: username, avatar, platform icon, and the season reward level with
     * its rank icon and text.
     */
    private void bindHeader(HeaderHolder holder, HeaderItem item) {
        Context context = holder.itemView.getContext();

        holder.username.setText(item.username);

        if (OtherUtils.nonEmpty(item.avatar)) {
            PicassoInstance.get()
                    .load(item.avatar)
                    .into(holder.avatar);
        } else {
            PicassoInstance.get().cancelRequest(holder.avatar);
        }

        // getPlatform32Icon returns null for a platform without an icon. INVISIBLE is used instead
        // of GONE, so the icon keeps its space and the header layout does not shift.
        Integer platformIcon = UiUtil.getPlatform32Icon(item.platform);
        if (platformIcon != null) {
            holder.platformIcon.setVisibility(View.VISIBLE);
            holder.platformIcon.setImageResource(platformIcon);
        } else {
            holder.platformIcon.setVisibility(View.INVISIBLE);
        }

        // With no reward level, the pending load, the current image and the rank text are all
        // cleared, so a recycled header shows nothing stale. When a level has an empty image, only
        // the pending load is cancelled.
        if (item.level != null) {
            if (OtherUtils.nonEmpty(item.level.image)) {
                PicassoInstance.get()
                        .load(item.level.image)
                        .into(holder.rankIcon);
            } else {
                PicassoInstance.get().cancelRequest(holder.rankIcon);
            }

            holder.rank.setText(context.getString(R.string.rocket_league_season_rank_2, item.level.level,
                    Utils.formatNumber(item.level.top)));
        } else {
            PicassoInstance.get().cancelRequest(holder.rankIcon);
            holder.rankIcon.setImageDrawable(null);
            holder.rank.setText(null);
        }
    }

    /**
     * Replaces the whole list and rebinds every row. No diff is computed, so rows are not animated
     * individually.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The item classes are separate final classes, so at most one instanceof test can match, and
     * the order of the checks does not change the result. An item of any other class throws
     * IllegalStateException.
     */
    @Override
    public int getItemViewType(int position) {
        Item item = items.get(position);

        if (item instanceof HeaderItem) {
            return VTYPE_HEADER;
        } else if (item instanceof StatsItem) {
            return VTYPE_STATS;
        } else if (item instanceof TitleItem) {
            return VTYPE_TITLE;
        } else if (item instanceof SeasonItem) {
            return VTYPE_SEASON;
        } else if (item instanceof SeasonsItem) {
            return VTYPE_SEASONS;
        } else if (item instanceof MatchItem) {
            return VTYPE_MATCH;
        } else if (item instanceof Title2Item) {
            return VTYPE_TITLE_2;
        } else if (item instanceof DiagramItem) {
            return VTYPE_CHART;
        } else if (item instanceof SpinnerItem) {
            return VTYPE_SPINNER;
        } else if (item instanceof EmptyItem) {
            return VTYPE_EMPTY;
        } else if (item instanceof ReportStatsItem) {
            return VTYPE_REPORT_HEADER;
        } else if (item instanceof ReportSkillRatingItem) {
            return VTYPE_REPORT_SKILL_RATING;
        } else if (item instanceof ReportNotFoundItem) {
            return VTYPE_REPORT_NOT_FOUND;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Static so that InternalSeasonsAdapter, a static nested class with no outer instance, can
     * call it too. The standalone season rows and the horizontal strip therefore render seasons
     * the same way.
     */
    private static void bindSeason(SeasonHolder holder, RocketLeagueStats.Season item) {
        Context context = holder.itemView.getContext();

        if (OtherUtils.nonEmpty(item.rankImage)) {
            PicassoInstance.get()
                    .load(item.rankImage)
                    .into(holder.icon);
        } else {
            PicassoInstance.get().cancelRequest(holder.icon);
        }

        //STR: season name, season number
        holder.title.setText(String.format(Locale.getDefault(), "%s (%d)", item.name, item.season));

        //STR: rating, matchesPlayed
        holder.games.setText(new SpannableBuilder()
                .appendAll(Utils.formatNumber(item.rating), new AbsoluteSizeSpan(ViewUtils.spToPx(context,16f)), new StyleSpan(Typeface.BOLD))
                .append(" (" + context.getString(R.string.rocket_league_matches_with_count, item.matchesPlayed) + ")")
                .create());

        //STR: rank, top
        holder.rank.setText(context.getString(R.string.rocket_league_season_rank, item.rankLevel,
                Utils.formatNumber(item.top)));
    }

    /**
     * Marker for rows, with no methods. getItemViewType tells the kinds apart by class alone, so a
     * new kind of row needs its own class, view type, holder and bind branch.
     */
    public interface Item {}

    /**
     * title is a string resource id, passed straight to TextView.setText.
     */
    public static final class TitleItem implements Item {
        private final int title;

        public TitleItem(int title) {
            this.title = title;
        }
    }

    /**
     * Built with chained setters that each return this. Unset fields stay null, and bindHeader
     * treats a null level, or an empty avatar or image URL, as absent.
     */
    public static final class HeaderItem implements Item {
        private String username;
        private String avatar;
        private String platform;
        private RocketLeagueStats.SeasonRewardLevel level;

        public HeaderItem setUsername(String username) {
            this.username = username;
            return this;
        }

        public HeaderItem setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public HeaderItem setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public HeaderItem setLevel(RocketLeagueStats.SeasonRewardLevel level) {
            this.level = level;
            return this;
        }
    }

    public static final class SeasonItem implements Item {
        /**
         * Wrapped so a single season can take part in the Item list; bindSeason receives only this
         * value.
         */
        private final RocketLeagueStats.Season season;

        public SeasonItem(RocketLeagueStats.Season season) {
            this.season = season;
        }
    }

    /**
     * Built with chained setters. Any count that is never set stays 0 and is shown as such.
     */
    public static final class StatsItem implements Item {
        private int wins;
        private int goals;
        private int mvps;
        private double goalsShotRatio;
        private int shots;
        private int assists;
        private int saves;

        public StatsItem setWins(int wins) {
            this.wins = wins;
            return this;
        }

        public StatsItem setGoals(int goals) {
            this.goals = goals;
            return this;
        }

        public StatsItem setMvps(int mvps) {
            this.mvps = mvps;
            return this;
        }

        public StatsItem setGoalsShotRatio(double goalsShotRatio) {
            this.goalsShotRatio = goalsShotRatio;
            return this;
        }

        public StatsItem setShots(int shots) {
            this.shots = shots;
            return this;
        }

        public StatsItem setAssists(int assists) {
            this.assists = assists;
            return this;
        }

        public StatsItem setSaves(int saves) {
            this.saves = saves;
            return this;
        }
    }

    public static final class SeasonsItem implements Item {
        /**
         * The whole list is handed to the inner adapter on bind, without being copied.
         */
        private final List<RocketLeagueStats.Season> seasons;

        public SeasonsItem(List<RocketLeagueStats.Season> seasons) {
            this.seasons = seasons;
        }
    }

    public static final class MatchItem implements Item {
        private final RocketLeagueStats.Match match;

        public MatchItem(RocketLeagueStats.Match match) {
            this.match = match;
        }

        /**
         * Returns the Russian result text when the device language is "ru" in any letter case, and
         * the default result text for every other language.
         */
        String getLocalizedResult(Context context) {
            if ("ru".equalsIgnoreCase(PreferenceUtils.getDeviceLanguage(context))) {
                return match.resultRu;
            } else {
                return match.result;
            }
        }
    }

    public static final class Title2Item implements Item {
        /**
         * Both fields are string resource ids. The constructor's description argument is stored as
         * subtitle.
         */
        private final int title;
        private final int subtitle;

        public Title2Item(int title, int description) {
            this.title = title;
            this.subtitle = description;
        }
    }

    public static final class DiagramItem implements Item {
        /**
         * One rating entry together with its history, which bindChart copies and sorts before
         * drawing.
         */
        private final RocketLeagueStats.SkillRating skillRating;

        public DiagramItem(RocketLeagueStats.SkillRating skillRating) {
            this.skillRating = skillRating;
        }
    }

    public static final class SpinnerItem implements Item {
        /**
         * mode is the one currently shown. available is passed unchanged to onModeClick when the
         * title is tapped.
         */
        private final Mode mode;
        private final List<Mode> available;

        public SpinnerItem(Mode mode, List<Mode> available) {
            this.mode = mode;
            this.available = available;
        }
    }

    public static final class EmptyItem implements Item {
        /**
         * Chooses between a placeholder that fills the list's height and one that wraps its
         * content.
         */
        private final boolean fullscreen;

        public EmptyItem(boolean fullscreen) {
            this.fullscreen = fullscreen;
        }
    }

    /**
     * One cell of the report grid. icon is a drawable resource id, title is a string resource id,
     * and actual and old are the two snapshots being compared. percents switches the cell to
     * fractional formatting; without it, both values are truncated to int when bound.
     */
    public static final class ReportStatsValue {
        final int icon;
        final int title;
        final double actual;
        final double old;
        final boolean decimal;
        final boolean percents;

        public ReportStatsValue(int icon, int title,
                                double actual, double old,
                                boolean decimal, boolean percents) {
            this.icon = icon;
            this.title = title;
            this.actual = actual;
            this.old = old;
            this.decimal = decimal;
            this.percents = percents;
        }
    }

    public static final class ReportStatsItem implements Item {
        /**
         * Each value becomes one cell, filled in order, two per row.
         */
        final List<ReportStatsValue> values;

        public ReportStatsItem(List<ReportStatsValue> values) {
            this.values = values;
        }
    }

    public static final class ReportSkillRatingItem implements Item {
        /**
         * Both snapshots are read when binding, so neither may be null.
         */
        final RocketReport.PlaylistLastSeason old;
        final RocketReport.PlaylistLastSeason actual;

        public ReportSkillRatingItem(RocketReport.PlaylistLastSeason old,
                                     RocketReport.PlaylistLastSeason actual) {
            this.old = old;
            this.actual = actual;
        }
    }

    /**
     * Carries no data; its row is shown exactly as inflated.
     */
    public static final class ReportNotFoundItem implements Item {
    }

    /**
     * Receives mode selector taps. It is given the mode currently shown and the choices to offer.
     */
    public interface ActionListener {
        void onModeClick(Mode selectedMode, List<Mode> available);
    }

    //VIEW HOLDERS:
    static final class HeaderHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView username;
        final ImageView rankIcon;
        final TextView rank;
        final ImageView platformIcon;

        /**
         * Rounds the avatar's corners with a 4dp outline. setClipToOutline makes the view clip its
         * drawing to that outline; without it the outline would only shape the shadow.
         */
        HeaderHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.avatar);
            avatar.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The radius is converted from dp on each outline request, using the view's
                    // current display metrics.
                    float rad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, view.getResources().getDisplayMetrics());
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), rad);
                }
            });
            avatar.setClipToOutline(true);

            username = itemView.findViewById(R.id.username);
            rankIcon = itemView.findViewById(R.id.rankIcon);
            rank = itemView.findViewById(R.id.rank);
            platformIcon = itemView.findViewById(R.id.platformIcon);
        }
    }

    /**
     * Each field is a labelled value cell whose text bindStats sets through setValueText.
     */
    static final class StatsHolder extends RecyclerView.ViewHolder {
        final RocketValueView wins;
        final RocketValueView goals;
        final RocketValueView mvps;
        final RocketValueView goalShotRatio;
        final RocketValueView shots;
        final RocketValueView assists;
        final RocketValueView saves;

        StatsHolder(View itemView) {
            super(itemView);

            wins = itemView.findViewById(R.id.wins);
            goals = itemView.findViewById(R.id.goals);
            mvps = itemView.findViewById(R.id.mvps);
            goalShotRatio = itemView.findViewById(R.id.goalShotRatio);
            shots = itemView.findViewById(R.id.shots);
            assists = itemView.findViewById(R.id.assists);
            saves = itemView.findViewById(R.id.saves);
        }
    }

    /**
     * Used both by the outer adapter's season rows and by the cards in InternalSeasonsAdapter.
     */
    static final class SeasonHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView games;
        final TextView rank;

        SeasonHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            games = itemView.findViewById(R.id.games);
            rank = itemView.findViewById(R.id.rank);
        }
    }

    static final class ReportSkillRatingHolder extends RecyclerView.ViewHolder {
        /**
         * Generated binding that gives direct access to the skill rating row's views.
         */
        final ItemRocketReportSkillRatingBinding binding;

        ReportSkillRatingHolder(ItemRocketReportSkillRatingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final class ReportNotFoundHolder extends RecyclerView.ViewHolder {
        final ItemRocketReportNotFoundBinding binding;

        private ReportNotFoundHolder(ItemRocketReportNotFoundBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class ReportStatsHolder extends RecyclerView.ViewHolder {
        /**
         * The binding's valuesLayout is the container that prepareValues refills on every bind.
         */
        final ItemRocketReportStatsBinding binding;

        ReportStatsHolder(ItemRocketReportStatsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Clears the grid and builds count cells, two per row: cell i goes into row i / 2. For
         * count 5, cells 0 and 1 share row 0, cells 2 and 3 share row 1, and cell 4 sits alone in
         * row 2. Each row has weight sum 2 and each cell has weight 1 with zero width, so a cell
         * takes half of its row even when it is alone. A count of 0 leaves the grid empty.
         */
        List<ViewRocketReportValueBinding> prepareValues(int count) {
            binding.valuesLayout.removeAllViews();
            Context context = binding.getRoot().getContext();

            LayoutInflater inflater = LayoutInflater.from(context);
            List<ViewRocketReportValueBinding> result = new ArrayList<>(count);
            int margins = ViewUtils.dpToPx(context, 4f);

            // two values per row
            for (int i = 0; i < count; ++i) {
                LinearLayout row;

                // Because the grid was just cleared, this test is true exactly when i is even,
                // which is when row i / 2 does not exist yet.
                if (binding.valuesLayout.getChildCount() < (i / 2) + 1) {
                    row = new LinearLayout(context);
                    row.setWeightSum(2);
                    binding.valuesLayout.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    row = (LinearLayout) binding.valuesLayout.getChildAt(i / 2);
                }

                // Inflated against the row so it gets layout params, but not attached. The
                // weighted params built below replace them when the cell is added.
                ViewRocketReportValueBinding b = ViewRocketReportValueBinding.inflate(inflater, row, false);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1f);

                lp.setMargins(margins, margins, margins, margins);
                row.addView(b.getRoot(), lp);
                result.add(b);
            }

            return result;
        }
    }

    static final class TitleHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TitleHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Each holder owns its inner adapter, which stays empty until bindSeasons supplies a list.
     */
    static final class SeasonsHolder extends RecyclerView.ViewHolder {
        final InternalSeasonsAdapter seasonsAdapter = new InternalSeasonsAdapter(Collections.emptyList());

        SeasonsHolder(View itemView) {
            super(itemView);

            RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(seasonsAdapter);
        }
    }

    static final class MatchHolder extends RecyclerView.ViewHolder {
        final TextView result;
        final TextView mode;
        final TextView date;
        final RocketValueView division;
        final RocketValueView goals;
        final RocketValueView shots;
        final RocketValueView assists;
        final RocketValueView saves;

        MatchHolder(View itemView) {
            super(itemView);

            result = itemView.findViewById(R.id.result);
            mode = itemView.findViewById(R.id.mode);
            date = itemView.findViewById(R.id.date);
            division = itemView.findViewById(R.id.division);
            goals = itemView.findViewById(R.id.goals);
            shots = itemView.findViewById(R.id.shots);
            assists = itemView.findViewById(R.id.assists);
            saves = itemView.findViewById(R.id.saves);
        }
    }

    static final class Title2Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        Title2Holder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }

    static final class ChartHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView subtitle;
        final ChartScaleView scaleView;
        /**
         * Created once per holder with an empty list. bindChart replaces its items on every bind.
         */
        final DiagramAdapter diagramAdapter;

        ChartHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            scaleView = itemView.findViewById(R.id.scaleView);
            diagramAdapter = new DiagramAdapter(Collections.emptyList(), true);

            RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
            // Reversed layout, so item 0, the newest bar, is placed at the far end of the strip.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, true));
            recyclerView.setAdapter(diagramAdapter);
        }
    }

    static final class SpinnerHolder extends RecyclerView.ViewHolder {
        /**
         * Only the title is used; bindSpinner sets both its text and its click listener.
         */
        final TextView title;

        SpinnerHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
        }
    }

    static final class EmptyHolder extends RecyclerView.ViewHolder {
        /**
         * Has no views to look up. bindEmpty changes only the item view's height.
         */
        EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    //ADAPTERS:
    private static final class InternalSeasonsAdapter extends RecyclerView.Adapter<SeasonHolder> {
        /**
         * Replaced wholesale by setSeasons and read by position in onBindViewHolder.
         */
        List<RocketLeagueStats.Season> seasons;

        InternalSeasonsAdapter(List<RocketLeagueStats.Season> seasons) {
            this.seasons = seasons;
        }

        @Override
        public SeasonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Unlike the outer adapter's season rows, these keep the layout's own width and
            // margins.
            return new SeasonHolder(inflater.inflate(R.layout.item_rocket_season, parent, false));
        }

        @Override
        public void onBindViewHolder(SeasonHolder holder, int position) {
            RocketLeagueStats.Season item = seasons.get(position);
            bindSeason(holder, item);
        }

        /**
         * Swaps in the new list and rebinds every card. No diff is computed.
         */
        void setSeasons(List<RocketLeagueStats.Season> seasons) {
            this.seasons = seasons;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return seasons.size();
        }
    }
}
