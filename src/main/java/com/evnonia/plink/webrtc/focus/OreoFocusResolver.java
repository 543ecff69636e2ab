/*
 * Requests and abandons permanent audio focus on API 26 and later through one AudioFocusRequest
 * built at construction, so abandonFocus releases exactly the request that requestFocus made.
 */
package com.evnonia.plink.webrtc.focus;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.O)
public class OreoFocusResolver implements IAudioFocusResolver {


    /**
     * These are voice-communication attributes with STREAM_VOICE_CALL as the legacy stream type,
     * so the focus request is tied to call audio.
     */
    private static final AudioAttributes ATTRIBUTES = new AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .setLegacyStreamType(AudioManager.STREAM_VOICE_CALL)
            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
            .build();
    private final AudioManager audioManager;
    private final AudioFocusRequest request;

    OreoFocusResolver(AudioManager audioManager, AudioManager.OnAudioFocusChangeListener focusChangeListener) {
        this.audioManager = audioManager;
        // setWillPauseWhenDucked(false) lets the system lower the volume itself on a duckable loss
        // instead of relying on the listener to do it.
        this.request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setWillPauseWhenDucked(false)
                .setAudioAttributes(ATTRIBUTES)
                .setOnAudioFocusChangeListener(focusChangeListener)
                .build();
    }

    @Override
    public int requestFocus() {
        return audioManager.requestAudioFocus(request);
    }

    @Override
    public void abandonFocus() {
        audioManager.abandonAudioFocusRequest(request);
    }
}
