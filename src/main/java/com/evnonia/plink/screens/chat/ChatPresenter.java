/*
 * Drives one squad chat screen. It keeps an in-memory message list that it hands to the view,
 * merges cached, paged, socket-pushed and locally queued messages into it, and turns user actions
 * into repository calls. The constructor sets up every subscription: socket keep-alive, socket
 * events for this squad, deletions, status patches, squad details, updates and participation, call
 * state, online desktops and reaction counts. These are all disposed in onDestroy. Loading runs
 * the cache first, then live update listening, then the first network page; scrolling to the end
 * fetches older pages keyed by the last message's slug. Draft text, edit mode, mention
 * suggestions, selection and typing users are held here and replayed to the view whenever it
 * attaches.
 */
package com.evnonia.plink.screens.chat;

import android.net.Uri;

import com.evnonia.plink.Constants;
import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.ws.ISocketsManager;
import com.evnonia.plink.api.ws.SocketDestination;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.Desktop;
import com.evnonia.plink.content.Event;
import com.evnonia.plink.content.MessageDto;
import com.evnonia.plink.content.MessageReactionCount;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.content.socket.AbsSocketMessage;
import com.evnonia.plink.content.socket.SocketNewMessage;
import com.evnonia.plink.content.socket.SocketSquadConnect;
import com.evnonia.plink.content.socket.SocketSquadDisconnect;
import com.evnonia.plink.content.socket.SocketTyping;
import com.evnonia.plink.content.viewmodels.AccountInfo;
import com.evnonia.plink.content.viewmodels.ForwardVM;
import com.evnonia.plink.content.viewmodels.Gif;
import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.content.viewmodels.MessageVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IMessagesRepository;
import com.evnonia.plink.repository.ISquadRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.MessagePatch;
import com.evnonia.plink.repository.MessageStatus;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.SquadParticipationChanges;
import com.evnonia.plink.repository.db.Call;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.SquadDeletion;
import com.evnonia.plink.repository.db.SquadDetails;
import com.evnonia.plink.repository.db.SquadUpdate;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.webrtc.CallDevice;
import com.evnonia.plink.webrtc.CallManagerInstance;
import com.evnonia.plink.webrtc.CallToken;
import com.evnonia.plink.webrtc.ICallManager;
import com.evnonia.plink.webrtc.IWebRTCCall;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ChatPresenter extends BasePresenter<IChatView> {
    /**
     * When non-null, a 404 while loading squad details triggers a tête-à-tête squad invalidation
     * against its interlocutor instead of simply closing the screen.
     */
    private final NotFoundFallback notFoundFallback;
    /**
     * Selects both the socket destination flavour and the message source: the full actual list
     * when true, the chat preview when false.
     */
    private final boolean supposedJoined;
    /**
     * Page size used for both message sources, for the first page and for every older page.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * Built once, so keep-alive and socket events can be filtered by equality against it.
     */
    private final SocketDestination socketDestination;
    private final String squadId;
    /**
     * Ordered newest first: outgoing messages are inserted at index 0 and older pages are appended
     * at the end. The same instance is passed to the view on every refresh, so positions given to
     * notifyMessageChanged are indexes into this list.
     */
    private final List<MessageVM> messages;
    /**
     * Replaced as a whole by the desktop observer; it is only read for its size when a call is
     * answered.
     */
    private List<Desktop> onlineDesktops = Collections.emptyList();

    private final ISettings settings;
    private final List<Account> userPlatforms;
    /**
     * Maps the slug of each user currently typing to the display name shown in the typing
     * indicator.
     */
    private final Map<String, String> typingNow;
    private final IUsersRepository usersRepository;
    private final IMessagesRepository messagesRepository;
    private final ISquadRepository squadRepository;
    private final ICallManager callManager;
    private final String localUserSlug;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds only the user lookups made for typing events, so that cancelTyping can clear them
     * without touching the other subscriptions.
     */
    private final CompositeDisposable typingCompositeDisposable = new CompositeDisposable();
    /**
     * Pairs of message kind and send time in milliseconds, batched for analytics. The batch is
     * flushed at 10 entries or when the view pauses.
     */
    private final List<Pair<String, Long>> messagesLog = new ArrayList<>();
    /**
     * Holds only the pending mention search, so a newer keystroke can cancel it.
     */
    private final CompositeDisposable mentionsCompositeDisposable = new CompositeDisposable();
    private final List<SimpleUser> mentions = new ArrayList<>();
    private final ISocketsManager socketsManager;
    /**
     * The last mention query requested, used to skip repeating an identical lookup.
     */
    private Optional<String> mentionsQuery = Optional.empty();
    /**
     * loadingListNow blocks overlapping page requests; endOfContent is set once the server reports
     * no next page, and it stops further paging.
     */
    private boolean endOfContent, loadingListNow;
    /**
     * Current composer text. If it is non-null when the presenter is destroyed, it is saved as the
     * squad draft.
     */
    private String body;
    /**
     * Non-null while an existing message is being edited; a send click then submits an edit
     * instead of a new message.
     */
    private MessageVM changeMessage;
    private SquadDetails squadDetails;
    private Sticker greetingSticker;
    /**
     * A single message chosen through the per-message forward action, kept until a target chat is
     * picked or the selection is cancelled.
     */
    private List<MessageVM> waitForwardMessages = Collections.emptyList();

    /**
     * Every subscription registered here lives until onDestroy. The draft and cache reads start
     * before the squad details request.
     */
    ChatPresenter(String squadId, boolean supposedJoined, NotFoundFallback notFoundFallback) {
        this.notFoundFallback = notFoundFallback;
        this.supposedJoined = supposedJoined;
        this.socketDestination = SocketDestination.ofSquad(squadId, !supposedJoined);
        this.squadId = squadId;
        settings = SettingsInstance.get();
        usersRepository = Repository.users();
        messagesRepository = Repository.messages();
        squadRepository = Repository.squads();
        callManager = CallManagerInstance.get();
        socketsManager = ApiFactory.getInstance().getSocketsManager();
        messages = new ArrayList<>();
        userPlatforms = Repository.main().getAccounts(false);
        typingNow = new HashMap<>();
        localUserSlug = settings.getSlug();

        // Keep-alive requests for this destination are answered only while the view is resumed
        // (see onSocketKeepRequest). The explicit keepSocket call after it opens the socket right
        // away.
        compositeDisposable.add(socketsManager.observeKeepAlive().filter(socketDestination::equals)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSocketKeepRequest, RxUtils.ignore()));
        socketsManager.keepSocket(socketDestination);


        compositeDisposable.add(messagesRepository.observeSocketMessages()
                .filter(s -> Objects.equals(socketDestination, s.getDestination()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(messageEvent -> onSocketMessage(messageEvent.getMessage()), RxUtils.ignore()));
        // The index is found by slug and captured in an effectively final variable, so the view is
        // told to remove exactly the position that was removed from the list.
        compositeDisposable.add(messagesRepository.observeDeletingMessage().filter(deletedMessage -> Objects.equals(deletedMessage.getSquad(), squadId))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(deletedMessage -> {
                    int index = OtherUtils.findIndexBySlug(messages, deletedMessage.getMessageSlug());
                    if (index >= 0) {
                        messages.remove(index);
                        callView(view -> view.notifyMessageRemoved(index));
                    }
                }, RxUtils.ignore()));
        // Patches are not filtered by squad. onMessagesMinorUpdate only applies a patch to a
        // message in this list whose slug or client nonce matches it.
        compositeDisposable.add(messagesRepository.observePatches().observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMessagesMinorUpdate, RxUtils.ignore()));
        compositeDisposable.add(squadRepository.observeSquadDeletions()
                .filter(identified -> identified.getSlug().equals(squadId))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSquadDeletion,
                        RxUtils.ignore()));

        restoreDraftMessage();
        loadCachedData();
        // materialize wraps each emission and the error as notifications, so they pass through
        // RxUtils.asyncObservable as plain items. dematerialize then restores them, so a failure
        // still reaches onSquadDetailsGetError.
        compositeDisposable.add(squadRepository.getDetailsCachedThenActual(squadId)

                .materialize().compose(RxUtils.asyncObservable()).<SquadDetails>dematerialize()
                .subscribe(this::onSquadDetailsReceived, this::onSquadDetailsGetError));
        // A change of active call redraws the whole message list as well as the call button.
        compositeDisposable.add(callManager.observeActiveCallChangesOnly()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(optional -> onActiveCallChanged(), RxUtils.ignore()));
        compositeDisposable.add(usersRepository.observeOnlineDesktops()
                .compose(RxUtils.async()).subscribe(this::handleDesktopOnlineChange, RxUtils.ignore()));
        compositeDisposable.add(squadRepository.observeParticipationChanges()
                .filter(participationChanges -> participationChanges.getSquad().equals(squadId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onParticipationChanged, RxUtils.ignore()));
        compositeDisposable.add(squadRepository.observeSquadChangesWithDetails(squadId)
                .compose(RxUtils.async()).subscribe(this::onSquadDetailsReceived, RxUtils.ignore()));
        compositeDisposable.add(squadRepository.observeSquadUpdates().filter(u -> Objects.equals(u.getSquad(), squadId))
                .compose(RxUtils.async()).subscribe(this::onSquadUpdated, RxUtils.ignore()));
        // Reaction totals pushed by the repository are written into the matching loaded message.
        compositeDisposable.add(messagesRepository.observeReactionCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReactionCountUpdate, RxUtils.ignore()));
    }

    /**
     * Messages that are not loaded (index -1) are ignored; the count is set on the view model and
     * only that row is redrawn.
     */
    private void onReactionCountUpdate(MessageReactionCount reactionCount) {
        int position = OtherUtils.findIndexBySlug(messages, reactionCount.getMessageSlug());
        if(position != -1){
            messages.get(position).setReactioCount(reactionCount.getReactionSlug(), reactionCount.getCount());
            callView(iChatView -> iChatView.notifyMessageChanged(position));
        }

    }

    /**
     * Joined users are checked first, so if the local user appears in both lists the join wins and
     * the left list is never examined.
     */
    private void onParticipationChanged(SquadParticipationChanges changes) {
        List<SimpleUser> joined = changes.getJoined();
        for (SimpleUser user : joined) {
            if(user.getSlug().equals(localUserSlug)){
                onSquadParticipationChanged(true);
                return;
            }
        }
        List<String> left = changes.getLeft();

        // The loop does not stop at a match, so a duplicated slug in the left list repeats the
        // same update.
        for (String slug : left) {
            if(slug.equals(localUserSlug)){
                onSquadParticipationChanged(false);
            }
        }
    }

    /**
     * Does nothing until squad details have been received, because the joined flag is stored on
     * them.
     */
    private void onSquadParticipationChanged(boolean joined) {
        if(squadDetails != null){
            squadDetails.setJoined(joined);
            callView(view-> {
                view.displaySquadInfo(localUserSlug, squadDetails);
                view.displayCallState(shouldCallButtonVisible());
            });
        }
    }

    private void handleDesktopOnlineChange(List<Desktop> desktops) {
        this.onlineDesktops = desktops;
    }

    /**
     * Builds three flags. Calling is allowed when the squad is joined or is a tête-à-tête. The
     * second flag is set when any voice members are present. The third is set when the active call
     * belongs to this squad. The value from getActiveCall().get() is null-checked before its
     * request is read.
     */
    private CallState shouldCallButtonVisible() {
        boolean canCall = squadDetails != null;
        if (canCall) {
            canCall = squadDetails.isJoined() || squadDetails.isTetAtet();
        }

        Optional<IWebRTCCall> optional = callManager.getActiveCall();
        IWebRTCCall call = optional.get();
        return new CallState(canCall, squadDetails != null && squadDetails.getVoiceMembers() != null &&
                squadDetails.getVoiceMembers().size() > 0, call != null && call.getRequest().getSquadId().equals(squadId));
    }

    private void onActiveCallChanged() {
        callView(view -> {
            view.displayMessages(messages);
            view.displayCallState(shouldCallButtonVisible());
        });
    }

    /**
     * Only an ApiException with HTTP 404 is handled; any other error leaves the screen as it is.
     */
    private void onSquadDetailsGetError(Throwable throwable) {
        if(throwable instanceof ApiException && ((ApiException) throwable).getHttpCode() == HttpURLConnection.HTTP_NOT_FOUND){
            if(notFoundFallback != null){
                // On success the repository yields a new squad slug, and the view replaces this
                // chat with it; if invalidation fails the screen goes back.
                compositeDisposable.add(squadRepository.invalidateTetatetSquad(squadId, notFoundFallback.getInterlocutor())
                        .compose(RxUtils.asyncSingle()).subscribe(this::onSquadSlugChanged, this::onSquadInvalidationFail));
            }else {
                postResume(IChatView::goBack);
            }
        }
    }

    private void onSquadInvalidationFail(Throwable throwable) {
        postResume(IChatView::goBack);
    }

    private void onSquadSlugChanged(String newSlug) {
        postResume(view -> view.replaceChat(newSlug));
    }

    /**
     * Replays all held state to a newly attached or recreated view: edit banner, call state,
     * mentions, composer text, messages or greeting, loading flag, selection toolbar, squad info
     * and typing indicator.
     */
    @Override
    protected void onViewAttached(IChatView view, boolean recreated) {
        super.onViewAttached(view, recreated);
        if (changeMessage != null) {
            view.displayChangeMessage(changeMessage.getContent());
        } else {
            view.hideChangeMessage();
        }
        view.displayCallState(shouldCallButtonVisible());
        view.displayMentions(mentions);
        view.displayMessageText(body);
        // The greeting sticker is shown only while the list is empty; once any message exists the
        // list is shown instead.
        if(messages.isEmpty() && greetingSticker != null){
            view.displayGreeting(greetingSticker);
        }else {
            view.displayMessages(messages);
        }
        view.displayLoadingMore(loadingListNow);
        view.setSelectionToolbarVisible(OtherUtils.countOfSelection(messages), canDeleteSelection(), canCopySelection(), canEditSelection());
        if (squadDetails != null) {
            view.displaySquadInfo(localUserSlug, squadDetails);
        }
        if (typingNow.isEmpty()) {
            view.hideTypingView();
        } else {
            view.showTyping(this.getTypingNames());
        }
    }

    private void onSquadDetailsReceived(SquadDetails details) {
        squadDetails = details;
        callView(v -> {
            v.displaySquadInfo(localUserSlug, squadDetails);
            v.displayCallState(shouldCallButtonVisible());
        });
    }

    /**
     * Both outcomes go through postResume. A kick shows the kicked state; any other deletion
     * closes the screen.
     */
    private void onSquadDeletion(SquadDeletion deletion) {
        if(deletion.isKicked()){
            postResume(IChatView::handleYouAreKicked);
        }else {
            postResume(IChatView::goBack);
        }
    }

    /**
     * The emitted destination is ignored, since the filter in the constructor already guarantees
     * it equals this presenter's destination.
     */
    private void onSocketKeepRequest(SocketDestination socketDestination) {
        if(isViewResumed()){
            socketsManager.keepSocket(this.socketDestination);
        }
    }

    private void restoreDraftMessage() {
        compositeDisposable.add(messagesRepository.getDraft(squadId).subscribeOn(RxUtils.quickDbScheduler)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onDraftMessageReceived, RxUtils.ignore()));
    }

    /**
     * An empty draft leaves body untouched, so text typed before the database read finished is not
     * overwritten with null.
     */
    private void onDraftMessageReceived(Optional<String> draft) {
        if (draft.nonEmpty()) {
            body = draft.get();
            callView(view -> view.displayMessageText(body));
        }
    }

    /**
     * For each patch, the list is scanned until one message matches, and the whole list is redrawn
     * once if any patch applied.
     */
    private void onMessagesMinorUpdate(List<MessagePatch> patches) {
        boolean contentChanged = false;
        for (MessagePatch patch : patches) {
            for (MessageVM message : messages) {
                // A message that has a slug is skipped unless the slug equals the patch's. A
                // message without a slug falls through to the nonce test: a patch with id 42
                // matches an unsent message whose client nonce is "42".
                if (message.getSlug() != null && !message.getSlug().equals(patch.getSlug())) {
                    continue;
                }
                boolean shouldPatchSlug = message.getSlug() != null;
                boolean shouldPatchNonce = String.valueOf(patch.getId()).equals(message.getClientNonce());
                if (shouldPatchSlug || shouldPatchNonce) {
                    applyPatch(message, patch);
                    contentChanged = true;
                    // At most one message is patched per patch.
                    break;
                }
            }
        }
        if (contentChanged) {
            callView(v -> v.displayMessages(messages));
        }
    }

    /**
     * Each part of a patch is optional; a null status or read patch leaves that field unchanged.
     */
    private void applyPatch(MessageVM message, MessagePatch patch) {
        if(patch.getStatusPatch() != null){
            message.setStatus(patch.getStatusPatch().getStatus());
        }
        if(patch.getReadPatch() != null){
            message.setRead(patch.getReadPatch().isRead());
        }
    }

    /**
     * Replaces or inserts one message. A match is made by equal slug, or, for a message still
     * without a slug, by equal client nonce. The old copy is removed and the new one is inserted
     * in date order.
     */
    private void onMessageUpdate(MessageVM messageVM) {
        int sameIdIndex = -1;
        for (int i = 0, messagesSize = messages.size(); i < messagesSize; i++) {
            MessageVM vm = messages.get(i);
            boolean similarById = vm.getSlug() != null && vm.getSlug().equals(messageVM.getSlug());
            boolean similarByNonce = messageVM.getClientNonce() != null && messageVM.getClientNonce().equals(vm.getClientNonce());
            if(similarById || (vm.getSlug() == null && similarByNonce)){
                sameIdIndex = i;
                break;
            }
        }
        if (sameIdIndex != -1) {
            messages.remove(sameIdIndex);
        }
        // The comparator is reversed (second argument against first), which keeps the list newest
        // first, so a fresh message lands at index 0.
        int index = OtherUtils.addElementToList(messageVM, messages, (messageVM1, t1) -> t1.getCreated().compareTo(messageVM1.getCreated()));
        // Only a brand-new message placed at index 0 uses the lighter displayMessageAddedToStart.
        // A replacement or an insertion deeper in the list redraws everything.
        if(sameIdIndex != -1 || index != 0){
            callView(v -> v.displayMessages(messages));
        }else {
            callView(IChatView::displayMessageAddedToStart);
        }
    }

    private void loadCachedData() {
        compositeDisposable.add(messagesRepository.getCached(squadId)
                .subscribeOn(RxUtils.quickDbScheduler).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCachedMessagesReceived, this::onCachedDataFailed));
    }

    /**
     * On a cache failure, live updates still start, and the first page is requested from the network.
     */
    private void onCachedDataFailed(Throwable throwable) {
        callView(view -> view.showError(throwable));
        startMessagesUpdateListening();
        loadListAtStart();
    }

    /**
     * The cache replaces the list wholesale. Update listening starts before the network page is
     * requested, so messages arriving during that request are merged in rather than lost.
     */
    private void onCachedMessagesReceived(List<MessageVM> cached) {
        messages.clear();
        messages.addAll(cached);
        callView(view -> view.displayMessages(messages));
        startMessagesUpdateListening();
        loadListAtStart();
    }

    private void startMessagesUpdateListening() {
        compositeDisposable.add(messagesRepository.observeUpdates()
                .filter(m -> Objects.equals(squadId, m.getSquad())).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMessageUpdate, RxUtils.ignore()));
    }

    /**
     * Any sign of activity from the other side marks the interlocutor online now. It has an effect
     * only when the details carry an interlocutor.
     */
    private void setUserOnlineIfNeed() {
        SimpleUser interlocutor = squadDetails != null ? squadDetails.getInterlocutor() : null;
        if (interlocutor != null) {
            interlocutor.setOnline(true);
            interlocutor.setLastTimeOnline(new Date());
            callView(iChatView -> iChatView.displaySquadInfo(localUserSlug, squadDetails));
        }
    }

    /**
     * Handles four socket event types. Any other subclass of AbsSocketMessage is ignored.
     */
    private void onSocketMessage(AbsSocketMessage message) {
        if (message instanceof SocketNewMessage) {
            MessageDto messageDto = ((SocketNewMessage) message).getMessage();
            // Only messages from other users count as interlocutor activity and may be marked
            // read.
            if (OtherUtils.nonEquals(messageDto.sender, localUserSlug)) {
                setUserOnlineIfNeed();
                // An incoming unread message is marked read at once only while the screen is
                // resumed. Otherwise readAllUnreadMessages picks it up on the next resume.
                if (isViewResumed() && !messageDto.wasRead) {
                    sendButchWasRead(Collections.singletonList(messageDto.slug));
                }
            }
        } else if (message instanceof SocketTyping) {
            String slug = ((SocketTyping) message).getUserSlug();
            // The local user's own typing echoes are dropped before any lookup.
            if (localUserSlug.equals(slug)) {
                return;
            }
            if (((SocketTyping) message).isTyping()) {
                // The user's name must be fetched before it can be shown, so the indicator changes
                // only when the lookup returns, in addTypingUser.
                typingCompositeDisposable.add(usersRepository.getOne(slug, IUsersRepository.MODE_ANY)
                        .compose(RxUtils.asyncSingle()).subscribe(this::addTypingUser, RxUtils.ignore()));
            } else {
                cancelTyping(slug);
            }
            setUserOnlineIfNeed();
        } else if(message instanceof SocketSquadDisconnect){
            String slug = ((SocketSquadDisconnect) message).getUserSlug();
            cancelTyping(slug);
        } else if(message instanceof SocketSquadConnect){
            String slug = ((SocketSquadConnect) message).getUserSlug();
            notifyUserConnect(slug);
        }
    }

    private void notifyUserConnect(String slug) {
        if(slug.equals(localUserSlug)){
            return;
        }
        setUserOnlineIfNeed();
    }

    /**
     * clear() cancels every pending name lookup, for all users, before the slug is removed. The
     * view is refreshed only if the slug was actually present.
     */
    private void cancelTyping(String slug) {
        typingCompositeDisposable.clear();
        if (typingNow.remove(slug) != null) {
            onTypingChanged();
        }
    }

    private void onTypingChanged() {
        if (typingNow.isEmpty()) {
            callView(IChatView::hideTypingView);
        } else {
            callView(view -> view.showTyping(getTypingNames()));
        }
    }

    /**
     * Names come out in HashMap iteration order, not the order in which users started typing.
     */
    private List<String> getTypingNames() {
        List<String> list = new ArrayList<>(typingNow.size());
        for (Map.Entry<String, String> entry : typingNow.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    /**
     * Prefers the real name; if it is empty, falls back to the user name with its tag stripped.
     */
    private void addTypingUser(User user) {
        typingNow.put(user.getSlug(), StringUtils.firstNonEmptyString(user.getRealName(), StringUtils.withoutTag(user.getName())));
        onTypingChanged();
    }

    /**
     * A null cursor requests the newest page, which onListReceived treats as a reload from the
     * start.
     */
    private void loadListAtStart() {
        loadingListNow = true;
        callView(view -> view.displayLoadingMore(true));
        compositeDisposable.add(getMessagesSource(null)
                .compose(RxUtils.asyncSingle()).subscribe(data -> onListReceived(true, data), this::onListGetError));
    }

    private Single<EndlessData<MessageVM>> getMessagesSource(String from) {
        if(supposedJoined){
            return messagesRepository.getActual(squadId, from, PAGE_SIZE);
        }else {
            return messagesRepository.getActualChatPreview(squadId, from, PAGE_SIZE);
        }
    }

    /**
     * Skipped while a page is loading, after the last page, or when nothing is loaded yet. The
     * cursor is the slug of the oldest loaded message.
     */
    void fireScrollToEnd() {
        if (loadingListNow || endOfContent || !OtherUtils.nonEmpty(messages)) {
            return;
        }
        loadingListNow = true;
        callView(view -> view.displayLoadingMore(true));
        String lastSlug = getLastMessageSlug();
        compositeDisposable.add(getMessagesSource(lastSlug)
                .compose(RxUtils.asyncSingle())
                .subscribe(data -> onListReceived(lastSlug == null, data), this::onListGetError));
    }

    private String getLastMessageSlug() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getSlug();
    }

    private void onListGetError(Throwable throwable) {
        loadingListNow = false;
        callView(view -> {
            view.displayLoadingMore(false);
            view.showError(throwable);
        });
    }

    /**
     * Merges a fetched page. A first page replaces the list. An older page first trims existing
     * tail entries that overlap it. Selection is kept across the merge by slug.
     */
    private void onListReceived(boolean fromStart, EndlessData<MessageVM> data) {
        loadingListNow = false;
        endOfContent = !data.isHasNext();
        // Selected slugs are collected before the list is cleared or trimmed, because the new page
        // holds fresh view models.
        Set<String> selectedSlugs = OtherUtils.collectSelectedSlugs(messages);

        List<MessageVM> newMessages = data.getData();
            if(fromStart){
                messages.clear();
            }else if(newMessages.size() > 0){
                MessageVM firstNew = newMessages.get(0);
                List<MessageVM> messages = this.messages;
                // Walks backward from the oldest end, removing entries older than the first new
                // message or sharing its slug. Example: with a tail of 10:05 then 10:03 and a
                // first new message at 10:04, the 10:03 entry is removed and the walk stops at
                // 10:05.
                ListIterator<MessageVM> iterator = messages.listIterator(messages.size());
                while(iterator.hasPrevious()){
                    MessageVM pr = iterator.previous();
                    if(firstNew.getCreated().after(pr.getCreated()) || Objects.equals(firstNew.getSlug(), pr.getSlug())){
                        iterator.remove();
                    }else{
                        break;
                    }
                }
            }
            messages.addAll(newMessages);
            // Every message's selection is rewritten, so a selected message that no longer appears
            // ends up unselected.
            if(selectedSlugs.size() > 0){
                for (MessageVM message : messages) {
                    message.setSelected(selectedSlugs.contains(message.getSlug()));
                }
            }
            callView(view -> {
                view.displayLoadingMore(false);
                view.displayMessages(messages);
            });

        // Bulk read marking happens only for the first page, and only while the view is resumed.
        if (fromStart && isViewResumed()) {
            readAllUnreadMessages();
        }
        // An empty tête-à-tête asks the repository for a greeting sticker; it is shown only if the
        // list is still empty when it arrives.
        if(fromStart && messages.isEmpty() && squadDetails != null && squadDetails.isTetAtet()){
            compositeDisposable.add(messagesRepository.getGreetingsSticker(squadId)
                    .compose(RxUtils.asyncSingle()).subscribe(this::onGreetingStickerFound, this::handleError));
        }
    }

    private void onGreetingStickerFound(Sticker s) {
        this.greetingSticker = s;
        if(messages.isEmpty()){
            callView(v-> v.displayGreeting(s));
        }
    }

    /**
     * Disposes all three subscription groups. The draft save runs through doAsyncAndIgnoreResult
     * rather than a disposed group, so it still completes.
     */
    @Override
    public void onDestroy() {
        compositeDisposable.dispose();
            typingCompositeDisposable.dispose();
            mentionsCompositeDisposable.dispose();
            if(body != null){
                RxUtils.doAsyncAndIgnoreResult(messagesRepository.saveDraft(squadId, body));
            }
    }

    /**
     * Each kind of update is optional; null parts leave the matching detail fields unchanged.
     */
    private void applyUpdates(SquadDetails details, SquadUpdate squadUpdate) {
        squadUpdate.getMessageUpdate();
        if(squadUpdate.getMuteUpdate() != null){
            details.setMuted(squadUpdate.getMuteUpdate().isMuted());
        }
        if(squadUpdate.getFavoriteUpdate() != null){
            details.setFavorite(squadUpdate.getFavoriteUpdate().isFavorite());
        }
        if(squadUpdate.getVoiceMembersUpdate() != null){
            details.setVoiceMembers(squadUpdate.getVoiceMembersUpdate().getUsers());
            details.setConferenceActiveParticipants(squadUpdate.getVoiceMembersUpdate().getCount());
        }
        if(squadUpdate.getEventUpdate() != null){
            details.setEvent(squadUpdate.getEventUpdate().get());
        }
    }

    /**
     * Updates that arrive before details are loaded are dropped, because there is no object to
     * apply them to.
     */
    private void onSquadUpdated(SquadUpdate squadUpdate) {
        if(squadDetails != null){
            applyUpdates(squadDetails, squadUpdate);
            callView(view-> {
                view.displaySquadInfo(localUserSlug, squadDetails);
                view.displayCallState(shouldCallButtonVisible());
            });
        }
    }

    /**
     * Marks unread messages from other senders as read locally first, then sends their slugs to
     * the server in one request. No request is made when there are none.
     */
    private void readAllUnreadMessages(){
        List<String> slugs = new LinkedList<>();
        for (MessageVM message : messages) {
            if(!message.isRead() && !Objects.equals(message.getSenderSlug(), localUserSlug)){
                message.setRead(true);
                slugs.add(message.getSlug());
            }
        }
        if(slugs.size() > 0){
            sendButchWasRead(slugs);
        }
    }

    /**
     * Resuming marks everything read, records this chat as the current one, and refreshes the
     * socket keep-alive.
     */
    @Override
    protected void onViewResumed(IChatView view) {
        super.onViewResumed(view);
        readAllUnreadMessages();
        settings.saveCurrentChatId(squadId);
        socketsManager.keepSocket(this.socketDestination);
    }

    /**
     * Pausing resets the unread counter, clears the current chat id, and flushes any batched
     * analytics.
     */
    @Override
    protected void onViewPaused(IChatView view) {
        super.onViewPaused(view);
        resetUnreadCounter();
        settings.saveCurrentChatId(null);
        if(messagesLog.size() > 0){
            sendMessagesLogToAmplitude();
        }
    }

    private void sendButchWasRead(List<String> slugs) {
        compositeDisposable.add(messagesRepository.readMessages(squadId, slugs)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), RxUtils.ignore()));
    }

    public void typing() {
        sendTyping(true);
    }

    void stopTyping() {
        sendTyping(false);
    }

    /**
     * Runs on the io scheduler; the result and any failure are ignored.
     */
    private void sendTyping(boolean isTyping) {
        compositeDisposable.add(messagesRepository.typing(squadId, isTyping)
                .subscribeOn(Schedulers.io()).subscribe(RxUtils.dummy(), RxUtils.ignore()));
    }

    private void resetUnreadCounter() {
        RxUtils.doAsyncAndIgnoreResult(squadRepository.resetUnreadCounter(squadId));
    }

    /**
     * Empty or null input is ignored. In edit mode any non-empty text, even whitespace only, is
     * submitted as the edit. Otherwise whitespace-only text is not sent.
     */
    void fireSendClick(CharSequence charSequence) {
        String message = charSequence != null && charSequence.length() > 0 ? charSequence.toString() : null;
        if (message == null) {
            return;
        }
        if (changeMessage != null) {
            fireAcceptChangeMessage(message);
        } else if (!StringUtils.trimmedIsEmpty(message)) {
            sendMessage(message, true);
        }
    }

    /**
     * Looks a message up by slug; an unknown slug leaves the edit state unchanged.
     */
    void fireChangeContentMessage(String messageSlug) {
        MessageVM messageVM = null;
        for (MessageVM vm : messages) {
            if (messageSlug.equals(vm.getSlug())) {
                messageVM = vm;
                break;
            }
        }
        if (messageVM != null) {
            fireChangeContentMessage(messageVM);
        }
    }

    /**
     * Enters edit mode: the composer is filled with the message's current content, which also
     * becomes body.
     */
    void fireChangeContentMessage(MessageVM messageVM) {
        this.changeMessage = messageVM;
        this.body = messageVM.getContent();
        callView(view -> {
            view.displayChangeMessage(body);
            view.displayMessageText(body);
        });
    }

    void fireRevertChangeMessage() {
        hideChangeMessage();
    }

    /**
     * Shows a sending state while the edit is in flight. Success leaves edit mode through
     * hideChangeMessage; failure clears the sending state and reports the error, keeping edit
     * mode.
     */
    private void fireAcceptChangeMessage(String message) {
        callView(view -> view.displaySending(true));
        compositeDisposable.add(messagesRepository.changeMessage(changeMessage.getSlug(), message)
                .compose(RxUtils.asyncCompletable()).subscribe(this::hideChangeMessage, throwable -> {
                    callView(view -> view.displaySending(false));
                    handleError(throwable);
                }));
    }

    /**
     * Leaves edit mode and empties the composer; also used after a successful edit and on back
     * press.
     */
    private void hideChangeMessage() {
        changeMessage = null;
        body = null;
        callView(view -> {
            view.hideChangeMessage();
            view.displayMessageText(null);
            view.displaySending(false);
        });
    }

    /**
     * Each enqueue of a single item is wrapped into a one-element list so it shares
     * onOutcomeMessagesSaved with forwarding.
     */
    void fireGifClick(Gif gif) {
        sentAmplitudeMessageSent("gif");
        compositeDisposable.add(messagesRepository.enqueue(squadId, gif)
                .compose(RxUtils.asyncSingle()).map(Collections::singletonList)
                .subscribe(this::onOutcomeMessagesSaved, this::handleError));
    }

    /**
     * Logs the message kind with the current time; the 10th entry triggers a flush, which sends
     * the batch and clears the log.
     */
    private void sentAmplitudeMessageSent(String kind) {
        messagesLog.add(Pair.create(kind, System.currentTimeMillis()));
        if(messagesLog.size() >= 10){
            sendMessagesLogToAmplitude();
        }
    }

    /**
     * Without squad details the batch is logged with null tête-à-tête and game values.
     */
    private void sendMessagesLogToAmplitude() {
        if(squadDetails != null) {
            AmplitudeEvents.logMessagesSent(squadId, squadDetails.isTetAtet(), squadDetails.getGame() != null ? squadDetails.getGame().getName() : null, messagesLog);
        }else {
            AmplitudeEvents.logMessagesSent(squadId, null, null, messagesLog);
        }
        messagesLog.clear();
    }

    void fireContactSelected(User user) {
        sentAmplitudeMessageSent("contact");
        compositeDisposable.add(messagesRepository.enqueue(squadId, user.simplify())
                .compose(RxUtils.asyncSingle()).map(Collections::singletonList)
                .subscribe(this::onOutcomeMessagesSaved, this::handleError));
    }

    /**
     * Queued messages are newest, so they go to index 0. messagesRepository.send() then starts
     * delivery of the outgoing queue.
     */
    private void onOutcomeMessagesSaved(List<MessageVM> bunch) {
        messages.addAll(0, bunch);
        messagesRepository.send();
        callView(view -> {
            view.displayMessages(messages);
            view.offerLeaveAppReview();
        });
    }

    List<Account> getUserPlatforms() {
        return userPlatforms;
    }

    /**
     * Only a numeric id refers to a locally queued message. Any parse failure means there is
     * nothing to resend and is ignored.
     */
    void fireResendClick(String itemId) {
        try {
            long id = Long.parseLong(itemId);
            messagesRepository.resend(id);
        } catch (Exception exception) {
            // not a local message id, nothing to resend
        }
    }

    /**
     * A message with a slug is deleted on the server, and its removal reaches the list through
     * observeDeletingMessage. An unsent one is removed from the list by client nonce and deleted
     * from the local queue.
     */
    void fireDeleteClick(String slug, String nonce) {
        if (slug != null) {
            compositeDisposable.add(messagesRepository.deleteMessage(squadId, slug)
                    .compose(RxUtils.asyncCompletable()).subscribe(RxUtils.dummy(), this::handleError));
        } else {
            for (Iterator<MessageVM> iterator = messages.iterator();
                 iterator.hasNext(); ) {
                MessageVM messageVM = iterator.next();
                if (nonce.equals(messageVM.getClientNonce())) {
                    iterator.remove();
                    callView(view -> view.displayMessages(messages));
                    break;
                }
            }
            // The nonce is parsed as the local queue id; a non-numeric nonce skips the queue
            // deletion.
            try {
                long id = Long.parseLong(nonce);
                RxUtils.doAsyncAndIgnoreResult(messagesRepository.deleteUnsent(id));
            } catch (Exception exception) {
                // not a local message id, nothing to delete
            }
        }
    }

    /**
     * Every edit updates body and re-runs mention detection at the caret.
     */
    void fireMessageEdit(CharSequence s, int selectionStart, int selectionEnd) {
        body = s.toString();
        tryToFindMentions(selectionStart, selectionEnd);
    }

    private void tryToFindMentions(int selectionStart, int selectionEnd) {
        boolean successful = false;
        if (selectionStart == selectionEnd && OtherUtils.nonEmpty(body) && selectionEnd < body.length() + 1) {
            StringBuilder sb = new StringBuilder();
            char c;
            for (int i = selectionEnd; i > 0; i--) {
                c = body.charAt(i - 1);
                if (c == '@' || c == '#' || Character.isLetterOrDigit(c)) {
                    sb.append(c);
                } else {
                    break;
                }
            }
            String result = sb.reverse().toString();
            if (result.startsWith("@")) {
                findMentions(result.substring(1));
                successful = true;
            }
        }
        if (!successful) {
            mentionsCompositeDisposable.clear();
            mentions.clear();
            callView(view -> view.displayMentions(mentions));
        }
    }

    /**
     * A blank query lists the first 20 members; otherwise it searches the first 20 members whose
     * names start with the lowercased text. A repeated query returns early and keeps the current
     * results.
     */
    private void findMentions(String s) {
        String query;
        if (StringUtils.trimmedIsEmpty(s)) {
            query = null;
        } else {
            query = s.toLowerCase();
        }
        if (mentionsQuery.nonEmpty() && Objects.equals(mentionsQuery.get(), query)) { //Same query
            return;
        }
        mentionsQuery = Optional.wrap(query);
        mentions.clear();
        mentionsCompositeDisposable.clear();
        callView(view -> view.displayMentions(mentions));
        Single<EndlessData<SimpleUser>> source;
        if (query != null) {
            source = squadRepository.findMembersStartWith(squadId, query, 1, 20);
        } else {
            source = squadRepository.getMembers(squadId, 1, 20);
        }
        // The 500 ms delay debounces typing: the clear() above cancels any earlier pending search
        // before this one is added.
        mentionsCompositeDisposable.add(Completable.complete().delay(500, TimeUnit.MILLISECONDS)
                .andThen(source)
                .compose(RxUtils.asyncSingle())
                .subscribe(data -> onMentionsResult(1, data), this::handleError));
    }

    /**
     * Page 1 replaces the suggestions; any other page would append to them.
     */
    private void onMentionsResult(int page, EndlessData<SimpleUser> data) {
        if (page == 1) {
            mentions.clear();
        }
        mentions.addAll(data.getData());
        callView(view -> view.displayMentions(mentions));
    }

    /**
     * Width and height are truncated to int before enqueueing.
     */
    void fireUploadImageSelected(Uri uri, float w, float h) {
        sentAmplitudeMessageSent("image");
        compositeDisposable.add(messagesRepository.enqueue(squadId, uri, (int) w, (int) h)
                .compose(RxUtils.asyncSingle()).map(Collections::singletonList).subscribe(this::onOutcomeMessagesSaved, this::handleError));
    }

    private void handleError(Throwable throwable) {
        callView(view -> view.showError(throwable));
    }

    /**
     * When enqueued is true, the composer and body are cleared before the enqueue starts, so the
     * text is not kept as a draft.
     */
    private void sendMessage(String body, boolean enqueued) {
        if (OtherUtils.isEmpty(body)) {
            return;
        }
        if (enqueued) {
            this.body = null;
            callView(view -> view.displayMessageText(null));
        }
        sentAmplitudeMessageSent("text");
        compositeDisposable.add(messagesRepository.enqueue(squadId, body)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onOutcomeMessagesSaved, this::handleError));
    }

    /**
     * The analytics event is logged only after the server confirms the change, and only if details
     * are loaded; mute is passed as null.
     */
    void changeFavoriteStatus(boolean newValue) {
        compositeDisposable.add(squadRepository.favoriteSquad(squadId, newValue)
                .compose(RxUtils.asyncCompletable())
                .doOnComplete(()-> {
                    if(squadDetails != null){
                        AmplitudeEvents.logSquadChanged(squadDetails.getMemebersCount(), squadDetails.getGame() != null ? squadDetails.getGame().getName() : null,
                                squadDetails.getGame() != null ? squadDetails.getGame().getSlug() : null, squadDetails.getPlatform(),
                                squadDetails.getName(), squadId, OtherUtils.nonEmpty(squadDetails.getAvatar()), null, newValue);
                    }
                })
                .subscribe(RxUtils.dummy(), this::handleError));
    }

    /**
     * Mirrors changeFavoriteStatus, with the mute value set and favorite passed as null.
     */
    void changeMuteStatus(boolean newValue) {
        compositeDisposable.add(squadRepository.muteSquad(squadId, newValue)
                .compose(RxUtils.asyncCompletable()).doOnComplete(()-> {
                    if(squadDetails != null){
                        AmplitudeEvents.logSquadChanged(squadDetails.getMemebersCount(), squadDetails.getGame() != null ? squadDetails.getGame().getName() : null,
                                squadDetails.getGame() != null ? squadDetails.getGame().getSlug() : null, squadDetails.getPlatform(),
                                squadDetails.getName(), squadId, OtherUtils.nonEmpty(squadDetails.getAvatar()), newValue, null);
                    }
                })
                .subscribe(RxUtils.dummy(), this::handleError));
    }

    void deleteSquad(){
        compositeDisposable.add(squadRepository.deleteSquad(squadId)
                .compose(RxUtils.asyncCompletable()).subscribe(RxUtils.dummy(), this::handleError));
    }

    void fireSelectionClick(int start, int end) {
        tryToFindMentions(start, end);
    }

    /**
     * An unknown nickname yields an empty result, and nothing is opened.
     */
    void fireNicknameClick(String nickname) {
        compositeDisposable.add(usersRepository.findByNickname(nickname)
                .compose(RxUtils.asyncSingle()).subscribe(optionalUser -> {
                    if (optionalUser.nonEmpty()) {
                        callView(view -> view.openProfile(optionalUser.get()));
                    }
                }, RxUtils.ignore()));
    }

    void fireCallNegativeActionClick(MessageVM item) {
        callManager.hangupHybridCall(item.getSquad());
    }

    /**
     * Only a call still in "created" status is answered, from the phone.
     */
    void fireCallPositiveActionClick(MessageVM item) {
        Call call = item.getCall();
        if ("created".equals(call.getStatus())) {
            CallToken token = new CallToken(squadId, call.getCallId());
            if (onlineDesktops.size() > 0) {

            }
            callManager.answerHybrib(item.getSquad(), true);
        }
    }

    /**
     * A phone device answers on this device. Any other device answers on the chosen desktop.
     */
    void fireAnswerDeviceSelected(CallToken token, CallDevice device) {
        if(device.isPhone()){
            callManager.answerHybrib(token.getSquadId(), true);
        }else {
            callManager.answerPc(token, device.getDesktop());
        }
    }

    /**
     * Settings open only for a tête-à-tête or a joined squad, and only once details are loaded.
     */
    void fireSettingsClick() {
        if(squadDetails != null && (squadDetails.isTetAtet() || squadDetails.isJoined())){
            callView(view -> view.openSquadSettings(squadId, squadDetails.isTetAtet()));
        }
    }

    /**
     * Selection mode has no flag of its own; it is on while any message is selected.
     */
    private boolean isSelectionMode() {
        return OtherUtils.hasSelected(messages);
    }

    private void resolveSelectionToolbarVisibility(){
        callView(view -> view.setSelectionToolbarVisible(OtherUtils.countOfSelection(messages), canDeleteSelection(),
                canCopySelection(), canEditSelection()));
    }

    void fireMessageLongClick(MessageVM messageVM, int adapterPosition) {
        invertMessageSelection(messageVM, adapterPosition);
    }

    /**
     * Only messages with SENT status can be toggled. Each toggle redraws that row and recomputes
     * the toolbar actions.
     */
    private void invertMessageSelection(MessageVM messageVM, int adapterPosition) {
        if(canSelectMessage(messageVM)){
            messageVM.setSelected(!messageVM.isSelected());
            callView(view -> view.notifyMessageChanged(adapterPosition));
            resolveSelectionToolbarVisibility();
        }
    }

    private boolean canSelectMessage(MessageVM messageVM) {
        return messageVM.getStatus() == MessageStatus.SENT;
    }

    /**
     * Outside selection mode a tap opens a context menu. Its flags are derived from the message's
     * direction, content, forward data and status.
     */
    void fireMessageClick(MessageVM messageVM, int adapterPosition) {
        if(isSelectionMode()){
            invertMessageSelection(messageVM, adapterPosition);
        }else {
            boolean canCopy = messageVM.isOut() && OtherUtils.nonEmpty(messageVM.getContent()) && messageVM.getStatus() == MessageStatus.SENT;
            // && binds tighter than ||, so resend is allowed for staff, for an outgoing SENT
            // message, or for any message in ERROR.
            boolean canResend = PreferenceUtils.isStaff() || messageVM.isOut() && messageVM.getStatus() == MessageStatus.SENT
                    || messageVM.getStatus() == MessageStatus.ERROR;
            boolean canForward = OtherUtils.nonEmpty(messageVM.getContent())
                    || (messageVM.getForward() != null && OtherUtils.nonEmpty(messageVM.getForward().getContent()))
                    || (messageVM.getForward() != null && messageVM.getForward().getAccount() != null)
                    || messageVM.getAccount() != null;
            boolean canDelete = messageVM.getStatus() == MessageStatus.SENT;
            boolean canResendOnly = messageVM.getStatus() == MessageStatus.ERROR;
            boolean canSelect = messageVM.getStatus() == MessageStatus.SENT;
            callView(view -> view.showMessageContextMenu(messageVM, canCopy, canResend, canForward, canDelete, canResendOnly, canSelect));
        }
    }

    /**
     * Clears every selection, redraws the whole list, and updates the toolbar, which hides it
     * since the count becomes zero.
     */
    private void resetSelection(){
        OtherUtils.setSelected(messages, false);
        callView(IChatView::notifyDataSetChanged);
        resolveSelectionToolbarVisibility();
    }

    /**
     * Back first leaves selection mode, then edit mode. It returns false only when neither is
     * active, letting the screen handle it.
     */
    boolean interceptBackPress() {
        if(isSelectionMode()) {
            resetSelection();
            return true;
        }else if(changeMessage != null){
            hideChangeMessage();
            return true;
        }
        return false;
    }

    void fireClearSelectionClick() {
        resetSelection();
    }

    /**
     * True if at least one selected message has copyable text.
     */
    private boolean canCopySelection(){
        for (MessageVM message : messages) {
            if(message.isSelected()){
                if(OtherUtils.nonEmpty(message.getTextToCopy())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when exactly one message is selected, and it is outgoing, non-empty and SENT.
     * Example: two selected messages return false on the second one.
     */
    private boolean canEditSelection(){
        boolean canEdit = false;
        int selected = 0;
        for (MessageVM message : messages) {
            if(!message.isSelected()){
                continue;
            }
            if(++selected > 1){
                return false;
            }
            if(!message.isOut() || !OtherUtils.nonEmpty(message.getContent()) || message.getStatus() != MessageStatus.SENT){
                return false;
            }
        }
        return selected == 1 || canEdit;
    }

    /**
     * True only when at least one message is selected and every selected message is outgoing.
     */
    private boolean canDeleteSelection() {
        boolean canDelete = false;
        for (MessageVM message : messages) {
            if(!message.isSelected()){
                continue;
            }
            if(message.isOut()){
                canDelete = true;
            }else{
                return false;
            }
        }
        return canDelete;
    }

    /**
     * In selection mode the selected messages are forwarded and the selection is reset. Otherwise
     * the single message stored by fireForwardClick(slug) is used and then cleared.
     */
    void fireForwardChatSelected(String squad) {
        List<MessageVM> toForward;
        if(isSelectionMode()){
            toForward = OtherUtils.getSelectedList(messages, true);
            resetSelection();
        }else {
            toForward = new ArrayList<>(waitForwardMessages);
            waitForwardMessages = Collections.emptyList();
        }
        compositeDisposable.add(messagesRepository.forward(toForward, squad)
                .compose(RxUtils.asyncSingle())
                .subscribe(bunch-> onForwardMessagesCreated(squad, bunch), this::handleError));
    }

    /**
     * Forwarding into this same squad inserts the new messages locally. For another squad it
     * starts the send queue and then opens that squad.
     */
    private void onForwardMessagesCreated(String squad, List<MessageVM> bunch) {
        if(Objects.equals(squad, squadId)){
            onOutcomeMessagesSaved(bunch);
        }else{
            messagesRepository.send();
            postResume(view -> view.showAnotherSquad(squad));
        }
    }

    void fireForwardChatSelectionCancelled() {
        waitForwardMessages = Collections.emptyList();
    }

    /**
     * Remembers the message and asks the view to pick a target chat; an unknown slug does nothing.
     */
    void fireForwardClick(String slug) {
        MessageVM forwarded = null;
        for (MessageVM message : messages) {
            if(slug.equals(message.getSlug())){
                forwarded = message;
                break;
            }
        }
        if(forwarded != null){
            waitForwardMessages = Collections.singletonList(forwarded);
            callView(IChatView::startChatForwardSelection);
        }
    }

    /**
     * The target picker is opened without storing a message, so fireForwardChatSelected relies on
     * selection mode to find what to forward.
     */
    void fireForwardClick() {
        callView(IChatView::startChatForwardSelection);
    }

    /**
     * Slugs are collected before resetSelection clears the flags; the deleted messages leave the
     * list through the deletion observer.
     */
    void fireSelectionDeleteClick() {
        Set<String> toDelete = OtherUtils.collectSelectedSlugs(messages);
        resetSelection();
        compositeDisposable.add(messagesRepository.deleteMessages(squadId, toDelete)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleError));
    }

    /**
     * Edits the first selected outgoing message that has content, then clears the selection either
     * way.
     */
    public void fireSelectionEditClick() {
        MessageVM vm = null;
        for (MessageVM message : this.messages) {
            if(message.isSelected() && message.isOut() && OtherUtils.nonEmpty(message.getContent())){
                vm = message;
                break;
            }
        }
        if(vm != null){
            fireChangeContentMessage(vm);
        }
        resetSelection();
    }

    /**
     * Joins the copy text of the selected messages with newlines, skipping null or empty texts.
     * Example: texts "a", "" and "b" produce "a\nb".
     */
    public void fireSelectionCopyClick() {
        StringBuilder fromSelection = new StringBuilder();
        for (MessageVM message : this.messages) {
            if(message.isSelected()){
                String text = message.getTextToCopy();
                if(text != null && text.length() != 0){
                    if(fromSelection.length() > 0){
                        fromSelection.append("\n");
                    }
                    fromSelection.append(text);
                }
            }
        }
        resetSelection();
        callView(view-> view.copyMessagesToClipboard(fromSelection.toString()));
    }

    /**
     * A hidden adult image is revealed by the first tap, which redraws the row; only a later tap
     * opens it.
     */
    void fireImageClick(MessageVM messageVM, ImageVM imageVM, int position) {
        if(isSelectionMode()){
            invertMessageSelection(messageVM, position);
        }else {
            if(imageVM.isAdult()){
                imageVM.setAdult(false);
                callView(view -> view.notifyMessageChanged(position));
            }else {
                callView(view -> view.showImage(imageVM));
            }
        }
    }

    void fireContactClick(MessageVM messageVM, SimpleUser contact, int position) {
        if(isSelectionMode()){
            invertMessageSelection(messageVM, position);
        }else {
            callView(view -> view.openProfile(contact));
        }
    }

    void fireAvatarClick(MessageVM messageVM, int position) {
        if(isSelectionMode()){
            invertMessageSelection(messageVM, position);
        }else {
            if(messageVM.getSender() != null){
                callView(view -> view.openProfile(messageVM.getSender()));
            }
        }
    }

    /**
     * In selection mode a tap on the forwarded title toggles selection; otherwise it opens the
     * forwarded sender's profile if there is one.
     */
    void fireForwardedTitleClick(MessageVM messageVM, int position) {
        ForwardVM forwardVM = messageVM.getForward();
        if(isSelectionMode()){
            invertMessageSelection(messageVM, position);
        }else {
            if(forwardVM.getSender() != null){
                callView(view -> view.openProfile(forwardVM.getSender()));
            }
        }
    }

    /**
     * The analytics reply is logged only after the server accepts the answer. Game fields are null
     * when the event has no game.
     */
    void fireInvitationAnswered(Event event, boolean coming) {
        compositeDisposable.add(squadRepository.callToGameAnswer(event.getSlug(), coming)
                .compose(RxUtils.asyncSingle()).doOnSuccess(r-> AmplitudeEvents.logCalltoPlayReplied(coming, event.getSquad(), event.getGame() != null ? event.getGame().getName() : null,
                        event.getGame() != null ? event.getGame().getSlug() : null,
                        event.getGame() != null ? event.getGame().getPlatform() : null, 2, event.getSlug(), event.getCreator())).subscribe(RxUtils.ignore(), this::handleError));
    }

    /**
     * Analytics are logged only when details are loaded. The contact slug is the interlocutor's
     * slug, or null without one.
     */
    public void fireStickerSelected(Sticker sticker, boolean fromPanel) {
        if(squadDetails != null){
            String contact = null;
            if(squadDetails.getInterlocutor() != null){
                contact = squadDetails.getInterlocutor().getSlug();
            }
            AmplitudeEvents.logStickerSent(squadId, squadDetails.isTetAtet(), contact, sticker.getSlug(), fromPanel);
        }
        compositeDisposable.add(messagesRepository.enqueue(squadId, sticker)
                .compose(RxUtils.asyncSingle()).map(Collections::singletonList)
                .subscribe(this::onOutcomeMessagesSaved, this::handleError));
    }

    /**
     * Sends only the account's slug, platform and user name, not the whole Account.
     */
    public void fireAccountSend(Account selected) {
        sentAmplitudeMessageSent("account");
        AccountInfo accModel = new AccountInfo(selected.getSlug())
                .setPlatform(selected.getPlatform())
                .setUsername(selected.getUsername());
        compositeDisposable.add(messagesRepository.enqueue(squadId, accModel)
                .compose(RxUtils.asyncSingle()).map(Collections::singletonList)
                .subscribe(this::onOutcomeMessagesSaved, this::handleError));
    }

    public void fireHubEnabled(boolean isHubAdded) {
        compositeDisposable.add(squadRepository.includeToHubs(squadId, isHubAdded)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleError));
    }

    /**
     * Blocking is followed by a fresh details fetch, so the displayed squad info reflects the
     * block.
     */
    public void fireBlockUserBlockClick(SimpleUser mutable) {
        compositeDisposable.add(usersRepository.block(mutable.getSlug())
                .andThen(squadRepository.getActualDetails(squadId))
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onUserBlocked, this::handleError));
    }

    private void onUserBlocked(SquadDetails details) {
        this.squadDetails = details;
        callView(view -> view.displaySquadInfo(localUserSlug, details));
    }

    /**
     * Looks the user up by slug and opens gifts with that bundle's entry for the slug.
     */
    private void openGiftsAsync(String slug){
        compositeDisposable.add(usersRepository.getAllSimple(Collections.singleton(slug), IUsersRepository.MODE_ANY)
                .map(bundle-> bundle.get(slug)).compose(RxUtils.asyncSingle())
        .subscribe(this::openGifts, this::handleError));
    }

    private void openGifts(SimpleUser user) {
        postResume(view-> view.openGifts(user));
    }

    /**
     * A gift the local user received opens the local user's gifts; a sent one opens the
     * interlocutor's, if known.
     */
    public void fireGiftClick(MessageVM messageVM) {
        if(messageVM.isIncoming()){
            openGiftsAsync(localUserSlug);
        }else{
            if(squadDetails != null && squadDetails.getInterlocutor() != null){
                openGifts(squadDetails.getInterlocutor());
            }
        }
    }

    public void fireBuyGiftClick() {
        if(squadDetails != null && squadDetails.getInterlocutor() != null){
            callView(view -> view.showBuyGift(squadDetails.getInterlocutor()));
        }
    }

    /**
     * The shared flag is false while details are not loaded. On success the join is logged, and
     * the membership change arrives through the participation observer.
     */
    public void fireJoinClick() {
        boolean shared = squadDetails != null && squadDetails.isShared();
        compositeDisposable.add(squadRepository.addMember(squadId, localUserSlug, shared).compose(RxUtils.asyncCompletable())
        .subscribe(this::onJoinedToSquad, this::handleError));
    }

    private void onJoinedToSquad() {
        if(squadDetails != null){
            SimpleGameVM game = squadDetails.getGame();
            AmplitudeEvents.logHubSquadJoin(squadDetails.getMemebersCount(), game != null ? game.getName() : null,
                    game != null ? game.getPlatform() : null , squadDetails.getName(), squadDetails.getSlug());
        }
    }

    /**
     * A message with a slug matches only by slug; only a message without one is matched by client
     * nonce.
     */
    private MessageVM findMessage(String slug, String nonce) {
        for (MessageVM m : messages) {
            if(m.getSlug() != null){
                if(m.getSlug().equals(slug)){
                    return m;
                }
            }else if(m.getClientNonce() != null && m.getClientNonce().equals(nonce)){
                return m;
            }
        }
        return null;
    }

    public void fireCopyClick(String slug, String nonce) {
        MessageVM vm = findMessage(slug, nonce);
        if(vm != null){
            callView(view-> view.copyMessagesToClipboard(vm.getTextToCopy()));
        }
    }

    /**
     * A request that matches the current liked state returns early. Otherwise the reaction is
     * changed locally first and the row redrawn. The server request is then sent, even when the
     * message is not in the loaded list.
     */
    public void fireMessageLike(String messageSlug, String reactionSlug, boolean addition) {
        int index = OtherUtils.findIndexBySlug(messages, messageSlug);
        if (index != -1) {
            MessageVM vm = messages.get(index);
            if(vm.isReactionLiked(reactionSlug) == addition){
                return;
            }
            MessageVM.LikeResult likeResult = vm.setReactionAdded(reactionSlug, addition, Constants.MESSAGES_LIKE_LIMIT);
            switch (likeResult) {
                // Hitting the reaction limit shows a notice and returns before any server request.
                case limit_reached:
                    callView(IChatView::showReactionsLimitReached);
                    return;
                case added:
                case dropped:
                case changed:
                    callView(v -> v.notifyMessageChanged(index));
                    break;
            }
        }
        compositeDisposable.add(messagesRepository.changeMessageReaction(messageSlug, reactionSlug, addition)
        .compose(RxUtils.asyncCompletable()).subscribe(RxUtils.dummy(), this::handleError));
        if (addition) {
            callView(IChatView::offerLeaveAppReview);
        }
    }
}
