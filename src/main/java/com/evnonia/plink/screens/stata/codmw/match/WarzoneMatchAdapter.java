/*
 * Renders one match as a flat RecyclerView list of mixed rows. Each Item carries a view-type code:
 * getItemViewType reports it, onCreateViewHolder inflates the matching binding into a holder, and
 * onBindViewHolder casts holder and item back to their concrete types and fills the views. Which
 * rows appear, and in what order, is decided by the caller, which builds the list and passes it
 * through the constructor or setItems. Holders write their fixed titles and icons once when
 * created, so the bind methods only write per-row values. The squad and experience headers are
 * plain Item instances that carry no data.
 */
package com.evnonia.plink.screens.stata.codmw.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ItemWarzoneMatchCirclesBinding;
import com.evnonia.plink.databinding.ItemWarzoneMatchDetailsBinding;
import com.evnonia.plink.databinding.ItemWarzoneMatchExpBinding;
import com.evnonia.plink.databinding.ItemWarzoneMatchExpHeaderBinding;
import com.evnonia.plink.databinding.ItemWarzoneMatchHeaderBinding;
import com.evnonia.plink.databinding.ItemWarzoneMatchPlayerBinding;
import com.evnonia.plink.databinding.ItemWarzoneMatchSquadFooterBinding;
import com.evnonia.plink.databinding.ItemWarzoneMatchSquadHeaderBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.utils.Pair;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WarzoneMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes shared by the Item subclasses and the holder factory. Each code must map to
     * one holder class and one item shape, because onBindViewHolder casts both the holder and the
     * item from this code alone.
     */
    static final int VTYPE_HEADER = 1;
    static final int VTYPE_SQUAD_HEADER = 2;
    static final int VTYPE_PLAYER = 3;
    static final int VTYPE_SQUAD_FOOTER = 4;
    static final int VTYPE_DETAILS = 5;
    static final int VTYPE_CIRCLES = 6;
    static final int VTYPE_EXP_HEADER = 7;
    static final int VTYPE_EXP = 8;

    /**
     * Current rows, replaced as a whole by setItems. The adapter only reads the list and never
     * changes it, so an immutable list such as Collections.emptyList() works here.
     */
    private List<Item> items;

    public WarzoneMatchAdapter(List<Item> items) {
        this.items = items;
    }

    /**
     * There is no diffing: the whole list is swapped and every visible row is rebound.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * An unknown code throws IllegalStateException, so every Item must be built with one of the
     * constants above.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inf = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_HEADER:
                return new HeaderHolder(ItemWarzoneMatchHeaderBinding.inflate(inf, parent, false));
            case VTYPE_SQUAD_HEADER:
                return new SquadHeaderHolder(ItemWarzoneMatchSquadHeaderBinding.inflate(inf, parent, false));
            case VTYPE_PLAYER:
                return new PlayerHolder(ItemWarzoneMatchPlayerBinding.inflate(inf, parent, false));
            case VTYPE_SQUAD_FOOTER:
                return new SquadFooterHolder(ItemWarzoneMatchSquadFooterBinding.inflate(inf, parent, false));
            case VTYPE_DETAILS:
                return new DetailsHolder(ItemWarzoneMatchDetailsBinding.inflate(inf, parent, false));
            case VTYPE_CIRCLES:
                return new CirclesHolder(ItemWarzoneMatchCirclesBinding.inflate(inf, parent, false));
            case VTYPE_EXP_HEADER:
                return new ExpHeaderHolder(ItemWarzoneMatchExpHeaderBinding.inflate(inf, parent, false));
            case VTYPE_EXP:
                return new ExpHolder(ItemWarzoneMatchExpBinding.inflate(inf, parent, false));
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Dispatches on the item's own viewType, which is the same code getItemViewType returned when
     * this holder was created, so the casts line up. Header codes need no binding, and a code not
     * listed here leaves the holder as it was.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        switch (item.viewType) {
            case VTYPE_HEADER:
                bindHeader((HeaderHolder) holder, ((HeaderItem) item));
                break;
            case VTYPE_SQUAD_HEADER:
            case VTYPE_EXP_HEADER:
                // static layouts, nothing to bind
                break;
            case VTYPE_PLAYER:
                bindPlayer((PlayerHolder) holder, ((PlayerItem) item));
                break;
            case VTYPE_SQUAD_FOOTER:
                bindSquadFooter(((SquadFooterHolder) holder), ((SquadFooterItem) item));
                break;
            case VTYPE_DETAILS:
                bindDetails(((DetailsHolder) holder), ((DetailsItem) item));
                break;
            case VTYPE_CIRCLES:
                bindCircles(((CirclesHolder) holder), ((CirclesItem) item));
                break;
            case VTYPE_EXP:
                bindExp((ExpHolder) holder, (ExpItem) item);
                break;
        }
    }

    /**
     * Both values are boxed numbers that stay null when their keys are missing from the data, and
     * they are passed to Utils.formatNumber as they are. The titles and icons for these two cells
     * were already set in SquadFooterHolder.
     */
    private void bindSquadFooter(SquadFooterHolder holder, SquadFooterItem item) {
        WarzoneMatchDetails.Squad squad = item.squad;
        holder.binding.kills.value.setText(Utils.formatNumber(squad.kills));
        holder.binding.kda.value.setText(Utils.formatNumber(squad.kdRatio));
    }

    private void bindPlayer(PlayerHolder holder, PlayerItem item) {
        WarzoneMatchDetails.Player player = item.player;
        holder.binding.kills.setText(Utils.formatNumber(player.kills));
        // Position gets a leading hash: 3 becomes "#3", formatted with the device's default
        // locale.
        holder.binding.position.setText(String.format(Locale.getDefault(), "#%d", player.position));
        holder.binding.name.setText(player.username);
        // The text colour and the background both depend on player.me and are set on every bind. A
        // recycled holder that last showed the user's own row would otherwise keep its highlight
        // on a teammate's row.
        holder.binding.name.setTextColor(player.me ? 0xFF38FFAB : 0xFFEEE8E8);
        holder.binding.score.setText(Utils.formatNumber(player.score));
        holder.itemView.setBackgroundResource(player.me ? R.drawable.bg_warzone_player_me : R.drawable.bg_warzone_player_teammate);
    }

    private void bindHeader(HeaderHolder holder, HeaderItem item) {
        WarzoneMatchDetails.Stats stats = item.stats;
        Context ctx = holder.itemView.getContext();
        holder.binding.map.setText(stats.mapName);
        holder.binding.mode.setText(stats.modeName);
        ImageLoader.get().load(stats.modeImage).into(holder.binding.icon);
        // Without myStats the placement falls back to 0, and the visibility check below then hides
        // the badge.
        final int placement = stats.myStats != null ? stats.myStats.placement : 0;
        holder.binding.placement.setVisibility(placement > 0 ? View.VISIBLE : View.GONE);
        holder.binding.placement.setText(ctx.getString(R.string.codmw_placement, placement));
        // Three tint bands: 1 to 3 get the first colour, 4 to 10 the second, and anything above 10
        // the third. With placement 0 the first branch still runs, but the badge is already
        // hidden.
        if (placement <= 3)
            holder.binding.placement.getBackground().setTint(0xFF73B223);
        else if (placement <= 10)
            holder.binding.placement.getBackground().setTint(0xFF969616);
        else
            holder.binding.placement.getBackground().setTint(0xFFB46F12);
        // The date is optional. The row is hidden when it is absent rather than keeping text from
        // an earlier bind, and when present it uses the default locale's date-time style.
        if (stats.date != null) {
            holder.binding.datetime.setVisibility(View.VISIBLE);
            holder.binding.datetime.setText(DateFormat.getDateTimeInstance().format(stats.date));
        } else {
            holder.binding.datetime.setVisibility(View.GONE);
        }
        holder.binding.duration.setText(stats.duration);
    }

    /**
     * icon and title are resource ids, and progress is the share of total experience that the
     * fragment computed. For example, 250 of 1000 gives 0.25.
     */
    private void bindExp(ExpHolder holder, ExpItem item) {
        holder.binding.progress.setColor(item.color);
        holder.binding.progress.setProgress(item.progress);
        holder.binding.icon.setImageResource(item.icon);
        holder.binding.title.setText(item.title);
        holder.binding.value.setText(Utils.formatNumber(item.value));
    }

    /**
     * Fills the personal stat grid. The titles were set once in DetailsHolder, so only the values
     * are written here. The two per-minute figures are formatted first and then placed into the
     * x_per_min string as its argument.
     */
    private void bindDetails(DetailsHolder holder, DetailsItem item) {
        WarzoneMatchDetails.MyStats stats = item.stats;
        Context ctx = holder.itemView.getContext();
        holder.binding.kills.value.setText(Utils.formatNumber(stats.kills));
        holder.binding.deaths.value.setText(Utils.formatNumber(stats.deaths));
        holder.binding.assists.value.setText(Utils.formatNumber(stats.assists));
        holder.binding.damageTaken.value.setText(Utils.formatNumber(stats.damageTaken));
        holder.binding.damage.setText(Utils.formatNumber(stats.damage));
        holder.binding.damagePerMin.setText(ctx.getString(R.string.x_per_min, Utils.formatNumber(stats.damagePerMin)));
        holder.binding.kd.value.setText(Utils.formatNumber(stats.kdRatio));
        holder.binding.teamsWiped.value.setText(Utils.formatNumber(stats.teamsWiped));
        holder.binding.headshots.value.setText(Utils.formatNumber(stats.headShots));
        holder.binding.lastStandKill.value.setText(Utils.formatNumber(stats.lastStandKills));
        holder.binding.score.setText(Utils.formatNumber(stats.score));
        holder.binding.scorePerMin.setText(ctx.getString(R.string.x_per_min, Utils.formatNumber(stats.scorePerMinute)));
    }

    /**
     * values and holder.circles both hold six entries in circle order, so index i pairs circle
     * i+1's count with its value label. A count above 0 gets the highlight colour, and 0 gets the
     * neutral one. Both the text and the colour are reset on each bind because holders are
     * recycled.
     */
    private void bindCircles(CirclesHolder holder, CirclesItem item) {
        int[] values = item.getCircles();
        List<Pair<TextView, TextView>> circles = holder.circles;
        for (int i = 0; i < circles.size(); i++) {
            Pair<TextView, TextView> view = circles.get(i);
            view.getSecond().setText(Utils.formatNumber(values[i]));
            view.getSecond().setTextColor(values[i] > 0 ? 0xFF38FFAB : 0xFFEEE8E8);
        }
    }

    /**
     * Returning each item's own code means RecyclerView reuses a holder only for rows of the same
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        // The size of the current list. It is 0 until setItems is first called with data, because
        // the fragment starts with an empty list.
        return items.size();
    }

    /**
     * Base row type. It is used directly for the header rows that carry no data, and subclassed by
     * rows that hold a model object. viewType is fixed when the item is constructed.
     */
    public static class Item {
        final int viewType;

        /**
         * Although protected, this constructor can still be called from code in the same package,
         * which is how the fragment creates the plain header items.
         */
        protected Item(int viewType) {
            this.viewType = viewType;
        }
    }

    public static final class HeaderItem extends Item {
        final WarzoneMatchDetails.Stats stats;

        public HeaderItem(WarzoneMatchDetails.Stats stats) {
            super(VTYPE_HEADER);
            this.stats = stats;
        }
    }

    public static final class PlayerItem extends Item {
        final WarzoneMatchDetails.Player player;

        public PlayerItem(WarzoneMatchDetails.Player player) {
            super(VTYPE_PLAYER);
            this.player = player;
        }
    }

    public static final class DetailsItem extends Item {
        final WarzoneMatchDetails.MyStats stats;

        public DetailsItem(WarzoneMatchDetails.MyStats stats) {
            super(VTYPE_DETAILS);
            this.stats = stats;
        }
    }

    public static final class CirclesItem extends Item {
        final WarzoneMatchDetails.MyStats stats;

        public CirclesItem(WarzoneMatchDetails.MyStats stats) {
            super(VTYPE_CIRCLES);
            this.stats = stats;
        }

        /**
         * Builds a new array on each call, ordered circle 1 to 6 to match the label order in
         * CirclesHolder. The source fields are primitive ints, so a missing key gives 0, never
         * null.
         */
        int[] getCircles() {
            return new int[]{
                    stats.downEnemyCircle1, stats.downEnemyCircle2, stats.downEnemyCircle3,
                    stats.downEnemyCircle4, stats.downEnemyCircle5, stats.downEnemyCircle6
            };
        }
    }

    public static final class SquadFooterItem extends Item {
        final WarzoneMatchDetails.Squad squad;

        public SquadFooterItem(WarzoneMatchDetails.Squad squad) {
            super(VTYPE_SQUAD_FOOTER);
            this.squad = squad;
        }
    }

    /**
     * One experience bar: icon and title are resource ids, color is an ARGB int, progress is the
     * fill fraction of the bar, and value is the number shown beside it.
     */
    public static final class ExpItem extends Item {
        final int icon;
        final int title;
        final Number value;
        final int color;
        final float progress;

        public ExpItem(int icon, int title, Number value, int color, float progress) {
            super(VTYPE_EXP);
            this.icon = icon;
            this.title = title;
            this.value = value;
            this.color = color;
            this.progress = progress;
        }
    }

    /**
     * Keeps the binding so bindHeader can reach the map, mode, icon, placement, date and duration
     * views.
     */
    public static final class HeaderHolder extends RecyclerView.ViewHolder {
        final ItemWarzoneMatchHeaderBinding binding;

        public HeaderHolder(ItemWarzoneMatchHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Wraps a layout that has no per-row data, so no binding reference is kept.
     */
    public static final class SquadHeaderHolder extends RecyclerView.ViewHolder {
        public SquadHeaderHolder(ItemWarzoneMatchSquadHeaderBinding view) {
            super(view.getRoot());
        }
    }

    /**
     * The labels and icons never change between rows, so they are set once here and
     * bindSquadFooter only writes the values.
     */
    public static final class SquadFooterHolder extends RecyclerView.ViewHolder {
        final ItemWarzoneMatchSquadFooterBinding binding;

        public SquadFooterHolder(ItemWarzoneMatchSquadFooterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.kills.icon.setImageResource(R.drawable.ic_warzone_rifle_24dp);
            this.binding.kills.title.setText(R.string.warzone_total_squad_kills);
            this.binding.kda.icon.setImageResource(R.drawable.ic_warzone_shot_24dp);
            this.binding.kda.title.setText(R.string.warzone_average_kd);
        }
    }

    /**
     * Keeps the binding so bindPlayer can rewrite the text, colour and background on each bind.
     */
    public static final class PlayerHolder extends RecyclerView.ViewHolder {
        final ItemWarzoneMatchPlayerBinding binding;

        public PlayerHolder(ItemWarzoneMatchPlayerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Pairs each title label with its value label, in circle order. The titles are numbered 1 to 6
     * once, through the warzone_match_circle_index format. bindCircles indexes into this list, so
     * its order and its size of six must match getCircles.
     */
    public static final class CirclesHolder extends RecyclerView.ViewHolder {
        final List<Pair<TextView, TextView>> circles;

        public CirclesHolder(ItemWarzoneMatchCirclesBinding binding) {
            super(binding.getRoot());
            Context ctx = binding.getRoot().getContext();
            circles = new ArrayList<>(6);
            circles.add(Pair.create(binding.title1, binding.value1));
            circles.add(Pair.create(binding.title2, binding.value2));
            circles.add(Pair.create(binding.title3, binding.value3));
            circles.add(Pair.create(binding.title4, binding.value4));
            circles.add(Pair.create(binding.title5, binding.value5));
            circles.add(Pair.create(binding.title6, binding.value6));
            for (int i = 0; i < circles.size(); ++i) {
                circles.get(i).getFirst().setText(ctx.getString(R.string.warzone_match_circle_index, i + 1));
            }
        }
    }

    /**
     * Sets the fixed titles of the stat cells once. Damage, damage per minute, score and score per
     * minute get no title here, and bindDetails writes their values straight into plain text
     * views.
     */
    public static final class DetailsHolder extends RecyclerView.ViewHolder {
        final ItemWarzoneMatchDetailsBinding binding;

        public DetailsHolder(ItemWarzoneMatchDetailsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.kills.title.setText(R.string.codmw_kills);
            this.binding.deaths.title.setText(R.string.codcw_deaths);
            this.binding.assists.title.setText(R.string.codcw_assists);
            this.binding.damageTaken.title.setText(R.string.codmw_damage_taken);
            this.binding.kd.title.setText(R.string.warzone_kd_ratio);
            this.binding.teamsWiped.title.setText(R.string.warzone_teams_wiped);
            this.binding.headshots.title.setText(R.string.codmw_headshots);
            this.binding.lastStandKill.title.setText(R.string.warzone_last_stand_kill);
        }
    }

    /**
     * Wraps the static experience header layout, with nothing to bind.
     */
    public static final class ExpHeaderHolder extends RecyclerView.ViewHolder {
        public ExpHeaderHolder(ItemWarzoneMatchExpHeaderBinding binding) {
            super(binding.getRoot());
        }
    }

    /**
     * Keeps the binding so bindExp can set the progress bar, icon, title and value.
     */
    public static final class ExpHolder extends RecyclerView.ViewHolder {
        final ItemWarzoneMatchExpBinding binding;

        public ExpHolder(ItemWarzoneMatchExpBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
