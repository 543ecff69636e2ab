/*
 * Keeps a call alive by starting CallKeeperService in start and stopping it in stop, using the
 * application context so that no activity is held.
 */
package com.evnonia.plink.webrtc;

import android.content.Context;
import android.content.Intent;

public class ServiceCallKeeper implements ICallKeeper {

    private final Context app;

    /* package */ ServiceCallKeeper(Context context) {
        app = context.getApplicationContext();
    }

    @Override
    public void start() {
        app.startService(new Intent(app, CallKeeperService.class));
    }

    @Override
    public void stop() {
        app.stopService(new Intent(app, CallKeeperService.class));
    }
}
