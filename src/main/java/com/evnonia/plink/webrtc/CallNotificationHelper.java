/*
 * Posts and cancels the call notifications: a missed-call notice that opens the chat, and an
 * incoming-call notice with accept and reject actions that keeps ringing. Missed calls fetch the
 * avatar asynchronously before posting. Each kind uses one fixed id and tells its notifications
 * apart by a string tag, so cancelIncomingNotification must receive the same call id that was used
 * as the tag when posting. On API 26 and later, the needed channel is created right before each
 * post.
 */
package com.evnonia.plink.webrtc;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.FirebasePushService;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.RxUtils;

public class CallNotificationHelper {
    private static final int NOTIFICATION_MISSED_CALL = 80;
    private static final int NOTIFICATION_INCOMING_CALL = 81;
    private static final String CHANNEL_MISSED_CALL = "missed_call";
    public static final String CHANNEL_INCOMING_CALL = "incoming_calls";

    public static void showMissedCallNotification(Context context, String avatar, String title, String squadId, String callId, long timestamp) {
        final Context applicationContext = context.getApplicationContext();
        // The bitmap is loaded off the main thread, and the notification is posted only when the
        // load succeeds, since errors go to RxUtils.ignore().
        FirebasePushService.getAvatar(context, avatar)
                .compose(RxUtils.asyncSingle())
                .subscribe(o -> {
                    final Bitmap bitmap = o.get();
                    showMissedCallNotification(applicationContext, bitmap, title, squadId, callId, timestamp);

                }, RxUtils.ignore());
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void createIncomingNotificationChannel(Context context) {
        final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

        // High importance allows heads-up display, and on API 26 and later the sound set on the
        // channel, not on the builder, is what plays.
        NotificationChannel channel = new NotificationChannel(CHANNEL_INCOMING_CALL,
                context.getString(R.string.notification_channel_incoming_calls),
                NotificationManager.IMPORTANCE_HIGH);

        // Marks the sound as a ringtone so it plays on the ring stream.
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setLegacyStreamType(AudioManager.STREAM_RING)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .build();

        // A channel's sound and importance are fixed once it exists, so changing the sound here
        // does not affect users who already have the channel.
        channel.setSound(NotificationUtils.getRawResourceUri(context, R.raw.incoming), audioAttributes);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    private static void showMissedCallNotification(Context context, Bitmap avatar, String title, String squadId, String callId, long timestamp) {
        // A fresh request code for each notification keeps each PendingIntent distinct, so a newer
        // missed call does not overwrite the chat target of an earlier one.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context,
                SettingsInstance.get().getNextRequestCode(),
                TabsActivityIntents.newNotiticationOpenChatIntent(context, squadId, CHANNEL_MISSED_CALL),
                NotificationUtils.defaultFlags()
        );

        final NotificationCompat.Builder builder;
        // On API 26 and later the low-importance channel is created on every post; older versions
        // set low priority on the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_MISSED_CALL,
                    context.getString(R.string.missed_calls_channel),
                    NotificationManager.IMPORTANCE_LOW);
            channel.setLightColor(Color.GREEN);
            // Private visibility hides the content on a secure lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            notificationManager(context).createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, channel.getId());
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setPriority(Notification.PRIORITY_LOW);
        }

        builder.setSmallIcon(R.drawable.ic_missed_call)
                .setLargeIcon(avatar)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.notification_you_have_missed_call))
                .setAutoCancel(true)
                .setColorized(true)
                .setContentIntent(contentIntent)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setGroup(context.getString(R.string.plink_missed_call_notification));

        Notification notification = builder.build();
        // The tag makes each squad and call pair its own notification: squad "s1" with call "c9"
        // gives "s1_c9", so a second missed call in the same squad adds a new entry instead of
        // replacing the first.
        String tag = squadId + "_" + callId;

        notificationManager(context).notify(tag, NOTIFICATION_MISSED_CALL, notification);
    }

    @SuppressWarnings("ConstantConditions")
    public static void cancelIncomingNotification(Context context, String callId) {
        final NotificationManager notificationManager = notificationManager(context);
        if (notificationManager != null) {
            notificationManager.cancel(callId, NOTIFICATION_INCOMING_CALL);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static void showIncomingCallNotification(final Context context, Incoming incoming, Bitmap largeIcon, boolean fullScreen) {
        final ISettings settings = SettingsInstance.get();

        final Intent callScreenIntent = new Intent(context, WebRTCCallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final Intent answerIntent = WebRTCCallActivity.newAnswerIntent(context, incoming);
        final Intent rejectIntent = IncomingCallBroadcastReceiver.createRejectIntent(context, incoming);

        // Three separate request codes keep the answer, reject and open-screen PendingIntents from
        // being merged.
        final PendingIntent pendingAnswerIntent = PendingIntent.getActivity(context, settings.getNextRequestCode(), answerIntent, NotificationUtils.defaultFlags());
        final PendingIntent pendingRejectIntent = PendingIntent.getBroadcast(context, settings.getNextRequestCode(), rejectIntent, NotificationUtils.defaultFlags());
        final PendingIntent pendingCallScreenIntent = PendingIntent.getActivity(context, settings.getNextRequestCode(), callScreenIntent, NotificationUtils.defaultFlags());
        // The channel is created only on API 26 and later, though the builder always names it;
        // older versions ignore the channel and use the priority and sound set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createIncomingNotificationChannel(context);
        }

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_INCOMING_CALL)
                .setContentText(context.getString(R.string.incoming_call))
                .setContentTitle(incoming.getSquadInfo().getTitle())
                .setLargeIcon(largeIcon)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification_call)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .addAction(R.drawable.ic_notification_call, context.getString(R.string.button_accept), pendingAnswerIntent)
                .addAction(R.drawable.ic_notification_hangup, context.getString(R.string.action_reject), pendingRejectIntent)
                .setSound(NotificationUtils.getRawResourceUri(context, R.raw.incoming))
                .setOngoing(true)
                .setContentIntent(pendingCallScreenIntent);
        // Full-screen mode also launches the call screen directly, using the same PendingIntent as
        // the tap action.
        if (fullScreen) {
            builder.setFullScreenIntent(pendingCallScreenIntent, true);
        }
        Notification notification = builder.build();

        // The insistent flag makes the sound repeat until the notification is cancelled or the
        // notification shade is opened.
        notification.flags |= Notification.FLAG_INSISTENT;

        final NotificationManager notificationManager = notificationManager(context);
        if (notificationManager != null) {
            // Tagging with the call id lets several incoming calls show at once and be cancelled
            // one by one.
            notificationManager.notify(incoming.getCall(), NOTIFICATION_INCOMING_CALL, notification);
        }
    }

    private static NotificationManager notificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
