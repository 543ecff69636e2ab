/*
 * start stores the camera source and sets a request flag. The surface callback sets the
 * availability flag. Whichever of the two arrives second triggers startIfReady, which starts the
 * camera on the surface and asks for a new layout. onLayout sizes every child to the preview's
 * aspect ratio, swapped in portrait, and either fills or fits the view depending on a preference.
 * stop and release are passed on to the camera source, and release also drops it.
 */
package com.evnonia.plink.screens.qr;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Shows the camera preview; the camera starts once the surface is ready. Every child (the
 * preview surface, and an overlay placed inside in the layout) gets the preview's bounds.
 */
public class CameraSourcePreview extends ViewGroup {
    private static final String TAG = "CameraSourcePreview";

    /**
     * Added at child index 0, so children declared in the layout draw above it.
     */
    private final SurfaceView surfaceView;
    private boolean startRequested;
    private boolean surfaceAvailable;
    private CameraSource cameraSource;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView, 0);
    }

    /**
     * Starts the camera now, or as soon as the surface is created.
     */
    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.cameraSource = cameraSource;
        startRequested = true;
        startIfReady();
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    /**
     * If the camera source throws, startRequested stays true. The next surfaceCreated then tries
     * again.
     */
    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            // The preview size is known only after the camera starts, so layout runs again to use
            // it.
            requestLayout();
            startRequested = false;
        }
    }

    /**
     * Fills the view with the preview, cropping its sides, or fits it whole when the live viewport
     * setting is on.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Fallback aspect used until the camera has a preview size.
        int width = 320;
        int height = 240;
        if (cameraSource != null) {
            Size size = cameraSource.getPreviewSize();
            if (size != null) {
                width = size.getWidth();
                height = size.getHeight();
            }
        }
        // The preview is turned 90 degrees in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int tmp = width;
            width = height;
            height = tmp;
        }
        // Example: a 1280x960 preview in portrait becomes 960x1280 on a 1080x1920 view. Filling
        // uses scale 1.5, giving 1440x1920 at left -180. Fitting uses scale 1.125, giving
        // 1080x1440 at top 240.
        int layoutWidth = right - left;
        int layoutHeight = bottom - top;
        float scale = QrPreferenceUtils.isCameraLiveViewportEnabled(getContext())
                ? Math.min((float) layoutWidth / width, (float) layoutHeight / height)
                : Math.max((float) layoutWidth / width, (float) layoutHeight / height);
        int childWidth = Math.round(width * scale);
        int childHeight = Math.round(height * scale);
        int childLeft = (layoutWidth - childWidth) / 2;
        int childTop = (layoutHeight - childHeight) / 2;
        // Every child gets the same bounds, so an overlay lines up with the preview pixels.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder surface) {
            surfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException e) {
                Log.e(TAG, "Could not start camera source: " + e);
            }
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder surface) {
            // Only clears the flag; the camera keeps running until stop or release is called.
            surfaceAvailable = false;
        }
    }
}
