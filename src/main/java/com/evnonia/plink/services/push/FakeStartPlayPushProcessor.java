/*
 * Shows a notification that a named user started playing a game, for the
 * "fake_started_playing_game" push. Unlike the PushEvent-based processors, it overrides the form
 * of handlePush that takes the type, the raw data map and the notification permission flag. It
 * checks the NotificationManager and that flag before parsing the "content" JSON into StartPlay.
 * Notifications are tagged with the username under the playing id, so a user's newer one replaces
 * their older one, and all share the start-play group.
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
import com.evnonia.plink.content.StartPlay;
import com.evnonia.plink.content.UserGameDto;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.services.NotificationUtils;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;

public class FakeStartPlayPushProcessor extends BasePushProcessor {
    public FakeStartPlayPushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, Collections.singleton("fake_started_playing_game"));
    }

    @Override
    public void handlePush(Context context, String type, Map<String, String> data, boolean isNotificationAllowed) throws Exception {
        final NotificationManager nm = getNotificationManager(context);
        // Both checks run first, so a push that cannot be shown is never parsed.
        if (nm == null || !isNotificationAllowed) {
            return;
        }

        StartPlay startPlay = new Gson().fromJson(data.get("content"), StartPlay.class);
        UserGameDto game = startPlay.game;

        // The tap opens TabsActivity with a plain intent carrying no screen or source extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                nextRequestCode(),
                new Intent(context, TabsActivity.class),
                NotificationUtils.defaultFlags()
        );

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = createStartPlayingChannel(context, nm);
            builder = new NotificationCompat.Builder(context, channel.getId());
        } else {
            @SuppressWarnings("deprecation")
            NotificationCompat.Builder m = new NotificationCompat.Builder(context)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSound(defaultSound(context));
            builder = m;
        }

        // The title is the username, and the text fills the game name into a format string.
        builder.setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(startPlay.username)
                .setLargeIcon(getRoundedBitmapNullIfError(context, game.logo))
                .setContentText(context.getString(R.string.notification_start_playing_game, game.name))
                .setAutoCancel(true)
                .setColorized(true)
                .setContentIntent(pendingIntent)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setGroup(context.getString(R.string.plink_start_play_notification));

        Notification notification = builder.build();
        nm.notify(startPlay.username, NotificationUtils.NOTIFICATION_PLAYING, notification);
    }

}
