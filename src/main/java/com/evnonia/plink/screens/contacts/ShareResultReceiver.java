/*
 * Handles the broadcast that follows a pick in the share chooser and logs a successful invite
 * close along with the chosen app's package name.
 */
package com.evnonia.plink.screens.contacts;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.evnonia.plink.utils.AmplitudeEvents;

public class ShareResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intent.EXTRA_CHOSEN_COMPONENT is only delivered from API 22 (LOLLIPOP_MR1) on. Older
        // devices, or an intent with no extras, log nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && intent.getExtras() != null) {
            ComponentName chosenComponent = (ComponentName) intent.getExtras().get(Intent.EXTRA_CHOSEN_COMPONENT);
            // If no component was chosen, nothing is logged.
            if (chosenComponent != null) {
                AmplitudeEvents.logInviteClosed("success", chosenComponent.getPackageName());
            }
        }
    }
}
