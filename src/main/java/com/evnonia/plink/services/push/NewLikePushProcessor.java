/*
 * Turns a "new_like" push into a notification about a like on a post or clip. The payload is
 * parsed first so the liker's slug can be compared with the current user's, and a self-like
 * returns before anything else happens. Otherwise the notification count is increased. A
 * notification is then shown only when allowed, when reactions are enabled in the legacy settings,
 * and when a manager exists. The post type decides both the intent that opens it and the wording
 * of the text.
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
import com.evnonia.plink.repository.UserDto;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.LegacyNotificationType;
import com.evnonia.plink.services.LegacyNotificationsManager;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.services.PushEvent;
import com.evnonia.plink.settings.ISettings;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;

public class NewLikePushProcessor extends BasePushProcessor {

    private static final String LIKE_CHANNEL = "likes";

    public NewLikePushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, Collections.singleton("new_like"));
    }

    @Override
    public void handlePush(Context context, PushEvent pushEvent) throws Exception {
        PushLikeDto like = new Gson().fromJson((String) pushEvent.getData().get("content"), PushLikeDto.class);
        ISettings settings = provide(ISettings.class);
        // Unlike the comment processor, a self-like is dropped before the notification count is
        // increased.
        if (settings.getSlug().equals(like.owner.slug)) {
            return;
        }
        // Counted even when the notification itself is suppressed below.
        settings.incrementNotificationsCount();
        LegacyNotificationsManager lnm = provide(LegacyNotificationsManager.class);
        NotificationManager nm = getNotificationManager(context);
        if (pushEvent.isAllowNotification() && lnm.isNotificationsEnabled(LegacyNotificationType.reactions) && nm != null) {
            final Intent i;
            // A post whose type is "clip" opens through the clip intent, and anything else through
            // the post intent. Both receive false and the "like" source string.
            if (like.post.isClip()) {
                i = TabsActivityIntents.newOpenClipIntent(context, like.post.slug, false, "like");
            } else {
                i = TabsActivityIntents.newOpenPostIntent(context, like.post.slug, false, "like");
            }
            PendingIntent pi = PendingIntent.getActivity(context, nextRequestCode(), i, NotificationUtils.defaultFlags());
            final NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The "likes" channel is registered at high importance on Android O and later.
                NotificationChannel nc = new NotificationChannel(LIKE_CHANNEL,
                        context.getString(R.string.likes_channel), NotificationManager.IMPORTANCE_HIGH);
                nc.setLightColor(Color.GREEN);
                nc.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                nc.setSound(defaultSound(context), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                nm.createNotificationChannel(nc);
                builder = new NotificationCompat.Builder(context, nc.getId());
            } else {
                //noinspection deprecation
                builder = new NotificationCompat.Builder(context)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSound(defaultSound(context));
            }
            builder.setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(getRoundedBitmapNullIfError(context, like.owner.avatar))
                    .setContentTitle(context.getString(R.string.notification_new_reaction_title))
                    .setContentText(context.getString(like.post.isClip() ? R.string.notification_reaction_like_clip_content_text : R.string.notification_reaction_like_post_content_text,
                            like.owner.username))
                    .setAutoCancel(true)
                    .setColorized(true)
                    .setContentIntent(pi)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setGroup(context.getString(R.string.plink_likes_notification));
            // Tagged by the like's own slug, so separate likes stack as separate notifications
            // within the likes group.
            nm.notify(like.slug, NotificationUtils.NOTIFICATION_LIKES, builder.build());
        }
    }

    /**
     * Gson shape of the content JSON: the like's slug, the user who liked, and the liked post.
     */
    private static final class PushLikeDto {
        @SerializedName("slug")
        String slug;

        @SerializedName("owner")
        UserDto owner;

        @SerializedName("post")
        PushPostDto post;
    }

    /**
     * Post fields carried in the push. Only slug and type are read in this class.
     */
    private static final class PushPostDto {
        @SerializedName("slug")
        String slug;

        @SerializedName("type")
        String type;

        @SerializedName("image")
        String image;

        boolean isClip() {
            // Calling equals on the constant means a missing type gives false, so the post is
            // treated as a non-clip.
            return "clip".equals(type);
        }
    }
}
