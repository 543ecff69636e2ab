package com.evnonia.plink.screens.qr;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/**
 * Runs a detector over NV21 camera frames, one frame at a time, and hands its results to the
 * subclass on the main thread.
 */
public abstract class VisionProcessorBase<T> implements VisionImageProcessor {
    private final Executor executor;
    /**
     * True while a frame is in the detector; frames that come meanwhile are dropped.
     */
    private boolean processing;
    private boolean isShutdown;

    protected VisionProcessorBase(Context context) {
        this.executor = ContextCompat.getMainExecutor(context);
    }

    @Override
    public void processByteBuffer(ByteBuffer data, FrameMetadata frameMetadata, GraphicOverlay graphicOverlay) {
        if (isShutdown || processing) {
            return;
        }
        processing = true;
        InputImage image = InputImage.fromByteBuffer(data, frameMetadata.getWidth(),
                frameMetadata.getHeight(), frameMetadata.getRotation(), InputImage.IMAGE_FORMAT_NV21);
        detectInImage(image)
                .addOnSuccessListener(executor, results -> {
                    processing = false;
                    if (!isShutdown) {
                        onSuccess(results, graphicOverlay);
                    }
                })
                .addOnFailureListener(executor, e -> {
                    processing = false;
                    if (!isShutdown) {
                        onFailure(e);
                    }
                });
    }

    /**
     * No result is delivered after this, not even for a frame already in the detector.
     */
    @Override
    public void stop() {
        isShutdown = true;
    }

    protected abstract Task<T> detectInImage(InputImage image);

    protected abstract void onSuccess(@NonNull T results, @NonNull GraphicOverlay graphicOverlay);

    protected abstract void onFailure(@NonNull Exception e);
}
