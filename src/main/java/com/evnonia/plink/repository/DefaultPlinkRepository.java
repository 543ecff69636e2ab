/*
 * Wraps the backend service behind the repository interface. Each call either returns a service
 * call unchanged or builds an Rx chain that turns DTOs into models and writes side effects into
 * settings, preferences, analytics and the games and posts repositories. Several pieces of
 * in-memory state are shared between methods: a synchronized map of filter lists per game, a
 * cached referral result, and one mutable boosts snapshot that is re-published through a subject.
 * Login, signup, phone activation and Telegram auth each store the slug and token and then resync
 * linked accounts. The chains are cold, so these side effects run only when the result is
 * subscribed, apart from the few steps noted that run when the method is called.
 */
package com.evnonia.plink.repository;

import android.net.Uri;

import com.amplitude.api.Identify;
import com.evnonia.plink.AppDelegate;
import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.ApiUtils;
import com.evnonia.plink.api.IServiceProvider;
import com.evnonia.plink.api.PlinkService;
import com.evnonia.plink.api.ProgressRequestBody;
import com.evnonia.plink.api.UrlService;
import com.evnonia.plink.api.model.AbTestPatchBody;
import com.evnonia.plink.api.model.BoostDto;
import com.evnonia.plink.api.model.BuyBoostBody;
import com.evnonia.plink.api.model.LinkFacebookRequest;
import com.evnonia.plink.api.model.LinkGoogleRequest;
import com.evnonia.plink.api.model.LinkSnapchatRequest;
import com.evnonia.plink.api.model.LinkTikokRequest;
import com.evnonia.plink.api.model.PromocodeApplyRequest;
import com.evnonia.plink.api.model.PromocodeDto;
import com.evnonia.plink.api.model.PurchaseRequest;
import com.evnonia.plink.api.model.ReferralApplyBody;
import com.evnonia.plink.api.model.RegisterTemporaryBody;
import com.evnonia.plink.api.model.SendGiftBody;
import com.evnonia.plink.api.model.TokenResponse;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.AccountGameInfo;
import com.evnonia.plink.content.AdvInfoDto;
import com.evnonia.plink.content.Block;
import com.evnonia.plink.content.BoostStats;
import com.evnonia.plink.content.Boosts;
import com.evnonia.plink.content.CommercialAttributes;
import com.evnonia.plink.content.CommercialAttributesDto;
import com.evnonia.plink.content.CommercialAttributesPatch;
import com.evnonia.plink.content.CommercialAttributesUpdate;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.GameDataItem;
import com.evnonia.plink.content.GameFilter;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Gift;
import com.evnonia.plink.content.GiftStat;
import com.evnonia.plink.content.GiftTarget;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.content.GpsLocation;
import com.evnonia.plink.content.LikeDto;
import com.evnonia.plink.content.Matching;
import com.evnonia.plink.content.NextFrom;
import com.evnonia.plink.content.OtherContentDto;
import com.evnonia.plink.content.OwnMatchingData;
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
import com.evnonia.plink.content.XboxScore;
import com.evnonia.plink.content.request.AccountReq;
import com.evnonia.plink.content.request.DeviceReq;
import com.evnonia.plink.content.request.MatchReq;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.content.request.SlugReq;
import com.evnonia.plink.content.request.UserPhone;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.content.response.AttachDesktopRes;
import com.evnonia.plink.content.response.BasePageResponse;
import com.evnonia.plink.content.response.MatchingCardsResponse;
import com.evnonia.plink.content.response.RegisterRes;
import com.evnonia.plink.content.response.RegisterTemporaryRes;
import com.evnonia.plink.content.response.TokenRes;
import com.evnonia.plink.content.response.YoutubeVideoRes;
import com.evnonia.plink.content.viewmodels.AdVM;
import com.evnonia.plink.content.viewmodels.BaseFilterVM;
import com.evnonia.plink.content.viewmodels.MatchingVM;
import com.evnonia.plink.content.viewmodels.Session;
import com.evnonia.plink.content.viewmodels.YoutubeVideoVM;
import com.evnonia.plink.playtime.PlaytimeTracker;
import com.evnonia.plink.repository.db.Dto2VMMapper;
import com.evnonia.plink.repository.db.MapUtil;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.IResourceManager;
import com.evnonia.plink.screens.bloggers.Blogger;
import com.evnonia.plink.services.PushMessagesBuffer;
import com.evnonia.plink.services.TokenSender;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.Predicate;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subjects.PublishSubject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance holds mutable caches that many methods share. Only the filter map is wrapped for
 * thread safety; the other fields are plain. The subjects emit on whatever thread finishes the
 * request that triggers them.
 */
public class DefaultPlinkRepository implements PlinkRepository {
    /**
     * Holds one filter list per game key, either fetched by getFilterList or passed to
     * saveFilters. getFilterList returns clones, so a caller can edit filters freely until it
     * passes them back through saveFilters. The synchronized wrapper guards single get, put and
     * remove calls, not iteration over a stored list.
     */
    private final Map<String, List<BaseFilterVM<?>>> availableFilters =
            Collections.synchronizedMap(new HashMap<String, List<BaseFilterVM<?>>>());
    private final IServiceProvider serviceProvider;
    /**
     * Resolved once in NORMAL mode. Calls that need a longer timeout or a multipart upload ask
     * serviceProvider for the BIG_TIMEOUT or UPLOAD service each time instead.
     */
    private final PlinkService plinkService;
    private final ISettings settings;
    /**
     * Stays empty until a referral request succeeds. Both modes of getReferralData write it, but
     * only the any mode reads it.
     */
    private Optional<ReferralData> referralData = Optional.empty();
    /**
     * Null until setSystemLanguages is called; registerTemporary sends whatever value it holds at
     * that moment.
     */
    private String systemLanguages;
    /**
     * Hot subject that emits 1 for each gift opened through openGift. Subscribers get only the
     * openings that happen after they subscribe.
     */
    private final PublishSubject<Integer> giftOpeningPublisher = PublishSubject.create();
    /**
     * Only actualizeBoosts assigns this field. buyBoost, activateNextBoost and getBoostStats
     * change this same object in place and publish it again, so subscribers keep getting one
     * shared instance. While the field is null, those local updates are skipped.
     */
    private Boosts lastKnownBoosts;
    /**
     * Carries boost snapshots after local changes. getBoosts appends it as the last,
     * never-completing source of its stream.
     */
    private final PublishSubject<Boosts> boostsPublisher = PublishSubject.create();
    private final PublishSubject<Verification> verificationPublisher = PublishSubject.create();
    /**
     * Publishes each gift transaction returned by a successful sendGift, before any follow-up work
     * for post targets.
     */
    private final PublishSubject<GiftTransaction> giftsPublisher = PublishSubject.create();


    public DefaultPlinkRepository(IServiceProvider serviceProvider,
                                  UrlService urlService, IGamesRepository gamesRepository,
                                  IPostsRepository postsRepository, IResourceManager resourceManager,
                                  ISettings settings) {
        this.serviceProvider = serviceProvider;
        // Resolved here so that the NORMAL service is looked up once, not on every call.
        this.plinkService = serviceProvider.provideService(ApiFactory.Mode.NORMAL);
        this.settings = settings;
        this.urlService = urlService;
        this.gamesRepository = gamesRepository;
        this.postsRepository = postsRepository;
        this.resourceManager = resourceManager;
    }

    @Override
    public Completable applyReferralCode(String referralCode) {
        return plinkService.applyReferralCode(new ReferralApplyBody(referralCode));
    }

