/*
 * Implements the squad repository on top of the REST service, the local squad store, and the users
 * and messages repositories. Read paths usually fetch squad DTOs, map them to entities, collect
 * the user slugs those entities need, load the users as one bundle, and build view models from
 * entity plus bundle. User actions mostly call the server first and then update local storage.
 * Patches and full entities are published on in-memory processors only after the local write
 * succeeds, and observers turn those emissions back into view models. Message changes and
 * deletions from the messages repository are subscribed to in the constructor and keep each
 * squad's last message and unread count current until release is called.
 */
package com.evnonia.plink.repository;

import android.net.Uri;

import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.PlinkService;
import com.evnonia.plink.api.ProgressRequestBody;
import com.evnonia.plink.api.model.AddSquadMemberRequest;
import com.evnonia.plink.api.model.CallHangupBody;
import com.evnonia.plink.api.model.CallToGameAnswerBoby;
import com.evnonia.plink.api.model.CallToGameRequest;
import com.evnonia.plink.api.model.EventDto;
import com.evnonia.plink.api.model.SquadPatchBody;
import com.evnonia.plink.api.model.VoiceAccessDto;
import com.evnonia.plink.content.Event;
import com.evnonia.plink.content.SquadDto;
import com.evnonia.plink.content.request.MembershipRequest;
import com.evnonia.plink.repository.db.Dto2EntityMapper;
import com.evnonia.plink.repository.db.Dto2VMMapper;
import com.evnonia.plink.repository.db.Entity2VMMapper;
import com.evnonia.plink.repository.db.EventEntity;
import com.evnonia.plink.repository.db.HashMapBundle;
import com.evnonia.plink.repository.db.HubSquad;
import com.evnonia.plink.repository.db.HubSquadEntity;
import com.evnonia.plink.repository.db.IBundle;
import com.evnonia.plink.repository.db.ISquadStorage;
import com.evnonia.plink.repository.db.MapF1;
import com.evnonia.plink.repository.db.MapUtil;
import com.evnonia.plink.repository.db.SimpleHubSquad;
import com.evnonia.plink.repository.db.SimpleSquad;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.SimpleUserEntity;
import com.evnonia.plink.repository.db.SquadDeletion;
import com.evnonia.plink.repository.db.SquadDetails;
import com.evnonia.plink.repository.db.SquadEntity;
import com.evnonia.plink.repository.db.SquadMembersEntity;
import com.evnonia.plink.repository.db.SquadPatch;
import com.evnonia.plink.repository.db.SquadUpdate;
import com.evnonia.plink.resources.IResourceManager;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.ISO8601;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.webrtc.livekit.LivekitAuth;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.PublishProcessor;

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

/**
 * All change notification runs through PublishProcessors owned by this instance. They keep no
 * history, so a subscriber sees only what is emitted after it subscribes, and anything emitted
 * while nobody is subscribed is lost.
 */
public class SquadRepository implements ISquadRepository {
  private final ISquadStorage localStorage;
  private final IUsersRepository usersRepository;
  private final PlinkService service;
  private final IResourceManager resourceManager;
  private final ISettings settings;
  /**
   * Partial squad changes, each emitted after the patch is written to local storage.
   * observeSquadUpdates turns each one into a SquadUpdate with its users resolved.
   */
  private final PublishProcessor<SquadPatch> patchPublisher;
  /**
   * Whole squad entities, emitted after putActual stores them. observeSquadChanges and
   * observeSquadChangesWithDetails read this processor.
   */
  private final PublishProcessor<SquadEntity> squadPublisher;
  /**
   * Fed only by handleSquadDeleted, after the local delete completes; exposed through
   * observeSquadDeletions.
   */
  private final PublishProcessor<SquadDeletion> deletionPublisher;
  /**
   * Fed only by createSquad, which emits the same entity on squadPublisher just before this one.
   */
  private final PublishProcessor<SquadEntity> squadCreatePublisher = PublishProcessor.create();
  private final IMessagesRepository messagesRepository;
  /**
   * Holds the two message subscriptions made in the constructor so that release can dispose them
   * together.
   */
  private final CompositeDisposable compositeDisposable = new CompositeDisposable();

  /**
   * Member joins and leaves. These are published without any local storage write, so an observer
   * that subscribes late cannot replay them.
   */
  private final PublishProcessor<SquadParticipationChanges> participationChangesPublisher =
      PublishProcessor.create();

  SquadRepository(
      ISquadStorage localStorage,
      IUsersRepository usersRepository,
      IMessagesRepository messagesRepository,
      PlinkService service,
      IResourceManager resourceManager,
      ISettings settings) {
    this.localStorage = localStorage;
    this.usersRepository = usersRepository;
    this.messagesRepository = messagesRepository;
    this.service = service;
    this.resourceManager = resourceManager;
    this.settings = settings;
    this.patchPublisher = PublishProcessor.create();
    this.squadPublisher = PublishProcessor.create();
    this.deletionPublisher = PublishProcessor.create();
    // The subscriptions start at construction, so message events are handled as long as this
    // object lives and until release. Errors go to the handler from RxUtils.ignore() instead of
    // the default error path.
    compositeDisposable.add(
        messagesRepository
            .observeSquadChanges()
            .subscribe(this::onSquadMessagesChanged, RxUtils.ignore()));
    // Deletion events reach the MessageDelete overload of onSquadMessagesChanged; the slug events
    // above reach the String overload.
    compositeDisposable.add(
        messagesRepository
            .observeDeletingMessage()
            .subscribe(this::onSquadMessagesChanged, RxUtils.ignore()));
  }

  /**
   * Disposes only the constructor subscriptions. The processors stay usable, and work already
   * started through RxUtils.doAsyncAndIgnoreResult is not part of this composite.
   */
  public void release() {
    compositeDisposable.dispose();
  }

  @Override
  public Completable hangupHybridCall(String squadSlug) {
    return service.hangupHybridCall(new CallHangupBody(squadSlug));
  }

  /**
   * Converts the voice access response into the LiveKit connection object: the URL and token are
   * copied unchanged.
   */
  @Override
  public Single<LivekitAuth> getSquadCallAccess(String squadSlug) {
    return service
        .getVoiceAccess(squadSlug)
        .map((VoiceAccessDto dto) -> new LivekitAuth(dto.url, dto.token));
  }

  @Override
  public Single<Boolean> canCreateSquad() {
    return service
        .getPaywall()
        .map(
            paywall -> {
              // Only the three listed groups are limited by the remaining quota. For example,
              // group "Hard alternative" with squadCreation 0 gives false, while any other group
              // gives true whatever the quota is.
              switch (paywall.group) {
                case "Soft alternative":
                case "Hard alternative":
                case "immutable_soft_alternative":
                  return paywall.squadCreation > 0;
                default:
                  return true;
              }
            })
        .onErrorResumeNext(e -> StringUtils.getErrorCode(e) != HttpURLConnection.HTTP_NOT_FOUND ? Single.error(e) : Single.just(true));
  }

