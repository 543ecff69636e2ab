/*
 * Turns a flat list of items into a grid of sticker images and full-width dividers, with one view
 * type per item class. The fragment builds the list, padding each group with empty sticker items
 * and ending it with a divider. bindSticker shows an image and forwards clicks to the listener for
 * real stickers, and blanks and disables empty slots. getItemViewType is also read by the
 * fragment's span lookup, so both sides depend on the same mapping from item class to type.
 */
package com.evnonia.plink.screens.chat.stickers;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.resources.ImageLoader;

import java.util.List;

public class StickersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VTYPE_STICKER = 1;
    /**
     * Package-visible so the fragment's span lookup can give divider positions a whole column of
     * spans.
     */
    static final int VTYPE_SPACE = 2;
    private List<Item> items;
    private final ActionListener actionListener;

    public StickersAdapter(final List<Item> stickers, final ActionListener actionListener) {
        this.items = stickers;
        this.actionListener = actionListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(final List<Item> stickers) {
        // The list is kept by reference, not copied, and every change redraws the whole grid.
        this.items = stickers;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final @NonNull ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VTYPE_STICKER:
                return new StickerHolder(inflater.inflate(R.layout.item_sticker, parent, false));
            case VTYPE_SPACE:
                return new SpaceHolder(inflater.inflate(R.layout.item_like_divider, parent, false));
        }

        // Reached only for a view type other than the two this adapter returns.
        throw new IllegalStateException();
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
        // Dividers carry no data, so only sticker rows need binding.
        switch (getItemViewType(position)) {
            case VTYPE_STICKER:
                bindSticker((StickerHolder) holder, (StickerItem) items.get(position));
                break;
        }
    }

    private void bindSticker(final StickerHolder holder, final StickerItem model) {
        if (model.sticker != null) {
            holder.image.setEnabled(true);
            ImageLoader.get().load(model.sticker.getImage()).stableKey(model.sticker.getSlug()).into(holder.image);
            holder.image.setOnClickListener(v -> {
                actionListener.onStickerClick(model.sticker);
            });
        } else {
            // A null sticker is a padding slot, and this view may be recycled from a real sticker,
            // so its pending load, image and click handler are cleared and it is disabled.
            ImageLoader.get().cancel(holder.image);
            holder.image.setImageDrawable(null);
            holder.image.setEnabled(false);
            holder.image.setOnClickListener(null);
        }
    }

    @Override
    public int getItemViewType(final int position) {
        final Item item = items.get(position);

        if (item instanceof StickersAdapter.StickerItem) {
            return VTYPE_STICKER;
        } else if (item instanceof Divider) {
            return VTYPE_SPACE;
        }

        // Any Item other than StickerItem or Divider is rejected, so a new item kind must be added
        // here and in onCreateViewHolder.
        throw new IllegalStateException();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ActionListener {
        void onStickerClick(Sticker sticker);
    }

    static final class StickerHolder extends RecyclerView.ViewHolder {

        final ImageView image;

        StickerHolder(final View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
        }
    }

    private static final class SpaceHolder extends RecyclerView.ViewHolder {

        SpaceHolder(final View itemView) {
            super(itemView);
        }
    }

    public interface Item {

    }

    public static final class StickerItem implements Item {
        private final Sticker sticker;

        public StickerItem(final Sticker sticker) {
            this.sticker = sticker;
        }
    }

    public static final class Divider implements Item {
    }
}
