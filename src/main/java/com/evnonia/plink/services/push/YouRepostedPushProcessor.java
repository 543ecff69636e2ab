/*
 * Turns "you_have_been_reposted" pushes into a notification about a post. It parses the "content"
 * JSON into a NewPostDto. A notification is built only when notifications are allowed, the post
 * has an owner, a manager exists and the legacy shareYourPost setting is enabled. The title names
 * the owner's username, the body is the post content, and tapping opens the post by slug. If the
 * post has an image, it is downloaded synchronously through Picasso and shown as a big picture;
 * any failure keeps the text style. Each notification is tagged with the post slug, so different
 * posts stack and a repeat for the same post replaces its entry.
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
import com.evnonia.plink.repository.NewPostDto;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.LegacyNotificationType;
import com.evnonia.plink.services.LegacyNotificationsManager;
import com.evnonia.plink.services.NotificationUtils;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;

public class YouRepostedPushProcessor extends BasePushProcessor {
    /**
     * Channel id used on API 26 and later.
     */
    private static final String USER_REPOST_CHANNEL = "user_repost";

    public YouRepostedPushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, Collections.singleton("you_have_been_reposted"));
    }

    @Override
    public void handlePush(Context context, String type, Map<String, String> data, boolean allowNotification) {
        final String contentJson = data.get("content");

        final NewPostDto dto = new Gson().fromJson(contentJson, NewPostDto.class);

        final NotificationManager notificationManager = getNotificationManager(context);
        final LegacyNotificationsManager lnm = componentProvider.provide(LegacyNotificationsManager.class);

        // An owner is required because the title and the large icon both read owner fields.
        if (allowNotification
                && dto.owner != null
                && notificationManager != null
                && lnm.isNotificationsEnabled(LegacyNotificationType.shareYourPost)) {
            notifyNewRepost(context, notificationManager, dto);
        }
    }

    private void notifyNewRepost(Context context, NotificationManager notificationManager, NewPostDto dto) {
        final Intent intent = TabsActivityIntents.newOpenPostIntent(context, dto.slug, false, "you_have_been_reposted");
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, nextRequestCode(), intent,
                NotificationUtils.defaultFlags());

        NotificationCompat.Builder builder;
        // Here the channel is created with high importance directly. For an existing id,
        // createNotificationChannel keeps the user's own settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel channel = new NotificationChannel(USER_REPOST_CHANNEL,
                    context.getString(R.string.user_repost_channel), NotificationManager.IMPORTANCE_HIGH);
            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channel.setSound(defaultSound(context), Notification.AUDIO_ATTRIBUTES_DEFAULT);

            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, channel.getId());
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSound(defaultSound(context));
        }

        builder.setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.notification_user_repost_title, dto.owner.username))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(dto.content))
                .setContentText(dto.content)
                .setAutoCancel(true)
                .setColorized(true)
                .setContentIntent(pendingIntent)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setGroup(context.getString(R.string.plink_user_repost_notification))
                .setLargeIcon(getRoundedBitmapNullIfError(context, dto.owner.avatar));

        // An image is used only if it is non-null and non-empty. BigPictureStyle then replaces the
        // BigTextStyle set above, with the content moved into the summary text.
        String img = dto.findImage();
        if (img != null) {
            try {
                if (img.length() > 0) {
                    // RequestCreator.get() loads synchronously, so handlePush blocks until the
                    // image arrives or the load fails.
                    builder.setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(componentProvider.provide(PicassoInstance.class).load(img).get())
                            .setSummaryText(dto.content));
                }
            } catch (Exception ignore) {
            }
        }

        final int id = NotificationUtils.NOTIFICATION_USER_REPOST;
        // The post slug is the tag and the repost id is fixed, so each post keeps one entry that a
        // later repost push for it replaces.
        notificationManager.notify(dto.slug, id, builder.build());
    }
}
