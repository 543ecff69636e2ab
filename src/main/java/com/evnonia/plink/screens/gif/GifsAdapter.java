/*
 * Shows Giphy items in a RecyclerView. Each cell is shaped to the fixed-width rendition's aspect
 * ratio, and its GIF is loaded through a GifHolder. One static tag object, shared by every adapter
 * instance, marks all loads, so destroy() cancels and recycles them in one call. Clicks are
 * forwarded to the listener.
 */
package com.evnonia.plink.screens.gif;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.Giphy;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class GifsAdapter extends RecyclerView.Adapter<GifsAdapter.Holder> {
    public interface ActionListener {
        void onGiphyClick(Giphy giphy);
    }

    /**
     * Static, so destroy() on any adapter cancels the loads of all adapters.
     */
    private static final Object TAG = new Object();

    private List<Giphy> data;
    private ActionListener actionListener;

    public GifsAdapter(List<Giphy> data) {
        this.data = data;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setData(List<Giphy> data) {
        this.data = data;
        // The whole list is rebound; there is no item-level diffing.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_giphy, parent, false));
    }

    @Override
    public void onViewRecycled(Holder holder) {
        super.onViewRecycled(holder);

        // Binding null clears the image and cancels this holder's loads and results, freeing the
        // drawable.
        holder.gifHolder.bind(null, TAG);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Giphy giphy = data.get(position);
        Giphy.Size size = giphy.getFixedWidth();

        String url = size.getUrlGif();

        ConstraintSet set = new ConstraintSet();
        set.clone(holder.constraintLayout);

        // The frame's ratio comes from the rendition size; for example, 200x150 gives "W,200:150".
        set.setDimensionRatio(R.id.frame, "W," + size.getWidth() + ":" + size.getHeight());
        set.applyTo(holder.constraintLayout);

        holder.gifHolder.bind(url, TAG);

        // The listener is read at click time, so one set later still takes effect.
        holder.gifImageView.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onGiphyClick(giphy);
            }
        });
    }

    public void destroy() {
        GifStorage.INSTANCE.cancelTag(TAG);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ConstraintLayout constraintLayout;
        final GifImageView gifImageView;

        final GifHolder gifHolder;

        Holder(View itemView) {
            super(itemView);

            constraintLayout = itemView.findViewById(R.id.constraintLayout);
            gifImageView = itemView.findViewById(R.id.gifImageView);
            gifHolder = new GifHolder(gifImageView);
        }
    }

    @Override
    public int getItemCount() {
        // data must not be null; the fragment passes an empty list at first.
        return data.size();
    }
}
