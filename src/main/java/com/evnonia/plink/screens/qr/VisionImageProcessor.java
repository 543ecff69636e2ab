package com.evnonia.plink.screens.qr;

import com.google.mlkit.common.MlKitException;

import java.nio.ByteBuffer;

/** An interface to process images with vision detectors. */
public interface VisionImageProcessor {
    /**
     * Processes one frame and draws results on the overlay; it may throw MlKitException.
     */
    void processByteBuffer(ByteBuffer data, FrameMetadata frameMetadata, GraphicOverlay graphicOverlay) throws MlKitException;
    /**
     * Releases the detector; the barcode processor cannot process frames after this.
     */
    void stop();
}
