/*
 * Forwards the ILocalNotifier scheduling request, with the stored context, to
 * LocalPushBroadcastReceiver's static scheduler.
 */
package com.evnonia.plink.services;

import android.content.Context;

public class AndroidLocalNotifier implements ILocalNotifier {

    private final Context context;

    public AndroidLocalNotifier(Context context) {
        this.context = context;
    }

    @Override
    public void scheduleFreePremiumNotification() {
        LocalPushBroadcastReceiver.scheduleFreePremiumNotification(context);
    }
}