  /**
   * The two overloads fill different containers with the same data: the one-to-one partner, if
   * present, mapped to a user entity. A squad without otherMember adds nothing.
   */
  private static void collectUsers(IBundle<SimpleUserEntity> result, SquadDto squad) {
    if (squad.otherMember != null) {
      result.put(Dto2EntityMapper.dto2entity(squad.otherMember));
    }
  }

  private static void collectUsers(Set<SimpleUserEntity> result, SquadDto squad) {
    if (squad.otherMember != null) {
      result.add(Dto2EntityMapper.dto2entity(squad.otherMember));
    }
  }

  /**
   * The order is server first, then the messages repository, then the local unread reset, then the
   * patch emission. If the server call fails, nothing local changes and no patch is published.
   */
  @Override
  public Completable markAsRead(String squadSlug) {
    SquadPatch patch = SquadPatch.forSquad(squadSlug).withUnreadCount(0);
    return service
        .markMessagesAsRead(squadSlug)
        .andThen(messagesRepository.handleAllMessagesRead(squadSlug))
        .andThen(localStorage.patch(Collections.singletonList(patch))
          .doOnSuccess(ignore -> patchPublisher.onNext(patch))
          .ignoreElement());
  }

  /**
   * Recomputes the squad's last message and unread count from the newest SENT message.
   * obtainOneEntity loads the squad from the server and caches it if it is not stored locally.
   */
  private void onSquadMessagesChanged(String squadSlug) {
    RxUtils.doAsyncAndIgnoreResult(messagesRepository
        .getLastWithStatus(squadSlug, MessageStatus.SENT)
        .flatMapCompletable(messageEntityOptional -> {
          MessageEntity lastMessage = messageEntityOptional.get();
          String currentUserSlug = settings.getSlug();
          return obtainOneEntity(squadSlug).flatMapCompletable(squadEntity -> {
            int newUnreadCount = 0;
            // Three cases. With no sent message the count becomes 0. If the newest message is the
            // one already stored, the count is kept except for the call case below. A new message
            // from someone else increments the count, for example 3 becomes 4; the current user's
            // own new message leaves the initial 0 in place.
            if (lastMessage == null) {
              newUnreadCount = 0;
            } else if (squadEntity.getLastMessage() != null
                       && squadEntity.getLastMessage().getSlug().equals(lastMessage.getSlug())) {
              newUnreadCount = squadEntity.getUnreadCount();
              // Another user's call message with status active, finished or rejected resets the
              // count to 0. All three labels fall through to the same assignment, and any other
              // status keeps the stored count.
              if (lastMessage.getCall() != null
                  && lastMessage.getCall().getStatus() != null
                  && OtherUtils.nonEquals(lastMessage.getSender(), currentUserSlug)) {
                switch (lastMessage.getCall().getStatus()) {
                  case "active":
                  case "finished":
                  case "rejected":
                    newUnreadCount = 0;
                }
              }
            } else if (!currentUserSlug.equals(lastMessage.getSender())) {
              newUnreadCount = squadEntity.getUnreadCount() + 1;
            }
            // The patch always carries both fields, so the stored last message is replaced even
            // when only the count was recomputed.
            SquadPatch patch = SquadPatch.forSquad(squadSlug)
              .withLastMessage(lastMessage)
              .withUnreadCount(newUnreadCount);
            return localStorage
                .patch(Collections.singletonList(patch))
                .doOnSuccess(ignore -> patchPublisher.onNext(patch))
                .ignoreElement();
          });
        }));
  }

  /**
   * Reacts to a message deletion only when the deleted message is the squad's stored last message.
   * Other deletions complete without touching storage or publishing.
   */
  private void onSquadMessagesChanged(MessageDelete delete) {
    String squadSlug = delete.getSquad();
    RxUtils.doAsyncAndIgnoreResult(obtainOneEntity(squadSlug)
        .flatMapCompletable(squadEntity -> {
          MessageEntity lastMessage = squadEntity.getLastMessage();
          // Objects.equals lets the check work when either slug is null.
          if (lastMessage != null && Objects.equals(lastMessage.getSlug(), delete.getMessageSlug())) {
            return messagesRepository.getLastWithStatus(squadSlug, MessageStatus.SENT)
              .flatMapCompletable(optional -> {
                SquadPatch patch = SquadPatch.forSquad(squadSlug);
                // If no SENT message remains, the patch clears the last message by setting null
                // instead of leaving the deleted one in place.
                if (optional.nonEmpty()) {
                  patch.withLastMessage(optional.get());
                } else {
                  patch.withLastMessage(null);
                }
                return localStorage.patch(Collections.singletonList(patch))
                  .doOnSuccess(ignore -> patchPublisher.onNext(patch))
                  .ignoreElement();
              });
          } else {
            return Completable.complete();
          }
        }));
  }

  /**
   * Each patch is turned into a SquadUpdate after one user lookup that covers the voice members
   * and the users its last message refers to. Because flatMap is used, updates may come out in a
   * different order than the patches went in.
   */
  private FlowableTransformer<SquadPatch, SquadUpdate> patch2update() {
    return squadPatch -> squadPatch.flatMap(patch -> {
      Set<String> slugs = new HashSet<>(0);
      if (patch.getVoiceMembersUpdate() != null) {
        slugs.addAll(patch.getVoiceMembersUpdate().getSlugs());
      }
      String currentUserSlug = settings.getSlug();
      if (patch.getMessageUpdate() != null && patch.getMessageUpdate().getMessage() != null) {
        Entity2VMMapper.populateRequireUserSlugs(slugs, patch.getMessageUpdate().getMessage());
      }
      // Only sub-updates present in the patch are copied, so fields that are absent stay unset in
      // the update. A message update whose message is null clears the last message instead of
      // skipping it.
      return usersRepository.getAllSimple(slugs, IUsersRepository.MODE_ANY).map(bundle -> {
        SquadUpdate update = SquadUpdate.forSquad(patch.getSquad());
        if (patch.getUnreadUpdate() != null) {
          update.setUnreadCount(patch.getUnreadUpdate().getCount());
        }
        if (patch.getMuteUpdate() != null) {
          update.setMuted(patch.getMuteUpdate().isMuted());
        }
        if (patch.getFavoriteUpdate() != null) {
          update.setFavorite(patch.getFavoriteUpdate().isFavorite());
        }
        if (patch.getMessageUpdate() != null) {
          MessageEntity lastMessage = patch.getMessageUpdate().getMessage();
          update.setLastMessage(lastMessage == null ? null :
              Entity2VMMapper.entity2vm(lastMessage, bundle, currentUserSlug));
        }
        // Voice member slugs become users through bundle::get; the count comes from the patch, not
        // from the list size.
        if (patch.getVoiceMembersUpdate() != null) {
          update.setVoiceMembers(
              MapUtil.mapAll(patch.getVoiceMembersUpdate().getSlugs(), bundle::get),
              patch.getVoiceMembersUpdate().getCount());
        }
        if (patch.getEventUpdate() != null) {
          update.setEvent(patch.getEventUpdate().getEvent() != null ?
              Entity2VMMapper.map(patch.getEventUpdate().getEvent()) :
              null);
        }
        return update;
      }).toFlowable();
    });
  }

