/*
 * Shows each SimpleGameVM in the list as a card with its logo, picture and name. setData replaces
 * the contents and records the post owner's slug, and a click reports that slug and the game to an
 * optional listener. Every image load is tagged with picassoTag, so the caller can manage all of
 * this adapter's requests as one group.
 */
package com.evnonia.plink.screens.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.ItemHorizonalGameBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.RoundTransformation;

import java.util.List;

public class HorizontalGamesAdapter extends RecyclerView.Adapter<HorizontalGamesAdapter.GameHolder> {

    /**
     * Stays null until setData is first called. Clicks read it at click time, so they report the
     * latest slug.
     */
    private String postOwnerSlug = null;
    /**
     * Final but changed in place by setData, so the list passed to the constructor must support
     * clear and addAll.
     */
    private final List<SimpleGameVM> data;
    private final Object picassoTag;
    private ActionListener actionListener;

    public HorizontalGamesAdapter(List<SimpleGameVM> data) {
        // The default tag is a fixed string, so every adapter built with this constructor shares
        // one Picasso tag.
        this(data, "HorizontalGamesAdapter");
    }

    public HorizontalGamesAdapter(List<SimpleGameVM> data, Object picassoTag) {
        this.data = data;
        this.picassoTag = picassoTag;
    }

    public interface ActionListener {
        void onGameClick(String postOwnerSlug, SimpleGameVM game);
    }

    @NonNull
    @Override
    public GameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new GameHolder(ItemHorizonalGameBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GameHolder holder, int position) {
        SimpleGameVM game = data.get(position);
        ViewUtils.displayAvatar(holder.binding.gameIcon,
                game.getLogo(), new RoundTransformation(true), this.picassoTag);
        PicassoInstance.get()
                .load(game.getPicture())
                .tag(this.picassoTag)
                .placeholder(R.drawable.ic_game_placeholder)
                .into(holder.binding.gameImage);
        holder.binding.gameName.setText(game.getName());
        // The listener is read when the click happens, so one set after binding still works. While
        // it is null, clicks do nothing.
        holder.itemView.setOnClickListener(v -> {
            if(this.actionListener != null)
                this.actionListener.onGameClick(postOwnerSlug, game);
        });
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(String slug, List<SimpleGameVM> data) {
        this.postOwnerSlug = slug;
        // Copies the argument into the adapter's own list, so later changes to the argument are
        // not seen.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    static final class GameHolder extends RecyclerView.ViewHolder {
        final ItemHorizonalGameBinding binding;

        GameHolder(ItemHorizonalGameBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
