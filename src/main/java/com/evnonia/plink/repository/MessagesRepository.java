/*
 * Keeps the local message store in step with the server and exposes every local change as Rx
 * streams. The enqueue and forward methods build QUEUE entities and write them through put. send
 * then drains them one at a time: it moves each to SENDING, posts it over HTTP (multipart for
 * images) and replaces the local row, keyed by its numeric id, with the server's copy. Socket
 * events, pushes and paged fetches are converted by dto2Entity and stored, and each stored change
 * is announced on the update, patch, squad-change or delete publishers. A per-key counter
 * suppresses socket echoes of the user's own reaction changes, and send must run on the main
 * thread.
 */
package com.evnonia.plink.repository;

import android.net.Uri;
import android.os.Looper;

import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.IServiceProvider;
import com.evnonia.plink.api.PlinkService;
import com.evnonia.plink.api.ProgressRequestBody;
import com.evnonia.plink.api.model.AttachmentsDto;
import com.evnonia.plink.api.model.NewAttachment;
import com.evnonia.plink.api.model.NewMessageDto;
import com.evnonia.plink.api.model.PreviewAttachmentDto;
import com.evnonia.plink.api.ws.ISocketsApi;
import com.evnonia.plink.api.ws.SocketDestination;
import com.evnonia.plink.api.ws.SocketMessageEvent;
import com.evnonia.plink.api.ws.SquadSocketDestination;
import com.evnonia.plink.content.BatchWasRead;
import com.evnonia.plink.content.Image;
import com.evnonia.plink.content.MessageDto;
import com.evnonia.plink.content.MessageReactionCount;
import com.evnonia.plink.content.Reaction;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.content.Typing;
import com.evnonia.plink.content.socket.AbsSocketMessage;
import com.evnonia.plink.content.socket.MessageReaction;
import com.evnonia.plink.content.socket.SocketBatchRead;
import com.evnonia.plink.content.socket.SocketNewMessage;
import com.evnonia.plink.content.socket.SocketSquadConnect;
import com.evnonia.plink.content.socket.SocketUpdateMessage;
import com.evnonia.plink.content.viewmodels.AccountInfo;
import com.evnonia.plink.content.viewmodels.Gif;
import com.evnonia.plink.content.viewmodels.MessageVM;
import com.evnonia.plink.repository.db.AccountInfoEntity;
import com.evnonia.plink.repository.db.Dto2EntityMapper;
import com.evnonia.plink.repository.db.Entity2VMMapper;
import com.evnonia.plink.repository.db.MapUtil;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.SimpleUserEntity;
import com.evnonia.plink.repository.db.VM2Entity;
import com.evnonia.plink.resources.IResourceManager;
import com.evnonia.plink.services.FirebasePushService;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("SameParameterValue")
public class MessagesRepository implements IMessagesRepository {

    /**
     * Passed as the maximum part length when enqueue(squad, body) splits a long text into several
     * queued messages.
     */
    private static final int MAX_MESSAGE_LENGTH = 4095;

    private final ISocketsApi api;
    /**
     * Carries each entity that was stored or built for display; observeUpdates maps them to view
     * models, and a subscriber only sees entities emitted after it subscribed.
     */
    private final PublishProcessor<MessageEntity> updatesPublisher = PublishProcessor.create();
    /**
     * Fed by handleDeletingMessage after a local delete succeeds; exposed through
     * observeDeletingMessage.
     */
    private final PublishSubject<MessageDelete> removeMessagePublisher = PublishSubject.create();
    /**
     * Carries the patch lists applied to storage (read flags, status changes) so views can update
     * rows without reloading.
     */
    private final PublishProcessor<List<MessagePatch>> patchesPublisher = PublishProcessor.create();
    /**
     * Receives the squad slug of every entity passed to notifyAboutEntityUpdate.
     */
    private final PublishProcessor<String> squadChangesPublisher = PublishProcessor.create();
    /**
     * Upload progress keyed by local message id, written by the ProgressRequestBody callback in
     * sendViaHttp; the constructor wraps it in a synchronized map.
     */
    private final Map<Long, Integer> progress; // MessageId -> progress
    private final IServiceProvider services;
    private final IResourceManager resources;
    private final IMessageStorage storage;
    private final IUsersRepository usersRepository;
    private final ISettings settings;
    private final ILikesRepository likesRepository;
    /**
     * Receives send failures other than NotFoundException, which only marks an empty queue.
     */
    private final PublishSubject<Throwable> sendingErrorsPublisher = PublishSubject.create();
    /**
     * Maps "messageSlug_likeSlug" to the number of socket echoes still expected for the user's own
     * reaction changes; every access synchronizes on the map itself.
     */
    private final Map<String, Integer> reactionTrottler = new HashMap<>();
    private final PublishSubject<MessageReactionCount> reactionCountPublisher = PublishSubject.create();

    /**
     * True while a drain chain started by send is running, so a second call returns at once; it is
     * not volatile, and send enforces the main thread with checkMainThread.
     */
    private boolean sending;

