/*
 * Handles the two pushes that report the signed-in user starting or stopping a game session. A
 * start push is parsed into a game. It can be shown as a rich notification with three action
 * buttons, and it is then passed on to the users repository. A stop push removes that notification
 * and passes a null game to the repository. Both paths call the repository in the background and
 * ignore its result, whether or not a notification is allowed. Start and stop use the same
 * notification id with no tag, and that is what lets the stop path cancel whatever the start path
 * posted.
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
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.StartPlay;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.db.Dto2VMMapper;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.RxUtils;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public class MeStartStopPlayPushProcessor extends BasePushProcessor {

    /**
     * Channel id registered on Android O and later. Registering a channel again under an existing
     * id does not add a second channel.
     */
    private static final String CHANNEL_I_STARTED_PLAYING = "i_started_playing";

    private final PicassoInstance picasso;
    private final ISettings settings;

    public MeStartStopPlayPushProcessor(ComponentProvider componentProvider) {
        // These two type strings are exactly the cases the switch in handlePush acts on. Any other
        // type falls through the switch and does nothing.
        super(componentProvider, new HashSet<>(Arrays.asList("you_started_playing_game", "you_stopped_playing_game")));
        this.picasso = componentProvider.provide(PicassoInstance.class);
        this.settings = componentProvider.provide(ISettings.class);
    }

    @Override
    public void handlePush(Context context, String type, Map<String, String> data, boolean allowNotification) throws Exception {
        String slug = settings.getSlug();
        // The JSON payload sits under the "content" key. It is parsed before the switch, so a stop
        // push is parsed too, even though that branch uses only the slug.
        StartPlay startPlay = new Gson().fromJson(data.get("content"), StartPlay.class);
        NotificationManager nm = getNotificationManager(context);
        switch (type) {
            case "you_started_playing_game":
                UserGameVM play = Dto2VMMapper.dto2vm(startPlay.game);
                GameSystem gameSystem = GameSystem.getFromId(play.getPlatform());
                // The notification needs all four conditions: a known platform id, a platform that
                // permits session-start notices, the caller's permission, and a notification
                // manager. If any one fails, only the notification is skipped; the repository
                // update below still runs.
                if (gameSystem != null && gameSystem.isSessionStartNotificationAllowed() && allowNotification && nm != null) {
                    showNotification(context, nm, play, type);
                }
                RxUtils.doAsyncAndIgnoreResult(provide(IUsersRepository.class).handlePlayGamePush(slug, startPlay.game));
                break;
            case "you_stopped_playing_game":
                if (nm != null) {
                    // Cancels by the same untagged id that showNotification posts under. Changing
                    // either id, or adding a tag on only one side, would leave the notification in
                    // place.
                    nm.cancel(NotificationUtils.NOTIFICATION_I_STARTED_PLAYING);
                }
                // The stop case hands the repository a null game where the start case hands it the
                // parsed game.
                RxUtils.doAsyncAndIgnoreResult(provide(IUsersRepository.class).handlePlayGamePush(slug, null));
                break;
        }
    }

    /**
     * Builds the channel on every call and registers it with the manager. Importance starts at
     * default but is raised to high before registration, so the channel is registered as high.
     * Only called on Android O and later, where NotificationChannel exists.
     */
    private NotificationChannel createNotificationChannel(Context context, NotificationManager nm) {
        NotificationChannel nc = new NotificationChannel(CHANNEL_I_STARTED_PLAYING,
                context.getString(R.string.i_started_play_channel), NotificationManager.IMPORTANCE_DEFAULT);
        nc.setLightColor(Color.GREEN);
        nc.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        nc.setSound(defaultSound(context), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        nc.setImportance(NotificationManager.IMPORTANCE_HIGH);
        nm.createNotificationChannel(nc);
        return nc;
    }

    private void showNotification(Context context, NotificationManager nm, UserGameVM vm, String type) {
        Intent i = TabsActivityIntents.newMatchingByGame(context, vm, type);
        PendingIntent pi = PendingIntent.getActivity(context, nextRequestCode(), i,
                NotificationUtils.defaultFlags());

        final NotificationCompat.Builder builder;
        // On Android O and later, sound and priority come from the channel. Older versions set
        // them on the builder instead, with maximum priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel nc = createNotificationChannel(context, nm);
            builder = new NotificationCompat.Builder(context, nc.getId());
        } else {
            //noinspection deprecation
            builder = new NotificationCompat.Builder(context)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSound(defaultSound(context));
        }
        // The game name fills the formatted string. The same text is reused below as the
        // big-picture summary.
        String contentText = context.getString(R.string.notification_i_started_playing_content_text, vm.getName());
        builder.setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(getBitmap64dpDefaultIfError(context, vm.getLogo()))
                .setContentTitle(context.getString(R.string.notification_i_started_playing_title))
                .setContentText(contentText)
                .setAutoCancel(true)
                .setColorized(true)
                .setContentIntent(pi)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent));
        // Only a non-empty picture URL is fetched. Picasso's get() loads synchronously on the
        // calling thread, resizing to 1024 by 512 and center-cropping to fill that 2:1 frame. Any
        // failure is swallowed, and the notification is then posted with only the large icon and
        // text.
        if (nonEmpty(vm.getPicture())) {
            try {
                Bitmap bitmap = picasso.load(vm.getPicture()).resize(1024, 512).centerCrop().get();
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap)
                        .setSummaryText(contentText));
            } catch (Exception exc) {
                // nothing to do
            }
        }

        // This intent comes from the same factory call as the body intent and differs only in the
        // "notification_action" extra. PendingIntent matching ignores extras, so the two stay
        // apart only if their request codes differ.
        Intent getTeammates = TabsActivityIntents.newMatchingByGame(context, vm, type)
                .putExtra("notification_action", "get_teammates");
        PendingIntent getTeammatesPI = PendingIntent.getActivity(context, nextRequestCode(), getTeammates, NotificationUtils.defaultFlags());

        // The stats and post intents take the simplified game view rather than the full one.
        SimpleGameVM sg = vm.simplify();
        Intent seeYourStats = TabsActivityIntents.newGameStatsIntent(context, settings.getSlug(), sg, type)
                .putExtra("notification_action", "see_you_stats");
        PendingIntent seeYourStatsPI = PendingIntent.getActivity(context, nextRequestCode(), seeYourStats, NotificationUtils.defaultFlags());

        Intent createPost = TabsActivityIntents.newPostCreationIntent(context, sg, type)
                .putExtra("notification_action", "post");
        PendingIntent createPostPI = PendingIntent.getActivity(context, nextRequestCode(), createPost, NotificationUtils.defaultFlags());

        // Buttons appear in the order added: teammates, stats, post. Each is given a null icon, so
        // only its label identifies it.
        builder.addAction(new NotificationCompat.Action(null, context.getString(R.string.notification_action_get_teammates), getTeammatesPI));
        builder.addAction(new NotificationCompat.Action(null, context.getString(R.string.notification_action_see_your_stats), seeYourStatsPI));
        builder.addAction(new NotificationCompat.Action(null, context.getString(R.string.notification_action_create_post), createPostPI));

        // Fixed id and no tag: a new start push replaces any earlier start notification instead of
        // stacking.
        nm.notify(NotificationUtils.NOTIFICATION_I_STARTED_PLAYING, builder.build());
    }
}
