/*
 * Shows an announcement notification for the three referral tier pushes. It stops early when no
 * notification manager exists or the event disallows notifications. Otherwise it builds a
 * PendingIntent to the referral program screen carrying the push type and prepares the shared
 * announcement channel on O and later. It then picks the text for the tier and posts under the
 * announcement id, using the type as tag.
 */
package com.evnonia.plink.services.push;

import android.app.Notification;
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

public class ReferralPushProcessor extends BasePushProcessor {

    public ReferralPushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, new HashSet<>(Arrays.asList("referral_tier_1", "referral_tier_2", "referral_tier_3")));
    }

    @Override
    public void handlePush(Context context, PushEvent event) throws Exception {
        final NotificationManager notificationManager = getNotificationManager(context);
        // Checked first, so no PendingIntent or channel is prepared for a push that will not be
        // shown.
        if (notificationManager == null || !event.isAllowNotification()) {
            return;
        }

        // The push type goes into the intent, so the referral screen learns which tier was
        // reached.
        Intent referralProgramIntent = TabsActivityIntents.newReferralProgramIntent(context, event.getType());
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, nextRequestCode(), referralProgramIntent, NotificationUtils.defaultFlags());

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The announcement channel comes from the base class and is shared with the other
            // announcement pushes.
            final NotificationChannel notificationChannel = prepareAnnouncementChannel(context);

            builder = new NotificationCompat.Builder(context, notificationChannel.getId())
                    .setColorized(true);
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSound(defaultSound(context));
        }

        final String text;
        switch (event.getType()) {
            case "referral_tier_1":
                text = context.getString(R.string.notification_referral_lvl_1_content);
                break;
            case "referral_tier_2":
                text = context.getString(R.string.notification_referral_lvl_2_content);
                break;
            case "referral_tier_3":
                text = context.getString(R.string.notification_referral_lvl_3_content);
                break;
            // Any other type returns here without posting, after the intent and builder were
            // already made.
            default:
                return;
        }

        builder = builder.setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(getBitmap64dpFromResources(context, R.drawable.ic_notification_large))
                .setContentTitle(context.getString(R.string.notification_referral_title))
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setGroup(context.getString(R.string.plink_announcement_notification));

        // With the tier type as tag, tiers 1, 2 and 3 show as separate notifications while a
        // repeat of one tier replaces the earlier one; other announcement pushes share this id but
        // use other tags.
        notificationManager.notify(event.getType(), NotificationUtils.NOTIFICATION_ANNOUNCEMENT, builder.build());
    }
}
