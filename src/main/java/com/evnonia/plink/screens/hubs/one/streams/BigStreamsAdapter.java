/*
 * Binds a mixed RecyclerView list of streams, external streams, an external-section header and a
 * sync-streams row, with each item carrying its own view type. onCreateViewHolder inflates the
 * binding for that type, and onBindViewHolder casts the holder's binding back by the same type, so
 * an item's viewType must match the binding it needs. Clicks are forwarded to an ActionListener. A
 * subscribe click updates the stream model and its button in place only when the listener returns
 * true.
 */
package com.evnonia.plink.screens.hubs.one.streams;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.databinding.ItemStreamBigBinding;
import com.evnonia.plink.databinding.ItemStreamExternalBinding;
import com.evnonia.plink.databinding.ItemStreamExternalHeaderBinding;
import com.evnonia.plink.databinding.ItemSyncStreamsBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.utils.AvatarOptions;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;

import java.util.List;

public class BigStreamsAdapter extends RecyclerView.Adapter<BigStreamsAdapter.AbsVBHolder<?>> {
    final static int VTYPE_STREAM = 1;
    final static int VTYPE_STREAM_EXTERNAL = 2;
    final static int VTYPE_EXTERNAL_HEADER = 3;
    final static int VTYPE_SYNC_STREAMS = 4;
    private final ActionListener actionListener;
    /**
     * Replaced wholesale by setItems; the caller's list is used directly rather than copied.
     */
    private List<Item> items;

    public BigStreamsAdapter(List<Item> items, ActionListener actionListener) {
        this.items = items;
        this.actionListener = actionListener;
    }

    public void setItems(List<Item> items) {
        this.items = items;
        // Redraws every row because no diff is computed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AbsVBHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_STREAM:
                return new AbsVBHolder<>(ItemStreamBigBinding.inflate(inflater, parent, false));
            case VTYPE_STREAM_EXTERNAL:
                return new AbsVBHolder<>(ItemStreamExternalBinding.inflate(inflater, parent, false));
            case VTYPE_EXTERNAL_HEADER:
                return new AbsVBHolder<>(ItemStreamExternalHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_SYNC_STREAMS:
                return new AbsVBHolder<>(ItemSyncStreamsBinding.inflate(inflater, parent, false));
        }
        // Any view type outside the four constants fails at once.
        throw new IllegalStateException();
    }

    @Override
    public void onBindViewHolder(@NonNull AbsVBHolder<?> holder, int position) {
        Item item = items.get(position);
        // Header rows need no binding, and the sync row only gets its click listener. The casts
        // rely on every item of the two stream types being a StreamItem.
        switch (item.viewType) {
            case VTYPE_STREAM:
                bindStream((ItemStreamBigBinding) holder.binding, (StreamItem) item);
                break;
            case VTYPE_STREAM_EXTERNAL:
                bindStream((ItemStreamExternalBinding) holder.binding, (StreamItem) item);
                break;
            case VTYPE_SYNC_STREAMS:
                holder.binding.getRoot().setOnClickListener(v -> actionListener.onSyncStreamsClick());
                break;
        }
    }

    /**
     * External rows crop the thumbnail to 288 by 168 with 8dp corners; the game label falls back
     * to the plain game name when no game model is attached.
     */
    private void bindStream(ItemStreamExternalBinding binding, StreamItem item) {
        Context context = binding.getRoot().getContext();
        StreamVM stream = item.stream;
        ImageLoader.get().load(stream.prepareThumbnail())
                .resize(288, 168).centerCrop()
                .roundCorners(ViewUtils.dpToPx(context, 8.f))
                .into(binding.image);
        ViewUtils.displayAvatar(binding.avatar, new AvatarOptions(stream.getUsername(), stream.getAvatar()));
        binding.viewers.setText(UiUtil.formatCount(context, stream.getViewersCount()).getFormatted());
        binding.streamer.setText(stream.getUsername());
        binding.game.setText(stream.getGame() != null ? stream.getGame().getName() : stream.getGameName());
        binding.title.setText(stream.getTitle());
        binding.getRoot().setOnClickListener(v -> actionListener.onStreamClick(stream));
    }

