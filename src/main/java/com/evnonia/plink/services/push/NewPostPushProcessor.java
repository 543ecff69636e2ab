/*
 * Turns "new_post" and "new_mention_post" pushes into a system notification for a post or clip.
 * handlePush parses the JSON under "content" into a NewPostDto and treats contentType
 * "internal_link" as a share. It builds a notification only when the caller allows it, a
 * notification manager exists, the DTO has an owner and the matching legacy notification setting
 * is on. notifyNewPost then chooses the open intent, the channel, optional like and quick-comment
 * actions, the title and the style. It posts under the post slug as tag, with one id for posts and
 * another for reposts.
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
import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.NewPostDto;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.InstantLikeService;
import com.evnonia.plink.services.LegacyNotificationType;
import com.evnonia.plink.services.LegacyNotificationsManager;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.services.QuickCommentService;
import com.evnonia.plink.settings.ISettings;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public class NewPostPushProcessor extends BasePushProcessor {

    /**
     * Channel id for ordinary posts; it is also passed as the source label of the open intent,
     * reposts included.
     */
    private static final String NEW_POST_CHANNEL = "new_post";
    /**
     * Channel id used on Android O and later when the push shares an internal link.
     */
    private static final String NEW_REPOST_CHANNEL = "new_repost";

    public NewPostPushProcessor(ComponentProvider componentProvider) {
        // Registers both types this processor claims; the title choice in notifyNewPost is what
        // tells them apart.
        super(componentProvider, new HashSet<>(Arrays.asList("new_post", "new_mention_post")));
    }

    @Override
    public void handlePush(Context context, String type, Map<String, String> data, boolean allowNotification) {
        final Gson gson = new Gson();
        // The whole payload comes as one JSON string under "content", not as separate map entries.
        NewPostDto dto = gson.fromJson(data.get("content"), NewPostDto.class);
        // A share is recognized only by contentType "internal_link"; it switches the channel,
        // notification id, group, title and the settings flag consulted.
        boolean isSharePost = "internal_link".equals(dto.contentType);

        final NotificationManager notificationManager = getNotificationManager(context);
        // canShowNotification returns false for a DTO without an owner, and notifyNewPost reads
        // owner slug, username and avatar, so this check must stay in front of that call.
        if (allowNotification && canShowNotification(dto, isSharePost) && notificationManager != null) {
            notifyNewPost(context, notificationManager, type, dto, isSharePost);
        }
    }

    private void notifyNewPost(Context context, NotificationManager notificationManager, String type, NewPostDto dto, boolean isSharePost) {
        ISettings iSettings = componentProvider.provide(ISettings.class);
        Intent intent;
        // Clips and posts open different screens, both located by the post slug.
        if (dto.isClip()) {
            intent = TabsActivityIntents.newOpenClipIntent(context, dto.slug, false, NEW_POST_CHANNEL);
        } else {
            intent = TabsActivityIntents.newOpenPostIntent(context, dto.slug, false, NEW_POST_CHANNEL);
        }
        // Android ignores extras when matching PendingIntents, so the request code from
        // nextRequestCode is what keeps this intent apart from earlier ones for other posts.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, nextRequestCode(), intent, NotificationUtils.defaultFlags());
        NotificationCompat.Builder builder;
        // Notification channels exist only from API 26; older versions get priority and sound on
        // the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId;
            String channelName;
            if (isSharePost) {
                channelId = NEW_REPOST_CHANNEL;
                channelName = context.getString(R.string.new_repost_channel);
            } else {
                channelId = NEW_POST_CHANNEL;
                channelName = context.getString(R.string.new_post_channel);
            }
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationChannel.setSound(defaultSound(context), Notification.AUDIO_ATTRIBUTES_DEFAULT);

            // Runs on every push; recreating an existing channel id does not reset the importance
            // or sound the user chose for it.
            notificationManager.createNotificationChannel(notificationChannel);

            builder = new NotificationCompat.Builder(context, notificationChannel.getId());
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSound(defaultSound(context));
        }
        // One fixed id per kind; the slug passed as tag at notify time separates individual posts.
        final int id = isSharePost ? NotificationUtils.NOTIFICATION_NEW_REPOST : NotificationUtils.NOTIFICATION_NEW_POST;
        // Like and comment actions are left out for clips, and also when soft2 is enabled for a
        // user the settings do not consider premium.
        boolean hideSoftActions = (iSettings.isSoft2Enabled() && !iSettings.supposedIsPremium()) || dto.isClip();

        if (!hideSoftActions) {

            // The four extras identify the post for InstantLikeService; the comment intent below
            // carries the same keys.
            Intent instantLike = new Intent(context, InstantLikeService.class)
                    .putExtra("postSlug", dto.slug)
                    .putExtra("ownerSlug", dto.owner.slug)
                    .putExtra("type", dto.type)
                    .putExtra("contentType", dto.contentType);
            PendingIntent pendingLike = PendingIntent.getService(context, nextRequestCode(), instantLike, NotificationUtils.defaultFlags());
            NotificationCompat.Action likeAction = new NotificationCompat.Action(R.drawable.ic_notification_like, context.getString(R.string.notification_action_like), pendingLike);
            builder = builder.addAction(likeAction);


        }

        // Inline reply through RemoteInput needs API 24 (N), so older devices get at most the like
        // action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !hideSoftActions) {
            RemoteInput remoteInput = new RemoteInput.Builder("body")
                    .setLabel(context.getString(R.string.notification_action_comment))
                    .build();

            // notificationId tells QuickCommentService which notification the reply came from.
            Intent quickComment = new Intent(context, QuickCommentService.class).
                    putExtra("postSlug", dto.slug)
                    .putExtra("ownerSlug", dto.owner.slug)
                    .putExtra("type", dto.type)
                    .putExtra("contentType", dto.contentType)
                    .putExtra("notificationId", id);
            // Mutable flags are needed because the system writes the typed reply into this intent;
            // an immutable PendingIntent would not receive it.
            PendingIntent pendingComment = PendingIntent.getService(context, nextRequestCode(), quickComment, NotificationUtils.mutableFlags());

            String title = context.getString(R.string.notification_action_comment);

            NotificationCompat.Action commentAction =
                    new NotificationCompat.Action.Builder(R.drawable.ic_comment_white, title, pendingComment)
                            .addRemoteInput(remoteInput)
                            .build();
            builder = builder.addAction(commentAction);
        }

        String title;
        // The mention check comes first, so a mention that shares a link still gets a mention
        // title; every branch picks clip or post wording and fills in the owner's username.
        if ("new_mention_post".equals(type)) {
            title = context.getString(dto.isClip() ? R.string.notification_clip_mention_title
                    : R.string.notification_post_mention_title, dto.owner.username);
        } else if (isSharePost) {
            title = context.getString(dto.isClip() ? R.string.notification_reclip_title
                    : R.string.notification_repost_title, dto.owner.username);
        } else {
            title = context.getString(dto.isClip() ? R.string.notification_new_clip_title
                    : R.string.notification_post_title, dto.owner.username);
        }

        // The group key is a localized string, so posts and reposts stack in separate groups.
        String groupName = isSharePost ? context.getString(R.string.plink_new_repost_notification) :
                context.getString(R.string.plink_new_post_notification);
        // BigTextStyle shows the full text until an image is found below and replaces it.
        builder = builder.setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(dto.content))
                .setContentText(dto.content)
                .setAutoCancel(true)
                .setColorized(true)
                .setContentIntent(pendingIntent)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setGroup(groupName)
                .setLargeIcon(getRoundedBitmapNullIfError(context, dto.owner.avatar));

        // A null or empty result from findImage keeps the text style.
        String imageUrl = dto.findImage();
        if (imageUrl != null) {
            // Any failure while loading the image is swallowed, so the notification still goes out
            // with the text style.
            try {
                if (imageUrl.length() > 0) {
                    PicassoInstance picassoInstance = componentProvider.provide(PicassoInstance.class);
                    // BigPictureStyle replaces the BigTextStyle set above and moves the post text
                    // into the summary line.
                    builder = builder.setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(picassoInstance.load(imageUrl).get()).setSummaryText(dto.content));
                }
            } catch (Exception e) {
                //ignore
            }
        }

        // Tag plus id: a second push for the same slug and kind replaces the first, while
        // different slugs show side by side.
        notificationManager.notify(dto.slug, id, builder.build());
    }

    private boolean canShowNotification(NewPostDto newPostDto, boolean isShare) {
        LegacyNotificationsManager iNotificationsManager = componentProvider.provide(LegacyNotificationsManager.class);
        // With no owner the method returns false without consulting the settings at all.
        if (newPostDto.owner != null) {
            return iNotificationsManager.isNotificationsEnabled(isShare ? LegacyNotificationType.sharePost
                    : LegacyNotificationType.newPost);
        }
        return false;
    }
}
