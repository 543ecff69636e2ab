/*
 * Drives a single voice recording into a fixed file in app storage and samples its loudness on the
 * main thread while it runs. doRecord starts the recorder and the handler loop. Each tick adds the
 * latest peak to the front of the amplitude list and tells listeners. stopRecording or reset ends
 * the loop and frees the recorder. stopRecording puts the collected peaks in oldest-first order
 * and packs them with the file and elapsed time into a Recording. A null recorder means idle.
 */
package com.evnonia.plink.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AudioRecordWrapper {

    /**
     * Holds the newest sample first, since each tick inserts at index 0; a LinkedList makes that
     * insert cheap.
     */
    private final List<Integer> amplitude = new LinkedList<>();
    private final List<AmplitudeListener> amplitudeListeners = new ArrayList<>();

    private final Context context;
    private final int amplitudeInterval;
    private final String fileExt;
    private final AmplitudeHandler handler;

    /**
     * Wall-clock start time in milliseconds, used for the duration in stopRecording; time spent
     * paused is included.
     */
    private long start;
    private Recorder recorder;

    public AudioRecordWrapper(Context context, String fileExt, int amplitudeInterval) {
        this.context = context;
        this.fileExt = fileExt;
        this.amplitudeInterval = amplitudeInterval;
        this.handler = new AmplitudeHandler(this);
    }

    /**
     * Returns false to end the handler loop once the recorder is not recording. With no recorder,
     * getRecorderStatus gives 0, which ends the loop too.
     */
    private boolean onAmplitudeCheckSchedule() {
        // 1 = recording now
        if (getRecorderStatus() != 1) {
            return false;
        }
        int maxAmplitude = recorder.getMaxAmplitude();
        amplitude.add(0, maxAmplitude);
        for (AmplitudeListener listener : amplitudeListeners) {
            // Listeners receive the live list itself, not a copy, so they see later inserts.
            listener.onAmplitudeUpdated(amplitude, amplitudeInterval);
        }
        return true;
    }

    public void doRecord() throws AudioRecordException {
        // A second call while a recorder exists is ignored rather than restarting.
        if (this.recorder != null) {
            return;
        }
        File recordFile = getRecordFile();
        // The fixed file is deleted first, so data left from an earlier take is gone before the
        // recorder opens the path.
        if (recordFile.exists()) {
            boolean deleted = recordFile.delete();
            if (!deleted) {
                throw new AudioRecordException(AudioRecordException.UNABLE_TO_REMOVE_TMP_FILE);
            }
        }
        this.recorder = new Recorder(recordFile.getAbsolutePath());
        try {
            this.recorder.prepare();
        } catch (IOException e) {
            // Cleared so isRecording stays false and doRecord can be retried.
            this.recorder = null;
            throw new AudioRecordException(AudioRecordException.UNABLE_TO_PREPARE_RECORDER);
        }
        // Samples are reset only after prepare succeeds, so a failed start keeps the previous
        // take's list.
        this.amplitude.clear();
        this.recorder.start();
        this.start = System.currentTimeMillis();
        // The first sample comes one interval after the start, not immediately.
        this.handler.scheduleCheckAmplitude();
    }

    public List<Integer> getAmplitude() {
        return amplitude;
    }

    public void addAmplitudeListener(AmplitudeListener listener) {
        this.amplitudeListeners.add(listener);
    }

    public void removeAmplitudeListener(AmplitudeListener listener) {
        this.amplitudeListeners.remove(listener);
    }

    public void pause() {
        if (recorder == null) {
            Log.wtf(AudioRecordWrapper.class.getSimpleName(), "Recorder in NULL");
            return;
        }
        // 1 = recording now
        if (recorder.getStatus() == 1) {
            recorder.pause();
        } else {
            Log.wtf(AudioRecordWrapper.class.getSimpleName(), "Recorder status is not RECORDING_NOW");
        }
    }

    public void reset() {
        // Cancels pending ticks first; unlike stopRecording, this discards the take without
        // building a Recording.
        this.handler.stop();
        if (recorder != null) {
            recorder.stopAndRelease();
            recorder = null;
        }
    }

    public Recording stopRecording() throws AudioRecordException {
        // Sampling stops even when the call then throws.
        handler.stop();
        if (recorder == null) {
            throw new IllegalStateException("Recorder in NULL");
        }
        int status = recorder.getStatus();
        // 1 = recording now, 2 = paused
        if (status == 1 || status == 2) {
            String filePath = recorder.getFilePath();
            // Duration comes from the wall clock: a start at 1,000 ms and a stop at 4,500 ms give
            // 3,500 ms.
            long duration = System.currentTimeMillis() - start;
            recorder.stopAndRelease();
            recorder = null;
            // Copies and then reverses, so samples stored newest first, for example [30, 20, 10],
            // become [10, 20, 30] in recording order, and later ticks cannot alter the returned
            // list.
            List<Integer> voiceWaveform = new ArrayList<>(this.amplitude);
            Collections.reverse(voiceWaveform);
            return new Recording(new File(filePath), duration, voiceWaveform);
        }
        // Reached for any other status, which leaves the recorder in place.
        throw new AudioRecordException(AudioRecordException.INVALID_RECORDER_STATUS);
    }

    public boolean isRecording() {
        // True from a successful doRecord until stopRecording or reset, including while paused.
        return this.recorder != null;
    }

    public int getRecorderStatus() {
        return recorder == null ? 0 : recorder.getStatus();
    }

    public static interface AmplitudeListener {
        void onAmplitudeUpdated(List<Integer> amplitude, int interval);
    }

    public File getRecordFile() {
        // Gives the same name every time. fileExt is appended directly, so it must carry its dot;
        // for example, ".m4a" gives intro.m4a.
        return new File(this.context.getFilesDir(), "intro" + this.fileExt);
    }

    private static final class AmplitudeHandler extends Handler {

        static final int CHECK_AMPLITUDE = 1;

        final int amplitudeInterval;
        /**
         * Weak, so pending delayed messages do not keep the wrapper alive.
         */
        final Reference<AudioRecordWrapper> reference;

        AmplitudeHandler(AudioRecordWrapper wrapper) {
            // Bound to the main looper, so ticks run on the main thread whatever thread built the
            // wrapper.
            super(Looper.getMainLooper());
            this.amplitudeInterval = wrapper.amplitudeInterval;
            this.reference = new WeakReference<>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            AudioRecordWrapper wrapper = reference.get();
            if (wrapper == null) {
                return;
            }
            switch (msg.what) {
                case CHECK_AMPLITUDE: {
                    // Reschedules only while sampling succeeds, which makes a self-repeating loop
                    // with at most one message queued.
                    if (wrapper.onAmplitudeCheckSchedule()) {
                        scheduleCheckAmplitude();
                    }
                    break;
                }
            }
        }

        void scheduleCheckAmplitude() {
            sendEmptyMessageDelayed(CHECK_AMPLITUDE, this.amplitudeInterval);
        }

        void stop() {
            removeMessages(CHECK_AMPLITUDE);
        }
    }

}
