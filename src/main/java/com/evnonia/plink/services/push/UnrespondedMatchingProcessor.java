/*
 * Posts one notification showing the count from an "unresponded_matching" push; tapping it opens
 * the matching games screen. It acts only when the push allows notifications and a
 * NotificationManager is available. Otherwise the push is dropped with no other effect.
 */
package com.evnonia.plink.services.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.services.PushEvent;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;

public class UnrespondedMatchingProcessor extends BasePushProcessor {

    public UnrespondedMatchingProcessor(final ComponentProvider componentProvider) {
        super(componentProvider, Collections.singleton("unresponded_matching"));
    }

    @Override
    public void handlePush(final Context context, final PushEvent pushEvent) throws Exception {
        final NotificationManager notificationManager = getNotificationManager(context);
        // Decoding happens inside this check, so a push that cannot notify is never parsed.
        if (pushEvent.isAllowNotification() && notificationManager != null) {
            final Message message = new Gson().fromJson((String) pushEvent.getData().get("content"), Message.class);

            final Intent matchingIntent = TabsActivityIntents.newMatchingGamesIntent(context, "unresponded_matching");
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, nextRequestCode(), matchingIntent, NotificationUtils.defaultFlags());

            final NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O the channel from prepareMatchingLikesChannel supplies sound and
                // importance; older versions set the default sound on the builder.
                final NotificationChannel notificationChannel = prepareMatchingLikesChannel(context, notificationManager);
                builder = new NotificationCompat.Builder(context, notificationChannel.getId()).setColorized(true);
            } else {
                builder = new NotificationCompat.Builder(context)
                        .setSound(defaultSound(context));
            }

            // count both picks the plural form and fills the text; for example, in English 1
            // selects the singular quantity and 5 the plural one.
            final String notificationText = context.getResources().getQuantityString(R.plurals.notification_unresponded_matching_content_text, message.count, message.count);

            builder.setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(getBitmap64dpFromResources(context, R.drawable.ic_notification_large))
                    .setContentTitle(context.getString(R.string.matching_like_content_title))
                    .setContentText(notificationText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText))
                    .setAutoCancel(true)
                    .setColorized(true)
                    .setContentIntent(pendingIntent)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setGroup(context.getString(R.string.plink_matching_likes_notification));

            // No tag and a fixed id, so each new push replaces the previous count instead of
            // stacking.
            notificationManager.notify(NotificationUtils.NOTIFICATION_UNRESPONDED_MATCHING, builder.build());
        }
    }


    private static final class Message {
        /**
         * If the key is missing, count stays 0, and 0 still selects a plural form.
         */
        @SerializedName("count")
        int count;
    }

}
