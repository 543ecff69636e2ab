/*
 * Drives the legacy camera API. start finds a camera with the wanted facing, picks the supported
 * preview size nearest the request and sets NV21 frames and continuous focus where offered. It
 * fixes rotation and then routes every preview frame to processFrame. processFrame wraps the bytes
 * with their size and rotation and passes them to the current frame processor along with the
 * overlay. The camera field doubles as the started flag: stop releases and clears it, and release
 * also stops the processor.
 */
package com.evnonia.plink.screens.qr;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.mlkit.common.MlKitException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Opens the camera, shows its preview on a surface and passes each preview frame to the frame
 * processor.
 */
public class CameraSource {
    private static final String TAG = "CameraSource";
    /**
     * Preview size asked for; the supported size nearest to it is used.
     */
    private static final int REQUESTED_WIDTH = 1280;
    private static final int REQUESTED_HEIGHT = 960;

    private final Activity activity;
    private final GraphicOverlay graphicOverlay;
    /**
     * Null while stopped; start and stop both use this as the only record of whether the camera is
     * open.
     */
    private Camera camera;
    /**
     * Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1).
     */
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Size previewSize;
    /**
     * Set by setRotation on each start and sent with every frame as its rotation.
     */
    private int rotationDegrees;
    private VisionImageProcessor frameProcessor;

    public CameraSource(Activity activity, GraphicOverlay graphicOverlay) {
        this.activity = activity;
        this.graphicOverlay = graphicOverlay;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    /**
     * Sets the processor that gets the frames; the one set before is stopped.
     */
    public void setMachineLearningFrameProcessor(VisionImageProcessor processor) {
        if (frameProcessor != null) {
            frameProcessor.stop();
        }
        frameProcessor = processor;
    }

    /**
     * Size of the preview frames, before rotation; null until started.
     */
    public Size getPreviewSize() {
        return previewSize;
    }

    /**
     * Opens the camera and starts its preview on the given surface; does nothing when started.
     */
    public void start(SurfaceHolder holder) throws IOException {
        // A second start while open returns without touching the running camera.
        if (camera != null) {
            return;
        }
        int cameraId = findCamera(facing);
        if (cameraId == -1) {
            throw new IOException("No camera with facing " + facing);
        }
        // Camera.open reports failures as RuntimeException. Wrapping it gives callers a single
        // IOException to handle.
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new IOException("Could not open camera " + cameraId, e);
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // An empty supported-size list makes nearestSize throw. The catch below then releases
            // the camera.
            Camera.Size size = nearestSize(parameters.getSupportedPreviewSizes());
            previewSize = new Size(size.width, size.height);
            parameters.setPreviewSize(size.width, size.height);
            parameters.setPreviewFormat(ImageFormat.NV21);
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            // Must run after open, because setRotation sets the display orientation on the camera
            // field.
            setRotation(cameraId, parameters);
            camera.setParameters(parameters);
            camera.setPreviewCallback((data, cam) -> processFrame(data));
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            throw e;
        }
    }

    /**
     * Stops the preview and closes the camera; start opens it again.
     */
    public void stop() {
        if (camera == null) {
            return;
        }
        // Preview stops before the callback and display are cleared, so no frame arrives during
        // teardown.
        camera.stopPreview();
        camera.setPreviewCallback(null);
        try {
            camera.setPreviewDisplay(null);
        } catch (IOException e) {
            Log.e(TAG, "Failed to clear camera preview: " + e);
        }
        camera.release();
        camera = null;
    }

    /**
     * Closes the camera and stops the frame processor.
     */
    public void release() {
        stop();
        if (frameProcessor != null) {
            frameProcessor.stop();
            frameProcessor = null;
        }
    }

    private void processFrame(byte[] data) {
        // Frames that arrive before a processor is set are dropped.
        if (frameProcessor == null || previewSize == null) {
            return;
        }
        try {
            frameProcessor.processByteBuffer(ByteBuffer.wrap(data),
                    new FrameMetadata(previewSize.getWidth(), previewSize.getHeight(), rotationDegrees),
                    graphicOverlay);
        } catch (MlKitException e) {
            // A failing frame is logged and skipped; the preview callback keeps delivering later
            // frames.
            Log.e(TAG, "Failed to process frame: " + e);
        }
    }

    /**
     * Turns the preview to the display's rotation and keeps the angle that makes frames upright.
     */
    private void setRotation(int cameraId, Camera.Parameters parameters) {
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Example: a back camera mounted at 90 on a display at ROTATION_0 gives (90 - 0 + 360) %
        // 360 = 90 for both angles. A front camera at 270 on a display at ROTATION_90 gives (270 +
        // 90) % 360 = 0, then (360 - 0) % 360 = 0.
        int displayAngle;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotationDegrees = (info.orientation + degrees) % 360;
            // The front camera's preview is mirrored.
            displayAngle = (360 - rotationDegrees) % 360;
        } else {
            rotationDegrees = (info.orientation - degrees + 360) % 360;
            displayAngle = rotationDegrees;
        }
        camera.setDisplayOrientation(displayAngle);
        parameters.setRotation(rotationDegrees);
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the first camera with the matching facing, or -1 when none has it.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scores each size by the summed width and height distance from 1280x960. 1280x960 scores 0,
     * 1280x720 scores 240 and 1024x768 scores 448. Strict less-than keeps the earlier size on
     * ties, and an empty list throws on get(0).
     */
    private static Camera.Size nearestSize(List<Camera.Size> sizes) {
        Camera.Size best = sizes.get(0);
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - REQUESTED_WIDTH) + Math.abs(size.height - REQUESTED_HEIGHT);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
