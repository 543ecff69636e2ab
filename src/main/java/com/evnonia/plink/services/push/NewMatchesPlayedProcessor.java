/*
 * Shows a notification for a "new_matches_played" push that opens the statistics matches section
 * for one game. handlePush reads the "content" entry of the event data as JSON into a
 * text-and-game holder. Only when the event allows notifications, a notification manager exists
 * and a game is present does it call showNewMatchPlayedNotification. That method builds a deep
 * link from the user's slug and the game slug, picks a channel or legacy priority by API level,
 * and posts the notification.
 */
package com.evnonia.plink.services.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameDto;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.screens.stata.StataFragmentsFactory;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.services.PushEvent;
import com.evnonia.plink.settings.ISettings;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;

public class NewMatchesPlayedProcessor extends BasePushProcessor {

    public NewMatchesPlayedProcessor(ComponentProvider componentProvider) {
        super(componentProvider, Collections.singleton("new_matches_played"));
    }

    @Override
    public void handlePush(Context context, PushEvent event) throws Exception {
        // The content entry is cast to String, so a non-string value throws ClassCastException;
        // unlike the new-match processor, no settings are changed here.
        NewMatchesPlayed newMatches = new Gson().fromJson((String) event.getData().get("content"), NewMatchesPlayed.class);

        NotificationManager manager = getNotificationManager(context);
        if (event.isAllowNotification()) {
            if (manager != null && newMatches.game != null) {
                showNewMatchPlayedNotification(context, manager, newMatches);
            }
        }
    }

    /**
     * Gson target: "text" supplies both the collapsed and expanded body, "game" the title, large
     * icon and slug.
     */
    private static final class NewMatchesPlayed {
        @SerializedName("text")
        String text;

        @SerializedName("game")
        GameDto game;
    }

    private void showNewMatchPlayedNotification(final Context context, NotificationManager notificationManager,
                                                NewMatchesPlayed value) {
        // If getSlug returns null, string concatenation puts the word "null" into the link path.
        String mySlugFake = provide(ISettings.class).getSlug();
            // The path ends with the user's slug followed by the game slug; e.g. slug "ann" and
            // game slug "chess" give a path ending in "/stats/ann/chess".
            String deepLink = "https://games.example/stats/" + mySlugFake + "/" + value.game.slug;
            Intent intent = TabsActivityIntents.newDefaultIntent(context, "new_matches_played")
                    .setData(Uri.parse(deepLink))
                    .putExtra("section", StataFragmentsFactory.Section.MATCHES);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, nextRequestCode(), intent,
                    NotificationUtils.defaultFlags());

            NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android 8.0 and later the channel comes from the base class's announcement
                // channel helper.
                NotificationChannel channel = prepareAnnouncementChannel(context);
                builder = new NotificationCompat.Builder(context, channel.getId());
            } else {
                builder = new NotificationCompat.Builder(context).setPriority(Notification.PRIORITY_MAX)
                        .setSound(defaultSound(context));
            }
            builder.setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(getBitmap64dpDefaultIfError(context, value.game.logo))
                    .setContentTitle(value.game.name)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(value.text))
                    .setContentText(value.text)
                    .setAutoCancel(true)
                    .setColorized(true)
                    .setContentIntent(pendingIntent)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent));

            // Tag plus the announcement id means a newer matches-played push replaces the earlier
            // one, while announcement notifications with a different tag stay.
            notificationManager.notify("new_matches_played", NotificationUtils.NOTIFICATION_ANNOUNCEMENT, builder.build());
    }
}
