package com.evnonia.plink.screens.qr;

import android.content.Context;

/** Utility class for QR scanner settings. */
public final class QrPreferenceUtils {
    private static final boolean CAMERA_LIVE_VIEW_PORT_ENABLED = false;

    private QrPreferenceUtils() {
    }

    /** Returns whether the live camera viewport is enabled or not. */
    public static boolean isCameraLiveViewportEnabled(Context context) {
        // Always false. The context is ignored, so no stored setting can change the result.
        return CAMERA_LIVE_VIEW_PORT_ENABLED;
    }
}
