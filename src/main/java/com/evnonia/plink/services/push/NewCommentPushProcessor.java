/*
 * Turns a "new_comment" push into a notification that opens the commented post or clip. The
 * notification count in settings is increased for every such push, before any filtering. A
 * notification is posted only when notifications are allowed, a manager exists, the sender is not
 * the current user, and reaction notifications are enabled in the legacy settings. Each comment is
 * posted under its own tag, so several comments can show side by side in one group.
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
import com.evnonia.plink.content.PushCommentDto;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.LegacyNotificationType;
import com.evnonia.plink.services.LegacyNotificationsManager;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.settings.ISettings;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;

public class NewCommentPushProcessor extends BasePushProcessor {

    private static final String COMMENTS_CHANNEL = "comments";

    private final ISettings settings;
    private final LegacyNotificationsManager legacyNotificationsManager;

    public NewCommentPushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, Collections.singleton("new_comment"));
        settings = componentProvider.provide(ISettings.class);
        legacyNotificationsManager = componentProvider.provide(LegacyNotificationsManager.class);
    }

    @Override
    public void handlePush(Context context, String type, Map<String, String> data, boolean allowNotification) throws Exception {
        // Counted first, so the count rises even for the user's own comments and for pushes that
        // never show a notification.
        settings.incrementNotificationsCount();
        NotificationManager nm = getNotificationManager(context);
        PushCommentDto comment = new Gson().fromJson(data.get("content"), PushCommentDto.class);
        // Compares the sender's slug with the stored current-user slug, so users are not notified
        // about their own comments.
        if (allowNotification && nm != null && !comment.sender.slug.equals(settings.getSlug())) {
            // Comments are gated by the reactions switch of the legacy settings; no separate
            // comment type is checked.
            if (legacyNotificationsManager.isNotificationsEnabled(LegacyNotificationType.reactions)) {
                showNotification(context, nm, comment);
            }
        }
    }

    /**
     * Registers the "comments" channel at high importance. Called only on Android O and later.
     */
    private static NotificationChannel createCommentsChanngel(Context context, NotificationManager nm) {
        NotificationChannel nc = new NotificationChannel(COMMENTS_CHANNEL,
                context.getString(R.string.comments_channel), NotificationManager.IMPORTANCE_HIGH);
        nc.setLightColor(Color.GREEN);
        nc.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        nc.setSound(defaultSound(context), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        nm.createNotificationChannel(nc);
        return nc;
    }

    private void showNotification(Context context, NotificationManager nm, PushCommentDto comment) {
        final Intent i;
        // Clips and ordinary posts open through different intents. Both receive true and the
        // "new_comment" source string.
        if (comment.post.isClip()) {
            i = TabsActivityIntents.newOpenClipIntent(context, comment.post.slug, true, "new_comment");
        } else {
            i = TabsActivityIntents.newOpenPostIntent(context, comment.post.slug, true, "new_comment");
        }
        PendingIntent pi = PendingIntent.getActivity(context, nextRequestCode(), i, NotificationUtils.defaultFlags());
        final NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel nc = createCommentsChanngel(context, nm);
            builder = new NotificationCompat.Builder(context, nc.getId());
        } else {
            //noinspection deprecation
            builder = new NotificationCompat.Builder(context)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSound(defaultSound(context));
        }
        // The big-text style shows the full comment when expanded. The collapsed line puts the
        // username in front, as in "username: comment".
        builder.setSmallIcon(R.drawable.ic_notification)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(comment.content))
                .setLargeIcon(getRoundedBitmapNullIfError(context, comment.sender.avatar))
                .setContentTitle(context.getString(R.string.notification_new_comment_title))
                .setContentText(comment.sender.username + ": " + comment.content)
                .setAutoCancel(true)
                .setColorized(true)
                .setContentIntent(pi)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setGroup(context.getString(R.string.plink_comments_notification));
        // Tag plus fixed id: pushes with different comment slugs show as separate notifications,
        // while a repeated slug replaces the earlier one.
        nm.notify(comment.slug, NotificationUtils.NOTIFICATION_COMMENTS, builder.build());
    }
}
