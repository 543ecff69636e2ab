/*
 * Renders hub cards and a banner card in one RecyclerView, both inflated from the same item
 * layout. Each Item carries its view type, which getItemViewType returns and onBindViewHolder uses
 * to pick a bind method; that method shows, hides or fills parts of the shared layout. Taps go to
 * the GameClickListener given through setClickListener, which must be set before any card is
 * tapped. setData swaps in a new list and redraws every row.
 */
package com.evnonia.plink.screens.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.databinding.ItemFeedHubBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.utils.UiUtil;

import java.util.List;

public class FeedHubsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These constants are also the viewType values stored on each Item. An item with any other
     * value is bound to nothing.
     */
    static final int VTYPE_HUB = 1;
    static final int VTYPE_OTG = 2;

    private List<Item> items;
    private GameClickListener clickListener;

    /**
     * Keeps the caller's list reference. Changes made to that list without calling setData are not
     * announced to RecyclerView.
     */
    FeedHubsAdapter(List<Item> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // One holder class serves both view types because they share a layout, so viewType is not
        // consulted here.
        return new PopularGameHolder(ItemFeedHubBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        switch (item.viewType) {
            case VTYPE_HUB:
                bindHub((PopularGameHolder) holder, (HubItem) item);
                break;

            case VTYPE_OTG:
                bindOtgBanner((PopularGameHolder) holder);
                break;
        }
    }

    /**
     * Holders are recycled across both types, so each bind sets the visibility of every part. Any
     * pending image request on the picture is cancelled before the local banner drawable is set,
     * so a late hub image cannot replace it.
     */
    private void bindOtgBanner(PopularGameHolder holder) {
        holder.binding.contentLayout.setVisibility(View.INVISIBLE);
        holder.binding.blackout.setVisibility(View.GONE);
        holder.binding.exclusive.setVisibility(View.VISIBLE);
        ImageLoader.get().cancel(holder.binding.picture);
        holder.binding.picture.setImageResource(R.drawable.img_otg_banner_short);

        holder.itemView.setOnClickListener(v -> clickListener.onOtgBannerClick());
    }

    private void bindHub(PopularGameHolder holder, HubItem item) {
        Hub hub = item.hub;
        Context ctx = holder.itemView.getContext();

        // Restores the parts that bindOtgBanner hides, in case this holder last showed the banner.
        holder.binding.blackout.setVisibility(View.VISIBLE);
        holder.binding.contentLayout.setVisibility(View.VISIBLE);
        holder.binding.exclusive.setVisibility(View.GONE);

        holder.binding.name.setText(hub.getName());

        ImageLoader.get()
                .load(hub.getPicture())
                .placeholder(ContextCompat.getDrawable(ctx, R.drawable.ic_game_placeholder))
                .into(holder.binding.picture);

        ImageLoader.get()
                .load(hub.getLogo())
                .resize(200, 200)
                .centerCrop()
                .round(true)
                .into(holder.binding.logo);

        holder.binding.users.setText(UiUtil.formatCount(ctx, hub.getUsersCount()).getFormatted());

        holder.binding.squads.setText(UiUtil.formatCount(ctx, hub.getSquadsCount()).getFormatted());
        // Squad and stream counts of zero hide their views; the user count is always shown.
        holder.binding.squads.setVisibility(hub.getSquadsCount() > 0 ? View.VISIBLE : View.GONE);

        holder.binding.streams.setText(UiUtil.formatCount(ctx, hub.getStreamsCount()).getFormatted());
        holder.binding.streams.setVisibility(hub.getStreamsCount() > 0 ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener((View v) -> clickListener.onGameClick(hub));
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    void setClickListener(GameClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the reference and redraws all rows, with no per-item change tracking.
     */
    public void setData(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    static class PopularGameHolder extends RecyclerView.ViewHolder {

        final ItemFeedHubBinding binding;

        PopularGameHolder(ItemFeedHubBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The view type is fixed at construction by each subclass and never changes.
     */
    public static abstract class Item {

        final int viewType;

        public Item(int viewType) {
            this.viewType = viewType;
        }
    }

    public static final class HubItem extends Item {

        final Hub hub;

        public HubItem(Hub hub) {
            super(VTYPE_HUB);
            this.hub = hub;
        }
    }

    public static final class OtgBannerItem extends Item {

        public OtgBannerItem() {
            super(VTYPE_OTG);
        }
    }

    public interface GameClickListener {

        void onGameClick(Hub hub);

        void onOtgBannerClick();
    }
}
