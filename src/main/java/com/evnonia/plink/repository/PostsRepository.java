/*
 * Serves posts, clips, streams, comments, notifications and game hubs by combining PlinkService
 * network calls with IPostsStorage local storage and IUsersRepository user lookups. Most network
 * reads follow one path: DTOs become entities, the users they reference are upserted first, the
 * entities are stored, and then one batched user read feeds Entity2VMMapper to build view models.
 * Mutations such as delete, like, comment and create update storage first and only then push an
 * event into a publish processor or subject, which callers reach through the observe methods. The
 * constructor subscribes to socket messages and relationship changes, and these keep comment
 * storage and owner-subscription flags in step until release() disposes them.
 */
package com.evnonia.plink.repository;

import android.graphics.Bitmap;
import android.net.Uri;

import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.IPercentageListener;
import com.evnonia.plink.api.PlinkService;
import com.evnonia.plink.api.ProgressRequestBody;
import com.evnonia.plink.api.ProgressRequestBody2;
import com.evnonia.plink.api.model.ClipActionBody;
import com.evnonia.plink.api.model.NewAttachment;
import com.evnonia.plink.api.model.PostPatchBody;
import com.evnonia.plink.api.model.PreviewAttachmentDto;
import com.evnonia.plink.api.model.TrendingUserDto;
import com.evnonia.plink.api.ws.ISocketsApi;
import com.evnonia.plink.api.ws.SocketMessageEvent;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.CommentDto;
import com.evnonia.plink.content.CommentUpdate;
import com.evnonia.plink.content.CommentUpdateDto;
import com.evnonia.plink.content.CreateInternalLinkDto;
import com.evnonia.plink.content.ExternalLinkDto;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.content.NotificationAction;
import com.evnonia.plink.content.NotificationDto;
import com.evnonia.plink.content.PostDto;
import com.evnonia.plink.content.ReactionDto;
import com.evnonia.plink.content.Relationship;
import com.evnonia.plink.content.Result;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.content.StreamDto;
import com.evnonia.plink.content.StringStartFrom;
import com.evnonia.plink.content.TrendingUser;
import com.evnonia.plink.content.request.CreatePostRequest;
import com.evnonia.plink.content.request.DislikesRequest;
import com.evnonia.plink.content.request.FeedSettingsEditBody;
import com.evnonia.plink.content.request.PostCommentRequest;
import com.evnonia.plink.content.response.BasePageResponse;
import com.evnonia.plink.content.response.PostCreateResponse;
import com.evnonia.plink.content.socket.AbsSocketMessage;
import com.evnonia.plink.content.socket.SocketDeleteCommentMessage;
import com.evnonia.plink.content.socket.SocketNewCommentMessage;
import com.evnonia.plink.content.socket.SocketUpdateCommentMessage;
import com.evnonia.plink.content.viewmodels.ExternalLink;
import com.evnonia.plink.content.viewmodels.Gif;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.content.viewmodels.Notification;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleCommentVM;
import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.domain.LongProcessType;
import com.evnonia.plink.domain.ProgressObserver;
import com.evnonia.plink.repository.db.CommentEntity;
import com.evnonia.plink.repository.db.CommentPatch;
import com.evnonia.plink.repository.db.Dto2EntityMapper;
import com.evnonia.plink.repository.db.Dto2VMMapper;
import com.evnonia.plink.repository.db.Entity2VMMapper;
import com.evnonia.plink.repository.db.HashMapBundle;
import com.evnonia.plink.repository.db.HubEntity;
import com.evnonia.plink.repository.db.IBundle;
import com.evnonia.plink.repository.db.IPostsStorage;
import com.evnonia.plink.repository.db.MapUtil;
import com.evnonia.plink.repository.db.NotificationEntity;
import com.evnonia.plink.repository.db.PostEntity;
import com.evnonia.plink.repository.db.PostPatch;
import com.evnonia.plink.repository.db.PostUpdate;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.SimpleUserEntity;
import com.evnonia.plink.repository.db.StreamEntity;
import com.evnonia.plink.resources.IResourceManager;
import com.evnonia.plink.screens.createpost.AttachedImage;
import com.evnonia.plink.screens.createpost.AttachedVideo;
import com.evnonia.plink.screens.createpost.VideoAttrs;
import com.evnonia.plink.screens.createpost.VideoCropOptions;
import com.evnonia.plink.screens.feed.settings.ExcludedGame;
import com.evnonia.plink.screens.feed.settings.ExcludedUser;
import com.evnonia.plink.screens.feed.settings.FeedSettings;
import com.evnonia.plink.screens.feed.settings.PostType;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.video.VideoConverterRxWrapper;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The constructor is package-private, so instances can only be built from inside this package;
 * every dependency it receives is kept for the object's lifetime.
 */
public class PostsRepository implements IPostsRepository {
  private final IPostsStorage storage;
  private final ISettings settings;
  private final IUsersRepository usersRepository;
  private final PlinkService service;
  private final IResourceManager resourceManager;
  private final VideoConverterRxWrapper videoConverter;
  /**
   * Emits the slug of each post removed by deletePost, deleteClip or dislikePost, always after the
   * local storage delete has completed; observePostDeleting exposes it with a buffer.
   */
  private final PublishProcessor<String> deletingPublisher = PublishProcessor.create();
  /**
   * Carries each PostPatch after it has been written to storage; observeUpdates converts these
   * into PostUpdate values for subscribers.
   */
  private final PublishProcessor<PostPatch> updatesPublisher = PublishProcessor.create();
  /**
   * A PublishSubject has no replay, so only subscribers present at the moment a post is created
   * and cached by createPostTransformer receive it.
   */
  private final PublishSubject<PostVM> createPublisher = PublishSubject.create();
  /**
   * Fed both by this client's own postComment calls and by new-comment socket messages, so
   * observers see comments from any author in one stream.
   */
  private final PublishProcessor<SimpleCommentVM> commentsPostPublisher = PublishProcessor.create();
  /**
   * Unlike the stream from observeNotificationsCount, this subject holds no starting value; that
   * method prepends the stored count to it.
   */
  private final PublishSubject<Integer> notificationsCounterPublisher = PublishSubject.create();
  private final PublishProcessor<StreamVM> newStreamPublisher = PublishProcessor.create();
  /**
   * Emits the slug of a stream only after fireStreamStopped has removed that stream from storage.
   */
  private final PublishProcessor<String> streamStopPublisher = PublishProcessor.create();
  /**
   * Holds the socket and relationship subscriptions made in the constructor, so that release() can
   * end both with one call.
   */
  private final CompositeDisposable compositeDisposable = new CompositeDisposable();
  /**
   * Receives slugs from both the local deleteComment call and socket delete messages, in each case
   * after the storage delete has completed.
   */
  private final PublishProcessor<String> commentDeletingPublisher = PublishProcessor.create();
  /**
   * Receives a setting key only when that setting was switched on without the silent flag; see
   * editFeedSettings.
   */
  private final PublishSubject<String> feedSettingsEnablingPusblished = PublishSubject.create();
  /**
   * Shared by socket update messages and editComment, so comment edits from any source reach
   * observers through one stream.
   */
  private final PublishSubject<CommentUpdate> commentUpdatePublisher = PublishSubject.create();
  /**
   * Filled only by handleGiftBuyed, which pushes a freshly fetched copy of the post.
   */
  private final PublishSubject<PostVM> postRefreshingPublisher = PublishSubject.create();
  /**
   * Receives a clip view model after publishClip's background caching step has stored it in the
   * owner's clip feed.
   */
  private final PublishSubject<PostVM> clipCreationPublisher = PublishSubject.create();
  private final ILikesRepository likesRepository;

  PostsRepository(
      ISettings settings,
      IPostsStorage storage,
      IUsersRepository usersRepository,
      ILikesRepository likesRepository,
      PlinkService service,
      IResourceManager resourceManager,
      VideoConverterRxWrapper videoConverter,
      ISocketsApi socketsApi) {
    this.storage = storage;
    this.settings = settings;
    this.usersRepository = usersRepository;
    this.likesRepository = likesRepository;
    this.service = service;
    this.resourceManager = resourceManager;
    this.videoConverter = videoConverter;

    // Each socket event is unwrapped to its message and routed by type in onNewCommentEvent;
    // errors are passed to RxUtils.ignore() rather than to a crash handler.
    compositeDisposable.add(
        socketsApi
            .observeMessages()
            .map(SocketMessageEvent::getMessage)
            .subscribe(this::onNewCommentEvent, RxUtils.ignore()));
    // Follow-state changes from the users repository keep the subscribedToOwner flag of cached
    // posts in step with the relation.
    compositeDisposable.add(usersRepository.observeRelationships().subscribe(this::handleUserRelation));
  }

