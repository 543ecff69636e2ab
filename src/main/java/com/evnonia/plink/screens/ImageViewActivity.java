/*
 * Opens a full-screen pager of images from a list of Uris passed in the starting Intent, starting
 * at a given page. Both public factories funnel into one private builder that stores the Uris as a
 * parcelable ArrayList plus a start position. onCreate reads them back, builds a ViewPager2 in
 * code and feeds the list to an adapter that loads each page's image with Picasso, showing a
 * progress bar until loading ends.
 */
package com.evnonia.plink.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.databinding.TabImageViewBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows images full screen, one zoomable page each, swiped left and right.
 */
public class ImageViewActivity extends BaseActivity {

    private static final String EXTRA_URIS = "EXTRA_URIS";
    private static final String EXTRA_POSITION = "EXTRA_POSITION";

    /**
     * Wraps the single Uri in a mutable ArrayList, as the Intent extra needs, and starts at page
     * 0.
     */
    public static Intent newIntent(@NonNull Context context, Uri uri) {
        return newIntent(context, new ArrayList<>(Collections.singletonList(uri)), 0);
    }

    /**
     * Keeps the order of images, so position points at the same image in the Uri list as in the
     * given list.
     */
    public static Intent newIntent2(@NonNull Context context, List<ImageVM> images, int position) {
        ArrayList<Uri> uris = new ArrayList<>(images.size());
        for (ImageVM image : images) {
            uris.add(image.getUri());
        }
        return newIntent(context, uris, position);
    }

    private static Intent newIntent(Context context, ArrayList<Uri> uris, int position) {
        return new Intent(context, ImageViewActivity.class)
                .putParcelableArrayListExtra(EXTRA_URIS, uris)
                .putExtra(EXTRA_POSITION, position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing; the adapter then gets an empty list and shows no pages.
        ArrayList<Uri> uris = getIntent().getParcelableArrayListExtra(EXTRA_URIS);
        ViewPager2 pager = new ViewPager2(this);
        pager.setAdapter(new ImagesAdapter(uris != null ? uris : new ArrayList<>()));
        setContentView(pager);
        // The start page is applied only on first creation and without smooth scrolling; a
        // recreated activity does not apply it again.
        if (savedInstanceState == null) {
            pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0), false);
        }
    }

    private static final class ImagesAdapter extends RecyclerView.Adapter<ImageHolder> {

        private final List<Uri> uris;

        ImagesAdapter(List<Uri> uris) {
            this.uris = uris;
        }

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageHolder(TabImageViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
            // Shown again on every bind because holders are reused for other pages.
            holder.binding.progressBar.setVisibility(View.VISIBLE);
            // Both callbacks hide the progress bar, so a failed load does not leave it spinning.
            PicassoInstance.get().load(uris.get(position)).into(holder.binding.image, new Callback() {
                @Override
                public void onSuccess() {
                    holder.binding.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    holder.binding.progressBar.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public int getItemCount() {
            return uris.size();
        }
    }

    private static final class ImageHolder extends RecyclerView.ViewHolder {

        final TabImageViewBinding binding;

        ImageHolder(TabImageViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
