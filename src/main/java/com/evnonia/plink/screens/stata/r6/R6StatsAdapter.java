/*
 * Turns a flat list of Item objects, each tagged with one of the view type constants, into the
 * rows of a player statistics screen. getItemViewType reads the tag from the item,
 * onCreateViewHolder inflates the matching binding into a holder, and onBindViewHolder casts
 * holder and item to the pair for that tag and hands them to a single bind method. Two row kinds
 * host nested horizontal lists: the overall stats row feeds an OverallAdapter, and the operators
 * row feeds an OperatorsAdapter whose selection redraws a large detail card in the same row. The
 * attached RecyclerView is kept so the operators row can lift its layout suppression while it
 * changes, and switching operator type mutates the OperatorsItem before notifying only that
 * position.
 */
package com.evnonia.plink.screens.stata.r6;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Duration;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.ItemR6BestSeasonHeaderBinding;
import com.evnonia.plink.databinding.ItemR6BestSeasonItemBinding;
import com.evnonia.plink.databinding.ItemR6EmptyBinding;
import com.evnonia.plink.databinding.ItemR6GeneralBinding;
import com.evnonia.plink.databinding.ItemR6HeaderBinding;
import com.evnonia.plink.databinding.ItemR6OperatorsBinding;
import com.evnonia.plink.databinding.ItemR6OvarallModesBinding;
import com.evnonia.plink.databinding.ItemR6SeasonHeaderBinding;
import com.evnonia.plink.databinding.ItemR6SeasonValueBinding;
import com.evnonia.plink.databinding.ItemR6SessionHeaderBinding;
import com.evnonia.plink.databinding.ItemR6SessionValueBinding;
import com.evnonia.plink.databinding.ItemR6TitleBinding;
import com.evnonia.plink.databinding.ItemR6TitleWithValueBinding;
import com.evnonia.plink.databinding.ItemR6TopOperatorBinding;
import com.evnonia.plink.databinding.ItemR6TopOperatorsBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.utils.SpannableBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Row state lives in the Item objects rather than in the holders, so a recycled holder is fully
 * redrawn from its item on every bind.
 */
