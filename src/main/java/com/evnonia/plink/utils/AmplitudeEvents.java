/*
 * Sends the app's analytics from static methods. Most methods put event properties into a
 * JSONObject, either directly or through JsonBuilder, and pass it to the private
 * logAmplitudeEvent. That method adds the session id, sends the event through the Amplitude
 * singleton and writes a Timber debug line. Counters and profile fields on the user go through
 * sendIdentify as Amplitude Identify operations. A few methods also report to Firebase Analytics,
 * AppsFlyer or the Facebook logger, using the application instance from AppDelegate as context.
 * The class keeps no state of its own, so calls can be made in any order.
 */
package com.evnonia.plink.utils;

import android.app.AlarmManager;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.appsflyer.AppsFlyerLib;
import com.evnonia.plink.AppDelegate;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.AvatarFrame;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Ladder;
import com.evnonia.plink.content.LadderTier;
import com.evnonia.plink.content.PremiumStats;
import com.evnonia.plink.content.ReferralData;
import com.evnonia.plink.content.viewmodels.BaseFilterVM;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.PrioritizeGameWrapper;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.matching.cards.Swipe;
import com.evnonia.plink.screens.pro.PaywallUtils;
import com.evnonia.plink.screens.profile.data.Tab;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.SingleTransformer;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@SuppressWarnings("unused")
public final class AmplitudeEvents {

    /**
     * Private constructor so the class is never instantiated; it has no fields and every method is
     * static.
     */
    private AmplitudeEvents() {}

    /**
     * Sends "shared_match" with the game id and platform. Like most builders here, the properties
     * go to the private logAmplitudeEvent, which adds the session id before sending.
     */
    public static void logSharedMatch(String gameId, String platform) {
        logAmplitudeEvent("shared_match", new JsonBuilder()
                .put("game", gameId)
                .put("platform", platform)
                .build());
    }

    /**
     * Nullable overload of "animation done": only platform is always present, and each count
     * becomes a key only when it is non-null. Example: games=5, gamescore=null sends platform and
     * games but no gamescore key. The three-int overload further down sends the same event name
     * with all counts always present.
     */
    public static void logAnimationDone(String platform, @Nullable Integer games, @Nullable Integer gamesTotal,
                                        @Nullable Integer achieves, @Nullable Integer achievesTotal, @Nullable Integer gamescore) {
        JsonBuilder jsonBuilder = new JsonBuilder().put("platform", platform);
        if (games != null) jsonBuilder.put("games", games.intValue());
        if (gamesTotal != null) jsonBuilder.put("games_total", gamesTotal.intValue());
        if (achieves != null) jsonBuilder.put("achieves", achieves.intValue());
        if (achievesTotal != null) jsonBuilder.put("achieves_total", achievesTotal.intValue());
        if (gamescore != null) jsonBuilder.put("gamescore", gamescore.intValue());
        logAmplitudeEvent("animation done", jsonBuilder.build());
    }

    /**
     * Copies the names into a JSONArray in list order so they go out as one array property. An
     * empty list gives an empty array; a null list throws in the for-each before anything is
     * logged.
     */
    public static void logAnimationTeammatesShown(String platform, List<String> gamesNames) {
        JSONArray gamesJson = new JSONArray();
        for (String s : gamesNames) {
            gamesJson.put(s);
        }
        logAmplitudeEvent("animation_teammates_shown", new JsonBuilder().put("platform", platform)
                .put("game_names", gamesJson).build());
    }

    public static void logAnimationTeammatesClick(String platform) {
        logAmplitudeEvent("animation_teammates_click", new JsonBuilder().put("platform", platform)
                .build());
    }

    /**
     * The four counts are always sent. gamescore is the only optional value and is added after the
     * fixed keys when it is non-null.
     */
    public static void logAnimationAchieves(String platform, int achievesTotal, int achieves, @Nullable Integer gamescore,
                                            int achievesRare, int achievesCommon) {
        JsonBuilder jsonBuilder = new JsonBuilder().put("platform", platform)
                .put("achieves_total", achievesTotal)
                .put("achieves", achieves)
                .put("achieves_rare", achievesRare)
                .put("achieves_common", achievesCommon);
        if (gamescore != null) jsonBuilder.put("gamescore", gamescore.intValue());
        logAmplitudeEvent("animation_achieves", jsonBuilder.build());
    }

    /**
     * Builds the same names array as logAnimationTeammatesShown. gamesCount is a separate argument
     * and is not derived from gamesNames, so the two values are independent.
     */
    public static void logAnimationStats(String platform, String nickname, int gamesCount, List<String> gamesNames) {
        JSONArray gamesJson = new JSONArray();
        for (String s : gamesNames) {
            gamesJson.put(s);
        }
        logAmplitudeEvent("animation_stats", new JsonBuilder().put("platform", platform)
                .put("nickname", nickname)
                .put("games", gamesCount)
                .put("game_names", gamesJson)
                .build());
    }

    public static void logAnimationStart(String platform, String nickname) {
        logAmplitudeEvent("animation_start", new JsonBuilder().put("platform", platform)
                .put("nickname", nickname)
                .build());
    }

    public static void logAnimationGames(String platform, String nickname, int gamesCount, int gamesTotal) {
        logAmplitudeEvent("animation_games", new JsonBuilder().put("platform", platform)
                .put("nickname", nickname)
                .put("games", gamesCount)
                .put("games_total", gamesTotal)
                .build());
    }

    /**
     * The game name and platform are read from the SimpleGameVM while the arguments are built. A
     * null game throws NullPointerException before logging, because nothing in this method catches
     * it.
     */
    public static void logStatsCompareView(SimpleGameVM game, String userName, String userSlug, int paramsCount) {
        logAmplitudeEvent("stats_compare_view", new JsonBuilder()
                .put("game", game.getName())
                .put("platform", game.getPlatform())
                .put("user", userName)
                .put("user_slug", userSlug)
                .put("parameters_shown", paramsCount)
                .build());
    }

    /**
     * Records a rewind purchase with the store product id next to the game and platform, the same
     * key set that logRewindPaywallClick uses.
     */
    public static void logRewindPurchased(String productId, String gameId, String platform) {
        logAmplitudeEvent("rewind_purchased", new JsonBuilder()
                .put("game", gameId)
                .put("platform", platform)
                .put("product_id", productId)
                .build());
    }

    public static void logRewindPaywallClosed(String gameId, String platform) {
        logAmplitudeEvent("rewind_paywall_closed",
                new JsonBuilder().put("game", gameId).put("platform", platform).build());
    }

    public static void logRewindPaywallClick(String productId, String gameId, String platform) {
        logAmplitudeEvent("rewind_paywall_click", new JsonBuilder()
                .put("game", gameId)
                .put("platform", platform)
                .put("product_id", productId)
                .build());
    }

    /**
     * swipesCount is sent under the key avatars_count; the flow string is passed through
     * unchanged.
     */
    public static void logRewindPaywallView(String flow, int swipesCount, String gameId, String platform) {
        logAmplitudeEvent("rewind_paywall_view", new JsonBuilder()
                .put("game", gameId)
                .put("flow", flow)
                .put("avatars_count", swipesCount)
                .put("platform", platform)
                .build());
    }

    public static void logRewindClick(String flow, String gameId, String platform) {
        logAmplitudeEvent("rewind_click", new JsonBuilder()
                .put("game", gameId)
                .put("flow", flow)
                .put("platform", platform)
                .build());
    }

    public static void logRewindTipShown(String gameId, String platform) {
        logAmplitudeEvent("rewind_tip_shown",
                new JsonBuilder().put("game", gameId).put("platform", platform).build());
    }

    /**
     * The boolean is turned into the strings "positive" or "negative" rather than sent as a
     * boolean, and the other user is identified by slug under other_user_id.
     */
    public static void logBoostedSwipe(String gameId, String platform, String userSlug, boolean yes) {
        logAmplitudeEvent("boosted_swipe", new JsonBuilder()
                .put("game", gameId)
                .put("platform", platform)
                .put("decision", yes ? "positive" : "negative")
                .put("other_user_id", userSlug)
                .build());
    }

    /**
     * Renames the arguments on the way out: swipeCount becomes boosted_likes, teammatesAmount
     * becomes boosted_teammates, swipesOfCurrentSession becomes images_shown, and the double
     * timeboost becomes multiplier.
     */
    public static void logBoostSuccess(String gameId, String platform, int swipeCount, int teammatesAmount,
                                       int swipesOfCurrentSession, double timeboost) {
        logAmplitudeEvent("boost_success", new JsonBuilder()
                .put("game", gameId)
                .put("platform", platform)
                .put("boosted_likes", swipeCount)
                .put("boosted_teammates", teammatesAmount)
                .put("images_shown", swipesOfCurrentSession)
                .put("multiplier", timeboost)
                .build());
    }

    /**
     * boostTime goes out unchanged as the long "timer"; no unit conversion happens here.
     */
    public static void logBoostStatus(String gameId, String platform, long boostTime) {
        logAmplitudeEvent("boost_status", new JsonBuilder()
                .put("game", gameId)
                .put("platform", platform)
                .put("timer", boostTime)
                .build());
    }

    /**
     * count is sent as boosts_left, next to the flow that triggered the activation.
     */
    public static void logBoostActivation(String gameId, String platform, int count, String flow) {
        logAmplitudeEvent("boost_activation", new JsonBuilder()
                .put("game", gameId)
                .put("platform", platform)
                .put("flow", flow)
                .put("boosts_left", count)
                .build());
    }

    /**
     * Purchase of boosts: the product id and the new boosts_left count are sent with the game and
     * platform.
     */
    public static void logBoostPurchased(String productId, int count, String gameId, String platform) {
        logAmplitudeEvent("boost_purchased",
                new JsonBuilder()
                        .put("game", gameId)
                        .put("platform", platform)
                        .put("product_id", productId)
                        .put("boosts_left", count)
                        .build());
    }

    public static void logBoostPaywallClosed(String gameId, String platform) {
        logAmplitudeEvent("boost_paywall_closed",
                new JsonBuilder().put("game", gameId).put("platform", platform).build());
    }

    public static void logBoostPaywallClick(String productId, String gameId, String platform) {
        logAmplitudeEvent("boost_paywall_click", new JsonBuilder()
                .put("game", gameId)
                .put("platform", platform)
                .put("product_id", productId)
                .build());
    }

    public static void logBoostPaywallView(String flow, String gameId, String platform) {
        logAmplitudeEvent("boost_paywall_view", new JsonBuilder()
                .put("game", gameId)
                .put("platform", platform)
                .put("flow", flow)
                .build());
    }

