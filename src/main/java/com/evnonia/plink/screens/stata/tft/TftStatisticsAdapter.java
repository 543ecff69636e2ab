/*
 * Renders a statistics screen as a RecyclerView list built from four kinds of Item: a profile
 * header with league data, a strip of recent match placements, detailed match cards, and a points
 * chart. The Item's runtime class picks a view-type constant, and both holder creation and binding
 * branch on that same constant, so each holder cast matches its item. Match cards reuse their unit
 * and trait child views across binds by adding children only when more are needed and hiding
 * extras. The chart maps raw points onto a NiceScale range before handing fractions and tick
 * labels to its two views.
 */
package com.evnonia.plink.screens.stata.tft;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ItemTftChartBinding;
import com.evnonia.plink.databinding.ItemTftHeaderBinding;
import com.evnonia.plink.databinding.ItemTftMatchBigBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.tft.chart.Gradation;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.CircleText;
import com.evnonia.plink.wigets.FlowLayout;
import com.evnonia.plink.wigets.NiceScale;
import com.evnonia.plink.wigets.RoundTransformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TftStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constant values only need to be distinct; they link getItemViewType to the switches in
     * onCreateViewHolder and onBindViewHolder, so a new item kind needs a constant, a holder, a
     * case in both switches and an instanceof check.
     */
    private static final int VTYPE_HEADER = 1;
    private static final int VTYPE_MATCHES = 2;
    private static final int VTYPE_MATCH = 3;
    private static final int VTYPE_CHART = 4;

    /**
     * The adapter stores the caller's list reference, so later changes to that list show up only
     * after a notify call such as the one in setItems.
     */
    private List<Item> items;

    public TftStatisticsAdapter(List<Item> items) {
        this.items = items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
        // No diff is computed, so every visible row is rebound after a replacement.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_HEADER:
                return new HeaderHolder(ItemTftHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_MATCHES:
                return new MatchesHolder(inflater.inflate(R.layout.item_tft_matches, parent, false));
            case VTYPE_MATCH:
                return new MatchHolder(ItemTftMatchBigBinding.inflate(inflater, parent, false));
            case VTYPE_CHART:
                return new ChartHolder(ItemTftChartBinding.inflate(inflater, parent, false));

        }
        // getItemViewType only ever returns the four constants or throws, so this line is reached
        // only when a view type comes from somewhere other than that method.
        throw new IllegalStateException();
    }

    private int getItemViewType(Item item) {
        if (item instanceof HeaderItem) return VTYPE_HEADER;
        if (item instanceof MatchesItem) return VTYPE_MATCHES;
        if (item instanceof MatchItem) return VTYPE_MATCH;
        if (item instanceof ChartItem) return VTYPE_CHART;
        // Any Item subtype not listed here fails at layout time rather than being silently
        // skipped.
        throw new IllegalStateException();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(items.get(position));
    }

    static final class HeaderHolder extends RecyclerView.ViewHolder {
        final ItemTftHeaderBinding binding;

        HeaderHolder(ItemTftHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * This holder inflates its layout directly and looks up the FlowLayout by id instead of using
     * a generated binding.
     */
    static final class MatchesHolder extends RecyclerView.ViewHolder {
        final FlowLayout flowLayout;

        MatchesHolder(@NonNull View itemView) {
            super(itemView);
            flowLayout = itemView.findViewById(R.id.flowLayout);
        }
    }

    static final class MatchHolder extends RecyclerView.ViewHolder {
        final ItemTftMatchBigBinding binding;

        MatchHolder(ItemTftMatchBigBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class ChartHolder extends RecyclerView.ViewHolder {
        final ItemTftChartBinding binding;

        ChartHolder(ItemTftChartBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private void bindHeader(HeaderHolder holder, HeaderItem item) {
        Context context = holder.itemView.getContext();

        // When the avatar string is empty no load is started and the avatar view is not touched.
        if (OtherUtils.nonEmpty(item.getAvatar())) {
            PicassoInstance.get()
                    .load(item.getAvatar())
                    .transform(new RoundTransformation())
                    .into(holder.binding.avatar);
        }
        holder.binding.username.setText(item.getUsername());

        TftStatistics.League league = item.getLeague();

        // Visibility is set in both branches so that a recycled header holder always matches the
        // current item's league state.
        if (league != null) {
            holder.binding.rankMatches.setText(context.getString(R.string.tft_rank_matches, league.getMatches()));
            holder.binding.leagueLayout.setVisibility(View.VISIBLE);
            holder.binding.birdImage.setVisibility(View.VISIBLE);

            PicassoInstance.get()
                    .load(league.getImage())
                    .into(holder.binding.leagueImage);

            holder.binding.leagueTierPoints.setText(new SpannableBuilder()
                    .append(league.getTier() + " " + league.getRank(), new StyleSpan(Typeface.BOLD))
                    .append(" ")
                    .append(context.getString(R.string.tft_league_points, league.getPoints()))
                    .create());

            // The winrate is formatted first and then wrapped in the percentage string resource,
            // so the bold part includes the percent sign.
            holder.binding.winrate.setText(buildSpannable(context.getString(R.string.formatted_percentage_string, Utils.formatNumber(league.getWinrate())), context.getString(R.string.tft_winrate)));
            holder.binding.wins.setText(buildSpannable(Utils.formatNumber(league.getWins()), context.getString(R.string.tft_wins)));
            holder.binding.losses.setText(buildSpannable(Utils.formatNumber(league.getLosses()), context.getString(R.string.tft_losses)));

        } else {
            holder.binding.leagueLayout.setVisibility(View.GONE);
            holder.binding.birdImage.setVisibility(View.GONE);

        }
    }

    /**
     * The value becomes bold, then a space follows, and the label is drawn at 80% size in a fixed
     * gray; appendAll applies both spans to the same label text.
     */
    private static Spannable buildSpannable(String arg, String text) {
        return new SpannableBuilder().append(arg, new StyleSpan(Typeface.BOLD))
                .append(" ")
                .appendAll(text, new RelativeSizeSpan(0.8f), new ForegroundColorSpan(Color.parseColor("#908c7f")))
                .create();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        // Binding branches on the item's own type rather than the holder's, and the casts hold
        // because getItemViewType(int) gave RecyclerView that same type when it created the
        // holder.
        switch (getItemViewType(item)) {
            case VTYPE_HEADER:
                bindHeader((HeaderHolder) holder, (HeaderItem) item);
                break;
            case VTYPE_MATCHES:
                bindMatches((MatchesHolder) holder, (MatchesItem) item);
                break;
            case VTYPE_MATCH:
                bindBigMatch((MatchHolder) holder, (MatchItem) item);
                break;
            case VTYPE_CHART:
                bindChart((ChartHolder) holder, (ChartItem) item);
                break;
        }
    }

    private void bindChart(ChartHolder holder, ChartItem item) {
        holder.binding.tier.setText(item.getTier());

        PicassoInstance.get()
                .load(item.getAvatar())
                .into(holder.binding.avatar);

        // Both bounds start at zero, so the scale always includes zero: points 40, 75 and 120 give
        // min 0 and max 120, and only negative points move min below zero.
        double minValue = 0;
        double maxValue = 0;
        for (TftStatistics.Points points : item.getData()) {
            if (points.getPoints() > maxValue) {
                maxValue = points.getPoints();
            }
            if (points.getPoints() < minValue) {
                minValue = points.getPoints();
            }
        }
        NiceScale ns = new NiceScale(minValue, maxValue);
        ns.setMaxTicks(5);

        // The fully qualified name is needed because the adapter's own ChartItem type has the same
        // simple name.
        List<com.evnonia.plink.screens.stata.tft.chart.ChartItem> chartItems = new ArrayList<>();
        // For example, if the scale reports a nice minimum of 0 and a nice maximum of 150, delta
        // is 150 and a 75-point entry becomes 0.5.
        float delta = (float) (ns.getNiceMax() - ns.getNiceMin());
        for (TftStatistics.Points points : item.getData()) {
            // Points are shifted by the nice minimum and divided by the nice range, so the chart
            // view receives fractions of that range.
            float val = (float) ((points.getPoints() - ns.getNiceMin()) / delta);
            chartItems.add(new com.evnonia.plink.screens.stata.tft.chart.ChartItem(points.getDate(), val));
        }

        holder.binding.chartInternalView.setItems(chartItems);

        // This counts whole tick intervals, and the int cast truncates any fraction; a 0 to 150
        // range with spacing 50 gives 3 intervals and thus four gradations: 0, 50, 100 and 150.
        int numbers = (int) ((ns.getNiceMax() - ns.getNiceMin()) / ns.getTickSpacing());

        List<Gradation> gradations = new ArrayList<>();
        // The first gradation is the nice minimum itself. The loop then adds one gradation per
        // interval by repeated addition, and each gradation's position comes from the scale's
        // getValuePosition.
        gradations.add(new Gradation((float) ns.getValuePosition(ns.getNiceMin()), Utils.formatNumber(ns.getNiceMin())));

        double min =ns.getNiceMin();
        for (int i = 0; i < numbers; i++) {
            min += ns.getTickSpacing();
            gradations.add(new Gradation((float) ns.getValuePosition(min), Utils.formatNumber(min)));
        }

        // Gradations are built in ascending order, so reversing them puts the last-added, largest
        // value first in the list given to the scale view.
        Collections.reverse(gradations);

        holder.binding.chartScaleView.setGradations(gradations);
    }

    private void bindBigMatch(MatchHolder holder, MatchItem match) {
        Context context = holder.itemView.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        TftStatistics.Match matchData = match.getMatch();

        // The header text shows the total match count, but it is only visible when the item says
        // it carries a header (see below).
        holder.binding.headerText.setText(context.getString(R.string.tft_recent_matches_title, match.getTotalCount()));
        holder.binding.place.setText(context.getString(R.string.tft_match_place, matchData.getPlacement()));

        // One color is used for the placement text and for the accent line, so both change
        // together when the placement changes.
        int placeTextColor = getPlaceTextColor(matchData.getPlacement());
        holder.binding.place.setTextColor(placeTextColor);

        // A top-to-bottom gradient with transparent ends makes the line strongest in the middle
        // and fade out at both ends.
        int[] colors = new int[] {
                Color.TRANSPARENT,
                placeTextColor,
                Color.TRANSPARENT
        };

        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                colors);

        holder.binding.placeLine.setBackground(drawable);

        holder.binding.roundSurvived.setText(context.getString(R.string.tft_round_survived, matchData.getRoundsSurvived()));
        holder.binding.timePlayed.setText(context.getString(R.string.tft_time_played, matchData.getTimePlayed()));

        // The header text and the bird image are toggled together, so only one match card in a run
        // needs to show the section title.
        holder.binding.headerText.setVisibility(match.isWithHeader() ? View.VISIBLE : View.GONE);
        holder.binding.birdImage.setVisibility(match.isWithHeader() ? View.VISIBLE : View.GONE);

        bindUnits(inflater, holder.binding.unitsLayout, matchData.getUnits());

        // With no traits, bindTraits is skipped and the whole traits container and its divider are
        // hidden, so any old trait children stay inside a container that is gone.
        if (matchData.getTraits().size() > 0) {
            holder.binding.line1.setVisibility(View.VISIBLE);
            holder.binding.traitsLayout.setVisibility(View.VISIBLE);
            bindTraits(inflater, holder.binding.traitsLayout, matchData.getTraits());
        } else {
            holder.binding.line1.setVisibility(View.GONE);
            holder.binding.traitsLayout.setVisibility(View.GONE);
        }

        holder.binding.goldLeft.setText(context.getString(R.string.tft_gold_left, matchData.getGoldLeft()));
        holder.binding.damageDealt.setText(context.getString(R.string.tft_damage_dealt, matchData.getDamageDealt()));
    }

    /**
     * The FlowLayout's children are grown to the needed count and never removed. For example, with
     * 5 existing children and 3 units, toAdd is 0 and children 3 and 4 are hidden; with 7 units, 2
     * new views are inflated.
     */
    private void bindUnits(LayoutInflater inflater, FlowLayout units, List<TftStatistics.Unit> items) {
        int toAdd = Math.max(0, items.size() - units.getChildCount());

        for (int i = 0; i < toAdd; i++) {
            View view = inflater.inflate(R.layout.item_tft_unit, units, false);
            // The UnitHolder is stored as the view's tag so that rebinding reuses the looked-up
            // views; bindUnit relies on every child here carrying that tag.
            view.setTag(new UnitHolder(view));
            units.addView(view);
        }

        for (int i = 0; i < units.getChildCount(); i++) {
            View child = units.getChildAt(i);
            if (i < items.size()) {
                TftStatistics.Unit unit = items.get(i);
                bindUnit((UnitHolder) child.getTag(), unit);
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This uses the same grow-and-hide reuse as bindUnits, but it stores no holder, so the three
     * child views are looked up by id on every bind.
     */
    private void bindTraits(LayoutInflater inflater, FlowLayout traits, List<TftStatistics.Trait> items) {
        int toAdd = Math.max(0, items.size() - traits.getChildCount());

        for (int i = 0; i < toAdd; i++) {
            View view = inflater.inflate(R.layout.item_tft_trait, traits, false);
            traits.addView(view);
        }

        for (int i = 0; i < traits.getChildCount(); i++) {
            View child = traits.getChildAt(i);
            if (i < items.size()) {
                TftStatistics.Trait trait = items.get(i);
                PicassoInstance.get()
                        .load(trait.getBgIcon())
                        .into(((ImageView) child.findViewById(R.id.decoration)));
                PicassoInstance.get()
                        .load(trait.getIcon())
                        .into(((ImageView) child.findViewById(R.id.icon)));
                ((CircleText) child.findViewById(R.id.counter))
                        .setCounterAndColor(trait.getNumUnits(), getTraitColor(trait.getColorStyle()));
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Placements 1 to 3 each get their own color, and any other value, including 0, shares the
     * default color.
     */
    private static int getPlaceTextColor(int place) {
        switch (place) {
            case 1:
                return Color.parseColor("#e4c467");
            case 2:
                return Color.parseColor("#d5f3f4");
            case 3:
                return Color.parseColor("#b27650");
            default:
                return Color.parseColor("#516370");
        }
    }

    /**
     * Callers pass a trait's colorStyle here; values 1 and 2 get their own color and anything else
     * falls to the default.
     */
    private static int getTraitColor(int place) {
        switch (place) {
            case 1:
                return Color.parseColor("#897236");
            case 2:
                return Color.parseColor("#759597");
            default:
                return Color.parseColor("#75503A");
        }
    }

    /**
     * Rarities 1 to 4 map to distinct colors, and any other rarity value uses the default color.
     */
    private static int getRarityColor(int place) {
        switch (place) {
            case 1:
                return Color.parseColor("#1EB755");
            case 2:
                return Color.parseColor("#24C0F7");
            case 3:
                return Color.parseColor("#B781FC");
            case 4:
                return Color.parseColor("#FEB818");
            default:
                return Color.parseColor("#EFE3D5");
        }
    }

    private void bindUnit(UnitHolder unit, TftStatistics.Unit item) {
        PicassoInstance.get()
                .load(item.getImage())
                .into(unit.image);

        // The unit image's layout must give it a background drawable, because the rarity color is
        // applied as a tint to that background rather than to the image.
        unit.image.getBackground().setTint(getRarityColor(item.getRarity()));

        // Tier 2 and 3 get star images; any other tier clears the stars view.
        switch (item.getTier()) {
            case 2:
                unit.stars.setImageResource(R.drawable.ic_tft_2_stars);
                break;
            case 3:
                unit.stars.setImageResource(R.drawable.ic_tft_3_stars);
                break;
            default:
                unit.stars.setImageDrawable(null);
                break;
        }

        // Only the first three icons are shown and any others are ignored. For an empty slot, the
        // pending Picasso request is cancelled before the slot is cleared, so an earlier unit's
        // icon cannot load into a recycled view later.
        if (item.getIcons().size() > 0) {
            PicassoInstance.get()
                    .load(item.getIcons().get(0))
                    .into(unit.item1);
        } else {
            PicassoInstance.get().cancelRequest(unit.item1);
            unit.item1.setImageDrawable(null);
        }
        if (item.getIcons().size() > 1) {
            PicassoInstance.get()
                    .load(item.getIcons().get(1))
                    .into(unit.item2);
        } else {
            PicassoInstance.get().cancelRequest(unit.item2);
            unit.item2.setImageDrawable(null);
        }
        if (item.getIcons().size() > 2) {
            PicassoInstance.get()
                    .load(item.getIcons().get(2))
                    .into(unit.item3);
        } else {
            PicassoInstance.get().cancelRequest(unit.item3);
            unit.item3.setImageDrawable(null);
        }
    }

    /**
     * This caches the five image views of one inflated unit layout; it is attached to that view
     * with setTag in bindUnits.
     */
    static final class UnitHolder {
        final ImageView image;
        final ImageView stars;
        final ImageView item1;
        final ImageView item2;
        final ImageView item3;

        UnitHolder(View view) {
            this.image = view.findViewById(R.id.image);
            this.stars = view.findViewById(R.id.stars);
            this.item1 = view.findViewById(R.id.item1);
            this.item2 = view.findViewById(R.id.item2);
            this.item3 = view.findViewById(R.id.item3);
        }
    }

    private void bindMatches(MatchesHolder holder, MatchesItem item) {
        Context context = holder.itemView.getContext();
        // Unlike units and traits, placement badges are discarded and rebuilt on every bind, so
        // the strip always holds exactly one badge per match in the list.
        holder.flowLayout.removeAllViews();

        // Badges are 32dp squares with 4dp margins on every side, converted to pixels for the
        // current display density.
        int size = ViewUtils.dpToPx(context, 32);
        int margin = ViewUtils.dpToPx(context, 4);

        for (TftStatistics.Match match : item.get()) {
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setTypeface(null, Typeface.BOLD);
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
            textView.setGravity(Gravity.CENTER);

            // Placements 1 to 3 get their own background, and every other placement shares the
            // fourth one; for example, placement 6 gets bg_tft_match_4 with the text "6".
            switch (match.getPlacement()) {
                case 1:
                    textView.setBackgroundResource(R.drawable.bg_tft_match_1);
                    break;
                case 2:
                    textView.setBackgroundResource(R.drawable.bg_tft_match_2);
                    break;
                case 3:
                    textView.setBackgroundResource(R.drawable.bg_tft_match_3);
                    break;
                default:
                    textView.setBackgroundResource(R.drawable.bg_tft_match_4);
                    break;
            }

            textView.setText(String.valueOf(match.getPlacement()));

            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(size, size);
            layoutParams.setMargins(margin, margin, margin, margin);
            holder.flowLayout.addView(textView, layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the current list, so it changes only after setItems or a notify
        // call on an externally changed list.
        return items.size();
    }
}
