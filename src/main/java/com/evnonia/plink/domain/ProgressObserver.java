/*
 * Receives progress of a long process, tagged with its stage.
 */
package com.evnonia.plink.domain;

public interface ProgressObserver {

    void onProgressUpdated(LongProcessType type, float progress);
}
