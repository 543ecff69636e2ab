/*
 * Shows a vertical list of games followed by one extra footer row that holds a progress bar for
 * loading more pages. The last position is always the footer and every other position is a game
 * row. The fragment feeds the list through setData, switches the footer spinner through
 * setLoadingMore, and receives taps through ActionListener.
 */
package com.evnonia.plink.screens.postgames;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.ContentLoadMoreBinding;
import com.evnonia.plink.databinding.ItemBigGameBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.MaskTransformation;

import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VTYPE_GAME = 1;
    private static final int VTYPE_LOADING = 2;

    /**
     * Kept by reference rather than copied; setData swaps it, and the item count is always its
     * size plus one.
     */
    private List<SimpleGameVM> games;
    private ActionListener actionListener;
    /**
     * Read only when the footer is bound, so changing it needs just that row refreshed.
     */
    private boolean loadingMore;

    GameListAdapter(List<SimpleGameVM> games) {
        this.games = games;
    }

    void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        // The footer is always the last position, so only that row is rebound; with 5 games the
        // count is 6 and row 5 is refreshed.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the count is 1 and position 0 is the footer, so the footer row exists
        // even when there are no games.
        return (position == getItemCount() - 1) ? VTYPE_LOADING : VTYPE_GAME;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_GAME:
                return new GameHolder(ItemBigGameBinding.inflate(inflater, parent, false));
            case VTYPE_LOADING:
                return new LoadHolder(ContentLoadMoreBinding.inflate(inflater, parent, false));
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is derived again from the position, so the cast matches the holder that
        // onCreateViewHolder built for this type.
        switch (getItemViewType(position)) {
            case VTYPE_GAME:
                bindGameHolder((GameHolder) holder, games.get(position));
                break;
            case VTYPE_LOADING:
                bindLoadMoreHolder((LoadHolder) holder);
                break;
        }
    }

    private void bindLoadMoreHolder(LoadHolder holder) {
        holder.binding.progressBar.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
    }

    private void bindGameHolder(GameHolder holder, SimpleGameVM vm) {
        // The logo is drawn through a mask transformation, while the larger picture below gets a
        // placeholder until it loads.
        ViewUtils.displayAvatar(holder.binding.gameIcon,
                vm.getLogo(), new MaskTransformation(holder.itemView.getContext(), R.drawable.mask));

        PicassoInstance.get()
                .load(vm.getPicture())
                .placeholder(R.drawable.ic_game_placeholder)
                .into(holder.binding.gameImage);

        holder.binding.gameName.setText(vm.getName());
        // The listener is read at click time, so one set after binding still takes effect; while
        // it is null, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onGameClick(vm);
            }
        });
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        return games.size() + 1;
    }

    public void setData(List<SimpleGameVM> games) {
        // A full refresh, because the new list may differ from the old one in both size and
        // content.
        this.games = games;
        notifyDataSetChanged();
    }

    public interface ActionListener {
        void onGameClick(SimpleGameVM vm);
    }

    static final class GameHolder extends RecyclerView.ViewHolder {
        final ItemBigGameBinding binding;

        GameHolder(ItemBigGameBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class LoadHolder extends RecyclerView.ViewHolder {
        final ContentLoadMoreBinding binding;

        LoadHolder(ContentLoadMoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The button is set INVISIBLE, so it keeps its space but never shows; more pages are
            // requested by scrolling, not by this button.
            binding.buttonLoadMore.setVisibility(View.INVISIBLE);
        }
    }
}
