/*
 * Notifies the user of a public squad invite after playing a game. The JSON content names the
 * squad and carries the game object. When notifications are allowed and a manager exists, it
 * builds an intent that opens the squad's chat, uses the announcement channel on O and later, and
 * shows the game's logo and name. It posts under a fixed tag with the announcement id.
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
import com.evnonia.plink.content.GameDto;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.services.PushEvent;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;

public class SquadInvitePushProcessor extends BasePushProcessor {

    public SquadInvitePushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, Collections.singleton("squad_invite_after_playing_game"));
    }

    @Override
    public void handlePush(Context context, PushEvent event) throws Exception {
        // Parsing happens before the permission check, so it runs even when nothing is shown.
        final Invite invite = new Gson().fromJson((String) event.getData().get("content"), Invite.class);
        final NotificationManager notificationManager = getNotificationManager(context);
        if (event.isAllowNotification() && notificationManager != null) {

            // The squad id opens its chat, and the push type is passed along as the source.
            Intent notificationIntent = TabsActivityIntents.newNotiticationOpenChatIntent(context, invite.squad, false, event.getType());
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, nextRequestCode(), notificationIntent, NotificationUtils.defaultFlags());
            NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = prepareAnnouncementChannel(context);
                builder = new NotificationCompat.Builder(context, notificationChannel.getId());
            } else {
                builder = new NotificationCompat.Builder(context)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setSound(defaultSound(context));
            }

            // invite.game must be present, since its logo and name are read directly for the icon
            // and title.
            builder.setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(getBitmap64dpDefaultIfError(context, invite.game.logo))
                    .setContentTitle(invite.game.name)
                    .setContentText(context.getString(R.string.notification_public_squad_invite))
                    .setAutoCancel(true)
                    .setColorized(true)
                    .setContentIntent(pendingIntent)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent));

            // The fixed tag makes a newer invite replace the earlier one, while other announcement
            // pushes with the same id keep their own tags.
            notificationManager.notify("squad_invite_after_playing_game", NotificationUtils.NOTIFICATION_ANNOUNCEMENT, builder.build());
        }
    }

    private static final class Invite {
        @SerializedName("squad")
        String squad;
        @SerializedName("game_object")
        GameDto game;
    }
}
