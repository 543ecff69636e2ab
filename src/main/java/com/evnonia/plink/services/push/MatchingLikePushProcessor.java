/*
 * Shows a notification when a game profile is liked in matching. handlePush parses "game_object"
 * from the "content" JSON into LikeMatchingDto and, if the push allows notifications and a
 * NotificationManager exists, builds the liked-screen intent, then loads the game logo as an
 * avatar asynchronously. Only when that load succeeds does it call notifyMatchingLike, which is
 * static and public so it can be called with any game, intent, request code and bitmap.
 * Notifications are tagged with the game slug under the matching-likes id, so each game keeps one.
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
import com.evnonia.plink.content.UserGameDto;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.db.Dto2VMMapper;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.services.PushEvent;
import com.evnonia.plink.utils.RxUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;

public class MatchingLikePushProcessor extends BasePushProcessor {

    public MatchingLikePushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, Collections.singleton("liked_in_matching"));
    }

    @Override
    public void handlePush(Context context, PushEvent event) throws Exception {
        LikeMatchingDto dto = new Gson().fromJson((String) event.getData().get("content"), LikeMatchingDto.class);
        NotificationManager nm = getNotificationManager(context);

        if (event.isAllowNotification() && nm != null) {
            UserGameVM gvm = Dto2VMMapper.dto2vm(dto.game);
            Intent intent = TabsActivityIntents.newMatchingLikedIntent(context, "liked_in_matching", gvm);
            // The error handler only ignores, so a failed avatar load posts nothing.
            // nextRequestCode() runs inside the success callback, when the image arrives. The
            // subscription goes to ignoreDisposable and nothing here cancels it.
            ignoreDisposable(getAvatar(context, dto.game.logo)
                    .compose(RxUtils.asyncSingle())
                    .subscribe(
                            x -> notifyMatchingLike(context, gvm.simplify(), intent, nextRequestCode(), x.get()),
                            RxUtils.ignore()
                    ));
        }
    }

    /**
     * Being static, it uses only its arguments and static helpers of the base class.
     */
    public static void notifyMatchingLike(Context context, SimpleGameVM game, Intent intent, int contentIntentRequestCode, Bitmap avatar) {
        // Fetched here because the manager is not an argument and this runs later, after the
        // avatar load, or from other callers.
        NotificationManager nm = getNotificationManager(context);
        if (nm == null) {
            return;
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                contentIntentRequestCode,
                intent,
                NotificationUtils.defaultFlags());

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = prepareMatchingLikesChannel(context, nm);
            builder = new NotificationCompat.Builder(context, channel.getId())
                    .setColorized(true);
        } else {
            // Before O only the sound is set; priority stays default.
            @SuppressWarnings("deprecation")
            NotificationCompat.Builder b = new NotificationCompat.Builder(context)
                    .setSound(defaultSound(context));
            builder = b;
        }

        builder.setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(avatar)
                .setContentTitle(game.getName())
                .setContentText(context.getString(R.string.notification_matching_like_content_text))
                .setAutoCancel(true)
                .setColorized(true)
                .setContentIntent(pendingIntent)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setGroup(context.getString(R.string.plink_matching_likes_notification));
        nm.notify(game.getSlug(), NotificationUtils.NOTIFICATION_MATCHING_LIKES, builder.build());
    }

    /**
     * Gson target; the game arrives under "game_object", not "game".
     */
    private static final class LikeMatchingDto {
        @SerializedName("game_object")
        UserGameDto game;
    }
}
