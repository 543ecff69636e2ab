/*
 * Turns the screen off while something is near the proximity sensor. start() creates a
 * proximity-screen-off wake lock and registers for proximity events. Each reading is classed as
 * near or far; the lock is acquired on near and released on far, and stop() unregisters and
 * releases it. Every method synchronizes on one static lock that all instances share.
 */
package com.evnonia.plink.webrtc.audio;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.PowerManager;

public final class ScreenOnOffProximitySensor implements SensorEventListener {

    /**
     * Static, so separate instances also exclude each other.
     */
    private static final Object LOCK = new Object();
    private final Context app;
    private SensorManager sm;
    private PowerManager.WakeLock proximityWakelock;
    /**
     * Last classified reading; false after construction and after stop().
     */
    private boolean isProximityNear;

    ScreenOnOffProximitySensor(Context context) {
        this.app = context.getApplicationContext();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (LOCK) {
            if (event.sensor.getType() != Sensor.TYPE_PROXIMITY) {
                return;
            }

            AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
            // Readings before start(), or on a device without a proximity sensor, are ignored.
            if (proximityWakelock == null || am == null) {
                return;
            }

            // Near means below the smaller of the sensor's maximum range and 3.0. Example: max
            // range 5.0 gives a threshold of 3.0, so 0.0 is near; max range 1.0 gives 1.0, so a
            // reading of 1.0 is far.
            boolean newProximityState = event.values[0] < Math.min(event.sensor.getMaximumRange(), 3.0F);
            // Only a change toggles the lock, so repeated near readings do not acquire it again.
            if (newProximityState != isProximityNear) {
                isProximityNear = newProximityState;
                try {
                    if (isProximityNear) {
                        proximityWakelock.acquire();
                    } else {
                        // This flag lets the screen stay off until the object moves away. Any
                        // exception is swallowed, but the new state is already stored.
                        proximityWakelock.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void start() {
        synchronized (LOCK) {
            PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
            sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
            if (sm != null && pm != null) {
                Sensor proximitySensor = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                if (proximitySensor != null) {
                    // A fresh wake lock replaces any earlier one on each start().
                    proximityWakelock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "plinkapp:webrtc-proximity");
                    sm.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
        }
    }

    public void stop() {
        synchronized (LOCK) {
            if (sm != null) {
                // Unregistering only when the sensor exists mirrors the condition under which
                // start() registered.
                if (sm.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null) {
                    sm.unregisterListener(this);
                }
                if (proximityWakelock != null && proximityWakelock.isHeld()) {
                    proximityWakelock.release();
                }
            }
            // Reset so the first near reading after the next start() acquires the lock again.
            isProximityNear = false;
        }
    }
}