  /**
   * Maps a relation change to the stored subscribed flag of that owner's posts: followed sets it
   * to true; unfollowed, blacklisted and unblacklisted all set it to false; any other relation
   * leaves storage untouched. For example, an unblacklisted event for slug "x" writes false for
   * "x", because lifting a block does not restore a follow.
   */
  private void handleUserRelation(Relationship relationship) {
    switch (relationship.getRelation()) {
      case followed:
        RxUtils.doAsyncAndIgnoreResult(storage.updateSubscribedToOwner(relationship.getSlug(), true));
        break;
      case unfollowed:
      case blacklisted:
      case unblacklisted:
        RxUtils.doAsyncAndIgnoreResult(storage.updateSubscribedToOwner(relationship.getSlug(), false));
        break;
      default:
        break;
    }
  }

  /**
   * Routes a socket message by its runtime type to the new, update or delete handler; a message of
   * any other type is ignored without error.
   */
  private void onNewCommentEvent(AbsSocketMessage message) {
    if ((message instanceof SocketNewCommentMessage)) {
      onNewCommentEvent(((SocketNewCommentMessage) message).getComment());
    } else if ((message instanceof SocketUpdateCommentMessage)) {
      onCommentUpdateEvent(((SocketUpdateCommentMessage) message).getUpdate());
    } else if (message instanceof SocketDeleteCommentMessage) {
      final String slug = ((SocketDeleteCommentMessage) message).getSlug();
      // The slug is published in doOnComplete, so observers hear of the deletion only once storage
      // no longer holds the comment and a re-read won't bring it back.
      RxUtils.doAsyncAndIgnoreResult(
          storage
              .deleteComment(slug)
              .doOnComplete(() -> commentDeletingPublisher.onNext(slug)));
    }
  }

  /**
   * Applies a remote edit twice: it patches only the text of the stored comment, then publishes a
   * CommentUpdate with the same text. The storage patch is handed to
   * RxUtils.doAsyncAndIgnoreResult and the update is published right after, without this method
   * waiting on that Completable.
   */
  private void onCommentUpdateEvent(CommentUpdateDto dto) {
    final CommentPatch patch =
        new CommentPatch(dto.slug).setContent(new CommentPatch.Content().setText(dto.content));
    RxUtils.doAsyncAndIgnoreResult(storage.patchComments(Collections.singleton(patch)));

    final CommentUpdate update = new CommentUpdate(dto.slug).withContent(dto.content);
    commentUpdatePublisher.onNext(update);
  }

  /**
   * Returns the subject itself, so subscribers get only updates that arrive after they subscribe.
   */
  @Override
  public Observable<CommentUpdate> observeCommentUpdates() {
    return commentUpdatePublisher;
  }

  /**
   * Disposes only the two constructor subscriptions; the publishers stay usable, and
   * fire-and-forget work already started through RxUtils is not tracked here.
   */
  public void release() {
    compositeDisposable.dispose();
  }

  /**
   * Socket comment path: the comment and its sender are saved through withCommentSaving on the io
   * scheduler, and the resulting view model goes into commentsPostPublisher only if saving
   * succeeds.
   */
  private void onNewCommentEvent(CommentDto comment) {
    RxUtils.doAsyncAndIgnoreResult(
        Single.just(comment)
            .compose(withCommentSaving())
            .subscribeOn(Schedulers.io())
            .doOnSuccess(commentsPostPublisher::onNext));
  }

  /**
   * Deletes the cached stream and publishes its slug only on success; doOnError just prints the
   * stack trace, and the error still reaches the caller.
   */
  @Override
  public Completable fireStreamStopped(String slug) {
    return storage
        .deleteStream(slug)
        .doOnError(Throwable::printStackTrace)
        .doOnComplete(() -> streamStopPublisher.onNext(slug));
  }

  @Override
  public Flowable<StreamVM> observeNewStreams() {
    // PublishProcessor signals MissingBackpressureException to a subscriber that has not requested
    // items, so the buffer lets slow subscribers keep every stream start.
    return newStreamPublisher.onBackpressureBuffer();
  }

  @Override
  public Single<List<TrendingUser>> getTrendingUsers(int limit, boolean friends) {
    // The friends filter is sent as 1 when set and as null otherwise, rather than as a boolean.
    final Integer friendsParam = friends ? 1 : null;
    return service
        .getPopularUsers(limit, friendsParam)
        .map(
            list -> {
              final List<TrendingUser> result = new ArrayList<>();
              int counter = 1;
              for (TrendingUserDto dto : list) {
                // Entries without a game are skipped, and the rank counter moves only for kept
                // entries, so ranks stay gapless: for [A with game, B without, C with game], A
                // gets rank 1 and C gets rank 2.
                if (dto.game == null) continue;
                result.add(
                    new TrendingUser(
                        Dto2VMMapper.dto2vm(dto.user),
                        Dto2VMMapper.dto2vm(dto.game),
                        dto.likes,
                        counter++));
              }
              return result;
            });
  }

  @Override
  public Flowable<String> observeStreamStopping() {
    return streamStopPublisher.onBackpressureBuffer();
  }

  @Override
  public Single<List<PostVM>> getCachedClips(String ownerSlug) {
    // Reads the owner's cached clip list (the flag true) and turns it into view models with one
    // batched user lookup.
    return storage.getUserFeed(ownerSlug, true).compose(entity2vmTransformer());
  }

  @Override
  public Single<List<PostVM>> getCachedFeed(String ownerSlug) {
    // Same as getCachedClips, but reads the owner's ordinary posts (the flag false) instead of
    // clips.
    return storage.getUserFeed(ownerSlug, false).compose(entity2vmTransformer());
  }

  @Override
  public Single<FeedSettings> getFeedSettings() {
    // Builds FeedSettings from the three preference lists: post types keep key, name and value,
    // while excluded games and users keep their key plus the mapped embedded object.
    return service
        .getFeedPreferences()
        .map(
            dto ->
                new FeedSettings()
                    .setPostTypes(
                        MapUtil.mapAll(
                                dto.postTypes,
                                custom ->
                                    new PostType(
                                        custom.key,
                                        custom.name,
                                        custom.value)))
                    .setExcludedGames(
                        MapUtil.mapAll(
                            dto.games,
                            custom ->
                                new ExcludedGame(
                                    custom.key,
                                    Dto2VMMapper.dto2vm(custom.object))))
                    .setExcludedUsers(
                        MapUtil.mapAll(
                            dto.users,
                            custom ->
                                new ExcludedUser(
                                    custom.key,
                                    Dto2VMMapper.dto2vm(custom.object)))));
  }

  @Override
  public Completable editFeedSettings(String key, boolean value) {
    // Shorthand for the three-argument form with silent off, so enabling a setting is broadcast.
    return editFeedSettings(key, value, false);
  }

  @Override
  public Completable editFeedSettings(String key, boolean value, boolean silently) {
    // The server call comes first; the key is published only after it succeeds, and only when
    // enabling and not silent. For example, (k, true, false) emits k, while (k, false, any) and
    // (k, true, true) emit nothing.
    return service
        .editFeedSettings(new FeedSettingsEditBody(key, value))
        .doOnComplete(
            () -> {
              if (value && !silently) {
                feedSettingsEnablingPusblished.onNext(key);
              }
            });
  }

  @Override
  public Observable<String> observeFeedSettingsEnabling() {
    return feedSettingsEnablingPusblished;
  }

  @Override
  public Single<List<PostVM>> getCachedFeed() {
    // Reads the cached global feed, which getActualFeed fills and createPostTransformer appends
    // to.
    return storage.getFeed().compose(entity2vmTransformer());
  }

  /**
   * Collects every user slug that Entity2VMMapper needs for one post: the owner when non-empty,
   * both sides of an attached gift, and, recursively, the same for a reposted post, so nested
   * authors resolve from a single bundle.
   */
  private void collectRequiredUserSlugs(PostEntity entity, Set<String> users) {
    if (OtherUtils.nonEmpty(entity.getOwnerSlug())) {
      users.add(entity.getOwnerSlug());
    }
    if (entity.getGift() != null) {
      users.add(entity.getGift().getFromUser());
      users.add(entity.getGift().getToUser());
    }
    if (entity.getRepost() != null && entity.getRepost().getPost() != null) {
      collectRequiredUserSlugs(entity.getRepost().getPost(), users);
    }
  }

  /**
   * Shared cache-to-view-model step for posts: it gathers all needed slugs across the list,
   * fetches them in one getAllSimple call, then maps each entity with that bundle. The requester
   * slug is read inside flatMap, so it reflects the logged-in user at the time the Single runs. An
   * empty list still makes one lookup with an empty slug set.
   */
  private SingleTransformer<List<PostEntity>, List<PostVM>> entity2vmTransformer() {
    return source ->
        source.flatMap(
            entities -> {
              final String requesterSlug = settings.getSlug();
              final Set<String> requiredUserSlugs = new HashSet<>();
              for (PostEntity postEntity : entities) collectRequiredUserSlugs(postEntity, requiredUserSlugs);
              return usersRepository
                  .getAllSimple(requiredUserSlugs, IUsersRepository.MODE_ANY)
                  .map(
                      userBundle -> {
                        final List<PostVM> vms = new ArrayList<>(entities.size());
                        for (PostEntity entity : entities) {
                          vms.add(Entity2VMMapper.entity2vm(entity, userBundle, requesterSlug));
                        }
                        return vms;
                      });
            });
  }