public class R6StatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds. Each Item subclass passes one of these to the base constructor, and the same
     * value selects the holder in onCreateViewHolder and the bind method in onBindViewHolder, so
     * each value must stay distinct and paired with exactly one Item subclass.
     */
    static final int VTYPE_HEADER = 1;

    static final int VTYPE_TITLE = 2;

    static final int VTYPE_GENERAL_STATS = 3;

    static final int VTYPE_TOP_OPERATORS = 4;

    static final int VTYPE_SEASON_HEADER = 5;

    static final int VTYPE_SEASON_VALUE = 6;

    static final int VTYPE_OVERALL_STATS = 7;

    static final int VTYPE_BEST_SEASON_HEADER = 8;

    static final int VTYPE_BEST_SEASON_ITEM = 9;

    static final int VTYPE_OPERATORS = 10;

    static final int VTYPE_TITLE_WITH_VALUE = 11;

    /**
     * Inflated by onCreateViewHolder but has no case in onBindViewHolder, so the row shows its
     * layout exactly as inflated.
     */
    static final int VTYPE_SESSION_HEADER = 12;

    static final int VTYPE_SESSION_VALUE = 13;

    /**
     * Like the session header, it is inflated and never bound.
     */
    static final int VTYPE_EMPTY = 14;

    /**
     * Set while the adapter is attached and cleared on detach; the operators row reads it to
     * toggle layout suppression around its in-place updates.
     */
    private RecyclerView recyclerView;

    /**
     * Held by reference, not copied; the position passed to notifyItemChanged in
     * selectOperatorsType comes from indexOf on this list.
     */
    private List<Item> items;

    /**
     * Stores the list without notifying, since nothing has been bound yet.
     */
    public R6StatsAdapter(final List<Item> items) {
        this.items = items;
    }

    /**
     * Replaces the whole list and redraws every row; per-row state such as the selected operator
     * type travels with the new items.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull final RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    /**
     * The view type comes from the item itself, so the Item subclass at a position alone decides
     * which holder is used.
     */
    @Override
    public int getItemViewType(final int position) {
        return items.get(position).viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Each layout is inflated with attachToParent false because RecyclerView adds the item
        // view itself.
        switch (viewType) {
            case VTYPE_HEADER:
                return new HeaderHolder(ItemR6HeaderBinding.inflate(inflater, parent, false));
            case VTYPE_TITLE:
                return new TitleHolder(ItemR6TitleBinding.inflate(inflater, parent, false));
            case VTYPE_GENERAL_STATS:
                return new GeneralHolder(ItemR6GeneralBinding.inflate(inflater, parent, false));
            case VTYPE_TOP_OPERATORS:
                return new TopOperatorsHolder(ItemR6TopOperatorsBinding.inflate(inflater, parent, false));
            case VTYPE_SEASON_HEADER:
                return new SeasonHeaderHolder(ItemR6SeasonHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_SEASON_VALUE:
                return new SeasonValueHolder(ItemR6SeasonValueBinding.inflate(inflater, parent, false));
            case VTYPE_OVERALL_STATS:
                return new OverallStatsHolder(ItemR6OvarallModesBinding.inflate(inflater, parent, false));
            case VTYPE_BEST_SEASON_HEADER:
                return new BestSeasonHeaderHolder(ItemR6BestSeasonHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_BEST_SEASON_ITEM:
                return new BestSeasonItemHolder(ItemR6BestSeasonItemBinding.inflate(inflater, parent, false));
            case VTYPE_OPERATORS:
                return new OperatorsHolder(ItemR6OperatorsBinding.inflate(inflater, parent, false));
            case VTYPE_TITLE_WITH_VALUE:
                return new TitleWithValueHolder(ItemR6TitleWithValueBinding.inflate(inflater, parent, false));
            case VTYPE_SESSION_HEADER:
                return new SessionHeaderHolder(ItemR6SessionHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_SESSION_VALUE:
                return new SessionValueHolder(ItemR6SessionValueBinding.inflate(inflater, parent, false));
            case VTYPE_EMPTY:
                return new EmptyHolder(ItemR6EmptyBinding.inflate(inflater, parent, false));
            default:
                // Reached for any value not listed above, for example an Item built with 0 or with
                // a number above VTYPE_EMPTY.
                throw new IllegalStateException();
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // The casts below assume the item's viewType matches its subclass; a plain Item
        // constructed with VTYPE_HEADER would fail the HeaderItem cast with a ClassCastException.
        final Item item = items.get(position);

        switch (item.viewType) {
            case VTYPE_HEADER:
                bindHeader((HeaderHolder) holder, (HeaderItem) item);
                break;
            case VTYPE_TITLE:
                bindTitle((TitleHolder) holder, (TitleItem) item);
                break;
            case VTYPE_GENERAL_STATS:
                bindGeneralStats((GeneralHolder) holder, (GeneralItem) item);
                break;
            case VTYPE_TOP_OPERATORS:
                bindTopOperators((TopOperatorsHolder) holder, (TopOperatorsItem) item);
                break;
            case VTYPE_SEASON_HEADER:
                bindSeasonHeader((SeasonHeaderHolder) holder, (SeasonHeaderItem) item);
                break;
            case VTYPE_SEASON_VALUE:
                bindSeasonValue((SeasonValueHolder) holder, (SeasonValueItem) item);
                break;
            case VTYPE_OVERALL_STATS:
                bindOverallStats((OverallStatsHolder) holder, (OverallStatsItem) item);
                break;
            case VTYPE_BEST_SEASON_HEADER:
                bindBestMmrSeason((BestSeasonHeaderHolder) holder, (BestSeasonHeaderItem) item);
                break;
            case VTYPE_BEST_SEASON_ITEM:
                bindBestMmrSeasonItem((BestSeasonItemHolder) holder, (BestSeasonItem) item);
                break;
            case VTYPE_OPERATORS:
                bindOperators((OperatorsHolder) holder, (OperatorsItem) item);
                break;
            case VTYPE_TITLE_WITH_VALUE:
                bindTitleWithValue((TitleWithValueHolder) holder, (TitleWithValueItem) item);
                break;
            // VTYPE_SESSION_HEADER and VTYPE_EMPTY fall through with no work, as their holders
            // keep no binding.
            case VTYPE_SESSION_VALUE:
                bindSessionValue((SessionValueHolder) holder, (SessionValueItem) item);
                break;
        }

    }

    /**
     * Fills one row of per-mode session results: mode name, K/D, wins and the rating change.
     */
    private void bindSessionValue(final SessionValueHolder holder, final SessionValueItem item) {

        final R6Stats.SessionMode values = item.values;

        holder.binding.modeName.setText(values.mode);
        holder.binding.kd.setText(Utils.formatNumber(values.kd));
        holder.binding.wins.setText(Utils.formatNumber(values.wins));

        // Only a positive change gets an explicit plus sign; for example 25 becomes "+" followed
        // by the formatted 25, while 0, negatives and null are passed straight to formatNumber.
        holder.binding.mmr.setText(values.mmrChange != null && values.mmrChange.intValue() > 0
                ? ("+" + Utils.formatNumber(values.mmrChange))
                : Utils.formatNumber(values.mmrChange));

        // Uses the same positive test as the text, so the first color marks gains and the second
        // marks everything else, including zero and a null change.
        holder.binding.mmr.setTextColor(values.mmrChange != null && values.mmrChange.intValue() > 0 ?
                                                0xffE2BB11 : 0xffF5501C);

    }

    private void bindTitleWithValue(final TitleWithValueHolder holder, final TitleWithValueItem item) {

        holder.binding.title.setText(item.title);
        holder.binding.value.setText(item.value);

        // Places the icon at the start edge in both LTR and RTL layouts; 0 for the other sides
        // means no drawable, and an icon of 0 also shows none.
        holder.binding.value.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0);

    }

    /**
     * Chooses the operator list for the selected type, styles the two type tabs, fills the nested
     * list and binds the big card for the first operator. It runs again on every notifyItemChanged
     * from selectOperatorsType.
     */
    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    private void bindOperators(final OperatorsHolder holder, final OperatorsItem item) {


        final List<R6Stats.Operator> operators;

        switch (item.selectedType) {
            case attacker:

                // A null list is replaced by an empty one so the size check and the nested adapter
                // below never see null.
                if (item.attackers == null) {
                    operators = new ArrayList<>(0);
                } else {
                    operators = item.attackers;
                }

                break;
            case defender:

                if (item.defenders == null) {
                    operators = new ArrayList<>(0);
                } else {
                    operators = item.defenders;
                }

                break;

            // Any selected type other than the two handled above is rejected here.
            default: {
                throw new IllegalStateException();
            }
        }

        // Scrolls the nested list back to its start so the preselected first operator is on screen
        // after a type switch or when a recycled holder still carries the previous scroll offset.
        holder.binding.recyclerView.scrollToPosition(0);

        // The selected tab's icon and label get the highlight color, the other tab the neutral
        // color; both tabs are set on every bind so a recycled holder never keeps an old
        // highlight.
        holder.binding.attackersIcon.setColorFilter(item.selectedType == OperatorType.attacker ? 0xffE2BB11 : 0xffF0F1F4);
        holder.binding.attackersText.setTextColor(item.selectedType == OperatorType.attacker ? 0xffE2BB11 : 0xffF0F1F4);

        holder.binding.defendersIcon.setColorFilter(item.selectedType == OperatorType.defender ? 0xffE2BB11 : 0xffF0F1F4);
        holder.binding.defendersText.setTextColor(item.selectedType == OperatorType.defender ? 0xffE2BB11 : 0xffF0F1F4);

        // A tab whose list is null or empty is disabled and drawn at quarter alpha; a disabled
        // view does not deliver clicks, so its listener below does not fire.
        holder.binding.buttonDefenders.setEnabled(nonEmpty(item.defenders));
        holder.binding.buttonDefenders.setAlpha(nonEmpty(item.defenders) ? 1.0f : 0.25f);
        holder.binding.buttonDefenders.setOnClickListener(v -> {
            selectOperatorsType(item, OperatorType.defender);
        });

        holder.binding.buttonAttackers.setEnabled(nonEmpty(item.attackers));
        holder.binding.buttonAttackers.setAlpha(nonEmpty(item.attackers) ? 1.0f : 0.25f);
        holder.binding.buttonAttackers.setOnClickListener(v -> {
            selectOperatorsType(item, OperatorType.attacker);
        });

        // The first operator in the list starts as the selection; an empty list gives null, and
        // then the big card is not bound at all.
        final R6Stats.Operator firstOperator = operators.size() > 0 ? operators.get(0) : null;

        // The listener is replaced on every bind so that it captures the holder currently showing
        // this item.
        holder.adapter.setOperators(operators, firstOperator);
        // Picking an operator in the nested list rebinds the big card in place instead of
        // notifying the outer adapter. The outer list's layout is allowed for the duration of
        // that update and its previous suppression state is restored afterwards.
        holder.adapter.setActionListener((adapter, operator) -> {

            final boolean wasSuppressed = recyclerView.isLayoutSuppressed();
            recyclerView.suppressLayout(false);

            // Marks the tapped operator in the nested list before the big card is redrawn with its
            // figures.
            adapter.setSelected(operator);
            bindBigOperator(holder, operator);

            recyclerView.suppressLayout(wasSuppressed);

        });

        if (firstOperator != null) {
            bindBigOperator(holder, firstOperator);
        }

    }

    /**
     * Switches the operators row between its two lists. The item is located by indexOf, which for
     * Item (no equals override) means the same instance; if setItems has since replaced the list,
     * the item is not found and nothing changes.
     */
    private void selectOperatorsType(final OperatorsItem item, final OperatorType type) {

        final int position = items.indexOf(item);

        if (position == -1) {
            return;
        }

        // Stored on the item, not the holder, so the choice survives recycling and is read back by
        // bindOperators.
        item.selectedType = type;

        // The outer list's layout is unsuppressed so the change notification can relayout the row,
        // then its previous suppression state is restored.
        final boolean wasSuppressed = recyclerView.isLayoutSuppressed();
        recyclerView.suppressLayout(false);

        notifyItemChanged(position);

        recyclerView.suppressLayout(wasSuppressed);

    }

    /**
     * True only for a non-null collection with at least one element, for example false for both
     * null and an empty list.
     */
    private static boolean nonEmpty(Collection<?> collection) {
        return collection != null && collection.size() > 0;
    }

    /**
     * Fills the large detail card with images, localized name and group, and numeric stats of one
     * operator.
     */
    @SuppressLint("SetTextI18n")
    private void bindBigOperator(final OperatorsHolder holder,
                                 final R6Stats.Operator operator) {

        final Context context = holder.itemView.getContext();

        // load

        ImageLoader.get().load(operator.figureImage).into(holder.binding.image);
        ImageLoader.get().load(operator.badgeImage).into(holder.binding.icon);

        // The language code picks the localized name and group text from the operator.
        final String language = getLanguage(context);

        // bind

        holder.binding.name.setText(operator.getName(language));
        holder.binding.group.setText(operator.getGroup(language));
        holder.binding.kd.setText(Utils.formatNumber(operator.kdRatio));
        holder.binding.winrate.setText(Utils.formatPercents(context, operator.getWinRate()));
        holder.binding.kills.value.setText(Utils.formatNumber(operator.kills));
        holder.binding.losses.value.setText(Utils.formatNumber(operator.losses));
        holder.binding.dbnos.value.setText(Utils.formatNumber(operator.dbnos));

        // "-" is shown only when both hours and minutes are zero or less; for example 0 hours and
        // 30 minutes is still formatted through Duration.
        if (operator.playtimeH <= 0 && operator.playtimeM <= 0) {
            holder.binding.playtime.value.setText("-");
        } else {
            holder.binding.playtime.value.setText(Duration.fromHoursMinutes(
                    operator.playtimeH,
                    operator.playtimeM
            ).formatPlaytimeAdvanced(context));
        }

        holder.binding.wins.value.setText(Utils.formatNumber(operator.wins));
        holder.binding.headshotsPercentage.value.setText(Utils.formatPercents(context, operator.headshotPercent));

        // The unique stat row is shown only when the operator has one and collapsed otherwise, so
        // a recycled card never shows another operator's stat.
        if (operator.uniqueStats != null) {

            holder.binding.uniqueStat.getRoot().setVisibility(View.VISIBLE);

            holder.binding.uniqueStat.title.setText(operator.uniqueStats.getName(language));
            holder.binding.uniqueStat.value.setText(Utils.formatNumber(operator.uniqueStats.value));

        } else {
            holder.binding.uniqueStat.getRoot().setVisibility(View.GONE);
        }

    }

    /**
     * Returns the language code of the primary locale in the resources configuration, for example
     * "en" for an English US locale.
     */
    private static String getLanguage(final Context context) {

        final Configuration configuration = context.getResources().getConfiguration();
        final Locale locale;

        // Before API 24 the configuration holds a single locale field; from API 24 a locale list
        // is used and its first entry is the primary one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //noinspection deprecation
            locale = configuration.locale;
        } else {
            locale = configuration.getLocales().get(0);
        }

        return locale.getLanguage();

    }

    /**
     * Shows one season entry as a rank icon, rank name and a single line joining rating, rank name
     * and K/D.
     */
    @SuppressLint("SetTextI18n")
    private void bindBestMmrSeasonItem(final BestSeasonItemHolder holder,
                                       final BestSeasonItem item) {

        final R6Stats.MmrSeason season = item.season;
        final Context context = holder.itemView.getContext();

        ImageLoader.get().load(season.rankImage).into(holder.binding.icon);

        holder.binding.rankName.setText(season.rankName);

        // The two separators carry their own color span, while the rating and K/D parts come from
        // format strings with the formatted number inserted.
        holder.binding.values.setText(new SpannableBuilder()
                .append(context.getString(R.string.rainbow_six_mmr_with_value, Utils.formatNumber(season.mmr)))
                .append("  •  ", new ForegroundColorSpan(0xff7E879C))
                .append(season.rankName)
                .append("  •  ", new ForegroundColorSpan(0xff7E879C))
                .append(context.getString(R.string.rainbow_six_kd_with_value, Utils.formatNumber(season.kd)))
                .create()
        );

    }

    /**
     * Header for the best-rating section; the season name is written into the view named rankName.
     */
    @SuppressLint("SetTextI18n")
    private void bindBestMmrSeason(final BestSeasonHeaderHolder holder,
                                   final BestSeasonHeaderItem item) {

        final R6Stats.MmrSeason season = item.season;
        final Context context = holder.itemView.getContext();

        ImageLoader.get().load(season.rankImage).into(holder.binding.icon);

        holder.binding.rankName.setText(season.seasonName);
        holder.binding.mmr.setText(context.getString(R.string.rainbow_six_mmr_with_value, Utils.formatNumber(season.mmr)));

    }

    private void bindOverallStats(final OverallStatsHolder holder, final OverallStatsItem item) {
        // The nested adapter was created once in the holder; each bind only swaps in this item's
        // list.
        holder.adapter.setItems(item.items);
    }

    /**
     * Writes the ranked value to value1 and the casual value to value2, both as percentages or
     * both as plain numbers according to the item's flag.
     */
    @SuppressLint("SetTextI18n")
    private void bindSeasonValue(final SeasonValueHolder holder, final SeasonValueItem item) {

        final Context context = holder.itemView.getContext();

        holder.binding.title.setText(item.title);

        if (item.percentage) {
            holder.binding.value1.setText(Utils.formatPercents(context, item.rankedValue));
            holder.binding.value2.setText(Utils.formatPercents(context, item.casualValue));
        } else {
            holder.binding.value1.setText(Utils.formatNumber(item.rankedValue));
            holder.binding.value2.setText(Utils.formatNumber(item.casualValue));
        }

    }

    /**
     * Shows the ranked and casual rank blocks independently; for example a season with only casual
     * data collapses the ranked block and shows the casual one.
     */
    @SuppressLint("SetTextI18n")
    private void bindSeasonHeader(final SeasonHeaderHolder holder, final SeasonHeaderItem item) {

        final R6Stats.Season season = item.season;
        final Context context = holder.itemView.getContext();

        if (season.ranked != null) {

            holder.binding.rankedLayout.setVisibility(View.VISIBLE);
            holder.binding.rankedName.setText(season.ranked.rankName);
            holder.binding.rankedMmr.setText(context.getString(R.string.rainbow_six_mmr_with_value, Utils.formatNumber(season.ranked.mmr)));

            ImageLoader.get()
                    .load(season.ranked.rankImage)
                    .into(holder.binding.rankedIcon);

        } else {
            holder.binding.rankedLayout.setVisibility(View.GONE);
        }

        if (season.casual != null) {

            holder.binding.casualLayout.setVisibility(View.VISIBLE);
            holder.binding.casualName.setText(season.casual.rankName);
            holder.binding.casualMmr.setText(context.getString(R.string.rainbow_six_mmr_with_value, Utils.formatNumber(season.casual.mmr)));

            ImageLoader.get()
                    .load(season.casual.rankImage)
                    .into(holder.binding.casualIcon);

        } else {
            holder.binding.casualLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Each of the two top operator blocks is collapsed when its operator is null.
     */
    private void bindTopOperators(final TopOperatorsHolder holder, final TopOperatorsItem item) {

        final String language = getLanguage(holder.itemView.getContext());

        holder.binding.topAttackerLayout.setVisibility(item.attacker != null
                ? View.VISIBLE : View.GONE);

        // The name is cleared to null when absent so a recycled holder does not keep the previous
        // player's name.
        holder.binding.topAttackerName.setText(item.attacker != null
                ? item.attacker.getName(language) : null);

        if (item.attacker != null) {
            bindTopOperator(holder.binding.topAttacker, item.attacker, language);
        }

        holder.binding.topDefenderLayout.setVisibility(item.defender == null ? View.GONE : View.VISIBLE);
        holder.binding.topDefenderName.setText(item.defender != null ? item.defender.getName(language) : null);

        if (item.defender != null) {
            bindTopOperator(holder.binding.topDefender, item.defender, language);
        }

    }

    /**
     * Binds one compact top operator card; it is used for both the defending and the attacking
     * card.
     */
    @SuppressLint("SetTextI18n")
    private void bindTopOperator(final ItemR6TopOperatorBinding binding,
                                 final R6Stats.Operator operator,
                                 final String language) {

        final Context context = binding.getRoot().getContext();

        ImageLoader.get().load(operator.figureImage).into(binding.image);
        ImageLoader.get().load(operator.badgeImage).into(binding.icon);

        binding.kd.setText(Utils.formatNumber(operator.kdRatio));

        // Same playtime rule as the big card: "-" only when both parts are zero or less.
        if (operator.playtimeM <= 0 && operator.playtimeH <= 0) {
            binding.playtime.setText("-");
        } else {
            binding.playtime.setText(Duration.fromHoursMinutes(
                    operator.playtimeH,
                    operator.playtimeM
            ).formatPlaytimeAdvanced(context));
        }

        binding.winsPercentage.setText(Utils.formatPercents(context, operator.getWinRate()));

        // When there is no unique stat both texts are cleared, so a recycled card never shows
        // stale values.
        if (operator.uniqueStats != null) {
            binding.uniqueStatTitle.setText(operator.uniqueStats.getName(language));
            binding.uniqueStat.setText(Utils.formatNumber(operator.uniqueStats.value));
        } else {
            binding.uniqueStatTitle.setText(null);
            binding.uniqueStat.setText(null);
        }

    }

    /**
     * overall must be non-null here since its fields are read directly; bestMmr may be null, and
     * then null is passed to formatNumber.
     */
    @SuppressLint("SetTextI18n")
    private void bindGeneralStats(final GeneralHolder holder, final GeneralItem item) {

        final R6Stats.Overall overall = item.overall;
        final Context context = holder.itemView.getContext();

        holder.binding.matches.value.setText(Utils.formatNumber(overall.matches));
        holder.binding.losses.value.setText(Utils.formatNumber(overall.losses));
        holder.binding.wins.value.setText(Utils.formatNumber(overall.wins));
        holder.binding.headshots.value.setText(Utils.formatNumber(overall.headshots));
        holder.binding.headshotsPercentage.value.setText(Utils.formatPercents(context, overall.headshotPercent));
        holder.binding.bestMmr.value.setText(Utils.formatNumber(item.bestMmr != null ? item.bestMmr.mmr : null));

    }

    private void bindTitle(final TitleHolder holder, final TitleItem item) {
        holder.binding.icon.setImageResource(item.icon);
        holder.binding.title.setText(item.title);
    }

    /**
     * Fills the profile header from the whole stats object; overall may be null, and each figure
     * then passes null to its formatter.
     */
    @SuppressLint("SetTextI18n")
    private void bindHeader(final HeaderHolder holder, final HeaderItem item) {

        final R6Stats stats = item.stats;
        final R6Stats.Overall overall = stats.overall;

        final Context context = holder.itemView.getContext();

        holder.binding.kd.value.setText(Utils.formatNumber(overall != null ? overall.kd : null));
        holder.binding.kills.value.setText(Utils.formatNumber(overall != null ? overall.kills : null));
        holder.binding.winrate.value.setText(Utils.formatPercents(context, overall != null ? overall.wlr : null));
        holder.binding.wins.value.setText(Utils.formatNumber(overall != null ? overall.wins : null));

        holder.binding.name.setText(stats.username);

        final String timeSpent;

        // A duration is formatted only when overall exists and at least one of hours or minutes is
        // positive; otherwise "-" is shown.
        if (overall != null && (overall.playtimeM > 0 || overall.playtimeH > 0)) {
            timeSpent = Duration.fromHoursMinutes(overall.playtimeH, overall.playtimeM).formatPlaytimeAdvanced(context);
        } else {
            timeSpent = "-";
        }

        // The formatted sentence is passed together with the time text and a color span, so the
        // played time is styled apart from its label.
        holder.binding.playtime.setText(new SpannableBuilder()
                .append(context.getString(R.string.rainbow_six_playtime_with_value, timeSpent), timeSpent, new ForegroundColorSpan(0xffF0F1F4))
                .create()
        );

        // An unknown platform id gives null, and then the platform icon is cleared instead of
        // keeping a recycled one.
        final GameSystem system = GameSystem.getFromId(stats.platform);

        if (system != null) {
            holder.binding.platform.setImageResource(system.getIcon32());
        } else {
            holder.binding.platform.setImageDrawable(null);
        }

        // The rank image is shown only when progression and its image are both present.
        if (stats.progression != null && stats.progression.rankImage != null) {
            holder.binding.rankImage.setVisibility(View.VISIBLE);
            ImageLoader.get().load(stats.progression.rankImage)
                    .into(holder.binding.rankImage);
        } else {

            holder.binding.rankImage.setVisibility(View.GONE);
            // Cancels any load still aimed at this view, so an earlier request does not fill the
            // hidden image after recycling.
            ImageLoader.get().cancel(holder.binding.rankImage);

        }

        // The avatar is resized to 200 by 200, center-cropped and rounded before being set.
        ImageLoader.get().load(stats.avatar)
                .resize(200, 200)
                .centerCrop()
                .round()
                .into(holder.binding.avatar);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Titles of the four stat tiles are constant, so they are set once at creation and binding
     * only writes the values.
     */
    static final class HeaderHolder extends RecyclerView.ViewHolder {

        final ItemR6HeaderBinding binding;

        HeaderHolder(final ItemR6HeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.wins.title.setText(R.string.rainbow_six_wins);
            binding.winrate.title.setText(R.string.rainbow_six_winrate);
            binding.kills.title.setText(R.string.rainbow_six_kills);
            binding.kd.title.setText(R.string.rainbow_six_kd_ratio);

        }

    }

    static final class TitleHolder extends RecyclerView.ViewHolder {

        final ItemR6TitleBinding binding;

        TitleHolder(final ItemR6TitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    /**
     * Carries the whole stats object; bindHeader reads username, platform, progression, avatar and
     * the optional overall part from it.
     */
    public static final class HeaderItem extends Item {

        final R6Stats stats;

        public HeaderItem(final R6Stats stats) {
            super(VTYPE_HEADER);
            this.stats = stats;
        }

    }

    /**
     * Both fields are resource ids: title is passed to setText and icon to setImageResource. The
     * constructor takes title first, then icon.
     */
    public static final class TitleItem extends Item {

        final int icon;

        final int title;

        public TitleItem(final int title, final int icon) {
            super(VTYPE_TITLE);
            this.icon = icon;
            this.title = title;
        }

    }

    /**
     * Tile titles are set once here; bindGeneralStats fills only the values.
     */
    static final class GeneralHolder extends RecyclerView.ViewHolder {

        final ItemR6GeneralBinding binding;

        GeneralHolder(final ItemR6GeneralBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.matches.title.setText(R.string.rainbow_six_matches);
            binding.losses.title.setText(R.string.rainbow_six_losses);
            binding.wins.title.setText(R.string.rainbow_six_wins);
            binding.headshots.title.setText(R.string.rainbow_six_headshots);
            binding.bestMmr.title.setText(R.string.rainbow_six_best_mmr);
            binding.headshotsPercentage.title.setText(R.string.rainbow_six_headshot_percents);

        }

    }

    /**
     * The constructor takes the best season first, then the overall stats; bestMmr may be null.
     */
    public static final class GeneralItem extends Item {

        final R6Stats.Overall overall;

        final R6Stats.MmrSeason bestMmr;

        public GeneralItem(final R6Stats.MmrSeason bestMmr, final R6Stats.Overall overall) {
            super(VTYPE_GENERAL_STATS);
            this.bestMmr = bestMmr;
            this.overall = overall;
        }

    }

    /**
     * Holds the binding with the two top operator cards.
     */
    static final class TopOperatorsHolder extends RecyclerView.ViewHolder {

        final ItemR6TopOperatorsBinding binding;

        TopOperatorsHolder(final ItemR6TopOperatorsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    /**
     * Either operator may be null, which collapses that card's layout.
     */
    public static final class TopOperatorsItem extends Item {

        final R6Stats.Operator attacker;

        final R6Stats.Operator defender;

        public TopOperatorsItem(final R6Stats.Operator attacker, final R6Stats.Operator defender) {
            super(VTYPE_TOP_OPERATORS);
            this.attacker = attacker;
            this.defender = defender;
        }

    }

    static final class SeasonHeaderHolder extends RecyclerView.ViewHolder {

        final ItemR6SeasonHeaderBinding binding;

        SeasonHeaderHolder(final ItemR6SeasonHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    /**
     * The season's ranked and casual parts may each be null.
     */
    public static final class SeasonHeaderItem extends Item {

        final R6Stats.Season season;

        public SeasonHeaderItem(final R6Stats.Season season) {
            super(VTYPE_SEASON_HEADER);
            this.season = season;
        }

    }

    static final class SeasonValueHolder extends RecyclerView.ViewHolder {

        final ItemR6SeasonValueBinding binding;

        SeasonValueHolder(final ItemR6SeasonValueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    /**
     * One comparison row: the title string id plus a ranked and a casual value, which
     * bindSeasonValue formats as percentages when percentage is true.
     */
    public static final class SeasonValueItem extends Item {

        final int title;

        final Number rankedValue;

        final Number casualValue;

        final boolean percentage;

        public SeasonValueItem(@StringRes final int title, final Number rankedValue, final Number casualValue, final boolean percentage) {

            super(VTYPE_SEASON_VALUE);

            this.title = title;
            this.rankedValue = rankedValue;
            this.casualValue = casualValue;
            this.percentage = percentage;

        }

    }

    /**
     * Hosts a horizontal list snapped one page at a time by a PagerSnapHelper; the nested adapter
     * starts empty and is reused for every item bound to this holder.
     */
    static final class OverallStatsHolder extends RecyclerView.ViewHolder {

        final ItemR6OvarallModesBinding binding;

        final OverallAdapter adapter;

        public OverallStatsHolder(final ItemR6OvarallModesBinding binding) {

            super(binding.getRoot());
            this.binding = binding;

            adapter = new OverallAdapter(Collections.emptyList());

            final Context context = binding.getRoot().getContext();

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            binding.recyclerView.setAdapter(adapter);

            final PagerSnapHelper helper = new PagerSnapHelper();

            helper.attachToRecyclerView(binding.recyclerView);

        }

    }

    /**
     * The list is handed directly to the nested OverallAdapter on bind.
     */
    public static final class OverallStatsItem extends Item {

        final List<OverallAdapter.Item> items;

        public OverallStatsItem(final List<OverallAdapter.Item> items) {
            super(VTYPE_OVERALL_STATS);
            this.items = items;
        }

    }

    static final class BestSeasonHeaderHolder extends RecyclerView.ViewHolder {

        final ItemR6BestSeasonHeaderBinding binding;

        BestSeasonHeaderHolder(final ItemR6BestSeasonHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    /**
     * The season shown in the best-rating header.
     */
    public static final class BestSeasonHeaderItem extends Item {

        final R6Stats.MmrSeason season;

        public BestSeasonHeaderItem(final R6Stats.MmrSeason season) {
            super(VTYPE_BEST_SEASON_HEADER);
            this.season = season;
        }

    }

    static final class BestSeasonItemHolder extends RecyclerView.ViewHolder {

        final ItemR6BestSeasonItemBinding binding;

        BestSeasonItemHolder(final ItemR6BestSeasonItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    /**
     * The constructor is package-private, so only code in this package can create these rows.
     */
    public static final class BestSeasonItem extends Item {

        final R6Stats.MmrSeason season;

        BestSeasonItem(final R6Stats.MmrSeason season) {
            super(VTYPE_BEST_SEASON_ITEM);
            this.season = season;
        }

    }

    /**
     * Builds the nested horizontal operator list once per holder and sets the constant titles of
     * the stat tiles; bindOperators later supplies the list, the selection and the listener.
     */
    static final class OperatorsHolder extends RecyclerView.ViewHolder {

        final ItemR6OperatorsBinding binding;

        final OperatorsAdapter adapter;

        OperatorsHolder(final ItemR6OperatorsBinding binding) {

            super(binding.getRoot());
            this.binding = binding;

            this.adapter = new OperatorsAdapter(Collections.emptyList(), null);

            final Context context = binding.getRoot().getContext();

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            binding.recyclerView.setAdapter(adapter);

            binding.wins.title.setText(R.string.rainbow_six_wins);
            binding.dbnos.title.setText(R.string.rainbow_six_dbnos);
            binding.kills.title.setText(R.string.rainbow_six_kills);
            binding.headshotsPercentage.title.setText(R.string.rainbow_six_headshot_percents);
            binding.losses.title.setText(R.string.rainbow_six_losses);
            binding.playtime.title.setText(R.string.rainbow_six_playtime);
            binding.kills.title.setText(R.string.rainbow_six_kills);


        }

    }

    /**
     * Either list may be null, which disables its tab. selectedType is the only field changed
     * after construction and must name a type whose list bindOperators can pick.
     */
    public static final class OperatorsItem extends Item {

        final List<R6Stats.Operator> attackers;

        final List<R6Stats.Operator> defenders;

        OperatorType selectedType;

        public OperatorsItem(final OperatorType selectedType,
                             final List<R6Stats.Operator> attackers,
                             final List<R6Stats.Operator> defenders) {

            super(VTYPE_OPERATORS);

            this.selectedType = selectedType;
            this.attackers = attackers;
            this.defenders = defenders;

        }

    }

    static final class TitleWithValueHolder extends RecyclerView.ViewHolder {

        final ItemR6TitleWithValueBinding binding;

        TitleWithValueHolder(final ItemR6TitleWithValueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    /**
     * title and value are plain strings; icon is a drawable id shown at the start of the value,
     * where 0 shows none.
     */
    public static final class TitleWithValueItem extends Item {

        final String title;

        @DrawableRes
        final int icon;

        final String value;

        public TitleWithValueItem(final String title, @DrawableRes final int icon, final String value) {

            super(VTYPE_TITLE_WITH_VALUE);

            this.title = title;
            this.icon = icon;
            this.value = value;

        }

    }

    /**
     * No binding is kept because this row is never bound.
     */
    static final class SessionHeaderHolder extends RecyclerView.ViewHolder {

        SessionHeaderHolder(final ItemR6SessionHeaderBinding binding) {
            super(binding.getRoot());
        }

    }

    static final class SessionValueHolder extends RecyclerView.ViewHolder {

        final ItemR6SessionValueBinding binding;

        SessionValueHolder(final ItemR6SessionValueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    /**
     * Wraps one game mode's session results for bindSessionValue.
     */
    public static final class SessionValueItem extends Item {

        final R6Stats.SessionMode values;

        public SessionValueItem(final R6Stats.SessionMode values) {
            super(VTYPE_SESSION_VALUE);
            this.values = values;
        }

    }

    /**
     * No binding is kept because this row is never bound.
     */
    static final class EmptyHolder extends RecyclerView.ViewHolder {

        EmptyHolder(final ItemR6EmptyBinding binding) {
            super(binding.getRoot());
        }

    }

    /**
     * Base of every row; subclasses fix viewType in their constructors, and it must match the
     * subclass the bind casts expect.
     */
    public static class Item {

        final int viewType;

        public Item(final int viewType) {
            this.viewType = viewType;
        }

    }

}