    /**
     * fromTip is sent as a JSON boolean, so the event shows whether the click came from the tip or
     * from the regular button.
     */
    public static void logBoostClick(boolean fromTip, String gameId, String platform) {
        logAmplitudeEvent("boost_click", new JsonBuilder()
                .put("game", gameId)
                .put("platform", platform)
                .put("from_tip", fromTip)
                .build());
    }

    public static void logBoostTipShown(String gameId, String platform) {
        logAmplitudeEvent("boost_tip_shown",
                new JsonBuilder().put("game", gameId).put("platform", platform).build());
    }

    /**
     * The GameSystem is reduced to its id for the platform key. The error code, description and
     * failing URL are sent exactly as they were received.
     */
    public static void logLinkWebviewError(GameSystem system, int errorCode, String description,
                                           String failingUrl) {
        logAmplitudeEvent("link_webview_error", new JsonBuilder()
                .put("code", errorCode)
                .put("description", description)
                .put("url", failingUrl)
                .put("platform", system.getId())
                .build());
    }

    /**
     * Records the URL the redirect webview reached, tagged with the GameSystem id.
     */
    public static void logRedirectWebviewState(GameSystem system, String url) {
        logAmplitudeEvent("redirect_webview_state", new JsonBuilder()
                .put("url", url)
                .put("platform", system.getId())
                .build());
    }

    /**
     * Page-start and page-finish events carry the same two keys, so a start without a matching
     * finish for one URL can be paired by URL and platform.
     */
    public static void logWebviewPageStart(GameSystem system, String url) {
        logAmplitudeEvent("webview_page_start", new JsonBuilder()
                .put("url", url)
                .put("platform", system.getId())
                .build());
    }

    public static void logWebviewPageFinish(GameSystem system, String url) {
        logAmplitudeEvent("webview_page_finish", new JsonBuilder()
                .put("url", url)
                .put("platform", system.getId())
                .build());
    }

    /**
     * Back press inside the webview; only the platform id is attached.
     */
    public static void logWebviewBackPressed(GameSystem system) {
        logAmplitudeEvent("webview_back_pressed", new JsonBuilder()
                .put("platform", system.getId())
                .build());
    }

    /**
     * Returns an RxJava SingleTransformer that measures the time from subscription to success,
     * then logs stats_view through the four-argument logStatsView. With skipLogging true it
     * returns the identity transformer and the Single passes through untouched. An error or a
     * disposal before success logs nothing. Example: subscribed at 10_000 ms and succeeded at
     * 12_500 ms, so 2500 ms is passed on and sent as time 2.5.
     */
    public static <T> SingleTransformer<T, T> logStatsView(boolean selfProfile, SimpleGameVM game, boolean skipLogging) {
        return skipLogging ? origin -> origin
                : origin -> {
                                  // A one-element array gives the lambdas a slot they can write
                                  // to, because captured locals must be effectively final. It is
                                  // created once per transformer application, so a second
                                  // subscription overwrites the start time.
                                  final long[] startTime = new long[1];
                                  return origin
                                          .doOnSubscribe(disposable -> startTime[0] = System.currentTimeMillis())
                                          .doOnSuccess(ignored -> {
                                              // Wall-clock elapsed time. It relies on
                                              // doOnSubscribe having run first, which holds for a
                                              // single subscription because subscription comes
                                              // before success.
                                              long timeSpent = System.currentTimeMillis() - startTime[0];
                                              logStatsView(game.getName(), game.getPlatform(), selfProfile, timeSpent);
                                          });
                              };
    }

