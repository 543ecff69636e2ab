/*
 * Reacts to a friend starting or stopping a game. On a start push it records the user's game
 * through IUsersRepository. If the push allows notifications and the friendPlays setting is on, it
 * also posts a notification tagged with the user's slug. On a stop push it cancels that same
 * notification and records a null game. The tag-and-id pair (user slug, NOTIFICATION_PLAYING)
 * links the two paths, so both must keep using it.
 */
package com.evnonia.plink.services.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.content.StartPlay;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.db.Dto2VMMapper;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.LegacyNotificationType;
import com.evnonia.plink.services.LegacyNotificationsManager;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.utils.RxUtils;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public class StartStopPlayPushProcessor extends BasePushProcessor {
    /**
     * Fetched once in the constructor and reused for every push, unlike IUsersRepository, which is
     * looked up on each call.
     */
    private final LegacyNotificationsManager legacyNotificationsManager;

    public StartStopPlayPushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, new HashSet<>(Arrays.asList("started_playing_game", "stopped_playing_game")));
        legacyNotificationsManager = componentProvider.provide(LegacyNotificationsManager.class);
    }

    @Override
    public void handlePush(final Context context, final String type, final Map<String, String> data, final boolean allowNotification) throws Exception {
        final NotificationManager notificationManager = getNotificationManager(context);
        switch (type) {
            case "started_playing_game":
                handleStartPlay(context, notificationManager, type, new Gson().fromJson(data.get("content"), StartPlay.class), allowNotification);
                break;
            case "stopped_playing_game":
                final StartPlay stopPlay = new Gson().fromJson(data.get("content"), StartPlay.class);
                // The cancel uses the same tag and id that handleStartPlay passed to notify, so
                // only this user's playing notification is removed. A missing userSlug skips the
                // cancel, but the repository call below still runs.
                if (stopPlay.userSlug != null && notificationManager != null) {
                    notificationManager.cancel(stopPlay.userSlug, NotificationUtils.NOTIFICATION_PLAYING);
                }
                // Same repository call as a start push, with null in place of the game.
                RxUtils.doAsyncAndIgnoreResult(provide(IUsersRepository.class).handlePlayGamePush(stopPlay.userSlug, null));
                break;
        }
    }


    private void handleStartPlay(final Context context, final NotificationManager notificationManager, final String type, final StartPlay startPlay, final boolean allowNotification) {
        // The repository is updated before any notification check, so the stored game changes even
        // when allowNotification is false or the setting is off.
        RxUtils.doAsyncAndIgnoreResult(provide(IUsersRepository.class).handlePlayGamePush(startPlay.userSlug, startPlay.game));
        if (allowNotification) {
            if (notificationManager != null && legacyNotificationsManager.isNotificationsEnabled(LegacyNotificationType.friendPlays)) {
                final SimpleUser user = Dto2VMMapper.dto2vm(startPlay.user);
                final UserGameVM game = Dto2VMMapper.dto2vm(startPlay.game);

                final NotificationCompat.Builder builder;
                final Intent openProfileIntent = TabsActivityIntents.newOpenProfileIntent(context, user.getSlug(), type);
                final PendingIntent pendingIntent = PendingIntent.getActivity(context, nextRequestCode(), openProfileIntent, NotificationUtils.defaultFlags());
                // From Android O the channel carries priority and sound, so the builder only gets
                // the channel id; older versions set maximum priority and the default sound on the
                // builder itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    final NotificationChannel mChannel = createStartPlayingChannel(context, notificationManager);
                    builder = new NotificationCompat.Builder(context, mChannel.getId());
                } else {
                    builder = new NotificationCompat.Builder(context)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setSound(defaultSound(context));
                }

                final String logo;
                // Prefers the game logo for the large icon; a null or empty logo falls back to the
                // user's avatar, so a game whose logo is "" shows the avatar.
                if (game.getLogo() != null && game.getLogo().length() > 0) {
                    logo = game.getLogo();
                } else {
                    logo = user.getAvatar();
                }

                // The body PendingIntent opens the profile, and the two actions come from
                // createCallToPlayAction and createOpenProfileAction. Each is built with its own
                // nextRequestCode() call and carries the push type.
                builder.setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(getRoundedBitmapNullIfError(context, logo))
                        .setContentTitle(user.getDisplayedName())
                        .setContentText(context.getString(R.string.notification_start_playing_game, game.getName()))
                        .setAutoCancel(true)
                        .setColorized(true)
                        .setContentIntent(pendingIntent)
                        .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                        .setGroup(context.getString(R.string.plink_start_play_notification))
                        .addAction(createCallToPlayAction(context, nextRequestCode(), user.getSlug(), type))
                        .addAction(createOpenProfileAction(context, nextRequestCode(), user.getSlug(), type));
                // Tagging with the user slug allows one notification per friend at a time; a
                // second start push from the same friend replaces the first.
                notificationManager.notify(user.getSlug(), NotificationUtils.NOTIFICATION_PLAYING, builder.build());
            }
        }
    }
}