  @Override
  public Single<EndlessData<PostVM>> getActualFeed(int limit, String token, boolean fetchTotal) {
    // fetchTotal is sent as 1 or null, the same way as the friends flag above.
    final Integer totalParamValue = fetchTotal ? 1 : null;
    return service
        .getNewFeed(token, totalParamValue)
        .flatMap(
            response -> {
              final List<PostDto> dtos = OtherUtils.listEmptyIfNull(response.getResults(), false);
              // A null token marks the first page, and only then does putFeed replace the cached
              // feed; later pages are added to it.
              final boolean isInitialLoading = token == null;
              // Paging relies on the response parameters: their presence means another page
              // exists, and the same value becomes the next page token.
              final boolean hasMore = response.getParameters() != null;
              final Set<SimpleUserEntity> simpleUserEntities = new HashSet<>();
              final Set<String> requiredUserSlugs = new HashSet<>();
              final List<PostEntity> entities = new ArrayList<>(dtos.size());
              for (PostDto dto : dtos) {
                final PostEntity entity = Dto2EntityMapper.dto2entity(dto);
                entities.add(entity);
                collectUsers(dto, simpleUserEntities, requiredUserSlugs);
              }
              final Completable feedCachingCompletable = storage.putFeed(entities, isInitialLoading);
              // Users are upserted before the feed is stored and before getAllSimple reads them
              // back, so the bundle used for mapping holds every owner, gift user and stream user
              // collected from this page.
              return usersRepository
                  .upsertSimple(simpleUserEntities)
                  .andThen(feedCachingCompletable)
                  .andThen(
                      usersRepository
                          .getAllSimple(requiredUserSlugs, IUsersRepository.MODE_ANY)
                          .map(
                              bundle -> {
                                final String requesterSlug = settings.getSlug();
                                final List<PostVM> vms =
                                    MapUtil.mapAll(
                                        entities,
                                        p -> Entity2VMMapper.entity2vm(p, bundle, requesterSlug));
                                return new EndlessData<>(vms, hasMore, response.getCount())
                                    .setNextPageToken(response.getParameters());
                              }));
            });
  }

  @Override
  public Single<PostVM> getOneClip(String slug) {
    // Network only: the clip DTO maps straight to a view model, and nothing is stored.
    return service
        .getClip(slug)
        .map(dto -> Dto2VMMapper.dto2vm(dto, settings.getSlug()));
  }

  @Override
  public Single<EndlessData<PostVM>> getFeedClips(int limit, boolean friends) {
    // Always asks for page 1 and sends friends as true or null; the result always reports no
    // further page and uses limit as the count.
    return service
        .getFeedClips(1, limit, friends ? true : null)
        .map(
            response -> {
              final String slug = settings.getSlug();
              final List<PostVM> posts =
                  MapUtil.mapAll(
                      OtherUtils.listEmptyIfNull(response.getResults()),
                      dto -> Dto2VMMapper.dto2vm(dto, slug));
              return new EndlessData<>(posts, false, limit);
            });
  }

  @Override
  public Single<EndlessData<PostVM>> getOwnedClips(String userSlug, int page) {
    // cacheOwnerPostsThenReturnPage receives 1 as its page, so every call replaces the owner's
    // cached clips with this response.
    return service
        .getOwnedClips(userSlug, 1, page)
        .compose(cacheOwnerPostsThenReturnPage(userSlug, 1, true));
  }

  @Override
  public Single<EndlessData<PostVM>> getActualFeed(String userSlug, int offset, int limit) {
    // offset is passed as the transformer's page value, so the owner's cached posts are replaced
    // only when offset equals 1.
    return service
        .getPosts(userSlug, null, offset, limit, null)
        .compose(cacheOwnerPostsThenReturnPage(userSlug, offset, false));
  }

  /**
   * Stores a page of an owner's posts or clips, then returns it as view models. page == 1 replaces
   * the owner's cached list, and other pages are added. hasMore compares server pages, for example
   * currentPage 2 of 3 gives true and 3 of 3 gives false. Users are upserted before the entities
   * are stored so that the final bundle read resolves them.
   */
  private SingleTransformer<BasePageResponse<PostDto>, EndlessData<PostVM>>
  cacheOwnerPostsThenReturnPage(
      String ownerSlug, int page, boolean clip) {
    return source ->
        source.flatMap(
            response -> {
              final List<PostDto> dtos = OtherUtils.listEmptyIfNull(response.getResults(), false);
              final boolean replace = page == 1;
              final boolean hasMore = response.getCurrentPage() < response.getTotalPages();
              final Set<SimpleUserEntity> simpleUserEntities = new HashSet<>();
              final Set<String> requiredUserSlugs = new HashSet<>();
              final List<PostEntity> entities = new ArrayList<>(dtos.size());
              for (PostDto dto : dtos) {
                final PostEntity entity = Dto2EntityMapper.dto2entity(dto);
                entities.add(entity);
                collectUsers(dto, simpleUserEntities, requiredUserSlugs);
              }
              return usersRepository
                  .upsertSimple(simpleUserEntities)
                  .andThen(storage.putUserFeed(ownerSlug, entities, clip, replace))
                  .andThen(
                      usersRepository
                          .getAllSimple(requiredUserSlugs, IUsersRepository.MODE_ANY)
                          .map(
                              bundle -> {
                                final List<PostVM> vms = new ArrayList<>(entities.size());
                                final String requesterSlug = settings.getSlug();
                                for (PostEntity entity : entities) {
                                  vms.add(Entity2VMMapper.entity2vm(entity, bundle, requesterSlug));
                                }
                                return new EndlessData<>(vms, hasMore, response.getCount());
                              }));
            });
  }

  @Override
  public Single<List<StreamVM>> getCachedStreams() {
    // Reads cached streams and resolves each stream's user in one batch.
    return storage.getStreams().compose(streamEntity2vmTransformer());
  }

  /**
   * Stream entities whose mapping returns null are dropped, so the result can be shorter than
   * dtos; stream users are upserted before the streams are stored and mapped, so the user lookup
   * can find them.
   */
  private Single<List<StreamVM>> cacheStreamsThenReturnVms(
      List<StreamDto> dtos, boolean replace) {
    final List<StreamEntity> entities = new ArrayList<>(dtos.size());
    final Set<SimpleUserEntity> simpleUsers = new HashSet<>();
    for (StreamDto dto : dtos) {
      final StreamEntity entity = Dto2EntityMapper.dto2entity(dto);
      if (entity != null) entities.add(entity);
      if (dto.user != null) {
        simpleUsers.add(Dto2EntityMapper.dto2entity(dto.user));
      }
    }
    return usersRepository
        .upsertSimple(simpleUsers)
        .andThen(
            storage
                .putStreams(entities, replace)
                .andThen(Single.just(entities))
                .compose(streamEntity2vmTransformer()));
  }

  @Override
  public Single<StreamVM> notifyNewStreamStarted(String streamSlug) {
    // Fetches and caches the stream first; newStreamPublisher fires only when that whole chain
    // succeeds.
    return getStreamById(streamSlug).doOnSuccess(newStreamPublisher::onNext);
  }

  @Override
  public Single<StreamVM> getStreamById(String slug) {
    // Wraps one DTO in a list to reuse the cache path with replace false, so other cached streams
    // stay. If that DTO maps to no entity, the list is empty and get(0) fails the Single with
    // IndexOutOfBoundsException.
    return service
        .getStreamById(slug)
        .map(Collections::singletonList)
        .flatMap(dtos -> cacheStreamsThenReturnVms(dtos, false).map(list -> list.get(0)));
  }

  @Override
  public Single<StreamVM> getDetailedStream(String slug, String subpath) {
    // Network only: the detailed stream is mapped straight from its DTO and is not stored.
    return service.getDetailedStream(slug, subpath).map(Dto2VMMapper::dto2Model);
  }

  @Override
  public Single<Result<EndlessData<StreamVM>>> getFeedStreams(int limit) {
    // The "feed_top" list is always page 1, and its results replace the cached streams.
    return service
        .getStreams("feed_top", limit, 1, null, null)
        .flatMap(
            response -> {
              final boolean hasMore = response.getCurrentPage() < response.getTotalPages();
              return cacheStreamsThenReturnVms(
                  OtherUtils.listEmptyIfNull(response.getResults(), false), true)
                  .map(
                      vms ->
                          Result.of(
                              new EndlessData<>(vms, hasMore, response.getCount())));
            })
        .onErrorReturn(Result::of);
  }