  /**
   * Search results are mapped to view models without writing anything to local storage. Users
   * embedded as otherMember are used directly, and only the slugs still missing are fetched,
   * without the user cache.
   */
  @Override
  public Single<EndlessData<SimpleSquad>> searchSquads(String term, int page, int pageSize) {
    return service.findSquads(term, page, pageSize).flatMap(dto -> {
      // hasMore compares the page number with the page total. For example, page 2 of 3 gives true
      // and page 3 of 3 gives false.
      boolean hasMore = dto.getCurrentPage() < dto.getTotalPages();
      int count = dto.getCount();
      List<SquadDto> results = OtherUtils.listEmptyIfNull(dto.getResults());
      final List<SquadEntity> entities = new ArrayList<>(results.size());
      String slug = settings.getSlug();
      HashSet<String> slugs = new HashSet<>();
      HashMapBundle<SimpleUser> allUsers = new HashMapBundle<>();
      for (SquadDto squad : results) {
        SquadEntity entity = Dto2EntityMapper.dto2entity(squad, slug);
        entities.add(entity);
        Entity2VMMapper.populateRequireUserSlugs(slugs,  entity);
        if (squad.otherMember != null) {
          allUsers.put(Dto2VMMapper.dto2vm(squad.otherMember));
        }
      }
      // getMissing leaves out slugs the DTOs already supplied. For example, if slugs are {a, b}
      // and the bundle holds a, only b is requested.
      final Set<String> missingUsers = allUsers.getMissing(slugs);
      return usersRepository
          .getAllSimple(missingUsers, IUsersRepository.MODE_ANY_NO_CACHE)
          .map(users -> {
            Collection<IBundle<SimpleUser>> bundles = new ArrayList<>();
            bundles.add(allUsers);
            bundles.add(users);
            // Both the embedded and the fetched users go into one bundle so that buildSimpleSquad
            // sees every user it needs.
            IBundle<SimpleUser> bundle = new HashMapBundle<>(bundles);
            final List<SimpleSquad> squads = new ArrayList<>(results.size());
            for (SquadEntity squad: entities) {
              squads.add(Entity2VMMapper.buildSimpleSquad(squad, bundle, slug));
            }
            return new EndlessData<>(squads, hasMore, count);
          });
    });
  }

  /**
   * Loads one page of the user's squads, stores the users, squads and head messages, and only then
   * emits the page. If any storage step fails, the Single fails and the page is not emitted.
   */
  @Override
  public Single<EndlessData<SimpleSquad>> getActual(int page, int pageSize) {
    return service
        .getSquadsSingle(page, pageSize)
        .flatMap(
            dto -> {
              boolean hasMore = dto.getCurrentPage() < dto.getTotalPages();
              List<SquadDto> results = OtherUtils.listEmptyIfNull(dto.getResults());
              final List lastMessages = new ArrayList<>(results.size());
              final List<SquadEntity> entities = new ArrayList<>(results.size());
              HashSet<SimpleUserEntity> users = new HashSet<>();
              String slug = settings.getSlug();
              HashSet<String> requireUsers = new HashSet<>();
              for (SquadDto squad : results) {
                SquadEntity entity = Dto2EntityMapper.dto2entity(squad, slug);
                entities.add(entity);
                Entity2VMMapper.populateRequireUserSlugs(requireUsers,  entity);
                collectUsers(users, squad);
                // Only last messages that have a slug are passed to putSquadHeadMessages.
                if (squad.lastMessage != null && squad.lastMessage.slug != null) {
                  lastMessages.add(squad.lastMessage);
                }
              }
              return usersRepository
                  .upsertAndGet(users, requireUsers, IUsersRepository.MODE_ANY)
                  .flatMap(
                      bundle -> {
                        final List<SimpleSquad> squads = new ArrayList<>(results.size());
                        for (SquadEntity squad : entities) {
                          squads.add(Entity2VMMapper.buildSimpleSquad(squad, bundle, slug));
                        }
                        return localStorage
                            .putActual(entities, page == 1)
                            .andThen(messagesRepository.putSquadHeadMessages(lastMessages))
                            .andThen(Single.just(new EndlessData<>(squads, hasMore, dto.getCount())));
                      });
            });
  }

  /**
   * Sends the answer, stores the returned event on its squad (dto.squad), and emits the mapped
   * event. The current user slug is read when the Single is subscribed, not when the method is
   * called.
   */
  @Override
  public Single<Event> callToGameAnswer(String eventSlug, boolean confirm) {
    return Single.fromCallable(settings::getSlug).flatMap(slug ->
      service.answerEvent(eventSlug, new CallToGameAnswerBoby(confirm)).flatMap(dto -> {
        EventEntity entity = Dto2EntityMapper.map(slug, dto);
        Event event = Entity2VMMapper.map(entity);
        SquadPatch withEvent = SquadPatch.forSquad(dto.squad).withEvent(entity);
        return localStorage.patch(Collections.singletonList(withEvent))
          .map(entityOptional -> event)
          .doOnSuccess(ignore -> patchPublisher.offer(withEvent));
    }));
  }

  /**
   * Stores an event that arrived from outside, such as a push, on its squad and publishes the
   * patch. Nothing is sent to the server.
   */
  @Override
  public Completable handleEventCreation(EventDto dto) {
    return Single.fromCallable(settings::getSlug).flatMapCompletable(slug -> {
      EventEntity entity = Dto2EntityMapper.map(slug, dto);
      SquadPatch withEvent = SquadPatch.forSquad(dto.squad).withEvent(entity);
      return localStorage.patch(Collections.singletonList(withEvent))
        .doOnSuccess(ignore -> patchPublisher.offer(withEvent))
        .ignoreElement();
    });
  }

  @Override
  public Single<Event> callToGame(String squadSlug, String gameId, Date startDate) {
    // The start time is sent only if a date is given, and it is formatted as ISO 8601 date-time
    // text.
    CallToGameRequest request = new CallToGameRequest(gameId, squadSlug, true);
    if (startDate != null) {
      request.setStartTime(ISO8601.ISO_DATETIME.format(startDate));
    }
    return Single.fromCallable(settings::getSlug).flatMap(slug -> {
      return service.postEvent(request).flatMap(dto -> {
        EventEntity entity = Dto2EntityMapper.map(slug, dto);
        Event event = Entity2VMMapper.map(entity);
        SquadPatch withEvent = SquadPatch.forSquad(dto.squad).withEvent(entity);
        return localStorage.patch(Collections.singletonList(withEvent))
                .map(entityOptional -> event)
                .doOnSuccess(ignore -> patchPublisher.offer(withEvent));
      });
    });
  }