    @Override
    public Single<ReferralData> getReferralData(Mode mode) {
        // Cold request. The three tier counts are pushed through static overrideUsersCount calls
        // for levels 1 to 3 before the ReferralData object is built, so this state outlives the
        // returned object.
        Single<ReferralData> requestSingle = plinkService.getReferrals()
                .map(response -> {
                    ReferralData.Level.overrideUsersCount(1, response.tier1Users);
                    ReferralData.Level.overrideUsersCount(2, response.tier2Users);
                    ReferralData.Level.overrideUsersCount(3, response.tier3Users);
                    return new ReferralData(
                            response.referralCode,
                            MapUtil.mapAll(response.referrals, Dto2VMMapper::dto2vm),
                            response.giftsLeft
                    );
                })
                .doOnSuccess(data -> referralData = Optional.wrap(data));
        switch (mode) {
            // The actual mode always goes to the network, and the doOnSuccess above refreshes the
            // cache.
            case actual: return requestSingle;
            case any:
                // cached data is used when present, otherwise it is requested
                return Single.just(referralData)
                        .flatMap(data -> data.nonEmpty() ? Single.just(data.get()) : requestSingle);
            default:
                // Any other mode throws synchronously from this call instead of producing an Rx
                // error.
                throw new IllegalArgumentException("Unsupported mode: " + mode);
        }
    }

    @Override
    public void setSystemLanguages(String systemLanguages) {
        this.systemLanguages = systemLanguages;
    }


    /**
     * Removes duplicate platform ids through a HashSet, so the order of the result is not defined.
     * For example, accounts with platforms "a", "a" and "b" give the two entries "a" and "b" in
     * either order.
     */
    private static List<String> collectPlatforms(List<Account> accountList) {
        Set<String> set = new HashSet<>(accountList.size());
        for (Account account : accountList) {
            set.add(account.getPlatform());
        }
        return new ArrayList<>(set);
    }

    /**
     * Copies one level deep: each filter is copied with safelyClone, so a caller can change the
     * values in the returned list without touching the cached filter objects.
     */
    private static List<BaseFilterVM<?>> cloneFilterList(List<BaseFilterVM<?>> list) {
        List<BaseFilterVM<?>> clone = new ArrayList<>(list.size());
        for (BaseFilterVM<?> vm : list) {
            clone.add(vm.safelyClone());
        }
        return clone;
    }

    @Override
    public Single<BoostStats> getBoostStats(Boosts.Boost boost) {
        // Stats are requested by the boost's game.
        return plinkService.getBoostStats(boost.getGame())
                .map(dto -> new BoostStats()
                        .setAvatars(dto.avatars)
                        .setMultiplier(dto.multiplier)
                        .setLikes(dto.likes)
                        .setMatches(dto.matches))
                .doOnSuccess(stats -> {
                    if(lastKnownBoosts != null) {
                        lastKnownBoosts.removeBoost(boost);
                        boostsPublisher.onNext(lastKnownBoosts);
                    }
                });
    }

    @Override
    public Completable buyBoost(String game, String type, int amount) {
        return plinkService.buyBoost(new BuyBoostBody(game, type))
                .doOnComplete(() -> {
                    if(lastKnownBoosts != null) {
                        lastKnownBoosts.appendLeft(amount);
                        boostsPublisher.onNext(lastKnownBoosts);
                    }
                });
    }

    @Override
    public Observable<Boosts> getBoosts(boolean forceLoadData) {
        // Concatenates up to three sources in order: the cached snapshot, then a fresh fetch, then
        // the live publisher. With a cache and no force, the stream is cache then live. With no
        // cache, it is fetch then live. With a cache and force, it is all three. concat subscribes
        // to the publisher only after the fetch completes, so local updates made during the fetch
        // are not delivered, and a failed fetch ends the whole stream with its error.
        List<Observable<Boosts>> sources = new ArrayList<>();
        if(lastKnownBoosts != null) {
            sources.add(Observable.just(lastKnownBoosts));
        }

        if(lastKnownBoosts == null || forceLoadData) {
            sources.add(actualizeBoosts().toObservable());
        }

        // boostsPublisher never completes, so the returned Observable never completes on its own.
        sources.add(boostsPublisher);
        return Observable.concat(sources);
    }

    @Override
    public Observable<Verification> observeVerifications() {
        // Hot stream fed only by notifyVerification; nothing in this class fetches verifications.
        return verificationPublisher;
    }

    @Override
    public void notifyVerification(Verification verification) {
        verificationPublisher.onNext(verification);
    }

    @Override
    public Single<List<XboxClip>> getXboxClips() {
        // Builds a clip for each DTO. A null data or clips field gives an empty list instead of an
        // error. durationSeconds is turned into milliseconds with int arithmetic, so 30 becomes
        // 30000. The game is attached only when its slug is non-empty, otherwise it is null.
        return serviceProvider.provideService(ApiFactory.Mode.NORMAL).getXboxClips()
                .map(response -> MapUtil.mapAll(
                        response.data == null || response.data.clips == null
                                ? Collections.emptyList() : response.data.clips, dto ->
                                new XboxClip(dto.videoLink)
                                        .setDuration(dto.durationSeconds * 1000)
                                        .setThumbnail(dto.thumbnail)
                                        .setTitle(dto.clipName)
                                        .setGame(dto.game != null && OtherUtils.nonEmpty(dto.game.slug)
                                                ? Dto2VMMapper.dto2vm(dto.game) : null)));
    }

    @Override
    public Completable saveAbTestResult(String abTestName, String result) {
        // Sends a one-element list, so each call reports exactly one test and its result.
        return plinkService.patchAbTests(new AbTestPatchBody(Collections.singletonList(
                new AbTestPatchBody.Test(abTestName, result))));
    }

    @Override
    public Completable activateNextBoost(final String game) {
        // The request body is a map with the single key "game".
        Map<String, Object> body = new HashMap<>(1);
        body.put("game", game);
        return plinkService.activateBoost(body)
                .map(DefaultPlinkRepository::mapBoost)
                .doOnSuccess(boost -> {
                    // On success the cached count of boosts left drops by one, and the returned
                    // boost replaces any earlier entry for the game. The snapshot is then
                    // published. With no cached snapshot, nothing local changes.
                    if(lastKnownBoosts != null) {
                        lastKnownBoosts.appendLeft(-1);
                        lastKnownBoosts.putByGame(game, boost);
                        boostsPublisher.onNext(lastKnownBoosts);
                    }
                })
                .ignoreElement();
    }

    /**
     * Copies slug, game, creation and end values into the constructor, and statsSeen through its
     * setter.
     */
    private static Boosts.Boost mapBoost(final BoostDto dto) {
        return new Boosts.Boost(dto.slug, dto.game, dto.created, dto.endDate).setStatsSeen(dto.statsSeen);
    }

    private Single<Boosts> actualizeBoosts() {
        // The response's durationHours is cast to int for the Boosts model. Every result item goes
        // through mapBoost.
        return plinkService.getBoosts()
                .map(outerResponse -> new Boosts(outerResponse.boostsLeft, (int) outerResponse.durationHours,
                        MapUtil.mapAll(outerResponse.getResults(), DefaultPlinkRepository::mapBoost)))
                .doOnSuccess(boosts -> lastKnownBoosts = boosts);
    }

    @Override
    public Observable<Integer> observeGiftsOpening() {
        return giftOpeningPublisher;
    }

    @Override
    public Completable openGift(String giftId) {
        // Sends a patch whose single field "opened" is true. Only after the server completes does
        // giftOpeningPublisher emit 1, so a failed patch emits nothing.
        return plinkService.patchGift(giftId, Collections.<String, Object>singletonMap("opened", true))
                .doOnComplete(() -> giftOpeningPublisher.onNext(1));
    }