  @Override
  public Single<EndlessData<StreamVM>> getActiveStreams(int offset, int limit, String sortBy) {
    return service
        .getStreams("all_streams", limit, offset, null, sortBy)
        .map(
            response -> {
              final boolean hasMore = response.getCurrentPage() < response.getTotalPages();
              final List<StreamVM> vms = MapUtil.mapAll(response.getResults(), Dto2VMMapper::dto2Model);
              // Collections.sort is stable, and Boolean.compare puts false before true, so
              // non-external streams move to the front while server order holds within each group:
              // [extA, B, extC, D] becomes [B, D, extA, extC]. Without a sortBy value, server
              // order is kept.
              if (sortBy != null) { // non-external streams first
                Collections.sort(vms, (o1, o2) -> Boolean.compare(o1.isExternal(), o2.isExternal()));
              }
              return new EndlessData<>(vms, hasMore, response.getCount());
            });
  }

  @Override
  public Single<EndlessData<StreamVM>> getHubStreams(String hubSlug, int offset, int limit) {
    // Network only: the "hub" list is filtered by hubSlug, and streams are mapped straight from
    // their DTOs without caching.
    return service
        .getStreams("hub", limit, offset, hubSlug, null)
        .map(
            response -> {
              final boolean hasMore = response.getCurrentPage() < response.getTotalPages();
              final List<StreamVM> vms = MapUtil.mapAll(response.getResults(), Dto2VMMapper::dto2Model);
              return new EndlessData<>(vms, hasMore, response.getCount());
            });
  }

  @Override
  public Single<EndlessData<PostVM>> getUsersPostsByGame(
      String userSlug,
      String gameSlug,
      int offset,
      int limit,
      boolean recent) {
    return service
        .getPosts(userSlug, gameSlug, offset, limit, recent ? 1 : null)
        .map(
            response -> {
              final String slug = settings.getSlug();
              // Unlike the page-count checks elsewhere, hasMore here means only that this page was
              // non-empty, so a caller stops after the first empty page.
              final boolean hasMore = response.getResults().size() > 0;
              final List<PostVM> vms =
                  MapUtil.mapAll(response.getResults(), dto -> Dto2VMMapper.dto2vm(dto, slug));
              return new EndlessData<>(vms, hasMore, response.getCount());
            });
  }

  @Override
  public Single<EndlessData<PostVM>> search(
      String ownerSlug,
      String publisherSlug,
      String query,
      int offset,
      int limit,
      String minLikes) {
    // Network-only search; the fixed true flags and null arguments go to the service unchanged,
    // and minLikes may be null.
    return service
        .getPosts(offset, limit, true, ownerSlug, publisherSlug, true, null, null, query, minLikes)
        .map(
            response -> {
              final String requesterSlug = settings.getSlug();
              final boolean hasMore = response.getCurrentPage() < response.getTotalPages();
              final List<PostVM> vms =
                  MapUtil.mapAll(
                      OtherUtils.listEmptyIfNull(response.getResults(), false),
                      dto -> Dto2VMMapper.dto2vm(dto, requesterSlug));
              return new EndlessData<>(vms, hasMore, response.getCount());
            });
  }

  @Override
  public Single<EndlessData<PostVM>> search(
      String ownerSlug, String publisherSlug, String query, int offset, int limit) {
    // Same search with no likes threshold.
    return search(ownerSlug, publisherSlug, query, offset, limit, null);
  }

  @Override
  public Single<EndlessData<PostVM>> getReposts(String slug, int limit, int offset) {
    // Network-only list of reposts of one post, with the same page-count rule for hasMore as
    // search.
    return service
        .getReposts(slug, limit, offset)
        .map(
            response -> {
              final String requesterSlug = settings.getSlug();
              final boolean hasMore = response.getCurrentPage() < response.getTotalPages();
              final List<PostVM> vms =
                  MapUtil.mapAll(
                      OtherUtils.listEmptyIfNull(response.getResults(), false),
                      dto -> Dto2VMMapper.dto2vm(dto, requesterSlug));
              return new EndlessData<>(vms, hasMore, response.getCount());
            });
  }

  /**
   * Turns a single network post into a view model. Its users are upserted before the lookup so the
   * bundle includes them, but the post entity itself is used only for mapping and is not stored.
   */
  private SingleTransformer<PostDto, PostVM> dto2vmTransformer() {
    return source ->
        source.flatMap(
            dto -> {
              final Set<String> requiredUserSlugs = new HashSet<>();
              final Set<SimpleUserEntity> simpleUserEntities = new HashSet<>();
              collectUsers(dto, simpleUserEntities, requiredUserSlugs);
              final PostEntity postEntity = Dto2EntityMapper.dto2entity(dto);
              return usersRepository
                  .upsertSimple(simpleUserEntities)
                  .andThen(
                      usersRepository
                          .getAllSimple(requiredUserSlugs, IUsersRepository.MODE_ANY)
                          .map(
                              bundle ->
                                  Entity2VMMapper.entity2vm(
                                      postEntity, bundle, settings.getSlug())));
            });
  }

  /**
   * Fills two parallel sets from one DTO: entities to upsert and slugs to read back. It recurses
   * into a linked post and adds both gift users and a stream's user. When a gift link is present,
   * both toUser and fromUser are dereferenced without a null check.
   */
  private static void collectUsers(
      PostDto dto, Set<SimpleUserEntity> simpleUserEntities, Set<String> requiredUserSlugs) {
    if (dto.owner != null) {
      simpleUserEntities.add(Dto2EntityMapper.dto2entity(dto.owner));
      requiredUserSlugs.add(dto.owner.getSlug());
    }
    if (dto.internalLinks != null && dto.internalLinks.post != null) {
      collectUsers(dto.internalLinks.post, simpleUserEntities, requiredUserSlugs);
    }
    if (dto.internalLinks != null && dto.internalLinks.gift != null) {
      simpleUserEntities.add(Dto2EntityMapper.dto2entity(dto.internalLinks.gift.toUser));
      requiredUserSlugs.add(dto.internalLinks.gift.toUser.getSlug());
      simpleUserEntities.add(Dto2EntityMapper.dto2entity(dto.internalLinks.gift.fromUser));
      requiredUserSlugs.add(dto.internalLinks.gift.fromUser.getSlug());
    }
    if (dto.otherContent != null
        && dto.otherContent.stream != null
        && dto.otherContent.stream.user != null) {
      simpleUserEntities.add(Dto2EntityMapper.dto2entity(dto.otherContent.stream.user));
      requiredUserSlugs.add(dto.otherContent.stream.user.getSlug());
    }
  }

  @Override
  public Completable deletePost(String slug, PostVM vm) {
    // The server delete runs first; the local delete, the slug event and the log run only if it
    // succeeds, so a failed request leaves the cache and observers untouched.
    return service
        .deletePost(slug)
        .andThen(storage.delete(slug))
        .doOnComplete(() -> deletingPublisher.onNext(slug))
        .doOnComplete(
            () -> {
              if (vm != null) {
                AmplitudeEvents.logPostDeleted(vm);
              }
            });
  }

  @Override
  public Completable deleteClip(String slug, PostVM vm) {
    // Same sequence as deletePost, but through the clip delete endpoint.
    return service
        .deleteClip(slug)
        .andThen(storage.delete(slug))
        .doOnComplete(() -> deletingPublisher.onNext(slug))
        .doOnComplete(
            () -> {
              if (vm != null) {
                AmplitudeEvents.logPostDeleted(vm);
              }
            });
  }

  @Override
  public Completable dislikePost(String postSlug) {
    // A disliked post is removed locally and announced on the deletion stream, so feeds drop it
    // just as they would a deleted post.
    return service
        .dislikes(new DislikesRequest(postSlug))
        .andThen(storage.delete(postSlug))
        .doOnComplete(() -> deletingPublisher.onNext(postSlug));
  }

  @Override
  public Completable setCommentsEnabled(String postSlug, boolean enabled) {
    // Server-only patch: neither storage nor updatesPublisher learns of the change.
    return service.patchPost(postSlug, new PostPatchBody().setShowComments(enabled));
  }

  @Override
  public Completable patchGlobalFeedIncluding(String postSlug, boolean include) {
    // Server-only patch, like setCommentsEnabled.
    return service.patchPost(postSlug, new PostPatchBody().setIncludeInGlobalGeed(include));
  }

  @Override
  public Observable<PostVM> observePostRefreshing() {
    return postRefreshingPublisher;
  }

  @Override
  public Completable handleGiftBuyed(String postSlug) {
    // Fetches the post again from the network and hands the fresh view model to
    // postRefreshingPublisher; the caller gets only completion.
    return getActual(postSlug).doOnSuccess(postRefreshingPublisher::onNext).ignoreElement();
  }