  @Override
  public Flowable<SquadParticipationChanges> observeParticipationChanges() {
    // Buffers per subscriber so that a slow consumer does not fail the processor; only changes
    // made after subscription arrive.
    return participationChangesPublisher.onBackpressureBuffer();
  }

  @Override
  public Single<EndlessData<SimpleUser>> getMembers(String squadSlug, int page, int pageSize) {
    // A null search term asks for all members. findMembersStartWith below differs only in passing
    // a term, and both unwrap each member's user.
    return service.getMembers(squadSlug, page, pageSize, null).map(dto -> {
      boolean hasMore = dto.getCurrentPage() < dto.getTotalPages();
      List<SimpleUser> results = MapUtil.mapAll(dto.getResults(), member -> Dto2VMMapper.dto2vm(member.user));
      return new EndlessData<>(results, hasMore, dto.getCount());
    });
  }

  @Override
  public Single<EndlessData<SimpleUser>> findMembersStartWith(String squadSlug, String term, int page, int pageSize) {
    return service.getMembers(squadSlug, page, pageSize,  term).map(dto -> {
      boolean hasMore = dto.getCurrentPage() < dto.getTotalPages();
      List<SimpleUser> results = MapUtil.mapAll(dto.getResults(), member -> Dto2VMMapper.dto2vm(member.user));
      return new EndlessData<>(results, hasMore, dto.getCount());
    });
  }

  @Override
  public Single<List<SimpleHubSquad>> getRecommendedSquads(int action) {
    // Action 2 reloads the first ten recommended squads from the server, replaces the stored list
    // and returns them. Action 3 reads only the stored list.
    switch (action) {
      case 2: {
        return service.getRecommendedSquads(1, 10)
            .flatMap(dto -> {
              List<SquadDto> squads = OtherUtils.listEmptyIfNull(dto.getResults());
              List<HubSquadEntity> entities = new ArrayList<>(squads.size());
              List<SimpleHubSquad> models = new ArrayList<>(squads.size());
              for (SquadDto squad : squads) {
                HubSquadEntity entity = dto2Entity(squad);
                entities.add(entity);
                models.add(entity2Model(entity));
              }
              return localStorage.replaceRecommendedSquads(entities).andThen(Single.just(models));
            });
      }
      case 3: {
        return localStorage
            .getRecommendedSquads()
            .map(hubSquadEntities -> MapUtil.mapAll(hubSquadEntities, hubSquad -> entity2Model(hubSquad)));
      }
      // Any other action throws when the method is called instead of returning a failed Single.
      default: throw new IllegalStateException();
    }
  }

  /**
   * Copies the hub fields of a DTO into a storable entity; the game is mapped only when present.
   */
  private static HubSquadEntity dto2Entity(SquadDto squad){
    return new HubSquadEntity(squad.slug)
        .setAvatar(squad.avatar)
        .setTitle(squad.name)
        .setJoined(squad.member)
        .setMembers(squad.membersCount)
        .setGame(squad.game != null ? Dto2EntityMapper.dto2entity(squad.game) : null);
  }

  private static SimpleHubSquad entity2Model(HubSquadEntity hubSquad) {
    return new SimpleHubSquad(hubSquad.getSlug())
        .setJoined(hubSquad.isJoined())
        .setAvatar(hubSquad.getAvatar())
        .setMembersCount(hubSquad.getMembers())
        .setName(hubSquad.getTitle())
        .setGame(hubSquad.getGame() != null ? Entity2VMMapper.entity2vm(hubSquad.getGame()) : null);
  }

  /**
   * Builds the hub view model straight from the DTO, skipping the entity step, for results that
   * are not stored.
   */
  private static SimpleHubSquad dto2Model(SquadDto dto) {
    return new SimpleHubSquad(dto.slug)
        .setGame(dto.game != null ? Dto2VMMapper.dto2vm(dto.game) : null)
        .setName(dto.name)
        .setAvatar(dto.avatar)
        .setMembersCount(dto.membersCount)
        .setJoined(dto.member);
  }

  @Override
  public Single<EndlessData<SimpleHubSquad>> getHubChatsSimple(String type, int page, int pageSize, String order, String search, boolean joinedOnly) {
    // joinedOnly false is sent as null rather than FALSE. The last argument stays null here, while
    // getActualHubSquad uses it to look up one slug.
    return service.getHubSquads(type, page, pageSize, order, search, joinedOnly ? Boolean.TRUE : null, null)
      .map(dto -> {
        boolean hasMore = dto.getCurrentPage() < dto.getTotalPages();
        List<SquadDto> results = OtherUtils.listEmptyIfNull(dto.getResults());
        List<SimpleHubSquad> squads = new ArrayList<>(results.size());
        for (SquadDto squad : results) {
          squads.add(dto2Model(squad));
        }
        return new EndlessData<>(squads, hasMore, dto.getCount());
      });
  }

  @Override
  public Single<HubSquad> getActualHubSquad(String type, String slug) {
    // Requests one item narrowed to the slug, then still checks the slug with findBySlug and fails
    // with NotFoundException if it is not among the results.
    return service.getHubSquads(type, 1, 1, null, null, null, slug)
        .flatMap(dto -> {
          SquadDto squadDto = OtherUtils.findBySlug(dto.getResults(), slug);
          if (squadDto == null) {
            return Single.error(new NotFoundException());
          } else {
            String currentUserSlug = settings.getSlug();
            final Set<String> slugs = new HashSet<>();
            SquadEntity entity = Dto2EntityMapper.dto2entity(squadDto, currentUserSlug);
            Entity2VMMapper.populateRequireUserSlugs(slugs, entity);
            return usersRepository.getAllSimple(slugs, IUsersRepository.MODE_ACTUAL_IGNORE_CACHE)
                .map(bundle -> {
                  boolean member = squadDto.member;
                  SimpleSquad simpleSquad = Entity2VMMapper.buildSimpleSquad(entity, bundle, currentUserSlug);
                  return new HubSquad(simpleSquad)
                      .setJoined(member)
                      .setMembersCount(squadDto.membersCount);
                });
          }
        });
  }

