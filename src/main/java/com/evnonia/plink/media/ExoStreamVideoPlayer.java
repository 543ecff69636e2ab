/*
 * Plays HLS streams over HTTP with a media3 ExoPlayer and reports progress as a small status
 * integer plus video size callbacks. play moves the status to preparing. The player's own ready
 * state, relayed through a weakly linked inner listener, then moves it to prepared. Status
 * listeners fire only when the value actually changes. release detaches the listener and frees the
 * player once, and further calls are ignored.
 */
package com.evnonia.plink.media;

import android.content.Context;
import android.view.SurfaceHolder;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ExoStreamVideoPlayer implements IStreamVideoPlayer {


    private final Context context;
    private final ExoPlayer player;
    /**
     * Created by the field initialiser, before the constructor body runs, so it already exists
     * when addListener is called.
     */
    private final InternalListener internalListener = new InternalListener(this);
    /**
     * Makes release run only once; a second call returns immediately.
     */
    private boolean released;
    private final List<IStatusChangeListener> statusChangeListeners = new ArrayList<>();
    private final List<IVideoSizeChangeListener> sizeChangeListeners = new ArrayList<>();
    /**
     * Starts at STATUS_INIT; only play and the ready callback change it.
     */
    private int status = IStreamVideoPlayer.STATUS_INIT;

    public ExoStreamVideoPlayer(Context context) {
        this.context = context.getApplicationContext();
        this.player = createPlayer(context);
        this.player.addListener(internalListener);
    }

    private static MediaSource createMediaSource(Context context, String url) {
        // The user agent is built from this label and the app's version name, and it is sent on
        // every HTTP request for the stream.
        String appName = Util.getUserAgent(context.getApplicationContext(), "plink-video-exo-player");
        final DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        dataSourceFactory.setUserAgent(appName);
        // The URL is always treated as an HLS playlist; no other format is detected here.
        return new HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(url));
    }

    private static ExoPlayer createPlayer(Context context) {
        return new ExoPlayer.Builder(context)
                .build();
    }

    @Override
    public void play(String path) {
        // The status changes before loading, so listeners see preparing even if source creation
        // throws.
        changeStatus(IStreamVideoPlayer.STATUS_PREPARING);
        try {
            player.setMediaSource(createMediaSource(this.context, path));
            player.prepare();
        } catch (Exception ignored) {
        }
        // Playback starts on its own once the player reaches ready, which then raises
        // STATUS_PREPARED through the internal listener.
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    private void notifyPlayerReady() {
        changeStatus(IStreamVideoPlayer.STATUS_PREPARED);
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setVideoSurfaceHolder(holder);
    }

    @Override
    public void stop() {
        // Clears the play intent, halts loading, then drops the media items, so a later play
        // starts from a fresh source.
        player.setPlayWhenReady(false);
        player.stop();
        player.clearMediaItems();
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        // The listener is removed and its weak reference cleared before the player is freed, so no
        // late callback reaches this object.
        this.player.removeListener(internalListener);
        this.internalListener.release();
        this.player.release();
        released = true;
    }

    private void changeStatus(int status) {
        // Calls with an unchanged value notify nobody; for example, a second play in a row stays
        // at preparing silently.
        if (this.status != status) {
            this.status = status;
            for (IStatusChangeListener statusChangeListener : statusChangeListeners) {
                statusChangeListener.onStatusChanged(this, status);
            }
        }
    }

    private void onVideoSizeChanged(int width, int height) {
        for (IVideoSizeChangeListener sizeChangeListener : sizeChangeListeners) {
            sizeChangeListener.onVideoSizeChanged(this, width, height);
        }
    }

    @Override
    public void addVideoSizeChangeListener(IVideoSizeChangeListener listener) {
        this.sizeChangeListeners.add(listener);
    }

    @Override
    public void removeVideoSizeChangeListener(IVideoSizeChangeListener listener) {
        this.sizeChangeListeners.remove(listener);
    }

    @Override
    public void addStatusChangeListener(IStatusChangeListener listener) {
        statusChangeListeners.add(listener);
    }

    @Override
    public void removeStatusChangeListener(IStatusChangeListener listener) {
        statusChangeListeners.remove(listener);
    }

    private static final class InternalListener implements Player.Listener {

        /**
         * Weak, so the ExoPlayer's listener list does not keep the wrapper alive.
         */
        final WeakReference<ExoStreamVideoPlayer> playerReference;

        InternalListener(ExoStreamVideoPlayer player) {
            this.playerReference = new WeakReference<>(player);
        }

        void release() {
            this.playerReference.clear();
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            ExoStreamVideoPlayer player = playerReference.get();
            if (player != null) {
                player.onVideoSizeChanged(videoSize.width, videoSize.height);
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            ExoStreamVideoPlayer player = playerReference.get();
            // Only STATE_READY is mapped; buffering, ended and idle states are ignored.
            if (player != null && playbackState == Player.STATE_READY) {
                player.notifyPlayerReady();
            }
        }
    }

}
