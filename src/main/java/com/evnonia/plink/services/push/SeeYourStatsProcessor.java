/*
 * Turns a "see_your_stats" push into a notification inviting the user to view their stats for one
 * game. The payload gives a game slug and an avatar URL. The owned game and the avatar are loaded
 * together with Single.zip, run through RxUtils.asyncSingle, and only when both succeed is the
 * notification built, opening the game stats screen for the current user's slug. Errors from
 * either source go to RxUtils.ignore(), so nothing is shown then, and the subscription is passed
 * to ignoreDisposable instead of being kept.
 */
package com.evnonia.plink.services.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.services.PushEvent;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.RxUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.Collections;

public class SeeYourStatsProcessor extends BasePushProcessor {

    public SeeYourStatsProcessor(ComponentProvider provider) {
        super(provider, Collections.singleton("see_your_stats"));
    }

    @Override
    public void handlePush(Context context, PushEvent event) throws Exception {
        // The payload is parsed before the permission check, so it is read even when no
        // notification follows.
        final SeeYourStatsProcessor.Message message = new Gson().fromJson((String) event.getData().get("content"), SeeYourStatsProcessor.Message.class);
        final NotificationManager notificationManager = getNotificationManager(context);

        if (event.isAllowNotification() && notificationManager != null) {
            // The user's slug is read here, before the asynchronous work starts, and carried into
            // the callback.
            final String slug = provide(ISettings.class).getSlug();
            // zip waits for both the game lookup and the avatar; if either fails, the whole pair
            // fails and the error handler runs instead.
            Disposable disposable = Single
                    .zip(provide(IGamesRepository.class).getOwnedOneSingle(message.gameSlug, IGamesRepository.MODE_ANY),
                            getAvatar(context, message.gameAvatar),
                            Pair::create
                    ).compose(RxUtils.asyncSingle())
                    .subscribe(pair -> {
                        // The first element is the owned game; the avatar result is unwrapped with
                        // get() and becomes the large icon.
                        showSeeYourStatsNotification(context, notificationManager, pair.getSecond().get(), slug, pair.getFirst());
                    }, RxUtils.ignore());
            ignoreDisposable(disposable);
        }
    }

    private void showSeeYourStatsNotification(@NonNull Context context, @NonNull NotificationManager notificationManager, Bitmap image, @NonNull String slug, @NonNull UserGameVM userGameVM) {
        // The intent carries the user's slug, the simplified game and "see_your_stats" as its
        // source.
        Intent intent = TabsActivityIntents.newGameStatsIntent(context, slug, userGameVM.simplify(), "see_your_stats");
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, nextRequestCode(), intent, NotificationUtils.defaultFlags());

        final NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Shares the announcement channel with the referral and squad invite pushes.
            final NotificationChannel notificationChannel = prepareAnnouncementChannel(context);

            builder = new NotificationCompat.Builder(context, notificationChannel.getId());
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSound(defaultSound(context));
        }

        builder
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(image)
                .setContentTitle(context.getString(R.string.notification_see_your_stats_title,
                        userGameVM.getName()))
                .setContentText(context.getString(R.string.notification_see_your_stats_content_text))
                .setAutoCancel(true)
                .setColorized(true)
                .setContentIntent(pendingIntent)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent));

        // The fixed tag means a newer push replaces the previous one, even when it is for another
        // game.
        notificationManager.notify("see_your_stats", NotificationUtils.NOTIFICATION_ANNOUNCEMENT, builder.build());
    }

    /**
     * Gson payload naming the game by slug and giving the avatar URL, both from snake_case keys.
     */
    private static final class Message {
        @SerializedName("game_slug")
        String gameSlug;
        @SerializedName("game_avatar")
        String gameAvatar;
    }
}
