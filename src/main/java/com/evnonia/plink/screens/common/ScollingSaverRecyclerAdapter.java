package com.evnonia.plink.screens.common;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.screens.feed.IHorizontalScrollableHolder;
import com.evnonia.plink.screens.feed.ScrollingStateSaver;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Tracks view holders that implement IHorizontalScrollableHolder so their scroll state can go to a
 * ScrollingStateSaver. onCreateViewHolder is final and wraps the subclass's onCreateViewHolder2,
 * recording each such holder. A recycled holder is reported to the saver at recycle time.
 * backupScrollingState and destroy report every holder still alive.
 */
public abstract class ScollingSaverRecyclerAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    /**
     * Weak references let holders be garbage collected; cleared references stay in the list until
     * destroy and are skipped.
     */
    private final List<Reference<IHorizontalScrollableHolder>> holderReferences = new LinkedList<>();
    private final ScrollingStateSaver scrollingStateSaver;

    protected ScollingSaverRecyclerAdapter(ScrollingStateSaver scrollingStateSaver) {
        this.scrollingStateSaver = scrollingStateSaver;
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Subclasses create holders here, so no holder escapes registration.
        VH holder = onCreateViewHolder2(parent, viewType);
        if (holder instanceof IHorizontalScrollableHolder) {
            holderReferences.add(new WeakReference<>((IHorizontalScrollableHolder)holder));
        }
        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        if (holder instanceof IHorizontalScrollableHolder) {
            scrollingStateSaver.handleHolderRecycled((IHorizontalScrollableHolder) holder);
        }
        super.onViewRecycled(holder);
    }

    /**
     * Can be called repeatedly; each call passes every holder still reachable to
     * handleAdapterDestroy.
     */
    public void backupScrollingState() {
        for (Reference<IHorizontalScrollableHolder> ref : holderReferences) {
            IHorizontalScrollableHolder holder = ref.get();
            if (holder != null) {
                scrollingStateSaver.handleAdapterDestroy(holder);
            }
        }
    }

    /**
     * Backs up first, then forgets all holders, so a later backup reports only holders created
     * after this call.
     */
    public void destroy() {
        backupScrollingState();
        holderReferences.clear();
    }

    public abstract VH onCreateViewHolder2(ViewGroup parent, int viewType);
}
