/*
 * Turns a flat list of Like objects into grid cells grouped by getGroup(), with a Divider after
 * each group. createData sorts the likes, splits them into groups with OtherUtils.findNextGroup,
 * and pads each group with empty cells to a multiple of spanCount. It then orders the cells so
 * consecutive likes run down columns. The adapter shows a LikeItem as an image and a Divider as a
 * plain separator row. setItems swaps in a new list with a full rebind, and tapping a filled cell
 * sends its Like to ActionListener.
 */
package com.evnonia.plink.screens.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Like;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LikesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public static final int VTYPE_LIKE = 1;
    public static final int VTYPE_DIVIDER = 2;

    private final ActionListener actionListener;
    private List<Item> items;

    public LikesAdapter(List<Item> items, ActionListener actionListener) {
        this.items = items;
        this.actionListener = actionListener;
    }

    /**
     * The input list is copied, so it is never modified. spanCount must be positive, since zero
     * throws ArithmeticException at the modulo.
     */
    public static List<Item> createData(List<Like> rawItems, int spanCount) {
        List<Like> sorted = new ArrayList<>(rawItems);
        Collections.sort(sorted, (o1, o2) -> Integer.compare(o1.getGroup(), o2.getGroup()));
        List<List<Like>> groups = new ArrayList<>();
        // Each found group is taken out of the working copy; the loop stops on the first empty
        // group. removeAll drops every element equal to a group member, duplicates included.
        while (true) {
            List<Like> group = OtherUtils.findNextGroup(sorted);
            if (group.size() > 0) {
                sorted.removeAll(group);
                groups.add(group);
            } else {
                break;
            }
        }

        List<Item> res = new ArrayList<>();

        for (List<Like> group : groups) {
            int size;
            // Rounds the group size up to a multiple of spanCount, e.g. 7 likes with spanCount 3
            // give 9 cells.
            if (group.size() % spanCount == 0) {
                size = group.size();
            } else {
                size = ((group.size() / spanCount + 1) * spanCount);
            }

            // colCount is the number of rows of spanCount cells. The cell at row i and column j
            // takes like j*colCount+i. For 7 likes in 3 rows the rows read 0,3,6 then 1,4,blank
            // then 2,5,blank, so the blanks collect at the bottom of the last column.
            int colCount = size / spanCount;
            List<Item> items = new ArrayList<>(size);
            for (int i = 0; i < colCount; i++) {
                for (int j = 0; j < spanCount; j++) {
                    Like found = getOrNull(group, j * colCount + i);
                    LikeItem likeItem = new LikeItem(found);
                    items.add(likeItem);
                }
            }

            res.addAll(items);
            // Every group, including the last, is followed by a divider; with no groups the result
            // is empty.
            res.add(new Divider());
        }

        return res;
    }

    /**
     * Turns an index past the end of the group into null, which becomes a blank padding cell.
     */
    private static Like getOrNull(List<Like> likes, int ind) {
        try {
            return likes.get(ind);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * The list is replaced by reference and notifyDataSetChanged rebinds every row.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_LIKE:
                return new LikeHolder(inflater.inflate(R.layout.item_like, parent, false));
            case VTYPE_DIVIDER:
                return new DividerHolder(inflater.inflate(R.layout.item_like_divider, parent, false));
            default: throw new IllegalStateException();
        }
    }

    @Override
    public int getItemViewType(int position) {
        Item data = items.get(position);
        if (data instanceof LikeItem) {
            return VTYPE_LIKE;
        } else if (data instanceof LikesAdapter.Divider){
            return VTYPE_DIVIDER;
        } else {
            throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int vType = getItemViewType(position);
        // Divider rows have nothing to bind.
        switch (vType) {
            case VTYPE_LIKE:
                bindLike((LikeHolder) holder, ((LikesAdapter.LikeItem) items.get(position)));
                break;
        }
    }

    /**
     * A filled cell loads its image and reports clicks. A blank cell cancels any pending load,
     * clears the image and disables the view, so a recycled holder shows no stale picture or click
     * target.
     */
    private void bindLike(LikeHolder holder, LikeItem item) {
        if (item.like != null) {
            PicassoInstance.get().load(item.like.getFile()).into(holder.icon);
            holder.icon.setEnabled(true);
            holder.icon.setOnClickListener(_v -> actionListener.onLikeClick(item.like));
        } else {
            PicassoInstance.get().cancelRequest(holder.icon);
            holder.icon.setEnabled(false);
            holder.icon.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ActionListener {
        void onLikeClick(Like like);
    }

    private static final class LikeHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        LikeHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
        }
    }

    private static final class DividerHolder extends RecyclerView.ViewHolder {
        DividerHolder(View view) {
            super(view);
        }
    }

    /**
     * Marker type for grid rows: a LikeItem with a possibly null Like, or a Divider.
     */
    public interface Item {}

    public static final class LikeItem implements Item {
        private final Like like;
        public LikeItem(Like like) {
            this.like = like;
        }
    }

    public static final class Divider implements Item {
        public Divider() {}
    }
}
