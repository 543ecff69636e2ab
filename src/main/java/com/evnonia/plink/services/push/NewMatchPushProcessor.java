/*
 * Turns a "new_match" push into app state and, when allowed, a system notification. handlePush
 * reads the "content" JSON into a game holder and flags new matches in the shared settings. If
 * notifications are allowed and both a notification manager and a game are present, it builds a
 * high-priority notification that opens the contacts tab. Last, whether or not anything was shown,
 * it hands the application delegate a feedback check to run against an activity.
 */
package com.evnonia.plink.services.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.AppDelegate;
import com.evnonia.plink.R;
import com.evnonia.plink.content.GameDto;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AppServiceUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Map;

public class NewMatchPushProcessor extends BasePushProcessor {

    /**
     * Notification channel ID
     */
    private static final String MATCHING_CHANNEL = "matching";

    /**
     * Gives the base class a one-element, unmodifiable key set holding "new_match".
     */
    public NewMatchPushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, Collections.singleton("new_match"));
    }

    @Override
    public void handlePush(Context context, String key, Map<String, String> parsedData, boolean allowNotification) throws Exception {
        // Only the "game" field is read; if "content" holds malformed JSON, Gson throws and the
        // exception leaves handlePush before the settings or the notification are touched.
        NewMatchMessage newMatch = new Gson().fromJson(parsedData.get("content"), NewMatchMessage.class);

        NotificationManager manager = getNotificationManager(context);

        // The settings are updated before the allowNotification check, so the new-match flag is
        // set even when no notification is shown.
        ISettings settings = componentProvider.provide(ISettings.class);
        settings.setHasNewMatches(true);
        settings.getSuccessMatchesCount(true);

        if (allowNotification) {
            // A match without a game is recorded in settings but gets no notification, since the
            // title and large icon both come from the game.
            if (manager != null && newMatch.game != null) {
                Intent intent = TabsActivityIntents.newContactsIntent(context, "new_match");
                PendingIntent pendingIntent = PendingIntent.getActivity(context, nextRequestCode(), intent,
                        NotificationUtils.defaultFlags());
                Uri sound = defaultSound(context);

                NotificationCompat.Builder builder;
                // Android 8.0 and later take sound and priority from a channel; the channel is
                // built and registered with the same id on every push.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(MATCHING_CHANNEL,
                            context.getString(R.string.matching_channel), NotificationManager.IMPORTANCE_DEFAULT);

                    channel.setLightColor(Color.GREEN);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                    channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                    // Importance is raised to high before createNotificationChannel; once a
                    // channel id exists, Android keeps its importance and sound, so changes to
                    // these lines only reach a channel that does not exist yet.
                    channel.setImportance(NotificationManager.IMPORTANCE_HIGH);

                    manager.createNotificationChannel(channel);
                    builder = new NotificationCompat.Builder(context, channel.getId());
                } else {
                    // Before channels existed, priority and sound are set on each notification
                    // instead.
                    builder = new NotificationCompat.Builder(context).setPriority(Notification.PRIORITY_MAX)
                            .setSound(sound);
                }
                builder.setContentTitle(newMatch.game.name)
                        .setContentText(context.getString(R.string.notification_successful_match_with))
                        .setGroup(context.getString(R.string.plink_match_notification))
                        .setSmallIcon(R.drawable.ic_notification)
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                        .setColorized(true)
                        .setContentIntent(pendingIntent)
                        .setLargeIcon(getRoundedBitmapNullIfError(context, newMatch.game.logo));

                // No tag is used, so a new match notification replaces the earlier one with the
                // same id rather than stacking.
                manager.notify(NotificationUtils.NOTIFICATION_MATCH, builder.build());
            }
        }
        Context appContext = context.getApplicationContext();
        // Only an AppDelegate application can queue the feedback check; the lambda reuses the
        // settings fetched above and runs for every handled push, even without a notification.
        if(appContext instanceof AppDelegate) {
            ((AppDelegate) appContext).postResume(activity -> AppServiceUtil.leaveFeedbackIfRequired(activity, settings));
        }
    }



    /**
     * Gson target for the push content; JSON fields other than "game" are ignored.
     */
    private static final class NewMatchMessage {
        @SerializedName("game")
        GameDto game;
    }
}
