/*
 * Plays one remote audio intro at a time for any number of UI listeners, through the shared
 * INSTANCE. play replaces the current player with a new MediaPlayer prepared asynchronously;
 * onPrepared starts it, and a main-looper handler then pushes progress every 250 ms by calling
 * updateState again. Each listener is bound to one intro and held weakly. On every change, each
 * live listener gets the real state and progress if its intro is the one playing, or idle with
 * zero otherwise. Stopping logs how far playback got, then clears the current intro, flow and tag.
 */
package com.evnonia.plink.screens.audiointro;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.content.AudioIntro;
import com.evnonia.plink.utils.AmplitudeEvents;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class AudioIntroPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public interface Listener {
        void updateProgress(State state, float progress, boolean animatedChange, int duration);
    }

    public enum State {
        idle,
        preparing,
        playing
    }

    /**
     * Progress tick period, also passed to listeners as the animation duration and added to the
     * position while playing, so the ring animates toward where playback will be at the next tick.
     */
    public static final int PROGRESS_INTERVAL_MS = 250;
    public static final AudioIntroPlayer INSTANCE = new AudioIntroPlayer();

    private static final class ListenerWrapper {

        /**
         * Held weakly so that views never unbound can still be collected; dropListener prunes
         * cleared entries.
         */
        final WeakReference<Listener> reference;

        final AudioIntro intro;

        ListenerWrapper(Listener listener, AudioIntro intro) {
            reference = new WeakReference<>(listener);
            this.intro = intro;
        }
    }

    @Nullable
    private MediaPlayer player;

    /**
     * The intro, flow and tag are set together in play and cleared together in internalStop;
     * equality with this intro decides which listeners see live progress.
     */
    private AudioIntro playingNow;
    private String playingNowFlow;

    private Object playingNowTag;
    private final AudioIntroPlayerHandler handler = new AudioIntroPlayerHandler(this);

    private final List<ListenerWrapper> listeners = new ArrayList<>();

    private State state = State.idle;

    private static final class AudioIntroPlayerHandler extends Handler {

        static final int PROGRESS_UPDATE = 1;

        final Reference<AudioIntroPlayer> reference;

        AudioIntroPlayerHandler(AudioIntroPlayer player) {
            super(Looper.getMainLooper());
            reference = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            AudioIntroPlayer introPlayer = reference.get();
            if (introPlayer != null && msg.what == PROGRESS_UPDATE) {
                introPlayer.displayProgress();
            }
        }

        void scheduleProgressUpdate() {
            sendEmptyMessageDelayed(PROGRESS_UPDATE, PROGRESS_INTERVAL_MS);
        }

        void reset() {
            removeMessages(PROGRESS_UPDATE);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.setOnCompletionListener(null);
            player.setOnPreparedListener(null);
            player.release();
            player = null;
        }
    }

    /**
     * Acts only when the given intro equals the one playing; any other intro is ignored. Positions
     * are whole seconds, and on natural completion the stop position is reported as the full
     * duration instead of being read from the player.
     */
    private void internalStop(AudioIntro introToStop, @Nullable String flow, boolean playComplete) {
        if (Objects.equals(introToStop, playingNow)) {
            if (player != null) {
                int durationMs = player.getDuration();
                int durationSeconds = durationMs / 1000;
                int currentPositionSeconds = playComplete ? durationSeconds : (player.getCurrentPosition() / 1000);
                AmplitudeEvents.logAudioStopped(flow, playingNow.getOwnerId(), durationSeconds, currentPositionSeconds);
            }
            releasePlayer();
            handler.reset();
            playingNow = null;
            playingNowFlow = null;
            playingNowTag = null;
            updateState(State.idle);
        }
    }

    public void stop(AudioIntro introToStop, @Nullable String flow) {
        internalStop(introToStop, flow, false);
    }

    /**
     * Stops the current playback if it was started with the same tag object, compared by identity,
     * unless the playing intro is one of those excluded. A null tag matches playback started with
     * a null tag.
     */
    public void stopTag(Object tag, AudioIntro... exclude) {
        if (exclude.length > 0) {
            for (AudioIntro audioIntro : exclude) {
                if (Objects.equals(audioIntro, playingNow)) {
                    return;
                }
            }
        }
        if (tag == playingNowTag && playingNow != null) {
            internalStop(playingNow, playingNowFlow, false);
        }
    }

    /**
     * Replaces whatever is playing; the old player is released directly, without going through
     * internalStop.
     */
    public void play(@NonNull AudioIntro introToPlay, String flow, @Nullable Object tag) {
        AmplitudeEvents.logAudioPlayed(flow, introToPlay.getOwnerId());
        playingNow = introToPlay;
        playingNowFlow = flow;
        playingNowTag = tag;
        releasePlayer();
        handler.reset();
        MediaPlayer localPlayer = new MediaPlayer();
        localPlayer.setOnPreparedListener(this);
        localPlayer.setOnCompletionListener(this);
        String path = introToPlay.getUrl();
        try {
            // If setDataSource fails, the new player is released and internalStop, which matches
            // the just-set intro, clears the fields and notifies idle. No stop is logged because
            // player is null at that point.
            localPlayer.setDataSource(path);
        } catch (IOException e) {
            localPlayer.release();
            internalStop(introToPlay, flow, false);
            return;
        }
        // The player is assigned before prepareAsync so that onPrepared and onCompletion can
        // recognise it by identity; listeners see preparing until it is ready.
        player = localPlayer;
        localPlayer.prepareAsync();
        updateState(State.preparing);
    }

    /**
     * Any earlier binding of the same listener is removed first, so a reused view follows only its
     * newest intro, and it is synced at once without animation.
     */
    public void bind(AudioIntro audioIntro, Listener listener) {
        dropListener(listener);
        syncListenerState(listener, audioIntro, false);
        listeners.add(new ListenerWrapper(listener, audioIntro));
    }

    private void syncListenerState(Listener listener, AudioIntro audioIntro, boolean isPlayingState) {
        if (Objects.equals(audioIntro, playingNow)) {
            listener.updateProgress(state, getPlayingProgress(player, isPlayingState), isPlayingState, PROGRESS_INTERVAL_MS);
        } else {
            listener.updateProgress(State.idle, 0, false, PROGRESS_INTERVAL_MS);
        }
    }

    private void dropListener(Listener listener) {
        Iterator<ListenerWrapper> listenerWrapperIterator = listeners.iterator();
        while (listenerWrapperIterator.hasNext()) {
            ListenerWrapper wrapper = listenerWrapperIterator.next();
            Listener currentListener = wrapper.reference.get();
            if (currentListener == null || currentListener == listener) {
                listenerWrapperIterator.remove();
            }
        }
    }

    /**
     * Fraction of the track played, or 0 when there is no player or the duration is not positive.
     * At 1 000 ms of 4 000 ms while playing, it gives (1 000 + 250) / 4 000 = 0.3125.
     */
    private static float getPlayingProgress(@Nullable MediaPlayer player, boolean isPlaying) {
        return player != null && player.getDuration() > 0 ? (float) (player.getCurrentPosition() + (isPlaying ? PROGRESS_INTERVAL_MS : 0)) / player.getDuration() : 0;
    }

    public void unbind(Listener listener) {
        dropListener(listener);
    }

    /**
     * Listeners are notified in list order, and the change is animated only in the playing state.
     */
    private void updateState(State value) {
        state = value;
        for (ListenerWrapper wrapper : listeners) {
            Listener listener = wrapper.reference.get();
            if (listener != null) {
                syncListenerState(listener, wrapper.intro, value == State.playing);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion from a player that has already been replaced is ignored.
        if (player == mp && playingNow != null) {
            internalStop(playingNow, playingNowFlow, true);
        }
    }


    public boolean isNowPlaying(AudioIntro audioIntro) {
        return Objects.equals(audioIntro, playingNow);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        displayProgress();
        if (player == mp) {
            mp.start();
            mp.setOnCompletionListener(this);
        }
        handler.scheduleProgressUpdate();
    }

    /**
     * Each tick reports playing and schedules the next one; ticks end when play or internalStop
     * clears the handler queue.
     */
    private void displayProgress() {
        updateState(State.playing);
        handler.scheduleProgressUpdate();
    }
}
