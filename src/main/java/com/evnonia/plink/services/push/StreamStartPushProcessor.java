/*
 * Handles a stream-start push of either the "you_started_streaming" or the "started_streaming"
 * type. It decodes a StreamDto from "content" and tells IPostsRepository the stream's slug. It
 * then posts a notification when notifications are allowed, a NotificationManager exists, and
 * either the type is "you_started_streaming" or the friendStreams setting is on. The notification
 * is tagged with the stream slug under NOTIFICATION_STREAM_STARTED, the same pair that
 * StreamStopPushProcessor cancels.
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
import com.evnonia.plink.content.StreamDto;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.LegacyNotificationType;
import com.evnonia.plink.services.LegacyNotificationsManager;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.utils.RxUtils;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public class StreamStartPushProcessor extends BasePushProcessor {

    /**
     * Channel id; every push recreates the channel under this same id, so all stream-start
     * notifications share one channel.
     */
    private static final String START_STREAM_CHANNEL = "start_stream";

    public StreamStartPushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, new HashSet<>(Arrays.asList("you_started_streaming", "started_streaming")));
    }

    @Override
    public void handlePush(final Context context, final String type, final Map<String, String> data, final boolean allowNotification) {
        // Only the exact "you_started_streaming" type counts here; it skips the friendStreams
        // check and gets the generic live text.
        final boolean youStarted = "you_started_streaming".equals(type);
        final Gson gson = new Gson();
        final StreamDto streamDto = gson.fromJson(data.get("content"), StreamDto.class);
        final NotificationManager notificationManager = getNotificationManager(context);
        final LegacyNotificationsManager legacyNotificationsManager = componentProvider.provide(LegacyNotificationsManager.class);
        final IPostsRepository postsRepository = componentProvider.provide(IPostsRepository.class);
        // Runs for every push before the notification checks, so the repository learns of the
        // stream even when nothing is shown.
        RxUtils.doAsyncAndIgnoreResult(postsRepository.notifyNewStreamStarted(streamDto.slug));
        if (allowNotification && notificationManager != null && (youStarted || legacyNotificationsManager.isNotificationsEnabled(LegacyNotificationType.friendStreams))) {
            notifyStreamStart(context, notificationManager, streamDto, youStarted);
        }
    }

    private void notifyStreamStart(final Context context, final NotificationManager notificationManager, final StreamDto streamDto, final boolean youStarted) {
        final NotificationCompat.Builder builder;

        final Intent openStreamIntent = TabsActivityIntents.newOpenStreamIntent(context, streamDto.slug, "started_streaming");
        // The body intent always carries "started_streaming" as its source, whichever of the two
        // types arrived.
        final PendingIntent contentIntent = PendingIntent.getActivity(context, nextRequestCode(), openStreamIntent, NotificationUtils.defaultFlags());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Built at default importance and raised to high before creation; on older versions
            // the builder gets default priority and the default sound instead.
            final NotificationChannel notificationChannel = new NotificationChannel(START_STREAM_CHANNEL, context.getString(R.string.start_stream_channel), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationChannel.setSound(defaultSound(context), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);

            builder = new NotificationCompat.Builder(context, notificationChannel.getId());
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setSound(defaultSound(context));
        }

        final String notificationText;
        // Falls back to the generic text for "you_started_streaming" or when the payload has no
        // user, since the other text needs user.username.
        if (youStarted || streamDto.user == null) {
            notificationText = context.getString(R.string.notification_stream_is_live);
        } else {
            notificationText = context.getString(R.string.notification_is_streaming, streamDto.user.username);
        }

        builder.setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(getRoundedBitmapNullIfError(context, streamDto.user != null ? streamDto.user.avatar : null))
                .setContentTitle(nonEmpty(streamDto.title) ? streamDto.title : (streamDto.game != null ? streamDto.game.name : null))
                .setContentText(notificationText)
                .setAutoCancel(true)
                .setColorized(true)
                .setContentIntent(contentIntent)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setGroup(context.getString(R.string.plink_start_stream_notification));

        // A later start push with the same slug replaces this notification instead of adding a
        // second one.
        notificationManager.notify(streamDto.slug, NotificationUtils.NOTIFICATION_STREAM_STARTED, builder.build());
    }

}