    @Override
    public Single<EndlessData<GiftTransaction>> getUserGifts(String userSlug, int page, int pageSize, GiftTarget direction) {
        // A null direction sends null for both the target slug and the target type; otherwise both
        // come from the same GiftTarget.
        return plinkService.getUserGifts(userSlug, page, pageSize,
                direction != null ? direction.getSlug() : null, direction != null ? direction.getType() : null)
                .map(outerResponse -> {
                    // More pages exist while the current page is below the total page count. Page
                    // 2 of 3 gives true; page 3 of 3 gives false.
                    boolean hasMore = outerResponse.getCurrentPage() < outerResponse.getTotalPages();
                    List<GiftTransaction> data = MapUtil.mapAll(outerResponse.getResults(), Dto2VMMapper::map);
                    return new EndlessData<>(data, hasMore, outerResponse.getCount());
                });
    }

    @Override
    public Observable<GiftTransaction> observeGiftTransaction() {
        return giftsPublisher;
    }

    @Override
    public Single<EndlessData<GiftStat>> getGiftStats(String userSlug, int page, int pageSize, GiftTarget target) {
        // Same target rule as getUserGifts: a null target sends null for both slug and type.
        return plinkService.getGiftsStats(userSlug, page, pageSize,
                target != null ? target.getSlug() : null, target != null ? target.getType() : null)
                .map(outerResponse -> {
                    boolean hasMore = outerResponse.getCurrentPage() < outerResponse.getTotalPages();
                    // Each stat keeps only the slug, url and count from its DTO.
                    List<GiftStat> data = MapUtil.mapAll(outerResponse.getResults(),
                            dto -> new GiftStat(dto.slug, dto.url, dto.count));
                    return new EndlessData<>(data, hasMore, outerResponse.getCount());
                });
    }

    @Override
    public Single<GiftTransaction> sendGift(String userSlug, String giftId, Purchased purchased, GiftTarget direction) {
        // A non-null purchase makes the body carry the purchase token and product id; without one
        // the gift is sent as free.
        SendGiftBody sendGiftBody = purchased != null
                ? SendGiftBody.purchased(giftId, purchased.getPurchaseToken(), purchased.getProductId())
                : SendGiftBody.free(giftId);
        // The target is set only when a direction is given. Otherwise the body keeps no target.
        if(direction != null) {
            sendGiftBody.targetTo(direction.getType(), direction.getSlug());
        }
        return plinkService.sendGift(userSlug, sendGiftBody)
                .map(Dto2VMMapper::map)
                .doOnSuccess(giftsPublisher::onNext)
                .flatMap(giftTransaction -> {
                    // For gifts sent to a post, the posts repository is told about the gift. Its
                    // error is dropped so that the gift still reports success.
                    if(direction != null && "post".equals(direction.getType())) {
                        return postsRepository.handleGiftBuyed(direction.getSlug())
                                .onErrorComplete()
                                .andThen(Single.just(giftTransaction));
                    }
                    return Single.just(giftTransaction);
                });
    }

    @Override
    public Single<EndlessData<Gift>> getGifts(int page, int pageSize) {
        return plinkService.getAvailableGifts(page, pageSize)
                .map(outerResponse -> {
                    // Same paging rule as the other list calls: hasMore is currentPage <
                    // totalPages.
                    boolean hasMore = outerResponse.getCurrentPage() < outerResponse.getTotalPages();
                    List<Gift> data = MapUtil.mapAll(outerResponse.getResults(), Dto2VMMapper::map);
                    return new EndlessData<>(data, hasMore, outerResponse.getCount());
                });
    }

    @Override
    public Single<TelegramAuthParams> requestTelegramAuthParams(boolean signupRequest) {
        // A signup request sends an empty string for active and true for login. A login request
        // sends null for both.
        String active = signupRequest ? "" : null;
        Boolean login = signupRequest ? Boolean.TRUE : null;
        return plinkService.authTelegram(active, login)
                .map(dto -> {
                    int botId;
                    // If the bot id cannot be parsed as an int, for any reason, it becomes -1
                    // instead of failing the whole request.
                    try {
                        botId = Integer.parseInt(dto.botID);
                    } catch (Exception e) {
                        botId = -1;
                    }
                    return new TelegramAuthParams(dto.slug, botId, dto.publicKey, dto.payload);
                });
    }

    @Override
    public Single<SignupResult> authFacebook(String token, boolean login) {
        // Login sends an empty string as the first argument and null as the second; signup sends
        // null and 1. A completed login always yields SignupResult(false), while signup lets
        // processSignup decide. The snapchat, tiktok and google methods follow the same pattern.
        LinkFacebookRequest linkRequest = new LinkFacebookRequest(token, false);
        if (login) {
            return processLogin(plinkService.facebookToken("", null, linkRequest))
                    .andThen(Single.just(new SignupResult(false)));
        } else {
            return processSignup(plinkService.facebookToken(null, 1, linkRequest));
        }
    }

    @Override
    public Single<SignupResult> authSnapchat(String token, boolean login) {
        // Same login and signup split as authFacebook, using the snapchat token endpoint.
        LinkSnapchatRequest linkRequest = new LinkSnapchatRequest(token, false);
        if (login) {
            return processLogin(plinkService.snapchatToken("", null, linkRequest))
                    .andThen(Single.just(new SignupResult(false)));
        } else {
            return processSignup(plinkService.snapchatToken(null, 1, linkRequest));
        }
    }

    @Override
    public Single<SignupResult> authTiktok(String token, boolean login) {
        // Same login and signup split as authFacebook, using the tiktok token endpoint.
        LinkTikokRequest linkRequest = new LinkTikokRequest(token, false);
        if (login) {
            return processLogin(plinkService.tiktokToken("", null, linkRequest))
                    .andThen(Single.just(new SignupResult(false)));
        } else {
            return processSignup(plinkService.tiktokToken(null, 1, linkRequest));
        }
    }

    /**
     * Runs on a successful signup token response. It clears the extra registration info and marks
     * the user authorized. When the returned slug is non-null and differs from the stored one, the
     * slug and token are switched and the result reports an existing user. A null or equal slug
     * keeps the stored token and reports a new user.
     */
    private Single<SignupResult> processSignup(Single<TokenResponse> signupResponse) {
        return signupResponse.map(tokenResponse -> {
            PreferenceUtils.removeAdditionalRegistrationInfo();
            settings.setUserAuthorized(true);
            // a different slug means the social account belongs to an existing user
            if(tokenResponse.slug != null && !settings.getSlug().equals(tokenResponse.slug)) {
                settings.setSlug(tokenResponse.slug);
                settings.setToken(tokenResponse.token);
                return new SignupResult(false);
            }
            return new SignupResult(true);
        });
    }

    /**
     * Fetches the user with the token just received, sent as "Token " plus the token, because
     * settings still hold the previous token at this point. Only then are slug, premium flag,
     * username, token and authorization saved. Accounts are then resynced and the list is
     * discarded, so a sync failure fails the login even though settings were already written.
     */
    private Completable processLogin(Single<TokenResponse> loginResponse) {
        return loginResponse.flatMap(tokenResponse ->
                plinkService.getUser("Token " + tokenResponse.token)
                        .map(simpleUserDto -> Pair.create(tokenResponse, simpleUserDto)))
                .doOnSuccess(pair -> {
                    settings.setSlug(pair.getSecond().slug);
                    settings.setSupposedIsPremium(pair.getSecond().premium);
                    settings.setUsername(pair.getSecond().username);
                    settings.setToken(pair.getFirst().token);
                    settings.setUserAuthorized(true);
                    PreferenceUtils.removeAdditionalRegistrationInfo();
                })
                .flatMapCompletable(pair -> syncAccounts().ignoreElement());
    }

