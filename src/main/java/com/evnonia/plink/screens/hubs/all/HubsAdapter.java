/*
 * Lists hubs under section headers, with an optional banner row and a trailing load-more row. The
 * load-more row is not stored in items: getItemCount adds one, and getItemViewType maps the last
 * position to VTYPE_LOADMORE before consulting the list, so positions 0 to size-1 map straight
 * onto items. setMoreLoading rebinds only that last row to toggle its progress bar, and setItems
 * replaces the whole list. Clicks go to an ActionListener set after construction.
 */
package com.evnonia.plink.screens.hubs.all;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.databinding.ItemHubBinding;
import com.evnonia.plink.databinding.ItemOtgBannerBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;

import java.util.List;

public class HubsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * VTYPE_LOADMORE is never stored in an Item; it is derived only from position.
     */
    private static final int VTYPE_HUB = 1;
    private static final int VTYPE_HEADER = 3;
    private static final int VTYPE_LOADMORE = 5;
    private static final int VTYPE_OTG = 6;

    private ActionListener actionListener;
    private List<Item> items;
    /**
     * Read by bindLoadmore each time the footer row is bound.
     */
    private boolean moreLoadingNow;

    HubsAdapter(final List<Item> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_HUB:
                return new HubHolder(ItemHubBinding.inflate(inflater, parent, false));
            case VTYPE_HEADER:
                return new HeaderHolder(inflater.inflate(R.layout.item_hubs_header, parent, false));
            case VTYPE_LOADMORE:
                return new LoadmoreHolder(inflater.inflate(R.layout.content_load_more, parent, false));
            case VTYPE_OTG:
                return new OtgHolder(ItemOtgBannerBinding.inflate(inflater, parent, false));
            default:
                throw new IllegalStateException();
        }
    }

    void setMoreLoading(final boolean moreLoading) {
        moreLoadingNow = moreLoading;
        // getItemCount() - 1 is always the footer; with an empty list that is position 0.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setActionListener(final ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getItemViewType(final int position) {
        // This check must come before items.get, since the last position equals items.size() and
        // would be out of range.
        if (position == getItemCount() - 1) {
            return VTYPE_LOADMORE;
        }
        return items.get(position).viewType;
    }

    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case VTYPE_HUB:
                bindHubHolder((HubHolder) holder, ((HubItem) items.get(position)).content);
                break;
            case VTYPE_HEADER:
                ((HeaderHolder) holder).title.setText(((HeaderItem) items.get(position)).title);
                break;
            case VTYPE_LOADMORE:
                bindLoadmore((LoadmoreHolder) holder);
                break;
            case VTYPE_OTG:
                // The banner row binds only a click handler; its content comes from the inflated
                // layout.
                holder.itemView.setOnClickListener(v -> actionListener.onOtgBannerClick());
                break;
        }
    }


    private void bindLoadmore(final LoadmoreHolder holder) {
        // INVISIBLE rather than GONE keeps the footer's height steady while toggling.
        holder.progressBar.setVisibility(moreLoadingNow ? View.VISIBLE : View.INVISIBLE);
    }

    private void bindHubHolder(final HubHolder holder, final Hub hub) {
        final Context context = holder.itemView.getContext();

        // When there is no logo the drawable is cleared, so a recycled holder doesn't keep the
        // previous hub's logo; the picture below is handled the same way.
        if (OtherUtils.nonEmpty(hub.getLogo())) {
            ImageLoader.get().load(hub.getLogo())
                    .resize(200, 200)
                    .centerCrop()
                    .roundCorners(ViewUtils.dpToPx(context, 8.0F))
                    .into(holder.binding.logo);
        } else {
            holder.binding.logo.setImageDrawable(null);
        }

        if (OtherUtils.nonEmpty(hub.getPicture())) {
            PicassoInstance.get().load(hub.getPicture()).into(holder.binding.image);
        } else {
            holder.binding.image.setImageDrawable(null);
        }
        holder.binding.title.setText(hub.getName());
        // The user count is always shown, while the squads and streams counts below are hidden
        // when zero.
        holder.binding.users.setText(UiUtil.formatCount(context, hub.getUsersCount()).getFormatted());

        holder.binding.squads.setText(UiUtil.formatCount(context, hub.getSquadsCount()).getFormatted());
        holder.binding.squads.setVisibility(hub.getSquadsCount() > 0 ? View.VISIBLE : View.GONE);

        holder.binding.streams.setText(UiUtil.formatCount(context, hub.getStreamsCount()).getFormatted());
        holder.binding.streams.setVisibility(hub.getStreamsCount() > 0 ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(v -> {
            // The listener can still be null here, because it is set through a setter rather than
            // the constructor.
            if (actionListener != null) {
                actionListener.onContentClick(hub);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the load-more footer, present even when items is empty.
        return items.size() + 1;
    }

    static final class HubHolder extends RecyclerView.ViewHolder {

        final ItemHubBinding binding;

        HubHolder(ItemHubBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;

        HeaderHolder(final View v) {
            super(v);
            title = v.findViewById(R.id.title);
        }
    }

    static final class LoadmoreHolder extends RecyclerView.ViewHolder {
        final ProgressBar progressBar;

        LoadmoreHolder(final View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
            // The footer's button is hidden, leaving the progress bar as its only content.
            v.findViewById(R.id.button_load_more).setVisibility(View.INVISIBLE);
        }
    }

    static final class OtgHolder extends RecyclerView.ViewHolder {
        final ItemOtgBannerBinding binding;

        OtgHolder(ItemOtgBannerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public abstract static class Item {
        final int viewType;

        protected Item(final int viewType) {
            this.viewType = viewType;
        }
    }

    static final class HubItem extends Item {
        private final Hub content;

        HubItem(final Hub content) {
            super(VTYPE_HUB);
            this.content = content;
        }
    }

    static final class HeaderItem extends Item {
        /**
         * A string resource id, passed to TextView.setText(int) when bound.
         */
        private final int title;

        HeaderItem(final int title) {
            super(VTYPE_HEADER);
            this.title = title;
        }
    }

    static final class OtgItem extends Item {
        public OtgItem() {
            super(VTYPE_OTG);
        }
    }

    public interface ActionListener {
        void onContentClick(final Hub content);

        void onOtgBannerClick();
    }
}
