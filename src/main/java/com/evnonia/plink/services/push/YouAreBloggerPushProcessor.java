/*
 * Shows an announcement when the user is made a blogger. After checking that notifications are
 * allowed and a manager exists, it loads the current user's record and downloads their avatar if
 * one is set. It then posts a notification that opens the bloggers screen, with the avatar as the
 * large icon. The lookup runs through RxUtils.asyncSingle, and an error from either the user
 * lookup or the avatar download is replaced by an empty Optional. That way the show step still
 * runs and can fall back to a bundled icon.
 */
package com.evnonia.plink.services.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.services.PushEvent;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.Single;

import java.util.Collections;

public class YouAreBloggerPushProcessor extends BasePushProcessor {

    public YouAreBloggerPushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, Collections.singleton("you_are_a_blogger"));
    }

    @Override
    public void handlePush(Context context, PushEvent event) throws Exception {
        final NotificationManager notificationManager = getNotificationManager(context);

        // Both conditions are checked before any repository work is started.
        if (!event.isAllowNotification() || notificationManager == null) return;

        final String currentSlug = provide(ISettings.class).getSlug();

        // The subscription is handed to ignoreDisposable rather than kept by this processor.
        ignoreDisposable(provide(IUsersRepository.class).getOne(currentSlug, IUsersRepository.MODE_ANY)
                .flatMap((one) -> {
                    // An avatar is fetched only when the user record has one; otherwise an empty
                    // Optional is emitted directly.
                    if (one.getAvatar() != null)
                        return getAvatar(context, one.getAvatar());
                    return Single.just(Optional.<Bitmap>empty());
                }).onErrorReturn((th) -> Optional.empty())
                .compose(RxUtils.asyncSingle())
                .subscribe(bitmap -> showYouAreBloggerNotification(context, notificationManager, bitmap.get()),
                        RxUtils.ignore()));

    }

    private void showYouAreBloggerNotification(Context context, NotificationManager notificationManager, Bitmap avatarBitmap) {
        final Intent intent = TabsActivityIntents.newBloggersIntent(context, "you_are_a_blogger");
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, nextRequestCode(), intent,
                NotificationUtils.defaultFlags());

        NotificationCompat.Builder builder;
        // On API 26 and later the shared announcement channel from prepareAnnouncementChannel is
        // used; older builders get maximum priority and a sound directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel channel = prepareAnnouncementChannel(context);
            builder = new NotificationCompat.Builder(context, channel.getId());
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSound(defaultSound(context));
        }

        String fullText = context.getString(R.string.notification_you_are_blogger_text);
        builder.setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(avatarBitmap == null
                        ? getBitmap64dpFromResources(context, R.drawable.ic_notification_large)
                        : avatarBitmap)
                .setContentTitle(context.getString(R.string.notification_you_are_blogger_title))
                .setContentText(fullText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(fullText))
                .setAutoCancel(true)
                .setColorized(true)
                .setContentIntent(pendingIntent)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent));

        final int id = NotificationUtils.NOTIFICATION_ANNOUNCEMENT;
        // The tag and the shared announcement id together identify the entry. A repeat of this
        // push replaces it, while announcement-id notifications with other tags stay separate.
        notificationManager.notify("you_are_a_blogger_now", id, builder.build());
    }
}
