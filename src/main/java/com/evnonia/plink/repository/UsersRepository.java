/*
 * Serves user data to the app by combining the PlinkService API, the local IUserStorage cache and
 * a games repository. Reads usually check local storage first and fall back to the server, caching
 * what comes back, while explicit modes can force a server fetch or emit the cached value before
 * the fresh one. Most writes go to the server first; the user it returns is then stored and pushed
 * through in-memory publishers for full-user changes, patches, relationships and online desktops,
 * which observers subscribe to. Media uploads use an upload-mode service from ApiFactory, with
 * multipart bodies built from streams.
 */
package com.evnonia.plink.repository;

import android.net.Uri;

import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.ApiUtils;
import com.evnonia.plink.api.PlinkService;
import com.evnonia.plink.api.ProgressRequestBody;
import com.evnonia.plink.api.model.AvatarFrameDto;
import com.evnonia.plink.api.model.BuyInappBody;
import com.evnonia.plink.api.model.DesktopDto;
import com.evnonia.plink.api.model.LinkFacebookRequest;
import com.evnonia.plink.api.model.LinkGoogleRequest;
import com.evnonia.plink.api.model.LinkSnapchatRequest;
import com.evnonia.plink.api.model.LinkTikokRequest;
import com.evnonia.plink.api.model.ProfileUpdateRequest;
import com.evnonia.plink.api.model.Slugs;
import com.evnonia.plink.api.model.SuggestedFriendDto;
import com.evnonia.plink.content.AvatarFrame;
import com.evnonia.plink.content.Desktop;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.ProfileSettingsUpdate;
import com.evnonia.plink.content.ProfileUpdateIntent;
import com.evnonia.plink.content.Relation;
import com.evnonia.plink.content.Relationship;
import com.evnonia.plink.content.SuggestedUser;
import com.evnonia.plink.content.UserGameDto;
import com.evnonia.plink.content.UserUpdate;
import com.evnonia.plink.content.request.BanUserRequest;
import com.evnonia.plink.content.request.BlockUserReq;
import com.evnonia.plink.content.request.ChangeMottoRequest;
import com.evnonia.plink.content.request.ChangeUserRequest;
import com.evnonia.plink.content.request.ContactRequest;
import com.evnonia.plink.content.request.DeleteAudioIntroRequest;
import com.evnonia.plink.content.request.DeleteAvatarRequest;
import com.evnonia.plink.content.request.DeleteBackgroundRequest;
import com.evnonia.plink.content.request.PrivacyChangeRequest;
import com.evnonia.plink.content.request.SendContactsReq;
import com.evnonia.plink.content.response.BasePageResponse;
import com.evnonia.plink.repository.db.DesktopEntity;
import com.evnonia.plink.repository.db.Dto2EntityMapper;
import com.evnonia.plink.repository.db.Dto2VMMapper;
import com.evnonia.plink.repository.db.Entity2VMMapper;
import com.evnonia.plink.repository.db.FoundUser;
import com.evnonia.plink.repository.db.FullUserEntity;
import com.evnonia.plink.repository.db.HashMapBundle;
import com.evnonia.plink.repository.db.IBundle;
import com.evnonia.plink.repository.db.IUserStorage;
import com.evnonia.plink.repository.db.MapUtil;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.SimpleUserEntity;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.repository.db.UserEntity;
import com.evnonia.plink.repository.db.UserGameEntity;
import com.evnonia.plink.repository.db.UserPatch;
import com.evnonia.plink.resources.IResourceManager;
import com.evnonia.plink.screens.settings.country.Country;
import com.evnonia.plink.screens.settings.language.Language;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Mapper;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UsersRepository implements IUsersRepository {

    /**
     * Injected API client used for ordinary requests; avatar, background, audio and report uploads
     * instead obtain an upload-mode service from ApiFactory.
     */
    private final PlinkService service;
    /**
     * Supplies the current user's slug for calls made without one, and receives the premium flag
     * whenever that user is saved.
     */
    private final ISettings settings;
    /**
     * Local cache for simple, regular and full users and for online desktops; most reads consult
     * it before the network.
     */
    private final IUserStorage localStorage;
    /**
     * Stores a user's games before the full user is upserted, and loads full game data for the
     * popular-game slugs when a cached full user is rebuilt.
     */
    private final IGamesRepository gamesRepository;
    /**
     * Opens input streams for the content Uris used by avatar, background and report uploads.
     */
    private final IResourceManager resourceManager;
    /**
     * Hot stream of follow, unfollow, block and unblock events; a PublishSubject keeps no history,
     * so subscribers see only events emitted after they subscribe.
     */
    private final PublishSubject<Relationship> relationshipPublisher = PublishSubject.create();


    /**
     * Package-private, so instances are built inside the repository package; every collaborator is
     * injected and stored as given.
     */
    UsersRepository(ISettings settings,
                    IUserStorage localStorage,
                    IGamesRepository gamesRepository,
                    PlinkService service,
                    IResourceManager resourceManager) {
        this.settings = settings;
        this.localStorage = localStorage;
        this.gamesRepository = gamesRepository;
        this.service = service;
        this.resourceManager = resourceManager;
    }


    @Override
    public Single<List<AvatarFrame>> getAvatarFrames() {
        return service.getAvatarFrames()
                .map(value -> {
                    // The results are copied before sorting, so the list held by the response is
                    // not reordered.
                    List<AvatarFrameDto> sortedDtos = new ArrayList<>(value.getResults());
                    // Orders by group, then by position inside the group; for example (group 1,
                    // pos 2), (group 0, pos 5), (group 1, pos 0) becomes (0, 5), (1, 0), (1, 2).
                    Collections.sort(sortedDtos, (o1, o2) -> {
                        int byGroup = Integer.compare(o1.group, o2.group);
                        if (byGroup != 0) {
                            return byGroup;
                        }
                        return Integer.compare(o1.groupPosition, o2.groupPosition);
                    });
                    return MapUtil.mapAll(sortedDtos,
                            frameDto -> new AvatarFrame(frameDto.slug)
                                    .setImage(frameDto.image)
                                    .setType(frameDto.type)
                                    .setOpened(frameDto.open)
                                    .setGroup(frameDto.group)
                                    .setSelected(frameDto.selected)
                                    .setName(frameDto.name)
                                    .setGroupName(frameDto.groupName)
                                    .setProductGoogle(frameDto.productGoogle));
                });
    }

    @Override
    public Single<Optional<Date>> getPostBan() {
        // Fetches the current user with the "post_ban" query and wraps only its postBan date in an
        // Optional.
        return service.getUserWithQuery("post_ban")
                .map(simpleUserDto -> Optional.wrap(simpleUserDto.postBan));
    }

    @Override
    public Completable linkGoogleAccount(String token) {
        // Each link and unlink method below has the same shape: the server call must complete
        // first, then the current user is refetched, stored and published so observers see the
        // changed linked accounts; an error in either step fails the Completable.
        return service.googleToken(new LinkGoogleRequest(token, true))
                .andThen(syncUserAndPublishChanges());
    }

    @Override
    public Completable linkFacebookAccount(String token) {
        return service.facebookToken(new LinkFacebookRequest(token, true))
                .andThen(syncUserAndPublishChanges());
    }

    @Override
    public Completable linkTiktok(String token) {
        return service.tiktokToken(new LinkTikokRequest(token, true))
                .andThen(syncUserAndPublishChanges());
    }

    @Override
    public Completable linkSnapchatAccount(String token) {
        return service.linkSnapchat(new LinkSnapchatRequest(token, true))
                .andThen(syncUserAndPublishChanges());
    }

    @Override
    public Completable unlinkGoogleAccount() {
        // Unlinking mirrors linking, but sends no request body before the same resync of the
        // current user.
        return service.unlinkGoogleAccount()
                .andThen(syncUserAndPublishChanges());
    }

    @Override
    public Completable unlinkFacebookAccount() {
        return service.unlinkFacebookAccount()
                .andThen(syncUserAndPublishChanges());
    }

    @Override
    public Completable unlinkSnapchatAccount() {
        return service.unlinkSnapchatAccount()
                .andThen(syncUserAndPublishChanges());
    }

    @Override
    public Completable unlinkTiktok() {
        return service.unlinkTiktokAccount()
                .andThen(syncUserAndPublishChanges());
    }


    @Override
    public Single<IBundle<SimpleUser>> upsertAndGet(Collection<SimpleUserEntity> remoteModels,
                                                    Collection<String> slugs,
                                                    int mode) {
        // Only MODE_ANY is handled; any other mode throws here at call time rather than as an
        // error signal inside the returned Single.
        switch (mode) {
            case MODE_ANY: {
                // The remote models are written first, so place() reads them back from storage
                // instead of fetching them again.
                return upsertSimple(remoteModels)
                        .andThen(place(slugs, MODE_ANY));
            }

            default:
                throw new UnsupportedOperationException("Unsupported mode: " + mode);
        }
    }

    // mode 1: local users first, the missing ones are fetched from the server and cached
    private Single<IBundle<SimpleUser>> place(Collection<String> slugs, int mode) {
        // Any mode other than MODE_ANY throws synchronously while the Single is being built.
        switch (mode) {
            case MODE_ANY: {
                // The lookup uses a deduplicated set of slugs; the bundle holds only the entities
                // found locally.
                return localStorage
                        .findAllSimple(new HashSet<>(slugs))
                        .flatMap(bundle -> {
                            // When the local hits match the requested count, no request is made.
                            if (bundle.count() == slugs.size()) {
                                return Single.just(bundle);
                            }
                            // Only the missing slugs are fetched; getActualWithCaching stores the
                            // results and fills slugs the server does not return with "Deleted"
                            // placeholders, so those slugs still get an entry.
                            return getActualWithCaching(bundle.getMissing(slugs))
                                    .map(entities -> {
                                        // Fetched entities are merged into the same bundle that
                                        // already holds the local hits.
                                        for (SimpleUserEntity entity : entities) {
                                            bundle.put(entity);
                                        }
                                        return bundle;
                                    });

                        })
                        .map(bundle -> {
                            // Entities become view models only after local and remote results are
                            // merged, so both sources go through Entity2VMMapper.map.
                            IBundle<SimpleUser> result = new HashMapBundle<>(bundle.count());
                            for (SimpleUserEntity entity : bundle) {
                                result.put(Entity2VMMapper.map(entity));
                            }
                            return result;
                        });
            }

            default:
                throw new UnsupportedOperationException("Unsupported mode: " + mode);
        }
    }

    @Override
    public Observable<Relationship> observeRelationships() {
        // The subject is returned as is: subscribers get relationship events from that point on,
        // with no replay of earlier ones.
        return relationshipPublisher;
    }

    @Override
    public Single<Integer> getUnseenSuccessfullMacthes() {
        // Reads only unreadSuccessMatchingCount from the user returned for this query string.
        return service.getUserWithQuery("{unread_success_matching_count}")
                .map(user -> user.unreadSuccessMatchingCount);
    }

    @Override
    public Single<SimpleUser> getOneSimple(String slug, int mode) {
        // Delegates to getAllSimple with a one-element set and picks that slug from the bundle, so
        // the mode rules of getAllSimple apply.
        return getAllSimple(Collections.singleton(slug), mode)
                .map(bundle -> bundle.get(slug));
    }

    @Override
    public Single<IBundle<SimpleUser>> getAllSimple(Collection<String> slugs, int mode) {
        // An empty request returns an empty bundle without touching storage or the network.
        if (slugs.isEmpty()) {
            return Single.just(new HashMapBundle<>(0));
        }

        switch (mode) {
            case MODE_ANY:
                return place(slugs, MODE_ANY);

            case MODE_ANY_NO_CACHE: {
                // Works like place(), but server results are only mapped and returned, never
                // written to local storage.
                return localStorage
                        .findAllSimple(new HashSet<>(slugs))
                        .flatMap(bundle -> {
                            IBundle<SimpleUser> result = new HashMapBundle<>(bundle.count());
                            for (SimpleUserEntity entity : bundle) {
                                result.put(Entity2VMMapper.map(entity));
                            }

                            if (bundle.count() == slugs.size()) {//already have all users found locally
                                return Single.just(result);
                            }

                            //get the missing users from the server
                            return getActualSimple(result.getMissing(slugs), true)
                                    .map(dtos -> {
                                        // Missing users arrive as DTOs and are mapped straight to
                                        // view models, including the "Deleted" placeholders made
                                        // for slugs the server did not return.
                                        for (SimpleUserDto dto : dtos) {
                                            SimpleUser simpleUser = Dto2VMMapper.dto2vm(dto);
                                            result.put(simpleUser);
                                        }
                                        return result;
                                    });
                        });
            }

            case MODE_ACTUAL_IGNORE_CACHE:
                // Skips storage entirely: every slug is requested from the server, placeholders
                // fill the gaps, and nothing is cached.
                return getActualSimple(new HashSet<>(slugs), true)
                        .map(dtos -> {
                            IBundle<SimpleUser> result = new HashMapBundle<>(dtos.size());
                            for (SimpleUserDto dto : dtos) {
                                SimpleUser simpleUser = Dto2VMMapper.dto2vm(dto);
                                result.put(simpleUser);
                            }
                            return result;
                        });

            default:
                throw new UnsupportedOperationException("Unsupported mode: " + mode);
        }
    }

    @Override
    public Single<String> findByLink(String nickname) {
        // Resolves a nickname on the server and caches that user as a simple entity; the slug is
        // emitted only after the upsert completes, so a following local lookup can find the user.
        return service.findUserByNickname(nickname)
                .flatMap(user -> {
                    SimpleUserEntity entity = Dto2EntityMapper.dto2entity(user);
                    return localStorage.upsertSimple(Collections.singleton(entity))
                            .andThen(Single.just(user.slug));
                });
    }

    @Override
    public Single<User> getOne(String slug, int mode) {
        switch (mode) {
            case MODE_ANY: {
                // MODE_ANY reads the stored user first and goes to the server only when storage
                // has no entry for the slug.
                return localStorage.find(slug)
                        .flatMap(optional -> {
                            if (optional.nonEmpty()) {
                                return Single.just(Entity2VMMapper.userEntity2userVM(optional.get()));
                            }
                            // On a miss, the fetched user is cached and read back; a 404 yields a
                            // "Deleted" placeholder instead of an error.
                            return getActualOneWithCaching(slug)
                                    .map(Entity2VMMapper::userEntity2userVM);
                        });
            }

            default:
                throw new UnsupportedOperationException("Unsupported mode: " + mode);
        }
    }

    @Override
    public Completable upsertSimple(Collection<SimpleUserEntity> models) {
        return localStorage.upsertSimple(models);
    }

    @Override
    public Completable upsert(Collection<UserEntity> models) {
        // Passes false as the upsert flag, while processPage passes true for the first page of a
        // friends sync.
        return localStorage.upsert(models, false);
    }

    @Override
    public Single<List<Desktop>> getOnlineDesktops() {
        // One-shot read of the stored online desktops, mapped to view models.
        return localStorage.getOnlineDesktops().map(UsersRepository::toDesktopVms);
    }

    private static List<Desktop> toDesktopVms(List<DesktopEntity> it) throws Exception {
        return MapUtil.mapAll(it, Entity2VMMapper::entity2vm);
    }

    /**
     * Carries complete desktop lists after each local change; as a PublishProcessor it keeps no
     * history, so observeOnlineDesktops starts each subscriber with the stored list.
     */
    private final PublishProcessor<List<Desktop>> onlineDesktopsPublisher
            = PublishProcessor.create();

    @Override
    public Flowable<List<Desktop>> observeOnlineDesktops() {
        // Emits the stored list first, then every later list pushed to the processor;
        // onBackpressureBuffer queues pushes for slow consumers, because a PublishProcessor
        // signals MissingBackpressureException when downstream has no demand.
        return Flowable.concat(
                getOnlineDesktops().toFlowable(),
                onlineDesktopsPublisher.onBackpressureBuffer()
        );
    }

    @Override
    public Completable handleDesktopStatusChange(DesktopDto update, boolean sync) {
        // With sync true, the pushed desktop is stored, passing false as the putOnlineDesktops
        // flag where a full sync passes true; with sync false, the desktop is removed by slug.
        Completable change = sync
                ? localStorage.putOnlineDesktops(Collections.singletonList(Dto2EntityMapper.dto2entity(update)), false)
                : localStorage.removeOnlineDesktop(update.slug);
        // After the change the whole stored list is reread and published, so subscribers of this
        // path receive complete lists rather than single deltas.
        return change.andThen(localStorage.getOnlineDesktops())
                .map(UsersRepository::toDesktopVmList)
                .doOnSuccess(onlineDesktopsPublisher::onNext)
                .ignoreElement();
    }

    private static List<Desktop> toDesktopVmList(List<DesktopEntity> it) throws Exception {
        return MapUtil.mapAll(it, Entity2VMMapper::entity2vm);
    }

    @Override
    public Completable syncOnlineDesktops() {
        // Requests only page 1 with a page size of 100; desktops beyond that page are not fetched
        // by this call.
        return service.getDesktops(1, 100, true)
                .flatMapCompletable(this::publishOnlineDesktops);
    }

    private CompletableSource publishOnlineDesktops(BasePageResponse<DesktopDto> data) throws Exception {
        // A null result list becomes empty, which is then stored and published as an empty desktop
        // list.
        List<DesktopDto> dtos = OtherUtils.listEmptyIfNull(data.getResults(), false);
        List<DesktopEntity> entities = MapUtil.mapAll(dtos, Dto2EntityMapper::dto2entity);
        // View models are built before the write but published only after putOnlineDesktops
        // completes, so a failed write publishes nothing.
        List<Desktop> vms = MapUtil.mapAll(entities, Entity2VMMapper::entity2vm);
        return localStorage
                .putOnlineDesktops(entities, true)
                .doOnComplete(() -> onlineDesktopsPublisher.onNext(vms));
    }

    @Override
    public Single<EndlessData<User>> getFollowers(String slug, int page, int count, String query) {
        // The second argument is null here and true in getSubscribers; that flag is the only
        // difference between the two calls.
        return service.getContacts(slug, null, page, count, null, query)
                .map(data -> {
                    // hasMore compares the reported page with the page total: page 2 of 3 gives
                    // true, page 3 of 3 gives false.
                    boolean hasMore = data.getCurrentPage() < data.getTotalPages();
                    return new EndlessData<>(MapUtil.mapAll(data.getResults(), Dto2VMMapper::dto2vm),
                            hasMore, data.getCount());
                });
    }

    @Override
    public Single<EndlessData<User>> getSubscribers(String slug, int page, int count, String query) {
        return service.getContacts(slug, true, page, count, null, query)
                .map(data -> {
                    boolean hasMore = data.getCurrentPage() < data.getTotalPages();
                    return new EndlessData<>(MapUtil.mapAll(data.getResults(), Dto2VMMapper::dto2vm),
                            hasMore, data.getCount());
                });
    }

    @Override
    public Single<List<User>> getCachedFriends() {
        // Returns only the users storage holds as friends, without a network call.
        return localStorage.getFriends()
                .map(entities -> MapUtil.mapAll(entities, Entity2VMMapper::userEntity2userVM));
    }

    @Override
    public Observable<Page<User>> actualizeFriends() {
        // Walks the contact pages through ApiUtils.getAllPagesObservable with the arguments 50 and
        // 1; each page is stored before it is emitted.
        return ApiUtils.getAllPagesObservable(service::getContactsSingle, 50, 1)
                .compose(processPage());
    }

    private ObservableTransformer<BasePageResponse<UserDto>, Page<User>> processPage() {
        // Each response becomes a Page holding its own page number and the users mapped from it.
        return source -> source.flatMap(response -> {
            final int internalPage = response.getCurrentPage();
            // Null results are treated as an empty page, which still produces a Page and a storage
            // call.
            final List<UserDto> subs = OtherUtils.listEmptyIfNull(response.getResults(), false);

            final List<UserEntity> entities = new ArrayList<>(subs.size());
            final List<User> vms = new ArrayList<>(subs.size());
            for (UserDto dto : subs) {
                UserEntity entity = Dto2EntityMapper.dto2entity(dto);
                // Every user from the contacts endpoint is flagged as a friend before it is stored
                // and mapped, so the view models carry the same flag.
                entity.setFriend(true);
                entities.add(entity);
                vms.add(Entity2VMMapper.userEntity2userVM(entity));
            }

            // The upsert flag is true only for the response that reports page 1, so that flag's
            // storage effect happens once per sync.
            return localStorage
                    .upsert(entities, internalPage == 1)
                    .andThen(Observable.just(new Page<>(internalPage, vms)));
        });
    }

    @Override
    public Completable updatePlatforms(String slug, List<String> platformSlugs) {
        // Builds a patch that touches only the platform list of one user, then applies it through
        // the shared patch path.
        UserPatch patch = UserPatch.forUser(slug)
                .withPlatforms(platformSlugs);
        return applyPatchInternal(Collections.singletonList(patch));
    }

    private void notifyPatch(UserPatch patch) {
        // Copies into the UserUpdate only the parts the patch carries; a part left null in the
        // patch stays out of the update.
        UserUpdate update = UserUpdate.forUser(patch.getSlug());

        // A non-null playing-game part with a null game is still forwarded, as a null playing
        // game.
        if (patch.getPlayingGame() != null) {
            UserGameEntity game = patch.getPlayingGame().getGame();
            update.withPlayingGame(game != null ? Entity2VMMapper.entity2vm(game) : null);
        }

        if (patch.getPlatformsUpdate() != null) {
            update.withPlatforms(patch.getPlatformsUpdate().getPlatforms());
        }

        // An update with no parts is not published, so observers receive only updates that carry a
        // change.
        if (update.getCount() > 0) {
            patchePublisher.onNext(update);
        }
    }

    private Completable applyPatchInternal(List<UserPatch> patches) {
        // Every patch in the list is announced once storage reports success, whatever updated
        // count it returns; on failure nothing is announced.
        return localStorage.patch(patches)
                .doOnSuccess(updatedCount -> {
                    for (UserPatch patch : patches) {
                        notifyPatch(patch);
                    }
                })
                .ignoreElement();
    }

    @Override
    public Completable syncUserAndPublishChanges(String slug) {
        // MODE_ACTUAL always goes to the server and stores the response; the fresh full user is
        // pushed to fullUserChangesPublisher and the values are then discarded.
        return getFull(slug, MODE_ACTUAL)
                .doOnNext(fullUserChangesPublisher::onNext)
                .ignoreElements();
    }

    @Override
    public Completable syncUserAndPublishChanges() {
        // Refreshes the current user, whose slug comes from settings.
        return syncUserAndPublishChanges(settings.getSlug());
    }

    @Override
    public Completable removeSuggestedFriends(List<String> slugs) {
        // Wraps the slugs in a Slugs body for one removal request; no local state is changed.
        Slugs request = new Slugs();
        request.setSlugs(slugs);
        return service.removeSuggestions(request);
    }

    @Override
    public Single<List<SuggestedUser>> getSuggestedFriends(int count) {
        // Only the first page is requested, with count as its size.
        return service.getSuggestions(1, count)
                .map(response -> {
                    List<SuggestedFriendDto> results = OtherUtils.listEmptyIfNull(response.getResults(), false);
                    // Each suggestion keeps its own slug and reason, and wraps the suggested user
                    // mapped from the nested DTO.
                    List<SuggestedUser> vms = MapUtil.mapAll(results, dto -> {
                        User user = Dto2VMMapper.dto2vm(dto.user);
                        return new SuggestedUser(dto.slug, user, dto.reason);
                    });
                    return vms;
                });
    }

    /**
     * Receives one UserUpdate per applied patch that carries changes; there is no replay for late
     * subscribers.
     */
    private final PublishSubject<UserUpdate> patchePublisher = PublishSubject.create();
    @Override
    public Observable<UserUpdate> observePatches() {
        return patchePublisher;
    }

    @Override
    public Observable<User> observeAllUserChanges() {
        // Full-user changes are reduced to plain users and merged with the users published when
        // friends are added, giving one stream of both.
        return Observable.merge(fullUserChangesPublisher.map(Mapper::fullUser2Default), simpleUserChangesPublisher);
    }

    /**
     * Receives freshly stored full users from profile edits, resyncs and the deletion of avatar,
     * background or audio intro.
     */
    private final PublishSubject<FullUserVM> fullUserChangesPublisher = PublishSubject.create();
    private final PublishSubject<User> simpleUserChangesPublisher = PublishSubject.create();

    private Single<Optional<FullUserVM>> getCachedFull(String slug) {
        // Reads the stored full user and returns an empty Optional when nothing is stored; no
        // network request is made here.
        return localStorage.findFull(slug)
                .flatMap(optional -> {
                    if (!optional.isEmpty()) {
                        FullUserEntity entity = optional.get();

                        // Each statistics period yields popular game slugs, with
                        // MAX_POPULAR_GAMES_COUNT passed as the cap; missing statistics yield an
                        // empty set.
                        Set<String> lastDayShot = entity.getLastDayStatistics() != null
                                ? CommonMapper.calculatetMostPopularGameSlugs(entity.getLastDayStatistics().getData(), MAX_POPULAR_GAMES_COUNT)
                                : Collections.emptySet();

                        Set<String> twoWeeksShot = entity.getTwoWeeksStatistics() != null
                                ? CommonMapper.calculatetMostPopularGameSlugs(entity.getTwoWeeksStatistics().getData(), MAX_POPULAR_GAMES_COUNT)
                                : Collections.emptySet();

                        // The union of both sets is loaded in one getAllFull call, so a game
                        // popular in both periods is requested once.
                        Set<String> toOpenSlugs = new HashSet<>();
                        toOpenSlugs.addAll(lastDayShot);
                        toOpenSlugs.addAll(twoWeeksShot);

                        return gamesRepository.getAllFull(toOpenSlugs)
                                .map(games -> {
                                    FullUserVM vm = Entity2VMMapper.fullUserEntity2vm(
                                            entity,
                                            games,
                                            lastDayShot,
                                            twoWeeksShot
                                    );
                                    return Optional.wrap(vm);
                                });

                    } else {
                        return Single.just(Optional.empty());
                    }
                });
    }

    private Single<FullUserVM> saveFullUserToLocalStorageAndReturnVM(UserDto userDto) {
        // The stored copy is read back through getCachedFull, so the returned view model is built
        // the same way as a cache hit, popular games included; Optional.get relies on the write
        // just made being found.
        return saveFullUserToLocalStorage(userDto)
                .andThen(getCachedFull(userDto.slug))
                .map(Optional::get);
    }

    private Completable saveFullUserToLocalStorage(UserDto userDto) {
        // Mapping, game collection and the settings and preference writes below run when this
        // method is called, not when the returned Completable is subscribed.
        FullUserEntity entity = Dto2EntityMapper.fullUserDto2entity(userDto);

        HashSet<UserGameEntity> allGames = new HashSet<>();
        populateGames(allGames, userDto);

        // Only when the saved user is the signed-in one are its premium flag, username, staff flag
        // and unread reactions count copied to settings and preferences.
        if (Objects.equals(userDto.slug, settings.getSlug())) {
            settings.setSupposedIsPremium(userDto.premium);
            PreferenceUtils.saveUserName(userDto.username);
            PreferenceUtils.setStaff(userDto.isStaff);
            PreferenceUtils.saveNotificationsCount(userDto.unreadReactionsCount);
        }

        // Games are stored before the full user; the user upsert starts only after the games write
        // completes.
        return gamesRepository
                .put(userDto.slug, allGames)
                .andThen(localStorage.upsertFull(Collections.singletonList(entity)));
    }

    /**
     * Cap passed to calculatetMostPopularGameSlugs for each statistics period.
     */
    private static final int MAX_POPULAR_GAMES_COUNT = 5;
    @Override
    public Single<FullUserVM> getFullSingle(String slug, int mode) {
        // Both sources are assembled up front; the switch decides which one is subscribed.
        Single<Optional<FullUserVM>> cachedSingle = getCachedFull(slug);

        Single<FullUserVM> actualSingle = service.getUserSingleNew(slug)
                .flatMap(this::saveFullUserToLocalStorageAndReturnVM);

        // Unknown modes throw IllegalArgumentException synchronously, before any Single is
        // returned.
        switch (mode) {
            case MODE_ANY: {
                // MODE_ANY returns the cached full user when one exists and otherwise fetches,
                // stores and returns the server copy.
                return cachedSingle
                        .flatMap(optional -> {
                            if (optional.nonEmpty()) {
                                return Single.just(optional.get());
                            } else {
                                return actualSingle;
                            }
                        });
            }
            case MODE_ACTUAL: {
                return actualSingle;
            }

            default:
                throw new IllegalArgumentException("Unsupported mode: " + mode);
        }
    }

    @Override
    public Flowable<ReceivedData<FullUserVM>> getFullAdvanced(String slug, int mode) {

        // The cache branch emits nothing when storage has no full user, so concat moves straight
        // on to the API item.
        Flowable<ReceivedData<FullUserVM>> cachedFlow = getCachedFull(slug)
                .toFlowable()
                .filter(Optional::nonEmpty)
                .map(Optional::get)
                .map(vm -> new ReceivedData<>(ReceivedData.Source.CACHE, vm));

        // The network branch stores the response before tagging it as API data.
        Flowable<ReceivedData<FullUserVM>> actualFlow = service
                .getUserSingleNew(slug)
                .flatMap(this::saveFullUserToLocalStorageAndReturnVM)
                .toFlowable()
                .map(vm -> new ReceivedData<>(ReceivedData.Source.API, vm));

        switch (mode) {
            case MODE_ANY: {
                // MODE_ANY emits one item: the cached user tagged CACHE or, on a miss, the fetched
                // user tagged API.
                return getCachedFull(slug)
                        .toFlowable()
                        .flatMap(optional -> {
                            if (optional.nonEmpty()) {
                                ReceivedData<FullUserVM> local = new ReceivedData<>(ReceivedData.Source.CACHE, optional.get());
                                return Flowable.just(local);
                            } else {
                                return actualFlow;
                            }
                        });
            }
            case MODE_ACTUAL: {
                return actualFlow;
            }

            case MODE_CACHE_THEN_ACTUAL: {
                // Emits up to two items in order, cache then API; if the request fails after the
                // cached item, subscribers get that item followed by the error.
                return Flowable.concat(cachedFlow, actualFlow);
            }

            default:
                throw new IllegalArgumentException("Unsupported mode: " + mode);
        }
    }

    @Override
    public Observable<FullUserVM> getFull(String slug, int mode) {
        // Offers the same three modes as getFullAdvanced without the source tags, and unknown
        // modes likewise throw synchronously.
        Observable<FullUserVM> cachedObs = getCachedFull(slug)
                .toObservable()
                .filter(Optional::nonEmpty)
                .map(Optional::get);

        Observable<FullUserVM> actualObs = service
                .getUserSingleNew(slug)
                .flatMap(this::saveFullUserToLocalStorageAndReturnVM)
                .toObservable();

        switch (mode) {
            case MODE_CACHE_THEN_ACTUAL: {
                return Observable.concat(cachedObs, actualObs);
            }
            case MODE_ACTUAL: {
                return actualObs;
            }
            case MODE_ANY: {
                return getCachedFull(slug)
                        .toObservable()
                        .flatMap(optional -> {
                            if (optional.nonEmpty()) {
                                return Observable.just(optional.get());
                            } else {
                                return actualObs;
                            }
                        });
            }
            default:
                throw new IllegalArgumentException("Unsupported mode: " + mode);
        }
    }

    @Override
    public Completable handlePlayGamePush(String slug, UserGameDto gameDto) {
        // A null gameDto becomes a null playing game in the patch, which notifyPatch forwards as a
        // null playing game.
        UserPatch patch = UserPatch.forUser(slug)
                .withPlayingGame(gameDto != null ? Dto2EntityMapper.dto2entity(gameDto) : null);
        return applyPatchInternal(Collections.singletonList(patch));
    }

    @Override
    public Completable buyAvatarFrame(AvatarFrame frame, String slug) {
        // The purchase event is logged when this method is called, before the request runs and
        // whether or not it later succeeds.
        AmplitudeEvents.logFramePurchased(frame.getProductGoogle(), frame.getName());
        // The request names the product from frame.getProductGoogle() with the fixed strings
        // "google_play" and "frame" plus the frame slug; nothing local is updated afterwards.
        BuyInappBody body = new BuyInappBody(slug,
                frame.getProductGoogle(),
                "google_play",
                "frame",
                frame.getSlug());
        return service.buyInapp(body);
    }

    @Override
    public Completable deleteAvatar(String slug) {
        // The server answers with the updated user, which is stored and published as a full-user
        // change.
        return service.deleteUserAvatar(slug, new DeleteAvatarRequest())
                .flatMapCompletable(userDto -> saveFullUserToLocalStorageAndReturnVM(userDto)
                        .doOnSuccess(fullUserChangesPublisher::onNext)
                        .ignoreElement());
    }

    @Override
    public Completable deleteFriend(String slug) {
        // The unfollowed event goes out as soon as the server call completes, before the resync,
        // so a failing resync does not retract it.
        return service.deleteFiend(slug)
                .doOnComplete(() -> relationshipPublisher.onNext(new Relationship(slug, Relation.unfollowed)))
                .andThen(syncUserAndPublishChanges(slug));
    }

    @Override
    public Single<EndlessData<FoundUser>> findUserByName(String slug, int page, int pageSize, IUsersRepository.Target target) {
        Single<BasePageResponse<FoundUserDto>> method;
        // CONTCATS_ONLY sets the first filter flag of searchUsers, NOT_CONTACTS_ONLY the second,
        // and ALL leaves all three null.
        switch (target) {
            case ALL:
                method = service.searchUsers(slug, page, pageSize, null, null, null);
                break;

            case CONTCATS_ONLY:
                method = service.searchUsers(slug, page, pageSize, true, null, null);
                break;

            case NOT_CONTACTS_ONLY:
                method = service.searchUsers(slug, page, pageSize, null, true, null);
                break;

            default:
                // Reached only for a Target value without a case here, and it throws at call time.
                throw new IllegalStateException();
        }

        return method
                .map(data -> {
                    boolean hasMore = data.getCurrentPage() < data.getTotalPages();
                    List<FoundUserDto> dtos = OtherUtils.listEmptyIfNull(data.getResults(), false);
                    List<FoundUser> result = new ArrayList<>(dtos.size());
                    for (FoundUserDto dto : dtos) {
                        User user = Dto2VMMapper.dto2vm(dto);
                        // A null foundBy list becomes an empty set, and duplicate entries collapse
                        // into one.
                        Set<String> foundBy = dto.foundBy != null ? new HashSet<>(dto.foundBy) : Collections.emptySet();
                        result.add(new FoundUser(user, foundBy));
                    }
                    return new EndlessData<>(result, hasMore, data.getCount());
                });
    }

    private Single<List<User>> handleFriendsAdding(List<UserDto> userDtos) {
        List<UserEntity> entities = new ArrayList<>(userDtos.size());
        List<User> vms = new ArrayList<>(userDtos.size());
        for (UserDto dto : userDtos) {
            // The followed event is emitted per user inside the loop, before the storage write
            // starts, so it is sent even if the write later fails.
            relationshipPublisher.onNext(new Relationship(dto.slug, Relation.followed));

            UserEntity entity = Dto2EntityMapper.dto2entity(dto);
            entity.setFriend(true);
            entities.add(entity);
            vms.add(Entity2VMMapper.userEntity2userVM(entity));
        }
        // Users are published on simpleUserChangesPublisher one by one, only after the upsert
        // completes.
        return localStorage
                .upsert(entities, false)
                .andThen(Single.just(vms))
                .doOnSuccess(users -> {
                    for (User user : users) {
                        simpleUserChangesPublisher.onNext(user);
                    }
                });
    }

    @Override
    public Single<List<User>> addFriend(String slug) {
        SendContactsReq request = new SendContactsReq(Collections.singletonList(slug));
        // The server returns the added users, which are then cached as friends and announced.
        return service.contacts(request).flatMap(this::handleFriendsAdding);
    }

    @Override
    public Completable favoriteUser(String slug, boolean favorite) {
        ContactRequest body = new ContactRequest().setFavorite(favorite);
        // Only the favorite flag is sent; the user is then refreshed from the server and
        // published.
        return service.patchContact(slug, body)
                .andThen(syncUserAndPublishChanges(slug));
    }

    @Override
    public Completable block(String slug) {
        BlockUserReq body = new BlockUserReq(slug);
        // The blacklisted event is emitted once blocking succeeds and before the resync.
        return service.blockUser(body)
                .doOnComplete(() -> relationshipPublisher.onNext(new Relationship(slug, Relation.blacklisted)))
                .andThen(syncUserAndPublishChanges(slug));
    }

    @Override
    public Completable updateProfile(String slug,
                                     String username,
                                     String status,
                                     String bio,
                                     Uri uri) {
        // A stream Optional is opened for the Uri, and the avatar part is attached only when it
        // holds a stream.
        return resourceManager.openStream(uri)
                .flatMapCompletable(stream -> {
                    MultipartBody.Part part = stream.nonEmpty()
                            ? MultipartBody.Part.createFormData(
                            "avatar",
                            "image.jpg",
                            new ProgressRequestBody(stream.get(), null, MediaType.parse("*/*")))
                            : null;
                    // Each text field is sent only when non-null; otherwise a null part is passed
                    // for that field.
                    RequestBody bioBody = bio != null ? RequestBody.create(MultipartBody.FORM, bio) : null;
                    RequestBody statusBody = status != null ? RequestBody.create(MultipartBody.FORM, status) : null;
                    RequestBody usernameBody = username != null ? RequestBody.create(MultipartBody.FORM, username) : null;
                    // Uploads use the UPLOAD-mode service from ApiFactory rather than the injected
                    // one; the last patchUser argument, the background part, is null here.
                    return ApiFactory.getInstance()
                            .getPlinkService(ApiFactory.Mode.UPLOAD)
                            .patchUser(slug, part, statusBody, bioBody, usernameBody, null)
                            .doOnEvent((userData, throwable) -> OtherUtils.safelyClose(stream.get()))
                            .flatMapCompletable(userDto ->
                                    saveFullUserToLocalStorageAndReturnVM(userDto)
                                            .doOnSuccess(fullUserChangesPublisher::onNext)
                                            .doOnSuccess(a -> {
                                                // The photo event is logged only when a Uri was
                                                // supplied and the stored result has been published.
                                                if (uri != null) {
                                                    AmplitudeEvents.logPhotoUpdated();
                                                }
                                            })
                                            .ignoreElement());
                });
    }

    @Override
    public Single<FullUserVM> updateProfile(String slug, ProfileUpdateIntent intent) {
        // Each block copies only the updates present in the intent, so an absent update leaves
        // that field unset on the request.
        ProfileUpdateRequest request = new ProfileUpdateRequest();
        if (intent.getCommunicationTypeUpdate() != null) {
            request.setCommunicationType(intent.getCommunicationTypeUpdate().get());
        }

        if (intent.getBirthDate() != null) {
            request.setBirthDate(intent.getBirthDate().get());
        }

        // A frame update without a frame sets the frame slug to null in the request.
        if (intent.getFrameUpdate() != null) {
            AvatarFrame frame = intent.getFrameUpdate().getFrame();
            request.setFrame(frame != null ? frame.getSlug() : null);
        }

        if (intent.getUsernameUpdate() != null) {
            request.setUsername(intent.getUsernameUpdate().get());
        }

        if (intent.getCampaignUpdate() != null) {
            request.setNewCampaign(intent.getCampaignUpdate().get());
        }

        // Country codes are upper-cased before sending, so "de" becomes "DE"; a null code is sent
        // as null.
        if (intent.getCountryCodeUpdate() != null) {
            String code = intent.getCountryCodeUpdate().getCode();
            request.setNewCountryCode(code != null ? code.toUpperCase() : null);
        }

        if (intent.getLanguagesUpdate() != null) {
            request.setNewLanguages(intent.getLanguagesUpdate().getLanguages());
        }

        // The user the server returns is stored and published before the view model is emitted.
        return service.patchUser(slug, request)
                .flatMap(dto -> saveFullUserToLocalStorageAndReturnVM(dto)
                        .doOnSuccess(fullUserChangesPublisher::onNext));
    }

    @Override
    public Completable updateAudioIntro(String slug, File file) {
        // A null file deletes the audio intro; any other file is uploaded.
        if (file == null) {
            return service.deleteAudioIntro(slug, new DeleteAudioIntroRequest())
                    .flatMapCompletable(userDto -> saveFullUserToLocalStorageAndReturnVM(userDto)
                            .doOnSuccess(fullUserChangesPublisher::onNext)
                            .ignoreElement());

        } else {
            // Wrapping the file in a Single defers opening the FileInputStream until subscription,
            // and a FileNotFoundException becomes an error of the returned Completable.
            return Single.just(file)
                    .flatMapCompletable(f -> {
                        FileInputStream stream = new FileInputStream(f);
                        MultipartBody.Part part =
                                MultipartBody.Part.createFormData(
                                        "audio_intro",
                                        "intro.m4a",
                                        new ProgressRequestBody(stream, null, MediaType.parse("audio/m4a")));

                        // doFinally closes the stream after success, error or disposal.
                        return ApiFactory.getInstance()
                                .getPlinkService(ApiFactory.Mode.UPLOAD)
                                .patchAudioIntro(slug, part)
                                .doFinally(() -> OtherUtils.safelyClose(stream))
                                .flatMapCompletable(userDto ->
                                        saveFullUserToLocalStorageAndReturnVM(userDto)
                                                .doOnSuccess(fullUserChangesPublisher::onNext)
                                                .ignoreElement());
                    });
        }
    }

    @Override
    public Completable updateBackground(String slug, Uri uri) {
        // A null Uri removes the background; otherwise the image is sent as the "background" part,
        // with every other patchUser part null.
        if (uri != null) {
            return resourceManager.openStream(uri)
                    .flatMapCompletable(stream -> {
                        MultipartBody.Part part = stream.nonEmpty()
                                ? MultipartBody.Part.createFormData(
                                "background",
                                "image.jpg",
                                new ProgressRequestBody(stream.get(), null, MediaType.parse("*/*")))
                                : null;
                        return ApiFactory.getInstance()
                                .getPlinkService(ApiFactory.Mode.UPLOAD)
                                .patchUser(slug, null, null, null, null, part)
                                .doOnEvent((userData, throwable) -> OtherUtils.safelyClose(stream.get()))
                                .flatMapCompletable(userDto ->
                                        saveFullUserToLocalStorageAndReturnVM(userDto)
                                                .doOnSuccess(fullUserChangesPublisher::onNext)
                                                .ignoreElement());
                    });
        } else {
            return service.deleteUserBackground(slug, new DeleteBackgroundRequest())
                    .flatMapCompletable(userDto ->
                            saveFullUserToLocalStorageAndReturnVM(userDto)
                                    .doOnSuccess(fullUserChangesPublisher::onNext)
                                    .ignoreElement());
        }
    }

    @Override
    public Single<Optional<SimpleUser>> findByNickname(String nickname) {
        // Local lookup comes first, and a stored match returns without a network request.
        return localStorage.findByNickname(nickname)
                .flatMap(optional -> {
                    if (optional.nonEmpty()) {
                        return Single.just(Optional.wrap(Entity2VMMapper.map(optional.get())));
                    } else {
                        // Falls back to a server search of page 1 with size 1 and the last filter
                        // flag set, taking only the first result and caching it.
                        return service.searchUsers(nickname, 1, 1, null, null, true)
                                .flatMap(data -> {
                                    if (data.getResults() != null && data.getResults().size() > 0) {
                                        SimpleUserEntity entity = Dto2EntityMapper.mapSimple(data.getResults().get(0));
                                        SimpleUser vm = Entity2VMMapper.map(entity);
                                        return localStorage
                                                .upsertSimple(Collections.singletonList(entity))
                                                .andThen(Single.just(Optional.wrap(vm)));
                                    } else {
                                        // No stored match and no search result gives an empty
                                        // Optional rather than an error.
                                        return Single.just(Optional.empty());
                                    }
                                });
                    }
                });
    }

    @Override
    public Completable changeRegion(String region) {
        // Region, personal link and tag each send a ChangeUserRequest with a single field set,
        // through changeUser for the current user.
        ChangeUserRequest changeUserRequest = new ChangeUserRequest()
                .setRegion(region);
        return changeUser(changeUserRequest);
    }

    @Override
    public Completable changePersonalLink(String link) {
        ChangeUserRequest changeUserRequest = new ChangeUserRequest()
                .setPersonalLink(link);
        return changeUser(changeUserRequest);
    }

    private Completable changeUser(ChangeUserRequest changeUserRequest) {
        // Targets the signed-in user's slug from settings, then stores and publishes the returned
        // user.
        return service.changeUser(settings.getSlug(), changeUserRequest)
                .flatMapCompletable(dto -> saveFullUserToLocalStorageAndReturnVM(dto)
                        .doOnSuccess(fullUserChangesPublisher::onNext)
                        .ignoreElement());
    }

    @Override
    public Completable changeMotto(String newMotto) {
        ChangeMottoRequest changeMottoRequest = new ChangeMottoRequest(newMotto);
        // Calls the same endpoint as changeUser, but with a ChangeMottoRequest body.
        return service.changeUser(settings.getSlug(), changeMottoRequest)
                .flatMapCompletable(dto -> saveFullUserToLocalStorageAndReturnVM(dto)
                        .doOnSuccess(fullUserChangesPublisher::onNext)
                        .ignoreElement());
    }

    @Override
    public Completable changeTag(String tag) {
        ChangeUserRequest changeUserRequest = new ChangeUserRequest()
                .setTag(tag);
        return changeUser(changeUserRequest);
    }

    @Override
    public Completable reportUser(String slug, String reason, Uri screen) {
        // The screenshot stream is opened first; when its Optional is empty, the image part is
        // null and only the text part is sent.
        return resourceManager.openStream(screen)
                .flatMapCompletable(stream -> {
                    RequestBody text = reason != null ? RequestBody.create(reason, MultipartBody.FORM) : null;
                    MultipartBody.Part img = stream.nonEmpty()
                            ? MultipartBody.Part.createFormData(
                            "screen",
                            "screen.jpg",
                            new ProgressRequestBody(stream.get(), null, MediaType.parse("*/*")))
                            : null;
                    // Reports go through the upload-mode service, and nothing is stored or
                    // published afterwards.
                    return ApiFactory.getInstance()
                            .getPlinkService(ApiFactory.Mode.UPLOAD)
                            .reportUser(slug, text, img)
                            .doFinally(() -> OtherUtils.safelyClose(stream.get()));
                });
    }

    @Override
    public Completable changeSettings(ProfileSettingsUpdate update) {
        // Copies the five privacy values from the update into the nested settings object of the
        // request.
        PrivacyChangeRequest changeUserRequest = new PrivacyChangeRequest();
        changeUserRequest.settings.disableMatchingMessage = update.getMatchingChatCreationDisabled();
        changeUserRequest.settings.whoCanInviteToSquad = update.getWhoCanInviteToSquad();
        changeUserRequest.settings.whoCanMention = update.getWhoCanMention();
        changeUserRequest.settings.whoCanCall = update.getWhoCanCall();
        changeUserRequest.settings.whoCanMessage = update.getWhoCanMessage();
        return service.changePrivacy(settings.getSlug(), changeUserRequest)
                .flatMapCompletable(dto -> saveFullUserToLocalStorageAndReturnVM(dto)
                        .doOnSuccess(fullUserChangesPublisher::onNext)
                        .ignoreElement());
    }

    @Override
    public Single<List<Language>> getAllLanguages() {
        // Two sequential requests: the language list, then the current user for the language codes
        // they have selected.
        return service.getLanguages()
                .flatMap(dtoList -> service.getUserSingleNew(settings.getSlug())
                        .map(userDto -> {
                            // A null language list on the user counts as none selected.
                            Set<String> usersLangs = new HashSet<>(userDto.languages != null
                                    ? userDto.languages
                                    : Collections.emptyList());
                            List<Language> result = new ArrayList<>();
                            // A language is checked when the user's list contains its code.
                            for (LanguageDto dto : dtoList) {
                                result.add(new Language(dto.slug, dto.code)
                                        .setName(dto.name)
                                        .setNativeName(dto.nativeName)
                                        .setChecked(usersLangs.contains(dto.code)));
                            }
                            // Checked languages come first; Collections.sort is stable, so the
                            // server's order is kept within each group.
                            Collections.sort(result, (o1, o2) -> Boolean.compare(o2.isChecked(), o1.isChecked()));
                            return result;
                        }));
    }

    @Override
    public Single<List<Country>> getAllCountries() {
        // Three nested requests, in order: countries (page 1, size 500), app settings for the flag
        // template, and the current user for the selected country.
        return service.getCountries(1, 500)
                .flatMap(dataCountryDto -> service.getSettings()
                        .flatMap(settingsDto -> service.getUserSingleNew(settings.getSlug())
                                .map(userDto -> {
                                    List<Country> result = new ArrayList<>();
                                    // Each flag value is the template with "{code}" replaced by
                                    // the upper-cased country code; for example, the template
                                    // "flags/{code}.png" and the code "fr" give "flags/FR.png".
                                    String flagTemplate = settingsDto.getCountryFlagTemplate();
                                    List<CountryDto> dtos = OtherUtils.listEmptyIfNull(dataCountryDto.getResults());
                                    for (CountryDto dto : dtos) {
                                        Country country = new Country(dto.code, dto.name,
                                                flagTemplate.replace("{code}", dto.code.toUpperCase()));
                                        // Selection ignores case, so the code "fr" matches a
                                        // stored "FR".
                                        country.setSelected(dto.code.equalsIgnoreCase(userDto.countryCode));
                                        result.add(country);
                                    }
                                    // Sorted by name with String.compareTo, which compares
                                    // character values and so is case-sensitive.
                                    Collections.sort(result, (o1, o2) -> o1.getName().compareTo(o2.getName()));
                                    return result;
                                })));
    }

    @Override
    public Completable unblock(String slug) {
        // The unblacklisted event is emitted when the server confirms, then the user is refreshed
        // and published.
        return service.removeBlockUser(slug)
                .doOnComplete(() -> relationshipPublisher.onNext(new Relationship(slug, Relation.unblacklisted)))
                .andThen(syncUserAndPublishChanges(slug));
    }

    @Override
    public Completable ban(String slug) {
        // Ban and unban call the same endpoint and differ only in the boolean given to
        // BanUserRequest; neither touches local storage or the publishers.
        return service.banUser(slug, new BanUserRequest(false));
    }

    @Override
    public Completable unban(String slug) {
        return service.banUser(slug, new BanUserRequest(true));
    }

    private static void populateGames(Set<UserGameEntity> allGames, UserDto user) {
        // Two-week games are read through user.statistics.twoWeeks and last-day games through
        // user.lastDayStatistics; a null at any level skips that source.
        if (user.statistics != null && user.statistics.twoWeeks != null && user.statistics.twoWeeks.games != null) {
            for (UserGameDto gameDto : user.statistics.twoWeeks.games) {
                // allGames is a set, so equal game entities from both periods are kept once.
                allGames.add(Dto2EntityMapper.dto2entity(gameDto));
            }
        }

        if (user.lastDayStatistics != null && user.lastDayStatistics.games != null) {
            for (UserGameDto gameDto : user.lastDayStatistics.games) {
                allGames.add(Dto2EntityMapper.dto2entity(gameDto));
            }
        }
    }

    @Override
    public Observable<FullUserVM> observeFullUserChanges() {
        // Exposes the subject itself; subscribers get only the full users published after they
        // subscribe.
        return fullUserChangesPublisher;
    }

    /**
     * Only the full entity is upserted; the regular user is then read back from storage, and the
     * regular entity from the pair is returned only when storage has no row for the slug.
     */
    private Single<UserEntity> getActualOneWithCaching(String slug) {
        // Derives both a full entity and a regular entity from the same full-user response.
        return service.getUserSingleNew(slug)
                .map(dto -> Pair.create(Dto2EntityMapper.fullUserDto2entity(dto), Dto2EntityMapper.dto2entity(dto)))
                .onErrorResumeNext(throwable -> {
                    // A 404 ApiException becomes placeholder entities named "Deleted", so the
                    // caller gets a user instead of an error; every other error passes through.
                    if (throwable instanceof ApiException && ((ApiException) throwable).getHttpCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                        FullUserEntity full = new FullUserEntity(slug);
                        full.setName("Deleted");
                        UserEntity user = new UserEntity(slug).setName("Deleted");
                        return Single.just(Pair.create(full, user));
                    } else {
                        return Single.error(throwable);
                    }
                })
                .flatMap(pair -> localStorage.upsertFull(Collections.singletonList(pair.getFirst()))
                        .andThen(localStorage.find(slug))
                        .map(optional -> optional.isEmpty() ? pair.getSecond() : optional.get()));
    }

    private Single<List<SimpleUserEntity>> getActualWithCaching(Set<String> simpleUserSlugs) {
        // Fetches with placeholders enabled, stores every result, placeholders included, as a
        // simple entity, and returns the same list.
        return getActualSimple(simpleUserSlugs, true)
                .flatMap(dtos -> {
                    List<SimpleUserEntity> entities = MapUtil.mapAll(dtos, Dto2EntityMapper::dto2entity);
                    return localStorage
                            .upsertSimple(entities)
                            .andThen(Single.just(entities));
                });
    }

    private Single<List<SimpleUserDto>> getActualSimple(Set<String> simpleUserSlugs, boolean fillUnfetchedWithGhosts) {
        // OtherUtils.split is called with 30 to group the slugs; each group becomes one findUsers
        // call with a page size equal to the group's size, so the group a, b, c is sent as "a,b,c"
        // with page 1 and size 3.
        return Flowable.fromIterable(OtherUtils.split(30, simpleUserSlugs))
                .flatMap(slugs -> {
                    String concatSlugs = StringUtils.join(slugs, ",", s -> s);
                    return service
                            .findUsers(concatSlugs, 1, slugs.size())
                            .map(data -> OtherUtils.listEmptyIfNull(data.getResults(), false))
                            .toFlowable();
                })
                .toList()
                .map(list -> {
                    // toList gathers one list per request, and the groups are flattened in the
                    // order flatMap emitted them, which need not match the order of the slugs.
                    List<SimpleUserDto> collected = new ArrayList<>(simpleUserSlugs.size());
                    for (List<SimpleUserDto> group : list) {
                        collected.addAll(group);
                    }

                    if (fillUnfetchedWithGhosts) {
                        // Each requested slug absent from the responses gets a placeholder DTO
                        // with username "Deleted", so every requested slug has at least one entry.
                        for (String slug : simpleUserSlugs) {
                            if (OtherUtils.findBySlug(collected, slug) == null) {
                                SimpleUserDto dto = new SimpleUserDto();
                                dto.slug = slug;
                                dto.username = "Deleted";
                                collected.add(dto);
                            }
                        }
                    }

                    return collected;
                });
    }
}
