/*
 * Handles a push saying that a user's call status in a squad changed. It always forwards the
 * squad, user, in-call flag and participant count to ISquadRepository. If a NotificationManager
 * exists, it tells ICallManager when the push is about the current user being in a call. It then
 * either cancels the squad's group-call notification or, for another user while participants
 * remain, runs the posting branch. That branch is gated by NOTIFICATION_ENABLED: it loads the
 * squad, pairs it with its avatar, skips squads where isTetAtet, isMuted or isShared is true, and
 * builds the notification.
 */
package com.evnonia.plink.services.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.ISquadRepository;
import com.evnonia.plink.repository.db.SimpleSquad;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.webrtc.ICallManager;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class UserChangedCallStatusProcessor extends BasePushProcessor {
    private static final String GROUP_CALL_CHANNEL = "group_call";
    /**
     * Gates the squad lookup and notification in handlePush; the cancel path does not depend on
     * it.
     */
    private static final boolean NOTIFICATION_ENABLED = false;


    public UserChangedCallStatusProcessor(final ComponentProvider componentProvider) {
        super(componentProvider, Collections.singleton("user_has_changed_call_status"));
    }

    @Override
    public void handlePush(final Context context, final String event, final Map<String, String> data, final boolean allowNotification) {
        final Dto message = new Gson().fromJson(data.get("content"), Dto.class);

        // Any status other than "in_call", including a missing one, counts as not being in a call.
        final boolean inCall = "in_call".equals(message.status);
        final ISquadRepository repository = provide(ISquadRepository.class);
        final ISettings settings = provide(ISettings.class);
        final ICallManager callManager = provide(ICallManager.class);
        // Runs before the NotificationManager check, so the repository is updated even when
        // nothing below runs.
        RxUtils.doAsyncAndIgnoreResult(repository.handleVoiceStatusChange(message.squadSlug, message.userSlug, inCall, message.activeParticipantsCount));
        final NotificationManager notificationManager = getNotificationManager(context);
        if (notificationManager == null) {
            return;
        }

        // When the slug is the current user's and the status is in_call, the squad slug is passed
        // as both arguments to notifyIncomingCallAcceptPush.
        if (Objects.equals(message.userSlug, settings.getSlug()) && "in_call".equals(message.status)) {
            callManager.notifyIncomingCallAcceptPush(message.squadSlug, message.squadSlug);
        }

        // Events about the current user and calls with zero participants take the cancel branch.
        // For example, another user with 3 participants reaches the notification branch, while the
        // same user with 0 participants cancels.
        if (!Objects.equals(message.userSlug, settings.getSlug()) && message.activeParticipantsCount != 0) {
            if (NOTIFICATION_ENABLED) {
                final ISquadRepository squadRepository = provide(ISquadRepository.class);

                // ignoreDisposable drops the subscription handle and RxUtils.ignore() is the error
                // consumer, so a failed lookup or avatar load ends without a notification.
                ignoreDisposable(squadRepository
                        .getOne(message.squadSlug)
                        .flatMap(t -> pairSquadWithAvatar(context, t))
                        .compose(RxUtils.asyncSingle())
                        .subscribe(squadSimpleSquadPair -> notifyIfSquadActive(context, notificationManager, squadSimpleSquadPair), RxUtils.ignore()));
            }
        } else {
            NotificationUtils.cancelGroupCallNotification(context, message.squadSlug);
        }
    }

    /**
     * Squads where isTetAtet or isMuted is true skip the avatar load and get a null bitmap; for
     * other squads, the getAvatar result is unwrapped with get() into the pair.
     */
    private SingleSource<Pair<SimpleSquad, Bitmap>> pairSquadWithAvatar(final Context context, final SimpleSquad squad) throws Exception {
        if (squad.isTetAtet() || squad.isMuted()) {
            return Single.just(Pair.create(squad, null));
        } else {
            return getAvatar(context, squad.getAvatar()).map(o -> Pair.create(squad, o.get()));
        }
    }

    private void notifyIfSquadActive(final Context context, final NotificationManager notificationManager, final Pair<SimpleSquad, Bitmap> squadSimpleSquadPair) throws Exception {
        final SimpleSquad squad = squadSimpleSquadPair.getFirst();
        // Same two checks as pairSquadWithAvatar plus isShared, so a shared squad loads its avatar
        // but still gets no notification.
        if (squad.isTetAtet() || squad.isMuted() || squad.isShared()) {
            return;
        }
        notifyGroupCallStarted(context, notificationManager, squad, squadSimpleSquadPair.getSecond());
    }

    private void notifyGroupCallStarted(final Context context, final NotificationManager notificationManager, final SimpleSquad squad, final Bitmap bitmap) {
        final NotificationCompat.Builder builder;
        final Intent notificationOpenChatIntent = TabsActivityIntents.newNotiticationOpenChatIntent(context, squad.getSlug(), "group_call_chat");
        final PendingIntent contentIntent = PendingIntent.getActivity(context, nextRequestCode(), notificationOpenChatIntent, NotificationUtils.defaultFlags());

        // The squad_join sound is used on both paths: on the channel from Android O, and on the
        // builder before it.
        final Uri startCallSound = NotificationUtils.getRawResourceUri(context, R.raw.squad_join);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created at high importance with the same id on each call, so all group-call
            // notifications share one channel.
            final NotificationChannel notificationChannel = new NotificationChannel(GROUP_CALL_CHANNEL, context.getString(R.string.group_calls_channel), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationChannel.setSound(startCallSound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);

            builder = new NotificationCompat.Builder(context, notificationChannel.getId());
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSound(startCallSound);
        }

        // Two PendingIntents, each with its own request code: the body opens the squad chat, and
        // the Join action connects to the group call.
        final Intent openGroupCallportsIntent = TabsActivityIntents.newConnectGroupCallIntent(context, squad.getSlug(), "group_call_connect");
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, nextRequestCode(), openGroupCallportsIntent, NotificationUtils.defaultFlags());

        final NotificationCompat.Action joinGroupCall = new NotificationCompat.Action(R.drawable.ic_notification_call, context.getString(R.string.action_join_now), pendingIntent);
        builder.setSmallIcon(R.drawable.ic_notification)
                .addAction(joinGroupCall)
                .setLargeIcon(bitmap)
                .setContentTitle(context.getString(R.string.notification_group_call_started_title))
                .setContentText(squad.getName())
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent));
        // Tagged with the squad slug under GROUP_CALL, so each squad has at most one such
        // notification and a repeat replaces it.
        notificationManager.notify(squad.getSlug(), NotificationUtils.GROUP_CALL, builder.build());
    }


    private static final class Dto {
        @SerializedName("user")
        String userSlug;

        @SerializedName("status")
        String status;

        @SerializedName("squad")
        String squadSlug;

        /**
         * Defaults to 0 when the key is absent, which sends handlePush down the cancel branch.
         */
        @SerializedName("conference_active_participants")
        int activeParticipantsCount;
    }

}
