/*
 * Pauses Picasso requests carrying the given tag while a RecyclerView settles after a fling, and
 * resumes them on any other scroll state.
 */
package com.evnonia.plink.wigets;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.resources.PicassoInstance;

public class PicassoPauseOnScrollListener extends RecyclerView.OnScrollListener {

    private final Object tag;
    private boolean nowPaused;

    public PicassoPauseOnScrollListener(Object tag) {
        this.tag = tag;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        boolean paused = newState == RecyclerView.SCROLL_STATE_SETTLING;
        // Acts only on transitions, so a repeated state makes no extra calls.
        if (paused != nowPaused) {
            nowPaused = paused;
            if (paused) {
                PicassoInstance.get().pauseTag(tag);
            } else {
                PicassoInstance.get().resumeTag(tag);
            }
        }
    }
}
