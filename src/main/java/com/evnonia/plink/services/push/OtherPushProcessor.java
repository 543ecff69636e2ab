/*
 * Handles five account-level push types, each parsing the JSON under "content" into its own small
 * type. Paywall stats and subscription info are passed on to repositories, and a session-deletion
 * push opens login only when the deleted key equals the stored token. A ping with the alive-status
 * content starts PongJobService with the ping's date. A remote authorization push shows a
 * notification with its token whenever a notification manager exists, without consulting the
 * event's allow-notification flag.
 */
package com.evnonia.plink.services.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.api.model.AccountSubscriptionInfo;
import com.evnonia.plink.content.notification.StatsAdded;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.INotificationRepository;
import com.evnonia.plink.screens.login.LoginActivity;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.services.PongJobService;
import com.evnonia.plink.services.PushEvent;
import com.evnonia.plink.settings.ISettings;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public class OtherPushProcessor extends BasePushProcessor {

    private static final String REMOTE_AUTH_CHANNEL = "remote_auth";

    public OtherPushProcessor(ComponentProvider componentProvider) {
        // Each registered type has a case in the switch below; a type without one would pass
        // through doing nothing.
        super(componentProvider, new HashSet<>(Arrays.asList("account_subscription_info", "account_paywall_stats", "ping",
                "your_session_is_deleted", "remote_authorization")));
    }

    @Override
    public void handlePush(Context context, PushEvent event) throws Exception {
        final Map<String, String> data = event.getData();
        final Gson gson = new Gson();
        switch (event.getType()) {
            case "account_paywall_stats": {
                SignupStatsDto signupStatsDto = gson.fromJson(data.get("content"), SignupStatsDto.class);
                // The parsed SignupStatsDto is handed straight to the games repository.
                provide(IGamesRepository.class).fireStatsReceived(signupStatsDto);
                break;
            }
            case "your_session_is_deleted": {
                final SessionIsDeleted sessionIsDeleted = gson.fromJson(data.get("content"), SessionIsDeleted.class);
                String token = provide(ISettings.class).getToken();
                // The null check covers an absent or JSON-null payload, and login starts only when
                // the deleted session is the one whose key matches this device's token.
                if (sessionIsDeleted != null && sessionIsDeleted.key.equals(token)) {
                    LoginActivity.start(context, true);
                }
                break;
            }
            case "ping": {
                final Ping ping = gson.fromJson(data.get("content"), Ping.class);
                // Only the content "ping_alive_status" starts the pong job; every other ping
                // content is dropped.
                if ("ping_alive_status".equals(ping.content)) {
                    PongJobService.start(context, ping.date);
                }
                break;
            }
            case "remote_authorization": {
                final RemoteAuth remoteAuth = gson.fromJson(data.get("content"), RemoteAuth.class);
                NotificationManager notificationManager = getNotificationManager(context);
                if (notificationManager != null) {
                    // The token is both shown in the text and used as the notification tag.
                    showRemoteAuthorizationNotification(context, notificationManager, remoteAuth.token);
                }
                break;
            }
            case "account_subscription_info": {
                final AccountSubscriptionInfo subscriptionInfo = gson.fromJson(data.get("content"), AccountSubscriptionInfo.class);
                // statsAdded is a boxed Boolean, so the null check avoids an unboxing failure;
                // only an explicit true posts StatsAdded.
                if (subscriptionInfo.statsAdded != null && subscriptionInfo.statsAdded) {
                    provide(INotificationRepository.class).onNewPushMessage(new StatsAdded());
                }
                break;
            }
        }
    }

    /**
     * Builds the remote-authorization notification on its own channel on O and later, with sound
     * on the builder for older versions.
     */
    private void showRemoteAuthorizationNotification(Context context, NotificationManager notificationManager, String token) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(REMOTE_AUTH_CHANNEL, context.getString(R.string.remote_auth_channel), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(defaultSound(context), Notification.AUDIO_ATTRIBUTES_DEFAULT);

            notificationManager.createNotificationChannel(notificationChannel);

            // setColorized is applied only on the channel path; the pre-O builder is not
            // colorized.
            builder = new NotificationCompat.Builder(context, notificationChannel.getId()).setColorized(true);
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setSound(defaultSound(context));
        }

        builder.setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_remote_authorization_text, token))
                .setColor(ContextCompat.getColor(context, R.color.colorAccent));

        // No content intent is set, so the notification only displays the token; using the token
        // as tag keeps different tokens as separate notifications under one id.
        notificationManager.notify(token, NotificationUtils.NOTIFICATION_REMOTE_AUTH, builder.build());
    }

    /**
     * Gson payload types for the session, remote-auth and ping cases, each bound to its JSON keys.
     */
    private static final class SessionIsDeleted {
        @SerializedName("key")
        public String key;
    }

    private static final class RemoteAuth {
        @SerializedName("token")
        String token;
    }

    private static final class Ping {
        @SerializedName("content")
        String content;
        @SerializedName("date")
        String date;
    }
}
