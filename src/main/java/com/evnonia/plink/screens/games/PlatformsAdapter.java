/*
 * RecyclerView adapter for the row of filter icons: All, the common-games filter and one per
 * platform. Each bind picks a background by whether the item is selected, sets an icon by filter
 * type, and forwards clicks to ActionListener. New filters and a new selection arrive together
 * through setPlatforms, which redraws every item.
 */
package com.evnonia.plink.screens.games;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;

import java.util.List;

public class PlatformsAdapter extends RecyclerView.Adapter<PlatformsAdapter.Holder> {

    private List<Filter> filters;
    private Filter selected;
    private final ActionListener actionListener;

    public interface ActionListener {

        void onFilterClick(Filter filter);
    }

    PlatformsAdapter(List<Filter> filters, Filter selected, ActionListener actionListener) {
        this.filters = filters;
        this.selected = selected;
        this.actionListener = actionListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_games_platform, parent, false));
    }

    /**
     * Replaces the list wholesale; notifyDataSetChanged rebinds every item without diffing.
     */
    public void setPlatforms(List<Filter> filters, Filter selected) {
        this.filters = filters;
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PlatformsAdapter.Holder holder, int position) {
        Filter filter = filters.get(position);
        // Platform filters match through PlatformFilter.equals, while All and CommonFilter match
        // by type because the presenter creates fresh instances for each display.
        boolean isSelected = filter.equals(selected) || (filter instanceof All &&  selected instanceof All) || (filter instanceof CommonFilter && selected instanceof CommonFilter);
        boolean isCommonFilter = filter instanceof CommonFilter;
        // The common filter uses a red active background; all others use the standard one.
        int activeBackground = isCommonFilter? R.drawable.bg_games_platform_active_red : R.drawable.bg_games_platform_active;
        holder.imageView.setBackgroundResource(isSelected? activeBackground : R.drawable.bg_games_platform_noactive);
        // The listener is set again on each bind so it captures the filter now at this position.
        holder.itemView.setOnClickListener(v -> actionListener.onFilterClick(filter));
        if (filter instanceof PlatformFilter) {
            GameSystem system = ((PlatformFilter) filter).getSystem();
            // An icon id of 0 means the system has no icon, so a generic mobile icon is shown.
            holder.imageView.setImageResource(system.getIcon32() != 0 ? system.getIcon32() : R.drawable.ic_mobile_games);
        } else if (filter instanceof All) {
            holder.imageView.setImageResource(R.drawable.ic_games_platform_all);
        } else if (isCommonFilter) {
            holder.imageView.setImageResource(R.drawable.ic_mutual_games);
        } else {
            // Any other Filter type is rejected, so a new kind of filter needs its own branch
            // here.
            throw new IllegalStateException();
        }
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    final static class Holder extends RecyclerView.ViewHolder {

        final ImageView imageView;

        Holder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.platformIcon);
        }
    }
}
