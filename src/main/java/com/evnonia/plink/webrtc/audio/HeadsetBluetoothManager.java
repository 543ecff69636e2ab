/*
 * Drives Bluetooth headset audio for a call. start() asks for the headset profile proxy and
 * registers for connection and audio-state broadcasts, and both sources feed changeHeadsetStatus
 * and changeScoStatus, which notify the listener only on a real transition. startSco and stopSco
 * switch the SCO link through AudioManager. A 5-second timer started by startSco rechecks a link
 * still in SCO_CONNECTING, and either marks it connected or tears it down. stop() clears the
 * listener first, so none of its own teardown transitions are reported.
 */
package com.evnonia.plink.webrtc.audio;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Message;

import androidx.core.app.ActivityCompat;

import com.evnonia.plink.webrtc.WeakMainLooperHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks whether a Bluetooth headset is connected and the state of its SCO audio link, and reports
 * each change to the listener. The broadcast receiver and profile proxy callbacks ignore all
 * events while the headset status is UNINITIALIZED, which is the state before start() and after
 * stop(); a proxy that connects then is only closed.
 */
final class HeadsetBluetoothManager {

    public enum ScoStatus {
        SCO_DISCONNECTED, SCO_CONNECTING, SCO_CONNECTED
    }

    public enum HeadsetStatus {
        UNINITIALIZED, UNAVAILABLE, AVAILABLE
    }

    public interface OnStatusChangeListener {
        void onScoStatusChanged(ScoStatus status);
        void onHeadsetStatusChanged(HeadsetStatus status);
    }

    /**
     * Turns a delayed MESSAGE_SCO into a call to onScoTimerScheduled on the manager handed to
     * handleMessage.
     */
    private static final class ScoTimerHandler extends WeakMainLooperHandler<HeadsetBluetoothManager> {

        static final int MESSAGE_SCO = 1;

        ScoTimerHandler(HeadsetBluetoothManager tHeadsetBluetoothManager) {
            super(tHeadsetBluetoothManager);
        }

        void startScoTimer() {
            // Each call queues one more message without removing earlier ones; cancelScoTimer
            // removes every pending MESSAGE_SCO at once.
            sendEmptyMessageDelayed(MESSAGE_SCO, 5000L);
        }

        void cancelScoTimer() {
            removeMessages(MESSAGE_SCO);
        }

        @Override
        public void handleMessage(HeadsetBluetoothManager tHeadsetBluetoothManager, Message msg) {
            if (msg.what == MESSAGE_SCO) {
                tHeadsetBluetoothManager.onScoTimerScheduled();
            }
        }

    }

