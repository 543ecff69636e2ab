/*
 * Binds a list of live streams to cards showing game name, streamer name, viewer count, avatar and
 * thumbnail, and reports taps to a listener given at construction. Each field prefers the linked
 * game or user object and falls back to the stream's own flat fields when that object is null.
 * setData swaps the whole list and redraws everything.
 */
package com.evnonia.plink.screens.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.databinding.ItemStreamBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.RoundTransformation;

import java.util.List;

public class StreamAdapter extends RecyclerView.Adapter<StreamAdapter.StreamHolder> {
    public interface StreamClickListener {
        void onStreamClick(StreamVM stream);

        void onUserClick(SimpleUser user);
    }

    private final StreamClickListener streamClickListener;
    /**
     * Held as given, not copied; setData replaces it.
     */
    private List<StreamVM> data;

    StreamAdapter(List<StreamVM> data, StreamClickListener streamClickListener) {
        this.data = data;
        this.streamClickListener = streamClickListener;
    }

    @NonNull
    @Override
    public StreamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new StreamHolder(ItemStreamBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StreamHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        final StreamVM stream = data.get(position);
        final SimpleGameVM game = stream.getGame();
        // Example: a stream with no linked game shows the stream's own game name.
        holder.binding.gameName.setText(game != null ? game.getName() : stream.getGameName());
        final SimpleUser user = stream.getUser();
        holder.binding.userName.setText(user != null ? user.getNameWithoutTag() : stream.getUsername());

        holder.binding.viewers.setText(UiUtil.formatCount(context, stream.getViewersCount()).getFormatted());

        String avatar;
        if (user != null) {
            avatar = user.getAvatar();
        } else {
            avatar = stream.getAvatar();
        }

        // With an avatar URL, the image is loaded at 100 by 100, rounded and center-cropped.
        // Without one, the pending load is cancelled so a recycled card cannot later receive the
        // previous item's image, and the view is hidden.
        if (OtherUtils.nonEmpty(avatar)) {
            holder.binding.avatar.setVisibility(View.VISIBLE);
            PicassoInstance.get()
                    .load(avatar)
                    .resize(100, 100)
                    .transform(new RoundTransformation())
                    .centerCrop()
                    .into(holder.binding.avatar);
        } else {
            PicassoInstance.get().cancelRequest(holder.binding.avatar);
            holder.binding.avatar.setVisibility(View.GONE);
        }

        // The placeholder shows until the thumbnail loads, or stays if it fails.
        PicassoInstance.get()
                .load(stream.prepareThumbnail())
                .placeholder(R.drawable.ic_game_placeholder)
                .into(holder.binding.background);

        // Listeners are set on every bind because holders are reused. The avatar opens the user
        // when one is linked and otherwise acts like a tap on the stream.
        holder.itemView.setOnClickListener(v -> streamClickListener.onStreamClick(stream));
        if (user != null) {
            holder.binding.avatar.setOnClickListener(v -> streamClickListener.onUserClick(user));
        } else {
            holder.binding.avatar.setOnClickListener(v -> streamClickListener.onStreamClick(stream));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Every row is rebound, since no per-item change is computed.
     */
    public void setData(List<StreamVM> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    static class StreamHolder extends RecyclerView.ViewHolder {

        final ItemStreamBinding binding;

        StreamHolder(@NonNull ItemStreamBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
