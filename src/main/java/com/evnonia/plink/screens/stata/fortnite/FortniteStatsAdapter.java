/*
 * Renders a mixed list of Fortnite statistics rows in a RecyclerView. Each Item carries a view
 * type: getItemViewType returns it, onCreateViewHolder inflates the matching binding into a
 * holder, and onBindViewHolder casts the item and holder by that same type and calls a bind
 * method. The row list comes from the constructor or from setItems, which replaces it and
 * refreshes every row. bindMatch and bindMatchesHeader are public and static, so they can fill a
 * bare binding outside this adapter. The empty-state button and the share button report clicks to
 * the ActionListener, which must be set before either button is tapped.
 */
package com.evnonia.plink.screens.stata.fortnite;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Duration;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.ItemFortniteEmptyBinding;
import com.evnonia.plink.databinding.ItemFortniteEventBinding;
import com.evnonia.plink.databinding.ItemFortniteEventsHeaderBinding;
import com.evnonia.plink.databinding.ItemFortniteHeaderBinding;
import com.evnonia.plink.databinding.ItemFortniteLifetimeStatsBinding;
import com.evnonia.plink.databinding.ItemFortniteMatchBinding;
import com.evnonia.plink.databinding.ItemFortniteMatchShareBinding;
import com.evnonia.plink.databinding.ItemFortniteMatchesHeaderBinding;
import com.evnonia.plink.databinding.ItemFortniteModesBinding;
import com.evnonia.plink.databinding.ItemFortniteReportNotFoundBinding;
import com.evnonia.plink.databinding.ItemFortniteReportStatsBinding;
import com.evnonia.plink.databinding.ItemFortniteSimpleTitleBinding;
import com.evnonia.plink.databinding.ItemFortniteTitleBinding;
import com.evnonia.plink.databinding.ViewFortniteReportValueBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.generic.NoDataInfo;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FortniteStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids that tie each Item subclass to its holder class. The same value drives
     * getItemViewType, onCreateViewHolder and onBindViewHolder. VTYPE_INGAME_STATS is shared by
     * IngameStatsItem and ModesReportItem, and both use the same holder.
     */
    static final int VTYPE_HEADER = 1;
    static final int VTYPE_TITLE = 2;
    static final int VTYPE_EMPTY = 3;
    static final int VTYPE_EVENTS_HEADER = 4;
    static final int VTYPE_INGAME_STATS = 7;
    static final int VTYPE_EVENT = 8;
    static final int VTYPE_LIFETIME_STATS = 9;
    static final int VTYPE_REPORT_STATS = 10;
    static final int VTYPE_REPORT_NOT_FOUND = 11;
    static final int VTYPE_MATCH = 12;
    static final int VTYPE_MATCHES_HEADER = 13;
    static final int VTYPE_TITLE_SIMPLE = 14;
    static final int VTYPE_MATCH_SHARE = 15;

    /**
     * Stored as passed in, with no copy. Changes the caller makes to this list reach the screen
     * only after a notify call, such as the one in setItems.
     */
    private List<Item> items;
    /**
     * Null until setActionListener is called. The click lambdas read this field when the click
     * happens, not when the row is bound, so a listener set later still receives clicks from rows
     * bound earlier.
     */
    private ActionListener actionListener;

    public FortniteStatsAdapter(List<Item> items) {
        this.items = items;
    }

    /**
     * Fills a session summary row with counters, a short date and a results line. The results line
     * has up to three parts: wins with the victory icon and win ratio, then silvers, then bronzes.
     * Each part appears only when its count is above zero. For example, wins 2, silvers 0 and
     * bronzes 3 give "2 ★ (ratio) " followed by " • 3 ◆ ".
     */
    public static void bindMatchesHeader(ItemFortniteMatchesHeaderBinding binding, FortniteStats.SessionV6 session) {
        Context context = binding.getRoot().getContext();

        binding.kills.setText(Utils.formatNumber(session.kills));
        binding.score.setText(Utils.formatNumber(session.score));
        binding.outlived.setText(Utils.formatNumber(session.outlived));
        binding.count.setText(Utils.formatNumber(session.matchesCount));

        // Shows the date with an abbreviated month and no time of day.
        int flags = DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE;
        binding.date.setText(DateUtils.formatDateTime(context, session.date.getTime(), flags));

        SpannableBuilder builder = new SpannableBuilder();
        if (session.wins > 0) {
            // The one-character "*" is the text the ImageSpan draws its icon over, so each icon
            // sits inline between the count and the next text.
            builder.append(Utils.formatNumber(session.wins))
                    .append(' ')
                    .append("*", new ImageSpan(context, R.drawable.ic_fortnite_victory, getImageSpanAlign()))
                    .append(' ')
                    .append("(" + Utils.formatPercents(context, session.winRatio) + ")")
                    .append(' ');
        }
        if (session.silvers > 0) {
            // A bullet is added only when an earlier part was written, so the line never starts
            // with a separator.
            if (builder.lenght() > 0) {
                builder.append(" • ");
            }
            builder.append(Utils.formatNumber(session.silvers))
                    .append(' ')
                    .append("*", new ImageSpan(context, R.drawable.ic_fortnite_top_3510, getImageSpanAlign()))
                    .append(' ');
        }
        if (session.bronzes > 0) {
            if (builder.lenght() > 0) {
                builder.append(" • ");
            }
            builder.append(Utils.formatNumber(session.bronzes))
                    .append(' ')
                    .append("*", new ImageSpan(context, R.drawable.ic_fortnite_top_61225, getImageSpanAlign()))
                    .append(' ');
        }

        binding.results.setText(builder.create());
        // When no count is positive the builder is empty and the view is set to GONE, so it takes
        // no space in the row.
        binding.results.setVisibility(builder.lenght() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * DynamicDrawableSpan.ALIGN_CENTER exists only from Android Q (API 29). Older devices fall
     * back to baseline alignment.
     */
    private static int getImageSpanAlign() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return DynamicDrawableSpan.ALIGN_CENTER;
        }
        return DynamicDrawableSpan.ALIGN_BASELINE;
    }

    /**
     * Fills one match row in one of two layouts. A grouped match shows win and match counts with
     * no title icon. A single match shows a colored, localized result with a tier icon. Both
     * layouts end the title with the match date and set the input-device icon and the mode text.
     */
    public static void bindMatch(ItemFortniteMatchBinding binding, FortniteStats.MatchV5 match) {
        Context context = binding.getRoot().getContext();

        binding.kills.setText(Utils.formatNumber(match.kills));
        binding.score.setText(Utils.formatNumber(match.score));
        binding.outlived.setText(Utils.formatNumber(match.outlived));

        // Only a case-insensitive "gamepad" selects the gamepad icon. Any other value, including
        // null, gets the keyboard icon, because equalsIgnoreCase returns false for null.
        binding.mode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                "gamepad".equalsIgnoreCase(match.platform) ?
                        R.drawable.ic_fortnite_gamepad : R.drawable.ic_fortnite_keyboard,
                0, 0, 0
        );

        // Grouped example: wins 1 and matches 4 give the wins_count plural for 1, " / ", the
        // matches_count plural for 4, " • " and the date. With zero wins the title starts at the
        // matches count.
        if (match.grouped) {
            SpannableBuilder builder = new SpannableBuilder();
            if (match.wins > 0) {
                builder.append(context.getResources().getQuantityString(R.plurals.wins_count, match.wins, match.wins))
                        .append(" / ");
            }
            builder.append(context.getResources().getQuantityString(R.plurals.matches_count, match.matches, match.matches))
                    .append(" • ")
                    .append(TimeUtil.getMessageDateTime(context, match.date));

            binding.title.setText(builder.create());
            // The title icon is cleared because holders are recycled, and a single-match bind on
            // this view may have set one earlier.
            binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            int titleIcon;
            int color;
            // Groups results into tiers by icon and color: Victory; Top 3, 5 and 10; Top 6, 12 and
            // 25. Any other value, including "Defeat", gets no icon and the red color.
            // match.result must not be null here, because a switch on a null String throws
            // NullPointerException.
            switch (match.result) {
                case "Victory":
                    titleIcon = R.drawable.ic_fortnite_victory;
                    color = 0xFF64E693;
                    break;
                case "Top 3":
                case "Top 5":
                case "Top 10":
                    titleIcon = R.drawable.ic_fortnite_top_3510;
                    color = 0xFF3ACFFE;
                    break;
                case "Top 6":
                case "Top 12":
                case "Top 25":
                    titleIcon = R.drawable.ic_fortnite_top_61225;
                    color = 0xFFD662FF;
                    break;
                default:
                    titleIcon = 0;
                    color = 0xFFE66464;
                    break;
            }
            binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(titleIcon, 0, 0, 0);

            String result;
            // Maps each known result to a localized label. An unknown result yields an empty
            // string, so the check below leaves out both the label and its bullet, and the title
            // shows only the date.
            switch (match.result) {
                case "Victory":
                    result = context.getString(R.string.fortnite_victory);
                    break;
                case "Top 3":
                    result = context.getString(R.string.fortnite_top3);
                    break;
                case "Top 5":
                    result = context.getString(R.string.fortnite_top5);
                    break;
                case "Top 6":
                    result = context.getString(R.string.fortnite_top6);
                    break;
                case "Top 10":
                    result = context.getString(R.string.fortnite_top10);
                    break;
                case "Top 12":
                    result = context.getString(R.string.fortnite_top12);
                    break;
                case "Top 25":
                    result = context.getString(R.string.fortnite_top25);
                    break;
                case "Defeat":
                    result = context.getString(R.string.fortnite_defeat);
                    break;
                default: {
                    result = "";
                }
            }

            SpannableBuilder builder = new SpannableBuilder();
            if (result.length() > 0) {
                // The tier color is applied to the label only, not to the date that follows it.
                builder.append(result, new ForegroundColorSpan(color))
                        .append(" • ");
            }
            builder.append(TimeUtil.getMessageDateTime(context, match.date));

            binding.title.setText(builder.create());
        }

        binding.mode.setText(match.mode);
    }

    /**
     * Skips modes with no stats, so a missing mode produces no page in the horizontal modes list.
     */
    private static void addModeIfNotNull(List<ModesAdapter.Item> list, FortniteStats.Stats stats,
                                         Mode mode) {
        if (stats != null) {
            list.add(new ModesAdapter.SimpleModeItem(stats, mode));
        }
    }

    /**
     * Throws IllegalStateException for a view type with no case here. Every VTYPE constant has a
     * case.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_HEADER:
                return new HeaderHolder(ItemFortniteHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_TITLE:
                return new TitleHolder(ItemFortniteTitleBinding.inflate(inflater, parent, false));
            case VTYPE_EMPTY:
                return new EmptyHolder(ItemFortniteEmptyBinding.inflate(inflater, parent, false));
            case VTYPE_EVENTS_HEADER:
                return new EventsHeaderHolder(ItemFortniteEventsHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_INGAME_STATS:
                return new IngameStatsHolder(ItemFortniteModesBinding.inflate(inflater, parent, false));
            case VTYPE_EVENT:
                return new EventHolder(ItemFortniteEventBinding.inflate(inflater, parent, false));
            case VTYPE_LIFETIME_STATS:
                return new LifetimeStatsHolder(ItemFortniteLifetimeStatsBinding.inflate(inflater, parent, false));
            case VTYPE_REPORT_STATS:
                return new ReportStatsHolder(ItemFortniteReportStatsBinding.inflate(inflater, parent, false));
            case VTYPE_REPORT_NOT_FOUND:
                return new ReportNotFoundHolder(ItemFortniteReportNotFoundBinding.inflate(inflater, parent, false));
            case VTYPE_MATCH:
                return new MatchHolder(ItemFortniteMatchBinding.inflate(inflater, parent, false));
            case VTYPE_MATCHES_HEADER:
                return new MatchesHeaderHolder(ItemFortniteMatchesHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_TITLE_SIMPLE:
                return new SimpleTitleHolder(ItemFortniteSimpleTitleBinding.inflate(inflater, parent, false));
            case VTYPE_MATCH_SHARE:
                return new MatchShareHolder(ItemFortniteMatchShareBinding.inflate(inflater, parent, false));
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * The casts hold only while an item's viewType matches the holder created for that type, which
     * each Item subclass fixes in its constructor. VTYPE_REPORT_NOT_FOUND has no case here, so
     * that row shows its layout exactly as inflated.
     */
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
            case VTYPE_TITLE_SIMPLE:
                bindTitle((SimpleTitleHolder) holder, (TitleItem) item);
                break;
            case VTYPE_EMPTY:
                bindEmpty((EmptyHolder) holder, (EmptyItem) item);
                break;
            case VTYPE_EVENTS_HEADER:
                bindEventsHeader((EventsHeaderHolder) holder, (EventsHeaderItem) item);
                break;
            case VTYPE_INGAME_STATS:
                // Two item classes share this view type and holder, so the runtime class picks the
                // binder. Any other Item created with this type is left unbound.
                if (item instanceof IngameStatsItem) {
                    bindIngameStats((IngameStatsHolder) holder, (IngameStatsItem) item);
                } else if (item instanceof ModesReportItem) {
                    bindModesReportStats((IngameStatsHolder) holder, (ModesReportItem) item);
                }
                break;
            case VTYPE_EVENT:
                bindEvent((EventHolder) holder, (EventItem) item);
                break;
            case VTYPE_LIFETIME_STATS:
                bindLifetimeStats((LifetimeStatsHolder) holder, (LifetimeStatsItem) item);
                break;
            case VTYPE_REPORT_STATS:
                bindReportStats((ReportStatsHolder) holder, (ReportStatsItem) item);
                break;
            case VTYPE_MATCH:
                bindMatch(((MatchHolder) holder).binding, ((MatchItem) item).match);
                break;
            case VTYPE_MATCHES_HEADER:
                bindMatchesHeader(((MatchesHeaderHolder) holder).binding, ((MatchesHeaderItem) item).session);
                break;
            case VTYPE_MATCH_SHARE:
                bindMatchShare((MatchShareHolder) holder, (MatchesShareItem) item);
                break;
        }
    }

    /**
     * The session is captured at bind time. actionListener is read only when the button is tapped.
     */
    private void bindMatchShare(MatchShareHolder holder, MatchesShareItem item) {
        holder.binding.buttonShare.setOnClickListener(v -> actionListener.onShareMatchClick(item.session));
    }

    private void bindTitle(SimpleTitleHolder holder, TitleItem item) {
        holder.binding.title.setText(item.title);
    }

    /**
     * The stat titles are set once in the LifetimeStatsHolder constructor, so binding writes only
     * the values.
     */
    private void bindLifetimeStats(LifetimeStatsHolder holder, LifetimeStatsItem item) {
        FortniteStats.Stats stats = item.stats;
        Context context = holder.itemView.getContext();

        holder.binding.top3510.value.setText(Utils.formatNumber(stats.getTop3510()));
        holder.binding.top61225.value.setText(Utils.formatNumber(stats.getTop61225()));
        holder.binding.score.value.setText(Utils.formatNumber(stats.score));
        holder.binding.wins.value.setText(Utils.formatNumber(stats.wins));
        holder.binding.winsPercentage.value.setText(Utils.formatPercents(context, stats.winPercentage));
        holder.binding.kills.value.setText(Utils.formatNumber(stats.kills));
        holder.binding.kd.value.setText(Utils.formatNumber(stats.killDeathRatio));
    }

    /**
     * Rebuilds the value views on every bind through prepareValues. A recycled holder may
     * previously have shown a ReportStatsItem with a different number of values.
     */
    private void bindReportStats(ReportStatsHolder holder, ReportStatsItem item) {
        Context context = holder.itemView.getContext();

        List<ReportStatsValue> reportValues = item.items;
        List<ViewFortniteReportValueBinding> bindings = holder.prepareValues(reportValues.size());
        for (int i = 0; i < reportValues.size(); i++) {
            ReportStatsValue value = reportValues.get(i);
            ViewFortniteReportValueBinding binding = bindings.get(i);

            binding.title.setText(value.title);

            // Example: actual 12 and old 10 give a diff of 2, shown in green with the up arrow. A
            // diff of 0 or less gets the red color and the down arrow, because the test is
            // strictly greater than zero.
            double diff = value.actual - value.old;

            String diffText;
            String oldFormatted;
            String actualFormatted;

            // The percents flag selects percent formatting for the diff and for both the old and
            // actual values.
            if (value.percents) {
                diffText = Utils.formatPercents(context, diff, true);
                oldFormatted = Utils.formatPercents(context, value.old);
                actualFormatted = Utils.formatPercents(context, value.actual);
            } else {
                diffText = Utils.formatNumber(diff, true);
                oldFormatted = Utils.formatNumber(value.old);
                actualFormatted = Utils.formatNumber(value.actual);
            }

            binding.diff.setText(diffText);
            binding.diff.setTextColor(diff > 0 ? 0xFF9FF37A : 0xFFE0153E);
            binding.diff.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, diff > 0 ?
                    R.drawable.ic_report_up_bold : R.drawable.ic_report_down_bold, 0);

            // Builds the value text: the actual value, a space, and the from_value string holding
            // the old value, with the old part in the light blue color.
            SpannableBuilder builder = new SpannableBuilder()
                    .append(actualFormatted)
                    .append(' ')
                    .appendAll(context.getString(R.string.from_value, oldFormatted),
                            new ForegroundColorSpan(0xFFAAB7FF));
            binding.value.setText(builder.create());
        }
    }

    /**
     * Overload for titles with an icon. TitleItem sends icon-less titles to the SimpleTitleHolder
     * overload instead.
     */
    private void bindTitle(TitleHolder holder, TitleItem item) {
        holder.binding.title.setText(item.title);
        holder.binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0);
    }

    private void bindHeader(HeaderHolder holder, HeaderItem item) {
        Context context = holder.itemView.getContext();

        // The avatar is requested at 200x200, center-cropped and rounded before it is set on the
        // image view.
        ImageLoader.get().load(item.avatar)
                .resize(200, 200)
                .centerCrop()
                .round()
                .into(holder.binding.avatar);
        holder.binding.name.setText(item.username);

        // Whole hours become a Duration with zero minutes, which is then formatted as a playtime
        // string for the label.
        Duration duration = Duration.fromHoursMinutes(item.hoursPlayed, 0);
        String playtime = duration.formatPlaytime(context);
        holder.binding.playtime.setText(new SpannableBuilder()
                .append(context.getString(R.string.fortnite_time_played_with_value, playtime), playtime,
                        new ForegroundColorSpan(0xFFF0F1F4), new TypefaceSpan("sans-serif-medium"))
                .create());

        // When there is no icon for the platform id, the view is made INVISIBLE rather than GONE.
        // It keeps its space, so the layout around it does not shift.
        Integer icon = UiUtil.getPlatform32Icon(item.platform);
        if (icon != null) {
            holder.binding.platformIcon.setVisibility(View.VISIBLE);
            holder.binding.platformIcon.setImageResource(icon);
        } else {
            holder.binding.platformIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A ModesReportItem already carries the ready page list, so the list is handed to the nested
     * adapter as it is.
     */
    private void bindModesReportStats(IngameStatsHolder holder, ModesReportItem item) {
        holder.modesAdapter.setItems(item.modes);
    }

    /**
     * Builds the pages in a fixed order (solo, duo, trio, squad, ltm) and leaves out null modes.
     * item.stats itself must not be null.
     */
    private void bindIngameStats(IngameStatsHolder holder, IngameStatsItem item) {
        ArrayList<ModesAdapter.Item> list = new ArrayList<>();
        addModeIfNotNull(list, item.stats.solo, Mode.solo);
        addModeIfNotNull(list, item.stats.duo, Mode.duos);
        addModeIfNotNull(list, item.stats.trio, Mode.trios);
        addModeIfNotNull(list, item.stats.squad, Mode.squads);
        addModeIfNotNull(list, item.stats.ltm, Mode.ltm);
        holder.modesAdapter.setItems(list);
    }

    private void bindEventsHeader(EventsHeaderHolder holder, EventsHeaderItem item) {
        FortniteStats.Events events = item.events;
        holder.binding.events.value.setText(Utils.formatNumber(events.count));
        holder.binding.avgPlacement.value.setText(Utils.formatNumber(events.avgPlacement));
        holder.binding.kd.value.setText(Utils.formatNumber(events.killDeathRatio));
    }

    private void bindEvent(EventHolder holder, EventItem item) {
        FortniteStats.Event event = item.event;
        Context context = holder.itemView.getContext();

        holder.binding.name.setText(event.name);

        // A null rank hides the line with GONE. Otherwise the value is shown with a "#" prefix,
        // for example "#" followed by the formatted number 42.
        if (event.rank != null) {
            String rank = "#" + Utils.formatNumber(event.rank);
            holder.binding.rank.setVisibility(View.VISIBLE);
            holder.binding.rank.setText(new SpannableBuilder()
                    .append(context.getString(R.string.fortnite_rank_with_value, rank), rank,
                            new ForegroundColorSpan(0xFFFABE2C), new TypefaceSpan("sans-serif-medium"))
                    .create());
        } else {
            holder.binding.rank.setVisibility(View.GONE);
        }

        // The power rank is shown only when it is present and above zero, so a value of 0.0 is
        // treated the same as a missing one.
        if (event.powerRank != null && event.powerRank > 0.0) {
            String powerRank = context.getString(R.string.fortnite_power_rank_oce,
                    Utils.formatNumber(event.powerRank));
            holder.binding.powerRank.setVisibility(View.VISIBLE);
            holder.binding.powerRank.setText(new SpannableBuilder()
                    .append(context.getString(R.string.fortnite_power_rank_with_value, powerRank),
                            powerRank, new ForegroundColorSpan(0xFFD26FFB), new TypefaceSpan("sans-serif-medium"))
                    .create());
        } else {
            holder.binding.powerRank.setVisibility(View.GONE);
        }

        // A dated event uses the device's locale date format. A null date shows "-".
        if (event.date != null) {
            holder.binding.date.setText(DateFormat.getDateFormat(context).format(event.date));
        } else {
            holder.binding.date.setText("-");
        }

        holder.binding.wins.setText(context.getString(R.string.fortnite_wins_with_value,
                Utils.formatNumber(event.wins)));
        holder.binding.kd.setText(context.getString(R.string.fortnite_kd_with_value,
                Utils.formatNumber(event.killDeathRatio)));
        holder.binding.elims.setText(context.getString(R.string.fortnite_elims_with_value,
                Utils.formatNumber(event.elims)));
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * A clickable summary takes priority over the summary resource and gets LinkMovementMethod, so
     * its links respond to taps. Otherwise the holder's original movement method is restored,
     * undoing a link method left by an earlier bind of this recycled view.
     */
    private void bindEmpty(EmptyHolder holder, EmptyItem item) {
        holder.binding.title.setText(item.title);
        if (item.clickableSummary != null) {
            holder.binding.summary.setText(item.clickableSummary);
            holder.binding.summary.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.binding.summary.setText(item.summary);
            holder.binding.summary.setMovementMethod(holder.summaryMovementMethod);
        }
        holder.binding.icon.setImageResource(item.icon);
        // A button resource of 0 means no button. In that case the click listener is cleared, so a
        // recycled view does not keep the previous item's lambda.
        holder.binding.button.setVisibility(item.button != 0 ? View.VISIBLE : View.GONE);
        if (item.button != 0) {
            holder.binding.button.setOnClickListener(v -> actionListener.onEmptyButtonClick(item));
            holder.binding.button.setText(item.button);
        } else {
            holder.binding.button.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, which rebinds every visible row
     * with no item animations.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Base row type. viewType is fixed at construction and must match the holder class that
     * onBindViewHolder casts to for that type.
     */
    public static class Item {
        final int viewType;

        public Item(int viewType) {
            this.viewType = viewType;
        }
    }

    public static final class MatchesShareItem extends Item {
        final FortniteStats.SessionV6 session;

        public MatchesShareItem(FortniteStats.SessionV6 session) {
            super(VTYPE_MATCH_SHARE);
            this.session = session;
        }
    }

    public static final class MatchesHeaderItem extends Item {
        final FortniteStats.SessionV6 session;

        public MatchesHeaderItem(FortniteStats.SessionV6 session) {
            super(VTYPE_MATCHES_HEADER);
            this.session = session;
        }
    }

    public static final class MatchItem extends Item {
        final FortniteStats.MatchV5 match;

        public MatchItem(FortniteStats.MatchV5 match) {
            super(VTYPE_MATCH);
            this.match = match;
        }
    }

    public static final class ReportNotFoundItem extends Item {
        public ReportNotFoundItem() {
            super(VTYPE_REPORT_NOT_FOUND);
        }
    }

    /**
     * One row of a comparison report. title is a string resource id, and actual and old are the
     * new and previous values that bindReportStats subtracts to get the diff.
     */
    public static final class ReportStatsValue {
        final int title;
        final double actual;
        final double old;
        final boolean decimal;
        final boolean percents;

        public ReportStatsValue(int title, double actual, double old, boolean decimal, boolean percents) {
            this.title = title;
            this.actual = actual;
            this.old = old;
            this.decimal = decimal;
            this.percents = percents;
        }
    }

    public static final class ReportStatsItem extends Item {
        final List<ReportStatsValue> items;

        public ReportStatsItem(List<ReportStatsValue> items) {
            super(VTYPE_REPORT_STATS);
            this.items = items;
        }
    }

    public static final class LifetimeStatsItem extends Item {
        final FortniteStats.Stats stats;

        public LifetimeStatsItem(FortniteStats.Stats stats) {
            super(VTYPE_LIFETIME_STATS);
            this.stats = stats;
        }
    }

    /**
     * A title row. Its view type depends on the icon: 0 selects the simple layout and any other
     * value selects the layout with an icon. For example, TitleItem(someString) gets
     * VTYPE_TITLE_SIMPLE, while TitleItem(someString, someIcon) gets VTYPE_TITLE.
     */
    public static final class TitleItem extends Item {
        final int title;
        final int icon;

        public TitleItem(int title) {
            this(title, 0);
        }

        public TitleItem(int title, int icon) {
            super(icon == 0 ? VTYPE_TITLE_SIMPLE : VTYPE_TITLE);
            this.title = title;
            this.icon = icon;
        }
    }

    public static final class ModesReportItem extends Item {
        final List<ModesAdapter.Item> modes;

        public ModesReportItem(List<ModesAdapter.Item> modes) {
            super(VTYPE_INGAME_STATS);
            this.modes = modes;
        }
    }

    public static final class IngameStatsItem extends Item {
        final FortniteStats.PeriodStats stats;

        public IngameStatsItem(FortniteStats.PeriodStats stats) {
            super(VTYPE_INGAME_STATS);
            this.stats = stats;
        }
    }

    public static final class EventsHeaderItem extends Item {
        final FortniteStats.Events events;

        public EventsHeaderItem(FortniteStats.Events events) {
            super(VTYPE_EVENTS_HEADER);
            this.events = events;
        }
    }

    public static final class EventItem extends Item {
        final FortniteStats.Event event;

        public EventItem(FortniteStats.Event event) {
            super(VTYPE_EVENT);
            this.event = event;
        }
    }

    /**
     * Empty-state row. It holds either a summary string resource or a clickable Spannable, chosen
     * by which public constructor is used, and bindEmpty prefers the Spannable when it is set. A
     * button id of 0 means no button. info travels with the item, so the listener receives it
     * through onEmptyButtonClick.
     */
    public static final class EmptyItem extends Item {
        final NoDataInfo info;
        final int title;
        final int summary;
        final @Nullable
        Spannable clickableSummary;
        final int button;
        final int icon;

        /**
         * Default not-found state: the standard empty title, summary and icon, with no button.
         */
        public EmptyItem() {
            this(new NoDataInfo(NoDataInfo.Reason.notFound), R.string.stats_empty_title, R.string.stats_empty_summary,
                    R.drawable.ic_fortnite_empty, 0);
        }

        public EmptyItem(NoDataInfo info, int title, Spannable clickableSummary, int icon, int button) {
            this(info, title, 0, clickableSummary, icon, button);
        }

        public EmptyItem(NoDataInfo info, int title, int summary, int icon, int button) {
            this(info, title, summary, null, icon, button);
        }

        /**
         * Shared constructor for both public variants. Exactly one of summary and clickableSummary
         * is meant to be filled: the other is 0 or null.
         */
        private EmptyItem(NoDataInfo info, int title, int summary,
                          @Nullable Spannable clickableSummary, int icon, int button) {
            super(VTYPE_EMPTY);
            this.info = info;
            this.title = title;
            this.summary = summary;
            this.clickableSummary = clickableSummary;
            this.icon = icon;
            this.button = button;
        }
    }

    public static final class HeaderItem extends Item {
        final String username;
        final String avatar;
        final String platform;
        final int hoursPlayed;

        public HeaderItem(String username, String avatar, String platform,
                          int hoursPlayed) {
            super(VTYPE_HEADER);
            this.username = username;
            this.avatar = avatar;
            // "pc" is replaced by the Epic Games system id, so the platform icon lookup in
            // bindHeader receives that id. Every other value is stored unchanged.
            this.platform = "pc".equals(platform) ? GameSystem.EPIC_GAMES.getId() : platform;
            this.hoursPlayed = hoursPlayed;
        }
    }

    /**
     * Receives the clicks this adapter cannot handle itself: the empty-state button and the share
     * button of a session.
     */
    public interface ActionListener {
        void onEmptyButtonClick(EmptyItem item);

        void onShareMatchClick(FortniteStats.SessionV6 session);
    }

    private static final class HeaderHolder extends RecyclerView.ViewHolder {
        final ItemFortniteHeaderBinding binding;

        HeaderHolder(ItemFortniteHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final class TitleHolder extends RecyclerView.ViewHolder {
        final ItemFortniteTitleBinding binding;

        TitleHolder(ItemFortniteTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holder for the empty-state row. It remembers the summary's original movement method so later
     * binds can restore it.
     */
    private static final class EmptyHolder extends RecyclerView.ViewHolder {
        final ItemFortniteEmptyBinding binding;
        final MovementMethod summaryMovementMethod;

        EmptyHolder(ItemFortniteEmptyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Captured right after inflation, before any bind can install LinkMovementMethod on
            // the summary.
            summaryMovementMethod = this.binding.summary.getMovementMethod();
        }
    }

    /**
     * Holder for the events summary. The three stat titles are fixed, so they are set once here
     * rather than on every bind.
     */
    private static final class EventsHeaderHolder extends RecyclerView.ViewHolder {
        final ItemFortniteEventsHeaderBinding binding;

        EventsHeaderHolder(ItemFortniteEventsHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.events.title.setText(R.string.fortnite_events_count);
            this.binding.avgPlacement.title.setText(R.string.fortnite_event_avg_placement);
            this.binding.kd.title.setText(R.string.fortnite_kd_ratio);
        }
    }

    /**
     * Each holder owns a horizontal nested RecyclerView with its own ModesAdapter, created once
     * and reused. Binding only swaps the adapter's items. PagerSnapHelper makes scrolling settle
     * one page at a time.
     */
    private static final class IngameStatsHolder extends RecyclerView.ViewHolder {
        final ItemFortniteModesBinding binding;
        final ModesAdapter modesAdapter;

        IngameStatsHolder(ItemFortniteModesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            modesAdapter = new ModesAdapter(Collections.emptyList());
            Context context = binding.getRoot().getContext();

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context,
                    LinearLayoutManager.HORIZONTAL, false));
            binding.recyclerView.setAdapter(modesAdapter);
            new PagerSnapHelper().attachToRecyclerView(binding.recyclerView);
        }
    }

    private static final class EventHolder extends RecyclerView.ViewHolder {
        final ItemFortniteEventBinding binding;

        private EventHolder(ItemFortniteEventBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The seven stat titles are fixed, so they are set once at creation and bindLifetimeStats
     * fills only the values.
     */
    private static final class LifetimeStatsHolder extends RecyclerView.ViewHolder {
        final ItemFortniteLifetimeStatsBinding binding;

        LifetimeStatsHolder(ItemFortniteLifetimeStatsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            this.binding.top3510.title.setText(R.string.fortnite_top3_5_10);
            this.binding.top61225.title.setText(R.string.fortnite_top6_12_25);
            this.binding.score.title.setText(R.string.fortnite_score);
            this.binding.wins.title.setText(R.string.fortnite_wins);
            this.binding.winsPercentage.title.setText(R.string.fortnite_win_rate);
            this.binding.kd.title.setText(R.string.fortnite_kd_ratio);
            this.binding.kills.title.setText(R.string.fortnite_kills);
        }
    }

    private static final class ReportStatsHolder extends RecyclerView.ViewHolder {
        final ItemFortniteReportStatsBinding binding;

        ReportStatsHolder(ItemFortniteReportStatsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Clears the container, then lays out count value views two per row: value i goes into row
         * i / 2. A new horizontal row with weightSum 2 is created at each even index and reused
         * for the odd index after it. Each view has width 0, weight 1 and 4dp margins, so two
         * views split a row evenly. For example, count 5 gives rows 0, 0, 1, 1 and 2, and the last
         * row holds one view at half width. The returned bindings are in input order.
         */
        List<ViewFortniteReportValueBinding> prepareValues(int count) {
            binding.valuesLayout.removeAllViews();
            Context context = binding.getRoot().getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            List<ViewFortniteReportValueBinding> values = new ArrayList<>(count);
            int dp4 = ViewUtils.dpToPx(context, 4);

            for (int i = 0; i < count; i++) {
                int index = i / 2;
                LinearLayout layout;
                if (binding.valuesLayout.getChildCount() < index + 1) {
                    layout = new LinearLayout(context);
                    layout.setWeightSum(2);
                    binding.valuesLayout.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    layout = (LinearLayout) binding.valuesLayout.getChildAt(index);
                }

                ViewFortniteReportValueBinding valueBinding = ViewFortniteReportValueBinding.inflate(inflater, layout, false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1
                );
                layoutParams.setMargins(dp4, dp4, dp4, dp4);
                layout.addView(valueBinding.getRoot(), layoutParams);

                values.add(valueBinding);
            }

            return values;
        }
    }

    /**
     * Keeps no binding reference, because onBindViewHolder writes nothing to this row.
     */
    private static final class ReportNotFoundHolder extends RecyclerView.ViewHolder {
        public ReportNotFoundHolder(ItemFortniteReportNotFoundBinding binding) {
            super(binding.getRoot());
        }
    }

    private static final class MatchHolder extends RecyclerView.ViewHolder {
        final ItemFortniteMatchBinding binding;

        MatchHolder(ItemFortniteMatchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final class SimpleTitleHolder extends RecyclerView.ViewHolder {
        final ItemFortniteSimpleTitleBinding binding;

        private SimpleTitleHolder(ItemFortniteSimpleTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final class MatchesHeaderHolder extends RecyclerView.ViewHolder {
        final ItemFortniteMatchesHeaderBinding binding;

        private MatchesHeaderHolder(ItemFortniteMatchesHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final class MatchShareHolder extends RecyclerView.ViewHolder {
        final ItemFortniteMatchShareBinding binding;

        private MatchShareHolder(ItemFortniteMatchShareBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