  /**
   * Hub squads are mapped to view models with freshly loaded users, bypassing the user cache, and
   * nothing is written to local squad storage.
   */
  @Override
  public Single<EndlessData<HubSquad>> getHubChats(
      String type, int page, int pageSize, String search) {
    return service
        .getHubSquads(type, page, pageSize, null, search, null, null)
        .flatMap(
            dto -> {
              boolean hasMore = dto.getCurrentPage() < dto.getTotalPages();
              List<SquadDto> results = OtherUtils.listEmptyIfNull(dto.getResults());
              List<SquadEntity> entities = new ArrayList<>(results.size());
              String currentUserSlug = settings.getSlug();
              final Set<String> slugs = new HashSet<>();
              for (SquadDto squad : results) {
                SquadEntity entity = Dto2EntityMapper.dto2entity(squad, currentUserSlug);
                entities.add(entity);
                Entity2VMMapper.populateRequireUserSlugs(slugs, entity);
              }
              return usersRepository
                  .getAllSimple(slugs, IUsersRepository.MODE_ACTUAL_IGNORE_CACHE)
                  .map(
                      bundle -> {
                        List<HubSquad> hubChats = new ArrayList<>(entities.size());
                        // Index i matches entities with results because both lists were filled in
                        // the same loop in the same order; membership and counts come from the
                        // DTO.
                        for (int i = 0; i < entities.size(); i++) {
                          SquadEntity entity = entities.get(i);
                          SquadDto squadDto = results.get(i);
                          boolean member = squadDto.member;
                          int membersCount = squadDto.membersCount;
                          SimpleSquad simpleSquad =
                              Entity2VMMapper.buildSimpleSquad(entity, bundle, currentUserSlug);
                          hubChats.add(
                              new HubSquad(simpleSquad).setJoined(member).setMembersCount(membersCount));
                        }
                        return new EndlessData<>(hubChats, hasMore, dto.getCount());
                      });
            });
  }

  /**
   * Shared conversion used by the cached reads and observers: one user lookup covering every
   * entity in the list, then a view model built per entity in input order.
   */
  private SingleTransformer<List<SquadEntity>, List<SimpleSquad>> entities2models() {
    return entities -> entities.flatMap(entityList -> {
      String currentUserSlug = settings.getSlug();
      final Set<String> slugs = new HashSet<>();
      for (SquadEntity entity: entityList) {
        Entity2VMMapper.populateRequireUserSlugs(slugs, entity);
      }
      return usersRepository.getAllSimple(slugs, IUsersRepository.MODE_ANY).map(bundle -> {
          final List<SimpleSquad> squads = new ArrayList<>(entityList.size());
          for (SquadEntity entity: entityList) {
            squads.add(Entity2VMMapper.buildSimpleSquad(entity, bundle, currentUserSlug));
          }
          return squads;
      });
    });
  }

  @Override
  public Single<List<SimpleSquad>> getCached() {
    // Works only from local storage; unlike getActual, nothing is fetched from the server for the
    // squads themselves.
    return localStorage.getAllActual().compose(entities2models());
  }

  @Override
  public Single<List<SimpleSquad>> findCachedByName(String name) {
    return localStorage.findByName(name).compose(entities2models());
  }

  @Override
  public Single<EndlessData<SimpleUser>> getNonMemberFriends(String squadSlug, int page, int pageSize, String search) {
    // A non-null search switches from the squad-specific contact list to a general user search;
    // squadSlug is not used on that path.
    return (search != null ?
            service.getUsers(page, pageSize, search, 1) :
            service.getContacts(page, pageSize, squadSlug))
        .map(dto -> {
          boolean hasMore = dto.getCurrentPage() < dto.getTotalPages();
          List<SimpleUser> results = MapUtil.mapAll(dto.getResults(), Dto2VMMapper::dto2vm);
          return new EndlessData<>(results, hasMore, dto.getCount());
        });
  }

  @Override
  public Observable<SquadDetails> getDetailsCachedThenActual(String squadSlug) {
    // concat emits the cached details first, only if stored, and subscribes to the server request
    // only after the cache read completes. With nothing cached, only the server result is emitted.
    return Observable.concat(
        getCachedDetails(squadSlug).toObservable().filter(Optional::nonEmpty).map(Optional::get),
        getActualDetails(squadSlug).toObservable());
  }

  @Override
  public Flowable<SquadUpdate> observeSquadUpdates() {
    // Each subscriber gets its own buffered view of the patch stream, converted through
    // patch2update.
    return patchPublisher.onBackpressureBuffer().compose(patch2update());
  }

  @Override
  public Completable resetUnreadCounter(String squadSlug) {
    // Unlike markAsRead, this changes only local state and the published patch; the server is not
    // told.
    SquadPatch patch = SquadPatch.forSquad(squadSlug).withUnreadCount(0);
    return localStorage
        .patch(Collections.singletonList(patch))
        .doOnSuccess(ignore -> patchPublisher.onNext(patch))
        .ignoreElement();
  }

  @Override
  public Flowable<SimpleSquad> observeSquadChanges() {
    // A failure while building one squad's model is dropped, so that entity is skipped and the
    // stream keeps running.
    return squadPublisher.onBackpressureBuffer().flatMap(entity ->
        Single.just(Collections.singletonList(entity))
            .compose(entities2models())
            .map(squads -> squads.get(0))
            .toFlowable()
            .onErrorResumeNext((Throwable throwable) -> Flowable.empty()));
  }

  @Override
  public Flowable<SimpleSquad> observeSquadCreations() {
    return squadCreatePublisher.onBackpressureBuffer().flatMap(entity ->
        Single.just(Collections.singletonList(entity))
            .compose(entities2models())
            .map(squads -> squads.get(0))
            .toFlowable()
            .onErrorResumeNext((Throwable throwable) -> Flowable.empty()));
  }

  @Override
  public Flowable<SquadDetails> observeSquadChangesWithDetails(String squadSlug) {
    // Filters the shared entity stream down to one squad and rebuilds full details, with voice
    // members, for each emission.
    return squadPublisher
        .onBackpressureBuffer().filter(squadEntity -> squadEntity.getSlug().equals(squadSlug))
        .flatMap(entity -> Single.just(entity).compose(entity2details()).toFlowable());
  }

  @Override
  public Completable deleteMember(String squadSlug, String memberSlug) {
    // After the server removes the member, it is handled like a leave. Removing the current user
    // therefore deletes the squad locally.
    return ApiFactory.getInstance().getPlinkService()
      .deleteSquadMember(squadSlug, memberSlug)
      .andThen(handleUserLeftSquad(squadSlug, memberSlug));
  }

  @Override
  public Completable addMember(String squadSlug, String memberSlug, boolean silent) {
    // The request always names a single user; silent adds it muted.
    AddSquadMemberRequest request = new AddSquadMemberRequest(Collections.singletonList(memberSlug));
    if (silent) {
      request.setMuted(true);
    }
    // A failed server call fails the result. A failure while loading the added user only skips the
    // participation event, because onErrorComplete wraps that inner step alone.
    return service.addSquadMembers(squadSlug, request)
        .andThen(usersRepository.getOne(memberSlug, IUsersRepository.MODE_ANY).flatMapCompletable(user -> {
            SquadParticipationChanges changes = new SquadParticipationChanges(
                squadSlug,
                Collections.emptyList(),
                Collections.singletonList(user.simplify()));
            participationChangesPublisher.onNext(changes);
            return Completable.complete();
          })
          .onErrorComplete()
        );
  }

