/*
 * Sets up device audio for a voice call. start() saves the speakerphone and mode settings,
 * switches to MODE_IN_COMMUNICATION, requests focus, and starts the Bluetooth headset manager and
 * a wired-headset receiver; stop() restores and releases them. Routing follows three inputs: the
 * requested speakerphone flag, a wired headset, and the Bluetooth status. The speaker is used only
 * when requested with no wired headset, and SCO starts when a Bluetooth headset is available and
 * the speaker is not required. The proximity sensor runs only while started and audio plays
 * through the earpiece. Focus changes are logged and forwarded to the registered listeners.
 */
package com.evnonia.plink.webrtc.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.evnonia.plink.utils.LogUtil;
import com.evnonia.plink.webrtc.focus.AudioFocusResolverFactory;
import com.evnonia.plink.webrtc.focus.IAudioFocusResolver;

import java.util.ArrayList;
import java.util.List;

public final class VoiceAudioManager implements AudioManager.OnAudioFocusChangeListener, HeadsetBluetoothManager.OnStatusChangeListener {

    private final static String TAG = "VoiceAudioManager";

    private final class WiredHeadsetReceiver extends BroadcastReceiver {

        private static final int STATE_UNPLUGGED = 0;
        private static final int STATE_PLUGGED = 1;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra or any value other than 1 counts as unplugged. Plugging in a headset
            // turns the speaker off even while it is requested.
            int state = intent.getIntExtra("state", STATE_UNPLUGGED);
            hasWiredHeadset = (state == STATE_PLUGGED);
            audioManager.setSpeakerphoneOn(isRequireSpeakerphone());
            checkProximitySensorState();
        }

    }

    private final Context context;
    private final AudioManager audioManager;
    private final ScreenOnOffProximitySensor screenOnOffProximitySensor;
    private final IAudioFocusResolver focusResolver;
    private final HeadsetBluetoothManager bluetoothManager;
    private final WiredHeadsetReceiver wiredHeadsetReceiver;
    private final List<AudioManager.OnAudioFocusChangeListener> focusChangeListeners = new ArrayList<>();

    /**
     * Captured by start() and written back by stop().
     */
    private int savedMode;
    private boolean savedSpeakerphoneOn;

    /**
     * The caller's request, kept even when not started and applied on start().
     */
    private boolean speakerphoneOn;
    private boolean started;
    private boolean hasWiredHeadset;
    /**
     * Mirrors whether the sensor was last started, so start and stop run only on a change.
     */
    private boolean proximitySensorStarted;

    public VoiceAudioManager(final Context context) {
        this.context = context;
        this.screenOnOffProximitySensor = new ScreenOnOffProximitySensor(context);
        this.wiredHeadsetReceiver = new WiredHeadsetReceiver();
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.focusResolver = AudioFocusResolverFactory.createAudioFocusResolver(audioManager, this);
        this.bluetoothManager = new HeadsetBluetoothManager(context, audioManager, this);
    }

    @Override
    public void onScoStatusChanged(HeadsetBluetoothManager.ScoStatus status) {
        // A SCO link that connects or drops moves audio away from or back to the earpiece, so the
        // sensor need is checked again.
        checkProximitySensorState();
    }

    @Override
    public void onHeadsetStatusChanged(HeadsetBluetoothManager.HeadsetStatus status) {
        // While the speaker is required, a new headset does not take the audio; a later
        // setSpeakerphoneOn(false) starts SCO.
        if (isRequireSpeakerphone()) {
            return;
        }
        if (HeadsetBluetoothManager.HeadsetStatus.AVAILABLE == status) {
            bluetoothManager.startSco();
        }
    }

    /**
     * Read only in start(); after that the plug receiver keeps the field up to date. On M and
     * later, a wired headset or any USB audio device counts.
     */
    private boolean hasWiredHeadset() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return audioManager.isWiredHeadsetOn();
        } else {
            final AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
            for (AudioDeviceInfo device : devices) {
                final int type = device.getType();
                if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                    return true;
                } else if (type == AudioDeviceInfo.TYPE_USB_DEVICE) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void onAudioFocusChange(int i) {
        String status;
        switch (i) {
            case AudioManager.AUDIOFOCUS_GAIN:
                status = "AUDIOFOCUS_GAIN";
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                status = "AUDIOFOCUS_GAIN_TRANSIENT";
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                status = "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                status = "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE";
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                status = "AUDIOFOCUS_LOSS";
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                status = "AUDIOFOCUS_LOSS_TRANSIENT";
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                status = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
                break;
            default:
                status = "AUDIOFOCUS_INVALID";
                break;
        }
        LogUtil.webrtc(TAG, "onAudioFocusChange: ".concat(status));
        // Dispatch goes over a copy, so a listener may remove itself during the callback.
        final List<AudioManager.OnAudioFocusChangeListener> tListeners = new ArrayList<>(focusChangeListeners);
        for (AudioManager.OnAudioFocusChangeListener listener : tListeners) {
            listener.onAudioFocusChange(i);
        }
    }

    private void checkProximitySensorState() {
        boolean neededProximity = isProximitySensorNeed();
        if (proximitySensorStarted != neededProximity) {
            if (neededProximity) {
                screenOnOffProximitySensor.start();
            } else {
                screenOnOffProximitySensor.stop();
            }
            proximitySensorStarted = neededProximity;
        }
    }

    private boolean isProximitySensorNeed() {
        // Example: started, no wired headset, speaker off, SCO not connected gives true. Any of
        // the three outputs gives false.
        if ((bluetoothManager.getScoStatus() == HeadsetBluetoothManager.ScoStatus.SCO_CONNECTED) || hasWiredHeadset || speakerphoneOn) return false;
        return started;
    }

    public void addOnAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener) {
        focusChangeListeners.add(listener);
    }

    public void removeOnAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener) {
        focusChangeListeners.remove(listener);
    }

    private boolean isRequireSpeakerphone() {
        // A wired headset overrides the request, so speaker on plus a headset gives false.
        return speakerphoneOn && !hasWiredHeadset;
    }

    public void start() {
        // A second start() returns here, so the saved values are never overwritten with in-call
        // settings.
        if (started)
        {
            return;
        }
        started = true;

        // The current settings are saved before the mode and speaker are changed below.
        hasWiredHeadset = hasWiredHeadset();
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        savedMode = audioManager.getMode();

        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(isRequireSpeakerphone());

        // The result is only logged; the call setup goes on either way.
        int focusResult = focusResolver.requestFocus();
        if (focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            LogUtil.webrtc(TAG, "Audio focus request granted for VOICE_CALL streams");
        } else {
            LogUtil.webrtc(TAG, "Audio focus request failed");
        }

        bluetoothManager.start();
        context.registerReceiver(wiredHeadsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));

        checkProximitySensorState();
    }

    public boolean isSpeakerphoneOn() {
        return speakerphoneOn;
    }

    public void setSpeakerphoneOn(boolean speakerphoneOn) {
        // Stored before the started check, so a call made before start() only records the choice.
        this.speakerphoneOn = speakerphoneOn;
        if (started) {
            boolean requestSpeakerPhone = isRequireSpeakerphone();
            audioManager.setSpeakerphoneOn(requestSpeakerPhone);
            // Switching to the speaker drops any SCO link; switching back restarts SCO only if a
            // headset is available.
            if (requestSpeakerPhone) {
                HeadsetBluetoothManager.ScoStatus scoStatus = bluetoothManager.getScoStatus();
                switch (scoStatus) {
                    case SCO_CONNECTED:
                    case SCO_CONNECTING:
                        bluetoothManager.stopSco();
                        break;
                    case SCO_DISCONNECTED:
                        break;
                }
            } else {
                HeadsetBluetoothManager.HeadsetStatus headsetStatus = bluetoothManager.getHeadsetStatus();
                switch (headsetStatus) {
                    case AVAILABLE:
                        bluetoothManager.startSco();
                        break;
                    case UNAVAILABLE:
                    case UNINITIALIZED:
                        break;
                }
            }
        }
        checkProximitySensorState();
    }

    public void stop() {
        if (started) {
            context.unregisterReceiver(wiredHeadsetReceiver);
            audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
            audioManager.setMode(savedMode);
            focusResolver.abandonFocus();
            // Cleared before the sensor check so the proximity sensor is stopped. The Bluetooth
            // manager stops last and clears its listener first, so its teardown does not call back
            // here.
            started = false;
            checkProximitySensorState();
            bluetoothManager.stop();
        }
    }
}
