/*
 * Renders Fortnite mode cards in a RecyclerView, one card per item. Each card shows either a plain
 * snapshot of a mode's stats or a comparison of an old and a current snapshot. onBindViewHolder
 * picks the binder by item type, and both binders first style the card through ModeStyle, then
 * fill the same set of stat views from the layout binding. Report cards send every numeric stat
 * through bindDiff, which shows the change and the old → new pair, while plain cards show the raw
 * values. The two placement rows change meaning per mode and are hidden for ltm.
 */
package com.evnonia.plink.screens.stata.fortnite;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Duration;
import com.evnonia.plink.databinding.ItemFortniteModeBinding;
import com.evnonia.plink.screens.stata.Utils;

import java.util.List;
import java.util.Objects;

public class ModesAdapter extends RecyclerView.Adapter<ModesAdapter.ModeHolder> {

    /**
     * The list is held by reference, not copied, and is read on every bind and count, so a caller
     * that changes it should call setItems to redraw.
     */
    private List<Item> items;

    public ModesAdapter(List<Item> items) {
        this.items = items;
    }

    /**
     * Swaps in a new list and redraws every row, since the adapter keeps no per-item change
     * information.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ModeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ModeHolder(ItemFortniteModeBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ModeHolder holder, int position) {
        // Item types other than the two checked below bind nothing and leave whatever the recycled
        // holder last showed.
        Item item = items.get(position);
        if (item instanceof SimpleModeItem) {
            bindSimpleMode(holder, (SimpleModeItem) item);
        }

        if (item instanceof ModeReportItem) {
            bindModeReport(holder, (ModeReportItem) item);
        }
    }

    /**
     * Applies the mode's colours, title and leading icon to the card. forMode throws for a Mode
     * with no matching style, so every Mode shown here needs a ModeStyle constant.
     */
    private void bindCardUi(ModeHolder holder, Mode mode) {
        ModeStyle style = ModeStyle.forMode(mode);
        holder.binding.contentLayout.setBackgroundColor(style.colorBackground);
        holder.binding.cardView.setStrokeColor(style.colorBorder);
        holder.binding.headerLayout.setBackgroundColor(style.colorHeader);
        holder.binding.thunder.setBackgroundTintList(ColorStateList.valueOf(style.colorThunder));
        holder.binding.modeName.setText(style.title);
        holder.binding.modeName.setCompoundDrawablesRelativeWithIntrinsicBounds(style.icon, 0, 0, 0);
    }

