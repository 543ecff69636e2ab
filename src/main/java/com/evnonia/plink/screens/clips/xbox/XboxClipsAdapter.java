/*
 * A RecyclerView adapter that shows Xbox clips as cards with a thumbnail, title and duration, plus
 * the game's name and logo when a game is set. Tapping a card passes its clip to the
 * ActionListener. setClips swaps the whole list and redraws it.
 */
package com.evnonia.plink.screens.clips.xbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.content.Duration;
import com.evnonia.plink.content.XboxClip;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.ItemXboxClipBinding;
import com.evnonia.plink.resources.ImageLoader;

import java.util.List;

public class XboxClipsAdapter extends RecyclerView.Adapter<XboxClipsAdapter.ClipHolder> {
    private final ActionListener actionListener;
    /**
     * Replaced by reference in setClips.
     */
    private List<XboxClip> clips;

    public XboxClipsAdapter(List<XboxClip> clips, ActionListener actionListener) {
        this.clips = clips;
        this.actionListener = actionListener;
    }

    public void setClips(List<XboxClip> clips) {
        this.clips = clips;
        // A full refresh, with no item-level diffing.
        notifyDataSetChanged();
    }

    @Override
    public ClipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ClipHolder(ItemXboxClipBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(ClipHolder holder, int position) {
        XboxClip xboxClip = clips.get(position);

        Context context = holder.itemView.getContext();
        // The clip duration is given in ms.
        holder.binding.duration.setText(Duration.fromMillis(xboxClip.getDuration()).formatMinsSeconds(context));
        holder.binding.title.setText(xboxClip.getTitle());
        UserGameVM game = xboxClip.getGame();

        if (game != null) {
            holder.binding.gameLayout.setVisibility(View.VISIBLE);
            String url = game.getLogo();

            // The logo shows only for a non-empty URL. Otherwise it is hidden and any pending load
            // on the recycled view is cancelled, so an earlier row's logo does not land in it.
            if (url != null && url.length() > 0) {
                holder.binding.gameLogo.setVisibility(View.VISIBLE);
                ImageLoader.get().load(url)
                        .round()
                        .resize(100,100)
                        .into(holder.binding.gameLogo);
            }
            else {
                holder.binding.gameLogo.setVisibility(View.GONE);
                ImageLoader.get().cancel(holder.binding.gameLogo);
            }

            holder.binding.gameName.setText(game.getName());
        }
        else {
            // INVISIBLE, unlike GONE, keeps the game row's space in the layout; the logo load is
            // cancelled for the same recycling reason.
            holder.binding.gameLayout.setVisibility(View.INVISIBLE);
            ImageLoader.get().cancel(holder.binding.gameLogo);
        }

        // The thumbnail is loaded on every bind.
        ImageLoader.get().load(xboxClip.getThumbnail()).into(holder.binding.thumbnail);

        // The listener is rebound on every bind, so a recycled view reports the clip it now shows.
        holder.itemView.setOnClickListener(v -> actionListener.onClipClicked(xboxClip));
    }

    @Override
    public int getItemCount() {
        return clips.size();
    }

    public interface ActionListener {
        void onClipClicked(XboxClip clip);
    }

    public static final class ClipHolder extends RecyclerView.ViewHolder {
        final ItemXboxClipBinding binding;

        ClipHolder(ItemXboxClipBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }
}
