/*
 * Receives a reject action for an incoming call and hangs up the matching hybrid call through the
 * shared call manager.
 */
package com.evnonia.plink.webrtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IncomingCallBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_REJECT = "IncomingCallBroadcastReceiver.REJECT";

    /**
     * Builds an explicit intent to this receiver that carries the Incoming under the "incoming"
     * extra, which onReceive reads back.
     */
    public static Intent createRejectIntent(Context context, Incoming incoming) {
        return new Intent(context, IncomingCallBroadcastReceiver.class)
                .setAction(IncomingCallBroadcastReceiver.ACTION_REJECT)
                .putExtra("incoming", incoming);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action, or without the incoming extra, are ignored.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Incoming incoming = intent.getParcelableExtra("incoming");
        ICallManager callManager = CallManagerInstance.get();
        if (incoming == null) {
            return;
        }
        if (IncomingCallBroadcastReceiver.ACTION_REJECT.equals(intent.getAction())) {
            // The hang-up is keyed by the squad id, not the call id.
            callManager.hangupHybridCall(incoming.getSquad());
        }
    }
}