    @Override
    public Single<SignupResult> authGoogle(String googleToken, boolean login) {
        // Same login and signup split as authFacebook, using the google token endpoint.
        LinkGoogleRequest linkGoogleRequest = new LinkGoogleRequest(googleToken, false);
        if(login) {
            return processLogin(plinkService.googleToken("", null, linkGoogleRequest))
                    .andThen(Single.just(new SignupResult(false)));
        } else {
            return processSignup(plinkService.googleToken(null, 1, linkGoogleRequest));
        }
    }

    @Override
    public Single<RegisterRes> authTelegram(String payload) {
        // A response without user data becomes an error chosen by its status.
        // "user_already_exists" and "user_does_not_exists" fail at once. Any other status waits 3
        // seconds and then fails with NotFoundException, which is the only error the retry below
        // repeats.
        return plinkService.authTelegram(new SlugReq(payload))
                .flatMap(telegramUserRes -> {
                    if (telegramUserRes.userData == null) {
                        if ("user_already_exists".equalsIgnoreCase(telegramUserRes.status)) {
                            return Single.error(new UserAlreadyRegisteredException());
                        } else if ("user_does_not_exists".equalsIgnoreCase(telegramUserRes.status)) {
                            return Single.error(new NoUserException());
                        } else {
                            return Completable.complete()
                                    .delay(3, TimeUnit.SECONDS).andThen(Single.error(new NotFoundException()));
                        }
                    }
                    return Single.just(telegramUserRes.userData);
                })
                .flatMap(registerRes -> {
                    // The user's slug, token, authorized flag and user name are saved before the
                    // account sync. The user is emitted only after that sync finishes.
                    RegisterRes res = registerRes.user;
                    settings.setSlug(res.getSlug());
                    settings.setToken(registerRes.token);
                    settings.setUserAuthorized(true);
                    PreferenceUtils.saveUserName(res.getUsername());
                    PreferenceUtils.removeAdditionalRegistrationInfo();
                    return syncAccounts().map(accounts -> res);
                })
                // polls until the user data is available, at most 5 times
                .retry((integer, throwable) -> throwable instanceof NotFoundException && integer < 5);
    }

    @Override
    public Single<RegisterTemporaryRes> registerTemporary() {
        // Runs when registerTemporary is called, not on subscribe, so stored accounts are gone
        // even if the result is never subscribed.
        PreferenceUtils.removeAccounts();
        return plinkService.registerTemporary(new RegisterTemporaryBody(systemLanguages))
                .map(registerTemporaryRes -> {
                    settings.setSlug(registerTemporaryRes.user.slug);
                    settings.setToken(registerTemporaryRes.token);
                    // The creation day is formatted as year-month-day in the default locale.
                    // setOnce keeps the first value that was recorded.
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    PreferenceUtils.saveUserName(registerTemporaryRes.user.username);
                    AmplitudeEvents.sendIdentify(new Identify().set("Nickname", registerTemporaryRes.user.username)
                            .setOnce("Created", format.format(new Date())));
                    // Platform user counts are saved only when the response includes
                    // additionalInfo.
                    if(registerTemporaryRes.additionalInfo != null) {
                        PreferenceUtils.savePlatformUserCount(
                                MapUtil.mapAll(registerTemporaryRes.additionalInfo.platforms, Dto2VMMapper::dto2vm));
                    }
                    // The push token sync is started and not awaited. Its failure does not affect
                    // registration.
                    RxUtils.doAsyncAndIgnoreResult(syncFcmToken());
                    return registerTemporaryRes;
                })
                .flatMap(registerTemporaryRes -> {
                    // A stored sub3 value is applied as a promocode only when no promocode has
                    // been applied yet. Passing true also disables promocodes in settings through
                    // applyPromocode. Errors are dropped, so registration still emits its result.
                    if(settings.getAfSub3() != null && settings.getAppliedPromocode() == null) {
                        return applyPromocode(settings.getAfSub3(), true)
                                .ignoreElement()
                                .onErrorComplete()
                                .andThen(Single.just(registerTemporaryRes));
                    }
                    return Single.just(registerTemporaryRes);
                });
    }

    /**
     * Emits the product id of each payment the server accepts. observeProductPaying buffers
     * without limit for slow subscribers.
     */
    private final PublishProcessor<String> productPayingPublishProcessor = PublishProcessor.create();


    @Override
    public Flowable<String> observeProductPaying() {
        return productPayingPublishProcessor.onBackpressureBuffer();
    }

    @Override
    public Completable payProduct(String productId, String purchaseToken) {
        return plinkService.payProduct(new PurchaseRequest(purchaseToken, productId))
                .doOnComplete(() -> {
                    settings.addPurchaseTokenSent(purchaseToken);
                    settings.setSupposedIsPremium(true);
                })
                .doOnComplete(() -> productPayingPublishProcessor.onNext(productId))
                .doOnError((e) -> AmplitudeEvents.logProError(StringUtils.getErrorCode(e),
                        StringUtils.firstNonEmptyString(e.getMessage(), e.toString())));
    }

    @Override
    public Single<PhoneConfirmationData> loginViaPhone(String phone) {
        // A null method asks for the default code delivery. The returned data carries only the
        // phone number, for use by activate.
        return plinkService.sendCode(new UserPhone(phone), null)
                .andThen(Single.just(new PhoneConfirmationData(phone)));
    }

    @Override
    public Single<Activated> activate(PhoneConfirmationData phoneConfirmationData, String code) {
        return plinkService.activateCode(new UserPhone(phoneConfirmationData.getPhoneNumber(), code))
                .doOnSuccess(activated -> {
                    settings.setSlug(activated.slug);
                    settings.setToken(activated.token);
                    settings.setUserAuthorized(true);
                    PreferenceUtils.removeAdditionalRegistrationInfo();
                })
                .flatMap(activated -> syncAccounts().map(accounts -> activated));
    }

    @Override
    public Completable resend(String phone, boolean sms) {
        // The sms path sends a null method, as loginViaPhone does; the other path asks for "call".
        return sms
                ? plinkService.sendCode(new UserPhone(phone), null)
                : plinkService.sendCode(new UserPhone(phone), "call");
    }

    @Override
    public Single<CommercialAttributes> getCommercialAttributes() {
        return plinkService.getCommercialAttributes()
                .map(DefaultPlinkRepository::dto2Model);
    }

    private static CommercialAttributes dto2Model(CommercialAttributesDto dto) {
        // Maps the DTO's six constructor fields plus the conversion info and the ratings flag. The
        // DTO field conversionDict goes into the model's convertion info.
        return new CommercialAttributes(dto.appsflyerId, dto.advertisementId, dto.needShowPoll,
                dto.showDiscount, dto.paywallGroup, dto.promocode).setConvertionInfo(dto.conversionDict)
                .setShowRatings(dto.showRatings);
    }

    @Override
    public Completable updateAbPaywallGroup(String abPaywallGroup) {
        // The patch sets only the paywall group. The server's returned attributes are ignored.
        CommercialAttributesPatch patch = new CommercialAttributesPatch();
        patch.abPaywallGroup = abPaywallGroup;
        return plinkService.patchCommercialAttributes(patch)
                .ignoreElement();
    }

    @Override
    public Completable sendAfInstall(Map<String, Object> params) {
        return plinkService.sendAfInstall(params);
    }

    @Override
    public Single<PremiumStats> getPremiumStats() {
        return plinkService.getPremiumStats()
                .map(dto -> new PremiumStats()
                        .setLikes(dto.likes)
                        .setSubscribers(dto.subscribers)
                        .setMatches(dto.matches));
    }

