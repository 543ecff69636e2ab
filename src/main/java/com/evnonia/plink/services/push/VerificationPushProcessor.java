/*
 * Handles account-linking result pushes. It starts an account sync, parses the "content" JSON into
 * a Message and hands any user text or success platform to the repository. It then resolves a game
 * system, logs a connected or link-failed analytics event, and posts a notification that opens
 * that game's account details. The "verification" type is the only push type it registers, and
 * unless the user has muted that type, the notification is shown. If neither platform id resolves
 * to a game system, processing stops before the analytics and the notification.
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
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Verification;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.INotificationRepository;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Map;

public class VerificationPushProcessor extends BasePushProcessor {

    /**
     * One value serves as the registered push type, the notification channel id, the ignored-type
     * key and the source tag of the account details intent.
     */
    private final static String VERIFICATION_CHANNEL = "verification";

    public VerificationPushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, Collections.singleton(VERIFICATION_CHANNEL));
    }

    @Override
    public void handlePush(Context context, String type, Map<String, String> data, boolean allowNotification)
            throws Exception {
        final PlinkRepository plinkRepository = componentProvider.provide(PlinkRepository.class);
        final ISettings settings = componentProvider.provide(ISettings.class);
        final NotificationManager notificationManager = getNotificationManager(context);

        // The sync is started before the payload is parsed, so the account list refreshes even
        // when a later step returns early.
        RxUtils.doAsyncAndIgnoreResult(plinkRepository.syncAccounts());
        final String contentJson = data.get("content");
        // Fields missing from the JSON stay null, which the nonEmpty and isEmpty checks below rely
        // on.
        final Message message = new Gson().fromJson(contentJson, Message.class);

        // The repository is told when either field is set; for example, a failed link that carries
        // only msg_to_user still produces a Verification with a null success platform.
        if (nonEmpty(message.messageToUser) || nonEmpty(message.successPlatform)) {
            plinkRepository.notifyVerification(new Verification(message.messageToUser, message.successPlatform));
        }

        // The platform id is tried first, then the success id, so a success push that carries only
        // "success" still resolves a game system.
        GameSystem gameSystem = GameSystem.getFromId(message.platform);
        if (gameSystem == null) {
            gameSystem = GameSystem.getFromId(message.successPlatform);
        }
        if (gameSystem == null) return;

        // The analytics action labels where linking happened: "profile" for an authorized user,
        // "signup" otherwise.
        final String action = settings.isUserAuthorized() ? "profile" : "signup";
        // A non-empty success platform means the link succeeded; otherwise the push is logged as a
        // linking timeout against the plain platform id.
        if (nonEmpty(message.successPlatform)) {
            AmplitudeEvents.logGamingAccountConnected(message.successPlatform, message.inplatformId, action);
        } else {
            AmplitudeEvents.logGamingAccountLinkFail(message.platform, "Time for linking is over", action);
        }

        final INotificationRepository notificationRepository = componentProvider.provide(INotificationRepository.class);
        // Muting is checked only after the repository update and analytics, so an ignored type
        // suppresses just the visible notification.
        if (notificationRepository.isIgnoredPushType(VERIFICATION_CHANNEL)) return;

        if (notificationManager != null) {
            String text;
            if (isEmpty(message.successPlatform)) {
                text = context.getString(R.string.notification_account_link_failed);
            } else {
                text = context.getString(R.string.notification_account_link_success);
            }

            String gameDisplayName = gameSystem.getDisplayName();
            Intent intent = TabsActivityIntents.newAccountDetailsIntent(context, VERIFICATION_CHANNEL, gameSystem);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, nextRequestCode(), intent,
                    NotificationUtils.defaultFlags());

            NotificationCompat.Builder builder;
            // Importance is raised to high before registration. If the channel already exists,
            // createNotificationChannel keeps the importance and sound the user chose.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final NotificationChannel channel = new NotificationChannel(VERIFICATION_CHANNEL,
                        context.getString(R.string.verification_channel),
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setLightColor(Color.GREEN);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                channel.setSound(defaultSound(context), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
                builder = new NotificationCompat.Builder(context, channel.getId());
            } else {
                // Below API 26 there are no channels, so priority and sound are set on the
                // notification itself.
                builder = new NotificationCompat.Builder(context)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSound(defaultSound(context));
            }
            builder.setGroup(context.getString(R.string.plink_verification_notification))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(gameDisplayName)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setColorized(true)
                    .setContentIntent(pendingIntent);

            // A fixed id with no tag makes each new verification notification replace the previous
            // one instead of stacking.
            final int id = NotificationUtils.NOTIFICATION_VERIFICATION;
            notificationManager.notify(id, builder.build());
        }
    }

    private static final class Message {
        @SerializedName("msg_to_user")
        String messageToUser;
        @SerializedName("platform")
        String platform;
        @SerializedName("success")
        String successPlatform;
        @SerializedName("inplatform_id")
        String inplatformId;
    }
}
