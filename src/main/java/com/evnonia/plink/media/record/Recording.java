/*
 * Holds a finished take: its file, its length in milliseconds, its waveform samples and a movable
 * cursor into the waveform.
 */
package com.evnonia.plink.media.record;

import java.io.File;
import java.util.List;

public class Recording {

    private int position;
    private final File file;
    private final long duration;
    private final List<Integer> waveform;

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Advances one step, or returns false without moving at the last sample; for example, size 3
     * stops at position 2. An empty waveform never moves.
     */
    public boolean movePosition() {
        int nextPosition = this.position + 1;
        if (nextPosition >= this.waveform.size()) {
            return false;
        }
        this.position = nextPosition;
        return true;
    }

    public int getPosition() {
        return position;
    }

    public Recording(File file, long duration, List<Integer> waveform) {
        this.file = file;
        this.duration = duration;
        this.waveform = waveform;
    }

    public List<Integer> getWaveform() {
        return waveform;
    }

    public File getFile() {
        return file;
    }

    public long getDuration() {
        return duration;
    }
}
