/*
 * Keeps at most one ExoPlayer alive and decides which registered display shows it. Displays are
 * grouped by the video they autoplay. A main-looper handler polls each display's position once a
 * second. While no player exists, it starts one for a display that lies fully inside its parent;
 * while one exists, it hands the player to a better-centred display or swaps the video. A second
 * polling loop keeps the active player on its best display, playing while visible, paused when
 * not, and released once it has stayed unplayable for ten seconds. The sound flag is shared across
 * players and pushed to every display.
 */
package com.evnonia.plink.wigets.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class VideoPlayProcessingImpl implements VideoPlayProcessing {

    private final static String LOGTAG = "VideoPlayProcessing";

    /**
     * Results of Player.checkState: keep polling while playing or paused, and stop polling once
     * the player is released.
     */
    private final static int STATE_PLAYING_CONTINUE = 0;
    private final static int STATE_PLAYING_PAUSED = 1;
    private final static int STATE_DESTROYED = 2;

    /**
     * Drives both the per-display and the player polling loops; created with this instance and
     * never replaced.
     */
    private final StateCheckHandler stateChecker = new StateCheckHandler(this);
    /**
     * Optional; when null, media is streamed without a cache.
     */
    private Cache cache;
    /**
     * Groups of displays keyed by the video they autoplay; after registration a display sits in at
     * most one group. Keys rely on Video's equals and hashCode.
     */
    private final Map<Video,Displays> displaysMap = new HashMap<>();
    /**
     * The single player, or null before the first start and after checkState releases it.
     */
    private Player activePlayer;
    private boolean soundEnabled;

    /**
     * Shared output buffer for Displays.remove, read right after each call.
     */
    private final RemoveResult removeResult = new RemoveResult();

    public void setCache(Cache cache) {
        this.cache = cache;
    }

    /**
     * Runs from the player-check message. When checkState reports destroyed, the player is dropped
     * and no further check is scheduled, so the loop ends until createThenPlayVideo starts a new
     * player. Any other result re-arms the one-second check.
     */
    private void onPlayerStateCheckingScheduled() {
        if (activePlayer != null) {
            int state = activePlayer.checkState();
            Timber.tag("StateChecker").d("Result: %s", state);
            if (state == STATE_DESTROYED) {
                activePlayer = null;
                // Не надо больше пытаться разрушить
            } else {
                stateChecker.schedulePlayerStateChecking();
            }
        }
    }

    /**
     * Called on a display's periodic check while a player exists. The display only competes if it
     * is resumed, attached and its parent is ready. It loses if the player's preferred display is
     * attached, resumed and at least as close to the parent's centre; the player then just moves
     * to that display if it is not already on it. Otherwise the player is replaced with this
     * display's video, which replacePlayer refuses when the current player was started by a click.
     */
    private void checkIfRequirePlayAnotherVideo(Player player, VideoPlayDisplay display) {
        // Если сейчас играет нужное видео, то делать ничего нельзя
        if (player.video.equals(display.getAutoplay())) {
            return;
        }

        Position position = display.getPosition();
        // Distance of this display's centre from the parent's centre; a tie with the preferred
        // display keeps the current video.
        int a = calculateCenterDifference(position);
        // TODO нужно учитывать и size
        if (position.resumed && position.attached && position.parentReady) {
            // Null when the player's group has no attached display with a ready parent, which lets
            // this display take over directly.
            VideoPlayDisplay anotherDisplay = Player.getPrefferedDisplay(activePlayer.displays);
            if (anotherDisplay != null) {
                Position anotherPosition = anotherDisplay.getPosition();
                boolean replace = anotherPosition.attached && anotherPosition.resumed
                        && calculateCenterDifference(anotherPosition) <= a;

                if (replace) {
                    // If our display is visible sooner than another's then change player display
                    // but still need check if this another does not replace yet also this display.
                    if (anotherDisplay != activePlayer.display.get()) {
                        activePlayer.changeDisplayInternal(anotherDisplay);
                    }
                } else {
                    replacePlayer(display, false);
                }
            } else {
                replacePlayer(display, false);
            }
        }
    }

    /**
     * Starts the display's video in a new player. Automatic switches (byHand false) are ignored
     * while the current player has force set, so scrolling does not replace a clicked video. A
     * click always goes through and marks the new player as forced.
     */
    private void replacePlayer(VideoPlayDisplay display, boolean byHand) {
        if (!byHand && activePlayer != null && activePlayer.force) {
            // not need replace by hand playing video
            return;
        }

        Video video = display.getAutoplay();
        // If the map holds no group for this video, the player starts with a null group, and
        // getPrefferedDisplay then finds nothing for it.
        Displays displays = displaysMap.get(video);
        createThenPlayVideo(display.getContext(), display.getAutoplay(), displays, display, soundEnabled, byHand);
    }

    /**
     * Order matters: the old player is destroyed first, releasing its ExoPlayer and clearing
     * keep-screen-on on its display. Then the new one is created and started, and the player
     * polling loop is re-armed; rescheduling drops any pending check, so only one player check is
     * ever queued.
     */
    private void createThenPlayVideo(Context context,
                                     Video video,
                                     Displays displays,
                                     VideoPlayDisplay display,
                                     boolean soundEnabled,
                                     boolean byHand) {
        if (activePlayer != null) {
            activePlayer.destroy();
        }

        activePlayer = new Player(context, cache, video, displays, display, soundEnabled, byHand);
        activePlayer.playIfNotPlaying();
        stateChecker.schedulePlayerStateChecking();
    }

    /**
     * Per-display tick from the handler. With a player running it defers to
     * checkIfRequirePlayAnotherVideo. Without one, a display only starts playback when it lies
     * entirely inside its parent; a display taller than its parent can never meet that and is only
     * logged.
     */
    private void onStateCheckingScheduled(int id, VideoPlayDisplay display) {
        if (activePlayer != null) {
            checkIfRequirePlayAnotherVideo(activePlayer, display);
        } else {
            Position position = display.getPosition();
            int height = position.bottom - position.top;
            if (height > position.parentHeight) {
                Timber.tag(LOGTAG).d("Display checking, id: %s, displayHeight > parentHeight", id);
            } else {
                // Example: parentHeight 1000, top 200, bottom 600 gives height 400 and passes. Top
                // -10 or bottom 1001 fails, as does a zero height before layout.
                boolean fullyOnScreen = position.parentHeight > 0 && height > 0
                        && position.top >= 0 && position.bottom <= position.parentHeight;
                if (position.resumed && position.attached && position.parentReady && fullyOnScreen) {
                    replacePlayer(display, false);
                }
                Timber.tag(LOGTAG).d("Display checking, id: %s, fullyOnScren: %s, t: %s, b: %s, h: %s, ph: %s",
                        id, fullyOnScreen, position.top, position.bottom, height, position.parentHeight);
            }
        }
    }

    @Override
    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * Global toggle. The flag is also passed to each new player, and the running player's audio
     * renderers get the new volume at once. Every display still referenced in any group is
     * notified through notifySoundToggled.
     */
    private void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;

        if (activePlayer != null) {
            activePlayer.setSoundEnabled(soundEnabled);
        }
        for (Map.Entry<Video,Displays> each : displaysMap.entrySet()) {
            for (Reference<VideoPlayDisplay> reference : each.getValue().references) {
                VideoPlayDisplay display = reference.get();
                if (display != null) {
                    display.notifySoundToggled(soundEnabled);
                }
            }
        }
    }

    @Override
    public Video getNowPlayingVideo() {
        return activePlayer != null ? activePlayer.video : null;
    }

    /**
     * Files the display under the video it autoplays, creating the group on first use. The display
     * is then removed from every other group, and a group left with no attached display is dropped
     * from the map. Each group change is reported to the active player, which ignores groups of
     * other videos. Finally a per-display check loop starts, and its id is returned for the caller
     * to pass back to unregisterDisplay.
     */
    @Override
    public int registerDisplay(VideoPlayDisplay display) {
        Video video = display.getAutoplay();
        Displays displays = this.displaysMap.get(video);
        if (displays == null) {
            displays = new Displays(video);
            displaysMap.put(video, displays);
        }
        // add returns true when the display was new or when stale entries were pruned.
        if (displays.add(display)) {
            // changed for playable video
            if (activePlayer != null) {
                activePlayer.handleDisplayChanges(displays);
            }
        }
        // there might be another displays in different videos
        for (Iterator<Map.Entry<Video,Displays>> it = displaysMap.entrySet().iterator();it.hasNext();) {
            Displays anotherDisplays = it.next().getValue();
            // Dropping an empty group goes through the iterator's remove, so the loop over the map
            // can continue.
            if (anotherDisplays != displays) {
                 anotherDisplays.remove(display, removeResult);
                // remain counts only live, attached displays other than this one; detached or
                // collected entries were already pruned by remove.
                if (removeResult.remain == 0) {
                    it.remove();
                }
                if (removeResult.changed) {
                    // changed for playable video
                    if (activePlayer != null) {
                        activePlayer.handleDisplayChanges(anotherDisplays);
                    }
                }
            }
        }

        // The first check runs one second from now and repeats every second until the id is
        // unregistered or the display is collected.
        int id = stateChecker.registerStateChecking(display);
        Timber.tag(LOGTAG).d("Display registered, id: %s", id);

        // Displays logging
        Timber.tag("Displays").d("ADDED, id: " + id + ", total: " + getDisplaysCount()
                + ", v: " + video.getUrl());

        return id;
    }

    @Override
    public void handleScrollChanged() {
        // important to choose another most appropriate display
        if (activePlayer != null) {
            activePlayer.validateActiveDisplay();
        }
    }

    /**
     * A click on the display currently showing the player toggles sound for all displays. A click
     * on another display of the same video does nothing. Otherwise the clicked display's video
     * starts as a forced player that automatic switching will not replace; displays without a
     * video are ignored.
     */
    @Override
    public void handleDisplayClick(VideoPlayDisplay display) {
        if (activePlayer != null && display == activePlayer.display.get()) {
            // inverse sound
            setSoundEnabled(!soundEnabled);
        } else if (activePlayer != null && activePlayer.video.equals(display.getAutoplay())) {
            // no sound available but already playing
        } else {
            if (display.getAutoplay() != null) {
                replacePlayer(display, true);
            }
        }
    }

    /**
     * Counts stored references, including collected or detached ones not yet pruned; the result is
     * only logged.
     */
    private int getDisplaysCount() {
        int count = 0;
        for (Map.Entry<Video,Displays> each : displaysMap.entrySet()) {
            count += each.getValue().references.size();
        }
        return count;
    }

    @Override
    public void unregisterDisplay(int id, VideoPlayDisplay display, Video video) {
        // The group is looked up by the video passed in, not by the display's current
        // getAutoplay().
        Displays displays = displaysMap.get(video);
        if (displays != null) {
            displays.remove(display, removeResult);
            Timber.tag(LOGTAG).d("Display unregistered, id: %s, remains: %s, changed: %s",
                    id, removeResult.remain, removeResult.changed);
            // Once no attached display remains, the group is dropped. A later registration for
            // this video then creates a fresh group and hands it to the player through
            // handleDisplayChanges.
            if (removeResult.remain == 0) {
                displaysMap.remove(video);
            }
            if (removeResult.changed) {
                // changed for playable video
                if (activePlayer != null) {
                    activePlayer.handleDisplayChanges(displays);
                }
            }
        } else {
            Timber.tag(LOGTAG).d("Display unregistered, id: %s", id);
        }

        // A check message for this id is already queued; marking the id makes handleMessage
        // swallow it instead of resending.
        stateChecker.unregisterStateChecking(id);

        // Displays logging
        Timber.tag("Displays").d("REMOVED, id: " + id + ", remain: " + getDisplaysCount()
                + ", v: " + video.getUrl());
    }

    /**
     * Output of Displays.remove. One instance is shared by the processing class and overwritten on
     * every call, so its fields must be read before the next remove.
     */
    private static final class RemoveResult {
        int remain;
        boolean changed;
    }

    /**
     * The displays that autoplay one video. References are weak, so the group does not keep views
     * alive. Stale entries, collected or no longer attached, are pruned lazily by add, remove and
     * getPrefferedDisplay.
     */
    private static final class Displays {

        final Video video;
        final List<Reference<VideoPlayDisplay>> references = new LinkedList<>();

        Displays(Video video) {
            this.video = video;
        }

        /**
         * Removes the given display and, in the same pass, every collected or detached entry.
         * Example: entries [A attached, B collected, C detached, display] leave [A], with remain 1
         * and changed true. With only [A attached] and the display absent, nothing changes and
         * remain is 1.
         */
        void remove(VideoPlayDisplay display, RemoveResult result) {
            result.changed = false;
            result.remain = 0;
            // TODO not match video?
            for (Iterator<Reference<VideoPlayDisplay>> it = references.iterator();it.hasNext();) {
                Reference<VideoPlayDisplay> reference = it.next();
                VideoPlayDisplay each = reference.get();
                if (each == display) {
                    it.remove();
                    result.changed = true;
                } else {
                    // Position is read on every call, so an entry counts as remaining only while
                    // its view reports attached right now.
                    if (each != null && each.getPosition().attached) {
                        result.remain++;
                    } else {
                        it.remove();
                        result.changed = true;
                    }
                }
            }
        }

        /**
         * Prunes collected or detached entries other than the display itself. It then appends a
         * weak reference unless the display is already present, so duplicates are never stored.
         * Returns true when anything changed; re-adding a present display to an already clean list
         * returns false.
         */
        boolean add(VideoPlayDisplay display) {
            boolean doAdd = true;
            boolean changed = false;
            for (Iterator<Reference<VideoPlayDisplay>> it = references.iterator();it.hasNext();) {
                VideoPlayDisplay each = it.next().get();
                if (display == each) {
                    doAdd = false;
                } else {
                    if (each == null || !each.getPosition().attached) {
                        it.remove();
                        changed = true;
                    }
                }
            }
            if (doAdd) {
                references.add(new WeakReference<>(display));
            }
            return changed || doAdd;
        }
    }

    /**
     * Absolute distance between the display's vertical centre and the parent's. Example: top 100,
     * bottom 300, parentHeight 1000 gives centre 200 against 500, so 300. Both halves use integer
     * division; a smaller value means closer to the centre.
     */
    private static int calculateCenterDifference(Position position) {
        int displayCenter = position.top + (position.bottom - position.top) / 2;
        return Math.abs(position.parentHeight / 2 - displayCenter);
    }

    /**
     * One ExoPlayer bound to one video, drawing into the texture view of one display from its
     * group at a time. It starts looping playback lazily, and on each tick checkState decides
     * whether to play, pause or release it.
     */
    private static final class Player {

        /**
         * Last time the player was judged playable; checkState releases the player once ten
         * seconds pass without a playable tick. Setting it in the constructor gives a new player
         * that grace period from the start.
         */
        long lastPlayebleTime;

        final Context context;
        final ExoPlayer player;
        final Video video;
        WeakReference<VideoPlayDisplay> display;

        KeepScreenListener keepScreenListener;

        final MediaSource source;

        /**
         * Filled by the renderers factory override while the ExoPlayer is built. setSoundEnabled
         * walks it to find audio renderers, so it must be set before that call in the constructor.
         */
        Renderer[] renderers;

        /**
         * Mirrors the last play or pause request, so repeated ticks do not reissue it.
         */
        boolean playing;
        /**
         * Ensures the media source is set and prepared only once per player.
         */
        boolean preparingRequired = true;
        boolean soundEnabled;
        /**
         * True when the player was started by a click; replacePlayer then refuses automatic
         * replacement for this player's whole life.
         */
        final boolean force;

        final Cache cache;

        /**
         * The group whose displays may show this video; replaced by handleDisplayChanges when the
         * map holds a newer group object for the same video.
         */
        Displays displays;

        /**
         * Builds the player without starting it; playIfNotPlaying must be called to prepare and
         * play. The first display gets the video output and a keep-screen listener seeded with the
         * player's current state.
         */
        Player(Context context,
               Cache cache,
               Video video,
               Displays displays,
               VideoPlayDisplay display, boolean soundEnabled,
               boolean force) {

            this.force = force;
            this.cache = cache;
            this.soundEnabled = soundEnabled;
            this.context = context.getApplicationContext();
            this.video = video;
            // Built before setSoundEnabled runs below, because building fills the renderers array
            // that it reads.
            this.player = createPlayer(context);
            this.display = new WeakReference<>(display);
            this.displays = displays;
            this.source = createMediaSource(context, cache, video.getUrl());

            // важно запомнить это время до установки setMediaSource
            this.lastPlayebleTime = System.currentTimeMillis();
            // Seeded with the current state, so the display gets its keep-screen and played state
            // right away rather than on the next state change.
            this.keepScreenListener = new KeepScreenListener(
                    player.getPlaybackState(), player.getPlayWhenReady(), display);

            this.player.setVideoTextureView(display.getTextureView());
            this.player.addListener(keepScreenListener);

            setSoundEnabled(soundEnabled);
        }

        /**
         * Subclasses the default renderers factory only to capture the created renderers in the
         * renderers field.
         */
        ExoPlayer createPlayer(Context context) {
            DefaultRenderersFactory factory = new DefaultRenderersFactory(context) {
                @Override
                public Renderer[] createRenderers(
                        Handler eventHandler,
                        VideoRendererEventListener videoRendererEventListener,
                        AudioRendererEventListener audioRendererEventListener,
                        TextOutput textRendererOutput,
                        MetadataOutput metadataRendererOutput) {
                    return renderers = super.createRenderers(eventHandler, videoRendererEventListener,
                            audioRendererEventListener, textRendererOutput, metadataRendererOutput);
                }
            };
            return new ExoPlayer.Builder(context, factory).build();
        }

        /**
         * Sets each audio renderer's volume to 1 or 0 through player messages, leaving the other
         * renderers untouched.
         */
        void setSoundEnabled(boolean soundEnabled) {
            for (Renderer each : renderers) {
                if (each.getTrackType() == C.TRACK_TYPE_AUDIO) {
                    // TODO WakeMode
                    player.createMessage(each)
                            .setType(Renderer.MSG_SET_VOLUME)
                            .setPayload(soundEnabled ? 1f : 0f)
                            .send();
                }
            }
        }

        /**
         * Clears keep-screen-on on the current display before detaching the listener and releasing
         * the ExoPlayer; the player must not be used afterwards.
         */
        void destroy() {
            this.keepScreenListener.release();
            this.player.removeListener(keepScreenListener);
            this.player.release();
        }

        /**
         * Idempotent resume. The first call attaches and prepares the media source; later calls
         * after a pause only set playWhenReady. REPEAT_MODE_ONE loops the video indefinitely.
         */
        void playIfNotPlaying() {
            if (playing) {
                return;
            }
            playing = true;

            if (preparingRequired) {
                preparingRequired = false;
                player.setMediaSource(source);
                player.prepare();
            }
            player.setPlayWhenReady(true);
            player.setRepeatMode(androidx.media3.common.Player.REPEAT_MODE_ONE);
        }

        void pauseIfPlaying() {
            if (playing) {
                playing = false;
                player.setPlayWhenReady(false);
            }
        }

        // Returns the most preferred VideoPlayDisplay (maybe null)
        static VideoPlayDisplay getPrefferedDisplay(Displays displays) {
            // Picks the best display in the group. Collected entries are pruned everywhere,
            // detached ones only once a candidate exists. The first attached display with a ready
            // parent becomes the candidate. A resumed candidate is replaced only by a resumed,
            // ready display strictly closer to the centre. A non-resumed candidate yields to the
            // first resumed, ready display, whatever its distance. Example: A not resumed at 50,
            // then B resumed at 400 picks B; C resumed at 120 then beats B. Ties keep the earlier
            // display.
            if (displays == null) {
                return null;
            }

            VideoPlayDisplay result = null;
            int diff = -1;
            // whether the selected display is resumed
            boolean resumedFound = false;
            for (Iterator<Reference<VideoPlayDisplay>> it = displays.references.iterator();it.hasNext();) {
                Reference<VideoPlayDisplay> reference = it.next();
                VideoPlayDisplay each = reference.get();
                if (each == null) {
                    it.remove();
                    continue;
                }
                Position position = each.getPosition();
                int a = calculateCenterDifference(position);

                if (result == null) {
                    // первый кого нашли
                    if (position.attached && position.parentReady) {
                        result = each;
                        diff = a;
                        resumedFound = position.resumed;
                    }
                } else {
                    if (!position.attached) {
                        it.remove();
                    } else if (resumedFound) {
                        // выбираем того кто ближе до центра
                        if (position.parentReady && position.resumed && a < diff) {
                            result = each;
                            diff = a;
                        }
                    } else if (position.resumed && position.parentReady) {
                        // a resumed display is preferred over a not resumed one
                        resumedFound = true;
                        result = each;
                        diff = a;
                    }
                }
            }
            return result;
        }

        /**
         * Moves the output to the group's preferred display when it differs. A null preference
         * detaches the texture view, so nothing renders until a display qualifies again.
         */
        void validateActiveDisplay() {
            VideoPlayDisplay prefferedDisplay = getPrefferedDisplay(displays);
            VideoPlayDisplay nowActiveDisplay = display.get();
            if (prefferedDisplay != nowActiveDisplay) {
                changeDisplayInternal(prefferedDisplay);
            }
        }

        /**
         * @param display Nullable VideoPlayDisplay, select it first
         */
        void changeDisplayInternal(VideoPlayDisplay display) {
            // The new display is stored first. The old listener is detached and released, clearing
            // keep-screen-on on the old view. A fresh listener seeded with the current playback
            // state then updates the new display at once. A null display leaves the player with no
            // surface.
            this.display = new WeakReference<>(display);
            player.removeListener(keepScreenListener);
            keepScreenListener.release();
            player.setVideoTextureView(display != null ? display.getTextureView() : null);
            keepScreenListener = new KeepScreenListener(
                    player.getPlaybackState(), player.getPlayWhenReady(), display);
            player.addListener(keepScreenListener);
        }

        /**
         * Ignores groups of other videos. The passed group is adopted because the map may hold a
         * new Displays object for this video after the old one was dropped.
         */
        void handleDisplayChanges(Displays displays) {
            if (displays.video.equals(video)) {
                this.displays = displays;
                validateActiveDisplay();
            }
        }

        /**
         * Builds the media source for the URL over HTTP with a fixed user agent. With a cache,
         * FLAG_BLOCK_ON_CACHE waits for a cache span locked by another reader instead of bypassing
         * it, and FLAG_IGNORE_CACHE_ON_ERROR falls back to the network after a cache error.
         * Without a cache the HTTP source is used directly.
         */
        static MediaSource createMediaSource(Context context, Cache cache, String url) {
            String userAgent = Util.getUserAgent(context.getApplicationContext(), "plink-exo-player");
            DataSource.Factory factory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
            if (cache != null) {
                CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory()
                        .setCache(cache)
                        .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE
                                | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                        .setUpstreamDataSourceFactory(factory);
                factory = cacheFactory;
            }
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(factory);
            return mediaSourceFactory.createMediaSource(MediaItem.fromUri(url));
        }

        /**
         * One player tick: follow the preferred display, then decide playback. Playing needs only
         * partial visibility, unlike the fully-on-screen rule that starts a player. Returns one of
         * the STATE_ constants, which the caller uses to keep or drop the player.
         */
        int checkState() {
            VideoPlayDisplay prefferedDisplay = getPrefferedDisplay(displays);
            VideoPlayDisplay nowActiveDisplay = display.get();
            if (prefferedDisplay != nowActiveDisplay) {
                changeDisplayInternal(prefferedDisplay);
            }

            boolean playable = false;
            if (prefferedDisplay != null) {
                // проверим на видимость
                Position position = prefferedDisplay.getPosition();
                // Overlap test. Example: parentHeight 1000, top -150, bottom 50 gives height 200
                // and counts as visible; top 1200 does not.
                boolean visible = position.bottom - position.top > 0
                        && position.parentHeight > 0
                        && position.bottom >= 0 && position.top <= position.parentHeight;
                if (position.attached && position.resumed && position.parentReady && visible) {
                    playable = true;
                }
            }
            if (playable) {
                playIfNotPlaying();
                lastPlayebleTime = System.currentTimeMillis();
                return STATE_PLAYING_CONTINUE;
            } else {
                long time = System.currentTimeMillis();
                // Example: last playable at t. Ticks from t+1s to t+9s only pause, and the first
                // tick at or after t+10s releases the player. The grace period resets whenever a
                // tick finds the player playable.
                if (time - lastPlayebleTime >= 10000) {
                    // It is time to DESTROY ?
                    destroy();
                    return STATE_DESTROYED;
                } else {
                    // just pause video, need continue observation state
                    pauseIfPlaying();
                    return STATE_PLAYING_PAUSED;
                }
            }
        }
    }

    /**
     * Ties the keep-screen-on flag of a display's texture view to playback and reports the played
     * state to the display. The display is held weakly, and a collected display is skipped.
     */
    private static class KeepScreenListener implements androidx.media3.common.Player.Listener {

        final Reference<VideoPlayDisplay> displayReference;

        KeepScreenListener(int playbackState, boolean playWhenReady, VideoPlayDisplay display) {
            this.displayReference = new WeakReference<>(display);
            if (display != null) {
                resolveKeepOnScreenState(display, playWhenReady, playbackState);
            }
        }

        /**
         * Called when the listener is retired, so the old view stops holding the screen on.
         */
        void release() {
            VideoPlayDisplay display = displayReference.get();
            if (display != null) {
                display.getTextureView().setKeepScreenOn(false);
            }
        }

        /**
         * Idle or ended always counts as not playing. In any other state, the screen stays on, and
         * the display is told it is playing, exactly when playWhenReady is true.
         */
        void resolveKeepOnScreenState(VideoPlayDisplay display, boolean playWhenReady, int playbackState) {
            if (playbackState == androidx.media3.common.Player.STATE_IDLE
                    || playbackState == androidx.media3.common.Player.STATE_ENDED) {
                display.getTextureView().setKeepScreenOn(false);
                display.notifyVideoPlayed(false);
            } else {
                display.getTextureView().setKeepScreenOn(playWhenReady);
                display.notifyVideoPlayed(playWhenReady);
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            VideoPlayDisplay display = displayReference.get();
            if (display != null) {
                resolveKeepOnScreenState(display, playWhenReady, playbackState);
            }
        }

    }

    /**
     * Runs both polling loops on the main looper. The processing object is held weakly; once it is
     * collected, incoming messages do nothing and no loop is re-armed.
     */
    private static final class StateCheckHandler extends Handler {

        static final int CHECK_VIEW_STATE = 1;
        static final int CHECK_PLAYER_STATE = 2;

        /**
         * Source of display check ids; pre-incremented, so the first id is 1.
         */
        int counter;

        /**
         * Ids whose loop must stop; an id leaves the set when its next message arrives, which ends
         * the loop.
         */
        final Set<Integer> unregistered = new HashSet<>(1);
        final Reference<VideoPlayProcessingImpl> processingReference;

        StateCheckHandler(VideoPlayProcessingImpl processing) {
            super(Looper.getMainLooper());
            this.processingReference = new WeakReference<>(processing);
        }

        int registerStateChecking(VideoPlayDisplay display) {
            int id = ++counter;
            sendCheckDisplayMessage(id, display);
            return id;
        }

        /**
         * Each message carries the id in arg1 and a weak reference to the display, so queued
         * messages do not keep the view alive.
         */
        void sendCheckDisplayMessage(int id, VideoPlayDisplay display) {
            Message message = new Message();
            message.arg1 = id;
            message.obj = new WeakReference<>(display);
            message.what = CHECK_VIEW_STATE;
            sendMessageDelayed(message, 1000);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayProcessingImpl processing = processingReference.get();
            if (msg.what == CHECK_VIEW_STATE && processing != null) {

                Reference<VideoPlayDisplay> reference = (Reference<VideoPlayDisplay>) msg.obj;
                int id = msg.arg1;

                // Checked before the display is touched, so an unregistered id ends its loop even
                // if the display still exists.
                if (unregistered.remove(id)) {
                    // do not send this message again
                    return;
                }

                // A collected display is not rescheduled, which also ends its loop.
                VideoPlayDisplay display = reference.get();
                if (display != null) {
                    processing.onStateCheckingScheduled(id, display);
                    sendCheckDisplayMessage(id, display);
                }

            } else if (msg.what == CHECK_PLAYER_STATE && processing != null) {
                processing.onPlayerStateCheckingScheduled();
            }
        }

        void unregisterStateChecking(int id) {
            this.unregistered.add(id);
        }

        /**
         * Removing pending messages first keeps at most one player check queued; each call
         * restarts the one-second delay.
         */
        void schedulePlayerStateChecking() {
            removeMessages(CHECK_PLAYER_STATE);
            sendEmptyMessageDelayed(CHECK_PLAYER_STATE, 1000);
        }
    }
}
