/*
 * Receives Firebase Cloud Messaging callbacks and fans each incoming data message out to the push
 * processors registered in onCreate. onMessageReceived reads the message's type, builds one
 * PushEvent, and hands it to every processor whose getTypes contains that type, in registration
 * order. onNewToken forwards a refreshed FCM token to AppsFlyer and, when a session token is
 * stored, to the backend repository. The static getAvatar and cancelNotification helpers serve
 * notification code: one loads a round, downscaled avatar bitmap, the other removes a posted
 * notification.
 */
package com.evnonia.plink.services;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;
import com.evnonia.plink.AppDelegate;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.services.push.AnnouncementPushProcessor;
import com.evnonia.plink.services.push.DesktopOnlinePushProcessor;
import com.evnonia.plink.services.push.DiscountPushProcessor;
import com.evnonia.plink.services.push.DominatePushProcessor;
import com.evnonia.plink.services.push.EventsPushProcessor;
import com.evnonia.plink.services.push.FakeStartPlayPushProcessor;
import com.evnonia.plink.services.push.GameAchievementsPostProcessor;
import com.evnonia.plink.services.push.MatchingInfoPushProcessor;
import com.evnonia.plink.services.push.MatchingLikePushProcessor;
import com.evnonia.plink.services.push.MeStartStopPlayPushProcessor;
import com.evnonia.plink.services.push.NewCommentPushProcessor;
import com.evnonia.plink.services.push.NewCommonGameProcessor;
import com.evnonia.plink.services.push.NewDevicePushProcessor;
import com.evnonia.plink.services.push.NewFollowerPushProcessor;
import com.evnonia.plink.services.push.NewLikePushProcessor;
import com.evnonia.plink.services.push.NewMatchPushProcessor;
import com.evnonia.plink.services.push.NewMatchesPlayedProcessor;
import com.evnonia.plink.services.push.NewMentionPushProcessor;
import com.evnonia.plink.services.push.NewMessagePushProcessor;
import com.evnonia.plink.services.push.NewPostPushProcessor;
import com.evnonia.plink.services.push.OtherPushProcessor;
import com.evnonia.plink.services.push.PushProcessor;
import com.evnonia.plink.services.push.ReferralPushProcessor;
import com.evnonia.plink.services.push.SeeYourStatsProcessor;
import com.evnonia.plink.services.push.SquadInvitePushProcessor;
import com.evnonia.plink.services.push.SquadServicePushProcessor;
import com.evnonia.plink.services.push.StartStopPlayPushProcessor;
import com.evnonia.plink.services.push.StreamStartPushProcessor;
import com.evnonia.plink.services.push.StreamStopPushProcessor;
import com.evnonia.plink.services.push.UnrespondedMatchingProcessor;
import com.evnonia.plink.services.push.UserChangedCallStatusProcessor;
import com.evnonia.plink.services.push.VerificationPushProcessor;
import com.evnonia.plink.services.push.VoiceActionsPushProcessor;
import com.evnonia.plink.services.push.YouAreBloggerPushProcessor;
import com.evnonia.plink.services.push.YouRepostedPushProcessor;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.RoundTransformation;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class FirebasePushService extends FirebaseMessagingService {

    /**
     * Filled once in onCreate; list order is the order in which matching processors run for a
     * message, and one type may be claimed by several processors.
     */
    private final List<PushProcessor> pushProcessors = new ArrayList<>();

    private ComponentProvider componentProvider;
    private ISettings settings;

    @CheckResult
    @NonNull
    public static Single<Optional<Bitmap>> getAvatar(final Context context, final @Nullable String avatarUrl, final float dp) {
        // The dp value is converted to pixels with the display density, e.g. 64 dp at density 2.0
        // gives 128 px; the int cast drops any fraction.
        final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getApplicationContext().getResources().getDisplayMetrics());

        // The callable runs on subscription and blocks on Picasso's synchronous get, so the caller
        // picks the thread. A load slower than 15 seconds times out, and that or any other error
        // becomes an empty Optional, so the Single succeeds even when no bitmap is loaded.
        return Single.
                fromCallable(() -> {
                    // A null or empty URL, or a load that throws, falls through to the empty
                    // result.
                    if (!StringUtils.isEmpty(avatarUrl)) {
                        try {
                            return Optional.wrap(
                                    PicassoInstance.get()
                                            .load(avatarUrl)
                                            .resize(size, size)
                                            .transform(new RoundTransformation())
                                            .centerCrop()
                                            .config(Bitmap.Config.RGB_565)
                                            .get());
                        } catch (Exception ignored) {
                        }
                    }

                    return Optional.<Bitmap>empty();
                }).
                timeout(15, TimeUnit.SECONDS).
                onErrorReturn(throwable -> Optional.empty());
    }

    @CheckResult
    @NonNull
    public static Single<Optional<Bitmap>> getAvatar(final Context context, final @Nullable String avatarUrl) {
        // Same as the three-argument form with a 64 dp edge.
        return getAvatar(context, avatarUrl, 64f);
    }

    /**
     * Both tag and id must match the ones the notification was posted with, or nothing is removed.
     * The AppDelegate instance supplies the system service, so no context argument is needed.
     */
    public static void cancelNotification(final int id, final String tag) {
        final NotificationManager notificationManager = (NotificationManager) AppDelegate.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.cancel(tag, id);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        UiUtil.changeAppLanguage(this);

        componentProvider = new DefaultComponentProvider();
        // Every processor below receives this same provider.
        settings = componentProvider.provide(ISettings.class);

        // PushMessagesBuffer goes first, so for any type it claims it sees the event before the
        // other processors do.
        pushProcessors.add(PushMessagesBuffer.INSTANCE);
        pushProcessors.add(new OtherPushProcessor(componentProvider));
        pushProcessors.add(new UserChangedCallStatusProcessor(componentProvider));
        pushProcessors.add(new NewPostPushProcessor(componentProvider));
        pushProcessors.add(new YouRepostedPushProcessor(componentProvider));
        pushProcessors.add(new NewDevicePushProcessor(componentProvider));
        pushProcessors.add(new NewMatchPushProcessor(componentProvider));
        pushProcessors.add(new VerificationPushProcessor(componentProvider));
        pushProcessors.add(new NewMessagePushProcessor(componentProvider));
        pushProcessors.add(new MeStartStopPlayPushProcessor(componentProvider));
        pushProcessors.add(new MatchingInfoPushProcessor(componentProvider));
        pushProcessors.add(new StartStopPlayPushProcessor(componentProvider));
        pushProcessors.add(new FakeStartPlayPushProcessor(componentProvider));
        pushProcessors.add(new NewCommentPushProcessor(componentProvider));
        pushProcessors.add(new NewMentionPushProcessor(componentProvider));
        pushProcessors.add(new SquadServicePushProcessor(componentProvider));
        pushProcessors.add(new DesktopOnlinePushProcessor(componentProvider));
        pushProcessors.add(new AnnouncementPushProcessor(componentProvider));
        pushProcessors.add(new VoiceActionsPushProcessor(componentProvider));
        pushProcessors.add(new StreamStartPushProcessor(componentProvider));
        pushProcessors.add(new StreamStopPushProcessor(componentProvider));
        pushProcessors.add(new EventsPushProcessor(componentProvider));
        pushProcessors.add(new YouAreBloggerPushProcessor(componentProvider));
        pushProcessors.add(new GameAchievementsPostProcessor(componentProvider));
        pushProcessors.add(new NewFollowerPushProcessor(componentProvider));
        pushProcessors.add(new NewLikePushProcessor(componentProvider));
        pushProcessors.add(new MatchingLikePushProcessor(componentProvider));
        pushProcessors.add(new UnrespondedMatchingProcessor(componentProvider));
        pushProcessors.add(new NewCommonGameProcessor(componentProvider));
        pushProcessors.add(new DominatePushProcessor(componentProvider));
        pushProcessors.add(new SeeYourStatsProcessor(componentProvider));
        pushProcessors.add(new NewMatchesPlayedProcessor(componentProvider));
        pushProcessors.add(new SquadInvitePushProcessor(componentProvider));
        pushProcessors.add(new DiscountPushProcessor(componentProvider));
        pushProcessors.add(new ReferralPushProcessor(componentProvider));

        // settings is reassigned here, so onNewToken and onMessageReceived use the value from
        // SettingsInstance, not the one from the provider.
        settings = SettingsInstance.get();
    }

    @Override
    public void onNewToken(final String s) {
        super.onNewToken(s);

        final AppsFlyerLib instance = AppsFlyerLib.getInstance();
        // The new token goes to AppsFlyer for uninstall tracking even when no session token is
        // stored.
        instance.updateServerUninstallToken(getApplicationContext(), s);

        final String token = settings.getToken();

        // The backend sync is skipped when the stored token is null or empty; the sync call is
        // handed to RxUtils and its result is not used here.
        if ((token != null) && (token.length() > 0)) {
            RxUtils.doAsyncAndIgnoreResult(componentProvider
                    .provide(PlinkRepository.class)
                    .syncFcmToken(s));
        }
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        // Messages carrying this key belong to AppsFlyer's uninstall tracking and are dropped
        // before logging or dispatch.
        if (remoteMessage.getData().containsKey("af-uinstall-tracking")) {
            return;
        }

        final Context application = getApplicationContext();
        Timber.tag("Firebase").d("onMessageReceived: " + remoteMessage.getData().get("type") + " " + remoteMessage.getData());

        final Map<String, String> dataOfMap = remoteMessage.getData();

        final String type = dataOfMap.get("type");
        // alert is true unless _alert equals "false" in any letter case: a missing key or "0"
        // gives true, "FALSE" gives false.
        final boolean alert = !"false".equalsIgnoreCase(dataOfMap.get("_alert"));

        // Dispatch needs a stored token and a type; unlike onNewToken, an empty stored token still
        // passes this check.
        if (this.settings.getToken() != null && type != null) {
            final PushEvent pushEvent = new PushEvent(type, dataOfMap, alert);

            for (final PushProcessor processor : pushProcessors) {
                // A type that no processor lists is ignored without any log entry.
                if (processor.getTypes().contains(type)) {
                    // Exceptions are caught and logged per processor, so one failing handler does
                    // not stop the rest from running.
                    try {
                        processor.handlePush(application, pushEvent);
                    } catch (final Exception e) {
                        Timber.tag("Firebase").e(e, "Push processor failed for type " + type);
                    }
                }
            }
        }
    }
}
