/*
 * Shows an announcement notification for two push types, "subscription_discount" and
 * "show_discount", each leading to its own screen. handlePush gets the NotificationManager from
 * the base class, quits if there is none, and routes by event type: "subscription_discount" posts
 * the cancel-poll notification and "show_discount" posts the discount offer. Both builders follow
 * the same steps: wrap a screen intent in a PendingIntent with a new request code, choose a
 * channel builder on Android O and later or a priority-and-sound builder before it, apply shared
 * styling, then post. The two types use different tags with the shared announcement id, so each
 * replaces only its own earlier notification.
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

import java.util.Arrays;
import java.util.HashSet;

public class DiscountPushProcessor extends BasePushProcessor {
    /**
     * Serves as the push type, the source label in the screen intent and the notification tag, so
     * all three stay equal.
     */
    private static final String DISCOUNT_TYPE_SHOW_DISCOUNT = "show_discount";

    public DiscountPushProcessor(ComponentProvider componentProvider) {
        // The type set given to the base class; the switch in handlePush covers exactly these two
        // strings.
        super(componentProvider, new HashSet<>(Arrays.asList(
                "subscription_discount",
                DISCOUNT_TYPE_SHOW_DISCOUNT)));
    }

    @Override
    public void handlePush(Context context, PushEvent event) throws Exception {
        NotificationManager nm = getNotificationManager(context);
        // Without a NotificationManager nothing can be shown, so the push is dropped with no
        // error.
        if (nm == null) {
            return;
        }

        switch (event.getType()) {
            case "subscription_discount": {
                showSubscriptionCancelPollNotification(context, nm);
                break;
            }
            case DISCOUNT_TYPE_SHOW_DISCOUNT: {
                showSubscriptionDiscountNotification(context, nm);
                break;
            }
            // Any other type reaching here is ignored.
            default:
        }
    }

    private void showSubscriptionDiscountNotification(Context context, NotificationManager nm) {
        Intent intent = TabsActivityIntents.newSubscriptionDiscountIntent(context, DISCOUNT_TYPE_SHOW_DISCOUNT);

        // Android treats PendingIntents with equal intents and request codes as one, so a fresh
        // code keeps this one apart from others already posted.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                nextRequestCode(),
                intent,
                NotificationUtils.defaultFlags());

        NotificationCompat.Builder builder;
        // From Android O on, priority and sound come from the channel, so the builder only needs
        // its id; before O they are set directly on the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = prepareAnnouncementChannel(context);
            builder = new NotificationCompat.Builder(context, channel.getId())
                    .setColorized(true);
        } else {
            @SuppressWarnings("deprecation")
            NotificationCompat.Builder b = new NotificationCompat.Builder(context)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSound(defaultSound(context));

            builder = b;
        }
        // The announcement group string bundles this with other notifications given the same
        // group.
        builder.setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(getBitmap64dpFromResources(context, R.drawable.ic_notification_large))
                .setContentTitle(context.getString(R.string.notification_subscription_discount_title))
                .setContentText(context.getString(R.string.notification_subscription_discount_content_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setGroup(context.getString(R.string.plink_announcement_notification));

        nm.notify(DISCOUNT_TYPE_SHOW_DISCOUNT, NotificationUtils.NOTIFICATION_ANNOUNCEMENT, builder.build());
    }

    private void showSubscriptionCancelPollNotification(Context context, NotificationManager nm) {
        Intent intent = TabsActivityIntents.newSubscriptionCancelPollIntent(context, "subscription_discount");

        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                nextRequestCode(),
                intent,
                NotificationUtils.defaultFlags()
        );

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = prepareAnnouncementChannel(context);
            builder = new NotificationCompat.Builder(context, channel.getId())
                    .setColorized(true);
        } else {
            @SuppressWarnings("deprecation")
            NotificationCompat.Builder tmp = new NotificationCompat.Builder(context)
                    .setPriority(NotificationCompat.PRIORITY_MAX);
            builder = tmp.setSound(defaultSound(context));
        }

        // Read once so the collapsed text and the expanded BigTextStyle show the same string.
        String contentText = context.getString(R.string.notification_subscription_cancel_poll);
        builder.setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(getBitmap64dpFromResources(context, R.drawable.ic_notification_large))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(contentText)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setGroup(context.getString(R.string.plink_announcement_notification));

        nm.notify("subscription_discount", NotificationUtils.NOTIFICATION_ANNOUNCEMENT, builder.build());
    }
}
