/*
 * Shows a matching summary for "matching_info_for_newbies" and "matching_info" pushes, which share
 * one path. It parses counts of likes, views and unviewed matches from the "content" JSON and
 * picks the text and the target screen by them. The notification is posted with a null tag under
 * the matching-info id, so each new summary replaces the last one.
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
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public class MatchingInfoPushProcessor extends BasePushProcessor {

    public MatchingInfoPushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, new HashSet<>(Arrays.asList(
                "matching_info_for_newbies",
                "matching_info")));
    }

    @Override
    public void handlePush(Context context, String type, Map<String, String> data, boolean isNotificationAllowed) throws Exception {
        // Gson leaves absent counts at 0, so a missing key counts as no activity.
        Message message = new Gson().fromJson(data.get("content"), Message.class);
        NotificationManager nm = getNotificationManager(context);

        // Example: liked 0, viewed 0, not_viewed 0 shows nothing. This check runs before the
        // permission check.
        if (message.notViewed == 0 && message.viewed == 0 && message.liked == 0) {
            // skip it
            return;
        }

        if (nm != null && isNotificationAllowed) {
            String contentText;
            Intent intent;
            // Unviewed matches win: not_viewed 3 gives the new-matches text with "3" and opens the
            // successful-matching screen, whatever the other counts; not_viewed 0, viewed 5, liked
            // 2 gives the profile-viewed text with "5" and "2" and opens the matching tab.
            if (message.notViewed == 0) {
                contentText = context.getString(R.string.notification_matching_profile_viewed, String.valueOf(message.viewed), String.valueOf(message.liked));
                intent = TabsActivityIntents.newMatchingTabIntent(context, type);
            } else {
                contentText = context.getString(R.string.notification_matching_new_matches, String.valueOf(message.notViewed));
                intent = TabsActivityIntents.newSuccessfulMatching(context, type);
            }
            NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel  = createMatchingInfoChannel(context, nm);
                builder = new NotificationCompat.Builder(context, channel.getId())
                        .setColorized(true);
            } else {
                // Before O this builder sets only the sound and keeps the default priority.
                @SuppressWarnings("deprecation")
                NotificationCompat.Builder b = new NotificationCompat.Builder(context)
                        .setSound(defaultSound(context));
                builder = b;
            }

            // The incoming type is passed to either intent as its source label.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    nextRequestCode(),
                    intent,
                    NotificationUtils.defaultFlags());

            builder.setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setAutoCancel(true)
                    .setContentText(contentText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(getBitmap64dpFromResources(context, R.drawable.ic_notification_large))
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent));

            Notification notification = builder.build();
            nm.notify(null, NotificationUtils.NOTIFICATION_MATCHING_INFO, notification);
        }
    }

    /**
     * Gson target; the "not_viewed" key maps to notViewed.
     */
    private static final class Message {
        @SerializedName("liked")
        int liked;
        @SerializedName("viewed")
        int viewed;
        @SerializedName("not_viewed")
        int notViewed;
    }
}
