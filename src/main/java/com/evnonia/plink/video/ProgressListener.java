/*
 * Callback receiving conversion progress values forwarded unchanged by the converter's listener.
 */
package com.evnonia.plink.video;

public interface ProgressListener {
    void onProgressUpdated(float progress);
}
