/*
 * Requests and abandons permanent audio focus on STREAM_VOICE_CALL through the pre-API-26 calls,
 * which identify the request by its listener.
 */
package com.evnonia.plink.webrtc.focus;

import android.media.AudioManager;

public class PreOreoFocusResolver implements IAudioFocusResolver {

    private final AudioManager audioManager;
    private final AudioManager.OnAudioFocusChangeListener focusChangeListener;

    PreOreoFocusResolver(AudioManager audioManager, AudioManager.OnAudioFocusChangeListener focusChangeListener) {
        this.audioManager = audioManager;
        this.focusChangeListener = focusChangeListener;
    }

    @Override
    public int requestFocus() {
        return audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void abandonFocus() {
        // The system matches this abandon to the earlier request by listener, so it releases the
        // focus gained with the same stored instance.
        audioManager.abandonAudioFocus(focusChangeListener);
    }
}