  @Override
  public Flowable<PostVM> getOne(String slug, int strategy) {
    // Built on every call but lazy. It resolves to an empty Optional when the post isn't cached;
    // otherwise it maps the cached entity through the shared user lookup.
    final Single<Optional<PostVM>> cachedSource =
        storage
            .findOne(slug)
            .flatMap(
                optional -> {
                  if (optional.isEmpty()) return Single.just(Optional.empty());
                  return Single.just(Collections.singletonList(optional.get()))
                      .compose(entity2vmTransformer())
                      .map(list -> Optional.wrap(list.get(0)));
                });
    switch (strategy) {
      case MODE_ACTUAL: // network only
        return getActual(slug).toFlowable();
      case MODE_ANY: // cache, falling back to network
        return cachedSource
            .flatMap(
                optional -> {
                  if (optional.nonEmpty()) return Single.just(optional.get());
                  else return getActual(slug);
                })
            .toFlowable();
      // Emits the cached copy first when one exists, then the network copy, so a subscriber can
      // get two items; if the network call fails after the cached item, the Flowable ends with
      // that error.
      case MODE_CACHED_THEN_ACTUAL: // cache if present, then network
        return Flowable.concat(
            cachedSource
                .toFlowable()
                .filter(Optional::nonEmpty)
                .map(Optional::get),
            getActual(slug).toFlowable());
      default:
        // An unknown strategy throws at call time rather than as an error inside the stream.
        throw new IllegalArgumentException("Unsupported mode: " + strategy);
    }
  }

  private Single<PostVM> getActual(String slug) {
    // Network read: dto2vmTransformer upserts the post's users but does not store the post itself.
    return service.getPost(slug).compose(dto2vmTransformer());
  }

  @Override
  public Completable deleteComment(String commentSlug) {
    // Server first; the local delete and then the slug event follow only on success.
    return service
        .deleteComment(commentSlug)
        .andThen(storage.deleteComment(commentSlug))
        .doOnComplete(() -> commentDeletingPublisher.onNext(commentSlug));
  }

  @Override
  public Completable likeOrDislike(String postSlug, PostVM vm, boolean like) {
    // After liking, the new count comes from the addLike response; for example, likes 5 becomes
    // the patch (5, liked true). Removing a like returns only completion, so that path fetches the
    // post again to read its count and patches with liked false.
    if (like) {
      return service
          .addLike(postSlug)
          .flatMapCompletable(
              response -> {
                final int likes = response.getPost().likes;
                final PostPatch patch = PostPatch.forPost(postSlug).withLikes(likes, true);
                return applyPatch(patch);
              })
          .doOnComplete(
              () -> {
                // The like is logged only after the patch is stored and published; the unlike path
                // logs nothing.
                if (vm != null) {
                  AmplitudeEvents.logLike(vm);
                }
              });
    } else {
      return service
          .removeLike(postSlug)
          .andThen(
              service
                  .getPost(postSlug)
                  .flatMapCompletable(
                      dto -> {
                        final PostPatch patch = PostPatch.forPost(dto.slug).withLikes(dto.likes, false);
                        return applyPatch(patch);
                      }));
    }
  }

  /**
   * Storage is patched before the patch is emitted, so observers that re-read storage see the new
   * values.
   */
  private Completable applyPatch(PostPatch patch) {
    return storage
        .patch(Collections.singletonList(patch))
        .doOnComplete(() -> updatesPublisher.onNext(patch));
  }

  @Override
  public Completable report(String postSlug, String reason) {
    // Reports under the fixed type "post" with the caller's reason text.
    return service.report("post", postSlug, reason);
  }

  @Override
  public Completable markClipAsViewed(String postSlug) {
    // Server-only flag on the clip; nothing is cached or published.
    return service.postClipAction(postSlug, new ClipActionBody().setViewed(true));
  }

  @Override
  public Completable markClipAsShared(String postSlug) {
    return service.postClipAction(postSlug, new ClipActionBody().setShared(true));
  }

  @Override
  public Flowable<String> observePostDeleting() {
    // Buffered for the same backpressure reason as observeNewStreams.
    return deletingPublisher.onBackpressureBuffer();
  }

  @Override
  public Observable<PostVM> observeCreation() {
    // Returns the subject itself; posts created before subscription are not replayed.
    return createPublisher;
  }

  @Override
  public Observable<PostVM> observeClipCreation() {
    return clipCreationPublisher;
  }

  @Override
  public Flowable<String> observeCommentDeleting() {
    // Buffered for the same backpressure reason as observeNewStreams.
    return commentDeletingPublisher.onBackpressureBuffer();
  }

  @Override
  public Completable editComment(String commentSlug, String text) {
    final PostCommentRequest request = new PostCommentRequest();
    request.setContent(text);
    // The server's returned comment is saved through withCommentSaving, but the published
    // CommentUpdate carries the caller's text, not the text the server echoed back.
    return service
        .editComment(commentSlug, request)
        .compose(withCommentSaving())
        .ignoreElement()
        .doOnComplete(
            () ->
                commentUpdatePublisher.onNext(
                    new CommentUpdate(commentSlug).withContent(text)));
  }

  @Override
  public Completable postComment(String postSlug, PostVM post, String text) {
    final PostCommentRequest request = new PostCommentRequest();
    request.setContent(text);
    // Wraps plain text in a request and reuses the shared posting path.
    return postComment(postSlug, post, request);
  }

  private Completable postComment(
      String postSlug, PostVM post, PostCommentRequest request) {
    // Logged when this method is called, before the returned Completable is subscribed, so the
    // event is recorded even if the request later fails or is never run.
    if (post != null) {
      AmplitudeEvents.logComment(post);
    }
    // On success the comment is saved and pushed to commentsPostPublisher, and then the post's
    // comment count is refreshed in the background.
    return service
        .postComment(postSlug, request)
        .compose(withCommentSaving())
        .doOnSuccess(commentsPostPublisher::onNext)
        .ignoreElement()
        .doOnComplete(() -> updatePostAfterCommentCreation(postSlug));
  }

  /**
   * Saves one server comment: the sender, when present, is upserted; the comment is stored under
   * dto.post with replace false so existing cached comments stay; the stored entity is then mapped
   * through the shared comment lookup, which returns its single view model.
   */
  private SingleTransformer<CommentDto, SimpleCommentVM> withCommentSaving() {
    return source ->
        source.flatMap(
            dto -> {
              final CommentEntity entity = Dto2EntityMapper.dto2entity(dto);
              final List<CommentEntity> entities = Collections.singletonList(entity);
              final Set<SimpleUserEntity> requiredUsers = new HashSet<>(1);
              if (dto.sender != null) {
                requiredUsers.add(Dto2EntityMapper.dto2entity(dto.sender));
              }
              return usersRepository
                  .upsertSimple(requiredUsers)
                  .andThen(storage.putComments(dto.post, entities, false))
                  .andThen(Single.just(entities))
                  .compose(commentEntity2vmTransformer())
                  .map(vms -> vms.get(0));
            });
  }

  @Override
  public Completable postComment(String postSlug, PostVM post, Sticker attachment) {
    final PostCommentRequest request = new PostCommentRequest();
    // A sticker is sent as an attachment of type "sticker" identified only by its slug.
    request.setAttachments(
        Collections.singletonList(new NewAttachment(attachment.getSlug(), "sticker")));
    return postComment(postSlug, post, request);
  }

  @Override
  public Completable postComment(String postSlug, PostVM post, Account account) {
    final PostCommentRequest request = new PostCommentRequest();
    // An account is attached by slug with the type "account".
    request.setAttachments(
        Collections.singletonList(new NewAttachment(account.getSlug(), "account")));
    return postComment(postSlug, post, request);
  }

  @Override
  public Completable postComment(String postSlug, PostVM post, Gif gif) {
    // A gif is sent as a preview attachment that copies size, both URLs and the provider from the
    // Gif, rather than as a slug attachment.
    final PreviewAttachmentDto.Info info = new PreviewAttachmentDto.Info();
    info.height = gif.getHeight();
    info.width = gif.getWidth();
    info.urlGif = gif.getUrlGif();
    info.urlMp4 = gif.getUrlMp4();
    final PreviewAttachmentDto attachmentDto = new PreviewAttachmentDto();
    attachmentDto.serviceProvider = gif.getProvider();
    attachmentDto.info = info;
    final PostCommentRequest request = new PostCommentRequest();
    request.setPreviewAttachments(Collections.singletonList(attachmentDto));
    return postComment(postSlug, post, request);
  }

  /**
   * Fetches the post again so the stored comment count matches the server, including comments by
   * others, instead of adding one locally. The patch is stored and then emitted, and the work is
   * handed to RxUtils.doAsyncAndIgnoreResult so postComment's caller does not wait for it.
   */
  private void updatePostAfterCommentCreation(String postSlug) {
    final Completable completable =
        service
            .getPost(postSlug)
            .flatMapCompletable(
                dto -> {
                  final PostPatch patch = PostPatch.forPost(postSlug).withComment(dto.commentsCount);
                  return storage
                      .patch(Collections.singletonList(patch))
                      .doOnComplete(() -> updatesPublisher.onNext(patch));
                });
    RxUtils.doAsyncAndIgnoreResult(completable);
  }

