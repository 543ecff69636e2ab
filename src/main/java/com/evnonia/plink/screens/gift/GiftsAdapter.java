/*
 * Shows a RecyclerView list that mixes section headers and purchasable gifts. Each Item carries
 * its own view type, which getItemViewType reports and which both onCreateViewHolder and
 * onBindViewHolder switch on. An item's type therefore decides both its holder class and the cast
 * used when it is bound. Gift rows show the image, the name and a store price, strike through the
 * price of free gifts, and report clicks through ActionListener.
 */
package com.evnonia.plink.screens.gift;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Gift;
import com.evnonia.plink.databinding.ItemAvailableGiftHeaderBinding;
import com.evnonia.plink.screens.pro.PaywallUtils;

import java.util.List;

public class GiftsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Held as given and replaced wholesale by setItems.
     */
    private List<Item> items;
    private final ActionListener actionListener;

    /**
     * These are the only values Item.viewType may take; any other value makes onCreateViewHolder
     * throw.
     */
    static final int VTYPE_GIFT = 1;
    static final int VTYPE_HEADER = 2;

    public GiftsAdapter(@NonNull ActionListener actionListener, @NonNull List<Item> items) {
        this.actionListener = actionListener;
        this.items = items;
    }

    public void setItems(@NonNull List<Item> items) {
        this.items = items;
        // A full refresh, since no diff is computed between the old and new lists.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_GIFT:
                return new GiftHolder(inflater.inflate(R.layout.item_available_gift, parent, false));
            case VTYPE_HEADER:
                return new HeaderHolder(ItemAvailableGiftHeaderBinding.inflate(inflater, parent, false));
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Item item = items.get(position);
        // The casts rely on getItemViewType having reported this same item's type, so the holder
        // was created to match it.
        switch (item.viewType) {
            case VTYPE_GIFT:
                bindGift((GiftHolder) holder, (GiftItem) item);
                break;
            case VTYPE_HEADER:
                final HeaderItem headerItem = (HeaderItem) item;
                ((HeaderHolder) holder).binding.title.setText(headerItem.title);
                break;
        }
    }

    private void bindGift(@NonNull GiftHolder holder, @NonNull GiftItem giftItem) {
        final Context context = holder.itemView.getContext();
        GooglePlayGift googlePlayGift = giftItem.gift;
        final Gift gift = googlePlayGift.getGift();
        boolean free = giftItem.free;
        ImagesUtil.displayGiftImage(holder.image, gift.getSlug(), gift.getUrl(), 512);
        holder.name.setText(gift.getName());
        holder.free.setVisibility(free ? View.VISIBLE : View.GONE);
        // Holders are reused, so every bind either sets or clears the strike-through flag rather
        // than only adding it.
        if (free) {
            holder.cost.setPaintFlags(holder.cost.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.cost.setPaintFlags(holder.cost.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }
        // Without product details from the store, a dash is shown in place of the price.
        if (googlePlayGift.getProductDetails() != null) {
            String formatPrice = PaywallUtils.getFormattedPrice(context, googlePlayGift.getProductDetails());
            holder.cost.setText(formatPrice);
        } else {
            holder.cost.setText("-");
        }
        // The listener is set again on each bind, so a reused row reports the item it currently
        // shows.
        holder.itemView.setOnClickListener(view -> actionListener.onGiftClick(giftItem));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    static final class GiftHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView free;
        final TextView cost;

        GiftHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            free = itemView.findViewById(R.id.free);
            cost = itemView.findViewById(R.id.cost);
        }
    }

    private static final class HeaderHolder extends RecyclerView.ViewHolder {
        final ItemAvailableGiftHeaderBinding binding;

        HeaderHolder(@NonNull ItemAvailableGiftHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Base for list rows; each subclass fixes viewType in its constructor.
     */
    public static class Item {
        final int viewType;

        public Item(int viewType) {
            this.viewType = viewType;
        }
    }

    public static final class HeaderItem extends Item {

        final String title;

        public HeaderItem(String title) {
            super(GiftsAdapter.VTYPE_HEADER);
            this.title = title;
        }
    }

    public static final class GiftItem extends Item {
        /**
         * When free is true, the row shows the free label and the price struck through.
         */
        final GooglePlayGift gift;
        final boolean free;

        public GiftItem(GooglePlayGift gift, boolean free) {
            super(GiftsAdapter.VTYPE_GIFT);
            this.gift = gift;
            this.free = free;
        }
    }

    public interface ActionListener {

        void onGiftClick(@NonNull GiftItem item);
    }
}