    @Override
    public Single<CommercialAttributes> updateCommercialAttributes(CommercialAttributesUpdate attributes) {
        // Copies five fields from the update into the patch; abPaywallGroup is not set here. The
        // server's response is mapped back into the returned model.
        final CommercialAttributesPatch update = new CommercialAttributesPatch();
        update.advertisementId = attributes.getAdvertisementId();
        update.appsflyerId = attributes.getAppsflyerId();
        update.needShowPoll = attributes.getNeedShowPoll();
        update.showDiscount = attributes.getShowDiscount();
        update.conversionDict = attributes.getConvertionInfo();
        return plinkService.patchCommercialAttributes(update)
                .map(DefaultPlinkRepository::dto2Model);
    }

    @Override
    public Single<Account> reLink(String accountId, PlatformAccount platformAccount) {
        // On subscribe the link attempt is recorded and push messages for the platform are
        // cleared. On success the games repository is told that the platform link changed, and the
        // stored account with the old id is replaced by the returned one.
        return plinkService.accountRelink(accountId, null, platformAccount)
                .doOnSuccess(account -> {
                    gamesRepository.handlePlatformLinkingChanged(platformAccount.getPlatform());
                })
                .doOnSuccess(account -> PreferenceUtils.replaceAccount(accountId, account))
                .doOnSubscribe(handleAccountLinkAttempt(platformAccount.getPlatform()));
    }

    @Override
    public Single<Account> account(PlatformAccount platformAccount, boolean hideMissingError) {
        // Chosen when the method is called: "profile" for an authorized user, "signup" otherwise.
        // It is only used for analytics.
        final String source = settings.isUserAuthorized() ? "profile" : "signup";
        // Non-null only for the two game systems checked here. It is then true when a username was
        // supplied and false otherwise. For every other platform it stays null.
        Boolean hasUsername = GameSystem.PSN.getId().equals(platformAccount.getPlatform()) || GameSystem.NINTENDO.getId()
                .equals(platformAccount.getPlatform()) ? platformAccount.getUsername() != null : null;
        // Uses the long-timeout service, and a hideMissingError of true becomes query value 1.
        // After the request, success stores the account and logs it, failure logs the reason, and
        // either outcome starts a background account sync. The link attempt is recorded on
        // subscribe.
        return serviceProvider.provideService(ApiFactory.Mode.BIG_TIMEOUT)
                .account(null, hideMissingError ? 1 : null, platformAccount)
                .doOnSuccess(DefaultPlinkRepository.this::handleAccountAdding)
                .doOnEvent(logAccountToAmplitude(platformAccount.getPlatform(), source, hasUsername))
                .doOnEvent((a, throwable) -> RxUtils.doAsyncAndIgnoreResult(syncAccounts()))
                .doOnSubscribe(handleAccountLinkAttempt(platformAccount.getPlatform()));
    }

    @Override
    public Single<Account> account(PlatformAccount platformAccount) {
        return account(platformAccount, false);
    }

    @Override
    public Single<Account> account(String platform, Uri uri) {
        return account(platform, uri, null, null);
    }

    @Override
    public Single<Account> account(String platform, Uri uri, String username, String preferences) {
        final String source = settings.isUserAuthorized() ? "profile" : "signup";
        // The stream is opened first. An empty result sends no image part. The username and
        // preferences parts are added only when non-null, and the platform part is always sent.
        return resourceManager.openStream(uri).flatMap(dataStream -> {
            MultipartBody.Part image = dataStream.nonEmpty() ? MultipartBody.Part.createFormData("image",
                    "image.jpg",
                    new ProgressRequestBody(dataStream.get(), null,
                            MediaType.parse("*/*"))) : null;
            RequestBody usernameBody = username != null ? RequestBody.create(username, MultipartBody.FORM) : null;
            RequestBody preferencesBody = preferences != null ? RequestBody.create(preferences, MultipartBody.FORM) : null;
            RequestBody platformBody = RequestBody.create(platform, MultipartBody.FORM);
            return serviceProvider.provideService(ApiFactory.Mode.UPLOAD)
                    .account(platformBody, usernameBody, preferencesBody, image)
                    .doOnEvent((a, throwable) -> OtherUtils.safelyClose(dataStream.get()));
        }).doOnSuccess(DefaultPlinkRepository.this::handleAccountAdding)
                .doOnEvent(logAccountToAmplitude(platform, source, null))
                .doOnEvent((a, throwable) -> RxUtils.doAsyncAndIgnoreResult(syncAccounts()))
                .doOnSubscribe(handleAccountLinkAttempt(platform));
    }

    /**
     * A success is logged only when the account has a non-empty platform id. A failure message is
     * the first non-empty of the server error message, the exception message and toString.
     */
    private static BiConsumer<? super Account, ? super Throwable> logAccountToAmplitude(String platform,
                                                                                        String source,
                                                                                        Boolean hasUsername) {
        return (account, throwable) -> {
            if (account != null && OtherUtils.nonEmpty(account.getPlatformId())) {
                AmplitudeEvents.logGamingAccountConnected(platform, account.getPlatformId(), source, hasUsername);
            }
            if (throwable != null) {
                String message = StringUtils.firstNonEmptyString(StringUtils.getErrorMessage(throwable),
                        throwable.getMessage(), throwable.toString());
                AmplitudeEvents.logGamingAccountLinkFail(platform, message, source, hasUsername);
            }
        };
    }

    /**
     * Runs at subscription, before the request leaves, so the attempt is saved and stale push
     * messages are cleared even if the request later fails.
     */
    private Consumer<Disposable> handleAccountLinkAttempt(final String platform) {
        return disposable -> {
            settings.savePlatformLinkAttempt(platform);
            PushMessagesBuffer.INSTANCE.clearPlatformMessages(platform);
        };
    }

    @Override
    public Single<Account> postAccountTryOmitVerification(PlatformAccount platformAccount, boolean logActionAsSignup) {
        final String source = settings.isUserAuthorized() ? "profile" : "signup";
        return serviceProvider.provideService(ApiFactory.Mode.BIG_TIMEOUT)
                .account(true, null, platformAccount)
                .onErrorResumeNext(throwable -> {
                    // on conflict the account is posted again without omitting verification
                    if (StringUtils.getErrorCode(throwable) == HttpURLConnection.HTTP_CONFLICT && logActionAsSignup) {
                        return serviceProvider.provideService(ApiFactory.Mode.BIG_TIMEOUT)
                                .account(null, null, platformAccount);
                    }
                    return Single.error(throwable);
                })
                .doOnEvent(logAccountToAmplitude(platformAccount.getPlatform(), source, null))
                .doOnEvent((a, throwable) -> RxUtils.doAsyncAndIgnoreResult(syncAccounts()))
                .doOnSubscribe(handleAccountLinkAttempt(platformAccount.getPlatform()));
    }

    @Override
    public Single<Settings> getSettings() {
        // The lambda parameter shadows the settings field, hence this.settings. The playtime
        // tracker must finish updating before the settings are emitted and the flag template is
        // saved.
        return plinkService.getSettings()
                .flatMap(settings -> PlaytimeTracker.getInstance().updateTracked(settings)
                        .andThen(Single.just(settings))
                        .doOnSuccess(settingsAfterUpdate -> this.settings.saveCountryFlagTemplate(
                                settingsAfterUpdate.getCountryFlagTemplate())));
    }

    @Override
    public Single<List<Block>> getBlocks() {
        // Collects every page at a page size of 100 into one list.
        return ApiUtils.getAllPages(plinkService::getBlocks, 100);
    }