  @Override
  public Single<List<SimpleCommentVM>> getCachedComments(String postSlug) {
    // Reads a post's cached comments and resolves their senders in one batch.
    return storage.getComments(postSlug).compose(commentEntity2vmTransformer());
  }

  /**
   * Batches the user lookup over all streams that have a user slug; streams without one are mapped
   * with the same bundle.
   */
  private SingleTransformer<List<StreamEntity>, List<StreamVM>>
  streamEntity2vmTransformer() {
    return source ->
        source.flatMap(
            entities -> {
              final Set<String> usersToLoad = new HashSet<>();
              for (StreamEntity entity : entities) {
                if (entity.getUserSlug() != null) {
                  usersToLoad.add(entity.getUserSlug());
                }
              }
              return usersRepository
                  .getAllSimple(usersToLoad, IUsersRepository.MODE_ANY)
                  .map(
                      userBundle -> {
                        final List<StreamVM> vms = new ArrayList<>(entities.size());
                        for (StreamEntity entity : entities) {
                          vms.add(Entity2VMMapper.entity2vm(entity, userBundle));
                        }
                        return vms;
                      });
            });
  }

  /**
   * Batches the sender lookup over all comments; comments without a sender slug add nothing to the
   * lookup.
   */
  private SingleTransformer<List<CommentEntity>, List<SimpleCommentVM>>
  commentEntity2vmTransformer() {
    return source ->
        source.flatMap(
            entities -> {
              final Set<String> usersToLoad = new HashSet<>();
              for (CommentEntity entity : entities) {
                if (entity.getSenderSlug() != null) {
                  usersToLoad.add(entity.getSenderSlug());
                }
              }
              return usersRepository
                  .getAllSimple(usersToLoad, IUsersRepository.MODE_ANY)
                  .map(
                      userBundle -> {
                        final List<SimpleCommentVM> vms = new ArrayList<>(entities.size());
                        for (CommentEntity entity : entities) {
                          vms.add(Entity2VMMapper.entity2vm(entity, userBundle));
                        }
                        return vms;
                      });
            });
  }

  /**
   * A comment needs only its sender resolved; a null sender adds nothing.
   */
  private static void populateRequiredUserSlugs(
      CommentEntity entity, Set<String> userSlugs) {
    if (entity.getSenderSlug() != null) {
      userSlugs.add(entity.getSenderSlug());
    }
  }

  /**
   * Like the no-argument form, but seeds the bundle with the users already given and fetches only
   * the missing slugs. For example, needing {a, b, c} with a and b supplied fetches only c, then
   * putAll merges the results into the seeded bundle before mapping.
   */
  private SingleTransformer<List<CommentEntity>, List<SimpleCommentVM>>
  commentEntity2vmTransformer(final Collection<SimpleUser> users) {
    return source ->
        source.flatMap(
            entities -> {
              final HashSet<String> userSlugsToLoad = new HashSet<>();
              for (CommentEntity entity : entities) {
                populateRequiredUserSlugs(entity, userSlugsToLoad);
              }
              final IBundle usersBundle = HashMapBundle.from(users);
              final Set<String> missingSlugs = usersBundle.getMissing(userSlugsToLoad);
              return usersRepository
                  .getAllSimple(missingSlugs, IUsersRepository.MODE_ANY)
                  .map(
                      userBundle -> {
                        usersBundle.putAll(userBundle);
                        final List<SimpleCommentVM> vms = new ArrayList<>(entities.size());
                        for (CommentEntity entity : entities) {
                          vms.add(Entity2VMMapper.entity2vm(entity, usersBundle));
                        }
                        return vms;
                      });
            });
  }

  @Override
  public Single<EndlessData<SimpleCommentVM>> getClipComments(
      String clipSlug, StringStartFrom startFrom, int count) {
    // Clip comments are not stored: senders become SimpleUser values passed straight to the seeded
    // transformer, and only the reaction likes are synced before mapping.
    return service
        .getClipComments(clipSlug, startFrom.getValue(), count)
        .flatMap(
            pageResponse -> {
              final List<CommentEntity> entities = new ArrayList<>();
              final Set<SimpleUser> users = new HashSet<>();
              final Set<String> reactionSlugs = new HashSet<>();
              for (CommentDto dto : pageResponse.getResults()) {
                entities.add(Dto2EntityMapper.dto2entity(dto));
                users.add(Dto2VMMapper.dto2vm(dto.sender));
                if (dto.likes != null) {
                  for (ReactionDto reactionDto : dto.likes) reactionSlugs.add(reactionDto.slug);
                }
              }
              final boolean hasMore =
                  pageResponse.getCurrentPage() < pageResponse.getTotalPages();
              return likesRepository
                  .syncLikesIfAbsent(reactionSlugs)
                  .andThen(Single.just(entities))
                  .compose(commentEntity2vmTransformer(users))
                  .map(vms -> new EndlessData<>(vms, hasMore, pageResponse.getCount()));
            });
  }

  @Override
  public Single<EndlessData<SimpleCommentVM>> getActualComments(
      String postSlug, String startFrom, int limit) {
    // Post comments are cached. A null startFrom marks the first page and replaces the post's
    // cached comments; the order is upsert senders, store comments, sync reaction likes, then map,
    // so every lookup finds fresh data.
    return service
        .getPostComments(postSlug, startFrom, limit)
        .flatMap(
            pageResponse -> {
              final List<CommentDto> commentDtos = OtherUtils.listEmptyIfNull(pageResponse.getResults(), false);
              final List<CommentEntity> entities = new ArrayList<>();
              final Set<SimpleUserEntity> users = new HashSet<>();
              for (CommentDto dto : commentDtos) {
                entities.add(Dto2EntityMapper.dto2entity(dto));
                if (dto.sender != null) {
                  users.add(Dto2EntityMapper.dto2entity(dto.sender));
                }
              }
              final Set<String> reactionSlugs = new HashSet<>();
              for (CommentDto dto : commentDtos)
                if (dto.likes != null) {
                  for (ReactionDto reactionDto : dto.likes) reactionSlugs.add(reactionDto.slug);
                }
              final boolean hasMore =
                  pageResponse.getCurrentPage() < pageResponse.getTotalPages();
              final boolean replace = startFrom == null;
              return usersRepository
                  .upsertSimple(users)
                  .andThen(storage.putComments(postSlug, entities, replace))
                  .andThen(likesRepository.syncLikesIfAbsent(reactionSlugs))
                  .andThen(Single.just(entities))
                  .compose(commentEntity2vmTransformer())
                  .map(vms -> new EndlessData<>(vms, hasMore, pageResponse.getCount()));
            });
  }

  @Override
  public Flowable<SimpleCommentVM> observeCommentCreation() {
    // Buffered for the same backpressure reason as observeNewStreams.
    return commentsPostPublisher.onBackpressureBuffer();
  }

  @Override
  public Flowable<PostUpdate> observeUpdates() {
    // Each stored PostPatch becomes a PostUpdate that carries only the parts present in the patch:
    // a like count with its liked flag, a comment count, or both.
    return updatesPublisher
        .onBackpressureBuffer()
        .flatMap(
            patch -> {
              final PostUpdate update = new PostUpdate(patch.getSlug());
              if (patch.getLikeUpdate() != null)
                update.withLikes(
                    patch.getLikeUpdate().getCount(), patch.getLikeUpdate().isLiked());
              if (patch.getCommentsUpdate() != null)
                update.withComment(patch.getCommentsUpdate().getCount());
              return Flowable.just(update);
            });
  }