    /**
     * Shows one stat as a comparison. With no change, the value view shows the current number in
     * white and the diff view shows the no-change text. Otherwise the diff view shows "old → new"
     * and the value view shows the change, with colour and icon chosen by its sign. Example: old
     * 10 and actual 12 give a change of 2, the diff "10 → 12" and the up icon; old 12 and actual
     * 10 give −2 and the down icon. percent switches both texts to percentage formatting.
     */
    private static void bindDiff(Context context, TextView value, TextView diff, Number old, Number actual, boolean percent) {
        diff.setVisibility(View.VISIBLE);
        // The change is computed as a double so Integer and Double stats share one path; it
        // decides the colour and the icon.
        double change = actual.doubleValue() - old.doubleValue();
        // Objects.equals compares the boxed numbers, so they count as equal only when both the
        // numeric class and the value match.
        if (Objects.equals(old, actual)) {
            value.setText(percent ? Utils.formatPercents(context, actual) : Utils.formatNumber(actual));
            value.setTextColor(Color.WHITE);
            value.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            diff.setText(R.string.stats_report_value_no_change);
        } else {
            // The escapes are a space, a rightwards arrow and a space.
            diff.setText(String.format("%s\u0020\u2192\u0020%s",
                    percent ? Utils.formatPercents(context, old) : Utils.formatNumber(old),
                    percent ? Utils.formatPercents(context, actual) : Utils.formatNumber(actual)));
            // Any change that is not positive takes the second colour and the down icon.
            value.setTextColor(change > 0 ? 0xFF92D375 : 0xFFE0153E);
            value.setText(percent ? Utils.formatPercents(context, change, true) : Utils.formatNumber(change, true));
            value.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, change > 0
                    ? R.drawable.ic_report_up_bold
                    : R.drawable.ic_report_down_bold, 0);
        }
    }

    /**
     * Fills a card with the difference between two snapshots of one mode. The four main stats go
     * through bindDiff, average match time comes from the current snapshot only, and playtime and
     * match count are shown as differences.
     */
    public void bindModeReport(ModeHolder holder, ModeReportItem item) {
        Context context = holder.itemView.getContext();
        bindCardUi(holder, item.mode);

        FortniteStats.Stats actual = item.actual;
        FortniteStats.Stats old = item.old;
        bindDiff(context, holder.binding.kills, holder.binding.killsDiff, old.kills, actual.kills, false);
        bindDiff(context, holder.binding.wins, holder.binding.winsDiff, old.wins, actual.wins, false);
        bindDiff(context, holder.binding.kd, holder.binding.kdDiff, old.killDeathRatio, actual.killDeathRatio, false);
        bindDiff(context, holder.binding.winrate, holder.binding.winrateDiff, old.winPercentage, actual.winPercentage, true);
        holder.binding.avgMatchTime.setText(actual.avgMatchTime);

        // Minutes added since the old snapshot: 120 then 185 gives 65, shown as a duration with a
        // leading plus. Zero or a negative result shows a dash.
        int played = actual.minutesPlayed - old.minutesPlayed;
        if (played > 0) {
            holder.binding.playtime.setText(String.format("+%s", Duration.fromHoursMinutes(0, played).formatHoursMins(context)));
        } else {
            holder.binding.playtime.setText("-");
        }

        // Both rows are reset because a recycled holder may have been an ltm card with these rows
        // hidden.
        holder.binding.top1Layout.setVisibility(View.VISIBLE);
        holder.binding.top2Layout.setVisibility(View.VISIBLE);
        // Each mode shows its two placement thresholds: solo top 10 and 25, duos top 5 and 12,
        // trios and squads top 3 and 6.
        switch (item.mode) {
            case solo:
                holder.binding.top1Title.setText(R.string.fortnite_top10);
                bindDiff(context, holder.binding.top1Value, holder.binding.top1Diff, old.top10, actual.top10, false);

                holder.binding.top2Title.setText(R.string.fortnite_top25);
                bindDiff(context, holder.binding.top2Value, holder.binding.top2Diff, old.top25, actual.top25, false);
                break;
            case duos:
                holder.binding.top1Title.setText(R.string.fortnite_top5);
                bindDiff(context, holder.binding.top1Value, holder.binding.top1Diff, old.top5, actual.top5, false);

                holder.binding.top2Title.setText(R.string.fortnite_top12);
                bindDiff(context, holder.binding.top2Value, holder.binding.top2Diff, old.top12, actual.top12, false);
                break;
            case trios:
            case squads:
                holder.binding.top1Title.setText(R.string.fortnite_top3);
                bindDiff(context, holder.binding.top1Value, holder.binding.top1Diff, old.top3, actual.top3, false);

                holder.binding.top2Title.setText(R.string.fortnite_top6);
                bindDiff(context, holder.binding.top2Value, holder.binding.top2Diff, old.top6, actual.top6, false);
                break;
            case ltm:
                // INVISIBLE rather than GONE, so the rows still take their space in the card.
                holder.binding.top1Layout.setVisibility(View.INVISIBLE);
                holder.binding.top2Layout.setVisibility(View.INVISIBLE);
                // Leaves the switch so the match count below is still set for ltm cards.
                break;
        }
        // Matches played between the snapshots, e.g. 40 now and 33 before gives 7; the same number
        // also picks the plural form.
        int matches = actual.matches - old.matches;
        holder.binding.matches.setText(context.getResources()
                .getQuantityString(R.plurals.matches_count, matches, matches));
    }

    /**
     * Fills a card straight from one snapshot, with the same mode-specific placement rows as
     * bindModeReport but without diffs.
     */
    public void bindSimpleMode(ModeHolder holder, SimpleModeItem item) {
        Context context = holder.itemView.getContext();
        bindCardUi(holder, item.mode);

        FortniteStats.Stats stats = item.stats;
        holder.binding.kills.setText(Utils.formatNumber(stats.kills));
        holder.binding.wins.setText(Utils.formatNumber(stats.wins));
        holder.binding.kd.setText(Utils.formatNumber(stats.killDeathRatio));
        holder.binding.winrate.setText(Utils.formatPercents(context, stats.winPercentage));
        holder.binding.avgMatchTime.setText(stats.avgMatchTime);

        // Zero or negative minutes shows a dash instead of a duration.
        if (stats.minutesPlayed > 0) {
            holder.binding.playtime.setText(Duration.fromHoursMinutes(0, stats.minutesPlayed).formatHoursMins(context));
        } else {
            holder.binding.playtime.setText("-");
        }

        // Both rows are reset for recycled holders that last showed an ltm card.
        holder.binding.top1Layout.setVisibility(View.VISIBLE);
        holder.binding.top2Layout.setVisibility(View.VISIBLE);

        switch (item.mode) {
            case solo:
                holder.binding.top1Title.setText(R.string.fortnite_top10);
                holder.binding.top1Value.setText(Utils.formatNumber(stats.top10));

                holder.binding.top2Title.setText(R.string.fortnite_top25);
                holder.binding.top2Value.setText(Utils.formatNumber(stats.top25));
                break;
            case duos:
                holder.binding.top1Title.setText(R.string.fortnite_top5);
                holder.binding.top1Value.setText(Utils.formatNumber(stats.top5));

                holder.binding.top2Title.setText(R.string.fortnite_top12);
                holder.binding.top2Value.setText(Utils.formatNumber(stats.top12));
                break;
            case trios:
            case squads:
                holder.binding.top1Title.setText(R.string.fortnite_top3);
                holder.binding.top1Value.setText(Utils.formatNumber(stats.top3));

                holder.binding.top2Title.setText(R.string.fortnite_top6);
                holder.binding.top2Value.setText(Utils.formatNumber(stats.top6));
                break;
            case ltm:
                holder.binding.top1Layout.setVisibility(View.INVISIBLE);
                holder.binding.top2Layout.setVisibility(View.INVISIBLE);
                break;
        }
        // The count is passed twice: once to choose the plural form and once as the format
        // argument.
        holder.binding.matches.setText(context.getResources()
                .getQuantityString(R.plurals.matches_count, stats.matches, stats.matches));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the binding created in onCreateViewHolder; the binding's root becomes the item view.
     */
    static final class ModeHolder extends RecyclerView.ViewHolder {

        final ItemFortniteModeBinding binding;

        ModeHolder(@NonNull ItemFortniteModeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Card data for one mode's current stats.
     */
    public static final class SimpleModeItem implements Item {

        final FortniteStats.Stats stats;
        final Mode mode;

        public SimpleModeItem(FortniteStats.Stats stats, Mode mode) {
            this.stats = stats;
            this.mode = mode;
        }
    }

    /**
     * Card data comparing two snapshots of one mode: actual is the newer one and old the earlier
     * one.
     */
    public static final class ModeReportItem implements Item {
        final FortniteStats.Stats actual;
        final FortniteStats.Stats old;
        final Mode mode;

        public ModeReportItem(FortniteStats.Stats actual, FortniteStats.Stats old, Mode mode) {
            this.actual = actual;
            this.old = old;
            this.mode = mode;
        }
    }


    /**
     * Marker type for adapter rows; onBindViewHolder handles only the two implementations above.
     */
    public interface Item {
    }

    /**
     * Per-mode look of a card. Constructor arguments are, in order: icon, title, border, header,
     * thunder tint and background.
     */
    public enum ModeStyle {

        solo(R.drawable.ic_fortnite_mode_solo, R.string.fortnite_mode_solo, 0xFF7936E6, 0xFF7936E6, 0xFF6421D1, 0xFF201E2C),
        duos(R.drawable.ic_fortnite_mode_duo, R.string.fortnite_mode_duos, 0xFF39C440, 0xFF39C440, 0xFF17981E, 0xFF121F12),
        trios(R.drawable.ic_fortnite_mode_trio, R.string.fortnite_mode_trios, 0xFFD69619, 0xFFD69619, 0xFFA46F09, 0xFF201C13),
        squads(R.drawable.ic_fortnite_mode_squad, R.string.fortnite_mode_squads, 0xFF2CBAC3, 0xFF2CBAC3, 0xFF1D8A91, 0xFF132021),
        ltm(R.drawable.ic_fortnite_mode_ltm, R.string.fortnite_mode_ltm, 0xFFE645A6, 0xFFE645A6, 0xFFBD2580, 0xFF24141E);

        final @DrawableRes
        int icon;
        final @StringRes
        int title;
        final @ColorInt
        int colorBorder;
        final @ColorInt
        int colorHeader;
        final @ColorInt
        int colorThunder;
        final @ColorInt
        int colorBackground;

        /**
         * Maps each Mode to the style constant of the same name; any other Mode value throws
         * IllegalArgumentException.
         */
        public static ModeStyle forMode(Mode mode) {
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
                    throw new IllegalArgumentException("Unsupported mode: " + mode);
            }
        }

        ModeStyle(int icon, int title, int colorBorder, int colorHeader, int colorThunder, int colorBackground) {
            this.icon = icon;
            this.title = title;
            this.colorBorder = colorBorder;
            this.colorHeader = colorHeader;
            this.colorThunder = colorThunder;
            this.colorBackground = colorBackground;
        }
    }

}
