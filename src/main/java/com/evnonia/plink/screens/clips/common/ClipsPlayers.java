/*
 * Owns one ClipPlayer per active clip slug. setActiveClips creates players for newly active clips
 * and releases those dropped, and setPlayingClip lets at most one of them play and then tells the
 * NowPlayingListeners. Displays and size setters registered through setupDisplay are remembered
 * weakly per slug, so a player created later still gets the view bound earlier. Starts of distinct
 * clips are recorded and logged in batches of ten, with any remainder logged on release.
 */
package com.evnonia.plink.screens.clips.common;

import android.content.Context;
import android.view.TextureView;

import androidx.annotation.Nullable;
import androidx.media3.datasource.cache.Cache;

import com.evnonia.plink.content.Video;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.utils.AmplitudeEvents;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ClipsPlayers implements ClipPlayer.OnClipPlayingListener {
    /**
     * Number of recorded starts that triggers a logged batch.
     */
    private static final int SHOW_EVENT_THRESHOLD = 10;
    private final Map<String, ClipPlayer> playerMap = new HashMap<>();
    private final Set<String> activeClipSlugs = new HashSet<>();
    /**
     * Clip whose player was last told to play, or null. setActiveClips reads it when creating
     * players.
     */
    public PostVM playingClip;
    private String flow;
    /**
     * Slugs of clips started since the last batch, in order.
     */
    private final List<String> playedClips = new ArrayList<>();
    private final Set<NowPlayingListener> nowPlayingListeners = new HashSet<>();
    final Map<String, Reference<TextureView>> displayReferenceMap = new HashMap<>();
    final Map<String, Reference<VideoSizeSetter>> videoSizeSetterReferenceMap = new HashMap<>();
    private Cache cache;

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public void setCache(Cache cache) {
        this.cache = cache;
    }

    private String findLastPlayedClipSlug() {
        return playedClips.size() > 0 ? playedClips.get(playedClips.size() - 1) : null;
    }

    @Override
    public void onClipPlaying(String slug, Video video, boolean isPlaying) {
        if (isPlaying) {
            // Only consecutive repeats collapse: starts A, A, B, A record A, B, A.
            if (slug.equals(findLastPlayedClipSlug())) {
                return;
            }
            playedClips.add(slug);
            // The tenth recorded start sends the batch and empties the list.
            if (playedClips.size() >= SHOW_EVENT_THRESHOLD) {
                sendShownEvents();
            }
        }
    }

    private void sendShownEvents() {
        if (playedClips.isEmpty()) {
            return;
        }
        // Logs a copy, so clearing the list afterwards cannot change what was sent.
        AmplitudeEvents.logClipsShown(flow, new ArrayList<>(playedClips));
        playedClips.clear();
    }

    public void registerNowPlayingListener(NowPlayingListener nowPlayingListener) {
        nowPlayingListeners.add(nowPlayingListener);
    }

    public void unregisterNowPlayingListener(NowPlayingListener nowPlayingListener) {
        nowPlayingListeners.remove(nowPlayingListener);
    }

    /**
     * Players for slugs that stay active are kept untouched. New players are prepared, get the
     * remembered display and size setter if their weak references still hold, play only if the
     * clip equals playingClip, and are subscribed to play events. Players whose slug was active
     * before but not now are unsubscribed and released.
     */
    public void setActiveClips(Context context, Set<PostVM> clips) {
        Set<String> activeClips = new HashSet<>();
        for (PostVM clip : clips) {
            activeClips.add(clip.getSlug());
            if (playerMap.containsKey(clip.getSlug())) {
                continue;
            }
            ClipPlayer player = new ClipPlayer(context, clip.getSlug(), clip.getVideo(), cache);
            Reference<TextureView> displayReference = displayReferenceMap.get(clip.getSlug());
            Reference<VideoSizeSetter> videoSizeSetterReference = videoSizeSetterReferenceMap.get(clip.getSlug());
            player.prepare();
            player.setVideoSizeSetter(videoSizeSetterReference != null ? videoSizeSetterReference.get() : null);
            player.setDisplay(displayReference != null ? displayReference.get() : null);
            player.setPlaying(clip.equals(playingClip));
            player.registerPlayingListener(this);
            playerMap.put(clip.getSlug(), player);
        }
        for (String slug : activeClipSlugs) {
            if (activeClips.contains(slug)) {
                continue;
            }
            ClipPlayer obsoletePlayer = playerMap.remove(slug);
            if (obsoletePlayer != null) {
                obsoletePlayer.unregisterPlayingListener(this);
                obsoletePlayer.release();
            }
        }
        activeClipSlugs.clear();
        activeClipSlugs.addAll(activeClips);
    }

    public void setPlayingClip(@Nullable PostVM clip) {
        // Setting the current clip again changes nothing and notifies nobody.
        if (Objects.equals(this.playingClip, clip)) {
            return;
        }
        playingClip = clip;

        if (clip == null) {
            for (ClipPlayer player : playerMap.values()) {
                player.setPlaying(false);
            }
        } else {
            ClipPlayer playingPlayer = playerMap.get(clip.getSlug());
            // Precondition: the clip must already be active through setActiveClips, or this throws
            // IllegalStateException.
            if (!activeClipSlugs.contains(clip.getSlug()) || playingPlayer == null) {
                throw new IllegalStateException();
            }
            for (ClipPlayer player : playerMap.values()) {
                player.setPlaying(player == playingPlayer);
            }
        }
        // копируем, чтобы избежать ConcurrentModificationException
        for (NowPlayingListener listener : new ArrayList<>(nowPlayingListeners)) {
            // Listeners are told after the players are updated; null means nothing plays.
            listener.onNowPlayingClipChanged(clip);
        }
    }

    /**
     * A later call for the same slug replaces the earlier one. The player gets the view now if it
     * exists, otherwise when setActiveClips creates it.
     */
    public void setupDisplay(String slug, TextureView textureView, VideoSizeSetter setter) {
        displayReferenceMap.put(slug, new WeakReference<>(textureView));
        videoSizeSetterReferenceMap.put(slug, new WeakReference<>(setter));
        ClipPlayer player = playerMap.get(slug);
        if (player != null) {
            player.setDisplay(textureView);
            player.setVideoSizeSetter(setter);
        }
    }

    /**
     * Releases and forgets every player and display, and logs any recorded starts even if there
     * are fewer than ten. Registered NowPlayingListeners stay registered.
     */
    public void release() {
        displayReferenceMap.clear();
        videoSizeSetterReferenceMap.clear();
        for (ClipPlayer clipPlayer : playerMap.values()) {
            clipPlayer.unregisterPlayingListener(this);
            clipPlayer.release();
        }
        playerMap.clear();
        activeClipSlugs.clear();
        playingClip = null;
        sendShownEvents();
    }

    public interface NowPlayingListener {
        void onNowPlayingClipChanged(@Nullable PostVM clip);
    }
}
