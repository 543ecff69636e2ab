/*
 * Shows an announcement push as a notification that opens the tabs screen, optionally with a
 * deep-link URI taken from the payload. The JSON content is parsed into the nested Announcement,
 * Redirect and Link holders. On Android O and later the notification is built on the announcement
 * channel; on older releases it uses max priority and sound. It is posted under one fixed id.
 */
package com.evnonia.plink.services.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class AnnouncementPushProcessor extends BasePushProcessor {

    public AnnouncementPushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, Collections.singleton("announcement"));
    }

    @Override
    public void handlePush(Context context, PushEvent event) throws Exception {
        Gson gson = new Gson();
        Announcement data = gson.fromJson(event.getData().get("content"), Announcement.class);
        NotificationManager notificationManager = getNotificationManager(context);
        if (event.isAllowNotification() && notificationManager != null) {
            Intent intent = TabsActivityIntents.newDefaultIntent(context, "announcement");
            // When redirect_info is present, its link path is appended to a fixed base URL and set
            // as the intent data. For example, a link of /x yields the base followed by /x.
            if (data.redirect != null) {
                String url = "https://app.example" + data.redirect.link.link;
                intent.setData(Uri.parse(url));
            }

            // A fresh request code per notification keeps this PendingIntent distinct from earlier
            // ones built from the same intent.
            PendingIntent contentIntent = PendingIntent.getActivity(context, nextRequestCode(), intent,
                    NotificationUtils.defaultFlags());
            NotificationCompat.Builder messageBuilder;
            // Channels exist only from Android O; before that, priority and sound are set on the
            // builder itself, which is what the channel's importance and sound replace.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = prepareAnnouncementChannel(context);
                messageBuilder = new NotificationCompat.Builder(context, channel.getId());
            } else {
                messageBuilder = new NotificationCompat.Builder(context)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSound(defaultSound(context));
            }
            messageBuilder.setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(getBitmap64dpFromResources(context, R.drawable.ic_notification_large))
                    .setColorized(true)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(data.content)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(data.content))
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setGroup(context.getString(R.string.plink_announcement_notification));
            Notification notification = messageBuilder.build();
            // Because the id is fixed, a newer announcement replaces the one already shown rather
            // than stacking.
            notificationManager.notify(NotificationUtils.NOTIFICATION_ANNOUNCEMENT, notification);
        }
    }


    /**
     * Gson target for the content JSON: the content text plus an optional redirect_info holding
     * application_redirect_link.link.
     */
    private static final class Announcement {
        @SerializedName("content")
        String content;

        @SerializedName("redirect_info")
        Redirect redirect;
    }

    private static final class Redirect {
        @SerializedName("application_redirect_link")
        Link link;
    }

    private static final class Link {
        @SerializedName("link")
        String link;
    }

}
