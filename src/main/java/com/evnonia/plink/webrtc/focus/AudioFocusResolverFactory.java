/*
 * Picks the audio focus implementation for the running Android version: the
 * AudioFocusRequest-based one on API 26 (Oreo) and later, and the listener-and-stream one before
 * that.
 */
package com.evnonia.plink.webrtc.focus;

import android.media.AudioManager;
import android.os.Build;

public class AudioFocusResolverFactory {

    private AudioFocusResolverFactory() {

    }

    public static IAudioFocusResolver createAudioFocusResolver(AudioManager audioManager, AudioManager.OnAudioFocusChangeListener focusChangeListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new OreoFocusResolver(audioManager, focusChangeListener);
        } else {
            return new PreOreoFocusResolver(audioManager, focusChangeListener);
        }
    }
}
