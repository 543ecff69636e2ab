/*
 * Wraps a media3 ExoPlayer for one looping video clip, identified by a slug. Playing state,
 * display surface and size callback can be set before or after prepare; each is stored on the
 * instance and applied to the player once it exists. prepare builds an HTTP media source,
 * optionally backed by a cache, then creates the player, whose renderers are captured so audio
 * volume can be switched later. Changes in playing state are fanned out to registered listeners,
 * and video size changes are forwarded to a weakly held VideoSizeSetter. release clears listeners
 * and the display and frees the player.
 */
package com.evnonia.plink.screens.clips.common;

import android.content.Context;
import android.os.Handler;
import android.view.TextureView;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.evnonia.plink.content.Video;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClipPlayer implements Player.Listener {
    /**
     * A set, so the same listener registered twice is notified only once.
     */
    private final Set<OnClipPlayingListener> playingListeners = new HashSet<>();

    public interface OnClipPlayingListener {
        void onClipPlaying(String clipSlug, Video video, boolean isPlaying);
    }

    final Context context;
    ExoPlayer player;
    final String clipSlug;
    final Video video;
    final Cache cache;
    /**
     * Makes prepare run at most once per instance; a later call returns early even after the
     * player has been released.
     */
    boolean prepareCalled;
    public VideoSize size;
    /**
     * Size setter and display are held weakly, so this object does not keep views alive; either
     * may read back as null.
     */
    Reference<VideoSizeSetter> videoSizeSetterReference = new WeakReference<>(null);
    Reference<TextureView> displayReference = new WeakReference<>(null);
    /**
     * Desired play state, kept even before a player exists and applied as play-when-ready in
     * prepare.
     */
    boolean playing;
    /**
     * Filled by the renderers factory while the player is built, so it is only set once prepare
     * has run.
     */
    Renderer[] renderers;

    public ClipPlayer(Context context, String clipSlug, Video video, Cache cache) {
        this.context = context;
        this.clipSlug = clipSlug;
        this.video = video;
        this.cache = cache;
    }

    void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
        }
    }

    public void registerPlayingListener(OnClipPlayingListener playing) {
        this.playingListeners.add(playing);
    }

    public void unregisterPlayingListener(OnClipPlayingListener playing) {
        this.playingListeners.remove(playing);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Iterates over a copy, so a listener may register or unregister during the callback
        // without disturbing the loop.
        List<OnClipPlayingListener> listeners = new ArrayList<>(playingListeners);
        for (OnClipPlayingListener playingListener : listeners) {
            playingListener.onClipPlaying(clipSlug, video, isPlaying);
        }
    }

    @Override
    public void onPlaybackStateChanged(@Player.State int state) {
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // Cached so that a size setter attached later gets the current size at once in
        // setVideoSizeSetter.
        size = videoSize;
        VideoSizeSetter videoSizeSetter = videoSizeSetterReference.get();
        if (videoSizeSetter != null) {
            videoSizeSetter.setSize(size.width, size.height);
        }
    }

    public void setVideoSizeSetter(VideoSizeSetter videoSizeSetter) {
        videoSizeSetterReference = new WeakReference<>(videoSizeSetter);
        if (size != null) {
            videoSizeSetter.setSize(size.width, size.height);
        }
    }

    public void prepare() {
        if (prepareCalled) {
            return;
        }
        prepareCalled = true;
        MediaSource mediaSource = createMediaSource(context);
        releasePlayer();
        player = createPlayer(context);
        player.setPlayWhenReady(playing);
        player.setMediaSource(mediaSource);
        // Loops the single clip without end.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.addListener(ClipPlayer.this);
        // The display may still be null here; setDisplay attaches a surface to the existing player
        // later.
        player.setVideoTextureView(displayReference.get());
        player.prepare();
    }

    public void setDisplay(TextureView textureView) {
        displayReference = new WeakReference<>(textureView);
        if (player != null) {
            player.setVideoTextureView(textureView);
        }
    }

    public void release() {
        playingListeners.clear();
        displayReference.clear();
        releasePlayer();
    }

    public void setPlaying(boolean playing) {
        // Skips redundant calls, so the player only sees real changes.
        if (playing == this.playing) {
            return;
        }
        this.playing = playing;
        if (player != null) {
            player.setPlayWhenReady(playing);
        }
    }

    public void setSoundEnabled(boolean value) {
        // Needs prepare to have run, since both renderers and player are set there. Sends a volume
        // of 1 or 0 directly to each audio renderer rather than changing the player's volume.
        for (Renderer renderer : renderers) {
            if (renderer.getTrackType() == C.TRACK_TYPE_AUDIO) {
                player.createMessage(renderer)
                        .setType(Renderer.MSG_SET_VOLUME)
                        .setPayload(value? 1f : 0f)
                        .send();
            }
        }
    }

    private MediaSource createMediaSource(Context context) {
        String userAgent = Util.getUserAgent(context.getApplicationContext(), "plink-exo-player");
        DataSource.Factory utils = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
        if (this.cache != null) {
            // Wraps the HTTP factory with the cache: FLAG_BLOCK_ON_CACHE waits on a cache span
            // locked by another reader, and FLAG_IGNORE_CACHE_ON_ERROR falls back to the network
            // when reading the cache fails.
            utils = new CacheDataSource.Factory().setCache(this.cache)
                    .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                    .setUpstreamDataSourceFactory(utils);
        }
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(utils);
        return mediaSourceFactory.createMediaSource(MediaItem.fromUri(video.getUrl()));
    }

    private ExoPlayer createPlayer(Context context) {
        // Overrides renderer creation only to keep a reference to the array, which setSoundEnabled
        // uses to address the audio renderer.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context) {
            @Override
            public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener, AudioRendererEventListener audioRendererEventListener, TextOutput textRendererOutput, MetadataOutput metadataRendererOutput) {
                Renderer[] renderers = super.createRenderers(eventHandler, videoRendererEventListener, audioRendererEventListener, textRendererOutput, metadataRendererOutput);
                ClipPlayer.this.renderers = renderers;
                return renderers;
            }
        };
        return new ExoPlayer.Builder(context, renderersFactory).build();
    }
}
