/*
 * Contract for a stream player whose lifecycle is exposed as an integer status, with changes
 * pushed to status and video size listeners.
 */
package com.evnonia.plink.media;

import android.view.SurfaceHolder;

public interface IStreamVideoPlayer {

    /**
     * Status values run in order: not started, loading after play, ready to render.
     */
    int STATUS_INIT = 0;
    int STATUS_PREPARING = 1;
    int STATUS_PREPARED = 2;

    void play(String url);

    int getStatus();

    void setDisplay(SurfaceHolder holder);

    void stop();

    void release();

    interface IStatusChangeListener {
        void onStatusChanged(IStreamVideoPlayer player, int status);
    }

    interface IVideoSizeChangeListener {
        void onVideoSizeChanged(IStreamVideoPlayer player, int width, int height);
    }

    void addVideoSizeChangeListener(IVideoSizeChangeListener listener);

    void removeVideoSizeChangeListener(IVideoSizeChangeListener listener);

    void addStatusChangeListener(IStatusChangeListener listener);

    void removeStatusChangeListener(IStatusChangeListener listener);

}
