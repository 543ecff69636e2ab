/*
 * Shows a notification when the server reports a game the current user has in common with another
 * user. The payload's "content" JSON is parsed into that user and the game. Tapping the body opens
 * that user's profile, and two inherited actions are attached. The push's event type is passed
 * into every intent built here. Notifications are tagged with the other user's slug, so each such
 * user has at most one notification at a time.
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
import com.evnonia.plink.content.GameDto;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.SimpleUserDto;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.services.PushEvent;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;

public class NewCommonGameProcessor extends BasePushProcessor {

    private static final String CHANNEL_COMMON_GAME = "common_games";

    public NewCommonGameProcessor(ComponentProvider componentProvider) {
        super(componentProvider, Collections.singleton("new_common_game"));
    }

    @Override
    public void handlePush(Context context, PushEvent pushEvent) throws Exception {
        // getData() values are cast to String; the content entry is expected to hold the JSON text
        // of a Message.
        Message message = new Gson().fromJson((String) pushEvent.getData().get("content"), Message.class);
        SimpleUserDto operator = message.user;
        GameDto game = message.game;
        NotificationManager nm = getNotificationManager(context);
        // Without a notification manager, nothing is built or posted.
        if (nm != null) {
            Intent i = TabsActivityIntents.newOpenProfileIntent(context, operator.slug, pushEvent.getType());
            PendingIntent pi = PendingIntent.getActivity(context, nextRequestCode(), i, NotificationUtils.defaultFlags());
            final NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is built inline on every push at high importance. Registering under
                // an existing id does not create a second channel.
                NotificationChannel nc = new NotificationChannel(CHANNEL_COMMON_GAME,
                        context.getString(R.string.channel_common_game), NotificationManager.IMPORTANCE_HIGH);
                nc.setLightColor(Color.GREEN);
                nc.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                nc.setSound(defaultSound(context), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                nm.createNotificationChannel(nc);
                builder = new NotificationCompat.Builder(context, nc.getId());
            } else {
                builder = new NotificationCompat.Builder(context)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSound(defaultSound(context));
            }

            String contentText = context.getString(R.string.notification_new_common_games_text,
                    operator.username, game.name);
            // A null or empty game logo falls back to the user's avatar; otherwise the logo is
            // used as the large icon.
            String imageUrl = game.logo == null || game.logo.length() <= 0 ? operator.avatar : game.logo;

            builder.setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(getBitmap64dpDefaultIfError(context, imageUrl))
                    .setContentTitle(context.getString(R.string.notification_new_common_games_title))
                    .setContentText(contentText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                    .setAutoCancel(true)
                    .setColorized(true)
                    .setContentIntent(pi)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent));
            // Each action gets its own request code. Call-to-play is added before open-profile,
            // which fixes their button order.
            builder.addAction(createCallToPlayAction(context, nextRequestCode(), operator.slug, pushEvent.getType()));
            builder.addAction(createOpenProfileAction(context, nextRequestCode(), operator.slug, pushEvent.getType()));
            // A later common-game push about the same user replaces this one, because the tag is
            // that user's slug and the id is fixed.
            nm.notify(operator.slug, NotificationUtils.NOTIFICATION_COMMON_GAME, builder.build());
        }
    }

    /**
     * Gson target for the content JSON: the "user" and "game" keys map onto the two fields.
     */
    private static final class Message {
        @SerializedName("user")
        SimpleUserDto user;

        @SerializedName("game")
        GameDto game;
    }
}
