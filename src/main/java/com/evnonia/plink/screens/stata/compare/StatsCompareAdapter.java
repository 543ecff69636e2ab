/*
 * Turns a comparison result into RecyclerView rows: one header row with both players' avatars and
 * names, then value rows that each show a title, two values and colors chosen by the row's result.
 * Each Item carries its own view type, which getItemViewType hands to RecyclerView. That lets
 * onCreateViewHolder build the matching holder, and lets onBindViewHolder cast holder and item to
 * the pair that belong together. The whole item list is replaced at once through setItems, which
 * redraws every row.
 */
package com.evnonia.plink.screens.stata.compare;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.ComparedStats;
import com.evnonia.plink.databinding.ItemStatsCompareHeaderBinding;
import com.evnonia.plink.databinding.ItemStatsCompareValueBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.utils.ViewUtils;

import java.util.List;

public class StatsCompareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Held by reference, not copied. Changing this list anywhere but through setItems, without a
     * notify call, leaves RecyclerView out of step with getItemCount.
     */
    private List<Item> items;

    public StatsCompareAdapter(List<Item> items) {
        this.items = items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
        // A full redraw, since no diff is computed and the new list may differ from the old one in
        // length and order.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only the two known view types can be built. An Item created with any other viewType
        // reaches the default branch and throws.
        switch (viewType) {
            case VTYPE_HEADER:
                return new HeaderHolder(ItemStatsCompareHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_VALUE:
                return new ValueHolder(ItemStatsCompareValueBinding.inflate(inflater, parent, false));
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        // The casts hold because the holder was created from this same item's viewType. An unknown
        // type binds nothing here, but it would already have thrown in onCreateViewHolder.
        switch (item.viewType) {
            case VTYPE_HEADER:
                bindHeader((HeaderHolder) holder, (HeaderItem) item);
                break;
            case VTYPE_VALUE:
                bindValue((ValueHolder) holder, (ValueItem) item);
                break;
        }
    }

    private void bindValue(@NonNull ValueHolder holder, @NonNull ValueItem item) {
        ComparedStats.Value value = item.value;
        holder.binding.title.setText(value.getTitle());
        holder.binding.myValue.setText(value.getMyValue());
        holder.binding.enemyValue.setText(value.getEnemyValue());
        // On a tie both value texts get the same color. On a win my value takes 0xFF3ADBA1 and the
        // enemy's takes 0xFFFF4655, and a loss swaps them. Each branch shown sets both texts,
        // which matters because a recycled holder keeps the colors of its previous row.
        switch (value.getResult()) {
            case tie:
                holder.binding.myValue.setTextColor(0xFFF0F1F4);
                holder.binding.enemyValue.setTextColor(0xFFF0F1F4);
                break;
            case win:
                holder.binding.enemyValue.setTextColor(0xFFFF4655);
                holder.binding.myValue.setTextColor(0xFF3ADBA1);
                break;
            case loss:
                holder.binding.myValue.setTextColor(0xFFFF4655);
                holder.binding.enemyValue.setTextColor(0xFF3ADBA1);
                break;
        }
    }

    /**
     * Fills both sides from the one ComparedStats the header carries. The avatar gets the full
     * name, picture and frame, while the name label uses the name without its tag.
     */
    private void bindHeader(@NonNull HeaderHolder holder, @NonNull HeaderItem item) {
        SimpleUser me = item.stats.getMe();
        SimpleUser enemy = item.stats.getEnemy();
        ViewUtils.displayAvatar(holder.binding.myAvatar, me.getName(), me.getAvatar(), me.getFrame(), null);
        ViewUtils.displayAvatar(holder.binding.enemyAvatar, enemy.getName(), enemy.getAvatar(), enemy.getFrame(), null);
        holder.binding.myName.setText(me.getNameWithoutTag());
        holder.binding.enemyName.setText(enemy.getNameWithoutTag());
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
     * Base row type. Its viewType must be VTYPE_HEADER or VTYPE_VALUE, which the two subclasses
     * fix through their constructors.
     */
    public static class Item {
        final int viewType;

        public Item(int viewType) {
            this.viewType = viewType;
        }
    }

    public final static class HeaderItem extends Item {
        final ComparedStats stats;

        public HeaderItem(ComparedStats stats) {
            super(VTYPE_HEADER);
            this.stats = stats;
        }
    }

    public final static class ValueItem extends Item {
        final ComparedStats.Value value;

        public ValueItem(ComparedStats.Value value) {
            super(VTYPE_VALUE);
            this.value = value;
        }
    }

    private static final class ValueHolder extends RecyclerView.ViewHolder {
        final ItemStatsCompareValueBinding binding;

        ValueHolder(ItemStatsCompareValueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The online indicator is set once, when the holder is built, rather than on every bind,
     * because it is the same for every header row.
     */
    private static final class HeaderHolder extends RecyclerView.ViewHolder {
        final ItemStatsCompareHeaderBinding binding;

        HeaderHolder(ItemStatsCompareHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.myAvatar.setOnline(true, R.drawable.circle_white_1dp);
            binding.enemyAvatar.setOnline(true, R.drawable.circle_white_1dp);
        }
    }

    /**
     * Values returned by getItemViewType; any other value makes onCreateViewHolder throw.
     */
    static final int VTYPE_HEADER = 1;
    static final int VTYPE_VALUE = 2;
}