    /**
     * Refreshes only the first stream row with this slug; other rows are skipped, and an unknown
     * slug does nothing.
     */
    public void notifyStreamChanged(@NonNull String slug) {
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (item instanceof StreamItem) {
                StreamItem streamItem = (StreamItem) item;
                if (streamItem.stream.getSlug().equals(slug)) {
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Each bind hides ended and blackout and resets the subscribe button, because recycled holders
     * may still show the previous stream's state.
     */
    private void bindStream(ItemStreamBigBinding binding, StreamItem item) {
        Context context = binding.getRoot().getContext();
        StreamVM stream = item.stream;
        ImageLoader.get().load(stream.prepareThumbnail())
                .into(binding.image);
        ViewUtils.displayAvatar(binding.avatar, stream.findStreamerName(), stream.findAvatar(),
                stream.getUser() != null ? stream.getUser().getFrame() : null,
                null);
        binding.ended.setVisibility(View.GONE);
        binding.blackout.setVisibility(View.GONE);
        binding.avatar.setOnClickListener(v -> actionListener.onStreamOwnerClick(stream));
        binding.viewers.setText(UiUtil.formatCount(context, stream.getViewersCount()).getFormatted());
        binding.streamer.setText(stream.findStreamerName());
        binding.game.setText(stream.findGameName());
        binding.title.setText(stream.getTitle());
        if (stream.isJustSubscribed()) {
            displayJustSubscribed(binding);
        } else {
            binding.buttonSubscribe.setImageResource(R.drawable.ic_newfeed_subscribe);
            binding.buttonSubscribe.setEnabled(true);
            // Visible only when the stream offers owner subscription and has a user attached.
            binding.buttonSubscribe.setVisibility(stream.isOfferOwnerSubscription() &&
                    stream.getUser() != null ? View.VISIBLE : View.GONE);
        }
        // The button switches to just-subscribed only if the listener accepts the click, and the
        // flag is stored on the stream so later binds keep it.
        binding.buttonSubscribe.setOnClickListener(v -> {
            if (actionListener.onOwnerSubscribeClick(stream)) {
                stream.setJustSubscribed(true);
                displayJustSubscribed(binding);
            }
        });
        binding.getRoot().setOnClickListener(v -> actionListener.onStreamClick(stream));
    }


    /**
     * Keeps the button visible but disabled, showing the just-subscribed icon.
     */
    private static void displayJustSubscribed(ItemStreamBigBinding binding) {
        binding.buttonSubscribe.setVisibility(View.VISIBLE);
        binding.buttonSubscribe.setEnabled(false);
        binding.buttonSubscribe.setImageResource(R.drawable.ic_newfeed_just_subscribed);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Item {
        final int viewType;

        public Item(int viewType) {
            this.viewType = viewType;
        }
    }

    public static final class ExternalHeaderItem extends Item {

        public ExternalHeaderItem() {
            super(VTYPE_EXTERNAL_HEADER);
        }

    }

    public static final class SyncStreamsItem extends Item {

        public SyncStreamsItem() {
            super(VTYPE_SYNC_STREAMS);
        }

    }

    public static final class StreamItem extends Item {
        final StreamVM stream;

        public StreamItem(StreamVM stream) {
            // External streams get the external layout; the type is fixed at construction.
            super(stream.isExternal() ? VTYPE_STREAM_EXTERNAL : VTYPE_STREAM);
            this.stream = stream;
        }
    }

    /**
     * Holds the inflated binding for any row type; prepare is an empty hook that runs once per
     * holder creation.
     */
    protected static class AbsVBHolder<B extends ViewBinding> extends RecyclerView.ViewHolder {
        final B binding;

        AbsVBHolder(B binding) {
            super(binding.getRoot());
            this.binding = binding;
            prepare(binding);
        }

        void prepare(B binding) {
        }
    }

    public interface ActionListener {

        void onStreamClick(StreamVM stream);

        void onStreamOwnerClick(StreamVM stream);

        /**
         * Returning true marks the stream as just subscribed in its row.
         */
        boolean onOwnerSubscribeClick(StreamVM stream);

        void onSyncStreamsClick();
    }
}