    private class BluetoothHeadsetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts that arrive before start() or after stop() must not change state or reach
            // a listener.
            if (headsetStatus == HeadsetStatus.UNINITIALIZED) {
                return;
            }

            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // A missing extra counts as a disconnect; connecting and disconnecting states fall
                // through the switch and change nothing.
                switch (intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)) {
                    case BluetoothProfile.STATE_CONNECTED:
                        // The device in the intent is not read; the proxy is queried again and the
                        // first connected device is kept. The list is empty when there is no proxy
                        // yet or BLUETOOTH_CONNECT is denied, which gives UNAVAILABLE.
                        List<BluetoothDevice> deviceList = getConnectedDevices();
                        if (deviceList.isEmpty()) {
                            changeHeadsetStatus(HeadsetStatus.UNAVAILABLE);
                        } else {
                            bluetoothDevice = deviceList.get(0);
                            changeHeadsetStatus(HeadsetStatus.AVAILABLE);
                        }
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        // SCO is torn down before the listener hears UNAVAILABLE, so it never sees
                        // a live link on a headset reported as gone.
                        stopSco();
                        changeHeadsetStatus(HeadsetStatus.UNAVAILABLE);
                        break;
                }
            }
            // This is a separate check rather than an else; an intent carries one action, so at
            // most one branch runs.
            if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(action)) {
                // Only the status is mirrored here, with no AudioManager calls; changeScoStatus
                // drops repeats, so a duplicate broadcast notifies once.
                switch (intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED)) {
                    case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
                        changeScoStatus(ScoStatus.SCO_DISCONNECTED);
                        break;
                    case BluetoothHeadset.STATE_AUDIO_CONNECTING:
                        changeScoStatus(ScoStatus.SCO_CONNECTING);
                        break;
                    case BluetoothHeadset.STATE_AUDIO_CONNECTED:
                        changeScoStatus(ScoStatus.SCO_CONNECTED);
                        break;
                }
            }

        }
    }

    private class BluetoothServiceListener implements BluetoothProfile.ServiceListener {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // A proxy that connects after stop() is closed, and the UNINITIALIZED state is kept.
            if (profile == BluetoothProfile.HEADSET && headsetStatus == HeadsetStatus.UNINITIALIZED) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    adapter.closeProfileProxy(BluetoothProfile.HEADSET, proxy);
                }
            } else if (profile == BluetoothProfile.HEADSET) {
                // The stored proxy is what getConnectedDevices and the SCO timer read; until this
                // runs both see no headset.
                bluetoothHeadset = (BluetoothHeadset) proxy;
                List<BluetoothDevice> deviceList = getConnectedDevices();
                if (deviceList.isEmpty()) {
                    changeHeadsetStatus(HeadsetStatus.UNAVAILABLE);
                } else {
                    bluetoothDevice = deviceList.get(0);
                    changeHeadsetStatus(HeadsetStatus.AVAILABLE);
                }
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET && headsetStatus != HeadsetStatus.UNINITIALIZED)
            {
                // With the proxy gone, getConnectedDevices returns empty and the timer check is
                // skipped.
                bluetoothHeadset = null;
                changeHeadsetStatus(HeadsetStatus.UNAVAILABLE);
            }
        }
    }

    private final BluetoothHeadsetBroadcastReceiver bluetoothHeadsetBroadcastReceiver;
    private final BluetoothServiceListener bluetoothServiceListener;

    private final Context context;
    private final AudioManager audioManager;
    private final ScoTimerHandler handler;

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothHeadset bluetoothHeadset;
    /**
     * First connected device; the timer asks the proxy whether audio is connected on this device.
     */
    private BluetoothDevice bluetoothDevice;
    private OnStatusChangeListener listener;

    /**
     * Starts at SCO_DISCONNECTED, so a first stopSco is a no-op.
     */
    private ScoStatus scoStatus = ScoStatus.SCO_DISCONNECTED;
    private HeadsetStatus headsetStatus = HeadsetStatus.UNINITIALIZED;

    HeadsetBluetoothManager(Context context, AudioManager audioManager, OnStatusChangeListener listener) {
        this.context = context;
        this.audioManager = audioManager;
        this.handler = new ScoTimerHandler(this);
        this.listener = listener;
        this.bluetoothServiceListener = new BluetoothServiceListener();
        this.bluetoothHeadsetBroadcastReceiver = new BluetoothHeadsetBroadcastReceiver();
    }

    /**
     * Returns early on an unchanged status, so the listener sees transitions only; after stop()
     * the listener is null and changes are silent.
     */
    private void changeScoStatus(ScoStatus newStatus) {
        if (scoStatus == newStatus) {
            return;
        }
        scoStatus = newStatus;
        if (listener != null) {
            listener.onScoStatusChanged(newStatus);
        }
    }

    private void changeHeadsetStatus(HeadsetStatus newStatus) {
        if (headsetStatus == newStatus) {
            return;
        }
        headsetStatus = newStatus;
        if (listener != null) {
            listener.onHeadsetStatusChanged(newStatus);
        }
    }

    /**
     * On API 31 and later a missing BLUETOOTH_CONNECT grant yields an empty list, as does a
     * missing proxy; callers treat empty as no headset.
     */
    private List<BluetoothDevice> getConnectedDevices() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return new ArrayList<>(0);
            }
        }
        if (bluetoothHeadset == null) {
            return new ArrayList<>(0);
        }
        return bluetoothHeadset.getConnectedDevices();
    }

    ScoStatus getScoStatus() {
        return scoStatus;
    }

    HeadsetStatus getHeadsetStatus() {
        return headsetStatus;
    }

    /**
     * Acts only if the link is still connecting and a proxy exists. Without the permission it
     * returns and the status stays SCO_CONNECTING. Example: startSco at 0 s, no audio on the
     * device at 5 s, so stopSco reports SCO_DISCONNECTED.
     */
    private void onScoTimerScheduled() {
        if (scoStatus == ScoStatus.SCO_CONNECTING && bluetoothHeadset != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            if (bluetoothHeadset.isAudioConnected(bluetoothDevice)) {
                changeScoStatus(ScoStatus.SCO_CONNECTED);
            } else {
                stopSco();
            }
        }
    }

    void stopSco() {
        // A no-op when already disconnected, so stop() and the disconnect broadcast can both call
        // it.
        if (scoStatus != ScoStatus.SCO_CONNECTING && scoStatus != ScoStatus.SCO_CONNECTED) {
            return;
        }
        // The pending check is cancelled first so it cannot act on a link being torn down.
        handler.cancelScoTimer();
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        changeScoStatus(ScoStatus.SCO_DISCONNECTED);
    }

    void startSco() {
        // SCO needs a connected headset; before start() or without one the call does nothing.
        if (headsetStatus != HeadsetStatus.AVAILABLE) {
            return;
        }
        // CONNECTING is reported before AudioManager is asked, and the timer then bounds the wait
        // at 5 seconds.
        changeScoStatus(ScoStatus.SCO_CONNECTING);
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        handler.startScoTimer();
    }

    void start() {
        // Leaving UNINITIALIZED is what lets the receiver and proxy callbacks act. The listener
        // hears UNAVAILABLE here.
        changeHeadsetStatus(HeadsetStatus.UNAVAILABLE);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            // The proxy arrives asynchronously; AVAILABLE is only reported later from
            // onServiceConnected. Without an adapter the status stays UNAVAILABLE.
            bluetoothAdapter.getProfileProxy(context, bluetoothServiceListener, BluetoothProfile.HEADSET);
        }

        IntentFilter bluetoothHeadsetFilter = new IntentFilter();
        bluetoothHeadsetFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        bluetoothHeadsetFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);

        context.registerReceiver(bluetoothHeadsetBroadcastReceiver, bluetoothHeadsetFilter);
    }

    void stop() {
        // Cleared first so the UNAVAILABLE, UNINITIALIZED and SCO_DISCONNECTED changes below reach
        // no one.
        listener = null;
        context.unregisterReceiver(bluetoothHeadsetBroadcastReceiver);

        // A proxy still pending is not closed here; onServiceConnected closes it later because the
        // status is then UNINITIALIZED.
        if (bluetoothAdapter != null && bluetoothHeadset != null) {
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
            bluetoothHeadset = null;
        }
        bluetoothAdapter = null;
        bluetoothDevice = null;

        changeHeadsetStatus(HeadsetStatus.UNINITIALIZED);
        // stopSco cancels the timer only when connecting or connected. This call also removes a
        // message left after an audio-disconnect broadcast had already set SCO_DISCONNECTED.
        handler.cancelScoTimer();
        stopSco();
    }
}