    @Override
    public Single<Pair<List<SimpleUser>, NextFrom>> getLikes(String path, NextFrom nextFrom) {
        // Always asks for 20 likes from the page held by nextFrom. The next cursor points one page
        // further, and hasMore is set from the page counts. Page 1 of 3 gives NextFrom(true, 2).
        return plinkService.getLikes(path, nextFrom.getCurrentPage(), 20)
                .map(getLikesRes -> {
                    boolean hasMore = getLikesRes.getCurrentPage() < getLikesRes.getTotalPages();
                    NextFrom newNextFrom = new NextFrom(hasMore, getLikesRes.getCurrentPage() + 1);
                    List<SimpleUser> simpleUsers = new ArrayList<>();
                    if (getLikesRes.getResults() != null) {
                        for (LikeDto likeDto : getLikesRes.getResults()) {
                            // Likes without an owner are skipped, so a page can give fewer than 20
                            // users.
                            if (likeDto.owner == null) {
                                continue;
                            }
                            SimpleUser res = Dto2VMMapper.dto2vm(likeDto.owner);
                            simpleUsers.add(res);
                        }
                    }
                    return Pair.create(simpleUsers, newNextFrom);
                });
    }

    private Single<List<BaseFilterVM<?>>> getActualGameFilterList(String game) {
        return plinkService.getFilters(game).map(gameFilters -> {
            List<BaseFilterVM<?>> result = new ArrayList<>();
            for (GameFilter gameFilter : gameFilters) {
                BaseFilterVM<?> filterVM;
                // Only "range", "limit" and "choice" filters are mapped. Any other type is
                // skipped, so the shared setters below run only on mapped filters.
                switch (gameFilter.type) {
                    case "range":
                        filterVM = Dto2VMMapper.mapRangeFilter(gameFilter);
                        break;
                    case "limit":
                        filterVM = Dto2VMMapper.mapLimitFilter(gameFilter);
                        break;
                    case "choice":
                        filterVM = Dto2VMMapper.mapChoiceFilter(gameFilter);
                        break;
                    default: continue;
                }
                filterVM.setRangeToExtend(gameFilter.rangeToExtend);
                filterVM.setPremium(gameFilter.premium);
                filterVM.setRequirements(gameFilter.require);
                result.add(filterVM);
            }
            return result;
        });
    }

    @Override
    public List<BaseFilterVM<?>> getLocalFiltersState(String game) {
        // Returns the stored list itself, not a clone, so changes made by the caller change the
        // cached state. An unknown game gives an immutable empty list.
        List<BaseFilterVM<?>> list = availableFilters.get(game);
        return list == null ? Collections.<BaseFilterVM<?>>emptyList() : list;
    }

    @Override
    public void resetFilters(String game) {
        // The next getFilterList call for this game fetches the filters from the server again.
        availableFilters.remove(game);
    }

    @Override
    public Single<List<BaseFilterVM<?>>> getFilterList(final String game) {
        // The cache lookup runs at subscription, so a saveFilters or resetFilters made before
        // subscribing is taken into account.
        return Single.fromCallable(() -> {
            List<BaseFilterVM<?>> filters = availableFilters.get(game);
            if(filters != null) {
                return Optional.wrap(cloneFilterList(filters));
            }
            return Optional.<List<BaseFilterVM<?>>>empty();
        }).flatMap(optional -> {
            if(optional.nonEmpty()) {
                return Single.just(optional.get());
            }
            // On a cache miss the fetched list is stored as it is and the caller receives a clone,
            // which keeps the stored copy separate from the caller's edits.
            return getActualGameFilterList(game)
                    .map(filters -> {
                        availableFilters.put(game, filters);
                        return cloneFilterList(filters);
                    });
        });
    }

    @Override
    public Single<OptionsDto> getOptions(String callUrl, String accessToken) {
        return plinkService.getOptions(callUrl, accessToken);
    }

    @Override
    public Single<Optional<YoutubeVideoVM>> getYoutubeVideoInfo(Uri url, String videoId, String apiKey) {
        // Only the first returned item is used. An empty item list or a missing snippet gives an
        // empty Optional. Both the watch link and the high-quality thumbnail address are built
        // from the item id.
        return urlService.getYoutubeVideoInfo(videoId, apiKey)
                .map(youtubeVideoRes -> {
                    List<YoutubeVideoRes.YoutubeVideoItem> items = youtubeVideoRes.items;
                    if (OtherUtils.isEmpty(items)) {
                        return Optional.<YoutubeVideoVM>empty();
                    }
                    YoutubeVideoRes.YoutubeVideoItem firstItem = items.get(0);
                    YoutubeVideoRes.YoutubeVideoItem.Snippet snippet = firstItem.snippet;
                    if (snippet == null) {
                        return Optional.<YoutubeVideoVM>empty();
                    }
                    String formattedUrl = String.format("https://www.youtube.com/watch?v=%s", firstItem.id);
                    YoutubeVideoVM resultVideo = new YoutubeVideoVM()
                            .setUrl(formattedUrl)
                            .setTitle(snippet.title)
                            .setDescription(snippet.description)
                            .setImage(String.format("https://img.youtube.com/vi/%s/hqdefault.jpg", firstItem.id));
                    return Optional.wrap(resultVideo);
                });
    }

    @Override
    public Single<List<Blogger>> getBloggers() {
        // Asks for page 1 only, with up to 100 bloggers. Each DTO's username is overwritten with
        // StringUtils.withoutTag before mapping.
        return plinkService.getBloggers(1, 100)
                .map(getBloggersRes -> MapUtil.mapAll(getBloggersRes.getResults(),
                        dto -> {
                            dto.username = StringUtils.withoutTag(dto.username);
                            return Dto2VMMapper.dto2vm(dto);
                        }));
    }

    @Override
    public Completable removeAccount() {
        return plinkService.removeAccount();
    }

    @Override
    public Single<Promocode> getPromocodeInfo(String promocode) {
        return plinkService.getPromocode(promocode)
                .map(DefaultPlinkRepository::map);
    }


    @Override
    public Completable refreshPromocode() {
        return plinkService.patchPromocode();
    }

    private static Promocode map(PromocodeDto dto) {
        // Image and owner are built only when present in the DTO; otherwise they are left null.
        // The owner name comes from the DTO's username.
        return new Promocode()
                .setSlug(dto.slug)
                .setTexts(dto.texts)
                .setCode(dto.code)
                .setImage(dto.image != null ? new Promocode.Image(dto.image.url, dto.image.width, dto.image.height)
                        : null)
                .setOwner(dto.owner != null ? new Promocode.Owner().setSlug(dto.owner.slug)
                        .setAvatar(dto.owner.avatar)
                        .setName(dto.owner.username) : null);
    }

    @Override
    public Single<Promocode> applyPromocode(final String promocode, boolean ignoreSettings) {
        // The applied promocode is always saved to settings. With ignoreSettings set, promocodes
        // are also marked disabled; registerTemporary applies the sub3 code this way.
        return plinkService.applyPromocode(new PromocodeApplyRequest(promocode))
                .flatMap(promocodeDto -> {
                    Promocode result = map(promocodeDto);
                    settings.savePromocode(result);
                    if(ignoreSettings) {
                        settings.setPromocodeDisabled(true);
                    }
                    return Single.just(result);
                });
    }

