/*
 * Renders a player's Wild Rift statistics screen as one RecyclerView list of mixed rows: a header,
 * section titles, progress values, a horizontal champion strip, match cards, and placeholder rows
 * for empty or missing match data. Each Item subclass fixes its view type in its constructor.
 * getItemViewType hands that type to RecyclerView, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder casts both holder and item by the same type, so a type must always
 * pair with one Item class and one holder class. The update and stats-type buttons report clicks
 * through ActionListener.
 */
package com.evnonia.plink.screens.stata.wildrift;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.WildRiftStatistics;
import com.evnonia.plink.databinding.ItemWildriftChampionsBinding;
import com.evnonia.plink.databinding.ItemWildriftEmptyBinding;
import com.evnonia.plink.databinding.ItemWildriftHeaderBinding;
import com.evnonia.plink.databinding.ItemWildriftMatchBinding;
import com.evnonia.plink.databinding.ItemWildriftNoMatchesBinding;
import com.evnonia.plink.databinding.ItemWildriftProgressValueBinding;
import com.evnonia.plink.databinding.ItemWildriftTitleBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class WildriftStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids shared by the Item constructors, getItemViewType, onCreateViewHolder and
     * onBindViewHolder. Each id must map to exactly one holder class and one Item class, or the
     * casts in onBindViewHolder throw ClassCastException.
     */
    private static final int VTYPE_HEADER = 1;
    private static final int VTYPE_VALUE = 3;
    private static final int VTYPE_TITLE = 4;
    private static final int VTYPE_CHAMPIONS = 5;
    private static final int VTYPE_MATCH = 6;
    private static final int VTYPE_NO_MATCHES = 7;
    private static final int VTYPE_EMPTY = 8;

    /**
     * Parsed once at class load. The win and loss colors also tint the kills and deaths in the KDA
     * text.
     */
    private static final int COLOR_LOSS = Color.parseColor("#E94D3D");
    private static final int COLOR_WIN = Color.parseColor("#66BA5A");

    private final ActionListener actionListener;
    /**
     * Holds the caller's list reference without copying it. Changes the caller makes to that list
     * show only after a notify call or setItems.
     */
    private List<Item> items;

    public WildriftStatisticsAdapter(List<Item> items, ActionListener actionListener) {
        this.items = items;
        this.actionListener = actionListener;
    }

    /**
     * Swaps the whole list and rebinds every visible row, without item-level change animations.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only the ids listed here can be inflated. An Item built with any other id fails here
        // with IllegalStateException.
        switch (viewType) {
            case VTYPE_HEADER:
                return new HeaderHolder(ItemWildriftHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_TITLE:
                return new TitleHolder(ItemWildriftTitleBinding.inflate(inflater, parent, false));
            case VTYPE_VALUE:
                return new ValueHolder(ItemWildriftProgressValueBinding.inflate(inflater, parent, false));
            case VTYPE_CHAMPIONS:
                return new ChampionsHolder(ItemWildriftChampionsBinding.inflate(inflater, parent, false));
            case VTYPE_MATCH:
                return new MatchHolder(ItemWildriftMatchBinding.inflate(inflater, parent, false));
            case VTYPE_NO_MATCHES:
                return new NoMatchesHolder(ItemWildriftNoMatchesBinding.inflate(inflater, parent, false));
            case VTYPE_EMPTY:
                return new EmptyHolder(ItemWildriftEmptyBinding.inflate(inflater, parent, false));
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because getItemViewType returned this same item's viewType, so RecyclerView
        // created or recycled a holder of the matching class.
        final Item item = items.get(position);
        switch (item.viewType) {
            case VTYPE_HEADER:
                bindHeader((HeaderHolder) holder, (HeaderItem) item);
                break;
            case VTYPE_TITLE:
                bindTitle((TitleHolder) holder, (TitleItem) item);
                break;
            case VTYPE_CHAMPIONS:
                bindChampions((ChampionsHolder) holder, (ChampionsItem) item);
                break;
            case VTYPE_MATCH:
                bindMatch((MatchHolder) holder, (MatchItem) item);
                break;
            // Placeholder rows carry no data; binding only wires the update button to the
            // listener.
            case VTYPE_NO_MATCHES:
                ((NoMatchesHolder) holder).binding.buttonUpdate.setOnClickListener(view -> actionListener.onUpdateStatsClick());
                break;
            case VTYPE_VALUE:
                bindValue((ValueHolder) holder, (ValueItem) item);
                break;
            // Falls through into default, which only breaks.
            case VTYPE_EMPTY:
                ((EmptyHolder) holder).binding.buttonUpdate.setOnClickListener(view -> actionListener.onUpdateStatsClick());
            default:
                break;
        }
    }

    private void bindMatch(MatchHolder holder, MatchItem item) {
        final WildRiftStatistics.Match match = item.match;
        // Scale type is set before every load because recycled views may carry state from an
        // earlier bind.
        holder.binding.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.get().load(match.championImage).resize(200, 200).round().into(holder.binding.avatar);
        holder.binding.avatar.setCount(match.score);

        // INVISIBLE, not GONE, keeps the indicator's space so win and loss cards line up.
        holder.binding.winIndicator.setVisibility(match.win ? View.VISIBLE : View.INVISIBLE);
        if (match.win) {
            holder.binding.result.setTextColor(COLOR_WIN);
            holder.binding.result.setText(R.string.wildrift_win);
            holder.binding.contentLayout.setBackgroundResource(R.drawable.bg_wildrift_match_win);
        } else {
            holder.binding.result.setTextColor(COLOR_LOSS);
            holder.binding.result.setText(R.string.wildrift_loss);
            holder.binding.contentLayout.setBackground(null);
        }
        // Builds colored KDA text. For kills 5, deaths 2 and assists 7 it reads "5 / 2 / 7", in
        // the win, loss and a gold-like color.
        holder.binding.kda.setText(new SpannableBuilder()
                .append(Utils.formatNumber(match.kills), new ForegroundColorSpan(COLOR_WIN))
                .append(" / ")
                .append(Utils.formatNumber(match.deaths), new ForegroundColorSpan(COLOR_LOSS))
                .append(" / ")
                .append(Utils.formatNumber(match.assists), new ForegroundColorSpan(Color.parseColor("#DAA45A")))
                .create());
        holder.binding.mode.setText(match.mode);
        holder.binding.datetime.setText(match.date);
        // Appends "k" to whatever formatNumber returns; no division by a thousand happens here.
        holder.binding.gold.setText(String.format(Locale.getDefault(), "%sk", Utils.formatNumber(match.gold)));

        // Walks the holder's item slots, not match.items, so every slot is set on each bind. If
        // the layout has six image slots and the match lists four items, slots 4 and 5 hit
        // IndexOutOfBoundsException and are cleared. Clearing cancels any pending load first, so
        // an image requested for a previous match cannot land in a recycled slot.
        for (int i = 0; i < holder.itemViews.size(); i++) {
            final ImageView view = holder.itemViews.get(i);
            try {
                final String itemImage = match.items.get(i);
                // A null or empty image string counts as an empty slot, treated the same as a
                // missing index.
                if (itemImage == null || itemImage.length() <= 0) {
                    ImageLoader.get().cancel(view);
                    view.setImageDrawable(null);
                } else {
                    ImageLoader.get().load(itemImage).into(view);
                }
            } catch (IndexOutOfBoundsException e) {
                ImageLoader.get().cancel(view);
                view.setImageDrawable(null);
            }
        }
    }

    private void bindValue(ValueHolder holder, ValueItem item) {
        final WildRiftStatistics.Value value = item.value;
        final Context context = holder.itemView.getContext();
        // Scales a 0–100 progress to the 0–1 the view takes; 45 becomes 0.45.
        holder.binding.progress.setProgress((float) (value.progress / 100.0));
        holder.binding.title.setText(item.title);
        // The item's flag picks the formatter, so the same Value type can show as a percentage or
        // a plain number.
        holder.binding.value.setText(item.percentage
                ? Utils.formatPercents(context, value.value)
                : Utils.formatNumber(value.value));
    }

    private void bindChampions(ChampionsHolder holder, ChampionsItem item) {
        // Each ChampionsHolder keeps one inner adapter for its whole life, and binding just hands
        // it the new champion list.
        holder.adapter.setChampions(item.champions);
    }

    private void bindTitle(TitleHolder holder, TitleItem item) {
        holder.binding.title.setText(item.title);
    }

    private void bindHeader(HeaderHolder holder, HeaderItem item) {
        final WildRiftStatistics statistics = item.statistics;
        final Context context = holder.itemView.getContext();
        holder.binding.username.setText(statistics.username);
        // Level and rank text come from the overall statistics object. The win rate, MVP and match
        // numbers below come from the separate stats object.
        holder.binding.level.setText(context.getString(R.string.wildrift_level, statistics.level));
        ImageLoader.get().load(statistics.rankImage).into(holder.binding.rankIcon);
        holder.binding.rankName.setText(statistics.rank);
        // Rank points appear only when positive. Zero or negative hides the line with GONE, so it
        // takes no space. Both branches set visibility because the holder may be recycled.
        if (statistics.rankScore > 0) {
            holder.binding.rankLevel.setVisibility(View.VISIBLE);
            holder.binding.rankLevel.setText(context.getString(R.string.wildrift_rp, statistics.rankScore));
        } else {
            holder.binding.rankLevel.setVisibility(View.GONE);
        }

        final WildRiftStatistics.Stats stats = item.stats;
        holder.binding.winrate.setText(Utils.formatPercents(context, stats.winRate));
        // Same 0–100 to 0–1 scaling as bindValue: a 62.5 win rate becomes 0.625.
        holder.binding.winrateProgress.setValueSmoothly((float) (stats.winRate / 100.0));
        holder.binding.mvp.setText(Utils.formatNumber(stats.mvp));
        holder.binding.matches.setText(Utils.formatNumber(stats.matchesPlayed));

        // The label comes from type, independently of the stats numbers, so callers must pass a
        // type and stats that belong together. Any other constant leaves the previous label in
        // place.
        switch (item.type) {
            case ranked:
                holder.binding.statsType.setText(R.string.wildrift_stats_ranked);
                break;
            case normal:
                holder.binding.statsType.setText(R.string.wildrift_stats_normal);
                break;
            case all:
                holder.binding.statsType.setText(R.string.wildrift_stats_all);
                break;
            default:
                break;
        }
        // Re-set on every bind. The lambda only calls the adapter's listener, so it holds no
        // per-row data.
        holder.binding.statsType.setOnClickListener(view -> actionListener.onStatsTypeClick());

        final SimpleUser user = item.user;
        // Online state is forced off before drawing. A missing avatar falls back to the Wild Rift
        // placeholder drawable.
        holder.binding.avatar.setOnline(false);
        ViewUtils.displayAvatar(holder.binding.avatar, user.getName(), user.getAvatar(), user.getFrame(), null, R.drawable.img_wildrift_no_avatar);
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
     * Holders keep the generated binding so bind methods reach views without findViewById.
     */
    private static final class HeaderHolder extends RecyclerView.ViewHolder {

        final ItemWildriftHeaderBinding binding;

        HeaderHolder(ItemWildriftHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    private static final class ValueHolder extends RecyclerView.ViewHolder {

        final ItemWildriftProgressValueBinding binding;

        private ValueHolder(ItemWildriftProgressValueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    private static final class TitleHolder extends RecyclerView.ViewHolder {

        final ItemWildriftTitleBinding binding;

        private TitleHolder(ItemWildriftTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    private static final class ChampionsHolder extends RecyclerView.ViewHolder {

        final ItemWildriftChampionsBinding binding;
        final ChampionsAdapter adapter;

        private ChampionsHolder(ItemWildriftChampionsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Starts empty so the strip draws nothing until bindChampions supplies a list. The
            // horizontal layout manager and adapter are attached once here, not on every bind.
            this.adapter = new ChampionsAdapter(Collections.emptyList());
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.recyclerView.setAdapter(adapter);
        }
    }

    private static final class MatchHolder extends RecyclerView.ViewHolder {

        final ItemWildriftMatchBinding binding;
        final List<ImageView> itemViews;

        private MatchHolder(ItemWildriftMatchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.itemViews = new ArrayList<>(6);
            // Collects only the ImageView children, in layout order. Other children are skipped,
            // so the slot index here matches the index in match.items used by bindMatch.
            for (int i = 0; i < binding.itemsLayout.getChildCount(); i++) {
                final View view = binding.itemsLayout.getChildAt(i);
                if (view instanceof ImageView) {
                    this.itemViews.add(((ImageView) view));
                }
            }
        }

    }

    private static final class NoMatchesHolder extends RecyclerView.ViewHolder {

        final ItemWildriftNoMatchesBinding binding;

        private NoMatchesHolder(ItemWildriftNoMatchesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final class EmptyHolder extends RecyclerView.ViewHolder {

        final ItemWildriftEmptyBinding binding;

        private EmptyHolder(ItemWildriftEmptyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Implemented by the screen hosting the list. Both callbacks run on the UI thread from click
     * listeners.
     */
    public interface ActionListener {
        void onStatsTypeClick();

        void onUpdateStatsClick();
    }

    /**
     * Base row model. viewType is final and set only by the subclass constructor, which ties each
     * subclass to one holder.
     */
    public static abstract class Item {

        final int viewType;

        protected Item(int viewType) {
            this.viewType = viewType;
        }

    }

    public static final class EmptyItem extends Item {
        public EmptyItem() {
            super(VTYPE_EMPTY);
        }
    }

    public static final class HeaderItem extends Item {

        /**
         * Private fields remain readable by bindHeader because nested classes share access with
         * the enclosing adapter.
         */
        private final SimpleUser user;
        private final WildRiftStatistics statistics;
        private final WildRiftStatistics.StatsType type;
        private final WildRiftStatistics.Stats stats;

        public HeaderItem(SimpleUser user, WildRiftStatistics statistics, WildRiftStatistics.StatsType type, WildRiftStatistics.Stats stats) {
            super(VTYPE_HEADER);
            this.user = user;
            this.statistics = statistics;
            this.type = type;
            this.stats = stats;
        }
    }

    public static final class TitleItem extends Item {

        /**
         * Used with setText(int), so this must be a string resource id rather than a plain number.
         */
        private final int title;

        public TitleItem(int title) {
            super(VTYPE_TITLE);
            this.title = title;
        }
    }

    public static final class ChampionsItem extends Item {

        private final List<WildRiftStatistics.Champion> champions;

        public ChampionsItem(List<WildRiftStatistics.Champion> champions) {
            super(VTYPE_CHAMPIONS);
            this.champions = champions;
        }
    }

    public static final class ValueItem extends Item {
        /**
         * Also a string resource id passed to setText.
         */
        private final int title;
        private final WildRiftStatistics.Value value;
        /**
         * When true the value is formatted as a percentage; otherwise as a plain number.
         */
        private final boolean percentage;

        public ValueItem(int title, WildRiftStatistics.Value value, boolean percentage) {
            super(VTYPE_VALUE);
            this.title = title;
            this.value = value;
            this.percentage = percentage;
        }
    }

    public static final class MatchItem extends Item {
        private final WildRiftStatistics.Match match;

        public MatchItem(WildRiftStatistics.Match match) {
            super(VTYPE_MATCH);
            this.match = match;
        }
    }

    public static final class NoMatchesItem extends Item {
        public NoMatchesItem() {
            super(VTYPE_NO_MATCHES);
        }
    }

}
