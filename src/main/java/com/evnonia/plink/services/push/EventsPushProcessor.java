/*
 * Handles squad event pushes in two ways. "event" and "update_event" carry an EventDto as JSON
 * under the "event" key, which goes to the squad repository's handleEventCreation with no
 * notification shown. "squad_event_reminder" carries a Reminder under "content" and, when a
 * NotificationManager exists and the push allows notifications, shows a reminder with the event's
 * game and start time that opens the squad's chat. Reminders use their own high-importance
 * "game_reminder" channel, registered each time one is shown, and are posted with the event slug
 * as tag, so each event keeps one reminder that later ones for it replace.
 */
package com.evnonia.plink.services.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.format.DateFormat;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.api.model.EventDto;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.ISquadRepository;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.services.PushEvent;
import com.evnonia.plink.utils.RxUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.HashSet;

public class EventsPushProcessor extends BasePushProcessor {

    /**
     * Channel id for reminders; changing it would create a new channel and leave the old one with
     * its user settings.
     */
    private static final String CHANNEL_GAME_REMINDER = "game_reminder";

    public EventsPushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, new HashSet<>(Arrays.asList(
                "event",
                "update_event",
                "squad_event_reminder")));
    }

    @Override
    public void handlePush(Context context, PushEvent event) throws Exception {
        Gson gson = new Gson();

        // No default branch, so any other type does nothing.
        switch (event.getType()) {
            // Both types share one path: an update goes to the same handleEventCreation call as a
            // new event.
            case "update_event":
            case "event": {
                EventDto dto = gson.fromJson((String) event.getData().get("event"), EventDto.class);
                // What the repository returns is handed to RxUtils.doAsyncAndIgnoreResult, so no
                // result reaches handlePush.
                RxUtils.doAsyncAndIgnoreResult(provide(ISquadRepository.class).handleEventCreation(dto));
                break;
            }
            case "squad_event_reminder": {
                NotificationManager nm = getNotificationManager(context);

                // Both checks come before parsing, so a reminder that cannot be shown is never
                // parsed and its payload cannot fail here.
                if (nm != null && event.isAllowNotification()) {
                    Reminder reminder = gson.fromJson((String) event.getData().get("content"), Reminder.class);
                    showGameReminderNotification(context, nm, reminder.event, event.getType());
                }

                break;
            }
        }
    }

    private void showGameReminderNotification(Context context, NotificationManager nm, EventDto event, String pushType) {
        // The push type goes into the intent as its source label.
        Intent intent = TabsActivityIntents.newNotiticationOpenChatIntent(context, event.squad, pushType);

        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                nextRequestCode(),
                intent,
                NotificationUtils.defaultFlags());

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = ReminderChannel(context);
            // Registering a channel whose id already exists does not reset the user's changes to
            // it, so doing this on every reminder keeps them.
            nm.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, channel.getId());
        } else {
            @SuppressWarnings("deprecation")
            NotificationCompat.Builder b = new NotificationCompat.Builder(context)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSound(defaultSound(context));

            builder = b;
        }

        // Formats startTime with the device's time format, which follows its 12- or 24-hour
        // setting.
        String timeText = DateFormat.getTimeFormat(context).format(event.startTime);
        String contentText = context.getString(R.string.notification_game_reminder_content_text, event.game.name, timeText);
        builder.setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(getRoundedBitmapNullIfError(context, event.game.logo))
                .setContentTitle(context.getString(R.string.notification_game_reminder_title))
                .setContentText(contentText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                .setAutoCancel(true)
                .setColorized(true)
                .setContentIntent(pendingIntent)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent));

        Notification notification = builder.build();
        nm.notify(event.slug, NotificationUtils.NOTIFICATION_GAME_REMINDER, notification);
    }

    /**
     * Builds the channel but does not register it; the caller does that. It is only called inside
     * the Android O check, which the annotation reflects.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private NotificationChannel ReminderChannel(Context context) {
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_GAME_REMINDER,
                context.getString(R.string.channel_game_reminder),
                NotificationManager.IMPORTANCE_HIGH
        );
        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        channel.setSound(defaultSound(context),
                Notification.AUDIO_ATTRIBUTES_DEFAULT);
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        return channel;
    }

    /**
     * Gson target for the reminder payload, read only for its "event".
     */
    private static final class Reminder {
        @SerializedName("event")
        EventDto event;
    }
}
