/*
 * Declares repository operations over accounts and sign-in, filters, matching cards, gifts,
 * boosts, promocodes, referrals, sessions and settings. Most calls return RxJava types: Single for
 * one result, Completable for an action with no result, and Observable or Flowable for streams
 * that may emit many times. A few calls, such as getAccounts, hasEnabledFilters and
 * getLocalFiltersState, return plain values and so run on the caller's thread.
 */
package com.evnonia.plink.repository;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.AccountGameInfo;
import com.evnonia.plink.content.Block;
import com.evnonia.plink.content.BoostStats;
import com.evnonia.plink.content.Boosts;
import com.evnonia.plink.content.CommercialAttributes;
import com.evnonia.plink.content.CommercialAttributesUpdate;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Gift;
import com.evnonia.plink.content.GiftStat;
import com.evnonia.plink.content.GiftTarget;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.content.GpsLocation;
import com.evnonia.plink.content.NextFrom;
import com.evnonia.plink.content.PhoneConfirmationData;
import com.evnonia.plink.content.PremiumStats;
import com.evnonia.plink.content.Promocode;
import com.evnonia.plink.content.Purchased;
import com.evnonia.plink.content.ReferralData;
import com.evnonia.plink.content.Settings;
import com.evnonia.plink.content.SignupResult;
import com.evnonia.plink.content.SuccessfulMatching;
import com.evnonia.plink.content.TelegramAuthParams;
import com.evnonia.plink.content.Verification;
import com.evnonia.plink.content.XboxClip;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.content.response.AttachDesktopRes;
import com.evnonia.plink.content.response.BasePageResponse;
import com.evnonia.plink.content.response.RegisterRes;
import com.evnonia.plink.content.response.RegisterTemporaryRes;
import com.evnonia.plink.content.response.TokenRes;
import com.evnonia.plink.content.viewmodels.BaseFilterVM;
import com.evnonia.plink.content.viewmodels.Session;
import com.evnonia.plink.content.viewmodels.YoutubeVideoVM;
import com.evnonia.plink.locator.PlinkComponent;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.bloggers.Blogger;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.Pair;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

public interface PlinkRepository extends PlinkComponent {

    /**
     * Returns the list directly instead of through Rx; the flag selects whether alternative
     * accounts are included.
     */
    List<Account> getAccounts(boolean includeAlternative);

    /**
     * Takes the PhoneConfirmationData emitted by loginViaPhone together with a code, so a
     * loginViaPhone call comes first.
     */
    Single<Activated> activate(@NonNull PhoneConfirmationData confirmationData, @NonNull String code);

    Single<PhoneConfirmationData> loginViaPhone(@NonNull String phone);

    Single<List<Block>> getBlocks();

    /**
     * Cursor paging: the NextFrom in the returned pair is what the next call passes back to
     * continue.
     */
    Single<Pair<List<SimpleUser>, NextFrom>> getLikes(String platform, NextFrom nextFrom);

    Single<RegisterRes> authTelegram(@NonNull String auth);

    Single<SignupResult> authSnapchat(@NonNull String token, boolean reconnect);

    Observable<GiftTransaction> observeGiftTransaction();

    Observable<Integer> observeGiftsOpening();

    /**
     * Emits account lists for one platform; observeAccountsChanges has the same signature and
     * element type.
     */
    Flowable<List<Account>> observeAccounts(String platform);

    Single<Session> getSessionToken();

    Single<BoostStats> getBoostStats(Boosts.Boost boost);

    Single<RegisterTemporaryRes> registerTemporary();

    /**
     * The flag decides whether cached boosts may be used; as an Observable it can emit more than
     * one Boosts value.
     */
    Observable<Boosts> getBoosts(boolean cache);

    Flowable<List<Account>> observeAccountsChanges(String platform);

    Single<PremiumStats> getPremiumStats();

    List<BaseFilterVM<?>> getLocalFiltersState(String platform);

    boolean hasEnabledFilters(String platform);

    Single<CommercialAttributes> getCommercialAttributes();

    Single<CommercialAttributes> updateCommercialAttributes(CommercialAttributesUpdate update);

    Single<ReferralData> getReferralData(Mode mode);

    Completable applyReferralCode(String code);

    Single<MatchingCards> getLikedMatchingCards(String platform, int offset);

    /**
     * Paged by offset like getLikedMatchingCards, but it also takes a location, a round number and
     * a force flag.
     */
    Single<MatchingCards> getMatchingCards(String platform, int offset, GpsLocation location, int round, boolean force);

    Single<SignupResult> authFacebook(String accessToken, boolean reconnect);

    Completable sendAfInstall(Map<String, Object> params);

    void notifyVerification(Verification verification);

    Flowable<String> observeProductPaying();

