/*
 * Shared base for push processors. It holds the set of push types a processor claims and the
 * provider it resolves components from, and it supplies notification helpers. The PushEvent
 * handlePush unpacks the event into the four-argument handlePush, which does nothing here, so a
 * subclass overrides one of the two. The helpers load 64dp images through Picasso with rounding or
 * fallbacks, create the announcement, matching and start-play channels, draw request codes from
 * settings, and build open-profile and call-to-play actions.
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
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.PlinkComponent;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.services.PushEvent;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.wigets.RoundTransformation;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class BasePushProcessor implements PushProcessor {

    /**
     * Channel ids are stable keys: recreating a channel with an existing id only refreshes its
     * name, so the sound and importance set here take effect only on first creation.
     */
    private static final String ANNOUNCEMENT_CHANNEL = "announcement";
    private static final String MATCHING_INFO_CHANNEL = "matching_info";
    private static final String MATCHING_LIKES_CHANNEL = "matching_likes";
    private static final String START_PLAY_CHANNEL = "start_play";

    protected final ComponentProvider componentProvider;
    /**
     * Push type strings this processor handles, returned as-is by getTypes.
     */
    protected final Set<String> types;

    protected BasePushProcessor(ComponentProvider componentProvider, Set<String> types) {
        this.componentProvider = componentProvider;
        this.types = types;
    }


    protected <T extends PlinkComponent> T provide(Class<? extends T> clazz) {
        return componentProvider.provide(clazz);
    }

    @Override
    public void handlePush(Context context, String type, Map<String, String> stringStringMap, boolean allowNotification) throws Exception {

    }

    @Override
    public void handlePush(Context context, PushEvent event) throws Exception {
        handlePush(context, event.getType(), event.getData(), event.isAllowNotification());
    }

    @Override
    public Set<String> getTypes() {
        return types;
    }

    protected static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    protected static boolean nonEmpty(Collection<?> value) {
        return value != null && value.size() > 0;
    }

    protected static boolean nonEmpty(CharSequence value) {
        return value != null && value.length() > 0;
    }

    protected static Uri defaultSound(Context context) {
        return NotificationUtils.getDefaultSound(context);
    }

    /**
     * Request codes come from settings, so each PendingIntent gets its own code and does not
     * overwrite an earlier one built from the same intent.
     */
    protected int nextRequestCode() {
        return componentProvider.provide(ISettings.class).getNextRequestCode();
    }

    /**
     * May return null; callers such as prepareAnnouncementChannel check before use.
     */
    protected static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Shorthand for a 64dp avatar.
     */
    protected Single<Optional<Bitmap>> getAvatar(Context context, String url) {
        return getAvatar(context, url, 64);
    }

    /**
     * Swallows only IOException from the Picasso load; a null or empty url also gives null.
     */
    public static Bitmap getRoundedBitmapNullIfError(Context context, String url) {
        try {
            return getRoundedBitmap(context, url);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Loads a square 64dp bitmap without rounding, using the provided Picasso component. Picasso's
     * get blocks and refuses to run on the main thread. A null or empty url and a failed load both
     * return null.
     */
    public Bitmap getBitmap64dpNullIfError(Context context, String url) {
        if (url == null || url.length() <= 0) {
            return null;
        }
        // Converts dp to px: at density 3.0, 64dp gives 192 px, so the image is resized to 192x192
        // before centerCrop.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                64,
                context.getApplicationContext().getResources().getDisplayMetrics());
        try {
            return provide(PicassoInstance.class).load(url)
                    .resize(px, px).centerCrop().config(Bitmap.Config.RGB_565)
                    .get();
        } catch (IOException e) {
            return null;
        }

    }

    @Nullable
    public static Bitmap getBitmap64dpDefaultIfError(Context context, String url) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                64,
                context.getResources().getDisplayMetrics());
        if (url == null || url.length() <= 0) {
            return NotificationUtils.getBitmap64dpFromResources(R.drawable.ic_notification_large, px, new RoundTransformation());
        }
        try {
            return PicassoInstance.get().load(url)
                    .resize(px, px).centerCrop()
                    .transform(new RoundTransformation())
                    .config(Bitmap.Config.RGB_565)
                    .get();
        } catch (IOException e) {
            return NotificationUtils.getBitmap64dpFromResources(R.drawable.ic_notification_large, px, new RoundTransformation());
        }

    }

    @Nullable
    private static Bitmap getRoundedBitmap(Context context, String url) throws IOException {
        if (url == null || url.length() <= 0) {
            return null;
        }
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                64,
                context.getApplicationContext().getResources().getDisplayMetrics());
        return PicassoInstance.get().load(url)
                .resize(px, px)
                .transform(new RoundTransformation()).centerCrop()
                .config(Bitmap.Config.RGB_565)
                .get();

    }

    protected static Bitmap getBitmap64dpFromResources(Context context, int resId) {
        return NotificationUtils.getBitmap64dpFromResources(context, resId);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    protected static NotificationChannel prepareMatchingLikesChannel(Context context, NotificationManager notificationManager) {
        NotificationChannel notificationChannel = new NotificationChannel(MATCHING_LIKES_CHANNEL,
                context.getString(R.string.matching_likes_channel),
                NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setSound(defaultSound(context), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        notificationManager.createNotificationChannel(notificationChannel);
        return notificationChannel;
    }

    /**
     * Returns a Single that loads a rounded square avatar of sizeDPH dp. It never errors, since
     * load failures, empty urls and the timeout all become Optional.empty.
     */
    public static Single<Optional<Bitmap>> getAvatar(Context context, String url, float sizeDPH) {
        // The px size is computed eagerly on the caller's thread; the load itself runs only on
        // subscription, on whatever scheduler the caller picks.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                sizeDPH,
                context.getApplicationContext().getResources().getDisplayMetrics());
        return Single.<Optional<Bitmap>>fromCallable(() -> {
                    if (url == null || url.length() == 0) {
                        return Optional.empty();
                    }
                    try {
                        return Optional.wrap(PicassoInstance.get().load(url)
                                .resize(px, px)
                                .transform(new RoundTransformation())
                                .centerCrop()
                                .config(Bitmap.Config.RGB_565)
                                .get());
                    } catch (Exception e) {
                        return Optional.empty();
                    }
                })
                .timeout(15, TimeUnit.SECONDS)
                .onErrorReturn(t -> Optional.empty());
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static NotificationChannel createMatchingInfoChannel(Context context, NotificationManager notificationManager) {
        NotificationChannel notificationChannel = new NotificationChannel(MATCHING_INFO_CHANNEL,
                context.getString(R.string.matching_info_channel),
                NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setSound(defaultSound(context), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        notificationManager.createNotificationChannel(notificationChannel);
        return notificationChannel;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    protected static NotificationChannel createStartPlayingChannel(Context context, NotificationManager notificationManager) {
        NotificationChannel notificationChannel = new NotificationChannel(START_PLAY_CHANNEL,
                context.getString(R.string.start_play_channel),
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setLightColor(Color.GREEN);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationChannel.setSound(defaultSound(context), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(notificationChannel);
        return notificationChannel;
    }

    /**
     * Carries no RequiresApi, so callers must guard it to Android O themselves, as
     * AnnouncementPushProcessor does. If the manager is null, the channel is returned unregistered
     * and without its light, visibility and sound settings, but its id is still usable by the
     * builder.
     */
    public static NotificationChannel prepareAnnouncementChannel(Context context) {
        NotificationManager notificationManager = getNotificationManager(context);
        NotificationChannel channel = new NotificationChannel(ANNOUNCEMENT_CHANNEL,
                context.getString(R.string.announcement_channel),
                NotificationManager.IMPORTANCE_HIGH);
        if (notificationManager != null) {
            channel.setLightColor(Color.GREEN);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channel.setSound(defaultSound(context), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        return channel;
    }

    /**
     * Builds an action that opens the profile for slug and ownerSlug; the notification_action
     * extra tags the intent with which action was tapped.
     */
    protected static NotificationCompat.Action createOpenProfileAction(Context context, int nextRequestCode, String slug, String ownerSlug) {
        Intent intent = TabsActivityIntents.newOpenProfileIntent(context, slug, ownerSlug)
                .putExtra("notification_action", "open_profile");
        PendingIntent intentOpenProfile = PendingIntent.getActivity(context, nextRequestCode, intent,
                NotificationUtils.defaultFlags());

        return new NotificationCompat.Action(null, context.getString(R.string.notification_action_open_profile), intentOpenProfile);
    }

    /**
     * Same shape as the profile action but for call-to-play; the intent builder takes ownerSlug
     * before slug here.
     */
    protected static NotificationCompat.Action createCallToPlayAction(Context context, int nextRequestCode, String slug, String ownerSlug) {
        Intent intent = TabsActivityIntents.newCallToPlayIntent(context, ownerSlug, slug)
                .putExtra("notification_action", "call_to_play");
        PendingIntent intentCallToPlay = PendingIntent.getActivity(context, nextRequestCode, intent,
                NotificationUtils.defaultFlags());
        NotificationCompat.Action action = new NotificationCompat.Action(null,
                context.getString(R.string.notification_action_call_to_play),
                intentCallToPlay);
        return action;
    }

    /**
     * Accepts a disposable and does nothing with it, so the subscription is neither stored nor
     * disposed.
     */
    protected void ignoreDisposable(Disposable disposable) {

    }
}
