/*
 * Binds a list of blocks to rows that show each blocked user's formatted name and avatar, and
 * reports row taps to a listener. The fragment owns the listener and swaps the whole list through
 * setItems, which redraws every row. All rows share one view type, and it is exposed so the
 * fragment's divider rule can refer to it.
 */
package com.evnonia.plink.screens.blockusers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Block;
import com.evnonia.plink.databinding.ItemBlockUserBinding;
import com.evnonia.plink.utils.NameTextBuilder;
import com.evnonia.plink.utils.ViewUtils;

import java.util.List;

public class BlockUsersAdapter extends RecyclerView.Adapter<BlockUsersAdapter.BlockViewHolder> {

    /**
     * getItemViewType returns this for every position, and the divider rule in BlockUsersFragment
     * is keyed to this value.
     */
    static final int VTYPE_BLOCKED_USER = 1;

    private List<Block> items;
    private final OnItemClickListener<Block> actionListener;

    public BlockUsersAdapter(OnItemClickListener<Block> actionListener, List<Block> items) {
        this.items = items;
        this.actionListener = actionListener;
    }

    /**
     * Keeps the given list by reference and triggers a full rebind; there is no diffing, so any
     * change means passing a whole list.
     */
    public void setItems(List<Block> blocks) {
        this.items = blocks;
        notifyDataSetChanged();
    }

    @Override
    public BlockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BlockViewHolder(ItemBlockUserBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(BlockViewHolder holder, int position) {
        Block instance = items.get(position);
        Context context = holder.itemView.getContext();

        // The name combines the slug, username and role, with the tag drawn at 0.8 of the text
        // size in the calm text color.
        holder.binding.username.setText(new NameTextBuilder()
                .tagRelativeSize(0.8f)
                .tagColor(ContextCompat.getColor(context, R.color.plink_text_calm))
                .separateTag(true)
                .badgeSize(NameTextBuilder.BadgeSize.dp16)
                .build(context, instance.getSlug(), instance.getUsername(), instance.getRole())
        );

        ViewUtils.displayAvatar(holder.binding.avatar, instance.getUsername(), instance.getAvatar(), null, null);

        // The listener is set on each bind, so a recycled row reports the block it currently
        // shows, not the one it showed when it was created.
        holder.itemView.setOnClickListener(v -> actionListener.onItemClick(instance));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VTYPE_BLOCKED_USER;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    static class BlockViewHolder extends RecyclerView.ViewHolder {

        final ItemBlockUserBinding binding;

        public BlockViewHolder(ItemBlockUserBinding b) {
            super(b.getRoot());
            this.binding = b;
            // Set once when the holder is created rather than on each bind, so every row starts
            // with its avatar marked offline.
            b.avatar.setOnline(false);
        }
    }
}
