/*
 * Shows a list of champions in a RecyclerView, one row per champion with a rounded avatar, a
 * games-played line and a formatted win rate. The list comes in through the constructor and can be
 * swapped with setChampions, which redraws every row. Rows read from that list by position, so it
 * must not be null.
 */
package com.evnonia.plink.screens.stata.wildrift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.WildRiftStatistics;
import com.evnonia.plink.databinding.ItemWildriftChampionBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.stata.Utils;

import java.util.List;

public class ChampionsAdapter extends RecyclerView.Adapter<ChampionsAdapter.ChampionHolder> {

    private List<WildRiftStatistics.Champion> champions;

    public ChampionsAdapter(List<WildRiftStatistics.Champion> champions) {
        this.champions = champions;
    }

    /**
     * Replaces the list reference without copying it and refreshes every row, since no per-item
     * difference is worked out.
     */
    public void setChampions(List<WildRiftStatistics.Champion> champions) {
        this.champions = champions;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChampionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ChampionHolder(ItemWildriftChampionBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChampionHolder holder, int position) {
        WildRiftStatistics.Champion champion = champions.get(position);
        final Context context = holder.itemView.getContext();
        // The avatar is fetched from the champion's image address, rounded, scaled to 200 by 200
        // and cropped from the centre before it goes into the view.
        ImageLoader.get().load(champion.image).round().resize(200, 200).centerCrop().into(holder.binding.avatar);
        holder.binding.games.setText(context.getString(R.string.wildrift_games_count, champion.matchesPlayed));
        holder.binding.winrate.setText(Utils.formatPercents(context, champion.winRate));
    }

    @Override
    public int getItemCount() {
        return champions.size();
    }


    static final class ChampionHolder extends RecyclerView.ViewHolder {

        final ItemWildriftChampionBinding binding;

        ChampionHolder(@NonNull ItemWildriftChampionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