  /**
   * The event is published while the method is called, not on subscription, and the returned
   * Completable is already complete.
   */
  @Override
  public Completable handleNewMembersPush(String squadSlug, List<SimpleUserDto> newMembers) {
    SquadParticipationChanges changes = new SquadParticipationChanges(
        squadSlug,
        Collections.emptyList(),
        MapUtil.mapAll(newMembers, Dto2VMMapper::dto2vm));
    participationChangesPublisher.onNext(changes);
    return Completable.complete();
  }

  @Override
  public Single<String> invalidateTetatetSquad(String squadSlug, String interlocutor) {
    // A failed local delete is ignored, and a new squad with the interlocutor is then created
    // through createSquad. The Single emits the new slug.
    return localStorage.delete(squadSlug).onErrorComplete()
      .andThen(createSquad(null,
        null,
        null,
        null,
        Collections.singletonList(interlocutor),
        true,
        false));
  }

  @Override
  public Single<SimpleHubSquad> getSquadByInvite(String invite) {
    return service
        .getSquadByInvite(invite)
        .map(squadInviteDto -> dto2Model(squadInviteDto.squad));
  }

  @Override
  public Single<String> createInvitation(String squadSlug) {
    return service.createSquadInvitation(squadSlug).map(invite -> invite.url);
  }

  @Override
  public Completable includeToHubs(String squadSlug, boolean include) {
    // Only includeInHubs is set on the body; the response is ignored and local storage is left as
    // it is.
    SquadPatchBody body = new SquadPatchBody();
    body.includeInHubs = include;
    return service.updateSquad(squadSlug, body).ignoreElement();
  }

  /**
   * Sends only the name part. The squad the server returns is stored as the local copy and
   * published as a whole entity.
   */
  @Override
  public Completable updateSquadTitle(String squadSlug, String title) {
    RequestBody name = RequestBody.create(title, MultipartBody.FORM);
    PlinkService plinkService = ApiFactory.getInstance().getPlinkService(ApiFactory.Mode.UPLOAD);
    return plinkService
        .updateSquad(squadSlug, name, null, null, null, null)
        .flatMapCompletable(
            dto -> {
              SquadEntity entity = Dto2EntityMapper.dto2entity(dto, settings.getSlug());
              return localStorage
                  .putActual(Collections.singletonList(entity), false)
                  .doOnComplete(() -> squadPublisher.onNext(entity));
            });
  }

  @Override
  public Completable updateSquadAvatar(String squadSlug, Uri avatarUri) {
    // The stream from openStream may be empty, and then the request is sent with a null picture
    // part. The stream is closed in doFinally after the request ends in any way.
    return resourceManager.openStream(avatarUri).flatMapCompletable(avatar -> {
      MultipartBody.Part picture = null;
      if (avatar.nonEmpty()) {
        // No-op progress callback: the upload reports no progress.
        ProgressRequestBody.UploadCallbacks callbacks = progress -> { };
        ProgressRequestBody requestBody = new ProgressRequestBody(
            avatar.get(),
            callbacks,
            MediaType.parse("*/*"));
        picture = MultipartBody.Part.createFormData("avatar",
            "image.jpg",
            requestBody);
      }
      PlinkService plinkService = ApiFactory.getInstance().getPlinkService(ApiFactory.Mode.UPLOAD);
      return plinkService
          .updateSquad(squadSlug, null, null, null,null, picture)
          .doFinally(() -> OtherUtils.safelyClose(avatar.get()))
          .flatMapCompletable(dto -> {
            SquadEntity entity = Dto2EntityMapper.dto2entity(dto, settings.getSlug());
            return localStorage
                .putActual(Collections.singletonList(entity), false)
                .doOnComplete(() -> squadPublisher.onNext(entity));
          });
    });
  }

  @Override
  public Single<String> createSquad(
      String name,
      String description,
      String category,
      Uri avatarUri,
      List<String> userSlugs,
      boolean includeInRecommended,
      boolean isTetATet) {
    // The avatar is optional, as in updateSquadAvatar. On success the new squad is stored,
    // published on both entity processors, and its slug is emitted.
    return resourceManager.openStream(avatarUri)
        .flatMap(avatar -> {
          MultipartBody.Part picture = null;
          if (avatar.nonEmpty()) {
            ProgressRequestBody.UploadCallbacks callbacks = progress -> { };
            ProgressRequestBody requestBody = new ProgressRequestBody(
                avatar.get(),
                callbacks,
                MediaType.parse("*/*"));
            picture = MultipartBody.Part.createFormData("avatar",
                "image.jpg",
                requestBody);
          }
          // Empty name, category and description are left out as null parts. The recommend flag is
          // always sent, and the tet flag only when true.
          RequestBody nameBody = OtherUtils.isEmpty(name) ? null : RequestBody.create(name, MultipartBody.FORM);
          RequestBody recommendBody = RequestBody.create(String.valueOf(includeInRecommended), MultipartBody.FORM);
          RequestBody categoryBody = OtherUtils.isEmpty(category) ? null : RequestBody.create(category, MultipartBody.FORM);
          RequestBody descriptionBody = OtherUtils.isEmpty(description) ? null : RequestBody.create(description, MultipartBody.FORM);
          RequestBody isTet2tetBody = isTetATet ? RequestBody.create(String.valueOf(true), MultipartBody.FORM) : null;
          // Member slugs become indexed form parts; see getMembersMultipartList.
          List<MultipartBody.Part> userSlugsParts =
            getMembersMultipartList("members", userSlugs);
          PlinkService plinkService = ApiFactory.getInstance().getPlinkService(ApiFactory.Mode.UPLOAD);
          return plinkService
              .createSquad(
                  nameBody, recommendBody, categoryBody, descriptionBody, isTet2tetBody, userSlugsParts, picture)
              .doOnEvent((ignore, error) -> OtherUtils.safelyClose(avatar.get()))
              .flatMap(
                  dto -> {
                    // A response without a slug is turned into an ApiException with code 500
                    // instead of storing an entity with no key.
                    if (dto.slug == null) {
                      return Single.error(new ApiException(HttpURLConnection.HTTP_INTERNAL_ERROR, "Slug is not defined"));
                    } else {
                      SquadEntity entity = Dto2EntityMapper.dto2entity(dto, settings.getSlug());
                      return localStorage
                          .putActual(Collections.singletonList(entity), false)
                          .doOnComplete(
                              () -> {
                                // squadPublisher goes first, so observers of all changes see the
                                // new squad before observers of creations do.
                                squadPublisher.onNext(entity);
                                squadCreatePublisher.onNext(entity);
                              })
                          .andThen(Single.just(dto.slug));
                    }
                  });
        });
  }

