/*
 * Extends the shared posts list adapter with one extra row type, a placeholder shown when a hub
 * has no posts. getItemViewType routes that item to its own type, and onCreateAnotherViewHolder
 * and onBindAnotherViewHolder build and fill it. Every other type is left to the base adapter. The
 * adapter also tracks how many bottom pixels are hidden and passes that value to the placeholder
 * holders it has created, both when each is made and whenever the value changes.
 */
package com.evnonia.plink.screens.hubs.one.posts;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.databinding.ItemHubNoPostsBinding;
import com.evnonia.plink.screens.ResumeHook;
import com.evnonia.plink.screens.feed.AbsPostItem;
import com.evnonia.plink.screens.feed.AbsPostsAdapter;
import com.evnonia.plink.screens.feed.PostsActionListener;
import com.evnonia.plink.screens.feed.ScrollingStateSaver;
import com.evnonia.plink.screens.hubs.one.IPartiallyHiddable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HubPostsAdapter extends AbsPostsAdapter implements IPartiallyHiddable {

    private static final int VTYPE_NO_DATA = 1;

    /**
     * Placeholder row; canCreatePost decides whether the post button and the can-create texts are
     * shown.
     */
    final static class NoDataItem implements AbsPostItem {
        final Hub hub;
        final boolean canCreatePost;

        public NoDataItem(Hub hub, boolean canCreatePost) {
            this.hub = hub;
            this.canCreatePost = canCreatePost;
        }

    }

    final static class NoDataHolder extends RecyclerView.ViewHolder implements IPartiallyHiddable {

        final ItemHubNoPostsBinding binding;
        /**
         * Summary size as inflated, in pixels, saved so a recycled holder can be reset after being
         * set to 20 sp.
         */
        final float originalSummaryTextSzie;

        NoDataHolder(ItemHubNoPostsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            originalSummaryTextSzie = binding.summary.getTextSize();
        }

        @Override
        public void onHiddenPartChanged(int pixels) {
            // Bottom padding follows the hidden pixels, while left, top and right padding are set
            // to zero.
            binding.getRoot().setPadding(0, 0, 0, pixels);
        }
    }

    /**
     * Weak references let discarded holders be collected; cleared entries are pruned in
     * onHiddenPartChanged.
     */
    private final LinkedList<Reference<IPartiallyHiddable>> hiddableHolders = new LinkedList<>();
    private int hiddenBottomPixels;

    HubPostsAdapter(ResumeHook resumeHook, PostsActionListener listener) {
        super(Collections.emptyList(), resumeHook, listener, new ScrollingStateSaver());
    }

    @Override
    public RecyclerView.ViewHolder onCreateAnotherViewHolder(LayoutInflater inflater, ViewGroup parent, int type) {
        switch (type) {
            case VTYPE_NO_DATA: {
                NoDataHolder holder = new NoDataHolder(ItemHubNoPostsBinding.inflate(inflater, parent, false));
                // A new holder gets the latest hidden amount at once, since it missed any earlier
                // updates.
                holder.onHiddenPartChanged(hiddenBottomPixels);
                hiddableHolders.add(new WeakReference<>(holder));
                return holder;
            }
            default:
                // Only the placeholder type is expected here; any other type passed in throws.
                throw new IllegalStateException();
        }
    }

    @Override
    public void onHiddenPartChanged(int pixels) {
        // Stored for holders created later, then pushed to each live holder, removing references
        // whose holders are gone.
        hiddenBottomPixels = pixels;
        Iterator<Reference<IPartiallyHiddable>> iterator = hiddableHolders.iterator();
        while (iterator.hasNext()) {
            Reference<IPartiallyHiddable> reference = iterator.next();

            IPartiallyHiddable hiddable = reference.get();
            if (hiddable != null) {
                hiddable.onHiddenPartChanged(pixels);
            } else {
                iterator.remove();
            }
        }
    }

    @Override
    public void onBindAnotherViewHolder(RecyclerView.ViewHolder holder, int position, AbsPostItem item) {
        // Items of any other class routed here are left unbound.
        if (item instanceof NoDataItem) {
            bindNoDataItem((NoDataHolder) holder, (NoDataItem) item);
        }
    }

    private void bindNoDataItem(NoDataHolder holder, NoDataItem item) {
        // The click listener is set even when the button is hidden; it calls the base adapter's
        // createPostListener.
        holder.binding.buttonPost.setVisibility(item.canCreatePost ? View.VISIBLE : View.GONE);
        holder.binding.buttonPost.setOnClickListener(v -> createPostListener.onAction());

        if (item.canCreatePost) {
            holder.binding.title.setText(R.string.hub_no_posts_can_create_title);
            holder.binding.summary.setText(item.hub.getName());
            // Both branches set the size so a recycled holder never keeps the other branch's
            // value: 20 sp here, the inflated pixel size below.
            holder.binding.summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else {
            holder.binding.title.setText(R.string.hub_no_posts_cant_create_title);
            holder.binding.summary.setText(R.string.hub_no_posts_cant_create_summary);
            holder.binding.summary.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.originalSummaryTextSzie);
        }
    }

    @Override
    public int getItemViewType(int position) {
        AbsPostItem item = getItems().get(position);
        if (item instanceof NoDataItem) {
            return VTYPE_NO_DATA;
        }
        return super.getItemViewType(position);
    }

    /**
     * Thin public wrapper over the base adapter's setItems.
     */
    public void setData(List<AbsPostItem> items) {
        setItems(items);
    }

    public void notifyPostChanged(int position) {
        notifyItemChanged(position);
    }

}