  @Override
  public Single<PostVM> post(String text, String game, List<AttachedImage> images,
                             IPercentageListener percentageListener, boolean showComments) {
    // Each image's URI is collected in order, so stream i and form part new_images__i line up with
    // images[i].
    final List<Uri> uris = new ArrayList<>(images.size());
    for (AttachedImage image : images) uris.add(image.getUri());

    return resourceManager
        .openStreams(uris)
        .flatMap(
            streams -> {
              final List<MultipartBody.Part> parts = new ArrayList<>(streams.size());
              for (int i = 0; i < streams.size(); i++) {
                // Each image gets an equal share of the total progress, and its own percentage is
                // scaled within that share. For example, with 2 images the share is 0.5, and image
                // 1 at 40% gives (1·0.5 + 0.5·0.4)·100 = 70.
                final double cachedDividedPercentage = 1.0 / streams.size();
                final InputStream stream = streams.get(i);
                final int imageIndex = i;
                final ProgressRequestBody.UploadCallbacks callback = percentage -> {
                  final int totalProgress =
                      (int)
                          ((imageIndex * cachedDividedPercentage
                              + (cachedDividedPercentage * (percentage / 100.0)))
                              * 100.0);
                  percentageListener.onProgressChanged(totalProgress);
                };
                final RequestBody body =
                    new ProgressRequestBody(
                        stream, callback, MediaType.parse("*/*"));
                parts.add(MultipartBody.Part.createFormData("new_images__" + i, "image" + i + ".jpg", body));
              }
              // A null text leaves out the text part, and an empty game leaves out the games part.
              final RequestBody textPart =
                  text != null ? RequestBody.create(text, MultipartBody.FORM) : null;

              final List<MultipartBody.Part> gamesParts;

              if (!OtherUtils.isEmpty(game)) {
                gamesParts =
                    Collections.singletonList(
                        MultipartBody.Part.createFormData("new_games__0", game));
              } else {
                gamesParts = null;
              }
              final RequestBody showCommentsBody =
                  RequestBody.create(String.valueOf(showComments), MultipartBody.FORM);
              // The upload goes through the UPLOAD-mode service from ApiFactory instead of the
              // injected service. doOnEvent closes the opened streams on success and on error, and
              // the created post is then fetched, cached and published by createPostTransformer.
              return ApiFactory.getInstance()
                  .getPlinkService(ApiFactory.Mode.UPLOAD)
                  .createPost(textPart, showCommentsBody, parts, gamesParts)
                  .doOnEvent((dto, throwable) -> OtherUtils.safelyClose(streams))
                  .compose(createPostTransformer());
            });
  }

  @Override
  public Single<String> publishClip(
      File file,
      File thumb,
      String text,
      String gameSlug,
      boolean showComments,
      ProgressObserver progressObserver) {
    return Single.just(progressObserver)
        .flatMap(
            observer -> {
              // Reports 0 before opening the files. The FileInputStream constructors can throw,
              // and flatMap turns such a throw into an error of the returned Single.
              observer.onProgressUpdated(LongProcessType.uploading, 0);
              final InputStream inputStream = new FileInputStream(file);
              final InputStream pngInputStream;
              try {
                pngInputStream = new FileInputStream(thumb);
              } catch (IOException e) {
                OtherUtils.safelyClose(inputStream);
                throw e;
              }
              final ProgressRequestBody2.UploadCallbacks callback =
                  percentage -> observer.onProgressUpdated(LongProcessType.uploading, percentage);
              final RequestBody requestFile =
                  new ProgressRequestBody2(inputStream, callback, MediaType.parse("video/mp4"));
              final MultipartBody.Part part =
                  MultipartBody.Part.createFormData("new_video", "video.mp4", requestFile);
              final RequestBody textPart =
                  text != null ? RequestBody.create(text, MultipartBody.FORM) : null;
              final List<MultipartBody.Part> gamesParts =
                  gameSlug != null
                      ? Collections.singletonList(
                      MultipartBody.Part.createFormData("new_games__0", gameSlug))
                      : null;
              // The thumbnail is sent without a progress callback, so only the video upload drives
              // the progress reports.
              final RequestBody thumbRequestBody =
                  new ProgressRequestBody(pngInputStream, null, MediaType.parse("image/png"));
              final MultipartBody.Part thumbPart =
                  MultipartBody.Part.createFormData("new_video_thumbnail", "thumbnail.png", thumbRequestBody);
              final RequestBody showCommentsBody =
                  RequestBody.create(String.valueOf(showComments), MultipartBody.FORM);
              return ApiFactory.getInstance()
                  .getPlinkService(ApiFactory.Mode.UPLOAD)
                  .createClip(textPart, showCommentsBody, part, thumbPart, gamesParts)
                  .doOnEvent(
                      (dto, throwable) -> {
                        OtherUtils.safelyClose(inputStream);
                        OtherUtils.safelyClose(pngInputStream);
                      })
                  .doOnSuccess(
                      response -> {
                        observer.onProgressUpdated(LongProcessType.uploading, 1);
                        handleClipCreationAsync(response);
                      })
                  .map(PostCreateResponse::getSlug);
            });
  }

  /**
   * Runs the fetch, cache and publish steps for a new clip through RxUtils.doAsyncAndIgnoreResult,
   * so any failure there is not seen by publishClip's caller.
   */
  private void handleClipCreationAsync(PostCreateResponse response) {
    RxUtils.doAsyncAndIgnoreResult(
        Single.just(response).compose(createClipCreateTransformer()));
  }

  @Override
  public Single<PostVM> post(
      String text,
      String game,
      AttachedVideo video,
      IPercentageListener percentageListener,
      boolean showComments) {
    final VideoAttrs attrs = video.getVideo();
    final VideoCropOptions options = video.getCropOptions();
    return videoConverter
        .convert(
            attrs.getUri(),
            video.getResolution().getWidth(),
            video.getResolution().getHeight(),
            video.getCropOptions(),
            percentage -> {
              // Conversion progress above 1 is ignored; values from 0 to 1 fill the first half of
              // the bar, so 0.4 becomes 20.
              if (percentage > 1) return;
              final float halfProgress = 50 * percentage;
              percentageListener.onProgressChanged((int) halfProgress);
            })
        .observeOn(Schedulers.io())
        .flatMap(
            file -> {
              final InputStream inputStream = new FileInputStream(file);
              final ProgressRequestBody.UploadCallbacks callback =
                  percentage -> percentageListener.onProgressChanged(50 + (percentage / 2));
              final RequestBody requestFile =
                  new ProgressRequestBody(inputStream, callback, MediaType.parse("video/mp4"));
              final MultipartBody.Part part =
                  MultipartBody.Part.createFormData("new_video", "video.mp4", requestFile);
              final RequestBody textPart =
                  text != null ? RequestBody.create(text, MultipartBody.FORM) : null;
              final List<MultipartBody.Part> games =
                  game != null ? Collections.singletonList(MultipartBody.Part.createFormData("new_games__0", game)) : null;
              RequestBody thumbRequestBody = null;
              InputStream pngInputStream = null;
              MultipartBody.Part thumbPart = null;
              final PlinkService uploadService = ApiFactory.getInstance().getPlinkService(ApiFactory.Mode.UPLOAD);
              final RequestBody showCommentsBody =
                  RequestBody.create(String.valueOf(showComments), MultipartBody.FORM);

              // thumbnail source: custom one, then crop preview, then the video's own preview
              final Uri uriToLoad;
              // The thumbnail source is chosen in order: a custom thumbnail, then the crop
              // preview, then a JPEG written from the video's own preview bitmap, else no
              // thumbnail part at all.
              if (video.getCustomThumbnail() != null) {
                uriToLoad = video.getCustomThumbnail();
              } else if (options != null) {
                uriToLoad = options.getPreview();
              } else if (attrs.getPreview() != null) {
                // The internal file is deleted and written again at JPEG quality 95 on each
                // upload; if writing fails, the video stream is closed and the error is returned
                // as the Single's result.
                final File thumbFile = resourceManager.getIntenalFile("video_thumb.jpg");
                thumbFile.delete();
                try (FileOutputStream fos = new FileOutputStream(thumbFile)) {
                  attrs
                      .getPreview()
                      .compress(Bitmap.CompressFormat.JPEG, 95, fos);
                  uriToLoad = Uri.fromFile(thumbFile);
                } catch (IOException e) {
                  OtherUtils.safelyClose(inputStream);
                  return Single.error(e);
                }
              } else {
                uriToLoad = null;
              }
              if (uriToLoad != null) {
                try {
                  pngInputStream = resourceManager.openStreamSync(uriToLoad);
                } catch (Exception e) {
                  OtherUtils.safelyClose(inputStream);
                  throw e;
                }
                // Every thumbnail source is declared as image/jpeg, whatever its actual format.
                thumbRequestBody = new ProgressRequestBody(pngInputStream, null, MediaType.parse("image/jpeg"));
                thumbPart =
                    MultipartBody.Part.createFormData("new_video_thumbnail", "thumbnail.jpg", thumbRequestBody);
              }

              // A final copy is needed because pngInputStream is assigned on more than one path,
              // and the closing lambda can only capture an effectively final variable.
              final InputStream finalPngInputStream = pngInputStream;
              return uploadService
                  .createVideoPost(textPart, showCommentsBody, part, thumbPart, games)
                  .doOnEvent(
                      (dto, throwable) -> {
                        OtherUtils.safelyClose(inputStream);
                        OtherUtils.safelyClose(finalPngInputStream);
                      })
                  .compose(createPostTransformer());
            });
  }

  @Override
  public Completable repost(String text, String postSlug, PostVM vm) {
    // A repost is a new post holding an internal link of type "post" to the original, always with
    // comments shown; it is cached and published through createPostTransformer before the share is
    // logged.
    final CreateInternalLinkDto linkDto = new CreateInternalLinkDto("post", postSlug);
    final CreatePostRequest request =
        new CreatePostRequest(text, Collections.singletonList(linkDto)).setShowComments(true);
    return service
        .createPost(request)
        .compose(createPostTransformer())
        .ignoreElement()
        .doOnComplete(
            () -> {
              if (vm != null) {
                AmplitudeEvents.logShare(vm);
              }
            });
  }

