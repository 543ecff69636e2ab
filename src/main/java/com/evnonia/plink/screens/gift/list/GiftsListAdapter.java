/*
 * Renders a gift screen as a RecyclerView list of tagged items: a row of per-gift counters, a
 * placeholder with a buy button, and gift rows that show either a received transaction or a "buy
 * new" entry. Each Item carries its own view type, which getItemViewType returns.
 * onCreateViewHolder inflates the matching holder for that type, and onBindViewHolder casts both
 * the holder and the item by the same type. Two item classes share VTYPE_GIFT and reuse one
 * GiftHolder layout, so binding tells them apart with instanceof. Clicks leave through
 * ActionListener, and setItems swaps the whole list.
 */
package com.evnonia.plink.screens.gift.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Gift;
import com.evnonia.plink.content.GiftStat;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.gift.ImagesUtil;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.wigets.CounterImageView;
import com.evnonia.plink.wigets.FlowLayout;

import java.util.List;

public class GiftsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: each Item subclass passes one to its constructor, and both
     * onCreateViewHolder and onBindViewHolder switch on them.
     */
    static final int VTYPE_COUNTERS = 1;
    static final int VTYPE_NO_GIFTS = 2;
    private static final int VTYPE_GIFT = 3;

    /**
     * Not final because setItems replaces the list wholesale.
     */
    private List<Item> items;
    private final ActionListener actionListener;

    public interface ActionListener {
        void onBuyClick();

        void onGiftClick(final GiftTransaction giftTransaction);
    }

    public GiftsListAdapter(final List<Item> items, final ActionListener actionListener) {
        this.items = items;
        this.actionListener = actionListener;
    }

    public void setItems(final List<Item> items) {
        this.items = items;
        // There is no diffing, so every visible row is rebound after a swap.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_NO_GIFTS:
                return new NoGiftsHolder(inflater.inflate(R.layout.item_gift_no_gifts, parent, false));
            case VTYPE_COUNTERS:
                return new CountersHolder(inflater.inflate(R.layout.item_gifts_counters, parent, false));
            case VTYPE_GIFT:
                return new GiftHolder(inflater.inflate(R.layout.item_gift_buy, parent, false));
            default:
                // An item whose vtype matches no case fails here rather than getting a blank row.
                throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final Item item = items.get(position);
        // The type comes from the item at this position, so the casts below hold as long as each
        // Item subclass passed the matching code.
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case VTYPE_COUNTERS:
                bindCounters((CountersHolder) holder, (CountersItem) item);
                break;
            case VTYPE_NO_GIFTS:
                NoGiftsHolder noGiftsHolder = (NoGiftsHolder) holder;
                // The buy button is hidden when the item is flagged mine and shown otherwise; both
                // branches are set explicitly because holders are recycled.
                noGiftsHolder.buttonBuy.setVisibility(((NoGiftsItem) item).mine ? View.GONE : View.VISIBLE);
                noGiftsHolder.buttonBuy.setOnClickListener(v -> actionListener.onBuyClick());
                break;
            case VTYPE_GIFT:
                // BuyGiftItem and GiftItem both report VTYPE_GIFT, so the item class decides which
                // binder runs.
                if (item instanceof BuyGiftItem) {
                    bindBuyGiftHolder((GiftHolder) holder, (BuyGiftItem) item);
                } else if (item instanceof GiftItem) {
                    bindGift((GiftHolder) holder, (GiftItem) item);
                } else {
                    throw new IllegalStateException();
                }
                break;
        }
    }

    private void bindGift(final GiftHolder holder, final GiftItem giftItem) {
        final GiftTransaction giftTransaction = giftItem.transaction;
        Context context = holder.itemView.getContext();
        holder.dateTime.setText(TimeUtil.getAdvancedDateTime(context, giftTransaction.getCreated()));

        // This is reset to visible because a recycled holder may last have been bound by
        // bindBuyGiftHolder, which hides dateTime.
        holder.dateTime.setVisibility(View.VISIBLE);
        holder.subtitle.setVisibility(giftTransaction.isOpened() ? View.VISIBLE : View.GONE);

        if (giftTransaction.isOpened()) {
            holder.subtitle.setText(context.getString(R.string.gift_from_username, giftTransaction.getFrom().getDisplayedName()));
            holder.title.setText(giftTransaction.getGift().getName());
            Gift gift = giftTransaction.getGift();
            ImagesUtil.displayGiftImage(holder.image, gift.getSlug(), gift.getUrl(), 512);
        } else {
            holder.title.setText(R.string.gift_packed);
            // Any pending Picasso request on this ImageView is cancelled, so a load started for a
            // previous row can't replace the packed placeholder later.
            PicassoInstance.get().cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.img_gift_packed);
        }

        // The click passes the transaction whether or not it is opened.
        holder.itemView.setOnClickListener(v -> actionListener.onGiftClick(giftTransaction));
    }

    private void bindBuyGiftHolder(final GiftHolder holder, final BuyGiftItem giftItem) {
        // The earlier load is cancelled for the same reason as in bindGift, before the static buy
        // image is set.
        PicassoInstance.get().cancelRequest(holder.image);
        holder.image.setImageResource(R.drawable.img_gift_buy);
        holder.title.setText(R.string.gift_buy_new);
        holder.subtitle.setText(R.string.gift_buy_new_subtitle);
        holder.subtitle.setVisibility(View.VISIBLE);
        holder.dateTime.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> actionListener.onBuyClick());
    }

    private void bindCounters(final CountersHolder holder, final CountersItem item) {
        List<GiftStat> stats = item.stats;
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        // Child views are only ever added, never removed. For example, 2 children and 4 stats give
        // dif = 2, so two counters are inflated. With 5 children and 3 stats, dif = -2, so nothing
        // is inflated and the loop below hides children 3 and 4.
        int dif = stats.size() - holder.flowLayout.getChildCount();
        for (int i = 0; i < dif; i++) {
            View view = inflater.inflate(R.layout.item_gift_counter, holder.flowLayout, false);
            holder.flowLayout.addView(view);
        }

        for (int i = 0; i < holder.flowLayout.getChildCount(); i++) {
            // Each child is cast to ViewGroup, so the root of item_gift_counter must be one.
            ViewGroup vg = (ViewGroup) holder.flowLayout.getChildAt(i);

            if (i < stats.size()) {
                GiftStat stat = stats.get(i);
                CounterImageView image = vg.findViewById(R.id.image);
                image.setCount(stat.getCount());
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImagesUtil.displayGiftImage(image, stat.getSlug(), stat.getImage(), 256);
                vg.setVisibility(View.VISIBLE);
            } else {
                // Surplus children from an earlier, longer stats list stay attached but hidden.
                vg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(final int position) {
        return items.get(position).vtype;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static final class NoGiftsHolder extends RecyclerView.ViewHolder {

        final Button buttonBuy;

        NoGiftsHolder(final View v) {
            super(v);
            buttonBuy = v.findViewById(R.id.buttonBuy);
        }
    }

    private static final class CountersHolder extends RecyclerView.ViewHolder {

        final FlowLayout flowLayout;

        CountersHolder(final View v) {
            super(v);
            // The root view of item_gifts_counters must itself be a FlowLayout, or this cast
            // fails.
            flowLayout = (FlowLayout) v;
        }
    }

    private static final class GiftHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title, subtitle, dateTime;

        GiftHolder(final View v) {
            super(v);
            image = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            subtitle = v.findViewById(R.id.subtitle);
            dateTime = v.findViewById(R.id.dateTime);
        }
    }

    /**
     * Base for list entries; vtype is fixed at construction and read by getItemViewType.
     */
    public abstract static class Item {
        final int vtype;

        Item(final int vtype) {
            this.vtype = vtype;
        }
    }

    public static final class NoGiftsItem extends Item {
        final boolean mine;

        NoGiftsItem(final boolean mine) {
            super(VTYPE_NO_GIFTS);
            this.mine = mine;
        }
    }

    public static final class CountersItem extends Item {
        final List<GiftStat> stats;

        CountersItem(final List<GiftStat> stats) {
            super(VTYPE_COUNTERS);
            this.stats = stats;
        }
    }

    public static final class GiftItem extends Item {
        final GiftTransaction transaction;

        GiftItem(final GiftTransaction transaction) {
            super(VTYPE_GIFT);
            this.transaction = transaction;
        }
    }

    public static final class BuyGiftItem extends Item {
        /**
         * Carries no data; its row is fully static.
         */
        BuyGiftItem() {
            super(VTYPE_GIFT);
        }
    }
}
