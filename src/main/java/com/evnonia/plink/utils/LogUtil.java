package com.evnonia.plink.utils;

import android.util.Log;

/**
 * Debug logs of the app's subsystems, each under its own tag.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void sqliteLog(String message) {
        Log.d("sqlite", message);
    }

    public static void socketManagerLog(String message) {
        Log.d("SocketsManager", message);
    }

    public static void webrtc(String tag, String message) {
        Log.d("webrtc:" + tag, message);
    }
}
