/*
 * Turns a "dominate" push into a notification about one game that opens the matching screen for
 * it. handlePush parses the JSON under the "content" key into the nested Dominate holder, maps its
 * game DTO to a view model, and uses that model both for the screen intent and for the title and
 * large icon. The payload is parsed before the NotificationManager check, so a parse error leaves
 * handlePush even when nothing could be shown. The notification is posted with tag "dominate" and
 * the shared announcement id, so a new one replaces the previous dominate notification but not
 * other announcements.
 */
package com.evnonia.plink.services.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.content.UserGameDto;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.db.Dto2VMMapper;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.services.PushEvent;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;

public class DominatePushProcessor extends BasePushProcessor {

    public DominatePushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, Collections.singleton("dominate"));
    }

    @Override
    public void handlePush(Context context, PushEvent event) throws Exception {
        Gson gson = new Gson();
        Dominate dominate = gson.fromJson((String) event.getData().get("content"), Dominate.class);
        UserGameVM gvm = Dto2VMMapper.dto2vm(dominate.game);

        final NotificationManager nm = getNotificationManager(context);
        if (nm == null) {
            return;
        }

        Intent intent = TabsActivityIntents.newMatchingByGame(context, gvm, "dominate");

        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                nextRequestCode(),
                intent,
                NotificationUtils.defaultFlags());

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = prepareAnnouncementChannel(context);
            // This O branch sets no colorized flag itself; setColorized in the shared chain below
            // covers both branches.
            builder = new NotificationCompat.Builder(context, channel.getId());
        } else {
            @SuppressWarnings("deprecation")
            NotificationCompat.Builder m = new NotificationCompat.Builder(context)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSound(defaultSound(context));
            builder = m;
        }
        // The title fills the game name into a format string, and the large icon is loaded from
        // the game's logo.
        builder.setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(getRoundedBitmapNullIfError(context, gvm.getLogo()))
                .setContentTitle(context.getString(R.string.notification_dominate_title, gvm.getName()))
                .setContentText(context.getString(R.string.notification_dominate_content_text))
                .setAutoCancel(true)
                .setColorized(true)
                .setContentIntent(pendingIntent)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent));

        Notification notification = builder.build();
        nm.notify("dominate", NotificationUtils.NOTIFICATION_ANNOUNCEMENT, notification);
    }

    /**
     * Gson target for the payload; only the "game" field is read.
     */
    private static final class Dominate {
        @SerializedName("game")
        UserGameDto game;
    }
}