  @Override
  public Completable handleSquadDeleted(SquadDeletion squadDeletion) {
    // The deletion is published only after the local delete completes; a failed delete publishes
    // nothing.
    return localStorage
        .delete(squadDeletion.getSlug())
        .doOnComplete(() -> deletionPublisher.onNext(squadDeletion));
  }

  @Override
  public Completable handleUserLeftSquad(String squadSlug, String userSlug) {
    // The current user leaving is handled as deleting the squad locally. Anyone else leaving only
    // produces a participation change.
    if (userSlug.equals(settings.getSlug())) {
      return handleSquadDeleted(new SquadDeletion(squadSlug, false));
    } else {
      // doOnComplete defers the publish until the returned Completable is subscribed, unlike
      // handleNewMembersPush.
      return Completable.complete()
              .doOnComplete(() -> {
                participationChangesPublisher.onNext(new SquadParticipationChanges(
                    squadSlug,
                    Collections.singletonList(userSlug),
                    Collections.emptyList()));
              });
    }
  }

  @Override
  public Single<List<SimpleUser>> getVoiceMembers(String squadSlug) {
    // An empty stored voice list returns an empty list without asking the users repository.
    return localStorage
        .getMembers(squadSlug)
        .flatMap(
            entity -> {
              if (entity.getVoice().isEmpty()) {
                return Single.just(new ArrayList<>(0));
              } else {
                return usersRepository
                    .getAllSimple(entity.getVoice(), IUsersRepository.MODE_ANY)
                    .map(IBundle::toList);
              }
            });
  }

  @Override
  public Completable handleVoiceStatusChange(
      String squadSlug, String userSlug, boolean started, int activeMembersCount) {
    // Reads the stored member data, adds or removes the user in the voice list, saves it, then
    // writes and publishes a patch. For example, voice [a, b] with c started becomes [a, b, c];
    // with b stopped it becomes [a].
    return localStorage
        .getMembers(squadSlug)
        .flatMapCompletable(
            entity -> {
              // Replaces a null voice list with a list before it is changed in place below.
              entity.setVoice(OtherUtils.listEmptyIfNull(entity.getVoice(), true));
              if (started) {
                OtherUtils.addIfMissing(entity.getVoice(), userSlug);
              } else {
                entity.getVoice().remove(userSlug);
              }
              SquadPatch patch =
                  SquadPatch.forSquad(squadSlug).withVoiceMembers(entity.getVoice(), activeMembersCount);
              // The member entity is saved before the squad patch, and the patch is published only
              // once both writes have completed.
              return localStorage
                  .saveMembers(squadSlug, entity)
                  .andThen(
                      localStorage
                          .patch(Collections.singletonList(patch))
                          .ignoreElement()
                          .doOnComplete(() -> patchPublisher.onNext(patch)));
            });
  }

  @Override
  public Flowable<SquadDeletion> observeSquadDeletions() {
    return deletionPublisher.onBackpressureBuffer();
  }

  @Override
  public Completable deleteSquad(String squadSlug) {
    // Local deletion and its notification happen only after the server accepts the delete.
    return service
        .deleteSquad(squadSlug)
        .andThen(handleSquadDeleted(new SquadDeletion(squadSlug, false)));
  }

  @Override
  public Completable muteSquad(String squadSlug, boolean mute) {
    // Server first, then the local patch and publish; muteSquad and favoriteSquad differ only in
    // which membership flag they set.
    SquadPatch patch = SquadPatch.forSquad(squadSlug).withMute(mute);
    return service.membershipSquad(squadSlug, new MembershipRequest().setMuted(mute))
      .andThen(
        localStorage
            .patch(Collections.singletonList(patch))
            .doOnSuccess(ignore -> patchPublisher.onNext(patch))
            .ignoreElement());
  }

  @Override
  public Completable favoriteSquad(String squadSlug, boolean favorite) {
    SquadPatch patch = SquadPatch.forSquad(squadSlug).withFavorite(favorite);
    return service.membershipSquad(squadSlug, new MembershipRequest().setFavorite(favorite))
      .andThen(
        localStorage
            .patch(Collections.singletonList(patch))
            .doOnSuccess(ignore -> patchPublisher.onNext(patch))
            .ignoreElement());
  }

  @Override
  public Completable handleSquadUpdatePush(String squadSlug, String name, String avatar) {
    // A push for a squad that is not stored is ignored. If name and avatar both match, nothing is
    // written or published; otherwise both are overwritten, including with null.
    return localStorage.findOne(squadSlug).flatMapCompletable(squad -> {
      if (squad.isEmpty()) {
        return Completable.complete();
      }
      SquadEntity entity = squad.get();
      boolean updated = OtherUtils.nonEquals(entity.getAvatar(), avatar) ||
          OtherUtils.nonEquals(entity.getName(), name);
      if (updated) {
        entity.setAvatar(avatar).setName(name);
        return localStorage
            .putActual(Collections.singletonList(entity), false)
            .doOnComplete(() -> squadPublisher.onNext(entity));
      } else {
        return Completable.complete();
      }
    });
  }

  @Override
  public Single<SimpleSquad> getOne(String slug) {
    // Served from local storage when possible; otherwise obtainOneEntity fetches, stores and
    // publishes the squad first.
    return obtainOneEntity(slug).map(Collections::singletonList)
        .compose(entities2models()).map(list -> list.get(0));
  }

  @Override
  public Single<SimpleSquad> getOne(String slug, int action) {
    // Fails with NotFoundException unless exactly one squad comes back and its slug matches.
    return getAll(Collections.singleton(slug), action).flatMap(hubs -> {
      if (hubs.size() != 1 || !hubs.get(0).getSlug().equals(slug)) {
        return Single.error(new NotFoundException());
      } else {
        return Single.just(hubs.get(0));
      }
    });
  }

  @Override
  public Single<List<SimpleSquad>> getAll(Set<String> slugs, int action) {
    // Only MODE_ANY is supported. Any other value throws when the method is called, not through
    // the Single.
    if (action != MODE_ANY) {
      throw new IllegalArgumentException();
    }
    return localStorage
        .findAll(slugs)
        .flatMap(
            squads -> {
              // Stored squads are used as they are, and only the missing slugs are fetched and
              // stored before conversion.
              Set<String> missing = squads.getMissing(slugs);
              if (missing.isEmpty()) {
                return Single.just(squads.toList()).compose(entities2models());
              } else {
                return getAllActual(missing)
                    .flatMap(
                        actualSquads ->
                            localStorage
                                .putActual(actualSquads, false)
                                .andThen(Single.just(actualSquads)))
                    .flatMap(
                        actual -> {
                          // Fetched squads come first, then stored ones, so the order does not
                          // follow the requested slugs.
                          List<SquadEntity> entities = new ArrayList<>(slugs.size());
                          entities.addAll(actual);
                          entities.addAll(squads.toList());
                          return Single.just(entities).compose(entities2models());
                        });
              }
            });
  }

