/*
 * Binds a list of key/value entries to rows. A value starting with "http" is loaded as an image
 * through the shared Picasso instance, and any other value is shown as text. Rows whose entry has
 * nested entries show a chevron and report clicks to the ActionListener, so the caller can open
 * that level.
 */
package com.evnonia.plink.screens.stata;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.content.viewmodels.GameDataVM;
import com.evnonia.plink.databinding.ItemGameDataBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.utils.OtherUtils;

import java.util.List;

public class GameDataAdapter extends RecyclerView.Adapter<GameDataAdapter.GameDataHolder> {

    private List<GameDataVM.Entry> items;
    private final ActionListener actionListener;

    public GameDataAdapter(List<GameDataVM.Entry> items, ActionListener actionListener) {
        this.items = items;
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public GameDataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new GameDataHolder(ItemGameDataBinding.inflate(inflater, parent, false));
    }

    /**
     * Replaces the whole list and redraws every row; the list is kept by reference, not copied.
     */
    public void setItems(List<GameDataVM.Entry> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull GameDataHolder holder, int position) {
        final GameDataVM.Entry data = items.get(position);
        holder.binding.tvKey.setText(data.getKey());
        final String value = data.getValue();
        if (value != null && value.startsWith("http")) {
            // The text is cleared because a recycled row may still show an earlier value.
            holder.binding.tvValue.setText("");
            PicassoInstance.get().load(value).into(holder.binding.icon);
        } else {
            holder.binding.tvValue.setText(value);
            // Cancelling the pending load and clearing the icon stops an image meant for a
            // previous row from landing in this recycled one.
            PicassoInstance.get().cancelRequest(holder.binding.icon);
            holder.binding.icon.setImageResource(0);
        }

        // Entries without children are leaves, so the click listener is removed and a recycled row
        // does not keep an older entry's click.
        final boolean chevronCondition = OtherUtils.isEmpty(data.getEntries());
        if (chevronCondition) {
            holder.itemView.setOnClickListener(null);
        } else {
            holder.itemView.setOnClickListener(v -> actionListener.onItemClick(data));
        }
        if (chevronCondition) {
            holder.binding.chevron.setVisibility(View.GONE);
        } else {
            holder.binding.chevron.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class GameDataHolder extends RecyclerView.ViewHolder {

        final ItemGameDataBinding binding;

        GameDataHolder(@NonNull ItemGameDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    public interface ActionListener {
        void onItemClick(GameDataVM.Entry data);
    }
}
