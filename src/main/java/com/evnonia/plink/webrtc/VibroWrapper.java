/*
 * Wraps the system vibrator for incoming calls; it does nothing when no vibrator service exists
 * and ignores any exception the vibrator throws.
 */
package com.evnonia.plink.webrtc;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/* package */ class VibroWrapper {

    private final Vibrator v;

    /* package */ VibroWrapper(Context context) {
        v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /* package */ void vibrateIncomingCall(){
        if (v != null) {
            try{
                // Zero delay, then on 1000 ms, off 1000 ms, on, off, on: three one-second pulses
                // across five seconds, where -1 means play once without repeating.
                long[] mVibratePattern = new long[]{0, 1000, 1000, 1000, 1000, 1000};
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createWaveform(mVibratePattern, -1));
                } else {
                    v.vibrate(mVibratePattern, -1);
                }
            } catch (Exception ignore){}
        }
    }

    /* package */ void stop() {
        if (v != null) {
            try{
                v.cancel();
            } catch (Exception ignore){}
        }
    }
}