  @Override
  public Single<String> obtainTetAtet(String slug, boolean force) {
    // force skips the local lookup for an existing one-to-one squad and always creates a new one.
    if (force) {
      return createSquad(
          null, null, null, null, Collections.singletonList(slug), true, false);
    } else {
      return localStorage
          .findTet2tet(slug)
          .flatMap(
              entityOptional -> {
                if (entityOptional.nonEmpty()) {
                  return Single.just(entityOptional.get().getSlug());
                } else {
                  return createSquad(
                      null,
                      null,
                      null,
                      null,
                      Collections.singletonList(slug),
                      true,
                      false);
                }
              });
    }
  }

  /**
   * Fetches each slug separately and collects the entities. flatMap means the list follows
   * completion order, and one failed request fails the whole list.
   */
  private Single<List<SquadEntity>> getAllActual(Collection<String> slugs) {
    return Observable.fromIterable(slugs)
        .flatMap(
            slug ->
                service
                    .getSquadSingle(slug)
                    .map(dto -> Dto2EntityMapper.dto2entity(dto, settings.getSlug()))
                    .toObservable())
        .toList();
  }

  /**
   * Local first. When the squad is missing, it is fetched, stored and published on squadPublisher
   * before being emitted.
   */
  private Single<SquadEntity> obtainOneEntity(String slug) {
    return localStorage
        .findOne(slug)
        .flatMap(
            squad -> {
              if (squad.nonEmpty()) {
                return Single.just(squad.get());
              } else {
                return service
                    .getSquadSingle(slug)
                    .flatMap(
                        hubChatDto -> {
                          SquadEntity entity =
                              Dto2EntityMapper.dto2entity(hubChatDto, settings.getSlug());
                          return localStorage
                              .putActual(Collections.singletonList(entity), false)
                              .andThen(Single.just(entity))
                              .doOnSuccess(squadPublisher::onNext);
                        });
              }
            });
  }

  /**
   * Each part's key is keyName, two underscores and the part's index. For example, slugs [x, y]
   * give members__0 = x and members__1 = y.
   */
  private List<MultipartBody.Part> getMembersMultipartList(
    String keyName, Collection<String> slugs) {
    List<MultipartBody.Part> parts = new ArrayList<>();
    for (String slug: slugs) {
      parts.add(MultipartBody.Part.createFormData(keyName + "__" + parts.size(), slug));
    }
    return parts;
  }

  @Override
  public Single<SquadDetails> getActualDetails(String squadSlug) {
    return service.getSquadSingle(squadSlug)
        .flatMap(
        dto -> {
          // Members and one-to-one squads are stored locally before being shown. Other squads get
          // a preview built in memory that leaves storage untouched.
          if (dto.member || dto.tetAtet) {
            return getActualDetailsWithCaching(dto);
          } else {
            return getActualDetailsPreview(dto);
          }
        });
  }

  /**
   * Stores the partner user, the squad entity and its voice members, then reads the details back
   * from the cache. Optional::get relies on the entity having just been stored.
   */
  public Single<SquadDetails> getActualDetailsWithCaching(SquadDto dto) {
    String squadSlug = dto.slug;
    SquadEntity entity = Dto2EntityMapper.dto2entity(dto, settings.getSlug());
    HashSet<SimpleUserEntity> users = new HashSet<>();
    collectUsers(users, dto);
    SquadMembersEntity membersEntity = new SquadMembersEntity();
    membersEntity.setVoice(
        OtherUtils.listEmptyIfNull(dto.voiceActiveParticipantsSlugs, false));
    return usersRepository
        .upsertSimple(users)
        .andThen(
            localStorage
                .putActual(Collections.singletonList(entity), false)
                .andThen(localStorage.saveMembers(squadSlug, membersEntity))
                .andThen(
                    getCachedDetails(squadSlug).map(Optional::get)));
  }

  /**
   * Builds details only in memory. The partner from the DTO is reused, and only the voice members
   * and interlocutor still missing are loaded, bypassing the user cache.
   */
  public Single<SquadDetails> getActualDetailsPreview(SquadDto dto) {
    SquadEntity entity = Dto2EntityMapper.dto2entity(dto, settings.getSlug());
    IBundle<SimpleUserEntity> users = new HashMapBundle<>();
    collectUsers(users, dto);
    SquadMembersEntity membersEntity = new SquadMembersEntity();
    if (dto.voiceActiveParticipantsSlugs != null) {
      membersEntity.setVoice(dto.voiceActiveParticipantsSlugs);
    } else {
      membersEntity.setVoice(Collections.emptyList());
    }
    // The slugs needed are the voice members plus the interlocutor, if there is one. For example,
    // voice [a] and interlocutor b give {a, b}.
    Set<String> slugs = new HashSet<>(membersEntity.getVoice());
    if (entity.getInterlocutorSlug() != null) {
      slugs.add(entity.getInterlocutorSlug());
    }
    IBundle<SimpleUser> userBundle = users.map((MapF1<SimpleUserEntity, SimpleUser>) Entity2VMMapper::map);
    return usersRepository.getAllSimple(userBundle.getMissing(slugs), IUsersRepository.MODE_ANY_NO_CACHE).map(loaded -> {
      userBundle.putAll(loaded.toList());
      return Entity2VMMapper.squadEntity2detailedVM(entity, membersEntity, userBundle);
    });
  }

  /**
   * An empty Optional means the squad is not stored. Otherwise the details are built from the
   * stored entity and its stored members.
   */
  private Single<Optional<SquadDetails>> getCachedDetails(String squadSlug) {
    return localStorage
        .findOne(squadSlug)
        .flatMap(
            optionalEntity -> {
              if (optionalEntity.isEmpty()) {
                return Single.just(Optional.empty());
              } else {
                return Single.just(optionalEntity.get())
                    .compose(entity2details())
                    .map(Optional::wrap);
              }
            });
  }

  /**
   * Loads the squad's stored members, then looks up the voice members and interlocutor together
   * before building the detailed view model. An empty or absent voice list adds no slugs.
   */
  private SingleTransformer<SquadEntity, SquadDetails> entity2details() {
    return entity ->
        entity.flatMap(
            squadEntity ->
                localStorage
                    .getMembers(squadEntity.getSlug())
                    .flatMap(
                        membersEntity -> {
                          Set<String> slugs = new HashSet<>();
                          if (OtherUtils.nonEmpty(membersEntity.getVoice())) {
                            slugs.addAll(membersEntity.getVoice());
                          }
                          if (squadEntity.getInterlocutorSlug() != null) {
                            slugs.add(squadEntity.getInterlocutorSlug());
                          }
                          return usersRepository
                              .getAllSimple(slugs, IUsersRepository.MODE_ANY)
                              .map(
                                  bundle ->
                                      Entity2VMMapper.squadEntity2detailedVM(
                                          squadEntity, membersEntity, bundle));
                        }));
  }
}
