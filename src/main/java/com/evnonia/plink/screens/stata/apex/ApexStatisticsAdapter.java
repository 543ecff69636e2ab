/*
 * Renders one scrolling list of Apex statistics rows: a profile header, a report header that
 * compares old and new stats, legend cards, weapon rows, stat grids, match sessions, a progress
 * chart, and a character picker with its abilities and info. Each ApexItem carries a viewType.
 * getItemViewType returns it, onCreateViewHolder picks a holder from it, and onBindViewHolder
 * casts both holder and item by it, so every item subclass must keep the type its holder expects.
 * The items list is shared, mutable state. A chart tab click replaces one row in place and
 * notifies it. A character pick rebuilds every row after the picker and diffs the change in
 * through setItems, which relies on each item's equals and deepEquals.
 */
package com.evnonia.plink.screens.stata.apex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.icu.text.DateFormat;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.ApexStats;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.ItemApex2ValuesBinding;
import com.evnonia.plink.databinding.ItemApex3ValuesBinding;
import com.evnonia.plink.databinding.ItemApexAbilitiesBinding;
import com.evnonia.plink.databinding.ItemApexAbilityBinding;
import com.evnonia.plink.databinding.ItemApexCharacterInfoBinding;
import com.evnonia.plink.databinding.ItemApexCharactersBinding;
import com.evnonia.plink.databinding.ItemApexChartBinding;
import com.evnonia.plink.databinding.ItemApexHeaderBinding;
import com.evnonia.plink.databinding.ItemApexLegendBinding;
import com.evnonia.plink.databinding.ItemApexLegendValueBinding;
import com.evnonia.plink.databinding.ItemApexReportHeaderBinding;
import com.evnonia.plink.databinding.ItemApexReportNotFoundBinding;
import com.evnonia.plink.databinding.ItemApexSessionBinding;
import com.evnonia.plink.databinding.ItemApexSessionsDateBinding;
import com.evnonia.plink.databinding.ItemApexWeaponBinding;
import com.evnonia.plink.databinding.ViewApexValueBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.apex.chart.DiagramAdapter;
import com.evnonia.plink.screens.stata.apex.chart.Gradation;
import com.evnonia.plink.screens.stata.apex.report.ApexReport;
import com.evnonia.plink.utils.FormattedNumber;
import com.evnonia.plink.utils.ListDiffUtilCallback;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.MaskTransformation;
import com.evnonia.plink.wigets.NiceScale;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class ApexStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids. Each id pairs one ApexItem subclass with one holder in onCreateViewHolder, so
     * values must stay distinct. VTYPE_CHARACTERS and VTYPE_EMPTY are package-visible, so other
     * classes in this package can read them.
     */
    private static final int VTYPE_HEADER = 1;
    private static final int VTYPE_LEGEND = 2;
    private static final int VTYPE_TITLE_SUBTITLE = 4;
    private static final int VTYPE_WEAPON = 5;
    private static final int VTYPE_TITLE = 6;
    static final int VTYPE_CHARACTERS = 7;
    static final int VTYPE_EMPTY = 8;
    private static final int VTYPE_3_VALUES = 9;
    private static final int VTYPE_2_VALUES = 10;
    private static final int VTYPE_SESSION = 11;
    private static final int VTYPE_SESSIONS_DATE = 12;
    private static final int VTYPE_CHART = 13;
    private static final int VTYPE_ABILITIES = 14;
    private static final int VTYPE_CHARACTER_INFO = 15;
    private static final int VTYPE_REPORT_HEADER = 16;
    private static final int VTYPE_REPORT_NOT_FOUND = 17;
    /**
     * The list is not copied. The constructor stores the caller's list, and a chart tab click
     * writes into it with set() until setItems swaps in another list.
     */
    private List<ApexItem> items;

    public ApexStatisticsAdapter(List<ApexItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent's context keeps the RecyclerView's theme on every row layout.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_HEADER:
                return new HeaderHolder(ItemApexHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_LEGEND:
                return new LegendHolder(ItemApexLegendBinding.inflate(inflater, parent, false));
            case VTYPE_REPORT_HEADER:
                return new ReportHeaderHolder(ItemApexReportHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_REPORT_NOT_FOUND:
                return new ReportNotFoundHolder(ItemApexReportNotFoundBinding.inflate(inflater, parent, false));
            case VTYPE_TITLE_SUBTITLE:
                return new TitleSubtitleHolder(inflater.inflate(R.layout.item_apex_title_subtitle, parent, false));
            case VTYPE_TITLE:
                return new TitleHolder(inflater.inflate(R.layout.item_apex_title, parent, false));
            case VTYPE_EMPTY:
                return new EmptyHolder(inflater.inflate(R.layout.item_apex_empty, parent, false));
            case VTYPE_WEAPON:
                return new WeaponHolder(ItemApexWeaponBinding.inflate(inflater, parent, false));
            case VTYPE_CHARACTERS:
                return new CharactersHolder(ItemApexCharactersBinding.inflate(inflater, parent, false));
            case VTYPE_CHARACTER_INFO:
                return new CharacterInfoHolder(ItemApexCharacterInfoBinding.inflate(inflater, parent, false));
            case VTYPE_ABILITIES:
                return new AbilitiesHolder(ItemApexAbilitiesBinding.inflate(inflater, parent, false));
            case VTYPE_3_VALUES:
                return new ThreeValuesHolder(ItemApex3ValuesBinding.inflate(inflater, parent, false));
            case VTYPE_2_VALUES:
                return new TwoValuesHolder(ItemApex2ValuesBinding.inflate(inflater, parent, false));
            case VTYPE_SESSION:
                return new SessionHolder(ItemApexSessionBinding.inflate(inflater, parent, false));
            case VTYPE_SESSIONS_DATE:
                return new SessionsDateHolder(ItemApexSessionsDateBinding.inflate(inflater, parent, false));
            case VTYPE_CHART:
                return new ChartHolder(ItemApexChartBinding.inflate(inflater, parent, false));
            default:
                // Any view type added to the constants must also get a case here and in
                // onBindViewHolder, or creating its row throws.
                throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The switch reads the same viewType that getItemViewType returned for this position, so
        // each cast below matches the holder onCreateViewHolder built. VTYPE_EMPTY and
        // VTYPE_REPORT_NOT_FOUND have no case because their layouts show no per-item data.
        ApexItem item = items.get(position);
        switch (item.viewType) {
            case VTYPE_HEADER:
                bindHeader(((HeaderHolder) holder), (HeaderItem) item);
                break;
            case VTYPE_REPORT_HEADER:
                bindReportHeader(((ReportHeaderHolder) holder), (ReportHeaderItem) item);
                break;
            case VTYPE_WEAPON:
                bindWeapon((WeaponHolder) holder, (WeaponItem) item);
                break;
            case VTYPE_LEGEND:
                bindLegend((LegendHolder) holder, (LegendItem) item);
                break;
            case VTYPE_TITLE_SUBTITLE:
                ((TitleSubtitleHolder) holder).title.setText(((TitleSubtitleItem) item).title);
                ((TitleSubtitleHolder) holder).subtitle.setText(((TitleSubtitleItem) item).subtitle);
                break;
            case VTYPE_TITLE:
                ((TitleHolder) holder).title.setText(((TitleItem) item).title);
                break;
            case VTYPE_CHARACTERS:
                bindCharacters((CharactersHolder) holder, (CharactersItem) item);
                break;
            case VTYPE_CHARACTER_INFO:
                bindCharacterInfo((CharacterInfoHolder) holder, (CharacterInfoItem) item);
                break;
            case VTYPE_ABILITIES:
                bindAbilities((AbilitiesHolder) holder, (AbilitiesItem) item);
                break;
            case VTYPE_3_VALUES:
                bind3Values((ThreeValuesHolder) holder, (ThreeValuesItem) item);
                break;
            case VTYPE_2_VALUES:
                bind2Values((TwoValuesHolder) holder, (TwoValuesItem) item);
                break;
            case VTYPE_SESSION:
                bindSession((SessionHolder) holder, (SessionItem) item);
                break;
            case VTYPE_SESSIONS_DATE:
                bindSessionsDate((SessionsDateHolder) holder, (SessionsDateItem) item);
                break;
            case VTYPE_CHART:
                bindChart((ChartHolder) holder, (ChartProgressItem) item);
                break;
        }
    }

    /**
     * Shows how ranks and counters changed between the report's old and actual snapshots. For
     * example, an actual rank value of 5200 and an old value of 4800 give rankDiff 400. That diff
     * gets the green colour, the up arrow and a "+" prefixed points text. A diff of 0 gets grey,
     * no arrow and the "not available" text from formatPt.
     */
    private void bindReportHeader(ReportHeaderHolder holder, ReportHeaderItem item) {
        final ApexReport report = item.report;
        final Context context = holder.itemView.getContext();
        // Both rank snapshots are read without null checks. The values are unboxed through
        // intValue, and the names are compared with equals, so the report must supply non-null
        // actual and old parts with values and names.
        final ApexReport.RankProgress rank = report.getRankChanges();
        final ApexReport.RankProgress arenaRank = report.getArenaRankChanges();
        // With no image the icon is hidden and its pending Picasso request cancelled, so a load
        // started for a row this holder showed before cannot fill it later.
        if (OtherUtils.nonEmpty(rank.actual.image)) {
            holder.binding.rankIcon.setVisibility(View.VISIBLE);
            PicassoInstance.get()
                    .load(rank.actual.image)
                    .into(holder.binding.rankIcon);
        } else {
            holder.binding.rankIcon.setVisibility(View.GONE);
            PicassoInstance.get().cancelRequest(holder.binding.rankIcon);
        }
        final int rankDiff = rank.actual.value.intValue() - rank.old.value.intValue();
        holder.binding.rank.setText(rank.actual.name);
        holder.binding.rankValue.setTextColor(getPtColor(rankDiff));
        holder.binding.rankValue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, getPtIcon(rankDiff), 0);
        holder.binding.rankValue.setText(formatPt(context, rankDiff, true));
        holder.binding.rankValue.setVisibility(View.VISIBLE);
        // Equal names count as "no change" even when the points differ. Otherwise the previous
        // rank name is shown through the apex_rank_from string.
        if (rank.old.name.equals(rank.actual.name)) {
            holder.binding.fromRankName.setText(R.string.stats_report_value_no_change);
        } else {
            holder.binding.fromRankName.setText(context.getString(R.string.apex_rank_from, rank.old.name));
        }

        if (OtherUtils.nonEmpty(arenaRank.actual.image)) {
            holder.binding.arenaRankIcon.setVisibility(View.VISIBLE);
            PicassoInstance.get()
                    .load(arenaRank.actual.image)
                    .into(holder.binding.arenaRankIcon);
        } else {
            holder.binding.arenaRankIcon.setVisibility(View.GONE);
            PicassoInstance.get().cancelRequest(holder.binding.arenaRankIcon);
        }
        final int arenaRankDiff = arenaRank.actual.value.intValue() - arenaRank.old.value.intValue();
        holder.binding.arenaRank.setText(arenaRank.actual.name);
        holder.binding.arenaRankValue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, getPtIcon(arenaRankDiff), 0);
        holder.binding.arenaRankValue.setText(formatPt(context, arenaRankDiff, true));
        holder.binding.arenaRankValue.setTextColor(getPtColor(arenaRankDiff));
        holder.binding.arenaRankValue.setVisibility(View.VISIBLE);

        if (arenaRank.old.name.equals(arenaRank.actual.name)) {
            holder.binding.arenaRankFromName.setText(R.string.stats_report_value_no_change);
        } else {
            holder.binding.arenaRankFromName.setText(context.getString(R.string.apex_rank_from, arenaRank.old.name));
        }

        holder.binding.username.setText(report.name);
        // The avatar is decoded at 200x200, cropped to the centre and passed through the rounded
        // mask, the same way bindHeader draws it.
        PicassoInstance.get().load(report.avatar)
                .resize(200, 200)
                .transform(new MaskTransformation(holder.itemView.getContext(), R.drawable.rounded_avatar_mask))
                .centerCrop()
                .into(holder.binding.avatar);


        // Only counters that exist in both snapshots, are non-zero and changed make it in. The
        // order here (level, kills, damage, matches, headshots, finishers) is the order of the
        // cells in the grid.
        final List<AvailableValueItem> availableValues = new ArrayList<>();
        addIfNonZero(R.string.apex_level, report.actual.level, report.old.level, availableValues);
        addIfNonZero(R.string.apex_kills, report.actual.kills, report.old.kills, availableValues);
        addIfNonZero(R.string.apex_damage, report.actual.damage, report.old.damage, availableValues);
        addIfNonZero(R.string.apex_matches, report.actual.matchesPlayed, report.old.matchesPlayed, availableValues);
        addIfNonZero(R.string.apex_headshots, report.actual.headshot, report.old.headshot, availableValues);
        addIfNonZero(R.string.apex_finishers, report.actual.finishers, report.old.finishers, availableValues);

        // prepareValues returns exactly availableValues.size() bindings, so index i here always
        // matches entry i of availableValues.
        List<ViewApexValueBinding> bindings = holder.prepareValues(availableValues.size());
        for (int i = 0; i < bindings.size(); i++) {
            ViewApexValueBinding binding = bindings.get(i);
            AvailableValueItem valueItem = availableValues.get(i);
            // The title cell shows the current total, formatted through UiUtil, next to the
            // counter's name.
            final FormattedNumber key = UiUtil.formatCount(context, valueItem.value);

            binding.title.setText(String.format(Locale.getDefault(), "%s: %s", context.getString(valueItem.title), key.getFormatted()));
            // addIfNonZero never stores a null old, so this line always shows the signed
            // difference. For example, 1500 kills now against 1420 before shows 80.
            binding.value.setText(Utils.formatNumber(valueItem.old != null ? valueItem.value - valueItem.old : null, true));
        }
        // An unknown platform id yields null. Clearing the drawable then keeps a recycled holder
        // from showing the previous row's platform icon.
        GameSystem platform = GameSystem.getFromId(report.getPreparedPlatform());
        if (platform != null) {
            holder.binding.platformIcon.setImageResource(platform.getIcon32());
        } else {
            holder.binding.platformIcon.setImageDrawable(null);
        }
    }

    /**
     * Adds a row only when both values are non-null, non-zero and unequal. For example, (30, 30)
     * and (30, 0) are both skipped, while (30, 25) is added. The != 0 checks unbox the Integers,
     * so they run only after the null checks.
     */
    private static void addIfNonZero(int title, Integer actual, Integer old, List<AvailableValueItem> items) {
        if (actual != null && actual != 0 && old != null && old != 0 && !actual.equals(old)) {
            items.add(new AvailableValueItem(title, actual, old));
        }
    }

    @ColorInt
    private static int getPtColor(Integer value) {
        if (value != null && value != 0) {
            if (value > 0) {
                return 0xFF7AB75F;
            } else {
                return 0xFFE0153E;
            }
        } else {
            return 0xFF9E9E9E;
        }
    }

    @DrawableRes
    private static int getPtIcon(Integer value) {
        if (value != null) {
            if (value == 0) {
                return 0;
            } else if (value > 0) {
                return R.drawable.ic_apex_report_up;
            } else {
                return R.drawable.ic_apex_report_down;
            }
        } else {
            return 0;
        }
    }

    private void bindCharacterInfo(CharacterInfoHolder holder, CharacterInfoItem item) {
        // Only the texts come from the item. The realName and realAge titles are set once in
        // CharacterInfoHolder's constructor because they never change.
        final ApexStats.CharacterInfo info = item.info;
        holder.binding.name.setText(info.desc);
        holder.binding.description.setText(info.info);
        holder.binding.home.name.setText(info.homeType);
        holder.binding.home.value.setText(info.homeName);
        holder.binding.realAge.value.setText(info.age);
        holder.binding.realName.value.setText(info.realName);
    }

    private void bindAbilities(AbilitiesHolder holder, AbilitiesItem item) {
        // The container is emptied first because holders are recycled. Without this, a second bind
        // would append its abilities after the previous row's. Every bind inflates a fresh view
        // for each ability.
        holder.binding.abilitiesLayout.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        for (ApexStats.Ability ability : item.abilities) {
            final ItemApexAbilityBinding binding = ItemApexAbilityBinding
                    .inflate(inflater, holder.binding.abilitiesLayout, false);
            ImageLoader.get().load(ability.image).into(binding.image);
            binding.type.setText(ability.type);
            binding.title.setText(ability.name);
            binding.description.setText(ability.desc);
            holder.binding.abilitiesLayout.addView(binding.getRoot());
        }
        // Resets any scroll offset left over from the item this holder showed before.
        holder.binding.scrollView.scrollTo(0, 0);
    }

    private static String formatK(Context context, double value) {
        // Wraps an already formatted number in the apex_rating_k string. The chart uses it for
        // gradation labels.
        return context.getString(R.string.apex_rating_k, Utils.formatNumber(value));
    }

    public static String formatDate(Context context, Date date) {
        // Both branches give an abbreviated month and day without the year. On API 24 and later,
        // the ICU skeleton "MMMd" is resolved for the first locale in the configuration. Older
        // releases get the same fields from DateUtils flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String skeleton = "MMMd";
            DateFormat format =
                    DateFormat.getPatternInstance(skeleton,
                            context.getResources().getConfiguration().getLocales().get(0));
            return format.format(date);
        } else {
            return DateUtils.formatDateRange(context, date.getTime(), date.getTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
        }
    }

    private static String formatNumberNaIfZero(Context context, Number number) {
        // Null and zero both show the "not available" string instead of a 0.
        if (number == null || number.doubleValue() == 0) {
            return context.getString(R.string.apex_value_not_available);
        }
        return Utils.formatNumber(number);
    }

    // Newest first; a value is dropped when it falls on the same day as the one before it.
    private static List<ApexStats.ChartValue> prepareChartData(List<ApexStats.ChartValue> values) {
        // Works on a copy, so sorting and removal leave the caller's list untouched. The sort runs
        // newest date first.
        final List<ApexStats.ChartValue> result = new ArrayList<>(values);
        Collections.sort(result, (o1, o2) -> o2.date.compareTo(o1.date));
        final Set<ApexStats.ChartValue> dublicates = new HashSet<>();
        // The day and year are read in the device's default time zone, since Calendar.getInstance
        // uses it.
        final Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < result.size(); i++) {
            // Each entry is compared with the entry just before it, which is newer after the sort.
            // Every later entry of a run on the same day is marked, so only the newest value per
            // day survives. For example, 18:00 and 09:00 on one day followed by the previous day
            // keep 18:00 and the previous day.
            if (i != 0) {
                ApexStats.ChartValue value = result.get(i);
                calendar.setTime(value.date);
                int day = calendar.get(Calendar.DAY_OF_YEAR);
                int year = calendar.get(Calendar.YEAR);
                calendar.setTime(result.get(i - 1).date);
                if (calendar.get(Calendar.DAY_OF_YEAR) == day && calendar.get(Calendar.YEAR) == year) {
                    dublicates.add(value);
                }
            }
        }
        // removeAll drops every element equal to a marked one, so the result depends on
        // ChartValue's equals.
        result.removeAll(dublicates);
        return result;
    }

    private void bindChart(ChartHolder holder, ChartProgressItem item) {
        // The tab buttons are set up before the data check so they stay usable when the selected
        // tab has no points.
        final List<ApexStats.ChartValue> values = prepareChartData(item.getData());
        setupChartButton(holder.binding.battleRoyale, holder.battleRoyaleBackground, item, 0, item.selectedIndex);
        setupChartButton(holder.binding.arenas, holder.arenasBackground, item, 1, item.selectedIndex);
        // At least two points are needed to draw a line. With fewer, the else branch shows the
        // empty layout.
        if (values.size() > 1) {
            holder.binding.background.setVisibility(View.VISIBLE);
            holder.binding.recyclerView.setVisibility(View.VISIBLE);
            holder.binding.scaleView.setVisibility(View.VISIBLE);
            holder.binding.emptyLayout.setVisibility(View.GONE);

            final Context context = holder.itemView.getContext();
            // min and max start at 0, so the scale always includes zero. For example, values of
            // 1.2 and 3.4 give min 0 and max 3.4.
            double min = 0d;
            double max = 0d;
            for (ApexStats.ChartValue value : values) {
                if (value.getValueK() > max) {
                    max = value.getValueK();
                }
                if (value.getValueK() < min) {
                    min = value.getValueK();
                }
            }
            final NiceScale scale = new NiceScale(min, max);
            scale.setMaxTicks(5d);
            final List<DiagramAdapter.ChartItem> value = new ArrayList<>();
            // Positions are the value's distance from the raw min as a fraction of the nice range.
            // For example, if NiceScale widened 0..3.4 to 0..4, a value of 3.4 lands at 0.85.
            final float LIST_SIZE = (float) (scale.getNiceMax() - scale.getNiceMin());
            for (ApexStats.ChartValue chartValue : values) {
                final float position = (float) (((chartValue.getValueK() - min) / LIST_SIZE));
                final String date = formatDate(context, chartValue.date);
                // The label combines the point's name and its raw value, and the date text comes
                // from formatDate.
                value.add(new DiagramAdapter.ChartItem(position, date, chartValue.name + ", " + chartValue.value));
            }
            holder.diagramAdapter.setItems(value);

            // This counts the steps above the nice minimum. For example, 0..4 with spacing 1 gives
            // 4 steps, so the loop below adds 4 gradations after the base one.
            final int ticksCount = (int) ((scale.getNiceMax() - scale.getNiceMin()) / scale.getTickSpacing());
            final List<Gradation> gradations = new ArrayList<>();
            // A non-zero base is placed by the scale and labelled with the rating format. A zero
            // base sits at position 0 with a plain number.
            if (scale.getNiceMin() != 0) {
                gradations.add(new Gradation((float) scale.getValuePosition(scale.getNiceMin()),
                        formatK(context, scale.getNiceMin())));
            } else {
                gradations.add(new Gradation(0f, Utils.formatNumber(scale.getNiceMin())));
            }
            // Each tick adds one spacing to the running value. Its position comes from NiceScale,
            // and its label is formatted through formatK.
            double niceValue = scale.getNiceMin();
            for (int i = 0; i < ticksCount; i++) {
                niceValue += scale.getTickSpacing();
                final float position = (float) scale.getValuePosition(niceValue);
                gradations.add(new Gradation(position, formatK(context, niceValue)));
            }
            // After reversing, the list runs from the nice maximum down to the minimum. The
            // background and the scale view get the same list.
            Collections.reverse(gradations);
            holder.binding.background.setGradations(gradations);
            holder.binding.scaleView.setGradations(gradations);
        } else {
            // INVISIBLE keeps the chart views' space in the layout while the empty layout covers
            // it.
            holder.binding.background.setVisibility(View.INVISIBLE);
            holder.binding.recyclerView.setVisibility(View.INVISIBLE);
            holder.binding.scaleView.setVisibility(View.INVISIBLE);
            holder.binding.emptyLayout.setVisibility(View.VISIBLE);
        }
    }


    private void setupChartButton(TextView button, Drawable normalBackground, ChartProgressItem item, int index, int selectedIndex) {
        // The listener captures the item this holder was bound to. On click it builds a new
        // ChartProgressItem with the same data and the tapped index, stores it, and rebinds only
        // that row.
        button.setOnClickListener(v -> {
            ChartProgressItem newItem = new ChartProgressItem(index, item.data);
            // indexOf uses ApexItem.equals, which for ChartProgressItem compares only class and
            // view type, so it finds the first chart row in the list. It gives -1 once setItems
            // has swapped in a list without a chart row.
            int pos = items.indexOf(item);
            if (pos != -1) {
                items.set(pos, newItem);
                notifyItemChanged(pos);
            }
        });
        // The unselected button gets the background ChartHolder captured from the layout, which
        // undoes the selected drawable on recycled holders.
        if (selectedIndex == index) {
            button.setBackgroundResource(R.drawable.bg_apex_chart_selected);
        } else {
            button.setBackground(normalBackground);
        }
    }

    private void bindSessionsDate(SessionsDateHolder holder, SessionsDateItem item) {
        final Context context = holder.itemView.getContext();
        // The long date format follows the device's locale and date settings.
        final java.text.DateFormat format = android.text.format.DateFormat.getLongDateFormat(context);
        holder.binding.title.setText(format.format(item.date));
    }

    /**
     * Null-safe test. Null, zero and negative counts all count as absent.
     */
    private static boolean isPositive(Integer value) {
        return value != null && value > 0;
    }

    private void bindSession(SessionHolder holder, SessionItem item) {
        final ApexStats.Session session = item.session;
        final ApexStats.Rank rank = session.rank;
        ImageLoader.get().load(session.chracterImage).into(holder.binding.image);
        holder.binding.name.setText(session.chracterName);
        // Kills and damage rows are hidden unless their count is positive. Their texts are set
        // either way.
        holder.binding.killsLayout.setVisibility(isPositive(session.kills) ? View.VISIBLE : View.GONE);
        holder.binding.damageLayout.setVisibility(isPositive(session.damage) ? View.VISIBLE : View.GONE);
        holder.binding.kills.setText(Utils.formatNumber(session.kills));
        holder.binding.damage.setText(Utils.formatNumber(session.damage));
        // With no rank the row is hidden and its pending image load cancelled, so a recycled
        // holder does not receive an older rank icon.
        if (rank != null) {
            holder.binding.rankLayout.setVisibility(View.VISIBLE);
            holder.binding.rankName.setText(rank.name);
            ImageLoader.get().load(rank.image).into(holder.binding.rankIcon);
        } else {
            holder.binding.rankLayout.setVisibility(View.GONE);
            ImageLoader.get().cancel(holder.binding.rankIcon);
        }
    }

    private void bind2Values(TwoValuesHolder holder, TwoValuesItem item) {
        // The device language chosen in preferences picks each stat's localized name.
        final String language = PreferenceUtils.getDeviceLanguage(holder.itemView.getContext());
        bindValue(holder.binding1, item.value1, language, item.singleFullWidth);
        bindValue(holder.binding2, item.value2, language, item.singleFullWidth);
    }

    private void bind3Values(ThreeValuesHolder holder, ThreeValuesItem item) {
        final String language = PreferenceUtils.getDeviceLanguage(holder.itemView.getContext());
        bindValue(holder.views[0], item.value1, language);
        bindValue(holder.views[1], item.value2, language);
        bindValue(holder.views[2], item.value3, language);
    }

    private void bindValue(ItemApexLegendValueBinding binding, ApexStats.Stat value, String language, boolean singleFullWidth) {
        // A missing stat is GONE when singleFullWidth is set and INVISIBLE otherwise. GONE frees
        // the cell's space, while INVISIBLE keeps an empty slot. createCharacterStatsItems passes
        // true, so an odd final stat stands alone.
        binding.getRoot().setVisibility(value != null ? View.VISIBLE : singleFullWidth ? View.GONE : View.INVISIBLE);
        if (value != null) {
            binding.name.setText(value.getLocalizedName(language));
            binding.value.setText(value.displayValue);
        }
    }

    private void bindValue(ViewApexValueBinding binding, ApexStats.Stat value, String language) {
        // In the three-value row a missing stat is always removed with GONE.
        binding.getRoot().setVisibility(value != null ? View.VISIBLE : View.GONE);
        if (value != null) {
            binding.title.setText(value.getLocalizedName(language));
            binding.value.setText(value.displayValue);
        }
    }

    private void bindCharacters(CharactersHolder holder, CharactersItem item) {
        final List<ApexStats.Character> list = item.characters;
        final int position = item.position;
        // position must be a valid index into the character list, since it is read without a range
        // check.
        holder.binding.name.setText(list.get(position).name);
        // The listener from an earlier bind is removed before the picker is reset. The new one is
        // attached only after data and position are set, so only later picker changes reach it.
        holder.binding.pickerView.setIdleListener(null);
        holder.binding.pickerView.setData(list);
        holder.binding.pickerView.moveToPosition(position, false);
        holder.binding.pickerView.setIdleListener(newPosition -> {
            // The chosen index is stored in the item, so a later rebind restores it.
            // CharactersItem.equals ignores position, so this change does not make the row differ
            // in a diff.
            item.setPosition(newPosition);
            ApexStats.Character character = list.get(newPosition);
            holder.binding.name.setText(list.get(newPosition).name);
            replaceCharactedStats(character, item.withDetailedInfo);
        });
    }

    /**
     * Keeps every row up to and including the first CharactersItem and replaces all rows after it
     * with the new character's stats. For example, [header, title, characters, 3-values, weapon]
     * keeps the first three rows. The change goes through setItems so DiffUtil animates it. With
     * no picker row, nothing happens.
     */
    private void replaceCharactedStats(ApexStats.Character character, boolean withDetailedInfo) {
        int start = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof CharactersItem) {
                start = i + 1;
                break;
            }
        }
        if (start != -1) {
            List<ApexItem> newItems = new ArrayList<>(items.subList(0, start));
            newItems.addAll(createCharacterStatsItems(character, withDetailedInfo));
            setItems(newItems);
        }
    }

    public static void addWeaponIfPositive(int title, int image, Integer value, Integer old, List<ApexItem> target) {
        // Zero, negative and null counts add no row.
        if (isPositive(value)) {
            target.add(new WeaponItem(image, title, value, old));
        }
    }

    /**
     * The first three stats fill one ThreeValuesItem, with getByIndex giving null where fewer
     * exist. The rest are paired into full-width TwoValuesItem rows. For example, 8 stats leave 5
     * after the first row. That gives 5 % 2 = 1, so 3 rows: (4th, 5th), (6th, 7th), (8th, null).
     * Weapon rows follow in a fixed order, then abilities and info when detailed info is requested
     * and present.
     */
    public static List<ApexItem> createCharacterStatsItems(ApexStats.Character character, boolean withDetailedInfo) {
        final List<ApexItem> result = new ArrayList<>();
        if (character.allStats != null && character.allStats.size() > 0) {
            // This branch runs only when allStats is non-empty, so value1 is never null.
            // ThreeValuesItem.equals depends on that.
            result.add(new ThreeValuesItem(getByIndex(character.allStats, 0), getByIndex(character.allStats, 1), getByIndex(character.allStats, 2)));
            if (character.allStats.size() > 3) {
                List<ApexStats.Stat> allStats = new ArrayList<>(character.allStats.subList(3, character.allStats.size()));
                final int rows = allStats.size() % 2 == 0
                        ? allStats.size() / 2
                        : allStats.size() / 2 + 1;
                for (int i = 0; i < rows; i++) {
                    ApexStats.Stat value1 = allStats.get(i * 2);
                    ApexStats.Stat value2;
                    // Only the last row of an odd count reaches this branch. Its second cell is
                    // null and is hidden by bindValue.
                    if (i * 2 == allStats.size() - 1) {
                        value2 = null;
                    } else {
                        value2 = allStats.get(i * 2 + 1);
                    }
                    result.add(new TwoValuesItem(value1, value2, true));
                }
            }
        }
        addWeaponIfPositive(R.string.apex_pistol_kills, R.drawable.ic_apex_pistol, character.pistolKills, null, result);
        addWeaponIfPositive(R.string.apex_sniper_kills, R.drawable.ic_apex_sniper, character.sniperKills, null, result);
        addWeaponIfPositive(R.string.apex_shotgun_kills, R.drawable.ic_apex_shotgun, character.shotgunKills, null, result);
        addWeaponIfPositive(R.string.apex_smg_kills, R.drawable.ic_apex_smg, character.smgKills, null, result);
        addWeaponIfPositive(R.string.apex_ar_kills, R.drawable.ic_apex_ar, character.arKills, null, result);
        addWeaponIfPositive(R.string.apex_lmg_kills, R.drawable.ic_apex_lmg, character.lmgKills, null, result);

        if (withDetailedInfo && character.info != null) {
            if (character.info.abilities != null && character.info.abilities.size() > 0) {
                // An abilities row is added only for a non-empty list, but the info row is added
                // whenever info exists.
                result.add(new AbilitiesItem(character.info.abilities));
            }
            result.add(new CharacterInfoItem(character.info));
        }

        return result;
    }

    private static ApexStats.Stat getByIndex(List<ApexStats.Stat> stats, int index) {
        // Returns null for an index past the end, so lists shorter than three stats still build a
        // ThreeValuesItem.
        try {
            return stats.get(index);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    private void bindWeapon(WeaponHolder holder, WeaponItem item) {
        final Context context = holder.itemView.getContext();
        holder.binding.image.setImageResource(item.image);
        // With a previous count, the value shows the signed change and the name shows "Title:
        // total". For example, 40 now against 32 before shows 8 and "Title: 40". Without one, it
        // shows the plain count under the title resource, as every row from
        // createCharacterStatsItems does.
        if (item.old != null) {
            int value = item.count - item.old;
            holder.binding.value.setText(Utils.formatNumber(value, true));
            holder.binding.name.setText(String.format(Locale.getDefault(), "%s: %s", context.getString(item.title), Utils.formatNumber(item.count)));
        } else {
            holder.binding.value.setText(Utils.formatNumber(item.count));
            holder.binding.name.setText(item.title);
        }
    }

    private void bindValues(ViewGroup container, List<ApexStats.Stat> allStats) {
        // Child views are reused across binds. Only the shortfall is inflated, and surplus
        // children are hidden. For example, 4 children and 6 stats inflate 2 more, while 6
        // children and 4 stats hide the last 2. The count never shrinks.
        final int diff = allStats.size() - container.getChildCount();
        final Context context = container.getContext();
        for (int i = 0; i < diff; i++) {
            View view = LayoutInflater
                    .from(context)
                    .inflate(R.layout.view_apex_value, container, false);
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = ViewUtils.dpToPx(context, 8);
            container.addView(view);
        }
        final String deviceLanguage = PreferenceUtils.getDeviceLanguage(context);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (i < allStats.size()) {
                ApexStats.Stat stats = allStats.get(i);
                child.setVisibility(View.VISIBLE);
                ((TextView) child.findViewById(R.id.title))
                        .setText(stats.getLocalizedName(deviceLanguage));
                ((TextView) child.findViewById(R.id.value))
                        .setText(stats.displayValue);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    private void bindLegend(LegendHolder holder, LegendItem item) {
        ApexStats.Character character = item.character;
        // alternativeImage picks character.image, and otherwise imageV2 is used.
        PicassoInstance.get()
                .load(item.alternativeImage ? character.image : character.imageV2)
                .into(holder.binding.image);
        List<ApexStats.Stat> allStats;
        if (item.allStats) {
            allStats = character.allStats;
        } else {
            allStats = character.stats;
        }
        List<ApexStats.Stat> target = new ArrayList<>();
        if (allStats != null) {
            for (ApexStats.Stat stat : allStats) {
                // Stats showing exactly "0" or an empty string are left out. A null displayValue
                // passes both checks and is kept.
                if (!"0".equals(stat.displayValue) && !"".equals(stat.displayValue)) {
                    target.add(stat);
                }
            }
        }
        bindValues(holder.binding.valuesLayout, target);
    }

    private static String formatPt(Context context, Integer pt) {
        return formatPt(context, pt, false);
    }

    private static String formatPt(Context context, Integer pt, boolean showSign) {
        // Null and zero both map to the "not available" string, so no "0 pt" text is shown.
        if (pt == null || pt == 0) {
            return context.getString(R.string.apex_value_not_available);
        }
        String s = context.getString(R.string.apex_pt_count, Utils.formatNumber(pt));
        if (showSign) {
            // Only positive values get a "+". Nothing is added here for negative ones.
            s = (pt > 0 ? "+" : "") + s;
        }
        return s;
    }

    private void bindHeader(HeaderHolder holder, HeaderItem item) {
        final ApexStats stats = item.stats;
        final Context context = holder.itemView.getContext();
        final ApexStats.Rank rank = stats.rank;
        final ApexStats.Rank arenaRank = stats.arenaRank;
        if (rank != null && OtherUtils.nonEmpty(rank.image)) {
            holder.binding.rankIcon.setVisibility(View.VISIBLE);
            PicassoInstance.get()
                    .load(rank.image)
                    .into(holder.binding.rankIcon);
        } else {
            holder.binding.rankIcon.setVisibility(View.GONE);
            PicassoInstance.get().cancelRequest(holder.binding.rankIcon);
        }
        // Without a rank the name shows "--" and the points line is hidden. With one, its points
        // are shown unsigned.
        if (rank != null) {
            holder.binding.rank.setText(rank.name);
            holder.binding.rankValue.setText(formatPt(context, rank.value));
            holder.binding.rankValue.setVisibility(View.VISIBLE);
        } else {
            holder.binding.rank.setText("--");
            holder.binding.rankValue.setVisibility(View.GONE);
        }


        if (arenaRank != null && OtherUtils.nonEmpty(arenaRank.image)) {
            holder.binding.arenaRankIcon.setVisibility(View.VISIBLE);
            PicassoInstance.get()
                    .load(arenaRank.image)
                    .into(holder.binding.arenaRankIcon);
        } else {
            holder.binding.arenaRankIcon.setVisibility(View.GONE);
            PicassoInstance.get().cancelRequest(holder.binding.arenaRankIcon);
        }
        if (arenaRank != null) {
            holder.binding.arenaRank.setText(arenaRank.name);
            holder.binding.arenaRankValue.setText(formatPt(context, arenaRank.value));
            holder.binding.arenaRankValue.setVisibility(View.VISIBLE);
        } else {
            holder.binding.arenaRank.setText("--");
            holder.binding.arenaRankValue.setVisibility(View.GONE);
        }

        holder.binding.username.setText(stats.name);
        PicassoInstance.get().load(stats.avatar)
                .resize(200, 200)
                .transform(new MaskTransformation(holder.itemView.getContext(), R.drawable.rounded_avatar_mask))
                .centerCrop()
                .into(holder.binding.avatar);

        // Kills, damage and level always stay visible, showing "not available" for zero or null.
        // The second counter row below is hidden only when headshots, matches and finishers all
        // lack a positive count.
        holder.binding.kills.value.setText(formatNumberNaIfZero(context, stats.kills));
        holder.binding.damage.value.setText(formatNumberNaIfZero(context, stats.damage));
        holder.binding.level.value.setText(formatNumberNaIfZero(context, stats.level));
        holder.binding.matches.value.setText(formatNumberNaIfZero(context, stats.matchesPlayed));
        holder.binding.headshots.value.setText(formatNumberNaIfZero(context, stats.headshots));
        holder.binding.finishers.value.setText(formatNumberNaIfZero(context, stats.finishers));
        holder.binding.counters2Layout.setVisibility(
                isPositive(stats.headshots) ||
                        isPositive(stats.matchesPlayed) ||
                        isPositive(stats.finishers)
                        ? View.VISIBLE
                        : View.GONE
        );

        GameSystem platform = GameSystem.getFromId(stats.getPreparedPlatform());
        if (platform != null) {
            holder.binding.platformIcon.setImageResource(platform.getIcon32());
        } else {
            holder.binding.platformIcon.setImageDrawable(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The field is swapped before the diff is dispatched, so binds triggered by the dispatched
     * notifications read the new list. The diff runs synchronously on the calling thread with move
     * detection off. equals decides whether two rows are the same row, and deepEquals decides
     * whether a matched row needs a rebind.
     */
    public void setItems(@NonNull List<ApexItem> items) {
        final List<ApexItem> old = this.items;
        this.items = items;
        DiffUtil.calculateDiff(new ListDiffUtilCallback<ApexItem>(old, items) {
            @Override
            public boolean areItemsTheSame(ApexItem oldItem, ApexItem newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(ApexItem oldItem, ApexItem newItem) {
                return oldItem.deepEquals(newItem);
            }
        }, false).dispatchUpdatesTo(this);
    }

    /**
     * Base row model. Its equality compares only class and viewType. Subclasses add their fields.
     * Subclasses that do not override equals, such as SessionItem, SessionsDateItem,
     * ReportHeaderItem and ChartProgressItem, are equal to any other instance of their class, so
     * in setItems they count as unchanged rows.
     */
    public static class ApexItem {

        final int viewType;

        public ApexItem(int viewType) {
            this.viewType = viewType;
        }

        /**
         * By default content equality is plain equals. The diff calls it only for pairs that
         * equals already matched.
         */
        public boolean deepEquals(ApexItem other) {
            return other.equals(this);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ApexItem apexItem = (ApexItem) o;
            return viewType == apexItem.viewType;
        }

        @Override
        public int hashCode() {
            return Objects.hash(viewType);
        }
    }

    public static class HeaderItem extends ApexItem {
        /**
         * stats must be non-null, since equals calls stats.equals without a check.
         */
        final ApexStats stats;

        public HeaderItem(ApexStats stats) {
            super(VTYPE_HEADER);
            this.stats = stats;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) {
                return false;
            }
            HeaderItem that = (HeaderItem) o;
            return stats.equals(that.stats);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), stats);
        }
    }

    /**
     * No equals override, so any two report headers match in setItems and the row is not rebound
     * when only the report changes.
     */
    public static final class ReportHeaderItem extends ApexItem {
        final ApexReport report;

        public ReportHeaderItem(ApexReport report) {
            super(VTYPE_REPORT_HEADER);
            this.report = report;
        }
    }

    public static final class ReportNotFoundItem extends ApexItem {
        public ReportNotFoundItem() {
            super(VTYPE_REPORT_NOT_FOUND);
        }
    }

    /**
     * equals and hashCode use only the character. A change of allStats or alternativeImage alone
     * is not seen by setItems as a changed row.
     */
    public static class LegendItem extends ApexItem {
        final ApexStats.Character character;
        final boolean allStats;
        final boolean alternativeImage;

        public LegendItem(ApexStats.Character character, boolean allStats, boolean alternativeImage) {
            super(VTYPE_LEGEND);
            this.character = character;
            this.allStats = allStats;
            this.alternativeImage = alternativeImage;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) {
                return false;
            }
            LegendItem that = (LegendItem) o;
            return character.equals(that.character);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), character);
        }
    }

    static final class HeaderHolder extends RecyclerView.ViewHolder {

        final ItemApexHeaderBinding binding;

        HeaderHolder(ItemApexHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The six counter titles are fixed, so they are set once per holder and not on every
            // bind.
            binding.level.title.setText(R.string.apex_level);
            binding.kills.title.setText(R.string.apex_kills);
            binding.damage.title.setText(R.string.apex_damage);
            binding.matches.title.setText(R.string.apex_matches);
            binding.headshots.title.setText(R.string.apex_headshots);
            binding.finishers.title.setText(R.string.apex_finishers);
        }
    }

    private static final class ReportHeaderHolder extends RecyclerView.ViewHolder {

        final ItemApexReportHeaderBinding binding;

        ReportHeaderHolder(ItemApexReportHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        // Lays the value views out in rows of three equally wide cells.
        List<ViewApexValueBinding> prepareValues(int size) {
            // Each call discards all rows from the previous bind. Row i / 3 holds cell i. For
            // example, size 5 builds row 0 with cells 0 to 2 and row 1 with cells 3 and 4.
            binding.valuesLayout.removeAllViews();
            final Context context = binding.getRoot().getContext();
            final LayoutInflater inflater = LayoutInflater.from(context);
            final List<ViewApexValueBinding> result = new ArrayList<>(size);
            final int margin = ViewUtils.dpToPx(context, 4);
            for (int i = 0; i < size; i++) {
                final int row = i / 3;
                final LinearLayout rowLayout;
                // Rows are created in order, so fewer than row + 1 children means this row does
                // not exist yet.
                if (binding.valuesLayout.getChildCount() < row + 1) {
                    rowLayout = new LinearLayout(context);
                    // With the weight sum fixed at 3 and each cell weighted 1 at width 0, a short
                    // last row keeps its cells one third wide instead of stretching them.
                    rowLayout.setWeightSum(3f);
                    binding.valuesLayout.addView(rowLayout,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    rowLayout = (LinearLayout) binding.valuesLayout.getChildAt(row);
                }
                final ViewApexValueBinding valueBinding = ViewApexValueBinding.inflate(inflater, rowLayout, false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                layoutParams.setMargins(margin, margin, margin, margin);
                rowLayout.addView(valueBinding.getRoot(), layoutParams);
                result.add(valueBinding);
            }
            return result;
        }
    }

    private static final class ReportNotFoundHolder extends RecyclerView.ViewHolder {

        public ReportNotFoundHolder(ItemApexReportNotFoundBinding binding) {
            super(binding.getRoot());
        }
    }

    static final class LegendHolder extends RecyclerView.ViewHolder {

        final ItemApexLegendBinding binding;

        LegendHolder(ItemApexLegendBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class TitleSubtitleItem extends ApexItem {
        /**
         * title is a string resource id, while subtitle is plain text.
         */
        final int title;
        final String subtitle;

        public TitleSubtitleItem(int title, String subtitle) {
            super(VTYPE_TITLE_SUBTITLE);
            this.title = title;
            this.subtitle = subtitle;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) {
                return false;
            }
            TitleSubtitleItem that = (TitleSubtitleItem) o;
            return title == that.title &&
                    Objects.equals(subtitle, that.subtitle);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), title, subtitle);
        }
    }

    static final class TitleSubtitleHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView subtitle;

        TitleSubtitleHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
        }
    }

    public static class WeaponItem extends ApexItem {
        /**
         * image and title are resource ids. old is null when the row shows a plain count.
         */
        final int image;
        final int title;
        final int count;
        final Integer old;

        public WeaponItem(int image, int title, int count) {
            this(image, title, count, null);
        }

        public WeaponItem(int image, int title, int count, Integer old) {
            super(VTYPE_WEAPON);
            this.image = image;
            this.title = title;
            this.count = count;
            this.old = old;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) {
                return false;
            }
            WeaponItem that = (WeaponItem) o;
            // old takes no part in equals or hashCode, so rows that differ only in their previous
            // count match as unchanged.
            return image == that.image &&
                    title == that.title &&
                    count == that.count;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), image, title, count);
        }
    }

    static final class WeaponHolder extends RecyclerView.ViewHolder {

        final ItemApexWeaponBinding binding;

        WeaponHolder(ItemApexWeaponBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class TitleItem extends ApexItem {
        final String title;

        public TitleItem(String title) {
            super(VTYPE_TITLE);
            this.title = title;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) {
                return false;
            }
            TitleItem titleItem = (TitleItem) o;
            return title.equals(titleItem.title);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), title);
        }
    }

    private static final class TitleHolder extends RecyclerView.ViewHolder {

        final TextView title;

        TitleHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }

    /**
     * Holds the whole character list for the picker and the selected index. position is mutable
     * and left out of equals and hashCode, so picking another character does not change this row's
     * identity in a diff.
     */
    public static final class CharactersItem extends ApexItem {

        final boolean withDetailedInfo;
        final List<ApexStats.Character> characters;
        int position = 0;

        public CharactersItem(boolean withDetailedInfo, List<ApexStats.Character> characters, int position) {
            super(VTYPE_CHARACTERS);
            this.withDetailedInfo = withDetailedInfo;
            this.characters = characters;
            // -1 selects the first active character. If none is active, the field keeps its
            // initial 0.
            if (position == -1) {
                for (int i = 0; i < characters.size(); i++) {
                    if (characters.get(i).active) {
                        this.position = i;
                        break;
                    }
                }
            } else {
                this.position = position;
            }
        }

        void setPosition(int position) {
            this.position = position;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) {
                return false;
            }
            CharactersItem that = (CharactersItem) o;
            return withDetailedInfo == that.withDetailedInfo && characters.equals(that.characters);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), withDetailedInfo, characters);
        }
    }

    private static final class CharactersHolder extends RecyclerView.ViewHolder {

        final ItemApexCharactersBinding binding;

        CharactersHolder(ItemApexCharactersBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * value1 must be non-null because equals dereferences it. value2 and value3 may be null.
     */
    public static final class ThreeValuesItem extends ApexItem {

        private final ApexStats.Stat value1;
        private final ApexStats.Stat value2;
        private final ApexStats.Stat value3;

        public ThreeValuesItem(ApexStats.Stat value1, ApexStats.Stat value2, ApexStats.Stat value3) {
            super(VTYPE_3_VALUES);
            this.value1 = value1;
            this.value2 = value2;
            this.value3 = value3;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) {
                return false;
            }
            ThreeValuesItem that = (ThreeValuesItem) o;
            // value1 is dereferenced directly, while the other two go through the null-safe
            // Objects.equals.
            return value1.equals(that.value1) &&
                    Objects.equals(value2, that.value2) &&
                    Objects.equals(value3, that.value3);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), value1, value2, value3);
        }
    }

    private static final class ThreeValuesHolder extends RecyclerView.ViewHolder {

        final ViewApexValueBinding[] views;

        private ThreeValuesHolder(ItemApex3ValuesBinding binding) {
            super(binding.getRoot());
            views = new ViewApexValueBinding[]{
                    binding.value1,
                    binding.value2,
                    binding.value3
            };
        }
    }

    /**
     * value1 must be non-null because equals dereferences it. value2 is null for a lone final
     * stat.
     */
    public static final class TwoValuesItem extends ApexItem {

        final ApexStats.Stat value1;
        final ApexStats.Stat value2;
        final boolean singleFullWidth;

        public TwoValuesItem(ApexStats.Stat value1, ApexStats.Stat value2, boolean singleFullWidth) {
            super(VTYPE_2_VALUES);
            this.value1 = value1;
            this.value2 = value2;
            this.singleFullWidth = singleFullWidth;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) {
                return false;
            }
            TwoValuesItem that = (TwoValuesItem) o;
            return singleFullWidth == that.singleFullWidth &&
                    value1.equals(that.value1) &&
                    Objects.equals(value2, that.value2);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), value1, value2, singleFullWidth);
        }
    }

    private static final class TwoValuesHolder extends RecyclerView.ViewHolder {

        final ItemApexLegendValueBinding binding1;
        final ItemApexLegendValueBinding binding2;

        private TwoValuesHolder(ItemApex2ValuesBinding binding) {
            super(binding.getRoot());
            binding1 = binding.layout1;
            binding2 = binding.layout2;
        }
    }

    /**
     * Relies on ApexItem's equality, so any two session rows match in a diff.
     */
    public static final class SessionItem extends ApexItem {

        final ApexStats.Session session;

        public SessionItem(ApexStats.Session session) {
            super(VTYPE_SESSION);
            this.session = session;
        }
    }

    private static final class SessionHolder extends RecyclerView.ViewHolder {

        final ItemApexSessionBinding binding;

        SessionHolder(ItemApexSessionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Relies on ApexItem's equality, so any two date headers match in a diff.
     */
    public static final class SessionsDateItem extends ApexItem {

        final Date date;

        public SessionsDateItem(Date date) {
            super(VTYPE_SESSIONS_DATE);
            this.date = date;
        }
    }

    private static final class SessionsDateHolder extends RecyclerView.ViewHolder {

        final ItemApexSessionsDateBinding binding;

        private SessionsDateHolder(ItemApexSessionsDateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * data holds one value list per chart tab. setupChartButton uses index 0 for battle royale and
     * 1 for arenas, so selectedIndex must be a valid index into data.
     */
    public static final class ChartProgressItem extends ApexItem {

        final List<List<ApexStats.ChartValue>> data;
        final int selectedIndex;

        public ChartProgressItem(int selectedIndex, List<List<ApexStats.ChartValue>> data) {
            super(VTYPE_CHART);
            this.data = data;
            this.selectedIndex = selectedIndex;
        }

        public List<ApexStats.ChartValue> getData() {
            return data.get(selectedIndex);
        }

        @Override
        public boolean deepEquals(ApexItem other) {
            // The cast assumes other is a chart item, which setItems guarantees because it calls
            // deepEquals only after equals matched the class. Only the selected tab counts as
            // content, so a new list of data under the same tab is not rebound.
            return ((ChartProgressItem) other).selectedIndex == selectedIndex;
        }
    }

    private static final class ChartHolder extends RecyclerView.ViewHolder {

        /**
         * Each chart row owns its own inner adapter and the two original button backgrounds.
         */
        final ItemApexChartBinding binding;
        final DiagramAdapter diagramAdapter;
        final Drawable battleRoyaleBackground;
        final Drawable arenasBackground;

        private ChartHolder(ItemApexChartBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Starts empty. bindChart replaces the items on every bind.
            diagramAdapter = new DiagramAdapter(new ArrayList<>(0), true);
            // The layout manager's third argument is reverseLayout, so the first item sits at the
            // end edge. With the newest-first order from prepareChartData, the newest point
            // appears at that edge.
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, true));
            binding.recyclerView.setAdapter(diagramAdapter);

            // Captured before any bind restyles the buttons, so setupChartButton can restore the
            // layout's own background.
            battleRoyaleBackground = binding.battleRoyale.getBackground();
            arenasBackground = binding.arenas.getBackground();
        }
    }

    @SuppressWarnings("EqualsReplaceableByObjectsCall")
    public static class AbilitiesItem extends ApexItem {
        /**
         * The whole ability list is compared with List.equals, so the diff depends on Ability's
         * equals.
         */
        final List<ApexStats.Ability> abilities;

        public AbilitiesItem(List<ApexStats.Ability> abilities) {
            super(VTYPE_ABILITIES);
            this.abilities = abilities;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) {
                return false;
            }
            AbilitiesItem that = (AbilitiesItem) o;
            return abilities.equals(that.abilities);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), abilities);
        }
    }

    private static final class AbilitiesHolder extends RecyclerView.ViewHolder {

        final ItemApexAbilitiesBinding binding;

        AbilitiesHolder(ItemApexAbilitiesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static final class CharacterInfoItem extends ApexItem {

        /**
         * equals and hashCode read six text fields of info directly, so info must be non-null on
         * both sides.
         */
        final ApexStats.CharacterInfo info;

        public CharacterInfoItem(ApexStats.CharacterInfo info) {
            super(VTYPE_CHARACTER_INFO);
            this.info = info;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) {
                return false;
            }
            CharacterInfoItem that = (CharacterInfoItem) o;
            return Objects.equals(info.info, that.info.info) &&
                    Objects.equals(info.desc, that.info.desc) &&
                    Objects.equals(info.realName, that.info.realName) &&
                    Objects.equals(info.age, that.info.age) &&
                    Objects.equals(info.homeType, that.info.homeType) &&
                    Objects.equals(info.homeName, that.info.homeName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(),
                    info.info, info.desc, info.realName, info.age, info.homeType, info.homeName);
        }
    }

    private static final class CharacterInfoHolder extends RecyclerView.ViewHolder {

        final ItemApexCharacterInfoBinding binding;

        /**
         * The real name and age titles are set once here because they are fixed. bindCharacterInfo
         * fills only the values.
         */
        CharacterInfoHolder(ItemApexCharacterInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.realName.name.setText(R.string.apex_real_name_title);
            binding.realAge.name.setText(R.string.apex_real_age_title);
        }
    }

    /**
     * One changed counter in the report header. value is unboxed from the actual Integer when it
     * is created. old is always non-null when built by addIfNonZero.
     */
    private static final class AvailableValueItem {
        final int title;
        final int value;
        final Integer old;

        private AvailableValueItem(int title, int value, Integer old) {
            this.title = title;
            this.value = value;
            this.old = old;
        }
    }
}
