/*
 * Shows the games two users share in a RecyclerView, with a header row at position 0 giving the
 * count and then one row per game. Game rows at adapter position p show games.get(p - 1), so every
 * index in the bind path is shifted by one for the header. setGames replaces the list and the
 * selected slug together and redraws every row. The row whose slug matches the selection is drawn
 * checked and ignores taps, while every other row forwards a tap to the ActionListener.
 */
package com.evnonia.plink.screens.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.ItemEventCreateCommonGameBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.RoundTransformation;

import java.util.List;

public class CommonGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-private so the fragment's divider rule can refer to VTYPE_GAME.
     */
    static final int VTYPE_GAME = 1;
    static final int VTYPE_HEADER = 2;

    private final ActionListener actionListener;

    private List<UserGameVM> games;
    /**
     * Null until setGames is first called, so the list given to the constructor is drawn with
     * nothing checked.
     */
    private String selectedGameSlug;

    public CommonGamesAdapter(List<UserGameVM> games, ActionListener actionListener) {
        this.games = games;
        this.actionListener = actionListener;
    }

    public void setGames(List<UserGameVM> games, String selectedGameSlug) {
        this.games = games;
        this.selectedGameSlug = selectedGameSlug;
        // The list and the selection change at once with no diff, so every row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_GAME: {
                ItemEventCreateCommonGameBinding binding = ItemEventCreateCommonGameBinding.inflate(layoutInflater, parent, false);
                return new GameHolder(binding);
            }
            case VTYPE_HEADER:
                return new HeaderHolder(layoutInflater.inflate(R.layout.item_event_create_header, parent, false));
            default:
                // getItemViewType only returns the two types above, so this is reached only by a
                // type this adapter never produces.
                throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        switch (getItemViewType(position)) {
            case VTYPE_GAME:
                // Position 1 binds games.get(0), position 3 binds games.get(2).
                bindGame((GameHolder) holder, games.get(position - 1));
                break;
            case VTYPE_HEADER:
                ((HeaderHolder) holder).title.setText(context.getResources().getQuantityString(R.plurals.common_games_value, games.size(), games.size()));
                break;
        }
    }

    private void bindGame(GameHolder holder, UserGameVM game) {
        Context context = holder.itemView.getContext();

        if (game.getLogo() != null) {
            PicassoInstance.get()
                    .load(game.getLogo())
                    .resize(200, 200)
                    .transform(new RoundTransformation(true))
                    .centerCrop()
                    .into(holder.binding.gameIcon);
        } else {
            // Holders are recycled, so a load still running for an earlier game's logo is
            // cancelled before the default image is set.
            PicassoInstance.get()
                    .cancelRequest(holder.binding.gameIcon);

            holder.binding.gameIcon.setImageResource(R.drawable.icon_default_avatar);
        }

        // Each branch sets the listener and both backgrounds because a recycled holder may carry
        // the other state. Clearing the listener means tapping the game that is already selected
        // does nothing.
        if (game.getSlug().equals(selectedGameSlug)) {
            holder.itemView.setOnClickListener(null);
            holder.binding.checkIcon.setBackgroundResource(R.drawable.bg_event_create_checked);
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.plink_list_selected));
        } else {
            holder.itemView.setOnClickListener(v -> actionListener.onGameClick(game));
            holder.binding.checkIcon.setBackgroundResource(R.drawable.bg_event_create_unchecked);
            holder.itemView.setBackgroundResource(R.drawable.bg_ripple_blue);
        }

        holder.binding.gameTitle.setText(game.getName());

        GameSystem gameSystem = GameSystem.getFromId(game.getPlatform());
        if (gameSystem != null) {
            holder.binding.platformLogo.setVisibility(View.VISIBLE);
            holder.binding.platformLogo.setImageResource(UiUtil.getPlatformIcon(gameSystem));
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so titles line up whether or not
            // the platform is known.
            holder.binding.platformLogo.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, not even a header; three games yield four rows.
        return games.size() > 0
                ? games.size() + 1
                : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VTYPE_HEADER;
        } else {
            return VTYPE_GAME;
        }
    }

    static final class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;

        HeaderHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    static final class GameHolder extends RecyclerView.ViewHolder {
        final ItemEventCreateCommonGameBinding binding;

        GameHolder(ItemEventCreateCommonGameBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Receives taps on unselected game rows.
     */
    public interface ActionListener {
        void onGameClick(UserGameVM game);
    }
}
