/*
 * Plays call sounds from raw resources through one MediaPlayer at a time: looping ringing, a
 * looping dial tone and a single disconnect sound. Each play call first releases the current
 * player, so a new sound replaces the old one, and stopPlaying releases it outright.
 */
package com.evnonia.plink.webrtc;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.evnonia.plink.R;

import java.io.IOException;
import java.util.Locale;

public class RingtonePlayer {

    private static final AudioAttributes RINGTONE_ATTRIBUTES = new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build();

    /**
     * Ringing and the disconnect sound use ringtone usage, while the dial tone is tagged as speech
     * for voice communication.
     */
    private static final AudioAttributes DIALTONE_ATTRIBUTES = new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build();

    private MediaPlayer mediaPlayer;
    private final Context context;

    public RingtonePlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    private void playSound(int rawResourceId, boolean loop, AudioAttributes audioAttributes) {
        destroyPlayer();
        mediaPlayer = new MediaPlayer();
        try {
            String uriPath = String.format(
                    Locale.getDefault(),
                    "android.resource://%s/%d",
                    context.getPackageName(),
                    rawResourceId
            );
            Uri uri = Uri.parse(uriPath);
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setAudioAttributes(audioAttributes);
            // prepare is synchronous, so the sound is loaded before looping is set and playback
            // starts.
            mediaPlayer.prepare();
            mediaPlayer.setLooping(loop);
            mediaPlayer.start();
        } catch (SecurityException | IOException | IllegalStateException e) {
            // On failure the half-built player is released and the field left null, so later stop
            // calls do nothing.
            destroyPlayer();
        }
    }

    public void playRinging() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Ringing is skipped in silent mode or when there is no audio manager; vibrate mode still
        // plays it.
        if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            playSound(R.raw.incoming, true, RINGTONE_ATTRIBUTES);
        }
    }

    public void playDialTone() {
        playSound(R.raw.dialtone, true, DIALTONE_ATTRIBUTES);
    }

    public void stopPlaying() {
        destroyPlayer();
    }

    public void playDisconnected() {
        playSound(R.raw.disconnect, false, RINGTONE_ATTRIBUTES);
    }

    private void destroyPlayer() {
        if (mediaPlayer != null) {
            // Reset and then release free the native player; setting the field to null makes
            // repeated calls harmless.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