    Single<GiftTransaction> sendGift(String userId, String productId, Purchased purchased, GiftTarget target);

    Single<OptionsDto> getOptions(String platform, String url);

    Completable patchYoutubeAccount(@NonNull String platform, @NonNull String cover);


    Completable payProduct(String browserId, String productId);

    Completable buyBoost(String browserId, String productId, int quantity);

    Completable deleteSessions();

    Completable deleteSession(String id);

    Single<List<Session>> getSessions();

    Single<AttachDesktopRes> attachDesktop(@NonNull String code);

    void resetFilters(String platform);

    /**
     * Takes filter view models of the same type that getLocalFiltersState and getFilterList
     * return, so an edited subset of those lists can be passed back for one platform.
     */
    Completable saveFilters(String platform, List<BaseFilterVM<?>> changed);

    Single<Promocode> getPromocodeInfo(String promocode);

    Single<Promocode> applyPromocode(String code, boolean removePrevious);

    Completable refreshPromocode();

    Completable syncSettings();

    Single<Settings> getSettings();

    Single<List<Blogger>> getBloggers();

    /**
     * Paged by offset and limit; BasePageResponse wraps one page of matches.
     */
    Single<BasePageResponse<SuccessfulMatching>> getSuccessfulMatches(int offset, int limit);

    Single<List<XboxClip>> getXboxClips();

    /**
     * Four account overloads build an Account from a platform link, from a link plus a redirect
     * URI and code verifier, or from a PlatformAccount with or without a verified flag.
     */
    Single<Account> account(@NonNull String platform, @NonNull Uri link);

    Single<Account> account(@NonNull String platform, @NonNull Uri link, @NonNull String redirectUri, @NonNull String codeVerifier);

    Single<Account> account(@NonNull PlatformAccount platformAccount, boolean verified);

    Single<Account> account(@NonNull PlatformAccount platformAccount);

    /**
     * Like account(PlatformAccount), with an added flag for omitting verification.
     */
    Single<Account> postAccountTryOmitVerification(@NonNull PlatformAccount account, boolean tryOmitVerification);

    Single<Account> patchAccountUsername(@NonNull String username, @NonNull String platform);

    Single<TelegramAuthParams> requestTelegramAuthParams(boolean includeLocation);

    Single<Account> accountGameInfo(@NonNull AccountGameInfo accountGameInfo, @NonNull Uri link);

    boolean filtersLocationsRequired(@NonNull String platform);

    Single<List<BaseFilterVM<?>>> getFilterList(String platform);

    Completable resend(String code, boolean manually);

    Single<SignupResult> authTiktok(@NonNull String accessToken, boolean reconnect);

    Completable readAllMatches();

    /**
     * Two deletion overloads: one takes a platform and an alternative slug, the other a
     * GameSystem.
     */
    Completable deleteAccount(String platform, String alternativeSlug);

    Completable deleteAccount(GameSystem gameSystem);

    /**
     * The constants are lowercase, so name() yields exactly any or actual; getReferralData takes
     * one of them.
     */
    enum Mode {
        any, actual
    }

    Single<SignupResult> authGoogle(String accessToken, boolean reconnect);

    /**
     * The url, the oauth string and the string-to-string data map are all required.
     */
    Single<TokenRes> getAccessToken(@NonNull String url, @NonNull String oauth,
                                    @NonNull Map<String, String> data);

    /**
     * Both group and variant are nullable, so a result can be saved with either one missing.
     */
    Completable saveAbTestResult(@Nullable String group, @Nullable String variant);

    Completable updateAbPaywallGroup(String groupCode);

    Single<Account> reLink(String username, PlatformAccount account);

    Completable removeAccount();

    void logout();

    void setSystemLanguages(String languages);

    Single<List<Account>> syncAccounts();

    Completable match(String id, String slug, boolean firstMessage, boolean medianFlow);

    /**
     * Offset and limit page the gifts; EndlessData wraps each page, here for one user and gift
     * target.
     */
    Single<EndlessData<GiftTransaction>> getUserGifts(@NonNull String userId, int offset, int limit, GiftTarget target);

    /**
     * Two overloads: one passes the token explicitly, the other takes none.
     */
    Completable syncFcmToken();

    Completable syncFcmToken(String token);

    Observable<Verification> observeVerifications();

    Single<EndlessData<Gift>> getGifts(int offset, int limit);

    Single<EndlessData<GiftStat>> getGiftStats(String sortBy, int offset, int limit, GiftTarget target);

    Completable openGift(String id);

    /**
     * RxJava 2 Singles cannot emit null, so the absence of a video is expressed through the
     * Optional wrapper.
     */
    Single<Optional<YoutubeVideoVM>> getYoutubeVideoInfo(Uri uri, String platform, String slug);

    Completable activateNextBoost(String platform);
}
