/*
 * Declares the feed and social contract: cached and fresh feeds, search, clips, streams, comments,
 * notifications, posting with attachments, reactions, reposts, gifts and feed settings. Cached
 * reads return a Single of a List, and fresh reads mostly return EndlessData pages. Observable and
 * Flowable methods stream creations, updates and deletions. Three MODE_ constants supply values
 * for an int mode.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.api.IPercentageListener;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.CommentUpdate;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.content.Result;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.content.StringStartFrom;
import com.evnonia.plink.content.TrendingUser;
import com.evnonia.plink.content.viewmodels.ExternalLink;
import com.evnonia.plink.content.viewmodels.Gif;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.content.viewmodels.Notification;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleCommentVM;
import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.domain.ProgressObserver;
import com.evnonia.plink.locator.PlinkComponent;
import com.evnonia.plink.repository.db.PostUpdate;
import com.evnonia.plink.screens.createpost.AttachedImage;
import com.evnonia.plink.screens.createpost.AttachedVideo;
import com.evnonia.plink.screens.feed.settings.FeedSettings;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.List;

public interface IPostsRepository extends PlinkComponent {

    /**
     * These values are numbered 1 to 3, so 0 is not among them. MODE_ACTUAL is 2 here but 3 in
     * IGamesRepository, so mixing the two interfaces' constants passes a different number.
     */
    int MODE_ANY = 1;
    int MODE_ACTUAL = 2;
    int MODE_CACHED_THEN_ACTUAL = 3;

    /**
     * The two getActualFeed overloads share no shape. This one pages a query by offset and limit,
     * while the other takes limit first, then a startFrom cursor and a force flag.
     */
    Single<EndlessData<PostVM>> getActualFeed(String query, int offset, int limit);

    Single<List<PostVM>> getCachedFeed();

    Single<EndlessData<PostVM>> getActualFeed(int limit, String startFrom, boolean force);

    Single<List<PostVM>> getCachedFeed(String feedSlug);

    /**
     * The shorter search overload takes the same arguments except the trailing filter.
     */
    Single<EndlessData<PostVM>> search(String query, String platform, String feedSlug, int offset, int limit, String filter);

    Single<EndlessData<PostVM>> search(String query, String platform, String feedSlug, int offset, int limit);

    Single<List<PostVM>> getCachedClips(String casualId);

    Single<EndlessData<PostVM>> getFeedClips(int offset, boolean local);

    Single<EndlessData<PostVM>> getOwnedClips(String slug, int offset);

    Single<PostVM> getOneClip(String clipSlug);

    /**
     * Unlike getActiveStreams and getHubStreams, this method wraps its page in Result.
     */
    Single<Result<EndlessData<StreamVM>>> getFeedStreams(int querySize);

    Single<EndlessData<StreamVM>> getActiveStreams(int fetchLimit, int querySize, String query);

    Single<EndlessData<StreamVM>> getHubStreams(String hubSlug, int fetchLimit, int querySize);

    Single<List<StreamVM>> getCachedStreams();

    Single<StreamVM> getStreamById(String streamId);

    Single<StreamVM> getDetailedStream(String streamId, String slug);

    /**
     * Returns a Flowable, so one subscription can deliver more than one PostVM, and mode is the
     * int matching the MODE_ constants above.
     */
    Flowable<PostVM> getOne(String postId, int mode);

    Single<List<SimpleCommentVM>> getCachedComments(String postSlug);

    Single<EndlessData<SimpleCommentVM>> getActualComments(String postSlug, String startFrom, int limit);

    Single<EndlessData<Notification>> getActualNotifications(int size, int offset);

    Single<List<Notification>> getCachedReactions();

    Completable readReactions();

    Observable<Integer> observeNotificationsCount();

    void changeNotificationsCount(int newValue);

    Single<EndlessData<PostVM>> getUsersPostsByGame(String slug, String game, int offset, int fetchLimit, boolean forceUpdate);

    Flowable<PostUpdate> observeUpdates();

    Flowable<String> observePostDeleting();

    Completable markClipAsViewed(String clipSlug);

    /**
     * Reports progress through a ProgressObserver, while the post overloads take an
     * IPercentageListener, and it returns a String rather than a PostVM.
     */
    Single<String> publishClip(File videoPart, File thumbnailPart, String game, String title, boolean shareToOthers, ProgressObserver observer);

    Completable markClipAsShared(String clipSlug);

    Single<List<TrendingUser>> getTrendingUsers(int limit, boolean forceUpdate);

    Completable report(String slug, String reason);

    /**
     * The post overloads are chosen by attachment type: one AttachedVideo, a List of
     * AttachedImage, or an ExternalLink, and the link form takes no progress listener.
     */
    Single<PostVM> post(String title, String slug, AttachedVideo video, IPercentageListener percentageListener, boolean postOnly);

    Single<PostVM> post(String title, String slug, List<AttachedImage> photoList, IPercentageListener percentageListener, boolean postOnly);

    Completable editComment(String commentId, String newText);

    Completable deleteComment(String commentId);

    Completable likeComment(String postSlug, String commentId);

    Completable dislikeComment(String postSlug, String commentId);

    Completable deletePost(String slug, PostVM vm);

    Single<List<Hub>> getCachedPopularGames();

    /**
     * squadGameId is a boxed Integer, so null is a valid argument, unlike the plain int
     * squadGameLimit beside it.
     */
    Single<Result<List<Hub>>> getActualPopularGames(Integer squadGameId, int squadGameLimit, boolean force, String userSlug);

    Flowable<SimpleCommentVM> observeCommentCreation();

    Flowable<String> observeCommentDeleting();

    Observable<PostVM> observeCreation();

    Observable<CommentUpdate> observeCommentUpdates();

    Observable<PostVM> observePostRefreshing();

    /**
     * One boolean thumbup covers both directions here, while dislikePost takes only a slug and no
     * PostVM.
     */
    Completable likeOrDislike(String slug, PostVM postVM, boolean thumbup);

    Completable patchGlobalFeedIncluding(String globalFeedSlug, boolean attach);

    Single<PostVM> post(String title, String slug, ExternalLink link, boolean postOnly);

    Single<FeedSettings> getFeedSettings();

    /**
     * This overload takes slugs plus two flags, while the other takes one slug and a single
     * enabled flag.
     */
    Completable editFeedSettings(String slugs, boolean allowShow, boolean recommendedShow);

    Completable editFeedSettings(String slug, boolean enabled);

    Completable deleteClip(String slug, PostVM post);

    Single<StreamVM> notifyNewStreamStarted(String id);

    Observable<PostVM> observeClipCreation();

    Flowable<StreamVM> observeNewStreams();

    Completable fireStreamStopped(String id);

    Flowable<String> observeStreamStopping();

    /**
     * Paged by difference and size rather than by offset and limit.
     */
    Single<EndlessData<PostVM>> getReposts(String slug, int difference, int size);

    Completable setCommentsEnabled(String slug, boolean enabled);

    Completable repost(String title, String slug, PostVM repostedPost);

    Single<PostVM> shareGift(String slug, GiftTransaction transaction);

    /**
     * postComment is overloaded on content: text, Sticker, Gif or Account, each passed with the
     * post slug and its PostVM.
     */
    Completable postComment(String slug, PostVM vm, String text);

    Completable dislikePost(String slug);

    Completable postComment(String slug, PostVM vm, Sticker sticker);

    Completable postComment(String slug, PostVM vm, Gif gif);

    Observable<String> observeFeedSettingsEnabling();

    Completable postComment(String slug, PostVM vm, Account account);

    /**
     * Pages by a StringStartFrom value, while getActualComments takes a plain String startFrom.
     */
    Single<EndlessData<SimpleCommentVM>> getClipComments(String clipSlug, StringStartFrom startFrom, int size);

    Completable handleGiftBuyed(String giftSlug);

}