  @Override
  public Single<PostVM> shareGift(String text, GiftTransaction gift) {
    // Shares a gift as a post linking to the transaction with the type "gifttransaction".
    final CreateInternalLinkDto linkDto = new CreateInternalLinkDto("gifttransaction", gift.getSlug());
    final CreatePostRequest request =
        new CreatePostRequest(text, Collections.singletonList(linkDto)).setShowComments(true);
    return service.createPost(request).compose(createPostTransformer());
  }

  @Override
  public Completable likeComment(String postSlug, String commentSlug) {
    // Server-only reaction: the cached comments and the observers are not changed, and only the
    // event is logged.
    return service
        .likeComment(postSlug, commentSlug)
        .doOnComplete(() -> AmplitudeEvents.logNewReaction(commentSlug, "comment"));
  }

  @Override
  public Completable dislikeComment(String postSlug, String commentSlug) {
    // Server-only removal, matching likeComment.
    return service
        .dislikeComment(postSlug, commentSlug)
        .doOnComplete(() -> AmplitudeEvents.logRemoveReaction(commentSlug, "comment"));
  }

  @Override
  public Single<PostVM> post(
      String text, String gameSlug, ExternalLink link, boolean showComments) {
    final ExternalLinkDto linkDto = new ExternalLinkDto(link.getProvider(), link.getUrl());
    // An empty or null game slug sends no game list rather than a list with an empty entry.
    final List<String> gameSlugs =
        OtherUtils.isEmpty(gameSlug) ? null : Collections.singletonList(gameSlug);
    final CreatePostRequest request =
        new CreatePostRequest(text, gameSlugs, Collections.singletonList(linkDto))
            .setShowComments(showComments);
    return service.createPost(request).compose(createPostTransformer());
  }

  /**
   * Fetches the new clip by slug, stores it in its owner's clip feed without replacing the others,
   * maps it through the shared user lookup and publishes it to clipCreationPublisher; dto.owner is
   * dereferenced without a null check.
   */
  private SingleTransformer<PostCreateResponse, PostVM> createClipCreateTransformer() {
    return source ->
        source
            .flatMap(
                response ->
                    service
                        .getClip(response.getSlug())
                        .flatMap(
                            dto -> {
                              final Set<SimpleUserEntity> users = new HashSet<>();
                              final List<PostEntity> entities =
                                  Collections.singletonList(Dto2EntityMapper.dto2entity(dto));
                              collectUsers(dto, users, new HashSet<>(0));
                              return usersRepository
                                  .upsertSimple(users)
                                  .andThen(storage.putUserFeed(dto.owner.getSlug(), entities, true, false))
                                  .andThen(Single.just(entities))
                                  .compose(entity2vmTransformer())
                                  .map(list -> list.get(0))
                                  .doOnSuccess(clipCreationPublisher::onNext);
                            }));
  }

  /**
   * Fetches the full post after creation, then stores it twice: added to the global feed and to
   * the owner's non-clip feed. createPublisher fires only after both writes and the mapping
   * succeed.
   */
  private SingleTransformer<PostCreateResponse, PostVM> createPostTransformer() {
    return source ->
        source
            .flatMap(response -> service.getPost(response.getSlug()))
            .flatMap(
                dto -> {
                  final Set<SimpleUserEntity> users = new HashSet<>();
                  final List<PostEntity> entities =
                      Collections.singletonList(Dto2EntityMapper.dto2entity(dto));
                  // Only the entities to upsert are needed here, so a throwaway set takes the
                  // slugs.
                  collectUsers(dto, users, new HashSet<>(0));
                  return usersRepository
                      .upsertSimple(users)
                      .andThen(storage.putFeed(entities, false))
                      .andThen(storage.putUserFeed(dto.owner.getSlug(), entities, false, false))
                      .andThen(Single.just(entities))
                      .compose(entity2vmTransformer())
                      .map(list -> list.get(0))
                      .doOnSuccess(createPublisher::onNext);
                });
  }

  @Override
  public Single<List<Notification>> getCachedReactions() {
    // Reads cached notifications; each one may name several users, which are resolved together.
    return storage.getReactions().compose(reactionEntity2vmTransformer());
  }

  /**
   * Collects the user slugs of all notifications into one set, so every user is fetched once no
   * matter how many notifications mention them.
   */
  private SingleTransformer<List<NotificationEntity>, List<Notification>> reactionEntity2vmTransformer() {
    return source ->
        source.flatMap(
            entities -> {
              final Set<String> slugs = new HashSet<>();
              for (NotificationEntity entity : entities) {
                if (entity.getUserSlugs() != null) {
                  slugs.addAll(entity.getUserSlugs());
                }
              }
              return usersRepository
                  .getAllSimple(slugs, IUsersRepository.MODE_ANY)
                  .map(
                      bundle -> {
                        final List<Notification> result = new ArrayList<>(entities.size());
                        for (NotificationEntity entity : entities) {
                          result.add(Entity2VMMapper.entity2vm(entity, bundle));
                        }
                        return result;
                      });
            });
  }

  @Override
  public Single<EndlessData<Notification>> getActualNotifications(int page, int limit) {
    return service
        .getNotifications(page, limit)
        .flatMap(
            response -> {
              final boolean hasMore = response.getCurrentPage() < response.getTotalPages();
              final Set<SimpleUserEntity> simpleUserEntities = new HashSet<>();
              final List<NotificationEntity> entities = new ArrayList<>();
              for (NotificationDto dto : response.getResults()) {
                // Drops notifications that can't be shown: unsupported actions always, squad
                // actions without a squad, and post-related actions without a post; any other
                // known action is kept. For example, POST_LIKED with a null post is skipped.
                final NotificationAction action = NotificationAction.from(dto.action);
                switch (action) {
                  case UNSUPPORTED:
                    continue;
                  case SQUAD_ADD:
                  case SQUAD_INV:
                    if (dto.squad == null) continue;
                    break;
                  case POST_LIKED:
                  case POST_REPOST:
                  case POST_COMMENTED:
                  case MENTIONED_IN_POST:
                  case MENTIONED_IN_COMM:
                    if (dto.post == null) continue;
                    break;
                  default:
                    break;
                }
                // The mapper also adds the notification's users to simpleUserEntities, which are
                // upserted before the entities are stored.
                entities.add(
                    Dto2EntityMapper.dto2Entity(
                        dto, simpleUserEntities, 3));
              }
              return usersRepository
                  .upsertSimple(simpleUserEntities)
                  .andThen(storage.putReactions(entities, page == 1))
                  .andThen(Single.just(entities))
                  .compose(reactionEntity2vmTransformer())
                  .map(notifications -> new EndlessData<>(notifications, hasMore, response.getCount()));
            });
  }

  @Override
  public Single<List<Hub>> getCachedPopularGames() {
    // Maps cached hub entities with the same mapper that getActualPopularGames uses for its
    // result.
    return storage
        .getHubs()
        .map(hubEntities -> MapUtil.mapAll(hubEntities, Entity2VMMapper::map));
  }

  @Override
  public Single<Result<List<Hub>>> getActualPopularGames(
      Integer page, int limit, boolean put, String sort) {
    return service
        .getPopularGames(page, limit, sort)
        .flatMap(
            games -> {
              // The result is built from the entities rather than from the DTOs, so cached and
              // fresh hubs go through the same mapping.
              final List<HubEntity> entities = MapUtil.mapAll(games, Dto2EntityMapper::map);
              final List<Hub> result = MapUtil.mapAll(entities, Entity2VMMapper::map);
              // With put set, the hubs replace the cache before the result is returned; errors in
              // either step become a Result value rather than a failed Single.
              if (put) {
                return storage
                    .saveHubs(entities, true)
                    .andThen(Single.just(Result.of(result)));
              } else {
                return Single.just(Result.of(result));
              }
            })
        .onErrorReturn(Result::of);
  }

  @Override
  public Completable readReactions() {
    // After the server confirms, the counter is reset to 0 both in the live stream and through
    // PreferenceUtils.
    return service
        .readReactions()
        .doOnComplete(
            () -> {
              notificationsCounterPublisher.onNext(0);
              PreferenceUtils.saveNotificationsCount(0);
            });
  }

  @Override
  public Observable<Integer> observeNotificationsCount() {
    // Observable.just reads the stored count when this method is called, so each subscriber first
    // gets that value and then every later change.
    return Observable.just(settings.getNotificationCount())
        .concatWith(notificationsCounterPublisher);
  }

  /**
   * Only emits the count; unlike readReactions, it stores nothing.
   */
  @Override
  public void changeNotificationsCount(int count) {
    notificationsCounterPublisher.onNext(count);
  }
}
