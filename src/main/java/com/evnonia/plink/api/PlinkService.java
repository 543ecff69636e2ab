/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, so a Retrofit instance with an
 * RxJava 2 call adapter and a body converter can generate the implementation. Each Single emits
 * the decoded response body, and each Completable only reports success or an HttpException for a
 * non-2xx status. Every path starts with a slash, so Retrofit resolves it against the host of the
 * base URL and drops any path segment the base URL carries. The interface holds no state. A
 * request runs only when the returned stream is subscribed, and each new subscription sends it
 * again.
 */
package com.evnonia.plink.api;

import com.evnonia.plink.api.model.AbTestPatchBody;
import com.evnonia.plink.api.model.AddSquadMemberRequest;
import com.evnonia.plink.api.model.AliveStatusRequest;
import com.evnonia.plink.api.model.AvatarFrameDto;
import com.evnonia.plink.api.model.BoostDto;
import com.evnonia.plink.api.model.BoostStatsDto;
import com.evnonia.plink.api.model.BuyBoostBody;
import com.evnonia.plink.api.model.BuyInappBody;
import com.evnonia.plink.api.model.CallHangupBody;
import com.evnonia.plink.api.model.CallToGameAnswerBoby;
import com.evnonia.plink.api.model.CallToGameRequest;
import com.evnonia.plink.api.model.ClipActionBody;
import com.evnonia.plink.api.model.CompareStateResponse;
import com.evnonia.plink.api.model.ContactDto;
import com.evnonia.plink.api.model.DesktopDto;
import com.evnonia.plink.api.model.EventDto;
import com.evnonia.plink.api.model.FeedPreferencesDto;
import com.evnonia.plink.api.model.GameAchievementsResponse;
import com.evnonia.plink.api.model.GenshinStatistics;
import com.evnonia.plink.api.model.GiftDto;
import com.evnonia.plink.api.model.GiftTransactionDto;
import com.evnonia.plink.api.model.LadderOverviewDto;
import com.evnonia.plink.api.model.LadderTopDto;
import com.evnonia.plink.api.model.LinkFacebookRequest;
import com.evnonia.plink.api.model.LinkGoogleRequest;
import com.evnonia.plink.api.model.LinkSnapchatRequest;
import com.evnonia.plink.api.model.LinkTikokRequest;
import com.evnonia.plink.api.model.NewMessageDto;
import com.evnonia.plink.api.model.OwnedGamePatchRequest;
import com.evnonia.plink.api.model.Paywall;
import com.evnonia.plink.api.model.PostPatchBody;
import com.evnonia.plink.api.model.ProfileUpdateRequest;
import com.evnonia.plink.api.model.PromocodeApplyRequest;
import com.evnonia.plink.api.model.PromocodeDto;
import com.evnonia.plink.api.model.PurchaseRequest;
import com.evnonia.plink.api.model.QueriedUserDto;
import com.evnonia.plink.api.model.ReferralApplyBody;
import com.evnonia.plink.api.model.ReferralsResponse;
import com.evnonia.plink.api.model.RegisterTemporaryBody;
import com.evnonia.plink.api.model.SendGiftBody;
import com.evnonia.plink.api.model.Slugs;
import com.evnonia.plink.api.model.SquadInviteDto;
import com.evnonia.plink.api.model.SquadMemberDto;
import com.evnonia.plink.api.model.SquadPatchBody;
import com.evnonia.plink.api.model.StatisticsPreviewDto;
import com.evnonia.plink.api.model.SubscribeGameRequest;
import com.evnonia.plink.api.model.SuggestedFriendDto;
import com.evnonia.plink.api.model.TeammateCandidateDto;
import com.evnonia.plink.api.model.TftStatisticsDto;
import com.evnonia.plink.api.model.TokenResponse;
import com.evnonia.plink.api.model.TrendingUserDto;
import com.evnonia.plink.api.model.TroubledAccountsResponse;
import com.evnonia.plink.api.model.UsageStatisticsRequest;
import com.evnonia.plink.api.model.UserGameStatsDto;
import com.evnonia.plink.api.model.VoiceAccessDto;
import com.evnonia.plink.api.model.XboxClipDto;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.ApexStats;
import com.evnonia.plink.content.BatchWasRead;
import com.evnonia.plink.content.Block;
import com.evnonia.plink.content.CoDMWStatisticsDto;
import com.evnonia.plink.content.CommentDto;
import com.evnonia.plink.content.CommercialAttributesDto;
import com.evnonia.plink.content.CommercialAttributesPatch;
import com.evnonia.plink.content.Division2StatDto;
import com.evnonia.plink.content.DotaChatMessageDto;
import com.evnonia.plink.content.DotaStatisticsDto;
import com.evnonia.plink.content.GameDto;
import com.evnonia.plink.content.GameFilter;
import com.evnonia.plink.content.HubDto;
import com.evnonia.plink.content.LikeDto;
import com.evnonia.plink.content.MessageDto;
import com.evnonia.plink.content.NotificationDto;
import com.evnonia.plink.content.OverwatchStats;
import com.evnonia.plink.content.PostDto;
import com.evnonia.plink.content.Settings;
import com.evnonia.plink.content.SquadDto;
import com.evnonia.plink.content.StickerDto;
import com.evnonia.plink.content.StreamDto;
import com.evnonia.plink.content.SuccessfulMatching;
import com.evnonia.plink.content.TelegramAuthorizationDto;
import com.evnonia.plink.content.TelegramUser;
import com.evnonia.plink.content.Typing;
import com.evnonia.plink.content.UserGameDto;
import com.evnonia.plink.content.WildRiftStatistics;
import com.evnonia.plink.content.request.AccountReq;
import com.evnonia.plink.content.request.BanUserRequest;
import com.evnonia.plink.content.request.BlockUserReq;
import com.evnonia.plink.content.request.ChangeMottoRequest;
import com.evnonia.plink.content.request.ChangeUserRequest;
import com.evnonia.plink.content.request.ContactRequest;
import com.evnonia.plink.content.request.CreatePostRequest;
import com.evnonia.plink.content.request.DeleteAudioIntroRequest;
import com.evnonia.plink.content.request.DeleteAvatarRequest;
import com.evnonia.plink.content.request.DeleteBackgroundRequest;
import com.evnonia.plink.content.request.DesktopControllCallRequest;
import com.evnonia.plink.content.request.DeviceReq;
import com.evnonia.plink.content.request.DislikesRequest;
import com.evnonia.plink.content.request.FeedSettingsEditBody;
import com.evnonia.plink.content.request.MatchReq;
import com.evnonia.plink.content.request.MembershipRequest;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.content.request.PostCommentRequest;
import com.evnonia.plink.content.request.PostCreateRequest;
import com.evnonia.plink.content.request.PrivacyChangeRequest;
import com.evnonia.plink.content.request.SendContactsReq;
import com.evnonia.plink.content.request.SlugReq;
import com.evnonia.plink.content.request.UserPhone;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.content.response.AddLikeResponse;
import com.evnonia.plink.content.response.AttachDesktopRes;
import com.evnonia.plink.content.response.BasePageResponse;
import com.evnonia.plink.content.response.BoostsResponse;
import com.evnonia.plink.content.response.ControllCallRes;
import com.evnonia.plink.content.response.DeviceRes;
import com.evnonia.plink.content.response.MatchingCardsResponse;
import com.evnonia.plink.content.response.PostCreateResponse;
import com.evnonia.plink.content.response.RegisterTemporaryRes;
import com.evnonia.plink.content.viewmodels.Session;
import com.evnonia.plink.repository.CountryDto;
import com.evnonia.plink.repository.FoundUserDto;
import com.evnonia.plink.repository.LanguageDto;
import com.evnonia.plink.repository.OptionsDto;
import com.evnonia.plink.repository.PopularUserDto;
import com.evnonia.plink.repository.PremiumStatsDto;
import com.evnonia.plink.repository.SimpleUserDto;
import com.evnonia.plink.repository.UserDto;
import com.evnonia.plink.screens.stata.apex.report.ApexReport;
import com.evnonia.plink.screens.stata.codmw.match.WarzoneMatchDetails;
import com.evnonia.plink.screens.stata.fortnite.FortniteStats;
import com.evnonia.plink.screens.stata.fortnite.report.FortniteReport;
import com.evnonia.plink.screens.stata.halo.HaloStats;
import com.evnonia.plink.screens.stata.lol.LolStats;
import com.evnonia.plink.screens.stata.multiversus.MultiversusStats;
import com.evnonia.plink.screens.stata.r6.R6Stats;
import com.evnonia.plink.screens.stata.rocket.RocketLeagueStats;
import com.evnonia.plink.screens.stata.rocket.report.RocketReport;
import com.evnonia.plink.screens.stata.valorant.ValorantStats;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.OPTIONS;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface PlinkService {

    @POST("/dislikes/?new_feed=1")
    Completable dislikes(@Body DislikesRequest dislikesRequest);

    /**
     * This posts to the same URL as dislikes. The two methods differ only in the body class given
     * to the converter, so changing the path of one leaves the other untouched.
     */
    @POST("/dislikes/?new_feed=1")
    Completable editFeedSettings(@Body FeedSettingsEditBody feedSettingsEditBody);

    /**
     * This and dislikeComment share one path template and differ only in HTTP method. Both path
     * values must be non-null, and Retrofit URL-encodes them.
     */
    @POST("/comment/{comment_slug}/like/{like_slug}/")
    Completable likeComment(@Path("comment_slug") String commentSlug, @Path("like_slug") String likeSlug);

    @DELETE("/comment/{comment_slug}/like/{like_slug}/")
    Completable dislikeComment(@Path("comment_slug") String commentSlug, @Path("like_slug") String likeSlug);

    @GET("/stickers/greeting/")
    Single<StickerDto> getGreetingStickers(@Query("squad") String squadSlug);

    /**
     * A Completable discards any response body and only signals whether the call succeeded.
     */
    @POST("/alive_status/")
    Completable sendAliveStatus(@Body AliveStatusRequest aliveStatusRequest);

    /*  user  */

    @PATCH("/user/{slug}/")
    Single<UserDto> deleteAudioIntro(@Path("slug") String slug, @Body DeleteAudioIntroRequest deleteAudioIntroRequest);

    /**
     * Many methods PATCH this same /user/{slug}/ path, such as changePrivacy, patchUser, banUser
     * and the delete* methods. They differ only in the body class, so what a call changes depends
     * on which fields that class serializes.
     */
    @PATCH("/user/{slug}/")
    Single<UserDto> changeUser(@Path("slug") String slug, @Body ChangeMottoRequest changeMottoRequest);

    /**
     * This fetches one user by slug and decodes it as a full UserDto. getUser and
     * findUserByNickname decode into SimpleUserDto instead.
     */
    @GET("/user/{slug}/")
    Single<UserDto> getUserSingleNew(@Path("slug") String slug);

    /**
     * This uses the shared PATCH path. Only the PrivacyChangeRequest body tells it apart from the
     * other user updates.
     */
    @PATCH("/user/{slug}/")
    Single<UserDto> changePrivacy(@Path("slug") String slug, @Body PrivacyChangeRequest privacyChangeRequest);

    /*  suggestion  */

    @GET("/suggestions/")
    Single<BasePageResponse<SuggestedFriendDto>> getSuggestions(@Query("page") int page, @Query("limit") int limit);

    /**
     * This POSTs to the same path that getSuggestions reads with GET. The Slugs body names the
     * suggestions this call concerns.
     */
    @POST("/suggestions/")
    Completable removeSuggestions(@Body Slugs slugs);

    /* squad */
    @GET("/squad/?no_members_at_all=1")
    Single<BasePageResponse<SquadDto>> getSquadsSingle(@Query("page") int page, @Query("limit") int limit);

    /* login */
    @POST("/send_code/")
    Completable sendCode(@Body UserPhone userPhone, @Query("via") String via);

    /**
     * A static Authorization header is declared on this method alone, so it goes out whatever the
     * arguments are. Unlike getUser or the *Token methods, the caller cannot supply a token here.
     */
    @Headers("Authorization: ")
    @POST("/activate_code/")
    Single<Activated> activateCode(@Body UserPhone userPhone);

    /**
     * This returns a RegisterTemporaryRes decoded from the response.
     */
    @POST("/register_temporary/")
    Single<RegisterTemporaryRes> registerTemporary(@Body RegisterTemporaryBody registerTemporaryBody);

    /**
     * The android_games_config=1 query is part of the URL, so every call sends it and the caller
     * has no way to drop it.
     */
    @GET("/settings/?android_games_config=1")
    Single<Settings> getSettings();

    /* followings */
    @DELETE("/contact/{slug}/")
    Completable deleteFiend(@Path("slug") String slug);

    /**
     * The contact slug is a path value and must be non-null. The ContactRequest body carries the
     * changes.
     */
    @PATCH("/contact/{slug}/")
    Completable patchContact(@Path("slug") String slug, @Body ContactRequest contactRequest);

    /**
     * This takes no parameters and decodes one TroubledAccountsResponse.
     */
    @GET("/troubled_accounts/")
    Single<TroubledAccountsResponse> getTroubledAccounts();

    /**
     * This removes one session token named by slug, on the singular path. deleteSessions instead
     * sends DELETE to the plural path with no slug.
     */
    @DELETE("/session_token/{slug}/")
    Completable deleteSession(@Path("slug") String slug);

    @GET("/user/")
    Single<SimpleUserDto> getUser(@Header("Authorization") String token);

    @DELETE("/session_tokens/")
    Completable deleteSessions();

    /**
     * This is the singular session_token path with no slug. It decodes one Session, while
     * getSessions pages through the plural path.
     */
    @GET("/session_token/")
    Single<Session> getSessionToken();

    /**
     * page and limit are primitive ints, so they are always sent. A zero value goes out as "0"
     * rather than being left out.
     */
    @GET("/session_tokens/")
    Single<BasePageResponse<Session>> getSessions(@Query("page") int page, @Query("limit") int limit);

    /**
     * This response is a bare JSON list with no paging, unlike getCountries, which returns a
     * BasePageResponse.
     */
    @GET("/languages/")
    Single<List<LanguageDto>> getLanguages();

    @GET("/countries/")
    Single<BasePageResponse<CountryDto>> getCountries(@Query("page") int page, @Query("limit") int limit);

    /**
     * This reads the commercial attributes. patchCommercialAttributes changes them with PATCH on
     * the same path.
     */
    @GET("/commercial_attributes/")
    Single<CommercialAttributesDto> getCommercialAttributes();

    /**
     * Both query values are boxed. A null parameters or old is left off the URL, so the caller can
     * ask for the feed without either one.
     */
    @GET("/new_feed/")
    Single<BasePageResponse<PostDto>> getNewFeed(@Query("parameters") String parameters, @Query("old") Integer old);

    /**
     * This posts a JSON body. The multipart overload further down targets the same /new_feed/
     * path, and Java chooses between them by the argument types.
     */
    @POST("/new_feed/")
    Single<PostCreateResponse> createPost(@Body CreatePostRequest postCreateRequest);

    /**
     * The DesktopControllCallRequest body is serialized by the converter. The reply decodes into
     * ControllCallRes.
     */
    @POST("/voice/control_call/")
    Single<ControllCallRes> controlCall(@Body DesktopControllCallRequest request);

    @PATCH("/qrcode_authentication/{slug}/")
    Single<AttachDesktopRes> attachDesktop(@Path("slug") String slug);

    /**
     * patchAccount and deleteAccount share the /account/{slug}/ template. getAccounts and both
     * POST forms of account use the bare /account/ path.
     */
    @PATCH("/account/{slug}/")
    Single<Account> patchAccount(@Path("slug") String slug, @Body AccountReq accountReq);

    @DELETE("/account/{slug}/")
    Completable deleteAccount(@Path("slug") String slug);

    /*      account      */

    @GET("/account/")
    Single<BasePageResponse<Account>> getAccounts(
            @Query("page") int page,
            @Query("limit") int limit
    );

    /**
     * omitVerification and directSubscription are boxed and left out when null. A Boolean is
     * written as "true" or "false" and an Integer as its decimal digits.
     */
    @POST("/account/")
    Single<Account> account(
            @Query("omit_verification") Boolean omitVerification,
            @Query("direct_subscription") Integer directSubscription,
            @Body PlatformAccount platformAccount
    );

    /**
     * The relink slug goes into the path ahead of the fixed relogin segment. omit_verification
     * behaves as it does in account.
     */
    @POST("/account/{relink_slug}/relogin/")
    Single<Account> accountRelink(
            @Path("relink_slug") String slug,
            @Query("omit_verification") Boolean omitVerification,
            @Body PlatformAccount platformAccount
    );

    /**
     * This multipart overload of account has a fixed image_subscription=true query. The three
     * named parts take RequestBody values, and the background part has no name here, so it must
     * carry its own Content-Disposition, as MultipartBody.Part.createFormData builds it.
     */
    @Multipart
    @POST("/account/?image_subscription=true")
    Single<Account> account(
            @Part("platform") RequestBody platform,
            @Part("ver") RequestBody ver,
            @Part("game_mode") RequestBody gameMode,
            @Part MultipartBody.Part background
    );

    /**
     * game_mode goes in the query string while the photo goes in the multipart body. A null
     * game_mode is left out, and a null photo part is skipped.
     */
    @Multipart
    @POST("/account_game_info/{slug}/")
    Single<Account> accountGameInfo(
            @Path("slug") String slug,
            @Query("game_mode") String game_mode,
            @Part MultipartBody.Part photo
    );

    /*      competition      */
    @GET("/leaderboards/{hub_slug}/overview/")
    Single<LadderOverviewDto> getLadderOverview(
            @Path("hub_slug") String hubSlug
    );

    /**
     * limit is a primitive and always sent. The response is a bare list with no page wrapper.
     */
    @GET("/leaderboards/{hub_slug}/top/")
    Single<List<LadderTopDto>> getLadderTop(
            @Path("hub_slug") String hubSlug,
            @Query("limit") int limit
    );

    /**
     * This decodes a single LadderTopDto, not a list.
     */
    @GET("/leaderboards/{hub_slug}/me/")
    Single<LadderTopDto> getLadderMe(
            @Path("hub_slug") String hubSlug
    );

    /**
     * This takes only the hub slug in the path, with no paging or limit.
     */
    @GET("/leaderboards/{hub_slug}/friends/")
    Single<List<LadderTopDto>> getLadderFriends(
            @Path("hub_slug") String hubSlug
    );

    /**
     * The AbTestPatchBody is sent with PATCH to a fixed path that takes no identifier.
     */
    @PATCH("/ab_test/")
    Completable patchAbTests(@Body AbTestPatchBody abTestPatchBody);

    /**
     * update_stats_after is a String and is left off the URL when null. The body names the game.
     */
    @POST("/subscribe_game/")
    Completable subscribeGame(
            @Query("update_stats_after") String updateStatsAfter,
            @Body SubscribeGameRequest subscribeGameRequest
    );

    /**
     * This uses the same SubscribeGameRequest body type as subscribeGame, but a different path and
     * no query value.
     */
    @POST("/unsubscribe_game/")
    Completable unsubscribeGame(
            @Body SubscribeGameRequest unsubscribeGameRequest
    );

    /**
     * Both slugs are required path values. Their order in the path is user first, then game.
     */
    @GET("/plink_user_game_stats/{user_slug}/{game_slug}/")
    Single<UserGameStatsDto> getPlinkUserGameStats(
            @Path("user_slug") String userSlug,
            @Path("game_slug") String gameSlug
    );

    /**
     * unlocked is boxed and left out when null, while limit is a primitive and always sent.
     */
    @GET("/game_achievements/{user_slug}/{game_slug}/")
    Single<GameAchievementsResponse> getGameAchievements(
            @Path("user_slug") String userSlug,
            @Path("game_slug") String gameSlug,
            @Query("unlocked") Integer unlocked,
            @Query("limit") int limit
    );

    @GET("/owned_game/{slug}/")
    Single<UserGameDto> getOwnedUserGame(@Path("slug") String slug);

    /**
     * This sends an OwnedGamePatchRequest to the same path that getOwnedUserGame reads, and it
     * decodes the updated UserGameDto.
     */
    @PATCH("/owned_game/{slug}/")
    Single<UserGameDto> patchGame(@Path("slug") String slug, @Body OwnedGamePatchRequest ownedGamePatchRequest);

    /**
     * Only userSlug, page and limit are required. Every boxed filter that is null is left off the
     * URL. slugs is a single string, so several slugs must be joined into one value before the
     * call.
     */
    @GET("/owned_games/{user_slug}/")
    Single<BasePageResponse<UserGameDto>> getOwnedUserGames(
            @Path("user_slug")    String userSlug,
            @Query("page")        int page,
            @Query("limit")       int limit,
            @Query("force_update") Integer forceUpdate,
            @Query("platform")    String platform,
            @Query("order_by_popularity") Integer orderByPopularity,
            @Query("matching_enabled") Boolean matchingEnabled,
            @Query("slugs") String slugs
    );

    /**
     * This uses the bare /owned_games/ path, with common_with chosen by the caller.
     */
    @GET("/owned_games/")
    Single<BasePageResponse<UserGameDto>> getCommonGames(
            @Query("common_with") String commonWith,
            @Query("page") int page,
            @Query("limit") int limit
    );

    //*user *//

    @GET("/user/")
    Single<QueriedUserDto> getUserWithQuery(@Query("query") String queryWord);

    /**
     * This JSON overload and the multipart overload below share the name patchUser and the path.
     * Java picks the overload from the argument list.
     */
    @PATCH("/user/{slug}/")
    Single<UserDto> patchUser(@Path("slug") String slug, @Body ProfileUpdateRequest profileUpdateRequest);

    /**
     * avatar and background are unnamed MultipartBody.Part values, while gender, birth_date and
     * username are named RequestBody parts. Retrofit skips any part passed as null, so only the
     * given fields go into the form.
     */
    @Multipart
    @PATCH("/user/{slug}/")
    Single<UserDto> patchUser(@Path("slug") String slug, @Part MultipartBody.Part avatar, @Part("gender") RequestBody gender, @Part("birth_date") RequestBody birth_date, @Part("username") RequestBody username, @Part MultipartBody.Part background);

    /**
     * This uses the shared user PATCH path. Only the DeleteBackgroundRequest body separates it
     * from deleteUserAvatar and the other user updates.
     */
    @PATCH("/user/{slug}/")
    Single<UserDto> deleteUserBackground(@Path("slug") String slug, @Body DeleteBackgroundRequest deleteBackgroundRequest);

    @PATCH("/user/{slug}/")
    Single<UserDto> deleteUserAvatar(@Path("slug") String slug, @Body DeleteAvatarRequest deleteAvatarRequest);

    /**
     * days is boxed and left out when null. limit is always sent.
     */
    @GET("/popular_users/")
    Single<List<TrendingUserDto>> getPopularUsers(
            @Query("limit") int limit,
            @Query("days")  Integer days
    );

    /**
     * The response is paged, and page and limit are both required.
     */
    @GET("/bloggers/")
    Single<BasePageResponse<PopularUserDto>> getBloggers(
            @Query("page")  int page,
            @Query("limit") int limit
    );

    /**
     * This overloads changeUser by body type. A ChangeMottoRequest argument selects the earlier
     * method and a ChangeUserRequest selects this one, and both PATCH the same path.
     */
    @PATCH("/user/{slug}/")
    Single<UserDto> changeUser(@Path("slug") String userSlug, @Body ChangeUserRequest changeUserRequest);

    /**
     * This fills the same /user/{x}/ template as getUserSingleNew, but with a nickname. It decodes
     * into SimpleUserDto.
     */
    @GET("/user/{nickname}/")
    Single<SimpleUserDto> findUserByNickname(@Path("nickname") String nickname);

    /**
     * This is another PATCH on the user path. It returns Completable, so any user data in the
     * response is discarded.
     */
    @PATCH("/user/{slug}/")
    Completable banUser(
            @Path("slug") String slug,
            @Body BanUserRequest banUserRequest
    );

    //*other *//

    @POST("/contacts/")
    Single<List<UserDto>> contacts(@Body SendContactsReq sendContactsReq);

    /**
     * This sends a JSON message to a squad. The overload below sends a file to the same path as
     * multipart.
     */
    @POST("/squad/{slug}/messages/")
    Single<MessageDto> sendMessage(@Path("slug") String slug, @Body NewMessageDto newMessage);

    /**
     * client_nonce is a named RequestBody part and the file is an unnamed part. A null file part
     * is skipped, which leaves only the nonce.
     */
    @Multipart
    @POST("/squad/{slug}/messages/")
    Single<MessageDto> sendMessage(
            @Path("slug") String slug,
            @Part("client_nonce") RequestBody clientNonce,
            @Part MultipartBody.Part file
    );

    /**
     * Paging here is by cursor. after is left out when null, and limit is always sent.
     */
    @GET("/squad/{slug}/messages/")
    Single<BasePageResponse<MessageDto>> getMessagesSingle(
            @Path("slug") String slug,
            @Query("after") String after,
            @Query("limit") int limit
    );

    /**
     * The path placeholder is named squad, but the Java parameter is slug. Only the annotation
     * name has to match the template.
     */
    @POST("/squad/{squad}/batch_was_read/")
    Completable readBatch(@Path("squad") String slug, @Body BatchWasRead batchWasRead);

    /**
     * This POST has no body, so Retrofit sends an empty one.
     */
    @POST("/match/was_read/")
    Completable readAllMatches();

    /**
     * This PATCHes one message by slug with the same NewMessageDto type that sendMessage posts.
     */
    @PATCH("/message/{slug}/")
    Single<MessageDto> changeMessage(
            @Path("slug") String slug, @Body NewMessageDto newMessageDto
    );

    /**
     * This shares its path with changeMessage and removes the message named by slug.
     */
    @DELETE("/message/{slug}/")
    Completable deleteMessage(@Path("slug") String slug);

    @FormUrlEncoded
    @POST("/abuse_reports/{content_type}/{slug}/")
    Completable report(
            @Path("content_type") String contentType,
            @Path("slug") String slug,
            @Field("text") String reason
    );

    /**
     * This is the multipart variant for user reports. text is a named part and the file is
     * optional, because a null part is skipped.
     */
    @Multipart
    @POST("/abuse_reports/user/{slug}/")
    Completable reportUser(
            @Path("slug") String slug,
            @Part("text") RequestBody reason,
            @Part MultipartBody.Part file
    );

    /**
     * Blocking POSTs to the plural /blocks/ path. Unblocking DELETEs the singular /block/{slug}/
     * path.
     */
    @POST("/blocks/")
    Completable blockUser(@Body BlockUserReq userReq);

    @DELETE("/block/{slug}/")
    Completable removeBlockUser(@Path("slug") String slug);

    /**
     * getBlocks reads the same plural path that blockUser posts to.
     */
    @GET("/blocks/")
    Single<BasePageResponse<Block>> getBlocks(@Query("page") int page, @Query("limit") int limit);

    /**
     * page and limit are always sent.
     */
    @GET("/notifications/")
    Single<BasePageResponse<NotificationDto>> getNotifications(@Query("page") int page, @Query("limit") int limit);

    /**
     * The three Boolean filters are left out when null and sent as "true" or "false" otherwise.
     * The search text is sent as username.
     */
    @GET("/users/")
    Single<BasePageResponse<FoundUserDto>> searchUsers(
            @Query("username") String q,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("only_contacts") Boolean onlyContacts,
            @Query("only_not_in_contacts") Boolean onlyNotInContacts,
            @Query("only_by_username") Boolean onlyByUsername
    );

    /**
     * This uses the same /users/ path as searchUsers but a different element type. onlyContacts is
     * an Integer, so it is sent as digits, not true or false.
     */
    @GET("/users/")
    Single<BasePageResponse<SimpleUserDto>> getUsers(
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("username") String username,
            @Query("only_contacts") Integer onlyContacts
    );

    /**
     * All users are asked for by a single slugs string. The caller must format it before the call.
     */
    @GET("/users/")
    Single<BasePageResponse<SimpleUserDto>> findUsers(
            @Query("slugs") String slugs,
            @Query("page") int page,
            @Query("limit") int limit
    );

    /**
     * exclude_squad is left out when null. The element type is SimpleUserDto, while
     * getContactsSingle decodes UserDto.
     */
    @GET("/contacts/")
    Single<BasePageResponse<SimpleUserDto>> getContacts(
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("exclude_squad") String excludeSquad
    );

    @GET("/contacts/")
    Single<BasePageResponse<UserDto>> getContactsSingle(
            @Query("page") int page,
            @Query("limit") int limit
    );

    /**
     * This overload differs from the next only in the type of its last parameter, a String here
     * and an Integer there. A literal null in that position is therefore ambiguous and will not
     * compile without a cast.
     */
    @GET("/contacts/{slug}/")
    Single<BasePageResponse<UserDto>> getContacts(
            @Path("slug") String slug,
            @Query("followers") Boolean followers,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("game") String game,
            @Query("username") String username
    );

    /**
     * with_playtime is an Integer, and the element type is ContactDto rather than UserDto.
     */
    @GET("/contacts/{slug}/")
    Single<BasePageResponse<ContactDto>> getContacts(
            @Path("slug") String slug,
            @Query("followers") Boolean followers,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("game") String game,
            @Query("with_playtime") Integer withPlaytime
    );

    /**
     * The DeviceReq body goes to /devices/, and the reply decodes into DeviceRes.
     */
    @POST("/devices/")
    Single<DeviceRes> sendTokenToServer(@Body DeviceReq deviceReq);

    /**
     * postComment and editComment both send a PostCommentRequest. postComment POSTs under the
     * post, while editComment PATCHes the comment itself.
     */
    @POST("/post/{slug}/comments/")
    Single<CommentDto> postComment(@Path("slug") String slug, @Body PostCommentRequest request);

    @PATCH("/comment/{slug}/")
    Single<CommentDto> editComment(@Path("slug") String slug, @Body PostCommentRequest request);

    /**
     * This has the same path and parameters as getClipComments. Paging is by the after cursor plus
     * a required limit.
     */
    @GET("/post/{slug}/comments/")
    Single<BasePageResponse<CommentDto>> getPostComments(@Path("slug") String slug, @Query("after") String after, @Query("limit") int limit);

    /**
     * The clip endpoints live under /api/v1/. Their delete and action calls share the singular
     * clip path.
     */
    @GET("/api/v1/clip/{slug}/")
    Single<PostDto> getClip(@Path("slug") String slug);

    /**
     * This lists the clips of one user, named by user_slug in the path.
     */
    @GET("/api/v1/clips/{user_slug}/")
    Single<BasePageResponse<PostDto>> getOwnedClips(
        @Path("user_slug") String userSlug,
        @Query("page") int page,
        @Query("limit") int limit
    );

    /**
     * include_viewed is left out when null.
     */
    @GET("/api/v1/clips_feed/")
    Single<BasePageResponse<PostDto>> getFeedClips(
        @Query("page") int page,
        @Query("limit") int limit,
        @Query("include_viewed") Boolean includeViewed
    );

    @DELETE("/api/v1/clip/{slug}/")
    Completable deleteClip(@Path("slug") String clipSlug);

    /**
     * This matches getPostComments exactly, with the same path, parameters and result type, so a
     * clip's comments come from the post comments endpoint.
     */
    @GET("/post/{slug}/comments/")
    Single<BasePageResponse<CommentDto>> getClipComments(@Path("slug") String slug, @Query("after") String after, @Query("limit") int limit);

    @GET("/user_feed_preferences/")
    Single<FeedPreferencesDto> getFeedPreferences();

    /**
     * This POST carries no parameters, so Retrofit sends an empty body.
     */
    @POST("/fake_start_playing_game_push/")
    Completable fakeStartPlayingGamePush();

    /**
     * The fixed new_feed=1 query is sent along with the PostPatchBody.
     */
    @PATCH("/post/{slug}/?new_feed=1")
    Completable patchPost(@Path("slug") String slug, @Body PostPatchBody patchBody);

    /**
     * This PATCH has no body parameter, so Retrofit sends an empty body. The same path takes a
     * POST in applyPromocode.
     */
    @PATCH("/promocode/")
    Completable patchPromocode();

    @GET("/post/{slug}/?new_feed=1")
    Single<PostDto> getPost(@Path("slug") String postSlug);

    /**
     * Adding a like decodes an AddLikeResponse. removeLike on the same path returns only
     * completion.
     */
    @POST("/post/{slug}/like/")
    Single<AddLikeResponse> addLike(@Path("slug") String postSlug);

    @DELETE("/post/{slug}/like/")
    Completable removeLike(@Path("slug") String postSlug);

    /**
     * The response type is paged, but no page or limit is sent, so the server's defaults apply.
     */
    @GET("/api/2/frames/")
    Single<BasePageResponse<AvatarFrameDto>> getAvatarFrames();

    /**
     * The required excludeAutogenerated is an Integer and is left out when null. The URL keeps the
     * fixed new_feed=1 query.
     */
    @GET("/posts/{slug}/?new_feed=1")
    Single<BasePageResponse<PostDto>> getPosts(
            @Path("slug") String postSlug,
            @Query("game") String game,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("exclude_autogenerated") Integer excludeAutogenerated
    );

    /**
     * Both values are query strings and are left out when null.
     */
    @GET("/api/v3/stream_info/")
    Single<StreamDto> getDetailedStream(@Query("platform") String platform, @Query("username") String username);

    /**
     * Every parameter is boxed, including limit and page, so any of them can be left out by
     * passing null.
     */
    @GET("/api/v3/streams/")
    Single<BasePageResponse<StreamDto>> getStreams(
            @Query("flow") String flow,
            @Query("limit") Integer limit,
            @Query("page")  Integer page,
            @Query("hub")   String hubSlug,
            @Query("query") String query
    );

    /**
     * This uses the older /streams/ path with no api prefix. It decodes the same StreamDto as
     * getDetailedStream.
     */
    @GET("/streams/{slug}/")
    Single<StreamDto> getStreamById(@Path("slug") String streamSlug);


    // ======================= tft ===========================
    @GET("/full_game_data/{slug}/{game}/?alternative=true")
    Single<TftStatisticsDto> getTftStat (
            @Path("slug") String slug,
            @Path("game") String gameSlug,
            @Query("force_update") Boolean forceUpdate
    );

    /**
     * Many methods below share this full_game_data template with alternative=true fixed in the
     * URL. They differ only in the class the converter decodes into, so the game slug must match
     * the chosen method. forceUpdate is left out when null.
     */
    @GET("/full_game_data/{slug}/{game}/?alternative=true")
    Single<ApexStats> getApexStat(
            @Path("slug") String slug,
            @Path("game") String game,
            @Query("force_update") Boolean forceUpdate
    );

    /**
     * The Apex, Rocket League and Fortnite report methods all use this historical-stats-compare
     * template. Only their return types differ, and days is left out when null.
     */
    @GET("/api/v1/historical-stats-compare/{game_slug}/")
    Single<ApexReport> getApexStatsReport(
            @Path("game_slug") String gameSlug,
            @Query("user") String user,
            @Query("days") Integer days
    );

    @GET("/full_game_data/{slug}/{game}/?alternative=true")
    Single<R6Stats> getR6Stats(
            @Path("slug") String slug,
            @Path("game") String game,
            @Query("force_update") Boolean forceUpdate
    );

    /**
     * This is the same full_game_data call as getApexStat, decoded as CoDMWStatisticsDto.
     */
    @GET("/full_game_data/{slug}/{game}/?alternative=true")
    Single<CoDMWStatisticsDto> getCoDMWStatistics(
            @Path("slug") String slug,
            @Path("game") String game,
            @Query("force_update") Boolean forceUpdate
    );

    @GET("/full_game_data/{slug}/{game}/?alternative=true")
    Single<OverwatchStats> getOverwatchStat(
            @Path("slug") String slug,
            @Path("game") String game,
            @Query("force_update") Boolean forceUpdate
    );

    /**
     * This is the shared full_game_data template with alternative=true, decoded into
     * RocketLeagueStats.
     */
    @GET("/full_game_data/{slug}/{game}/?alternative=true")
    Single<RocketLeagueStats> getRocketLeagueStat(
            @Path("slug") String slug,
            @Path("game") String game,
            @Query("force_update") Boolean forceUpdate
    );

    @GET("/api/v1/historical-stats-compare/{game_slug}/")
    Single<RocketReport> getRocketStatsReport(
            @Path("game_slug") String gameSlug,
            @Query("user") String user,
            @Query("days") Integer days
    );

    /**
     * This is the shared template, decoded into GenshinStatistics.
     */
    @GET("/full_game_data/{slug}/{game}/?alternative=true")
    Single<GenshinStatistics> getGenshinStatistics(
            @Path("slug") String slug,
            @Path("game") String game,
            @Query("force_update") Boolean forceUpdate
    );

    /**
     * This is the shared template, decoded into ValorantStats.
     */
    @GET("/full_game_data/{slug}/{game}/?alternative=true")
    Single<ValorantStats> getValorantStatsStat(
            @Path("slug") String slug,
            @Path("game") String game,
            @Query("force_update") Boolean forceUpdate
    );

    @GET("/full_game_data/{slug}/{game}/?alternative=true")
    Single<Division2StatDto> getDivision2Stat(
            @Path("slug") String slug,
            @Path("game") String game,
            @Query("force_update") Boolean forceUpdate
    );

    /**
     * This is the shared template, decoded into HaloStats.
     */
    @GET("/full_game_data/{slug}/{game}/?alternative=true")
    Single<HaloStats> getHaloStats(
            @Path("slug") String slug,
            @Path("game") String game,
            @Query("force_update") Boolean forceUpdate
    );

    @GET("/full_game_data/{slug}/{game}/?alternative=true")
    Single<LolStats> getLolStats(
            @Path("slug") String slug,
            @Path("game") String game,
            @Query("force_update") Boolean forceUpdate
    );

    /**
     * The promocode is looked up by slug in the path.
     */
    @GET("/promocode/{slug}/")
    Single<PromocodeDto> getPromocode(
            @Path("slug") String slug
    );

    /**
     * Unlike most game stat methods, this URL carries no alternative=true query. Fortnite data is
     * requested without that flag.
     */
    @GET("/full_game_data/{slug}/{game}/")
    Single<FortniteStats> getFortniteStats(
            @Path("slug") String slug,
            @Path("game") String game,
            @Query("force_update") Boolean forceUpdated
    );

    /**
     * This is the Fortnite case of the historical-stats-compare template.
     */
    @GET("/api/v1/historical-stats-compare/{game_slug}/")
    Single<FortniteReport> getFortniteStatsReport(
            @Path("game_slug") String gameSlug,
            @Query("user") String user,
            @Query("days") Integer days
    );

    @GET("/full_game_data/{slug}/{game}/?alternative=true")
    Single<MultiversusStats> getMultiversusStats(
            @Path("slug") String slug,
            @Path("game") String game,
            @Query("force_update") Boolean forceUpdated
    );

    /**
     * action=get_game_stats is fixed in the URL. user, game and match_id are appended and each is
     * left out when null.
     */
    @GET("/proxy_games_microservice/?action=get_game_stats")
    Single<WarzoneMatchDetails> getWarzoneMatch(
            @Query("user") String user,
            @Query("game") String game,
            @Query("match_id") String match_id
    );

    /**
     * This takes alternative as a parameter instead of a fixed query. Passing true gives the same
     * URL as the typed methods, and null leaves it off. The body decodes into an untyped Map.
     */
    @GET("/full_game_data/{slug}/{game}/")
    Single<Map<String, Object>> fullGameData(
            @Path("slug") String slug,
            @Path("game") String game,
            @Query("force_update") Boolean forceUpdate,
            @Query("alternative") Boolean alternative
    );

    /**
     * The fixed query holds the action and system=steam. The caller's matchId is sent under the
     * name match_data.
     */
    @GET("/proxy_games_microservice/?action=get_dota_match_more_stats&system=steam")
    Single<DotaChatMessageDto> getDotaMessages(
            @Query("match_data") String matchId
    );

    /**
     * Like getFortniteStats, this omits alternative=true.
     */
    @GET("/full_game_data/{slug}/{game}/")
    Single<DotaStatisticsDto> getDotaStatistics(
            @Path("slug") String slug,
            @Path("game") String game,
            @Query("force_update") Boolean forceUpdated
    );

    /**
     * This is the shared template with alternative=true, decoded into WildRiftStatistics.
     */
    @GET("/full_game_data/{slug}/{game}/?alternative=true")
    Single<WildRiftStatistics> getWildRiftStats(
            @Path("slug") String slug,
            @Path("game") String game,
            @Query("force_update") Boolean forceUpdate
    );

    /**
     * The comment is deleted by slug on the same path that editComment PATCHes.
     */
    @DELETE("/comment/{slug}/")
    Completable deleteComment(@Path("slug") String slug);

    /**
     * This lists likes with GET on the same path that addLike POSTs to and removeLike DELETEs.
     */
    @GET("/post/{slug}/like/")
    Single<BasePageResponse<LikeDto>> getLikes(
            @Path("slug") String postSlug,
            @Query("page") int page,
            @Query("limit") int limit
    );

    @DELETE("/post/{slug}/")
    Completable deletePost(@Path("slug") String postSlug);

    /**
     * usersCount and search are left out when null. limit is always sent, and the response is a
     * bare list.
     */
    @GET("/hubs/")
    Single<List<HubDto>> getPopularGames(
            @Query("users_count") Integer usersCount,
            @Query("limit")       int limit,
            @Query("search")      String search
    );

    /**
     * hubSlug, region, name, notMember and slugs are each optional through null. Only page and
     * limit are always present.
     */
    @GET("/hub_squads/")
    Single<BasePageResponse<SquadDto>> getHubSquads(
            @Query("hub")         String hubSlug,
            @Query("page")        int page,
            @Query("limit")       int limit,
            @Query("region")      String region,
            @Query("name")        String name,
            @Query("not_member")  Boolean notMember,
            @Query("slugs")       String slugs
    );

    /**
     * online is left out when null. The Java parameter name onlyOnline does not affect the query
     * key.
     */
    @GET("/desktops/")
    Single<BasePageResponse<DesktopDto>> getDesktops(
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("online") Boolean onlyOnline
    );

    /**
     * page and limit are primitive ints and are always sent.
     */
    @GET("/successful_matches/")
    Single<BasePageResponse<SuccessfulMatching>> getSuccessfulMatches(
            @Query("page")  int page,
            @Query("limit") int limit
    );

    @GET("/popular_squads/")
    Single<BasePageResponse<SquadDto>> getRecommendedSquads(
            @Query("page") int page, @Query("limit") int limit
    );

    /**
     * The ReferralApplyBody goes to the same path that getReferrals reads.
     */
    @POST("/referrals/")
    Completable applyReferralCode(@Body ReferralApplyBody body);

    @GET("/referrals/")
    Single<ReferralsResponse> getReferrals();

    /**
     * This DELETE on the bare /user/ path has no slug. Its target is whatever the request's
     * credentials identify.
     */
    @DELETE("/user/")
    Completable removeAccount();

    /**
     * Each named RequestBody becomes its own form part. Every element of photos is added as a
     * separate part, and a null list or null background is skipped.
     */
    @Multipart
    @POST("/squad/")
    Single<SquadDto> createSquad(
            @Part("name")       RequestBody name,
            @Part("tet_a_tet")  RequestBody tetATet,
            @Part("platform")   RequestBody platform,
            @Part("game")       RequestBody gameSlug,
            @Part("include_in_hubs") RequestBody includeInHubsSlug,
            @Part List<MultipartBody.Part> photos,
            @Part MultipartBody.Part background
    );

    /**
     * This JSON overload and the multipart overload below both PATCH /squad/{slug}/. The arguments
     * decide which one runs.
     */
    @PATCH("/squad/{slug}/")
    Single<SquadDto> updateSquad(
            @Path("slug")      String slug,
            @Body SquadPatchBody body
    );

    /**
     * In the multipart form, photos and background are optional because Retrofit skips null parts.
     */
    @Multipart
    @PATCH("/squad/{slug}/")
    Single<SquadDto> updateSquad(
            @Path("slug")      String slug,
            @Part("name")      RequestBody name,
            @Part("tet_a_tet") RequestBody tetATet,
            @Part("platform")  RequestBody platform,
            @Part List<MultipartBody.Part> photos,
            @Part MultipartBody.Part background
    );

    /**
     * The slug fills the first path segment. Retrofit encodes it, so a slash inside the value is
     * escaped and does not add a segment.
     */
    @GET("/{slug}/filters/")
    Single<List<GameFilter>> getFilters(
            @Path("slug") String slug
    );

    /**
     * This uploads the audio file as an unnamed part on the shared user PATCH path.
     */
    @Multipart
    @PATCH("/user/{slug}/")
    Single<UserDto> patchAudioIntro(
            @Path("slug") String userSlug,
            @Part MultipartBody.Part file
    );

    /**
     * The MembershipRequest body is sent to the squad's membership subpath.
     */
    @PATCH("/squad/{slug}/membership/")
    Completable membershipSquad(@Path("slug") String slug, @Body MembershipRequest membershipRequest);

    @DELETE("/squad/{slug}/")
    Completable deleteSquad(@Path("slug") String slug);

    /**
     * This lists games for a post with required paging.
     */
    @GET("/post/{slug}/games/")
    Single<BasePageResponse<GameDto>> getPostGames(
            @Path("slug") String postSlug,
            @Query("page") int page,
            @Query("limit") int limit
    );

    /**
     * This POST has no body, so Retrofit sends an empty one, and it decodes the created
     * SquadInviteDto.
     */
    @POST("/squad/{squad_slug}/invitations/")
    Single<SquadInviteDto> createSquadInvitation(@Path("squad_slug") String squadSlug);

    /**
     * This multipart overload shares the name and path of the JSON createPost. Each photo and
     * video becomes its own part.
     */
    @Multipart
    @POST("/new_feed/")
    Single<PostCreateResponse> createPost(
            @Part("content")  RequestBody content,
            @Part("show_comments") RequestBody show_comments,
            @Part List<MultipartBody.Part> photos,
            @Part List<MultipartBody.Part> videos);

    /**
     * This posts to /new_feed/ as well, but with a single photo, a single video and a list of
     * photos. Any null part is skipped.
     */
    @Multipart
    @POST("/new_feed/")
    Single<PostCreateResponse> createVideoPost(
            @Part("content")  RequestBody content,
            @Part("show_comments") RequestBody show_comments,
            @Part MultipartBody.Part photo,
            @Part MultipartBody.Part video,
            @Part List<MultipartBody.Part> photos
    );

    /**
     * Match info goes as JSON to /posts/, not /new_feed/.
     */
    @POST("/posts/")
    Single<PostCreateResponse> shareMatchInfo(
            @Body PostCreateRequest postCreateRequest
    );

    /**
     * The clip upload uses the clips_feed path. The video, preview and photo list are unnamed
     * parts, and null ones are left out.
     */
    @Multipart
    @POST("/api/v1/clips_feed/")
    Single<PostCreateResponse> createClip(
            @Part("content")         RequestBody content,
            @Part("show_comments")   RequestBody show_comments,
            @Part MultipartBody.Part video,
            @Part MultipartBody.Part previewImage,
            @Part List<MultipartBody.Part> photos
    );

    /**
     * username is left out when null, which lists members without a name filter.
     */
    @GET("/squad/{slug}/members/")
    Single<BasePageResponse<SquadMemberDto>> getMembers(
            @Path("slug") String slug,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("username") String username
    );

    /**
     * This looks a squad up by invite id, not by squad slug.
     */
    @GET("/invitation/{invite_id}/")
    Single<SquadInviteDto> getSquadByInvite(@Path("invite_id") String inviteId);

    /**
     * The AddSquadMemberRequest body is POSTed to the same members path that getMembers reads.
     */
    @POST("/squad/{slug}/members/")
    Completable addSquadMembers(
            @Path("slug") String slug,
            @Body AddSquadMemberRequest body
    );

    /**
     * Both the squad slug and the member value are required path segments.
     */
    @DELETE("/squad/{slug}/members/{member}/")
    Completable deleteSquadMember(
            @Path("slug") String slug,
            @Path("member") String member
    );

    @GET("/profile_agi_preview/{slug}/")
    Single<BasePageResponse<StatisticsPreviewDto>> getStatisticsPreview(@Path("slug") String slug);

    /**
     * no_members_at_all=1 and no_members=1 are fixed in the URL, so this call cannot ask for
     * members.
     */
    @GET("/squad/{slug}/?no_members_at_all=1&no_members=1")
    Single<SquadDto> getSquadSingle(
            @Path("slug") String slug
    );

    /**
     * This POST has no body, so Retrofit sends an empty one.
     */
    @POST("/reactions/was_read/")
    Completable readReactions();

    /**
     * This and addReaction share one template and differ only in HTTP method. All three path
     * values are required.
     */
    @DELETE("/object_reactions/{object_type}/{object_slug}/{reaction_slug}/")
    Completable removeReaction(
            @Path("object_type")   String objectType,
            @Path("object_slug")   String objectSlug,
            @Path("reaction_slug") String reaction_slug
    );

    @POST("/object_reactions/{object_type}/{object_slug}/{reaction_slug}/")
    Completable addReaction(
            @Path("object_type")   String objectType,
            @Path("object_slug")   String objectSlug,
            @Path("reaction_slug") String reactionSlug
    );

    /**
     * The CallToGameRequest body creates an event, and the reply decodes into EventDto.
     */
    @POST("/events/")
    Single<EventDto> postEvent(@Body CallToGameRequest callToGameRequest);

    /**
     * The answer body type is named CallToGameAnswerBoby. It is PATCHed to the event's slug.
     */
    @PATCH("/event/{slug}/")
    Single<EventDto> answerEvent(
            @Path("slug") String slug,
            @Body CallToGameAnswerBoby answerBody
    );

    @POST("/game_session_report/")
    Completable sendUsageStatistics(@Body UsageStatisticsRequest request);

    /**
     * This path has no trailing slash, unlike most others, and Retrofit sends it exactly as
     * written.
     */
    @POST("/voice/api/v2/voice/hangup")
    Completable hangupHybridCall(@Body CallHangupBody body);

    /**
     * This decodes a JSON object into a String-to-Integer map. platform is left out when null.
     */
    @GET("/owned_games_genres_statistics/")
    Single<Map<String, Integer>> ownedGamesGenresStatistics(@Query("platform") String platform);

    /**
     * Every filter except page and limit is boxed and left out when null. The orderBy argument is
     * sent under the key ordering, and isSmart under smart.
     */
    @GET("/posts/?new_feed=1")
    Single<BasePageResponse<PostDto>> getPosts(@Query("page") int page, @Query("limit") int limit, @Query("global") Boolean global,
                                               @Query("hashtag") String hashtag, @Query("game") String game, @Query("with_ads") Boolean withAds,
                                               @Query("smart") Integer isSmart, @Query("region") String region,
            @Query("hub") String hubSlug, @Query("ordering") String orderBy);

    @POST("/mark_messages_as_read/{slug}/")
    Completable markMessagesAsRead(@Path("slug") String slug);

    /**
     * The game slug comes first in the path and the user slug after a fixed user segment.
     */
    @GET("/api/v1/compare-stats/{game_slug}/user/{user_slug}/")
    Single<CompareStateResponse> compareStats(@Path("game_slug")  String gameSlug, @Path("user_slug")  String userSlug);

    /**
     * content_object_slug and content_type are left out when null, which returns all of the user's
     * gifts.
     */
    @GET("/gifts/{user_slug}/")
    Single<BasePageResponse<GiftTransactionDto>> getUserGifts(
        @Path("user_slug")            String userSlug,
        @Query("page")                int page,
        @Query("limit")               int limit,
        @Query("content_object_slug") String objectSlug,
        @Query("content_type")        String contentType
    );

    /**
     * This takes the same filters as getUserGifts, but decodes GiftDto entries from the stats
     * subpath.
     */
    @GET("/gifts/{user_slug}/stats/")
    Single<BasePageResponse<GiftDto>> getGiftsStats(
        @Path("user_slug") String userSlug,
        @Query("page")     int    page,
        @Query("limit")    int    limit,
        @Query("content_object_slug") String objectSlug,
        @Query("content_type") String contentType
    );

    /**
     * A gift is sent with POST to the same path that getUserGifts reads.
     */
    @POST("/gifts/{user_slug}/")
    Single<GiftTransactionDto> sendGift(
        @Path("user_slug")  String slug,
        @Body SendGiftBody  sendGiftBody
    );

    @GET("/gifts/")
    Single<BasePageResponse<GiftDto>> getAvailableGifts(
        @Query("page")     int    page,
        @Query("limit")    int    limit
    );

    @POST("/keyboard_event/")
    Completable sendTyping(@Body Typing body);

    /**
     * The body is an untyped map serialized by the converter, so the keys sent are exactly the
     * map's entries.
     */
    @PATCH("/gift-transactions/{slug}/")
    Completable patchGift(
        @Path("slug") String slug,
        @Body Map<String, Object> body
    );

    /**
     * The fixed new_feed=1 query is kept along with the required paging.
     */
    @GET("/reposts/{slug}/?new_feed=1")
    Single<BasePageResponse<PostDto>> getReposts(
            @Path("slug") String postSlug,
            @Query("page") int page,
            @Query("limit") int limit
    );

    /**
     * This takes an untyped map body, like patchGift. Its keys go out as given.
     */
    @POST("/boost/")
    Single<BoostDto> activateBoost(@Body Map<String, Object> body);

    /**
     * This PATCH shares the name match with two GET overloads further down. Java tells them apart
     * by the parameter list.
     */
    @PATCH("/match/{slug}/")
    Completable match(
            @Path("slug") String matchSlug,
            @Body MatchReq matchReq
    );

    /**
     * limit=30 is fixed in the URL, and this method has no way to change it.
     */
    @GET("/boost/?limit=30")
    Single<BoostsResponse> getBoosts();

    @GET("/boost_stats/{game_slug}/")
    Single<BoostStatsDto> getBoostStats(@Path("game_slug") String gameSlug);

    @POST("/boost_transactions/")
    Completable buyBoost(@Body BuyBoostBody body);

    /**
     * The response decodes into the nested XboxClipDto.Response type.
     */
    @GET("/get_xbox_clips/")
    Single<XboxClipDto.Response> getXboxClips();

    /**
     * This PATCHes the same path that getCommercialAttributes reads and decodes the updated
     * attributes.
     */
    @PATCH("/commercial_attributes/")
    Single<CommercialAttributesDto> patchCommercialAttributes(
            @Body CommercialAttributesPatch body
    );

    /**
     * The parameter is named postCreateRequest, but its type is PurchaseRequest.
     */
    @POST("/purchases/")
    Completable payProduct(@Body PurchaseRequest postCreateRequest);

    @POST("/api/1/inapp-purchase/")
    Completable buyInapp(@Body BuyInappBody body);

    @GET("/paywall/")
    Single<Paywall> getPaywall();

    /**
     * The four *Token methods that return Single take an explicit Authorization header and a
     * move_user query. A null header or move_user is left off the request.
     */
    @POST("/facebook_token/")
    Single<TokenResponse> facebookToken(@Header("Authorization") String authorization, @Query("move_user") Integer move_user, @Body LinkFacebookRequest body);

    @POST("/snapchat_token/")
    Single<TokenResponse> snapchatToken(@Header("Authorization") String authorization, @Query("move_user") Integer move_user, @Body LinkSnapchatRequest body);

    @POST("/tiktok_token/")
    Single<TokenResponse> tiktokToken(@Header("Authorization") String authorization, @Query("move_user") Integer move_user, @Body LinkTikokRequest body);

    @POST("/google_token/")
    Single<TokenResponse> googleToken(@Header("Authorization") String authorization, @Query("move_user") Integer move_user, @Body LinkGoogleRequest body);

    /**
     * This overloads facebookToken with only a body. It posts to the same path but sends no
     * per-call header or move_user, and discards the response.
     */
    @POST("/facebook_token/")
    Completable facebookToken(@Body LinkFacebookRequest body);

    /**
     * This posts to the same path as snapchatToken, but with only a body.
     */
    @POST("/snapchat_token/")
    Completable linkSnapchat(@Body LinkSnapchatRequest body);

    /**
     * This posts to the same path as the tiktokToken overload that takes a header.
     */
    @POST("/tiktok_token/")
    Completable tiktokToken(@Body LinkTikokRequest body);

    /**
     * This is the body-only Completable form of googleToken.
     */
    @POST("/google_token/")
    Completable googleToken(@Body LinkGoogleRequest body);

    /**
     * authTelegram is overloaded over two paths. This one posts a SlugReq to the check path.
     */
    @POST("/telegram/check_telegram_authorization/")
    Single<TelegramUser> authTelegram(@Body SlugReq slugReq);

    /**
     * This posts no body, so Retrofit sends an empty one. was_registered is left out when null.
     */
    @POST("/telegram/telegram_authorizations/")
    Single<TelegramAuthorizationDto> authTelegram(@Header("Authorization") String authorization, @Query("was_registered") Boolean was_registered);

    /**
     * The slugs value is a single preformatted string. The response is a bare list.
     */
    @GET("/api/v1/teammates/")
    Single<List<TeammateCandidateDto>> findTeammates(@Query("slugs") String slugRequest);

    /**
     * Each unlink method sends DELETE to the same path its link method POSTs to, with no body.
     */
    @DELETE("/facebook_token/")
    Completable unlinkFacebookAccount();

    @DELETE("/snapchat_token/")
    Completable unlinkSnapchatAccount();

    @DELETE("/tiktok_token/")
    Completable unlinkTiktokAccount();

    @DELETE("/google_token/")
    Completable unlinkGoogleAccount();

    /**
     * This uses the HTTP OPTIONS method. path fills one encoded segment, so a slash inside it is
     * escaped.
     */
    @OPTIONS("/{path}/")
    Single<OptionsDto> getOptions(@Path("path") String path, @Query("android_incapability") String androidIncapability);

    /**
     * The ClipActionBody is POSTed to the clip's action subpath.
     */
    @POST("/api/v1/clip/{clip_slug}/action/")
    Completable postClipAction(@Path("clip_slug") String clipSlug, @Body ClipActionBody body);

    /**
     * new_data=true is fixed in the URL. The boxed values are left out when null, and each entry
     * of matchingParams is appended as a query pair. Retrofit rejects a null map or any null key
     * or value.
     */
    @GET("/scoring_matching_v2/{slug}/?new_data=true")
    Single<MatchingCardsResponse> match(
            @Path("slug") String slug,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("latitude") Double latitude,
            @Query("longitude") Double longitude,
            @Query("with_ads") Boolean withAds,
            @Query("fake-page") Integer fakePage,
            @Query("trial_matching") Integer trialMatching,
            @QueryMap Map<String,String> matchingParams);

    /**
     * This overload takes new_data as a parameter instead of fixing it, and adds random,
     * successful and now_playing. The same QueryMap rules apply.
     */
    @GET("/scoring_matching_v2/{slug}/")
    Single<MatchingCardsResponse> match(
            @Path("slug") String slug,
            @Query("random") Boolean random,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("latitude") Double latitude,
            @Query("longitude") Double longitude,
            @Query("with_ads") Boolean withAds,
            @Query("successful") Integer successful,
            @Query("new_data") Boolean newData,
            @Query("now_playing") Boolean nowPlaying,
            @QueryMap Map<String,String> matchingParams);

    /**
     * The body is an untyped map sent as given.
     */
    @POST("/api/v1/install/")
    Completable sendAfInstall(@Body Map<String, Object> params);

    /**
     * This POSTs to the same path that patchPromocode PATCHes, and decodes the resulting
     * PromocodeDto.
     */
    @POST("/promocode/")
    Single<PromocodeDto> applyPromocode(@Body PromocodeApplyRequest request);

/// ---------------------------------- squad

    @GET("/squad/")
    Single<BasePageResponse<SquadDto>> findSquads(@Query("name") String name, @Query("page") int page, @Query("limit") int limit);

    /**
     * This takes no parameters and decodes one PremiumStatsDto.
     */
    @GET("/premium-stats/")
    Single<PremiumStatsDto> getPremiumStats();

    /**
     * This POST has no body, so Retrofit sends an empty one. The squad slug alone selects the
     * voice access.
     */
    @POST("/voice/squad/{squad_slug}/access_voice/")
    Single<VoiceAccessDto> getVoiceAccess(@Path("squad_slug") String squadSlug);
}
