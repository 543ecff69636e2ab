/*
 * Tells the user that a new device was detected, showing its user agent as the title. The
 * "content" JSON is parsed into a NewDevice. A notification is posted only when notifications are
 * allowed, a manager exists and the user agent is non-empty. Tapping opens the intent from
 * newDeviceConnectedIntent, which receives "new_device_detected" as its source string.
 */
package com.evnonia.plink.services.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.content.NewDevice;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.NotificationUtils;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;

public class NewDevicePushProcessor extends BasePushProcessor {

    private static final String NEW_DEVICE_CHANNEL = "new_device";

    public NewDevicePushProcessor(ComponentProvider componentProvider) {
        // Only this one type string is registered, and handlePush does not check the type again.
        super(componentProvider, Collections.singleton("new_device_detected"));
    }

    @Override
    public void handlePush(Context context, String type, Map<String, String> data, boolean allowNotification) throws Exception {
        NewDevice newDevice = new Gson().fromJson(data.get("content"), NewDevice.class);
        NotificationManager nm = getNotificationManager(context);
        // A null or empty user agent suppresses the notification, since the title would otherwise
        // be blank.
        if (allowNotification && nm != null && newDevice.userAgent != null && newDevice.userAgent.length() > 0) {
            Intent i = TabsActivityIntents.newDeviceConnectedIntent(context, "new_device_detected");
            PendingIntent pi = PendingIntent.getActivity(context, nextRequestCode(), i, NotificationUtils.defaultFlags());
            final NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Created at default importance and raised to high before registration, so the
                // channel is registered as high.
                NotificationChannel nc = new NotificationChannel(NEW_DEVICE_CHANNEL,
                        context.getString(R.string.new_device_channel), NotificationManager.IMPORTANCE_DEFAULT);
                nc.setLightColor(Color.GREEN);
                nc.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                nc.setSound(defaultSound(context), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                nc.setImportance(NotificationManager.IMPORTANCE_HIGH);
                nm.createNotificationChannel(nc);
                builder = new NotificationCompat.Builder(context, nc.getId());
            } else {
                //noinspection deprecation
                builder = new NotificationCompat.Builder(context)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSound(defaultSound(context));
            }
            // The content text is a fixed string; the only push-specific text is the user agent in
            // the title.
            builder.setContentText(context.getString(R.string.notification_new_device))
                    .setGroup(context.getString(R.string.plink_new_device_notification))
                    .setContentTitle(newDevice.userAgent)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentIntent(pi)
                    .setAutoCancel(true)
                    .setColorized(true)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent));
            // No tag is used, so each new-device notification replaces the previous one instead of
            // stacking.
            nm.notify(NotificationUtils.NOTIFICATION_NEW_DEVICE, builder.build());
        }
    }
}
