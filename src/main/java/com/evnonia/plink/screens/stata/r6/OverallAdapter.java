/*
 * Renders one card per R6 game mode, taking the background and title from the Mode enum. Playtime,
 * win rate, kd, kills and matches come from that mode's ModeStats. setItems swaps the list and
 * rebinds all rows.
 */
package com.evnonia.plink.screens.stata.r6;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Duration;
import com.evnonia.plink.databinding.ItemR6OverallModeBinding;
import com.evnonia.plink.screens.stata.Utils;

import java.util.List;

public class OverallAdapter extends RecyclerView.Adapter<OverallAdapter.StatsHolder> {
    private List<Item> items;

    public OverallAdapter(List<Item> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public StatsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new StatsHolder(ItemR6OverallModeBinding.inflate(inflater, parent, false));
    }

    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull StatsHolder holder, int position) {
        Item item = items.get(position);
        Context context = holder.itemView.getContext();

        holder.binding.background.setBackgroundResource(item.mode.background);
        holder.binding.title.setText(item.mode.title);

        // stats is dereferenced without a check, so each Item must carry non-null ModeStats.
        R6Stats.ModeStats stats = item.stats;
        // Both parts are ints, so absent JSON keys arrive as 0 and land here. For example, 0h 0m
        // shows "-", while 1h 0m is formatted through Duration.
        if (stats.playtimeH <= 0 && stats.playtimeM <= 0) {
            holder.binding.playtime.value.setText("-");
        } else {
            holder.binding.playtime.value.setText(Duration.fromHoursMinutes(stats.playtimeH, stats.playtimeM).formatHoursMins(context));
        }

        holder.binding.winrate.value.setText(Utils.formatPercents(context, stats.wlr));
        holder.binding.kd.value.setText(Utils.formatNumber(stats.kd));
        holder.binding.kills.value.setText(Utils.formatNumber(stats.kills));
        holder.binding.matches.value.setText(Utils.formatNumber(stats.matches));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The labels are the same for every row, so they are set once per holder here rather than on
     * each bind.
     */
    static final class StatsHolder extends RecyclerView.ViewHolder {
        final ItemR6OverallModeBinding binding;

        StatsHolder(ItemR6OverallModeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            this.binding.kd.title.setText(R.string.rainbow_six_kd_ratio);
            this.binding.kills.title.setText(R.string.rainbow_six_kills);
            this.binding.matches.title.setText(R.string.rainbow_six_matches);
            this.binding.winrate.title.setText(R.string.rainbow_six_winrate);
            this.binding.playtime.title.setText(R.string.rainbow_six_playtime);
        }
    }

    /**
     * Pairs a Mode enum value with its stats; onBindViewHolder reads both fields directly.
     */
    public static final class Item {
        final Mode mode;
        final R6Stats.ModeStats stats;

        public Item(Mode mode, R6Stats.ModeStats stats) {
            this.mode = mode;
            this.stats = stats;
        }
    }
}