    /**
     * This style fills a raw JSONObject inside a try whose JSONException is ignored. If one put
     * fails, the later puts in the same try are skipped, but the event is still sent with whatever
     * was added before the failure.
     */
    public static void logInviteFriends(String source) {
        JSONObject json = new JSONObject();
        try {
            json.put("flow", source);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Invite friends", json);
    }

    /**
     * streamerId is sent under the key blogger_id, next to the game and platform.
     */
    public static void logBloggerOpen(String streamerId, String game, String platform) {
        JSONObject json = new JSONObject();
        try {
            json.put("blogger_id", streamerId);
            json.put("game", game);
            json.put("platform", platform);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Blogger_open", json);
    }

    public static void logGiftOpen(boolean isNew, String giftName) {
        logAmplitudeEvent("Gift_open", new JsonBuilder()
                .put("type", isNew ? "old" : "new")
                .put("ownership", giftName)
                .build());
    }

    /**
     * freeGiftsPurchased is sent under the key "free gifts", which contains a space.
     */
    public static void logGiftSelection(String flow, int freeGiftsPurchased) {
        logAmplitudeEvent("Gift_selection", new JsonBuilder()
                .put("flow", flow)
                .put("free gifts", freeGiftsPurchased)
                .build());
    }

    /**
     * Only the flow that opened the gift list is recorded.
     */
    public static void logGiftList(String flow) {
        logAmplitudeEvent("Gift_list", new JsonBuilder().put("flow", flow).build());
    }

    public static void logTopProfileOpen(String flow, String posterId) {
        JSONObject json = new JSONObject();
        try {
            json.put("flow", flow);
            json.put("poster_id", posterId);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Top_profile_open", json);
    }

    /**
     * Sends the event "Share closed" with the share result and the name of the app the user
     * picked.
     */
    public static void logInviteClosed(String result, String appName) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put("app name", appName);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Share closed", json);
    }

    /**
     * Records the game name, platform and flow for the friends-with-this-game view.
     */
    public static void logFriendsWithThisGame(String gameName, String platform, String flow) {
        JSONObject json = new JSONObject();
        try {
            json.put("game", gameName);
            json.put("platform", platform);
            json.put("flow", flow);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("friends with this game", json);
    }

    /**
     * Long tap on a game: only the UserGameVM's name and platform are recorded.
     */
    public static void logLongtapMm(UserGameVM game) {
        JSONObject json = new JSONObject();
        try {
            json.put("game", game.getName());
            json.put("platform", game.getPlatform());
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("longtap mm", json);
    }

    /**
     * Sends the event "unhide game"; logMatchingGameHideGame below sends "hide from MM" with the
     * same keys plus a likes count.
     */
    public static void logMatchingGameShowGame(String platform, String gameName) {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", platform);
            json.put("game", gameName);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("unhide game", json);
    }

    /**
     * likesCount is sent under the key "unresponded likes".
     */
    public static void logMatchingGameHideGame(String platform, String gameName, int likesCount) {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", platform);
            json.put("game", gameName);
            json.put("unresponded likes", likesCount);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("hide from MM", json);
    }

    /**
     * Generic error event that carries only a message. logMMErrorEvent uses the same event name,
     * "plinkErrorEvent", and adds code, feature, parameters and game_id, so the two can be told
     * apart only by those keys.
     */
    public static void logPlinkErrorEvent(String message) {
        logAmplitudeEvent("plinkErrorEvent", new JsonBuilder()
                .put("message", message)
                .build());
    }

    /**
     * The filters go into a separate JSONObject nested under "parameters", so filter ids cannot
     * clash with the top-level keys here, unlike in logMatchingGameFilterApplied.
     */
    public static void logMMErrorEvent(String gameId, int code, String message, String urlApi, List<BaseFilterVM<?>> filters) {
        JSONObject parameters = new JSONObject();
        populateFilters(parameters, filters);
        logAmplitudeEvent("plinkErrorEvent", new JsonBuilder()
                .put("code", code)
                .put("message", message)
                .put("feature", urlApi)
                .put("parameters", parameters)
                .put("game_id", gameId)
                .build());
    }

    /**
     * Always logs "Promo entered" with the validity and the code.
     */
    public static void logPromoEntered(boolean result, String promoCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("Valid", result);
            json.put("Code", promoCode);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Promo entered", json);
        // Only a valid code also sets the user property "Promo Campaign". Identify.set replaces
        // any earlier campaign value for that user.
        if (result) {
            Identify identify = new Identify();
            identify.set("Promo Campaign", promoCode);
            sendIdentify(identify);
        }
    }

    /**
     * matchesCount is sent under the key "state".
     */
    public static void logMatchCountClick(String game, int matchesCount) {
        JSONObject json = new JSONObject();
        try {
            json.put("game", game);
            json.put("state", matchesCount);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("matchcount_click", json);
    }

    /**
     * The post id is sent under "slug", and the reaction type string is passed through;
     * logRemoveReaction uses the same two keys.
     */
    public static void logNewReaction(String postId, String type) {
        logAmplitudeEvent("new_reaction", new JsonBuilder()
                .put("slug", postId)
                .put("type", type)
                .build());
    }

    public static void logRemoveReaction(String postId, String type) {
        logAmplitudeEvent("remove_reaction", new JsonBuilder()
                .put("slug", postId)
                .put("type", type)
                .build());
    }

    /**
     * Convenience overload that passes a null flow. With org.json, putting a null value removes
     * the key, so the stats_click event then has no flow key at all.
     */
    @SuppressWarnings("SameParameterValue")
    public static void logStatsClick(String gameId, String platform, boolean selfProfile) {
        logStatsClick(gameId, platform, selfProfile, null);
    }

    /**
     * The "user" value is the string "self" or "other", chosen from selfProfile.
     */
    public static void logStatsClick(String gameId, String platform, boolean selfProfile, String flow) {
        JSONObject json = new JSONObject();
        try {
            json.put("game", gameId);
            json.put("platform", platform);
            json.put("user", selfProfile ? "self" : "other");
            json.put("flow", flow);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("stats_click", json);
    }

    /**
     * Converts milliseconds to seconds as a double. Dividing by the literal 1000. forces
     * floating-point division, so 2500 ms becomes 2.5 and 999 ms becomes 0.999 instead of 0.
     */
    public static void logStatsView(String game, String platform, boolean selfProfile, long timeSpentMillis) {
        JSONObject json = new JSONObject();
        try {
            json.put("game", game);
            json.put("platform", platform);
            json.put("user", selfProfile ? "self" : "other");
            json.put("time", timeSpentMillis / 1000.);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("stats_view", json);
    }

    /**
     * Event with no properties. The one-argument logAmplitudeEvent still attaches the session id.
     */
    public static void logCancelAsk() {
        logAmplitudeEvent("cancel_ask");
    }

    /**
     * The chosen answer string is sent as given under the key "answer".
     */
    public static void logCancelAnswer(String answer) {
        JSONObject json = new JSONObject();
        try {
            json.put("answer", answer);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("cancel_answer", json);
    }

    /**
     * Records exposure to an experiment: the test name and variant name go under test_name and
     * variant_name.
     */
    public static void logAPTMTest(String name, String variant) {
        logAmplitudeEvent("APTM Test", new JsonBuilder()
                .put("test_name", name)
                .put("variant_name", variant)
                .build());
    }

    /**
     * The subscription product id is sent under the camel-case key productId.
     */
    public static void logProSubsClick(String subsProductId) {
        logAmplitudeEvent("Pro subs click", new JsonBuilder().put("productId", subsProductId).build());
    }

    /**
     * The callee slug is sent under "to"; the boolean selects "individual" or "squad"; the error
     * text is passed through unchanged.
     */
    public static void logCallFail(String calleeSlug, boolean isIndividualCall, String getErrorText) {
        JSONObject json = new JSONObject();
        try {
            json.put("to", calleeSlug);
            json.put("call type", isIndividualCall ? "individual" : "squad");
            json.put("error_text", getErrorText);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Call error", json);
    }

    /**
     * Collects each account's platform into an array in list order. Duplicates are kept, so two
     * accounts on the same platform appear twice.
     */
    public static void logProfileEditView(List<Account> gamingAccounts) {
        JSONObject json = new JSONObject();
        try {
            JSONArray games = new JSONArray();
            for (Account account : gamingAccounts) {
                games.put(account.getPlatform());
            }
            json.put("platform", games);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("profile edit view", json);
    }

    /**
     * The chosen social network is sent under auth_method; logProfileEditAuthClick and logSignIn
     * use the same key.
     */
    public static void logLoginSelect(String socialNetwork) {
        JSONObject json = new JSONObject();
        try {
            json.put("auth_method", socialNetwork);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("log in select", json);
    }

    /**
     * The unlink event and the unlink view event both send the platform argument under the key
     * "platform".
     */
    public static void logGamingAccountUnlink(String game) {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", game);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("gaming account unlink", json);
    }

    public static void logGamingAccountUnlinkView(String game) {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", game);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("gaming account unlink view", json);
    }

    /**
     * Records only the flow that led to the login click.
     */
    public static void logLoginClick(String flow) {
        JSONObject json = new JSONObject();
        try {
            json.put("flow", flow);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("log in click", json);
    }

    /**
     * Sends to two services. Amplitude gets platform and flow; AppsFlyer gets only the platform,
     * under its own event name.
     */
    public static void logGamingAccountChosen(String platformId, String flow) {
        // Amplitude event
        logAmplitudeEvent("gaming account chosen", new JsonBuilder()
                .put("platform", platformId)
                .put("flow", flow)
                .build());

        // AppsFlyer event
        Map<String, Object> af_gaming_account_chosen = new HashMap<>();
        // The AppsFlyer map holds a single platform entry; the flow is not sent to AppsFlyer.
        af_gaming_account_chosen.put("platform", platformId);
        AppsFlyerLib.getInstance().logEvent(AppDelegate.getInstance(),
                "AF gaming account chosen", af_gaming_account_chosen);
    }

    /**
     * This overload adds the PremiumStats counts; subscribers are sent under Followers_count.
     * ScreenID is fixed at 1 in both overloads, and testedFatures goes under "Soft version".
     */
    public static void logProAboutView(String from, String productId, String position,
                                       String testedFatures, PremiumStats stats) {
        logAmplitudeEvent("Pro about view", new JsonBuilder()
                .put("Flow", from)
                .put("Likes_count", stats.getLikes())
                .put("Matches_count", stats.getMatches())
                .put("Followers_count", stats.getSubscribers())
                .put("Soft version", testedFatures)
                .put("ScreenID", 1)
                .put("mainprodid", productId)
                .put("picked_view", position)
                .build());
    }

    /**
     * Same event without the stats keys. Keep the shared keys in step with the overload above when
     * either one changes.
     */
    public static void logProAboutView(String from, String productId, String position,
                                       String testedFatures) {
        JSONObject json = new JSONObject();
        try {
            json.put("Flow", from);
            json.put("Soft version", testedFatures);
            json.put("ScreenID", 1);
            json.put("mainprodid", productId);
            json.put("picked_view", position);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Pro about view", json);
    }

    /**
     * muted and pinned have three states. Null means no change; true or false map to mute or
     * unmute and to fav or defav. Example: muted=false with pinned=null gives mutechange "unmute"
     * and favchange "nochange".
     */
    public static void logSquadChanged(int membersCount, String gameName, String gameId,
                                       String platform, String chatName, String chatId,
                                       boolean hasBackground,
                                       @Nullable Boolean muted, @Nullable Boolean pinned) {
        JSONObject json = new JSONObject();
        try {
            json.put("Number of teammates", membersCount);
            json.put("Game", gameName);
            json.put("game_id", gameId);
            json.put("platform", platform);
            json.put("Squad name", chatName);
            json.put("Squad ID", chatId);
            json.put("team photo", hasBackground);
            // The non-null branch unboxes the Boolean; the null case has to be checked first,
            // which the if does.
            if (muted != null) json.put("mutechange", muted ? "mute" : "unmute");
            else json.put("mutechange", "nochange");
            if (pinned != null) json.put("favchange", pinned ? "fav" : "defav");
            else json.put("favchange", "nochange");
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Squad changed", json);
    }

    public static void logOpenStream(String streamerId, boolean isPlink, String game) {
        logAmplitudeEvent("Open stream", new JsonBuilder()
                .put("Streamer id", streamerId)
                .put("game", game)
                .put("is_plink", !isPlink)
                .build());
    }

    /**
     * The numeric code and the message are sent as "code" and "message".
     */
    public static void logProError(int code, String error) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", error);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Pro error", json);
    }

    /**
     * Property-less event recording that the hashtag was changed.
     */
    public static void logProHashtagChange() {
        logAmplitudeEvent("Pro hashtag change");
    }

    /**
     * Reports a subscription purchase to four services. Amplitude and the Facebook logger get
     * "client_trial". Firebase gets its standard purchase event plus a bare "client_trial".
     * AppsFlyer gets "client_trial" with the product id.
     */
    public static void logProSuccessView(long priceMicro, String priceCurrency, String productId,
                                         String period, String trialPeriod, String from) {
        // Maps the ISO 8601 billing period to a day count: P1W is 7, P2W is 14, P1M is 30, P3M is
        // 90 and P1Y is 365. Any other value gives 0. equals is called on the literal, so a null
        // period gives 0 without throwing.
        int numberOfDays =
                "P1W".equals(period) ? 1 * 7
                :"P1M".equals(period) ? 30
                        :"P3M".equals(period) ? 3 * 30
                                :"P1Y".equals(period) ? 365
                                        :"P2W".equals(period) ? 2 * 7
                                                : 0;

        logAmplitudeEvent("client_trial", new JsonBuilder()
                .put("Flow", from)
                .put("productId", productId)
                .build());

        // fb purchase
        AppDelegate.getFacebookEventsLogger().logEvent("client_trial");

        // ga analytics
        Bundle purchase = new Bundle();
        purchase.putString(FirebaseAnalytics.Param.CURRENCY, priceCurrency);
        // Store prices arrive in micro-units, so dividing by 1_000_000.0 gives the currency
        // amount; for example 4_990_000 becomes 4.99.
        purchase.putDouble(FirebaseAnalytics.Param.VALUE, priceMicro / 1_000_000.0);
        purchase.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
        // The trial length in days comes from PaywallUtils, and properiod is the day count worked
        // out above.
        purchase.putInt("trial", PaywallUtils.getDaysFromTrialPeriod(trialPeriod));
        purchase.putInt("properiod", numberOfDays);
        FirebaseAnalytics.getInstance(AppDelegate.getInstance()).logEvent(FirebaseAnalytics.Event.PURCHASE, purchase);

        // A separate Firebase event named "client_trial" with no parameters, logged after the
        // purchase event.
        FirebaseAnalytics.getInstance(AppDelegate.getInstance()).logEvent("client_trial", null);

        // af analytics
        Map<String, Object> af_trial = new HashMap<>();
        // AppsFlyer receives only the product id, under af_content_id.
        af_trial.put("af_content_id", productId);
        AppsFlyerLib.getInstance().logEvent(AppDelegate.getInstance(),
                "client_trial", af_trial);
    }

    /**
     * Same reporting path as logProSuccessView. This method takes no period arguments, so the
     * Firebase purchase bundle has no trial or properiod fields.
     */
    public static void logProLifetimeTrial(long priceMicro, String priceCurrency,
                                           String productId, String from) {
        logAmplitudeEvent("client_trial", new JsonBuilder()
                .put("Flow", from)
                .put("productId", productId)
                .build());

        // fb purchase
        AppDelegate.getFacebookEventsLogger().logEvent("client_trial");

        // ga analytics
        Bundle purchase = new Bundle();
        purchase.putString(FirebaseAnalytics.Param.CURRENCY, priceCurrency);
        purchase.putDouble(FirebaseAnalytics.Param.VALUE, priceMicro / 1_000_000.0);
        purchase.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
        FirebaseAnalytics.getInstance(AppDelegate.getInstance()).logEvent(FirebaseAnalytics.Event.PURCHASE, purchase);

        FirebaseAnalytics.getInstance(AppDelegate.getInstance()).logEvent("client_trial", null);

        // af analytics
        Map<String, Object> af_trial = new HashMap<>();
        af_trial.put("af_content_id", productId);
        AppsFlyerLib.getInstance().logEvent(AppDelegate.getInstance(),
                "client_trial", af_trial);
    }

    /**
     * Logs the event, then raises the numeric user property "My profile view" by one through an
     * Identify add operation.
     */
    public static void logOwnProfileShowed() {
        logAmplitudeEvent("My profile viewed");
        Identify identify = new Identify();
        identify.add("My profile view", 1);
        sendIdentify(identify);
    }

    /**
     * Leaderboard profile view: the hub name, hub id and opened profile id go under hub_game,
     * hub_game_id and profile_id.
     */
    public static void logLeaderboardProfileView(String hubName, String hubId, String profileId) {
        JSONObject json = new JSONObject();
        try {
            json.put("hub_game", hubName);
            json.put("hub_game_id", hubId);
            json.put("profile_id", profileId);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Leaderb profile view", json);
    }

    /**
     * Records the new squad's size, game, name, id, whether it has a photo, whether it is public,
     * and its platform.
     */
    public static void logSquadCreated(int membersCount, String gameName, String gameId,
                                       String chatName, String chatId, boolean hasBackground,
                                       boolean isPublic, String platform) {
        JSONObject json = new JSONObject();
        try {
            json.put("Number of teammates", membersCount);
            json.put("Game", gameName);
            json.put("game_id", gameId);
            json.put("Squad name", chatName);
            json.put("Squad ID", chatId);
            json.put("team photo", hasBackground);
            json.put("public", isPublic);
            json.put("platform", platform);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Squad created", json);
        // After the event, raises "Number of chats created" by one. The Identify is sent on its
        // own, separately from the event.
        Identify identify = new Identify();
        identify.add("Number of chats created", 1);
        sendIdentify(identify);
    }

    /**
     * Builds a snapshot of the opened profile. A null platform list is treated as empty, play time
     * is sent both as seconds and as hours via TimeUtil, and blogger is true only when the role
     * equals "verified".
     */
    public static void logOpenProfile(FullUserVM profile) {
        JSONObject json = new JSONObject();
        try {
            json.put("profile_id", profile.getSlug());
            json.put("subscribers", profile.getFollowersCount());
            json.put("subscriptions", profile.getFollowingCount());
            json.put("number of games", profile.getGamesAmount());
            JSONArray gamesPlatforms = new JSONArray();
            for (String platform : OtherUtils.listEmptyIfNull(profile.getPlatforms())) {
                gamesPlatforms.put(platform);
            }
            json.put("platforms", gamesPlatforms);
            json.put("time_seconds", TimeUtil.getSecondsPlayed(profile.getTimePlayed()));
            json.put("time_hours", TimeUtil.getHoursPlayed(profile.getTimePlayed()));
            // equals is called on the literal, so a null role gives false rather than throwing.
            json.put("blogger", "verified".equals(profile.getRole()));
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Open profile", json);

        // Contacts and non-contacts raise different counters: "Friend profile view" or "Profile
        // views".
        if (profile.isContact()) {
            Identify identify = new Identify();
            identify.add("Friend profile view", 1);
            sendIdentify(identify);
        } else {
            Identify identify = new Identify();
            identify.add("Profile views", 1);
            sendIdentify(identify);
        }
    }

    public static void logSearchContacts() {
        logAmplitudeEvent("Search contacts");
    }

    public static void logSearchFriend() {
        logAmplitudeEvent("Search friend");
    }

    /**
     * Here a JSONException is printed instead of ignored; either way the event is still logged.
     * The "Calls completed" counter is then raised by one.
     */
    public static void logCallCompleted(String calleeSlug, boolean isIndividualCall) {
        JSONObject json = new JSONObject();
        try {
            json.put("to", calleeSlug);
            json.put("call type", isIndividualCall ? "individual" : "squad");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent("Call completed", json);

        Identify callsCompletedCount = new Identify();
        callsCompletedCount.add("Calls completed", 1);
        sendIdentify(callsCompletedCount);
    }

    /**
     * Joining a hub squad: the lower-case keys here differ from the capitalised ones used by
     * logSquadCreated.
     */
    public static void logHubSquadJoin(int membersCount, String gameName, String platform,
                                       String chatName, String chatId) {
        JSONObject json = new JSONObject();
        try {
            json.put("number of teammates", membersCount);
            json.put("game", gameName);
            json.put("platform", platform);
            json.put("squad name", chatName);
            json.put("squad id", chatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent("Hub squad join", json);
    }

    /**
     * Hub chats view, keyed by hub game name and id.
     */
    public static void logHubChats(String gameName, String gameId) {
        JSONObject json = new JSONObject();
        try {
            json.put("hub_game", gameName);
            json.put("hub_game_id", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent("Hub chats", json);
    }

    public static void logHubLeaderboard(String gameName) {
        logAmplitudeEvent("Hub leaderboard", new JsonBuilder()
                .put("hub_game", gameName).build());
    }

    public static void logHubStreams(String gameName) {
        logAmplitudeEvent("Hub streams", new JsonBuilder()
                .put("hub_game", gameName).build());
    }

    /**
     * synced and notSynced arrive as ready-made strings and are passed through unchanged.
     */
    public static void logMyStreamingPlatforms(String synced, String notSynced, String flow) {
        logAmplitudeEvent("My_streaming_platforms", new JsonBuilder()
                .put("synced", synced)
                .put("not_synced", notSynced)
                .put("flow", flow)
                .build());
    }

    /**
     * The streamer count is sent as plink_streams_count; isHub is a boolean and the flow goes
     * under the capitalised "Flow".
     */
    public static void logHubGameSelect(String gameName, boolean isHub, String flow, int streamers) {
        logAmplitudeEvent("Hub game select", new JsonBuilder()
                .put("plink_streams_count", streamers)
                .put("hub_game", gameName)
                .put("is_hub", isHub)
                .put("Flow", flow)
                .build());
    }

    /**
     * Records the flow that opened the hub, under "Flow".
     */
    public static void logHubsClickTo(String source) {
        JSONObject json = new JSONObject();
        try {
            json.put("Flow", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent("Hub click to", json);
    }

    public static void logCallStarted(String calleeSlug, boolean isIndividualCall) {
        JSONObject json = new JSONObject();
        try {
            json.put("to", calleeSlug);
            json.put("call type", isIndividualCall ? "individual" : "squad");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAmplitudeEvent("Сall started", json);
    }

    /**
     * Sticker message: squad, sticker and mate ids, plus two booleans for a one-to-one chat and
     * for being sent from an empty state.
     */
    public static void logStickerSent(String squadId, boolean isTetATet, String mateSlug,
                                      String stickerId, boolean isEmptyState) {
        logAmplitudeEvent("Sticker_message", new JsonBuilder()
                .put("squad_id", squadId)
                .put("sticker_id", stickerId)
                .put("tet_a_tet", isTetATet)
                .put("mate_id", mateSlug)
                .put("empty_state", isEmptyState)
                .build());
    }

    /**
     * Adds two keys per message, named from its 1-based position passed through
     * TimeUtil.twoDigitString. The ".timestamp" key is the pair's second element read as epoch
     * milliseconds and formatted with ISO8601.DATETIME; the ".type" key is the first element. The
     * "squad chat" key is written only when isSquadChat is non-null.
     */
    public static void logMessagesSent(String calleeSlug, Boolean isSquadChat, String gameName,
                                       List<Pair<String, Long>> messages) {
        JSONObject json = new JSONObject();
        try {
            json.put("to", calleeSlug);
            // messages_count and the "Messages sent" increment both use the list size, so an empty
            // list still logs the event with count 0 and adds 0.
            json.put("messages_count", messages.size());
            if (isSquadChat != null) json.put("squad chat", !isSquadChat);
            json.put("game", gameName);
            for (int i = 0; i < messages.size(); i++) {
                Pair<String, Long> pair = messages.get(i);
                String index_2digits = TimeUtil.twoDigitString(i + 1);
                // Each pair's second value must be non-null. new Date(long) unboxes it, and a
                // NullPointerException is not handled by the JSONException catch.
                Date date = new Date(pair.getSecond());
                json.put("message_" + index_2digits + ".timestamp", ISO8601.DATETIME.format(date));
                json.put("message_" + index_2digits + ".type", pair.getFirst());
            }
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Messages_sent", json);

        // Raises the "Messages sent" user property by the number of messages in this batch, not by
        // one.
        Identify messagesByType = new Identify();
        messagesByType.add("Messages sent", messages.size());
        sendIdentify(messagesByType);
    }

    /**
     * Records the flow from which successful matches were opened.
     */
    public static void logCheckSuccessfulMatches(String from) {
        JSONObject json = new JSONObject();
        try {
            json.put("flow", from);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Check successful matches", json);
    }

    /**
     * Sums up a batch of swipes. The first loop counts positive and negative swipes; the second
     * adds each swipe as a nested object. Example: [yes, no, yes] gives swipes_count 3, positive
     * 2, negative 1 and three nested entries.
     */
    public static void logMatchingGameSwipe(String flow, String gameName, String platform,
                                            List<Swipe> swipesList) {
        int positive = 0;
        int negative = 0;
        for (Swipe swipe : swipesList) {
            if (swipe.isPositive()) positive++;
            else negative++;
        }

        JsonBuilder jsonBuilder = new JsonBuilder()
                .put("flow", flow)
                .put("swipes_count", swipesList.size())
                .put("game", gameName)
                .put("platform", platform)
                .put("positive", positive)
                .put("negative", negative);

        // Each nested object is keyed "swipe" plus the swipe's 1-based position from
        // TimeUtil.twoDigitString. It holds the result string, the ISO8601-formatted timestamp and
        // the user slug.
        for (int i = 0; i < swipesList.size(); i++) {
            Swipe swipe = swipesList.get(i);
            jsonBuilder.put("swipe" + TimeUtil.twoDigitString(i + 1), new JsonBuilder()
                    .put("result", swipe.isPositive() ? "positive" : "negative")
                    .put("timestamp", ISO8601.DATETIME.format(swipe.getTimestamp()))
                    .put("user_id", swipe.getUserSlug())
                    .build());
        }

        logAmplitudeEvent("Matching game - swipe", jsonBuilder.build());
    }

    /**
     * The navigation events below have no properties apart from the session id that
     * logAmplitudeEvent adds.
     */
    public static void logNavigationGlobalFeed() {
        logAmplitudeEvent("Navigation: global feed");
    }

    public static void logNavigationChats() {
        logAmplitudeEvent("Navigation: chats");
    }

    public static void logNavigationFriends() {
        logAmplitudeEvent("Navigation: friends");
    }

    public static void logNavigationMatching() {
        logAmplitudeEvent("Navigation: matching game");
    }

    public static void logNavigationSettings() {
        logAmplitudeEvent("Navigation: settings");
    }

    public static void logNavigationNotifications() {
        logAmplitudeEvent("Navigation: notifications");
    }

    /**
     * The four "my voters" events share the game name and game_id keys; the return events also
     * carry "is pro".
     */
    public static void logMyVotersStart(String gameName, String gameId) {
        JSONObject json = new JSONObject();
        try {
            json.put("game", gameName);
            json.put("game_id", gameId);
        } catch (JSONException ignore) {
        }

        logAmplitudeEvent("my voters start", json);
    }

    public static void logMyVotersTry(String gameName, String gameId) {
        JSONObject json = new JSONObject();
        try {
            json.put("game", gameName);
            json.put("game_id", gameId);
        } catch (JSONException ignore) {
        }

        logAmplitudeEvent("my voters try", json);
    }

    /**
     * isPro is sent as a boolean under the key "is pro", which contains a space.
     */
    public static void logMyVotersReturn(String gameName, String gameId, boolean isPro) {
        JSONObject json = new JSONObject();
        try {
            json.put("game", gameName);
            json.put("game_id", gameId);
            json.put("is pro", isPro);
        } catch (JSONException ignore) {
        }

        logAmplitudeEvent("my voters return", json);
    }

    public static void logMyVotersReturnView(String gameName, String gameId, boolean isPro) {
        JSONObject json = new JSONObject();
        try {
            json.put("game", gameName);
            json.put("game_id", gameId);
            json.put("is pro", isPro);
        } catch (JSONException ignore) {
        }

        logAmplitudeEvent("my voters return view", json);
    }

    /**
     * Call-to-play shown when there are no games; only the flow is recorded.
     */
    public static void logCalltoPlayNogames(String flow) {
        JSONObject json = new JSONObject();
        try {
            json.put("flow", flow);
        } catch (JSONException ignore) {
        }

        logAmplitudeEvent("CalltoPlay-nogames", json);
    }

    /**
     * answer is sent as the strings "True" or "False" rather than a JSON boolean. The chatType
     * argument is sent under the key squad_id.
     */
    public static void logCalltoPlayReplied(boolean answer, String chatType, String gameName, String gameId, String gamePlatform, int calltoplayParticipants, String calltoplayId, String from) {
        JSONObject json = new JSONObject();
        try {
            json.put("answer", answer ? "True" : "False");
            json.put("squad_id", chatType);
            json.put("game", gameName);
            json.put("game_id", gameId);
            json.put("platform", gamePlatform);
            json.put("participants", calltoplayParticipants);
            json.put("event_id", calltoplayId);
            json.put("from", from);
        } catch (JSONException ignore) {
        }

        logAmplitudeEvent("CalltoPlay-replied", json);
    }

    /**
     * asap selects "now" or "later" for the "time" key. The caller's from value is sent as "flow",
     * and the call-to-play id as event_id.
     */
    public static void logCalltoPlayAsked(String chatType, String gameName, String gameId, String gamePlatform,
                                          boolean asap, String from, int calltoplayParticipants, String calltoplayId) {
        JSONObject json = new JSONObject();
        try {
            json.put("squad_id", chatType);
            json.put("game", gameName);
            json.put("game_id", gameId);
            json.put("platform", gamePlatform);
            json.put("time", asap ? "now" : "later");
            json.put("flow", from);
            json.put("participants", calltoplayParticipants);
            json.put("event_id", calltoplayId);
        } catch (JSONException ignore) {
        }

        logAmplitudeEvent("CalltoPlay-asked", json);
    }

    /**
     * Start of the call-to-play flow; the entry point goes under "flow".
     */
    public static void logCallToPlayStart(String from) {
        JSONObject json = new JSONObject();
        try {
            json.put("flow", from);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("CallToPlay-start", json);
    }

    /**
     * The filters are written into the top-level object after "game" and "geo location", so a
     * filter whose id equals one of those keys replaces that value. followingsOnly is sent under
     * the key "geo location".
     */
    public static void logMatchingGameFilterApplied(String gameName, boolean followingsOnly,
                                                    List<BaseFilterVM<?>> filters) {
        JSONObject json = new JSONObject();
        try {
            json.put("game", gameName);
            json.put("geo location", followingsOnly);
            populateFilters(json, filters);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Matching Game - filter applied", json);
    }

    /**
     * Adds each active filter to the given object, keyed by the filter's id, with its formatted
     * text as the value. A null list adds nothing.
     */
    private static void populateFilters(JSONObject json, List<BaseFilterVM<?>> filters) {
        if (filters != null) {
            for (BaseFilterVM<?> filter : filters) {
                // Only enabled filters with a non-null selected value are written. A later filter
                // with the same id overwrites an earlier one.
                if (filter.isEnabled() && filter.getSelectedValue() != null) {
                    String formattedValue = filter.getFormattedValue();
                    // Each put has its own try, so one failing filter does not stop the rest from
                    // being added.
                    try {
                        json.put(filter.getId(), formattedValue);
                    } catch (JSONException ignore) {
                    }
                }
            }
        }
    }

    /**
     * Main sending path for the JSON overloads. It adds "Session UUID" to the caller's object, so
     * the passed object is changed, sends it through the Amplitude singleton, then writes a debug
     * line tagged "Amplitude". Any exception, including one thrown while the session id is read,
     * is swallowed, so logging never throws to the caller.
     */
    private static void logAmplitudeEvent(String name, JSONObject json) {
        try {
            json.put("Session UUID", PreferenceUtils.obtainSessionId());
            Amplitude.getInstance().logEvent(name, json);
            // The debug line runs only after logEvent returns, so a send that throws leaves no log
            // line.
            Timber.tag("Amplitude").d(name + ", json: " + json);
        } catch (Exception ignore) {
        }
    }

    /**
     * Public variant for events that need an explicit client timestamp. It adds the same session
     * id property, passes no groups, and passes false for the SDK's out-of-session flag.
     */
    public static void logAmplitudeEvent(String name, long timestamp) {
        try {
            JSONObject json = new JSONObject();
            json.put("Session UUID", PreferenceUtils.obtainSessionId());
            Amplitude.getInstance().logEvent(name, json, null, timestamp, false);
            Timber.tag("Amplitude").d(name + ", json: " + json);
        } catch (Exception ignore) {
        }
    }

    /**
     * A null game is recorded as the string "other".
     */
    public static void logStatsPreviewGame(@Nullable UserGameVM userGameVM) {
        logAmplitudeEvent("stats_preview_game",
                new JsonBuilder()
                        .put("game", userGameVM != null ? userGameVM.getName() : "other")
                        .build());
    }

    /**
     * Joins the game names with ", " via StringUtils; for example games A and B give "A, B".
     */
    public static void logStatsPreviewContinue(List<UserGameVM> games) {
        logAmplitudeEvent("stats_preview_continue",
                new JsonBuilder()
                        .put("games", StringUtils.join(games, ", ", UserGameVM::getName))
                        .build());
    }

    public static void logStatsPreviewView(List<PrioritizeGameWrapper> games) {
        // The early return is needed because get(0) below would throw on an empty list, so an
        // empty list logs nothing.
        if (games.isEmpty()) return;
        // default_game is always the first element of the list, and the joined list keeps the same
        // order.
        logAmplitudeEvent("stats_preview_view",
                new JsonBuilder()
                        .put("games", StringUtils.join(games, ", ",
                                game -> game.getGame().getName()))
                        .put("default_game", games.get(0).getGame().getName())
                        .build());
    }

    /**
     * Sends one "level N left" key per referral level, the index of the completed level, and the
     * index of the clicked level.
     */
    public static void logReferralLevelClick(ReferralData referralData, ReferralData.Level clickedLevel) {
        JsonBuilder builder = new JsonBuilder();
        int completedLevel = 0;
        // Walks the levels in enum declaration order. completedLevel ends as the index of the last
        // completed level met in that order, or 0 if none is completed. Example: with levels at
        // indices 1, 2 and 3, where 1 and 2 are completed, the result is 2.
        for (ReferralData.Level level : ReferralData.Level.values()) {
            if (referralData.isCompleted(level)) {
                completedLevel = level.getIndex();
            }
            // The key is built from each level's index, so every level gets its own users-left
            // entry whether or not it is completed.
            builder.put("level " + level.getIndex() + " left", referralData.getUsersLeft(level));
        }
        builder.put("level completed", completedLevel);
        builder.put("level clicked", clickedLevel.getIndex());

        logAmplitudeEvent("Referral level click", builder.build());
    }

    /**
     * The clipId argument is sent under "type" and the long length under "duration";
     * logClipSelected uses the same mapping.
     */
    public static void logClipCut(String clipId, long length) {
        logAmplitudeEvent("Clip_cut", new JsonBuilder()
                .put("type", clipId)
                .put("duration", length)
                .build());
    }

    public static void logClipSelected(String clipId, long length) {
        logAmplitudeEvent("Clip_selected", new JsonBuilder()
                .put("type", clipId)
                .put("duration", length)
                .build());
    }

    /**
     * The event name comes from the caller instead of being fixed. The id argument goes under
     * "flow".
     */
    public static void logWarzoneManualEvent(String eventName, String game, String platform, String mode, String id) {
        logAmplitudeEvent(eventName, new JsonBuilder()
                .put("platform", platform)
                .put("game", game)
                .put("mode", mode)
                .put("flow", id)
                .build());
    }

    /**
     * Property-less variant: a fresh object that holds only the session id, with the same
     * swallow-all error handling.
     */
    public static void logAmplitudeEvent(String name) {
        try {
            JSONObject json = new JSONObject();
            json.put("Session UUID", PreferenceUtils.obtainSessionId());
            Amplitude.getInstance().logEvent(name, json);
            Timber.tag("Amplitude").d(name + ", json: " + json);
        } catch (Exception ignore) {
        }
    }

    // Matching game

    public static void logMatchingGameSelected(String platform, String gameName) {
        // Logs the chosen matching game, then raises "Matching games started" by one.
        JSONObject json = new JSONObject();
        try {
            json.put("platform", platform);
            json.put("game", gameName);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Matching game - select game", json);

        Identify matchingGamesStarted = new Identify();
        matchingGamesStarted.add("Matching games started", 1);
        sendIdentify(matchingGamesStarted);
    }

    public static void logSignOut() {
        logAmplitudeEvent("Sign out");
    }

    /**
     * Reports a linked gaming account in four ways: an Amplitude event, a Firebase event, an
     * Identify increment and an AppsFlyer event. by_nickname is added to both the Amplitude and
     * Firebase payloads only when it is non-null.
     */
    public static void logGamingAccountConnected(String platform, String accountId, String from,
                                                 @Nullable Boolean byNickname) {
        JsonBuilder jsonBuilder = new JsonBuilder()
                .put("platform", platform)
                .put("player_id", accountId)
                .put("flow", from);

        // GA
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("platform", platform);
        analyticsBundle.putString("player_id", accountId);
        analyticsBundle.putString("flow", from);

        if (byNickname != null) {
            jsonBuilder.put("by_nickname", byNickname.booleanValue());
            analyticsBundle.putBoolean("by_nickname", byNickname);
        }
        // The Amplitude event is sent after the optional key has been added, so both payloads
        // carry the same fields.
        logAmplitudeEvent("Gaming account connected", jsonBuilder.build());

        // GA
        FirebaseAnalytics.getInstance(AppDelegate.getInstance())
                .logEvent("gaming_accounts_connected", analyticsBundle);

        // Raises "Gaming accounts connected" by one per call. sendUserIdentify sets the same
        // property to an absolute count.
        Identify gamingAccountsConnected = new Identify();
        gamingAccountsConnected.add("Gaming accounts connected", 1);
        sendIdentify(gamingAccountsConnected);

        // AppsFlyer
        Map<String, Object> af_game_acc_connected = new HashMap<>();
        // AppsFlyer receives only the platform, not the player id or flow.
        af_game_acc_connected.put("platform", platform);
        AppsFlyerLib.getInstance().logEvent(AppDelegate.getInstance(),
                "AF Gaming account connected", af_game_acc_connected);
    }

    /**
     * Passes null, so neither payload gets a by_nickname key.
     */
    public static void logGamingAccountConnected(String platform, String accountId, String from) {
        logGamingAccountConnected(platform, accountId, from, null);
    }

    /**
     * Passes null, so the error event has no by_nickname key.
     */
    public static void logGamingAccountLinkFail(String platform, String error, String flow) {
        logGamingAccountLinkFail(platform, error, flow, null);
    }

    /**
     * Failed link: platform, flow and error text are sent, with by_nickname added only when it is
     * non-null.
     */
    public static void logGamingAccountLinkFail(String platform, String error, String flow,
                                                @Nullable Boolean byNickname) {
        JsonBuilder jsonBuilder = new JsonBuilder()
                .put("platform", platform)
                .put("flow", flow)
                .put("error", error);
        if (byNickname != null) {
            jsonBuilder.put("by_nickname", byNickname.booleanValue());
        }
        logAmplitudeEvent("Gaming account connect error", jsonBuilder.build());
    }

    /**
     * Unlike logAmplitudeEvent, nothing here is caught, so an exception from the Amplitude client
     * reaches the caller. The debug line prints the Identify's collected property operations.
     */
    public static void sendIdentify(Identify identify) {
        Amplitude.getInstance().identify(identify);
        Timber.tag("Amplitude").d("json: %s", identify.getUserPropertiesOperations());
    }

    /**
     * Amplitude gets the platform set. AppsFlyer gets "AF Sign up started" with an empty value
     * map.
     */
    public static void logSignupStarted(String platformSet) {
        JSONObject json = new JSONObject();
        try {
            json.put("platform set", platformSet);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Signup started", json);

        AppsFlyerLib.getInstance().logEvent(AppDelegate.getInstance(),
                "AF Sign up started", new HashMap<>(0));
    }

    /**
     * The profile-edit success and click events below have no properties apart from the session
     * id.
     */
    public static void logProfileEditBirtdateChangeSuccess() {
        logAmplitudeEvent("profile edit - birtdate change succ");
    }

    public static void logProfileEditNicknameChangeSuccess() {
        logAmplitudeEvent("profile edit - nickname change succ");
    }

    public static void logProfileEditAvatarChangeSuccess() {
        logAmplitudeEvent("profile edit - avatar change succ");
    }

    public static void logProfileEditAvatarChangeClick() {
        logAmplitudeEvent("profile edit - avatar change click");
    }

    /**
     * Sends no event, only an Identify that sets auth_method to the given network id.
     */
    public static void logRegCompleteClick(List<Account> accounts, String socialNetworkId) {
        Identify identify = new Identify();
        identify.set("auth_method", socialNetworkId);
        sendIdentify(identify);
    }

    public static void logProfileEditAuthClick(String socialNetwork) {
        JSONObject json = new JSONObject();
        try {
            json.put("auth_method", socialNetwork);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("profile edit - auth click", json);
    }

    public static void logSignIn(String socialNetwork) {
        JSONObject json = new JSONObject();
        try {
            json.put("auth_method", socialNetwork);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Sign in", json);
    }

    /**
     * Only the count of linked accounts is sent, as "platforms connected", next to the platform
     * argument.
     */
    public static void logNicknameChangeView(String gameId, List<Account> accounts) {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", gameId);
            json.put("platforms connected", accounts.size());
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("nickname change view", json);
    }

    public static void logScreenshotUploadedView(String gameId, List<Account> accounts) {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", gameId);
            json.put("platforms connected", accounts.size());
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("screenshot uploaded view", json);
    }

    public static void logScreenshotUploadClick(String gameId, List<Account> accounts) {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", gameId);
            json.put("platforms connected", accounts.size());
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("screenshot upload click", json);
    }

    /**
     * A null gameId leaves out the platform key; the account count and flow are always sent.
     */
    public static void logPermissionSkipClick(@Nullable String gameId, List<Account> accounts,
                                              String flow) {
        JSONObject json = new JSONObject();
        try {
            if (gameId != null) json.put("platform", gameId);
            json.put("platforms connected", accounts.size());
            json.put("flow", flow);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("permission skip click", json);
    }

    /**
     * Rebuilds the user's profile properties in one Identify. The counts, play time in seconds and
     * hours, platform count and premium flag are set absolutely. A null platform list counts as 0.
     * Blogger is true only for the role "verified".
     */
    public static void sendUserIdentify(final FullUserVM profile) {
        Identify identify = new Identify()
                .set("Nickname",               profile.getUsername())
                .set("Blogger",                "verified".equals(profile.getRole()))
                .set("Subscribers",            profile.getFollowersCount())
                .set("Time spent gaming - seconds", TimeUtil.getSecondsPlayed(profile.getTimePlayed()))
                .set("Time spent gaming - hours",   TimeUtil.getHoursPlayed(profile.getTimePlayed()))
                .set("Numers of friends",      profile.getFollowingCount())
                .set("Gaming accounts connected", OtherUtils.listEmptyIfNull(profile.getPlatforms()).size())
                .set("Birth date",             profile.getBirthdate())
                .set("is pro",                 profile.isPremium());
        Date created = profile.getCreated();
        if (created != null) {
            // Converts the creation time to whole days since the epoch. Both values are long, so
            // the division truncates: 1_728_000_000 ms divided by 86_400_000 gives 20.
            identify.set("regdate", created.getTime() / AlarmManager.INTERVAL_DAY);
        }
        // Non-premium users get productId unset, so a value left from an earlier premium period is
        // removed.
        if (!profile.isPremium()) {
            identify.unset("productId");
        }
        String birthdate = profile.getBirthdate();
        // Age is set only when TimeUtil can work it out from the birthdate string; otherwise the
        // existing property is left untouched.
        Integer age = TimeUtil.calculateApproximateAge(birthdate);
        if (age != null) {
            identify.set("Age", age.intValue());
        }
        // The value "no" removes the Gender property; any other value is set as given.
        if ("no".equals(profile.getGender())) {
            identify.unset("Gender");
        } else {
            identify.set("Gender", profile.getGender());
        }
        // All the operations above are sent together in a single identify call.
        sendIdentify(identify);
    }

    /**
     * Both gameId and flow are written only when non-null, so either key can be missing.
     */
    public static void logScreensRecognizeClick(@Nullable String gameId, List<Account> accounts, String flow) {
        JSONObject json = new JSONObject();
        try {
            if (gameId != null) json.put("platform", gameId);
            json.put("platforms connected", accounts.size());
            if (flow != null) json.put("flow", flow);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("screens recognize click", json);
    }

    /**
     * A null gameId leaves out the platform key; the account count is always present.
     */
    public static void logAdditionalScreenUploaded(@Nullable String gameId, List<Account> accounts) {
        JSONObject json = new JSONObject();
        try {
            if (gameId != null) json.put("platform", gameId);
            json.put("platforms connected", accounts.size());
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("additional screen uploaded", json);
    }

    /**
     * The permission settings and permission view events share this key set; only platform is
     * optional.
     */
    public static void logPermissionSettingsClick(@Nullable String gameId, List<Account> accounts, String flow) {
        JSONObject json = new JSONObject();
        try {
            if (gameId != null) json.put("platform", gameId);
            json.put("platforms connected", accounts.size());
            json.put("flow", flow);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("permission settings click", json);
    }

    public static void logPermissionView(@Nullable String gameId, List<Account> accounts, String flow) {
        JSONObject json = new JSONObject();
        try {
            if (gameId != null) json.put("platform", gameId);
            json.put("platforms connected", accounts.size());
            json.put("flow", flow);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("permission view", json);
    }

    /**
     * The guide click and account-link events below send the platform and the linked account
     * count.
     */
    public static void logViewGuideClick(String gameId, List<Account> accounts) {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", gameId);
            json.put("platforms connected", accounts.size());
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("view guide click", json);
    }

    public static void logAccountLinkVerifyBackClick(String gameId, List<Account> accounts) {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", gameId);
            json.put("platforms connected", accounts.size());
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("account link verify back click", json);
    }

    public static void logAccountLinkVerifyView(String gameId, List<Account> accounts) {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", gameId);
            json.put("platforms connected", accounts.size());
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("account link verify view", json);
    }

    public static void logAccountLinkView(String gameId, List<Account> accounts) {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", gameId);
            json.put("platforms connected", accounts.size());
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("account link view", json);
    }

    /**
     * The Steam profile events below carry only the count of linked accounts.
     */
    public static void logSteamProfilePrivateBack(List<Account> accounts) {
        JSONObject json = new JSONObject();
        try {
            json.put("platforms connected", accounts.size());
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("steam profile private back", json);
    }

    public static void logViewSteamGuideClick(List<Account> accounts) {
        JSONObject json = new JSONObject();
        try {
            json.put("platforms connected", accounts.size());
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("view steam guide click", json);
    }

    public static void logMakePublicSteam(List<Account> accounts) {
        JSONObject json = new JSONObject();
        try {
            json.put("platforms connected", accounts.size());
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("make public steam", json);
    }

    public static void logSteamProfilePrivateView(List<Account> accounts) {
        JSONObject json = new JSONObject();
        try {
            json.put("platforms connected", accounts.size());
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("steam profile private view", json);
    }

    public static void logSteamLong(List<Account> accounts) {
        JSONObject json = new JSONObject();
        try {
            json.put("platforms connected", accounts.size());
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("steam long", json);
    }

    /**
     * Adding another platform and continuing to auth both send platform, account count and flow.
     */
    public static void logAddAnotherPlatform(String gameId, List<Account> accounts, String flow) {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", gameId);
            json.put("platforms connected", accounts.size());
            json.put("flow", flow);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("add another platform", json);
    }

    public static void logContinueToAuth(String gameId, List<Account> accounts, String flow) {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", gameId);
            json.put("platforms connected", accounts.size());
            json.put("flow", flow);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("continue to auth", json);
    }

    /**
     * avatar found is a boolean, and the platform array keeps account order, duplicates included.
     */
    public static void logPlatformConnectedView(List<Account> accounts, boolean hasAvater) {
        JSONObject json = new JSONObject();
        try {
            json.put("avatar found", hasAvater);
            JSONArray gamesPlatforms = new JSONArray();
            for (Account account : accounts) {
                gamesPlatforms.put(account.getPlatform());
            }
            json.put("platform", gamesPlatforms);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("platform connected view", json);
    }

    /**
     * Overload with all counts present. It sends the same "animation done" event as the nullable
     * overload above, but without the total keys.
     */
    public static void logAnimationDone(String platformId, int gamesAmount, int achievesAmount) {
        logAmplitudeEvent("animation done", new JsonBuilder()
                .put("platform", platformId)
                .put("games", gamesAmount)
                .put("achieves", achievesAmount)
                .build());
    }

    // - Webview

    public static void logRedirectView(String platformId) {
        // Records the platform id shown in the redirect view.
        logAmplitudeEvent("redirect view", new JsonBuilder().put("platform", platformId).build());
    }

    // - Auth

    public static void logSignupAge(Date birthdate) {
        // Sorts the signup into an age bucket event; a null birthdate takes the "SignUp-null"
        // branch.
        if (birthdate != null) {
            int age = TimeUtil.calculateApproximateAge(birthdate);
            // Each upper bound is exclusive, so the first matching bound wins. Example: age 17
            // gives "SignUp13-17", 18 gives "SignUp18-21", and 31 or more gives "SignUp31+".
            if (age < 6)
                logSignupAge("SignUp0-5");
            else if (age < 13)
                logSignupAge("SignUp6-12");
            else if (age < 18)
                logSignupAge("SignUp13-17");
            else if (age < 22)
                logSignupAge("SignUp18-21");
            else if (age < 25)
                logSignupAge("SignUp22-24");
            else if (age < 28)
                logSignupAge("SignUp25-27");
            else if (age < 31)
                logSignupAge("SignUp28-30");
            else
                logSignupAge("SignUp31+");
        } else {
            logSignupAge("SignUp-null");
        }
    }

    /**
     * Sends the bucket name as an event to AppsFlyer with an empty map, to the Facebook logger,
     * and to Firebase with no parameters. Amplitude is not used here.
     */
    private static void logSignupAge(String eventName) {
        AppDelegate appDelegate = AppDelegate.getInstance();
        AppsFlyerLib.getInstance().logEvent(appDelegate, eventName, new HashMap<>(0));
        AppDelegate.getFacebookEventsLogger().logEvent(eventName);
        FirebaseAnalytics.getInstance(appDelegate).logEvent(eventName, null);
    }

    /**
     * Records the auth method, the account count and the platform array.
     */
    public static void logSignUp(String socialNetwork, List<Account> gamingAccounts) {
        JSONObject json = new JSONObject();
        try {
            json.put("auth_method", socialNetwork);
            json.put("platforms connected", gamingAccounts.size());
            JSONArray gamesPlatforms = new JSONArray();
            for (Account account : gamingAccounts) {
                gamesPlatforms.put(account.getPlatform());
            }
            json.put("platform", gamesPlatforms);
        } catch (JSONException ignore) {
        }
        // The AppsFlyer "af_sign_up" event is sent before the Amplitude event, and carries no
        // values.
        AppsFlyerLib.getInstance().logEvent(AppDelegate.getInstance(),
                "af_sign_up", new HashMap<>(0));
        logAmplitudeEvent("Sign up", json);
    }

    /**
     * The type value joins the last two arguments with a comma: "game" and "comment" give
     * "game,comment". String.join writes a null argument as "null".
     */
    public static void logComment(String postId, String ownerId, String gameId, String parentId) {
        logAmplitudeEvent("Comment", new JsonBuilder()
                .put("post_id", postId)
                .put("creator profile_id", ownerId)
                .put("type", String.join(",", gameId, parentId)).build());

        // Raises "Posts commented" by one after the event is sent.
        Identify commentsPosted = new Identify();
        commentsPosted.add("Posts commented", 1);
        sendIdentify(commentsPosted);
    }

    public static void logComment(PostVM post) {
        // The post's type and content type fill the gameId and parentId parameters, so the event's
        // type key holds them joined by a comma.
        logComment(post.getSlug(), post.getOwnerSlug(), post.getType(), post.getContentType());
    }

    // - Notifications

    public static void logNotificationActionClick(String notificationType, String actionName) {
        // Push action click: the notification type and the chosen action are recorded.
        JSONObject json = new JSONObject();
        try {
            json.put("notification_type", notificationType);
            json.put("action", actionName);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("pushActionClick", json);
    }

    /**
     * Logs the opened notification type, then raises "Opened notifications" by one.
     */
    public static void logNotificationOpened(String notificationType) {
        JSONObject json = new JSONObject();
        try {
            json.put("notification_type", notificationType);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Opened notification", json);

        Identify identify = new Identify();
        identify.add("Opened notifications", 1);
        sendIdentify(identify);
    }

    public static void logLike(PostVM post) {
        // Passes the post's slug, owner slug, type and content type to the string overload below.
        logLike(post.getSlug(), post.getOwnerSlug(), post.getType(), post.getContentType());
    }

    /**
     * Same property layout as logComment, but it raises "Post liked" instead.
     */
    public static void logLike(String postId, String ownerId, String gameId, String parentId) {
        logAmplitudeEvent("Like", new JsonBuilder()
                .put("post_id", postId)
                .put("creator profile_id", ownerId)
                .put("type", String.join(",", gameId, parentId)).build());

        Identify postLiked = new Identify();
        postLiked.add("Post liked", 1);
        sendIdentify(postLiked);
    }

    /**
     * Reads the post fields directly and raises "Posts shared" by one.
     */
    public static void logShare(PostVM post) {
        logAmplitudeEvent("Post shared", new JsonBuilder()
                .put("post_id", post.getSlug())
                .put("creator profile_id", post.getOwnerSlug())
                .put("type", String.join(",", post.getType(), post.getContentType())).build());

        Identify postsShared = new Identify();
        postsShared.add("Posts shared", 1);
        sendIdentify(postsShared);
    }

    /**
     * Records the follow with the blogger flag, then raises "Numers of friends" by one.
     * sendUserIdentify sets the same property to the following count.
     */
    public static void logFollow(SimpleUser profile, String flow) {
        logAmplitudeEvent("Follow", new JsonBuilder()
                .put("followed profile_id", profile.getSlug())
                .put("blogger", profile.isBlogger())
                .put("flow", flow)
                .build());

        Identify numberOfFriends = new Identify();
        numberOfFriends.add("Numers of friends", 1);
        sendIdentify(numberOfFriends);
    }

    /**
     * With a null profile only "followed profile_id" is sent, and flow is also skipped because it
     * is written inside the null check. "time" is the raw getTimePlayed value, not converted to
     * seconds or hours.
     */
    public static void logFollow(String followedUserId, FullUserVM profile, String flow) {
        JSONObject json = new JSONObject();
        try {
            json.put("followed profile_id", followedUserId);
            if (profile != null) {
                json.put("subscribers", profile.getFollowersCount());
                json.put("subscriptions", profile.getFollowingCount());
                json.put("number of games", profile.getGamesAmount());
                JSONArray gamesPlatforms = new JSONArray();
                for (String platform : OtherUtils.listEmptyIfNull(profile.getPlatforms())) {
                    gamesPlatforms.put(platform);
                }
                json.put("platforms", gamesPlatforms);
                json.put("blogger", "verified".equals(profile.getRole()));
                json.put("time", profile.getTimePlayed());
                json.put("flow", flow);
            }
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Follow", json);

        Identify numberOfFriends = new Identify();
        numberOfFriends.add("Numers of friends", 1);
        sendIdentify(numberOfFriends);
    }

    public static void logProfileUpdated() {
        logAmplitudeEvent("Profile updated");
    }

    public static void logPhotoUpdated() {
        logAmplitudeEvent("Photo uploaded");
    }

    public static void logHiddenGames() {
        logAmplitudeEvent("hidden games");
    }

    /**
     * A null game leaves out the game and platform keys, while flow is always written.
     */
    public static void logSeePostComments(SimpleGameVM game, String from) {
        JSONObject json = new JSONObject();
        try {
            if (game != null) {
                json.put("game", game.getName());
                json.put("platform", game.getPlatform());
            }
            json.put("flow", from);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("See_post_comments", json);
    }

    /**
     * The reposts and likers events send game and platform only when a game is given, otherwise an
     * object holding just the session id.
     */
    public static void logSeePostReposts(SimpleGameVM game) {
        JSONObject json = new JSONObject();
        try {
            if (game != null) {
                json.put("game", game.getName());
                json.put("platform", game.getPlatform());
            }
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("See_post_reposts", json);
    }

    public static void logSeePostLikers(SimpleGameVM game) {
        JSONObject json = new JSONObject();
        try {
            if (game != null) {
                json.put("game", game.getName());
                json.put("platform", game.getPlatform());
            }
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("See_post_likers", json);
    }

    /**
     * The giftId argument goes under gift_name and status under ownership.
     */
    public static void logGiftShare(String giftId, String status) {
        logAmplitudeEvent("Gift_share", new JsonBuilder()
                .put("gift_name", giftId)
                .put("ownership", status)
                .build());
    }

    /**
     * The game and platform keys appear only when the post has a primary game.
     */
    public static void logPostDeleted(PostVM post) {
        JsonBuilder builder = new JsonBuilder();
        builder.put("post_id", post.getSlug());
        SimpleGameVM primaryGame = post.getPrimaryGame();
        if (primaryGame != null) {
            builder.put("game", primaryGame.getName());
            builder.put("platform", primaryGame.getPlatform());
        }
        logAmplitudeEvent("Post_deleted", builder.build());
    }

    /**
     * Logs the clip as a post, including its duration, then raises "clips_posted" by one.
     */
    public static void logClipCreated(String clipId, SimpleGameVM game, String type,
                                      boolean isInputEmpty, boolean isEmptyState, long durationSeconds) {
        logPostCreated(clipId, game, type, isInputEmpty, isEmptyState, durationSeconds);
        Identify clipsPosted = new Identify();
        clipsPosted.add("clips_posted", 1);
        sendIdentify(clipsPosted);
    }

    /**
     * Public overload for ordinary posts. It passes a null duration, so no duration key is sent.
     */
    public static void logPostCreated(String slug, SimpleGameVM game, String postType,
                                      boolean isInputEmpty, boolean isEmptyState) {
        logPostCreated(slug, game, postType, isInputEmpty, isEmptyState, null);
    }

    /**
     * Shared builder for Post_created. The game and duration keys are optional; type, post_id,
     * with_text and allow_comments are always added.
     */
    private static void logPostCreated(String slug, SimpleGameVM game, String postType,
                                       boolean isInputEmpty, boolean isEmptyState,
                                       @Nullable Long clipDurationSeconds) {
        JsonBuilder builder = new JsonBuilder();
        if (game != null) {
            builder.put("game", game.getName());
            builder.put("platform",game.getPlatform());
        }
        // Only clip posts reach here with a duration; longValue unboxes it after the null check.
        if (clipDurationSeconds != null) {
            builder.put("duration", clipDurationSeconds.longValue());
        }
        logAmplitudeEvent("Post_created", builder
                .put("type", postType)
                .put("post_id", slug)
                .put("with_text", isInputEmpty)
                .put("allow_comments", isEmptyState)
                .build());
    }

    public static void logFeedDropdownAction(PostVM post, String action) {
        JSONObject json = new JSONObject();
        try {
            json.put("action", action);

            // The first game in the post's list, if there is one, supplies the game and platform
            // keys.
            SimpleGameVM primaryGame = OtherUtils.firstOrNull(post.getGames());
            if (primaryGame != null) {
                json.put("game", primaryGame.getName());
                json.put("platform", primaryGame.getPlatform());
            }
            json.put("post_id", post.getSlug());
            // The owner must be non-null. A NullPointerException here is not handled by the
            // JSONException catch.
            json.put("user_id", post.getOwner().getSlug());
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Feed_dropdown_action", json);
    }

    /**
     * Only the notification count is sent.
     */
    public static void logFeedNotifications(int count) {
        JSONObject json = new JSONObject();
        try {
            json.put("count", count);
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Feed_notifications", json);
    }

    /**
     * The unbanned user's slug is sent as user_id.
     */
    public static void logFeedSettingsUnbanUser(SimpleUser user) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", user.getSlug());
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Feed_settings_-_Unban_user", json);
    }

    /**
     * The feed game click and the game unban event send the game name and platform.
     */
    public static void logFeedGameClick(SimpleGameVM game) {
        JSONObject json = new JSONObject();
        try {
            json.put("game", game.getName());
            json.put("platform", game.getPlatform());
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Feed_game_click", json);
    }

    public static void logFeedSettingsUnbanGame(SimpleGameVM game) {
        JSONObject json = new JSONObject();
        try {
            json.put("game", game.getName());
            json.put("platform", game.getPlatform());
        } catch (JSONException ignore) {
        }
        logAmplitudeEvent("Feed_settings_-_Unban_game", json);
    }

    /**
     * Ad event: the event argument goes under "message" and placement under "flow", along with the
     * ad type and error.
     */
    public static void logIronSourceEvent(String event, String adType, String error, String placement) {
        logAmplitudeEvent("ironsource", new JsonBuilder()
                .put("message", event).put("type", adType)
                .put("flow", placement)
                .put("error", error)
                .build());
    }

    public static void logRemoveAdsClick(String subsProductId) {
        logAmplitudeEvent("Remove_ads_click", new JsonBuilder()
                .put("variant", subsProductId)
                .build());
    }

    /**
     * The swipe direction is sent as the strings "Yes" or "No", next to the product variant.
     */
    public static void logProAdSwipe(String subsProductId, boolean isYesSwipe) {
        logAmplitudeEvent("Pro_Ad_swipe", new JsonBuilder()
                .put("variant", subsProductId)
                .put("choice", isYesSwipe ? "Yes" : "No")
                .build());
    }

    public static void logProAdView(String subsProductId) {
        logAmplitudeEvent("Pro_Ad_view", new JsonBuilder()
                .put("variant", subsProductId)
                .build());
    }

    /**
     * Screen numbers are 0-based here and sent 1-based, so 0 becomes 1. header must be non-null,
     * because toString is called on it with no catch.
     */
    public static void logOnboardingSwipe(int screenNumber, CharSequence header) {
        logAmplitudeEvent("Onboarding swipe", new JsonBuilder()
                .put("screen", screenNumber + 1)
                .put("header", header.toString())
                .build());
    }

    /**
     * Discount offer view: pack size, discount, product id, game and platform.
     */
    public static void logBoostDiscountView(int pack, int boostsDiscount, String productId, String gameId, String gamePlatform) {
        logAmplitudeEvent("boost_discount_view", new JsonBuilder()
                .put("pack_size", pack)
                .put("product_id", productId)
                .put("pack_discount", boostsDiscount)
                .put("game", gameId)
                .put("platform", gamePlatform)
                .build());
    }

    /**
     * Sends the hub player count, the friends count and a tier label.
     */
    public static void logHubLeaderboardOpened(Hub hub, Ladder data) {
        JsonBuilder builder = new JsonBuilder()
                .put("hub_players", hub.getUsersCount())
                .put("friends_count", data.getFriends().size());
        // The tier is the user's own tier title when one exists. Otherwise it is "no_stats" if any
        // platform is already linked, or "untracked_platform" if none is.
        if (data.getMe() != null) {
            builder.put("tier", data.getMe().getTier().getTitle());
        } else {
            builder.put("tier", data.getAlreadyLinkedPlatforms().size() > 0 ? "no_stats" : "untracked_platform");
        }
        logAmplitudeEvent("Hub leaderboard opened", builder.build());
    }

    /**
     * Tier details: hub name, player count and the opened tier's title.
     */
    public static void logHubLeaderboardTierDetails(Hub hub, LadderTier tier) {
        logAmplitudeEvent("Hub leaderboard - Tier details", new JsonBuilder()
                .put("hub_game", hub.getName())
                .put("hub_players", hub.getUsersCount())
                .put("tier", tier.getTitle())
                .build());
    }

    /**
     * The ranks, friends and Top 30 views all send the hub name and player count; the ranks info
     * and error events send only the name.
     */
    public static void logHubLeaderboardRanks(Hub hub) {
        logAmplitudeEvent("Hub leaderboard - ranks", new JsonBuilder()
                .put("hub_game", hub.getName())
                .put("hub_players", hub.getUsersCount())
                .build());
    }

    public static void logHubLeaderboardRanksInfo(Hub hub) {
        logAmplitudeEvent("Hub leaderboard - ranks info", new JsonBuilder()
                .put("hub_game", hub.getName())
                .build());
    }

    public static void logHubLeaderboardFriends(Hub hub) {
        logAmplitudeEvent("Hub leaderboard - friends", new JsonBuilder()
                .put("hub_game", hub.getName())
                .put("hub_players", hub.getUsersCount())
                .build());
    }

    public static void logHubLeaderboardTop30(Hub hub) {
        logAmplitudeEvent("Hub leaderboard - Top 30", new JsonBuilder()
                .put("hub_game", hub.getName())
                .put("hub_players", hub.getUsersCount())
                .build());
    }

    public static void logHubLeaderboardError(Hub hub) {
        logAmplitudeEvent("Hub leaderboard error", new JsonBuilder()
                .put("hub_game", hub.getName())
                .build());
    }

    // Referral

    public static void logReferralMainView(String source) {
        // Records the flow that opened the referral screen.
        logAmplitudeEvent("Referral main view", new JsonBuilder()
                .put("flow", source)
                .build());
    }

    /**
     * A null frame is recorded as "None"; the event name ends with a space.
     */
    public static void logEditAvatarFrame(AvatarFrame frame) {
        logAmplitudeEvent("Edit avatar frame ", new JsonBuilder()
                .put("сurrent frame name", frame != null ? frame.getName() : "None")
                .build());
    }

    /**
     * A null new frame is also recorded as "None".
     */
    public static void logFrameChanged(AvatarFrame frame) {
        logAmplitudeEvent("Frame changed", new JsonBuilder()
                .put("new frame name", frame != null ? frame.getName() : "None")
                .build());
    }

    /**
     * Frame purchase: the product id and the purchased frame's name.
     */
    public static void logFramePurchased(String productId, String productName) {
        logAmplitudeEvent("Frame_purchased", new JsonBuilder()
                .put("product_id", productId)
                .put("new frame name", productName)
                .build());
    }

    /**
     * The audio deleted and recording view events carry only the flow.
     */
    public static void logAudioDeleted(String from) {
        logAmplitudeEvent("Audio_deleted", new JsonBuilder()
                .put("flow", from)
                .build());
    }

    public static void logAudioRecordingView(String from) {
        logAmplitudeEvent("Audio_recording_view", new JsonBuilder()
                .put("flow", from)
                .build());
    }

    /**
     * The audio played and shown events record the flow and the owner's id.
     */
    public static void logAudioPlayed(String from, String userId) {
        logAmplitudeEvent("Audio_played", new JsonBuilder()
                .put("flow", from)
                .put("owner_id", userId)
                .build());
    }

    /**
     * Both durations are in whole seconds: the clip length and how much was listened to before
     * stopping.
     */
    public static void logAudioStopped(String from, String userId, int durationSeconds, int listenedSeconds) {
        logAmplitudeEvent("Audio_stopped", new JsonBuilder()
                .put("flow", from)
                .put("owner_id", userId)
                .put("duration_sec", durationSeconds)
                .put("listened_sec", listenedSeconds)
                .build());
    }

    public static void logAudioShown(String from, String userId) {
        logAmplitudeEvent("Audio_shown", new JsonBuilder()
                .put("flow", from)
                .put("owner_id", userId)
                .build());
    }

    /**
     * Maps a profile tab to its own event name and attaches whether the profile is the user's own.
     */
    public static void logProfileTabSelected(Tab tab, boolean isOwn) {
        String event;
        switch (tab) {
            case POSTS:
                event = "Profile_posts";
                break;
            case STATISTICS:
                event = "Profile_stats";
                break;
            case GAMETIME:
                event = "Profile_playtime";
                break;
            case CLIPS:
                event = "Profile_clips";
                break;
            // Any tab other than the four above returns without logging.
            default:
                return;
        }
        logAmplitudeEvent(event, new JsonBuilder().put("is_own", isOwn).build());
    }

    /**
     * The post ids are copied into an array in list order under post_id, next to the flow.
     */
    public static void logClipsShown(String source, List<String> postIds) {
        JSONArray idsJson = new JSONArray();
        for (String id : postIds) {
            idsJson.put(id);
        }
        logAmplitudeEvent("Clips_shown", new JsonBuilder()
                .put("flow", source)
                .put("post_id", idsJson)
                .build());
    }

    /**
     * Clip share: the creator slug and post slug are sent.
     */
    public static void logClipShared(PostVM post) {
        logAmplitudeEvent("Clip_shared", new JsonBuilder()
                .put("creator profile_id", post.getOwnerSlug())
                .put("post_id", post.getSlug())
                .build());
    }

    /**
     * The stats report view, share and error events, and stats_post_details, each send the game
     * name and platform.
     */
    public static void logStatsReportView(SimpleGameVM game) {
        logAmplitudeEvent("stats_report_view",
                new JsonBuilder()
                        .put("game", game.getName())
                        .put("platform", game.getPlatform())
                        .build());
    }

    public static void logStatsReportShare(SimpleGameVM game) {
        logAmplitudeEvent("stats_report_share",
                new JsonBuilder()
                        .put("game", game.getName())
                        .put("platform", game.getPlatform())
                        .build());
    }

    public static void logStatsReportError(SimpleGameVM game) {
        logAmplitudeEvent("stats_report_error",
                new JsonBuilder()
                        .put("game", game.getName())
                        .put("platform", game.getPlatform())
                        .build());
    }

    public static void logStatsPostDetails(SimpleGameVM game) {
        logAmplitudeEvent("stats_post_details",
                new JsonBuilder()
                        .put("game", game.getName())
                        .put("platform", game.getPlatform())
                        .build());
    }

    /**
     * The OTG promo view and click events carry only the entry point, as "flow".
     */
    public static void logOtgPromo1View(String entryPoint) {
        logAmplitudeEvent("OTG_Promo_1_view", new JsonBuilder().put("flow", entryPoint).build());
    }

    public static void logOtgPromo1Click(String entryPoint) {
        logAmplitudeEvent("OTG_Promo_1_click", new JsonBuilder().put("flow", entryPoint).build());
    }

}
