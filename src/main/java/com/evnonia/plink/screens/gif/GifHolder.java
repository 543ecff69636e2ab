/*
 * Connects one GifImageView to GifStorage. Binding a new URL clears the view, drops this holder's
 * earlier requests and results, and asks storage for the new GIF; storage then calls back
 * displayGif, which shows it with 2dp rounded corners. The id comes from a shared counter and is
 * the key that storage files this holder under.
 */
package com.evnonia.plink.screens.gif;

import com.evnonia.plink.utils.ViewUtils;

import java.util.Objects;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public final class GifHolder implements GifStorage.Receiver {
    public final int id;
    public final GifImageView gifImageView;

    private String nowLoadingUrl;

    public GifHolder(GifImageView gifImageView) {
        this.id = GifStorage.generateHolderId();
        this.gifImageView = gifImageView;
    }

    private static boolean equalsOrNull(Object a, Object b) {
        return a == null && b == null || Objects.equals(a, b);
    }

    public void bind(String url, Object tag) {
        // Binding the same URL again, or null twice, does nothing, so the current drawable stays
        // and no second load starts.
        if (!equalsOrNull(url, nowLoadingUrl)) {
            this.nowLoadingUrl = url;
            // The view is cleared before cancel, because cancel may recycle the drawable this view
            // is showing.
            gifImageView.setImageDrawable(null);
            GifStorage.INSTANCE.cancel(this);
            if (url != null) {
                GifStorage.INSTANCE.load(gifImageView.getContext(), url, this, tag);
            }
        }
    }

    @Override
    public int getGifViewId() {
        return id;
    }

    @Override
    public void displayGif(GifDrawable gifDrawable) {
        gifDrawable.setCornerRadius(ViewUtils.dpToPx(gifImageView.getContext(), 2f));
        gifImageView.setImageDrawable(gifDrawable);
    }

    @Override
    public void displayFail(Throwable throwable) {
        // ignore
    }
}
