package com.evnonia.plink.media.record;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records the microphone to an AAC file in an MPEG-4 container (.m4a). getStatus gives
 * STATUS_NONE before start and after stopAndRelease, STATUS_RECORDING while recording and
 * STATUS_PAUSED after pause.
 */
public class Recorder {
    private static final int STATUS_NONE = 0;
    private static final int STATUS_RECORDING = 1;
    private static final int STATUS_PAUSED = 2;

    private final String filePath;
    private MediaRecorder mediaRecorder;
    private int status = STATUS_NONE;

    public Recorder(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Fails when the microphone or the file cannot be opened; the recorder is then released.
     */
    public void prepare() throws IOException {
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(96000);
            recorder.setOutputFile(filePath);
            recorder.prepare();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        this.mediaRecorder = recorder;
    }

    public void start() {
        mediaRecorder.start();
        status = STATUS_RECORDING;
    }

    public void pause() {
        mediaRecorder.pause();
        status = STATUS_PAUSED;
    }

    /**
     * Ends the file and frees the microphone. A recording too short to hold any audio makes the
     * platform's stop fail; the file is then left as it is.
     */
    public void stopAndRelease() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            if (status != STATUS_NONE) {
                mediaRecorder.stop();
            }
        } catch (RuntimeException ignored) {
        } finally {
            mediaRecorder.release();
            mediaRecorder = null;
            status = STATUS_NONE;
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * The loudest sample since the last call, from 0 to 32767.
     */
    public int getMaxAmplitude() {
        return mediaRecorder != null && status == STATUS_RECORDING ? mediaRecorder.getMaxAmplitude() : 0;
    }

    public String getFilePath() {
        return filePath;
    }
}