    @Override
    public Single<Account> accountGameInfo(AccountGameInfo accountGameInfo, Uri image) {
        // Same upload steps as the image account call: an empty stream sends no image part, and
        // the stream is closed on success or failure. No account sync or preference change
        // follows.
        return resourceManager.openStream(image).flatMap(dataStream -> {
            MultipartBody.Part gameImage = dataStream.nonEmpty() ? MultipartBody.Part.createFormData("image",
                    "image.jpg",
                    new ProgressRequestBody(dataStream.get(), null,
                            MediaType.parse("*/*"))) : null;
            return serviceProvider.provideService(ApiFactory.Mode.UPLOAD).accountGameInfo(
                    accountGameInfo.getGameSlug(),
                    accountGameInfo.getGameMode(),
                    gameImage).doOnEvent((a, throwable) -> OtherUtils.safelyClose(dataStream.get()));
        });
    }

    @Override
    public Single<List<Account>> syncAccounts() {
        // Loads every page at 50 per page. The analytics identify gets every platform id, while
        // preferences and the result keep only accounts whose platform maps to a known GameSystem.
        // With platforms "x" (known) and "y" (unknown), the identify lists both but only the "x"
        // account is stored.
        return ApiUtils.getAllPages(plinkService::getAccounts, 50)
                .flatMap(accounts -> {
                    JSONArray jsonArray = new JSONArray();
                    List<Account> savingAccounts = new ArrayList<>(accounts.size());
                    for (Account temp : accounts) {
                        jsonArray.put(temp.getPlatform());
                        if(GameSystem.getFromId(temp.getPlatform()) != null) {
                            savingAccounts.add(temp);
                        }
                    }
                    AmplitudeEvents.sendIdentify(new Identify().set("Gaming accounts", jsonArray));
                    PreferenceUtils.setAccounts(savingAccounts);
                    return Single.just(savingAccounts);
                });
    }

    @Override
    public Completable syncSettings() {
        // getSettings already saves the flag template; here the steam realm is also saved to
        // preferences. The lambda parameter shadows the field, hence this.settings.
        return getSettings().flatMapCompletable(settings -> {
            PreferenceUtils.saveSteamRealm(settings.getSteamRealm());
            this.settings.saveCountryFlagTemplate(settings.getCountryFlagTemplate());
            return Completable.complete();
        });
    }

    @Override
    public Single<Account> patchAccountUsername(String slug, String username) {
        // A background account sync starts whether the patch succeeds or fails, and the patched
        // account is still returned.
        return plinkService.patchAccount(slug, new AccountReq().setUsername(username))
                .doOnEvent((a, throwable) -> RxUtils.doAsyncAndIgnoreResult(syncAccounts()));
    }

    @Override
    public Completable patchYoutubeAccount(String slug, String preferences) {
        // The preferences string is wrapped as JSON preferences. As with the username patch,
        // accounts resync in the background afterwards.
        return plinkService.patchAccount(slug, new AccountReq().setPreferences(new AccountReq.JsonPreferences(preferences)))
                .doOnEvent((a, throwable) -> RxUtils.doAsyncAndIgnoreResult(syncAccounts()))
                .ignoreElement();
    }

    @Override
    public Single<AttachDesktopRes> attachDesktop(String key) {
        return plinkService.attachDesktop(key);
    }

    @Override
    public Completable saveFilters(String game, List<BaseFilterVM<?>> filters) {
        // Stores the caller's list itself at subscription. Later changes the caller makes to that
        // list show up in the cached state.
        return Completable.fromAction(() -> availableFilters.put(game, filters));
    }

    @Override
    public Single<MatchingCards> getLikedMatchingCards(String slug, int page) {
        // Keeps only cards of type "ad" or "normal". The slug is also the game value passed into
        // the card mapping.
        Predicate<Matching> predicate = matching -> "ad".equals(matching.type) || "normal".equals(matching.type);
        return plinkService.match(slug, null, 1, page, null, null, null, 1,
                true, null, Collections.emptyMap()).map(matchingCardsResponse ->
                mapCards(slug, matchingCardsResponse, predicate))
                .onErrorResumeNext(throwable -> {
                    // no swipes left at all is reported as an empty list instead of an error
                    if (throwable instanceof ApiException && ((ApiException) throwable).getHttpCode() == 402) {
                        try {
                            int swipes = new JSONObject(((ApiException) throwable).getBody())
                                    .getJSONObject("detail").getInt("total_swipes");
                            if(swipes == 0) {
                                return Single.just(new MatchingCards(new ArrayList<>(0)));
                            }
                        } catch (Exception e) {
                            return Single.error(throwable);
                        }
                    }
                    return Single.error(throwable);
                });
    }

    /**
     * Changes the DTO: an empty type is set to "normal" before branching. Ad cards take the
     * Android ad url when it is non-empty and the generic url otherwise. Any type other than ad or
     * normal throws IllegalArgumentException.
     */
    private static MatchingVM map(String game, Matching matching, MatchingCardsResponse.YourData yourData) {
        if(OtherUtils.isEmpty(matching.type)) {
            matching.type = "normal";
        }
        String slug = matching.slug;
        FullUserVM owner = Dto2VMMapper.userToVM(matching.user);

        if ("ad".equals(matching.type)) {
            AdvInfoDto advInfo = matching.advInfo;
            OtherContentDto otherContent = advInfo.otherContent;
            AdVM advVm = new AdVM(advInfo.image, advInfo.content,
                    StringUtils.firstNonEmptyString(otherContent.adUrlAndroid, otherContent.adUrl),
                    otherContent.text, otherContent.sponsoredBy);
            return new MatchingVM(matching.type, game, slug, owner, advVm);
        } else if ("normal".equals(matching.type)) {
            // Built from the response's yourData, which is shared by every card in the response.
            OwnMatchingData yourInfo = new OwnMatchingData()
                    .setBirthdate(yourData.age)
                    .setLanguages(yourData.languages)
                    .setPlaytime((long) yourData.playtime)
                    .setAvatar(yourData.avatar)
                    .setName(yourData.name);

            MatchingVM matchingVm = new MatchingVM(matching.type, game, slug, owner,
                    MapUtil.mapAll(matching.info, dto -> new GameDataItem(dto.icon, dto.title, dto.value, dto.group)),
                    matching.distance, yourInfo, (long) matching.timePlayed, matching.languages,
                    MapUtil.mapAll(matching.commonGames, Dto2VMMapper::dto2vm),
                    matching.userLikesYou)
                    .setBackupBackground(matching.user.backupBackground)
                    .setGame(matching.game != null ? Dto2VMMapper.dto2vm(matching.game) : null)
                    .setBoosted(matching.boosted);
            // A score is attached only when agiInfo exists and reports itself valid; otherwise the
            // card has no score.
            if(matching.agiInfo != null && matching.agiInfo.valid()) {
                matchingVm.setXboxScore(new XboxScore(matching.agiInfo.xboxCurrentGameScore,
                        matching.agiInfo.xboxMaxGameScore, matching.agiInfo.xboxAccountScore));
            }
            return matchingVm;
        } else {
            throw new IllegalArgumentException("Unsupported type");
        }
    }