    /**
     * Wires the collaborators and starts listening to socket messages for the whole lifetime of
     * the repository.
     */
    MessagesRepository(ISocketsApi api,
                       IServiceProvider services,
                       IMessageStorage storage,
                       IResourceManager resources,
                       IUsersRepository usersRepository,
                       ISettings settings,
                       ILikesRepository likesRepository) {
        this.api = api;
        this.settings = settings;
        this.services = services;
        this.storage = storage;
        this.resources = resources;
        this.usersRepository = usersRepository;
        this.likesRepository = likesRepository;
        // Synchronized because the upload callback writes to it from inside the Rx upload chain.
        this.progress = Collections.synchronizedMap(new HashMap<>());

        // The disposable is not kept, so dispatch lasts as long as the socket stream; an error
        // from that stream reaches RxUtils.ignore and ends the subscription.
        this.api.observeMessages()
                .subscribe(event -> onNewSocketMessage(
                        event.getDestination(),
                        event.getMessage()),
                        RxUtils.ignore());
    }

    /**
     * Compares the current thread with the main Looper's thread and throws otherwise; send relies
     * on this to keep the sending flag single-threaded.
     */
    private static void checkMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("Only UI thread!!!");
        }
    }

    /**
     * Maps a server DTO to an entity marked SENT, without an id; the caller's storage call
     * supplies or keeps the row id. Only the first image and the first attached user are kept, and
     * among previews only giphy ones count.
     */
    public static MessageEntity dto2Entity(MessageDto message) {
        final MessageEntity res = new MessageEntity();
        res.setSquad(message.squad);
        res.setSender(message.sender);
        res.setCreated(message.created);
        res.setStatus(MessageStatus.SENT);
        res.setContent(message.content);
        res.setRead(message.wasRead);
        res.setSlug(message.slug);
        res.setType(message.type);
        res.setAddedBy(message.addedBy);
        // Reactions are mapped in the order getSortedReactions returns them.
        res.setReactions(MapUtil.mapAll(
                message.getSortedReactions(), Dto2EntityMapper::map));

        // Only images.get(0) is used; any further images in the DTO are dropped.
        if (OtherUtils.nonEmpty(message.images)) {
            Image image = message.images.get(0);
            res.setImageWidth(image.width);
            res.setImageHeight(image.height);
            res.setImage(Uri.parse(image.image));
            res.setAdult(image.adult);
        }

        if (message.attachments != null) {
            // Only the first user's slug is stored, even when several are attached.
            if (OtherUtils.nonEmpty(message.attachments.getUsers())) {
                res.setUser(message.attachments.getUsers().get(0).slug);
            }

            if (message.attachments.getCall() != null) {
                res.setCall(Dto2EntityMapper.dto2entity(message.attachments.getCall()));
            }

            if (message.attachments.getForward() != null) {
                res.setForward(Dto2EntityMapper.map(message.attachments.getForward()));
            }

            if (message.attachments.sticker != null) {
                res.setSticker(Dto2EntityMapper.map(message.attachments.sticker));
            }

            if (message.attachments.account != null) {
                res.setAccount(Dto2EntityMapper.map(message.attachments.account));
            }

            if (message.attachments.gift != null) {
                res.setGiftSlug(message.attachments.gift.slug);
            }
        }

        // Each giphy entry overwrites the previous one, so with two giphy previews the second is
        // kept; other providers are ignored.
        if (OtherUtils.nonEmpty(message.previewAttachments)) {
            for (PreviewAttachmentDto dto : message.previewAttachments) {
                if ("giphy".equals(dto.serviceProvider)) {
                    res.setGif(Dto2EntityMapper.dto2entity(dto));
                }
            }
        }

        return res;
    }

    /**
     * Used for push payloads: when a row with this slug already exists (received by socket or
     * fetch), nothing is written and no update is published.
     */
    private Completable saveNewMessageIfAbsent(MessageDto message) {
        return hasMessage(message.slug)
                .flatMapCompletable(has -> has ?
                        Completable.complete() : saveMessage(message));
    }

    /**
     * Stores a server message by one of three paths. A message from someone else is simply put.
     * For our own message, clientNonce carries the local row id that sendViaHttp sent, so the
     * queued row can be replaced in place; an unparseable nonce falls back to a plain put. Users
     * attached to the message are upserted first so view mapping can resolve them.
     */
    private Completable saveMessage(MessageDto message) {
        final String squad = message.squad;
        final MessageEntity entity = dto2Entity(message);

        final List<SimpleUserEntity> involvedUsers;
        if (message.attachments != null) {
            involvedUsers = MapUtil.mapAll(
                    message.attachments.getUsers(), Dto2EntityMapper::dto2entity);
        } else {
            involvedUsers = Collections.emptyList();
        }


        // Messages from other senders never match a local queued row, so they are stored directly.
        if (!Objects.equals(settings.getSlug(), message.sender)) {
            return usersRepository.upsertSimple(involvedUsers).andThen(storage.put(entity)
                    .doOnSuccess(this::notifyAboutEntityUpdate)
                    .ignoreElement());
        }

        // Example: nonce "1234" parses to id 1234, which is then looked up with findSlug(1234).
        final long id;
        try {
            id = Long.parseLong(message.clientNonce);
        } catch (Exception ex) {
            return usersRepository.upsertSimple(involvedUsers).andThen(storage.put(entity)
                    .doOnSuccess(this::notifyAboutEntityUpdate)
                    .ignoreElement());
        }

        return usersRepository.upsertSimple(involvedUsers).andThen(storage
                .findSlug(id)
                .flatMap(slug -> {
                    // An empty slug means the local row was never confirmed, and an equal slug
                    // means this is the same confirmed message again; in both cases the row with
                    // this id is replaced. A different slug means the id belongs to another
                    // message, so this one is stored as new.
                    if (slug.isEmpty() || slug.get().equals(entity.getSlug())) {
                        return storage.replace(id, squad, entity);
                    }

                    return storage.put(entity);
                })
                .onErrorResumeNext(err -> {
                    // No local row has this id, so the message is inserted; any other error
                    // propagates to the caller.
                    if (err instanceof NotFoundException) {
                        return storage.put(entity);
                    }

                    return Single.error(err);
                })
                .doOnSuccess(this::notifyAboutEntityUpdate)
                .ignoreElement());
    }

    /**
     * Publishes the entity first and then its squad slug, so squad listeners fire after the entity
     * update.
     */
    private void notifyAboutEntityUpdate(MessageEntity entity) {
        updatesPublisher.onNext(entity);
        squadChangesPublisher.onNext(entity.getSquad());
    }

    /**
     * Example: message "m1" and like "fire" give the key "m1_fire".
     */
    private static String generateReactionKey(String messageSlug, String likeSlug) {
        return messageSlug + "_" + likeSlug;
    }

    /**
     * Dispatches socket payloads by runtime type; the first matching branch wins and unmatched
     * payloads are ignored. Squad connects are handled only when they arrive on a squad
     * destination.
     */
    private void onNewSocketMessage(SocketDestination destination, AbsSocketMessage message) {
        if (message instanceof MessageReaction) {
            final MessageReaction reaction = (MessageReaction) message;
            final String key = generateReactionKey(
                    reaction.getMessageSlug(),
                    reaction.getLikeSlug());

            // This is the echo of one of our own recent reaction changes, so no count is
            // published.
            if (isReactionEventTrottled(key)) {
                return;
            }

            reactionCountPublisher.onNext(new MessageReactionCount(
                    reaction.getMessageSlug(),
                    reaction.getLikeSlug(),
                    reaction.getCount()));
        } else if (message instanceof SocketNewMessage) {
            handleNewMessageEvent(
                    destination,
                    ((SocketNewMessage) message).getMessage());
        } else if (message instanceof SocketUpdateMessage) {
            // Edits go through saveMessage and are fired and forgotten; errors are dropped.
            RxUtils.doAsyncAndIgnoreResult(handleChangeMessage(((SocketUpdateMessage) message).getMessage()));
        } else if (message instanceof SocketBatchRead) {
            handleMessagesRead(((SocketBatchRead) message).getSlugs());
        } else if (destination instanceof SquadSocketDestination && message instanceof SocketSquadConnect) {
            handleSquadUserConnect(((SquadSocketDestination) destination).getSquadSlug(), ((SocketSquadConnect) message).getUserSlug());
        }
    }

    /**
     * Stores a socket message, except that a message from someone else on a preview-only squad
     * destination is only shown: it gets a random id and is never written to storage. Our own
     * messages are always saved so the queued local row is replaced.
     */
    private void handleNewMessageEvent(SocketDestination destination, MessageDto messageDto) {
        final boolean own = messageDto.sender.equals(settings.getSlug());
        final boolean previewOnly = (destination instanceof SquadSocketDestination) &&
                ((SquadSocketDestination) destination).isPreviewOnly();

        if (previewOnly && !own) {
            final MessageEntity message = dto2Entity(messageDto);
            // A random id stands in for the storage id that this unsaved entity never receives.
            message.setId(new Random().nextLong());

            // offer, unlike onNext, drops the item and returns false when a subscriber has no
            // demand, instead of signalling a backpressure error.
            updatesPublisher.offer(message);
        } else {
            RxUtils.doAsyncAndIgnoreResult(saveMessage(messageDto));
        }
    }

    /**
     * When another user connects to a squad, every message we sent there that is SENT and still
     * unread is marked read locally, and the resulting patches are published. A connect event for
     * our own slug is ignored.
     */
    private void handleSquadUserConnect(String squadSlug, String userSlug) {
        final String ourSlug = settings.getSlug();

        if (Objects.equals(ourSlug, userSlug)) {
            return;
        }

        RxUtils.doAsyncAndIgnoreResult(storage
                .get(squadSlug)
                .flatMapCompletable(messages -> {
                    final List<MessagePatch> patches = new ArrayList<>();

                    for (MessageEntity message : messages) {
                        if (message.getStatus() == MessageStatus.SENT
                                && !message.isRead()
                                && Objects.equals(ourSlug, message.getSender())) {
                            patches.add(MessagePatch.ofSlug(message.getSlug()).read(true));
                        }
                    }

                    return storage.patch(patches)
                            .doOnSuccess(patchesPublisher::onNext)
                            .ignoreElement();
                }));
    }

    /**
     * Marks the given slugs read in storage only, with no server call, and publishes the patches;
     * runs on the RxUtils async scheduler and drops any error.
     */
    private void handleMessagesRead(List<String> slugs) {
        final List<MessagePatch> patches = new ArrayList<>();

        for (String slug : slugs) {
            patches.add(MessagePatch.ofSlug(slug).read(true));
        }

        storage.patch(patches)
                .compose(RxUtils.asyncSingle())
                .doOnSuccess(patchesPublisher::onNext)
                .subscribe(RxUtils.ignore(), RxUtils.ignore());
    }

    @Override
    public Observable<MessageReactionCount> observeReactionCount() {
        return reactionCountPublisher;
    }

    /**
     * Counts one more expected echo for the key: absent becomes 1, 1 becomes 2.
     */
    private void addReactionTrottle(String key) {
        synchronized (reactionTrottler) {
            Integer count = reactionTrottler.get(key);
            int countNew;
            if (count == null) {
                countNew = 1;
            } else {
                countNew = 1 + count;
            }
            reactionTrottler.put(key, countNew);
        }
    }

    /**
     * Drops the whole entry for the key on failure, including counts from other pending changes to
     * the same reaction.
     */
    private void removedReactionTrottler(String key) {
        synchronized (reactionTrottler) {
            reactionTrottler.remove(key);
        }
    }

    /**
     * Consumes one expected echo and reports whether to suppress it. Trace with two quick changes
     * (count 2): the first echo sets the count to 1 and is suppressed; the second finds 1, removes
     * the key and is published. Only the last echo of a run gets through, and with no entry
     * nothing is suppressed.
     */
    private boolean isReactionEventTrottled(String key) {
        synchronized (reactionTrottler) {
            final Integer count = reactionTrottler.get(key);
            if (count != null) {
                if (count > 1) {
                    reactionTrottler.put(key, count - 1);

                    return true;
                } else {
                    reactionTrottler.remove(key);

                    return false;
                }
            }

            return false;
        }
    }

    @Override
    public Completable changeMessageReaction(String messageSlug, String likeSlug, boolean add) {
        final PlinkService service = services.provideService(ApiFactory.Mode.NORMAL);
        final String key = generateReactionKey(messageSlug, likeSlug);

        // fromAction defers the increment until subscription, so an unsubscribed Completable
        // leaves the counter untouched.
        final Completable action = Completable.fromAction(() -> addReactionTrottle(key));

        final Completable step2;

        if (add) {
            step2 = action.andThen(service.addReaction(
                    "message",
                    messageSlug,
                    likeSlug));
        } else {
            step2 = action.andThen(service.removeReaction(
                    "message",
                    messageSlug,
                    likeSlug));
        }

        return step2
                .andThen(storage.changeReaction(messageSlug, likeSlug, add))
                .doOnComplete(() -> {
                    if (add) {
                        AmplitudeEvents.logNewReaction(likeSlug, "chat");
                    } else {
                        AmplitudeEvents.logRemoveReaction(likeSlug, "chat");
                    }
                })
                .onErrorResumeNext(err -> {
                    return Completable.fromAction(() -> removedReactionTrottler(key))
                            .andThen(Completable.error(err));
                });
    }

    @Override
    public void send() {
        checkMainThread();

        // A chain is already running and will pick up newly queued rows when it calls send again.
        if (sending) {
            return;
        }

        sending = true;

        storage
                .firstWithStatus(MessageStatus.QUEUE)
                .flatMap(message -> {
                    // No queued message is left; onSendingFail recognises this exception and stops
                    // the loop.
                    if (message.isEmpty()) {
                        return Single.error(new NotFoundException());
                    }

                    final MessageEntity entity = message.get();

                    return internalSend(entity)
                            .onErrorResumeNext(ex -> markAllQueueWithError(entity.getSquad())
                                    .andThen(Completable.error(ex)))
                            .andThen(Single.just(entity));
                })
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onSent, this::onSendingFail);
    }

    @Override
    public Single<ReceivedData<List<Sticker>>> getStickers(Mode mode) {
        switch (mode) {
            case cache:
                return storage.getStickers()
                        .map(entities -> {
                            final List<Sticker> mapped = MapUtil.mapAll(entities, Entity2VMMapper::map);

                            return new ReceivedData<>(ReceivedData.Source.CACHE, mapped);
                        });
            case actual:
                return services.provideService(ApiFactory.Mode.NORMAL).getSettings()
                        .flatMap(settings -> {
                            final List<StickerEntity> stickers = MapUtil.mapAll(settings.stickers, Dto2EntityMapper::map);
                            final List<Sticker> mapped = MapUtil.mapAll(stickers, Entity2VMMapper::map);

                            return storage.replaceStickers(stickers)
                                    .andThen(Single.just(new ReceivedData<>(ReceivedData.Source.API, mapped)));
                        });
        }

        throw new IllegalStateException();
    }

    @Override
    public Single<Sticker> getGreetingsSticker(String langauge) {
        return services.provideService(ApiFactory.Mode.NORMAL)
                .getGreetingStickers(langauge)
                .map((dto) -> Entity2VMMapper.map(Dto2EntityMapper.map(dto)));
    }

    @Override
    public Completable handleNewMessagePush(MessageDto message) {
        return saveNewMessageIfAbsent(message);
    }

    @Override
    public Single<MessageVM> enqueue(String squad, Uri uri, int width, int height) {
        // getTime returns an instant, so the time-zone setting does not change the stored creation
        // Date.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());

        final MessageEntity message = new MessageEntity();
        message.setSquad(squad);
        message.setSender(settings.getSlug());
        message.setCreated(calendar.getTime());
        message.setStatus(MessageStatus.QUEUE);
        message.setImage(uri);
        message.setImageHeight(height);
        message.setImageWidth(width);

        return put(squad, Collections.singletonList(message), false)
                .map(list -> list.get(0));
    }

    @Override
    public Single<MessageVM> enqueue(String squad, Sticker sticker) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());

        final MessageEntity message = new MessageEntity();
        message.setSquad(squad);
        message.setSender(settings.getSlug());
        message.setCreated(calendar.getTime());
        message.setStatus(MessageStatus.QUEUE);
        message.setSticker(new StickerEntity(sticker.getSlug(), sticker.getImage(), sticker.getGroup(), sticker.getPushString()));

        return put(squad, Collections.singletonList(message), false)
                .map(list -> list.get(0));
    }

    @Override
    public Single<MessageVM> enqueue(String squad, AccountInfo info) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());

        final MessageEntity message = new MessageEntity();
        message.setSquad(squad);
        message.setSender(settings.getSlug());
        message.setCreated(calendar.getTime());
        message.setStatus(MessageStatus.QUEUE);
        message.setAccount(new AccountInfoEntity(info.getSlug())
                .setPlatform(info.getPlatform())
                .setUsername(info.getUsername()));

        return put(squad, Collections.singletonList(message), false)
                .map(list -> list.get(0));
    }

    @Override
    public Single<MessageVM> enqueue(String squad, SimpleUser user) {
        final String ourSlug = settings.getSlug();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());

        final MessageEntity message = new MessageEntity();
        message.setSquad(squad);
        message.setSender(ourSlug);
        message.setCreated(calendar.getTime());
        message.setStatus(MessageStatus.QUEUE);
        message.setUser(user.getSlug());

        return put(squad, Collections.singletonList(message), false)
                .map(list -> list.get(0));
    }

    @Override
    public Single<MessageVM> enqueue(String squad, Gif gif) {
        final String ourSlug = settings.getSlug();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());

        final MessageEntity message = new MessageEntity();
        message.setSquad(squad);
        message.setSender(ourSlug);
        message.setCreated(calendar.getTime());
        message.setStatus(MessageStatus.QUEUE);
        message.setGif(VM2Entity.map(gif));

        return put(squad, Collections.singletonList(message), false)
                .map(list -> list.get(0));
    }

    @Override
    public Single<List<MessageVM>> enqueue(String squad, String body) {
        List<String> parts = StringUtils.splitMessageBody(body.trim(), MAX_MESSAGE_LENGTH);

        final String ourSlug = settings.getSlug();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());

        List<MessageEntity> messages = new ArrayList<>();
        for (String part : parts) {
            final MessageEntity message = new MessageEntity();
            message.setSquad(squad);
            message.setSender(ourSlug);
            message.setCreated(calendar.getTime());
            message.setStatus(MessageStatus.QUEUE);
            message.setContent(part);
            message.setType("normal");

            messages.add(message);
        }

        return put(squad, messages, false);
    }

    @Override
    public Single<List<MessageVM>> forward(List<MessageVM> messages, String squad) {
        final String ourSlug = settings.getSlug();

        final List<MessageEntity> entities = new ArrayList<>(messages.size());
        final Calendar calendar = Calendar.getInstance();

        for (MessageVM message : messages) {
            final MessageEntity forwardMessage = new MessageEntity();
            forwardMessage.setSquad(squad);
            forwardMessage.setSender(ourSlug);
            forwardMessage.setCreated(calendar.getTime());
            forwardMessage.setStatus(MessageStatus.QUEUE);

            calendar.add(Calendar.SECOND, 5);

            if (message.getForward() != null) {
                forwardMessage.setForward(VM2Entity.map(message.getForward()));
            } else {
                forwardMessage.setForward(VM2Entity.mapForward(message));
            }

            entities.add(forwardMessage);
        }

        return put(squad, entities, false);
    }

    private Completable markAllQueueWithError(String squad) {
        // Turns every QUEUE message in the squad to ERROR in one patch and publishes it; used
        // after a send failure.
        return storage
                .get(squad)
                .flatMapCompletable(list -> {
                    final List<MessagePatch> patches = new ArrayList<>();

                    for (MessageEntity entity : list) {
                        if (entity.getStatus() == MessageStatus.QUEUE) {
                            patches.add(MessagePatch
                                    .ofId(entity.getId())
                                    .status(MessageStatus.ERROR));
                        }
                    }

                    return storage.patch(patches)
                            .doOnSuccess(patchesPublisher::onNext)
                            .ignoreElement();
                });
    }

    @Override
    public Single<List<MessageVM>> put(final String squad, List<MessageEntity> messages, boolean replace) {
        return storage
                .putSquadMessages(squad, messages, replace)
                .map(it -> {
                    Collections.reverse(it);

                    return it;
                })
                .compose(entity2vm());
    }

    private void onSendingFail(Throwable err) {
        // Clears the flag before calling send again, otherwise the re-entry guard would stop the
        // loop.
        sending = false;

        if (err instanceof NotFoundException) {
            return;
        }

        // Publishes the error and restarts the loop, so queued messages elsewhere are still tried.
        sendingErrorsPublisher.onNext(err);

        send();
    }

    private void onSent(MessageEntity message) {
        // Cancels the squad's message notification, clears the flag and continues with the next
        // queued message.
        FirebasePushService.cancelNotification(NotificationUtils.NOTIFICATION_MESSAGE, message.getSquad());

        sending = false;

        send();
    }

    private Completable internalSend(MessageEntity entity) {
        // Marks the row SENDING (publishing the patch) before posting; if the HTTP step fails, the
        // row becomes ERROR and the error is rethrown so send can also fail the rest of the
        // squad's queue.
        return changeStatus(entity.getId(), MessageStatus.SENDING)
                .andThen(sendViaHttp(entity)
                        .onErrorResumeNext(ex ->
                                changeStatus(entity.getId(), MessageStatus.ERROR)
                                        .andThen(Completable.error(ex))));
    }

    private PlinkService getNormalService() {
        return services.provideService(ApiFactory.Mode.NORMAL);
    }

    private static PreviewAttachmentDto map(GifEntity entity) {
        // Converts a stored gif back into the preview attachment format that the send request
        // carries.
        final PreviewAttachmentDto.Info info = new PreviewAttachmentDto.Info();
        info.height = entity.getHeight();
        info.width = entity.getWidth();
        info.urlGif = entity.getUrlGif();
        info.urlMp4 = entity.getUrlMp4();

        final PreviewAttachmentDto attachment = new PreviewAttachmentDto();
        attachment.serviceProvider = entity.getProvider();
        attachment.info = info;

        return attachment;
    }

    /**
     * Posts one message and merges the server's answer. The nonce is the local id, which lets
     * saveMessage match the socket echo to the queued row. Text messages go as a DTO whose
     * attachment list is replaced by each present attachment in turn (user, forward, sticker,
     * account), so only the last non-null one is sent, e.g. a user plus a sticker sends just the
     * sticker. Images are uploaded as multipart through the upload service.
     */
    private Completable sendViaHttp(MessageEntity forSend) {
        final RequestBody nonce = RequestBody.create(String.valueOf(forSend.getId()), MultipartBody.FORM);

        final Single<MessageDto> chain;

        if (forSend.getImage() == null) {
            final NewMessageDto dto = new NewMessageDto();
            dto.setClientNonce(String.valueOf(forSend.getId()));
            dto.setContent(forSend.getContent());

            if (forSend.getUser() != null) {
                dto.setAttachments(Collections.singletonList(new NewAttachment(forSend.getUser(), "user")));
            }

            if (forSend.getForward() != null) {
                dto.setAttachments(Collections.singletonList(new NewAttachment(forSend.getForward().getSlug(), "message")));
            }

            if (forSend.getSticker() != null) {
                dto.setAttachments(Collections.singletonList(new NewAttachment(forSend.getSticker().getSlug(), "sticker")));
            }

            if (forSend.getAccount() != null) {
                dto.setAttachments(Collections.singletonList(new NewAttachment(forSend.getAccount().getSlug(), "account")));
            }

            if (forSend.getGif() != null) {
                dto.preparePreviewAttachments().add(map(forSend.getGif()));
            }

            chain = getNormalService().sendMessage(forSend.getSquad(), dto);
        } else {
            chain = resources
                    .openStream(forSend.getImage())
                    .flatMap(in -> {
                        final ProgressRequestBody.UploadCallbacks callbacks = uploaded -> progress.put(forSend.getId(), uploaded);
                        // Streams the opened image through a body that reports upload progress
                        // into the progress map.
                        final ProgressRequestBody requestBody = new ProgressRequestBody(in.get(), callbacks, MediaType.parse("*/*"));
                        final MultipartBody.Part bodyPart = MultipartBody.Part.createFormData("new_image_attachments__0__image", "image.jpg", requestBody);

                        return services
                                .provideService(ApiFactory.Mode.UPLOAD)
                                .sendMessage(forSend.getSquad(), nonce, bodyPart)
                                .doOnEvent((t, err) -> OtherUtils.safelyClose(in.get()));
                    });
        }

        return chain.flatMapCompletable((Function<MessageDto, CompletableSource>) sent -> {
            final MessageEntity sentMessage = dto2Entity(sent);

            // If a row with the server slug already exists, saveMessage has already stored this
            // message, so nothing is written; otherwise the queued row with the local id is
            // replaced and an update is published.
            return storage.hasMessage(sentMessage.getSlug())
                    .flatMapCompletable(has -> has ?
                            Completable.complete() :
                            storage.replace(forSend.getId(), sent.squad, sentMessage)
                                    .doOnSuccess(this::notifyAboutEntityUpdate)
                                    .ignoreElement());
        });
    }

    @Override
    public Single<List<MessageVM>> getCached(String squad) {
        return storage
                .get(squad)
                .compose(entity2vm());
    }

    /**
     * Collects every user slug that the batch needs, fetches them all in one getAllSimple call and
     * maps each entity with that bundle and the current user's slug, keeping list order.
     */
    private SingleTransformer<List<MessageEntity>, List<MessageVM>> entity2vm() {
        return single -> single
                .flatMap(list -> {
                    final Set<String> requiredUserSlugs = new HashSet<>(list.size());

                    for (MessageEntity m : list) {
                        Entity2VMMapper.populateRequireUserSlugs(requiredUserSlugs, m);
                    }

                    return usersRepository
                            .getAllSimple(requiredUserSlugs, IUsersRepository.MODE_ANY)
                            .map(bundle -> {
                                final List<MessageVM> converted = new ArrayList<>(list.size());

                                for (MessageEntity m : list) {
                                    converted.add(Entity2VMMapper.entity2vm(
                                            m, bundle,
                                            settings.getSlug()));
                                }

                                return converted;
                            });
                });
    }

    private Completable changeStatus(long id, int status) {
        // The patch is published only after storage completes, so listeners never see a status
        // that failed to persist.
        return storage.changeStatus(id, status)
                .doOnComplete(() -> {
                    patchesPublisher.onNext(Collections.singletonList(MessagePatch
                            .ofId(id)
                            .status(status)));
                });
    }

    @Override
    public Single<Boolean> hasMessage(String slugOrNonce) {
        return storage.hasMessage(slugOrNonce);
    }

    @Override
    public Single<Optional<MessageEntity>> getLastWithStatus(String squad, int status) {
        return storage.findLastByStatus(squad, status);
    }

    @Override
    public Single<EndlessData<MessageVM>> getActualChatPreview(String squad, String cursor, int count) {
        return getNormalService()
                .getMessagesSingle(squad, cursor, count)
                .flatMap(response -> {
                    final boolean canLoadMore = response.getCurrentPage() < response.getTotalPages();

                    return Single.just(MapUtil.mapAll(response.getResults(), MessagesRepository::dto2Entity))
                            .compose(entity2vm())
                            .map(list -> new EndlessData<>(list, canLoadMore, response.getCount()));
                })
                .compose(requireReactions());
    }

    private SingleTransformer<EndlessData<MessageVM>, EndlessData<MessageVM>> requireReactions() {
        // Gathers the like slugs used by reactions across the page and, when there are any, waits
        // for syncLikesIfAbsent before emitting the unchanged data; a sync error fails the whole
        // Single.
        return single -> single.flatMap(endless -> {
            final Set<String> reqLikeSlugs = new HashSet<>();
            final Single<EndlessData<MessageVM>> data = Single.just(endless);

            for (MessageVM message : endless.getData()) {
                for (Reaction reaction : message.getReactions()) {
                    reqLikeSlugs.add(reaction.getSlug());
                }
            }

            if (reqLikeSlugs.isEmpty()) {
                return data;
            }

            final Completable sync = likesRepository.syncLikesIfAbsent(reqLikeSlugs);

            return sync.andThen(data);
        });
    }

    @Override
    public Single<EndlessData<MessageVM>> getActual(String squad, String cursor, int count) {
        return getNormalService()
                .getMessagesSingle(squad, cursor, count)
                .flatMap(response -> {
                    final boolean canLoadMore = response.getCurrentPage() < response.getTotalPages();
                    final List<MessageDto> results = OtherUtils.listEmptyIfNull(response.getResults(), false);
                    final List<MessageEntity> messages = new ArrayList<>(results.size());
                    final List<SimpleUserEntity> involvedUsers = new ArrayList<>(0);
                    final Collection<Long> clientNonce = new ArrayList<>(results.size());

                    for (MessageDto m : results) {
                        try {
                            // A nonce that is null or not a long is skipped; the message itself is
                            // still stored.
                            clientNonce.add(Long.parseLong(m.clientNonce));
                        } catch (Exception ignored) {
                        }

                        messages.add(dto2Entity(m));

                        final AttachmentsDto attachmentsDto = m.attachments;
                        if (attachmentsDto != null) {
                            if (OtherUtils.nonEmpty(attachmentsDto.getUsers())) {
                                involvedUsers.addAll(MapUtil.mapAll(
                                        attachmentsDto.getUsers(),
                                        Dto2EntityMapper::dto2entity));
                            }

                            if (attachmentsDto.getForward() != null) {
                                involvedUsers.add(Dto2EntityMapper.dto2entity(attachmentsDto.getForward().sender));
                            }
                        }
                    }

                    return storage
                            .removeWithoutSlug(clientNonce)
                            .ignoreElement()
                            .andThen(usersRepository.upsertSimple(involvedUsers))
                            .andThen(storage
                                    .putSquadMessages(squad, messages, cursor == null)
                                    .flatMap(stored -> {
                                        if (cursor == null) {
                                            // With replace on, the stored page is now the squad's
                                            // cache, so the full cached list is returned.
                                            return getCached(squad);
                                        }

                                        return Single
                                                .just(stored)
                                                .compose(entity2vm());
                                    })
                                    .map(list -> new EndlessData<>(list, canLoadMore, response.getCount())));
                })
                .compose(requireReactions());
    }

    @Override
    public Completable readMessages(String squad, List<String> slugs) {
        final List<MessagePatch> patches = new ArrayList<>(slugs.size());

        for (String slug : slugs) {
            patches.add(MessagePatch.ofSlug(slug).read(true));
        }

        return services.provideService(ApiFactory.Mode.NORMAL)
                .readBatch(squad, new BatchWasRead(slugs))
                .andThen(storage.patch(patches)
                        .doOnSuccess(patchesPublisher::onNext)
                        .ignoreElement());
    }

    @Override
    public Observable<SocketMessageEvent> observeSocketMessages() {
        return api.observeMessages();
    }

    @Override
    public Completable putSquadHeadMessages(List<MessageDto> messages) {
        final List<MessageEntity> entities = new ArrayList<>(messages.size());
        final List<SimpleUserEntity> involvedUsers = new ArrayList<>(0);
        final Collection<Long> clientNonce = new ArrayList<>(messages.size());

        for (MessageDto m : messages) {
            try {
                clientNonce.add(Long.parseLong(m.clientNonce));
            } catch (Exception ignored) {
            }

            entities.add(dto2Entity(m));

            if (m.attachments != null) {
                involvedUsers.addAll(MapUtil.mapAll(
                        m.attachments.getUsers(),
                        Dto2EntityMapper::dto2entity));
            }
        }

        return usersRepository
                .upsertSimple(involvedUsers)
                .andThen(storage
                        .removeWithoutSlug(clientNonce)
                        .ignoreElement()
                        .andThen(storage
                                .put(entities)
                                .ignoreElement()));
    }

    @Override
    public Flowable<MessageVM> observeUpdates() {
        return updatesPublisher
                .onBackpressureBuffer()
                .flatMap(entity -> Single
                        .just(Collections.singletonList(entity))
                        .compose(entity2vm())
                        .map(it -> it.get(0))
                        .toFlowable()
                        .onErrorResumeNext((Throwable err) -> Flowable.empty()));
    }

    @Override
    public Flowable<String> observeSquadChanges() {
        // Buffered so a slow subscriber does not cause a backpressure error.
        return squadChangesPublisher.onBackpressureBuffer();
    }

    @Override
    public Flowable<List<MessagePatch>> observePatches() {
        // Buffered like the squad-change stream.
        return patchesPublisher.onBackpressureBuffer();
    }

    @Override
    public Completable deleteUnsent(long id) {
        return storage.deleteById(id);
    }

    @Override
    public Completable handleAllMessagesRead(String squad) {
        return storage.getUnreadSlugs(squad, settings.getSlug())
                .flatMapCompletable(slugs -> {
                    final List<MessagePatch> patches = new ArrayList<>(slugs.size());

                    for (String slug : slugs) {
                        patches.add(MessagePatch.ofSlug(slug).read(true));
                    }

                    return storage.patch(patches)
                            .doOnSuccess(res -> patchesPublisher.onNext(patches))
                            .ignoreElement();
                });
    }

    @Override
    public void resend(long id) {
        changeStatus(id, MessageStatus.QUEUE)
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::send, RxUtils.ignore());
    }

    @Override
    public Single<Optional<String>> getDraft(String squad) {
        return storage.findLastByStatus(squad, MessageStatus.DRAFT)
                .map(entity -> {
                    final MessageEntity res = entity.get();

                    return res != null ? Optional.wrap(res.getContent()) : Optional.empty();
                });
    }

    @Override
    public Completable typing(String squad, boolean typing) {
        return services.provideService(ApiFactory.Mode.NORMAL)
                .sendTyping(new Typing(null, typing ? "typing_start" : "typing_stop", squad));
    }

    @Override
    public Completable handleDeletingMessage(String squad, String slug) {
        return storage
                .deleteBySlug(slug)
                .doOnComplete(() -> {
                    removeMessagePublisher.onNext(new MessageDelete(squad, slug));
                });
    }

    @Override
    public Completable deleteMessage(String squad, String slug) {
        return getNormalService()
                .deleteMessage(slug)
                .andThen(handleDeletingMessage(squad, slug));
    }

    @Override
    public Completable deleteMessages(String squad, Collection<String> slugs) {
        return Observable.fromIterable(slugs).flatMapCompletable(slug -> deleteMessage(squad, slug));
    }

    @Override
    public Observable<MessageDelete> observeDeletingMessage() {
        return removeMessagePublisher;
    }

    @Override
    public Observable<Throwable> observeSendingErrors() {
        return sendingErrorsPublisher;
    }

    @Override
    public Completable handleChangeMessage(MessageDto message) {
        return saveMessage(message);
    }

    @Override
    public Completable changeMessage(String slug, String message) {
        return getNormalService().changeMessage(slug, new NewMessageDto().withContent(message))
                .flatMapCompletable(this::handleChangeMessage);
    }

    @Override
    public Completable saveDraft(String squad, String message) {
        final MessageEntity messageVM = new MessageEntity();
        messageVM.setSquad(squad);
        messageVM.setSender(settings.getSlug());
        messageVM.setCreated(new Date());
        messageVM.setStatus(MessageStatus.DRAFT);
        messageVM.setContent(message);
        messageVM.setType("normal");
        messageVM.setSlug("draft_" + squad);

        return storage.put(messageVM)
                .ignoreElement();
    }

    @Override
    public Completable moveSendingToError() {
        return storage
                .getAllWithStatus(MessageStatus.SENDING)
                .flatMapCompletable(messages -> {
                    if (messages.isEmpty()) {
                        return Completable.complete();
                    }

                    final List<MessagePatch> patches = new ArrayList<>(messages.size());

                    for (MessageEntity m : messages) {
                        patches.add(MessagePatch.ofId(m.getId()).status(MessageStatus.ERROR));
                    }

                    return storage.patch(patches)
                            .doOnSuccess(patchesPublisher::onNext)
                            .ignoreElement();
                });
    }
}
