/*
 * Notifies the user about a new follower. Every "new_subscription" push increases the notification
 * count in settings. The follower is parsed from the "content" JSON and shown with their avatar
 * and username, but only when the event allows notifications and a manager exists. Tapping opens
 * the follower's profile. Notifications are tagged by follower slug within a shared group.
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
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.UserDto;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.services.PushEvent;
import com.evnonia.plink.settings.ISettings;
import com.google.gson.Gson;

import java.util.Collections;

public class NewFollowerPushProcessor extends BasePushProcessor {
    private static final String SUBSCRIPTION_CHANNEL = "subscriptions";

    public NewFollowerPushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, Collections.singleton("new_subscription"));
    }

    @Override
    public void handlePush(Context context, PushEvent pushEvent) throws Exception {
        // Settings are looked up on each push through the component provider rather than held in a
        // field.
        ISettings settings = provide(ISettings.class);
        // The count is increased before the allow check, so suppressed pushes still count.
        settings.incrementNotificationsCount();
        NotificationManager nm = getNotificationManager(context);
        if (pushEvent.isAllowNotification() && nm != null) {
            // The payload is parsed only inside the allowed branch, so a suppressed push never has
            // its content read.
            UserDto follower = new Gson().fromJson((String) pushEvent.getData().get("content"), UserDto.class);
            Intent i = TabsActivityIntents.newOpenProfileIntent(context, follower.slug, "new_subscription");
            PendingIntent pi = PendingIntent.getActivity(context, nextRequestCode(), i, NotificationUtils.defaultFlags());
            final NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel nc = new NotificationChannel(SUBSCRIPTION_CHANNEL,
                        context.getString(R.string.subscriptions_channel), NotificationManager.IMPORTANCE_HIGH);
                nc.setLightColor(Color.GREEN);
                nc.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                nc.setSound(defaultSound(context), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                nm.createNotificationChannel(nc);
                builder = new NotificationCompat.Builder(context, nc.getId());
            } else {
                //noinspection deprecation
                builder = new NotificationCompat.Builder(context)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSound(defaultSound(context));
            }
            builder.setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(getRoundedBitmapNullIfError(context, follower.avatar))
                    .setContentTitle(context.getString(R.string.notification_new_subscritpion_title))
                    .setContentText(context.getString(R.string.notification_new_subscritpion_content_text, follower.username))
                    .setAutoCancel(true)
                    .setColorized(true)
                    .setContentIntent(pi)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setGroup(context.getString(R.string.plink_subscriptions_notification));
            // Tagged by follower slug: a second push for the same follower replaces the old
            // notification, while different followers stack.
            nm.notify(follower.slug, NotificationUtils.NOTIFICATION_SUBSCRIPTION, builder.build());
        }
    }
}