    @Override
    public Single<MatchingCards> getMatchingCards(String game, int pageSize, GpsLocation location, int requestSequence,
                                                  boolean hideSponsor) {
        // Without a location, both coordinates are sent as null.
        Double longitude = location != null ? location.getLongitude() : null;
        Double latitude = location != null ? location.getLatitude() : null;
        List<BaseFilterVM<?>> filters = availableFilters.get(game);
        // Only enabled filters with a non-empty formatted value go into the query. If any do,
        // "filter" is added as "true". For example, two enabled filters where one has an empty
        // value give one filter entry plus filter=true. Without stored filters the map is empty.
        Single<Map<String, String>> filterSerialization = OtherUtils.nonEmpty(filters)
                ? Single.just(filters).map(baseFilterVMS -> {
            Map<String, String> filterValues = new HashMap<>();
            for (BaseFilterVM<?> vm : baseFilterVMS) {
                if(!vm.isEnabled()) {
                    continue;
                }
                String fieldId = vm.getId();
                String formattedValue = vm.getFormattedValue();
                if(OtherUtils.nonEmpty(formattedValue)) {
                    filterValues.put(fieldId, formattedValue);
                }
            }

            if(filterValues.size() > 0) {
                filterValues.put("filter", "true");
            }
            return filterValues;
        }) : Single.just(Collections.<String, String>emptyMap());
        // Hiding sponsors sends 1; otherwise the parameter is null.
        final Integer sponsorHidingQuery = hideSponsor ? 1 : null;
        final PlinkService service = serviceProvider.provideService(ApiFactory.Mode.BIG_TIMEOUT);
        return filterSerialization.flatMap((Function<Map<String, String>, SingleSource<MatchingCardsResponse>>) filterParams ->
                service.match(game, 1, pageSize, latitude, longitude,
                        true, requestSequence, sponsorHidingQuery, filterParams))
                .map(matchingCardsResponse -> mapCards(game, matchingCardsResponse, Predicate.all()));
    }

    /**
     * Each card is mapped with the response's own yourData. A swipe limit is attached only when
     * the response includes a swipes counter.
     */
    private static MatchingCards mapCards(String game, MatchingCardsResponse matchingCardsResponse,
                                          Predicate<Matching> predicate) {
        List<MatchingVM> matchingVMs = MapUtil.mapAll(matchingCardsResponse.results,
                matching -> map(game, matching, matchingCardsResponse.yourData), predicate);
        MatchingCards matchingCards = new MatchingCards(matchingVMs);
        if (matchingCardsResponse.swipesCounter != null) {
            MatchingCardsResponse.SwipesCounter counter = matchingCardsResponse.swipesCounter;
            matchingCards.setLimit(new MatchingCards.Limit(counter.swipesLeft, counter.timer,
                    counter.timerSeconds, counter.amount));
        }
        return matchingCards;
    }


    @Override
    public boolean filtersLocationsRequired(String game) {
        // Checks every stored filter, enabled or not. A game with no stored filters gives false.
        List<BaseFilterVM<?>> list = availableFilters.get(game);
        if(list != null) {
            for (BaseFilterVM<?> filterVM : list) {
                if(filterVM.isLocationRequired()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean hasEnabledFilters(String game) {
        // A missing filter list counts as empty, so a game with nothing stored has no enabled
        // filters.
        for (BaseFilterVM<?> filterVM : OtherUtils.listEmptyIfNull(availableFilters.get(game), false)) {
            if(filterVM.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Completable match(String slug, String game, boolean liked, boolean successful) {
        // The request records whether the card was liked, for which game, and whether the match
        // succeeded.
        return plinkService.match(slug, new MatchReq(liked)
                .setGame(game)
                .setSuccessful(successful));
    }

    @Override
    public Single<BasePageResponse<SuccessfulMatching>> getSuccessfulMatches(int page, int pageSize) {
        return plinkService.getSuccessfulMatches(page, pageSize);
    }

    @Override
    public Completable readAllMatches() {
        return plinkService.readAllMatches();
    }

    @Override
    public Single<TokenRes> getAccessToken(String url, String sign, Map<String, String> headers) {
        return urlService.getAccessToken(url, sign, headers);
    }

    private final IGamesRepository gamesRepository;
    private final IPostsRepository postsRepository;
    private final IResourceManager resourceManager;
    private final UrlService urlService;

    @Override
    public Completable deleteAccount(String platform, String accountId) {
        // Deletes on the server first, then lets the games repository handle the deletion for the
        // current slug. Local cleanup runs only after both complete.
        return plinkService.deleteAccount(accountId)
                .andThen(gamesRepository.handleAccountDeleting(settings.getSlug(), platform))
                .doOnComplete(() -> handleAccountDeletion(platform, accountId));
    }

    @Override
    public Completable syncFcmToken(String overrideToken) {
        return plinkService.sendTokenToServer(new DeviceReq(overrideToken))
                .ignoreElement();
    }

    @Override
    public Completable syncFcmToken() {
        // Delegates to a new TokenSender built on the same service and settings.
        return new TokenSender(plinkService, settings).sendFcmToken();
    }

    @Override
    public Completable deleteAccount(GameSystem system) {
        for (Account accountVM : settings.getAccounts()) {
            if(system.getId().equalsIgnoreCase(accountVM.getPlatform())) {
                return deleteAccount(system.getId(), accountVM.getSlug());
            }
        }
        return Completable.complete();
    }

    @Override
    public Completable deleteSession(String sessionId) {
        return plinkService.deleteSession(sessionId);
    }

    @Override
    public Completable deleteSessions() {
        return plinkService.deleteSessions();
    }

    /**
     * An empty or null platform passes the list through unchanged. Otherwise accounts are kept
     * only when their platform equals it exactly, case included.
     */
    private FlowableTransformer<List<Account>, List<Account>> withPlatformFilter(String platform) {
        return flowable -> flowable.map(accountVMS -> {
            if (OtherUtils.isEmpty(platform)) {
                return accountVMS;
            }
            ArrayList<Account> filtered = new ArrayList<>();
            for (Account accountVM : accountVMS) {
                if (Objects.equals(platform, accountVM.getPlatform())) {
                    filtered.add(accountVM);
                }
            }
            return filtered;
        });
    }

    @Override
    public Flowable<List<Account>> observeAccounts(String platform) {
        return settings.observeAccounts().compose(withPlatformFilter(platform));
    }

    @Override
    public Flowable<List<Account>> observeAccountsChanges(String platform) {
        return settings.observeAccountsChanges().compose(withPlatformFilter(platform));
    }

    @Override
    public List<Account> getAccounts(boolean includeInvalid) {
        List<Account> all = settings.getAccounts();
        if (includeInvalid) {
            return all;
        }
        List<Account> filtered = new ArrayList<>();
        for (Account a : all) {
            if (!"cry".equals(a.getPlatform())) {
                filtered.add(a);
            }
        }
        return filtered;
    }

    /**
     * Saves the account in preferences and sends the full platform list of the resulting accounts
     * to the users repository in the background.
     */
    private void handleAccountAdding(Account account) {
        gamesRepository.handlePlatformLinkingChanged(account.getPlatform());
        List<Account> list = PreferenceUtils.put(account);
        RxUtils.doAsyncAndIgnoreResult(Repository.users().updatePlatforms(settings.getSlug(),
                collectPlatforms(list)));
    }

    /**
     * The games repository is always told that the platform changed. Preferences and the platform
     * list change only when the slug is found among stored accounts, and the loop stops at the
     * first match.
     */
    private void handleAccountDeletion(String platform, String account) {
        List<Account> accounts = settings.getAccounts();
        gamesRepository.handlePlatformLinkingChanged(platform);
        for (Account gameAccount : accounts) {
            if(Objects.equals(account, gameAccount.getSlug())) {
                List<Account> list = PreferenceUtils.delete(account);
                RxUtils.doAsyncAndIgnoreResult(Repository.users().updatePlatforms(settings.getSlug(), collectPlatforms(list)));
                break;
            }
        }
    }

    @Override
    public void logout() {
        DbHelper.getInstance(AppDelegate.getInstance()).clearAll();
        gamesRepository.clearTroubles();
        settings.clear();
    }

    @Override
    public Single<List<Session>> getSessions() {
        // Collects every session page, 100 per page, into one list.
        return ApiUtils.getAllPages(plinkService::getSessions, 100);
    }

    @Override
    public Single<Session> getSessionToken() {
        return plinkService.getSessionToken();
    }
}
