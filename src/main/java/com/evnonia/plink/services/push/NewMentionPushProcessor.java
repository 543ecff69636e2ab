/*
 * Handles "new_mention" pushes for comments. handlePush counts every such push in the settings and
 * parses the "content" JSON into a comment. It calls notifyCommentMention only when a notification
 * manager exists, the mention was not written by the current user and notifications are allowed.
 * That method opens either a clip or a post screen depending on the post type, creates the
 * "mentions" channel on Android 8.0 and later, and posts one notification per comment slug.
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
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.settings.ISettings;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;

public class NewMentionPushProcessor extends BasePushProcessor {

    /**
     * Notification channel ID
     */
    private static final String MENTION_CHANNEL = "mentions";
    /**
     * Resolved once in the constructor and reused for every push.
     */
    private final ISettings settings;

    public NewMentionPushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, Collections.singleton("new_mention"));
        settings = componentProvider.provide(ISettings.class);
    }

    @Override
    public void handlePush(Context context, String key, Map<String, String> parsedData, boolean allowNotification) throws Exception {
        // The counter is bumped first, before parsing and before any filter, so self-mentions and
        // suppressed notifications are counted too.
        settings.incrementNotificationsCount();
        NotificationManager manager = getNotificationManager(context);
        PushCommentDto newMention = new Gson().fromJson(parsedData.get("content"), PushCommentDto.class);

        if (manager != null) {
            // A mention by yourself, e.g. sender slug "ann" while getSlug returns "ann", shows
            // nothing; a null own slug never matches, so the notification goes out.
            if (!newMention.sender.slug.equals(settings.getSlug())) {
                if (allowNotification) {
                    notifyCommentMention(context, manager, newMention);
                }
            }
        }
    }

    /**
     * Shares the "mentions" id with NewMessagePushProcessor.createMentionsChannel, so chat
     * mentions and comment mentions land in the same user-visible channel; it may only run on
     * Android 8.0 or later, which notifyCommentMention checks before calling it.
     */
    private static NotificationChannel createMentionsChannel(Context context, NotificationManager notificationManager) {
        NotificationChannel channel = new NotificationChannel(MENTION_CHANNEL,
                context.getString(R.string.mention_channel), NotificationManager.IMPORTANCE_DEFAULT);

        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        channel.setSound(defaultSound(context), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        // Importance is raised to high before creation because Android fixes a channel's
        // importance and sound once the channel exists.
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);

        notificationManager.createNotificationChannel(channel);
        return channel;
    }

    private void notifyCommentMention(final Context context, NotificationManager manager, PushCommentDto mentionDto) {
        Intent intent;
        // Clips and ordinary posts open different screens; both intents carry the post slug and
        // the "new_comment" key.
        if (mentionDto.post.isClip()) {
            intent = TabsActivityIntents.newOpenClipIntent(context, mentionDto.post.slug, true, "new_comment");
        } else {
            intent = TabsActivityIntents.newOpenPostIntent(context, mentionDto.post.slug, true, "new_comment");
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, nextRequestCode(), intent,
                NotificationUtils.defaultFlags());

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = createMentionsChannel(context, manager);
            builder = new NotificationCompat.Builder(context, channel.getId());
        } else {
            builder = new NotificationCompat.Builder(context).setPriority(Notification.PRIORITY_MAX)
                    .setSound(defaultSound(context));
        }
        builder.setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(getRoundedBitmapNullIfError(context, mentionDto.sender.avatar))
                .setContentTitle(context.getString(R.string.notification_user_mentioned_you, mentionDto.sender.username))
                .setContentText(mentionDto.content)
                .setAutoCancel(true)
                .setColorized(true)
                .setContentIntent(pendingIntent)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setGroup(context.getString(R.string.plink_mention_notification));

        // The comment slug is the tag, so each comment gets its own notification and a repeated
        // push for the same comment replaces it.
        manager.notify(mentionDto.slug, NotificationUtils.NOTIFICATION_MENTION, builder.build());
    }
}
