/*
 * Static factories that build explicit Intents for TabsActivity, each choosing a screen through an
 * action string and the extras that screen needs. Most route through newFromNotificationIntent,
 * which also adds the "notification_type" extra; newOpenChatIntent and the two-argument
 * newOpenProfileIntent skip it. Action strings are plain literals, some with a "TabsActivity."
 * prefix and some without, so a new or changed action must match the receiving code character for
 * character. Several keys are reused across factories ("squadId", "userSlug", "game",
 * "focusToComments") with different value types.
 */
package com.evnonia.plink.screens;

import android.content.Context;
import android.content.Intent;

import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;

public final class TabsActivityIntents {
    /**
     * Sets no action: the intent carries only the component plus the notification_type and
     * platform extras.
     */
    public static Intent newAccountDetailsIntent(Context context, String notificationType, GameSystem platform) {
        return newFromNotificationIntent(context, notificationType)
                .putExtra("platform", platform);
    }

    /**
     * This action string, like the one in newBothMatching, has no "TabsActivity." prefix, unlike
     * most others here.
     */
    public static Intent newDeviceConnectedIntent(Context context, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("ACTION_NEW_DEVICE");
    }

    public static Intent newBothMatching(Context context, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("ACTION_BOTH_MATCHING");
    }

    public static Intent newDefaultIntent(Context context, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("TabsActivity.ACTION_ANNOUNCEMENTS");
    }

    public static Intent newMatchingGamesIntent(Context context, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("TabsActivity.ACTION_MATCHING_GAMES");
    }

    /**
     * Shared base: an explicit component for TabsActivity and the notification type stored under
     * "notification_type"; a null type is stored as a null extra.
     */
    private static Intent newFromNotificationIntent(Context context, String notificationType) {
        return new Intent(context, TabsActivity.class)
                .putExtra("notification_type", notificationType);
    }

    /**
     * Uses the same "squadId" key as the chat factories, with a different action.
     */
    public static Intent newConnectGroupCallIntent(Context context, String squadId, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("TabsActivity.ACTION_CONNECT_START_CALL")
                .putExtra("squadId", squadId);
    }

    public static Intent newOpenStreamIntent(Context context, String streamSlug, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("TabsActivity.ACTION_OPEN_STREAM")
                .putExtra("streamSlug", streamSlug);
    }

    public static Intent newNotiticationOpenChatIntent(Context context, String squadId, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("TabsActivity.ACTION_OPEN_CHAT")
                .putExtra("squadId", squadId);
    }

    /**
     * Builds the notification chat intent above, then adds the boolean "supposedJoined" on top.
     */
    public static Intent newNotiticationOpenChatIntent(Context context, String squadId, boolean supposedJoined, String notificationType) {
        return newNotiticationOpenChatIntent(context, squadId, notificationType)
                .putExtra("supposedJoined", supposedJoined);
    }

    /**
     * Same action and "squadId" key as newNotiticationOpenChatIntent, but no notification_type
     * extra.
     */
    public static Intent newOpenChatIntent(Context context, String squadId) {
        return new Intent(context, TabsActivity.class)
                .setAction("TabsActivity.ACTION_OPEN_CHAT").putExtra("squadId", squadId);
    }

    /**
     * Uses ACTION_NOTIFICATION_OPEN_USER_PROFILE, a different action from the two-argument
     * overload, which uses ACTION_OPEN_USER_PROFILE and omits notification_type.
     */
    public static Intent newOpenProfileIntent(Context context, String userSlug, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("TabsActivity.ACTION_NOTIFICATION_OPEN_USER_PROFILE")
                .putExtra("userSlug", userSlug);
    }

    public static Intent newOpenProfileIntent(Context context, String userSlug) {
        return new Intent(context, TabsActivity.class)
                .setAction("TabsActivity.ACTION_OPEN_USER_PROFILE")
                .putExtra("userSlug", userSlug);
    }

    public static Intent newSubscriptionCancelPollIntent(Context context, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("TabsActivity.ACTION_SUBSCRIPTION_CANCEL_POLL");
    }

    public static Intent newReferralProgramIntent(Context context, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("TabsActivity.ACTION_REFERRAL_PROGRAM");
    }

    public static Intent newSubscriptionDiscountIntent(Context context, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("TabsActivity.ACTION_SUBSCRIPTION_DISCOUNT");
    }

    public static Intent newContactsIntent(Context context, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("TabsActivity.ACTION_SHOW_CONTACTS");
    }

    /**
     * Uses the platform's Intent.ACTION_SEND rather than a custom string; the game goes under
     * "game" as a SimpleGameVM.
     */
    public static Intent newPostCreationIntent(Context context, SimpleGameVM game, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction(Intent.ACTION_SEND)
                .putExtra("game", game);
    }

    /**
     * Two extras go with this action: the post slug and whether to jump to comments.
     */
    public static Intent newOpenPostIntent(Context context, String postSlug, boolean focusToComments, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("TabsActivity.ACTION_OPEN_POST")
                .putExtra("postSlug", postSlug)
                .putExtra("focusToComments", focusToComments);
    }

    public static Intent newFreePremiumIntent(Context context, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("ACTION_FREE_PREMIUM");
    }

    public static Intent newContinueRegistration(Context context, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("ACTION_CONTINUE_REGISTRATION");
    }

    public static Intent newSuccessfulMatching(Context context, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("ACTION_SUCCESSFUL_MATCHING");
    }

    public static Intent newMatchingTabIntent(Context context, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("ACTION_MATCHING");
    }

    /**
     * Same "focusToComments" key as newOpenPostIntent, with the slug under "clipSlug" instead of
     * "postSlug".
     */
    public static Intent newOpenClipIntent(Context context, String clipSlug, boolean focusToComments, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("TabsActivity.ACTION_OPEN_CLIP")
                .putExtra("focusToComments", focusToComments)
                .putExtra("clipSlug", clipSlug);
    }

    /**
     * Carries both the user slug and a SimpleGameVM under "game".
     */
    public static Intent newGameStatsIntent(Context context, String userSlug, SimpleGameVM game, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("TabsActivity.ACTION_OPEN_GAME_STATS")
                .putExtra("userSlug", userSlug)
                .putExtra("game", game);
    }

    public static Intent newBloggersIntent(Context context, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("TabsActivity.ACTION_BLOGGERS");
    }

    /**
     * The notification type comes before userSlug here, the reverse of other factories; both are
     * Strings, so swapped arguments still compile.
     */
    public static Intent newCallToPlayIntent(Context context, String notificationType, String userSlug) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("TabsActivity.ACTION_CALL_TO_PLAY")
                .putExtra("userSlug", userSlug);
    }

    /**
     * Puts a UserGameVM under "game", while other factories put a SimpleGameVM under the same key,
     * so the reader must match the type to the action.
     */
    public static Intent newMatchingLikedIntent(Context context, String notificationType, UserGameVM game) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("TabsActivity.ACTION_MACTHING_LIKED")
                .putExtra("game", game);
    }

    /**
     * Same "game" key and UserGameVM type as newMatchingLikedIntent, but the game parameter comes
     * before the notification type.
     */
    public static Intent newMatchingByGame(Context context, UserGameVM game, String notificationType) {
        return newFromNotificationIntent(context, notificationType)
                .setAction("TabsActivity.ACTION_MATCHING_BY_GAME")
                .putExtra("game", game);
    }
}
