/*
 * Shows a post's images as a horizontal, one-page-at-a-time RecyclerView with a page indicator,
 * inflated lazily on the first non-empty bindImages call. A PagerSnapHelper snaps pages and the
 * SnapOnScrollListener reports the snapped position to onSnapPositionChange, which moves the
 * indicator. Scroll position is saved and restored through the LinearLayoutManager.
 * applyScrollState and unbind do nothing until bindImages has inflated the layout.
 */
package com.evnonia.plink.screens.feed;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.wigets.AdvancedClickListener;
import com.evnonia.plink.wigets.AnimatedPagerIndicatorView;
import com.evnonia.plink.wigets.AspectRatioImageView;
import com.evnonia.plink.wigets.snap.Behavior;
import com.evnonia.plink.wigets.snap.OnSnapPositionChangeListener;
import com.evnonia.plink.wigets.snap.SnapOnScrollListener;

import java.util.Collections;
import java.util.List;

public class PostImagesView extends FrameLayout implements OnSnapPositionChangeListener {

    /**
     * Snaps to exactly one image per page.
     */
    private final SnapHelper snapHelper = new PagerSnapHelper();
    /**
     * Passes this view as the callback, so snap position changes while scrolling reach
     * onSnapPositionChange.
     */
    private final SnapOnScrollListener snapOnScrollListener = new SnapOnScrollListener(snapHelper, Behavior.NOTIFY_ON_SCROLL, this);

    /**
     * Becomes true after the first inflation. Until then recyclerView, adapter and the indicator
     * views are null, so the methods that touch them check this flag.
     */
    private boolean prepared;
    private RecyclerView recyclerView;
    private Adapter adapter;
    private ViewGroup pagerIndicatorLayout;
    private AnimatedPagerIndicatorView pagerIndicator;

    /**
     * Created in the constructor, before inflation, so getScrollState can return a state even for
     * an unprepared view.
     */
    private final LinearLayoutManager layoutManager;

    public interface ActionListener {
        void onImageClick(List<ImageVM> images, int position, boolean isDoubleClick);
    }

    public PostImagesView(@NonNull Context context) {
        this(context, null);
    }

    public PostImagesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostImagesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    public void unbind() {
        if (prepared) {
            // Clears the images and listener but keeps the inflated views and adapter for the next
            // bind.
            adapter.setImages(Collections.emptyList(), null);
            pagerIndicatorLayout.setVisibility(GONE);
        }
    }

    @Nullable
    public Parcelable getScrollState() {
        return layoutManager != null ? layoutManager.onSaveInstanceState() : null;
    }

    public void applyScrollState(Parcelable state) {
        if (prepared) {
            // The snap helper is detached while the saved position is restored and reattached
            // afterwards. The snapped page is then re-detected so the indicator matches.
            snapHelper.attachToRecyclerView(null);
            layoutManager.onRestoreInstanceState(state);
            snapHelper.attachToRecyclerView(recyclerView);
            scheduleSnapPositionDetection();
        }
    }

    private void scheduleSnapPositionDetection() {
        // Posted so the check runs on a later main-thread message, after pending layout of the
        // RecyclerView's children.
        post(() -> {
            snapOnScrollListener.forceNotifySnapPositionChange(recyclerView);
        });
    }

    public void bindImages(Context context, List<ImageVM> images, ActionListener actionListener, Object imageLoadingTag) {
        // An empty list before any inflation leaves the view empty and uninflated. Once prepared,
        // an empty list still passes through and replaces the old images.
        if (images.isEmpty() && !prepared) return;

        if (!prepared) {
            inflate(context, R.layout.view_post_images, this);

            pagerIndicatorLayout = findViewById(R.id.pagerIndicatorLayout);
            pagerIndicator = findViewById(R.id.pagerIndicator);

            recyclerView = findViewById(R.id.imagesRecyclerView);
            recyclerView.setLayoutManager(layoutManager);
            snapHelper.attachToRecyclerView(recyclerView);
            recyclerView.addOnScrollListener(snapOnScrollListener);

            prepared = true;
        }

        if (adapter != null) {
            // List.equals compares the ImageVM elements pairwise. An equal list returns early and
            // keeps the current page and indicator. A different list replaces the data and jumps
            // back to the first image.
            if (!adapter.images.equals(images)) {
                adapter.setImages(images, actionListener);
                recyclerView.scrollToPosition(0);
            } else {
                return; // we're done, no need to rebind and restore position
            }
        } else {
            // The loading tag is fixed when the adapter is first created; later calls keep that
            // tag whatever they pass.
            adapter = new Adapter(imageLoadingTag, images, actionListener);
            recyclerView.setAdapter(adapter);
        }

        // Updates the page count while keeping the currently selected index.
        pagerIndicator.setCount(images.size(), pagerIndicator.getSelectedIndex());
        // The indicator appears only for two or more images. For example, one image hides it and
        // three show it.
        pagerIndicatorLayout.setVisibility(images.size() <= 1 ? GONE : VISIBLE);

        scheduleSnapPositionDetection();
    }

    @Override
    public void onSnapPositionChange(int position) {
        pagerIndicator.moveTo(position);
    }

    private final static class Adapter extends RecyclerView.Adapter<ImageHolder> {

        List<ImageVM> images;
        ActionListener actionListener;
        final Object imageLoadingTag;

        Adapter(Object imageLoadingTag, List<ImageVM> images, ActionListener actionListener) {
            this.imageLoadingTag = imageLoadingTag;
            this.images = images;
            this.actionListener = actionListener;
        }

        public void setImages(List<ImageVM> images, ActionListener actionListener) {
            this.images = images;
            this.actionListener = actionListener;
            notifyDataSetChanged();
        }

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AspectRatioImageView imageView = new AspectRatioImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            return new ImageHolder(imageView);
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, int position) {
            ImageVM img = images.get(position);
            PostBindHelper.bindImage(holder.imageView, img, imageLoadingTag);
            // Height over width in float, e.g. 1080 / 1920 = 0.5625. A width of 0 gives Infinity
            // or NaN rather than an exception.
            float aspect = img.getH() / (float) img.getW();
            holder.imageView.setAspectRatio(true, aspect, 0);

            holder.imageView.setOnClickListener(new AdvancedClickListener() {
                @Override
                protected void onClick(View v, boolean isDoubleClick) {
                    // The position is read at click time, so it reflects the holder's current
                    // binding. images here is the adapter field, so the latest list is reported.
                    actionListener.onImageClick(images, holder.getBindingAdapterPosition(), isDoubleClick);
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    /**
     * Wraps the single AspectRatioImageView that the adapter creates in code instead of inflating
     * a layout.
     */
    private static final class ImageHolder extends RecyclerView.ViewHolder {
        final AspectRatioImageView imageView;

        public ImageHolder(@NonNull AspectRatioImageView imageView) {
            super(imageView);
            this.imageView = imageView;

        }
    }
}
