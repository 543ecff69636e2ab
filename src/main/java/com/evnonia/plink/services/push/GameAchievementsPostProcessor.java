/*
 * Shows a notification for a "new_game_achievements_post" push that opens the related post. It
 * parses the "content" JSON into AchievementsDto, then posts only when the push allows
 * notifications, the achievement names a game, a NotificationManager exists, and the user has
 * new-achievement notifications enabled in LegacyNotificationsManager. On Android O and later it
 * builds and registers an "achievements" channel inline on every push. Each notification is tagged
 * with the achievement slug under the achievements id, so one per post is kept.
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
import com.evnonia.plink.content.AchievementsDto;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.LegacyNotificationType;
import com.evnonia.plink.services.LegacyNotificationsManager;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.services.PushEvent;
import com.google.gson.Gson;

import java.util.Collections;

public class GameAchievementsPostProcessor extends BasePushProcessor {

    /**
     * Channel id; the channel's visible name comes from a string resource.
     */
    private static final String ACHIEVEMENTS_CHANNEL = "achievements";

    public GameAchievementsPostProcessor(ComponentProvider componentProvider) {
        super(componentProvider, Collections.singleton("new_game_achievements_post"));
    }

    @Override
    public void handlePush(Context context, PushEvent event) throws Exception {
        // Parsing comes before every check, so a malformed payload throws even when nothing would
        // be shown.
        AchievementsDto achievement = new Gson().fromJson((String) event.getData().get("content"), AchievementsDto.class);
        LegacyNotificationsManager notificationsManager = provide(LegacyNotificationsManager.class);
        NotificationManager nm = getNotificationManager(context);
        // The conditions short-circuit left to right; the game null check guards the logo and name
        // reads below, and the settings lookup runs only when all the others pass.
        if (event.isAllowNotification() && achievement.game != null && nm != null && notificationsManager.isNotificationsEnabled(LegacyNotificationType.newAchievements)) {
            // Opens the post by its slug; the push type is passed as the source label.
            Intent intent = TabsActivityIntents.newOpenPostIntent(context, achievement.slug, false, "new_game_achievements_post");

            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    nextRequestCode(),
                    intent,
                    NotificationUtils.defaultFlags());

            NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        ACHIEVEMENTS_CHANNEL,
                        context.getString(R.string.achievements_channel),
                        NotificationManager.IMPORTANCE_HIGH
                );
                channel.setLightColor(Color.BLUE);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                channel.setSound(defaultSound(context),
                        Notification.AUDIO_ATTRIBUTES_DEFAULT);
                // Re-registering an existing channel id keeps the user's changes to it.
                nm.createNotificationChannel(channel);

                builder = new NotificationCompat.Builder(context, channel.getId());
            } else {
                @SuppressWarnings("deprecation")
                NotificationCompat.Builder b = new NotificationCompat.Builder(context)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSound(defaultSound(context));
                builder = b;
            }

            // The text is just the game name, under a fixed title.
            builder.setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(getRoundedBitmapNullIfError(context, achievement.game.logo))
                    .setContentTitle(context.getString(R.string.notification_achievements_title))
                    .setContentText(achievement.game.name)
                    .setAutoCancel(true)
                    .setColorized(true)
                    .setContentIntent(pendingIntent)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setGroup(context.getString(R.string.plink_achievements_notification));
            nm.notify(achievement.slug, NotificationUtils.NOTIFICATION_ACHIEVEMENTS, builder.build());
        }
    }
}
