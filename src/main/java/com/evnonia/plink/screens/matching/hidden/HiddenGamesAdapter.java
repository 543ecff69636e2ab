/*
 * Recycler adapter that lists hidden games under a single header row. Position 0 is always the
 * header and game i sits at position i + 1, so getItemCount, getItemViewType and onBindViewHolder
 * all apply the same one-row offset. The list is kept by reference, so a caller that changes it
 * must notify the matching shifted position, as the fragment does for removals. Each game row
 * shows a logo, a platform icon, a name and a return button that hands the game to the
 * ActionListener.
 */
package com.evnonia.plink.screens.matching.hidden;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.RoundTransformation;

import java.util.List;

public class HiddenGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids; the fragment's divider rule also uses VTYPE_GAME.
     */
    static final int VTYPE_HEADER = 1;
    static final int VTYPE_GAME = 2;

    private final ActionListener actionListener;
    private List<UserGameVM> items;

    public HiddenGamesAdapter(List<UserGameVM> items, ActionListener actionListener) {
        this.items = items;
        this.actionListener = actionListener;
    }

    public List<UserGameVM> getItems() {
        return items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_HEADER: {
                return new HeaderHolder(layoutInflater.inflate(R.layout.item_hidden_games_header, parent, false));
            }
            case VTYPE_GAME: {
                return new GameHolder(layoutInflater.inflate(R.layout.item_hidden_games_game, parent, false));
            }
            default: {
                // Only the two types that getItemViewType returns are expected, so any other id
                // fails at once.
                throw new IllegalStateException();
            }
        }
    }

    public void setItems(List<UserGameVM> items) {
        this.items = items;
        // The whole list is replaced, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header row has nothing to bind, so only game rows are handled.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VTYPE_GAME: {
                // The header takes position 0
                int index = position - 1;
                bindGame((GameHolder) holder, items.get(index));
                break;
            }
        }
    }

    private void bindGame(GameHolder holder, UserGameVM vm) {
        // This may be null for an unrecognised platform id, and in that case the icon is hidden.
        GameSystem gameSystem = GameSystem.getFromId(vm.getPlatform());

        ViewUtils.displayAvatar(holder.logo, vm.getLogo(), new RoundTransformation(), null, R.drawable.icon_default_avatar);
        if (gameSystem != null) {
            holder.platform.setVisibility(View.VISIBLE);
            holder.platform.setImageResource(UiUtil.getPlatformIcon(gameSystem));
        } else {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not an icon is
            // shown.
            holder.platform.setVisibility(View.INVISIBLE);
        }
        holder.name.setText(vm.getName());
        // The listener is set again on each bind so a recycled holder reports the game it now
        // shows.
        holder.buttonReturn.setOnClickListener(view -> actionListener.onReturnClick(vm));
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header alone.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VTYPE_HEADER : VTYPE_GAME;
    }

    final static class GameHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final ImageView platform;
        final TextView name;
        final View buttonReturn;

        GameHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.logo);
            platform = itemView.findViewById(R.id.platform);
            name = itemView.findViewById(R.id.name);
            buttonReturn = itemView.findViewById(R.id.buttonReturn);
        }
    }

    final static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ActionListener {
        void onReturnClick(UserGameVM vm);
    }
}
