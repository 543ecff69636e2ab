/*
 * Drives a clip's comment screen by paging comments from the posts repository into an in-memory
 * list and keeping that list in step with repository streams for created, updated and deleted
 * comments. Each change is pushed to the attached view. The constructor starts the first page load
 * and every subscription; all of them go into one disposable container, and a second container
 * holds only the friends lookup used for mentions. Both are disposed in onDestroy. Message edits
 * switch the send button and scan the word before the cursor for an @-mention, which is matched
 * against the clip owner, comment senders and cached friends. Sending, reacting and profile
 * lookups call the repository and report progress or errors back to the view.
 */
package com.evnonia.plink.screens.clips.comments;

import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.ws.ISocketsManager;
import com.evnonia.plink.api.ws.SocketDestination;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.CommentUpdate;
import com.evnonia.plink.content.Reaction;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.content.StringStartFrom;
import com.evnonia.plink.content.viewmodels.Gif;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleCommentVM;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.ILikesRepository;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.db.MapUtil;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.MentionsUtils;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ClipCommentsPresenter extends BasePresenter<IClipCommentsView>{
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final CompositeDisposable contactsDisposable = new CompositeDisposable();
    private final IPostsRepository postsRepository;
    private final ILikesRepository likesRepository;
    private final PlinkRepository mainRepository;
    private final IUsersRepository usersRepository;
    private final String clipSlug;
    private final PostVM clip;
    private final String localUserSlug;
    private final SocketDestination socketDestination;
    private final ISocketsManager socketsManager;
    /**
     * Comments in display order: comments from the creation stream go in at index 0 and paged
     * comments are appended at the end. The view is handed this same instance, so it is changed in
     * place and never replaced.
     */
    private final List<SimpleCommentVM> comments = new ArrayList<>();
    private List<SimpleUser> mentions = Collections.emptyList();
    /**
     * Non-null only while a page request is running; it holds that request's start point and
     * blocks fireLoadMoreClick until the request finishes or fails.
     */
    private StringStartFrom loading;
    private boolean hasNext;
    private boolean actualCommentsReceived;
    private String message;
    /**
     * Counts comments from the creation stream that were not already in the list; replacing a
     * comment that is already shown does not count.
     */
    private int addedCommentsCount;
    /**
     * Friends fetched lazily on the first mention search; while this stays empty, each new search
     * fetches them again.
     */
    private List<SimpleUser> contacts = new ArrayList<>(0);

    public ClipCommentsPresenter(ComponentProvider componentProvider, PostVM clip) {
        super();
        postsRepository = componentProvider.provide(IPostsRepository.class);
        likesRepository = componentProvider.provide(ILikesRepository.class);
        mainRepository = componentProvider.provide(PlinkRepository.class);
        usersRepository = componentProvider.provide(IUsersRepository.class);
        this.clipSlug = clip.getSlug();
        this.clip = clip;
        localUserSlug = componentProvider.provide(ISettings.class).getSlug();
        // The first load needs only the repositories and clipSlug, which are set above, so it can
        // start before the socket fields are assigned.
        loadCommentsPage(StringStartFrom.fromStart());
        socketDestination = SocketDestination.ofClip(clipSlug);
        socketsManager = ApiFactory.getInstance().getSocketsManager();
        // Requests the clip's socket once now; later keep-alive events for this destination are
        // handled in onSocketKeepRequest.
        socketsManager.keepSocket(socketDestination);
        compositeDisposable.add(
            socketsManager.observeKeepAlive()
                .filter(destination -> destination.equals(socketDestination))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSocketKeepRequest, RxUtils.ignore())
        );
        compositeDisposable.add(
            postsRepository.observeCommentCreation()
                .filter((vm) -> clipSlug.equals(vm.getPost()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCommentCreated, RxUtils.ignore())
        );
        // Updates and deletions are not filtered by clip; their handlers ignore slugs that are not
        // in the list.
        compositeDisposable.add(
            postsRepository.observeCommentUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCommentUpdate, RxUtils.ignore())
        );
        compositeDisposable.add(
            postsRepository.observeCommentDeleting()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCommentDeleted, RxUtils.ignore())
        );
    }

    /**
     * When the last shown comment is deleted, the first page is requested again so the list can
     * refill.
     */
    private void onCommentDeleted(String slug) {
        int index = OtherUtils.findIndexBySlug(comments, slug);
        if(index != -1) {
            comments.remove(index);
            callView((view) -> view.notifyCommentRemoved(slug));
            if(comments.isEmpty()){
                loadCommentsPage(StringStartFrom.fromStart());
            }
        }
    }

    private void onCommentUpdate(CommentUpdate update) {
        int index = OtherUtils.findIndexBySlug(comments, update.getSlug());
        if(index != -1) {
            comments.get(index).applyUpdate(update);
            callView((view) -> view.displayComments(comments));
        }
    }

    private boolean canSend() {
        return !StringUtils.trimmedIsEmpty(message);
    }

    public int getAddedCommentsCount() {
        return addedCommentsCount;
    }

    /**
     * Example: a created comment whose slug is already at index 3 replaces that entry and leaves
     * the counter alone; an unknown slug is inserted at index 0 and the counter goes from, say, 0
     * to 1.
     */
    private void onCommentCreated(SimpleCommentVM vm) {
        int index = OtherUtils.findIndexBySlug(comments, vm.getSlug());
        if(index != -1) { // already shown, replace it
            comments.set(index, vm);
            callView((view) -> view.displayComments(comments));
        } else { // new comment, put it on top
            addedCommentsCount++;
            comments.add(0, vm);
            callView((view) -> view.displayComments(comments));
        }
    }

    private void onSocketKeepRequest(SocketDestination destination) {
        // Renewal happens only while the view is resumed; a keep-alive request that arrives while
        // paused is not answered.
        if(isViewResumed() && destination == socketDestination) {
            socketsManager.keepSocket(destination);
        }
    }

    /**
     * Replays all cached state, so a view that attaches again matches the presenter without a new
     * fetch.
     */
    @Override
    protected void onViewAttached(IClipCommentsView view, boolean firstTime) {
        super.onViewAttached(view, firstTime);
        view.displayComments(comments);
        view.displayCommentsLoading(loading != null, hasNext);
        view.setButtonSendEnabled(canSend());
        view.displayMentions(mentions);
        view.displayMessage(message);
    }

    /**
     * The start point is recorded before subscribing, so fireLoadMoreClick cannot start a second
     * load meanwhile. The comments are zipped with the saved like slugs so that reactions can be
     * filtered before display.
     */
    private void loadCommentsPage(StringStartFrom startFrom) {
        this.loading = startFrom;
        callView((view) -> view.displayCommentsLoading(true, false));
        compositeDisposable.add(
                postsRepository.getClipComments(clipSlug, startFrom, PAGE_SIZE)
                        .zipWith(likesRepository.getCurrentlySavedSlugs(), Pair::create)
                        .compose(RxUtils.asyncSingle())
                        .subscribe(pair -> onCommentsPageFound(startFrom, pair), this::onCommentLoadingFailed)
        );
    }

    /**
     * Clearing loading lets a later load-more run again; hasNext keeps the value from the last
     * successful page.
     */
    private void onCommentLoadingFailed(Throwable error) {
        loading = null;
        callView((view) -> {
            view.showError(error);
            view.displayCommentsLoading(false, hasNext);
        });
    }

    /**
     * For a later page, fetched comments already in the list are dropped. Example: if all 20
     * fetched comments duplicate the list's tail, only the loading indicator is updated and the
     * list is not redisplayed.
     */
    private void onCommentsPageFound(StringStartFrom startFrom, Pair<EndlessData<SimpleCommentVM>, Set<String>> pair) {
        actualCommentsReceived = true;
        hasNext = pair.getFirst().isHasNext();
        loading = null;
        final List<SimpleCommentVM> fetched = pair.getFirst().getData();
        removeUnavailableLikes(fetched, pair.getSecond());
        // A load from the start replaces the whole list, which also drops comments that were
        // inserted from the creation stream.
        if(startFrom.atStart()){
            comments.clear();
            comments.addAll(fetched);
        } else {
            for(Iterator<SimpleCommentVM> iterator = fetched.iterator(); iterator.hasNext();){
                SimpleCommentVM vm = iterator.next();
                if(OtherUtils.contains(comments, vm.getSlug())) {
                    iterator.remove();
                }
            }
            if(fetched.size() == 0) {
                callView((view) -> view.displayCommentsLoading(false, hasNext));
                return;
            }
            comments.addAll(fetched);
        }
        callView((view) -> {
            view.displayComments(comments);
            view.displayCommentsLoading(false, hasNext);
        });
    }

    /**
     * Works on the fetched objects in place: each comment keeps only the reactions whose slug is
     * in the saved set. Example: reactions a and b with set {a} leaves only a. Comments whose
     * likes are null are skipped.
     */
    private static void removeUnavailableLikes(List<SimpleCommentVM> fetched, Set<String> slugs) {
        Iterator<Reaction> iterator;
        for(SimpleCommentVM vm : fetched){
            if(vm.getLikes() != null){
                iterator = vm.getLikes().iterator();
                while(iterator.hasNext()){
                    if(!slugs.contains(iterator.next().getSlug())) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing both containers ends every request and stream subscription this presenter
        // started, before the base teardown runs.
        compositeDisposable.dispose();
        contactsDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Number of comments requested per page, used for every page load.
     */
    private static final int PAGE_SIZE = 20;
    
    /**
     * Stores the edit and sends a button update only when sendability flips, for example from
     * blank text to the first non-space character. It then rescans for a mention at the cursor.
     */
    public void fireMessageEdit(final CharSequence editedText, int selectionStart, int selectionEnd) {
        final boolean hadActive = canSend();
        this.message = editedText.toString();
        final boolean isActiveNow = canSend();
        if(hadActive != isActiveNow) {
            callView((view) -> view.setButtonSendEnabled(isActiveNow));
        }
        tryToFindMentions(selectionStart, selectionEnd);
    }

    private void tryToFindMentions(int selectionStart, int selectionEnd) {
        // only look for mentions when the selection is empty
        if(selectionStart != selectionEnd) {
            displayMentions(Collections.emptyList());
            return;
        }
        if(message != null && message.length() > 0) {
            // get last word:
            if(selectionEnd >= message.length() + 1) {
                displayMentions(Collections.emptyList());
                return;
            }
            final StringBuilder wordBuilder = new StringBuilder();
            char ch;
            // Walks backward from the cursor, collecting '@', '#', letters and digits, then
            // reverses the result. Example: "hi @an" with the cursor at 6 yields "@an", so "an" is
            // searched. "a@b" yields a word that does not start with '@', so no mentions are
            // shown.
            for(int i = selectionEnd; i > 0; i--) {
                ch = message.charAt(i - 1);
                if(ch == '@' || ch == '#' || Character.isLetterOrDigit(ch)) {
                    wordBuilder.append(ch);
                } else {
                    break;
                }
            }
            String word = wordBuilder.reverse().toString();
            if(word.startsWith("@")) { // mention
                findMentionsWithContactsChecking(word.substring(1));
                return;
            }
        }
        displayMentions(Collections.emptyList());
    }

    private void findMentionsWithContactsChecking(String mentionValue) {
        // Clearing the container first drops an earlier fetch that is still running, so only the
        // latest query's callback searches. If the fetch fails, no search runs and the previous
        // suggestions stay.
        if(contacts.isEmpty()) {
            contactsDisposable.clear();
            contactsDisposable.add(
                    usersRepository.getCachedFriends()
                            .compose(RxUtils.asyncSingle())
                            .subscribe(list -> {
                                this.contacts = MapUtil.mapAll(list, User::simplify);
                                findMentionsInternal(mentionValue);
                            }, RxUtils.ignore())
            );
        } else {
            findMentionsInternal(mentionValue);
        }
    }

    private void findMentionsInternal(String mentionValue) {
        displayMentions(MentionsUtils.filterMentionableUsers(mentionValue, collectMembers(), contacts));
    }

    /**
     * Puts the clip owner first, then comment senders walked from the end of the list toward index
     * 0. It skips the local user and any sender already present by equals; the capacity of 6 is
     * only an initial size.
     */
    private List<SimpleUser> collectMembers() {
        final List<SimpleUser> users = new ArrayList<>(6);
        // 1. collect clip owner
        final SimpleUser owner = clip.getOwner();
        if(owner != null && !owner.getSlug().equals(localUserSlug)) {
            users.add(owner);
        }
        // 2. collect from comments
        for(int i = comments.size() - 1; i >= 0; i--) {
            SimpleCommentVM vm = comments.get(i);
            if(vm.getSender() != null && !users.contains(vm.getSender()) && !vm.getSender().getSlug().equals(localUserSlug)) {
                users.add(vm.getSender());
            }
        }
        return users;
    }

    /**
     * Caches the list so that onViewAttached can show it again.
     */
    private void displayMentions(List<SimpleUser> users) {
        mentions = users;
        callView(view -> view.displayMentions(users));
    }

    /**
     * Posts the current message text. Unlike sticker, gif and account sends, a success here also
     * clears the message and resets the send button.
     */
    public void fireSendClick() {
        callView(view -> view.displaySending(true));
        compositeDisposable.add(
                postsRepository.postComment(clipSlug, clip, message)
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(this::onTextCommentPostSuccess, this::onCommentSendingFail)
        );
    }

    private void onTextCommentPostSuccess() {
        // The text is cleared only after the post succeeds, so it stays in the field for a retry
        // when posting fails.
        message = null;
        callView(view -> {
            view.displaySending(false);
            view.displayMessage(null);
            view.setButtonSendEnabled(canSend());
            view.offerLeaveAppReview();
        });
    }

    public void fireStickerSelected(Sticker sticker) {
        callView(view -> view.displaySending(true));
        compositeDisposable.add(
                postsRepository.postComment(clipSlug, clip, sticker)
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(this::onCommentSent, this::onCommentSendingFail)
        );
    }

    private void onCommentSendingFail(Throwable error) {
        callView(view -> {
            view.showError(error);
            view.displaySending(false);
        });
    }

    private void onCommentSent() {
        callView(view -> {
            view.displaySending(false);
            view.offerLeaveAppReview();
        });
    }

    public void fireGifSelected(Gif gif) {
        callView(view -> view.displaySending(true));
        compositeDisposable.add(
                postsRepository.postComment(clipSlug, clip, gif)
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(this::onCommentSent, this::onCommentSendingFail)
        );
    }

    /**
     * Reads the accounts synchronously and lets the view offer them; the chosen account is posted
     * through fireAccountSend.
     */
    public void firePlatformsClick() {
        final List<Account> accounts = mainRepository.getAccounts(false);
        callView(view -> view.showPlatformSendSelection(accounts));
    }

    public void fireAccountSend(Account account) {
        callView(view -> view.displaySending(true));
        compositeDisposable.add(
                postsRepository.postComment(clipSlug, clip, account)
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(this::onCommentSent, this::onCommentSendingFail)
        );
    }

    /**
     * Applies the reaction locally first when the comment is shown, then sends it. A failed
     * request shows an error but does not undo the local change.
     */
    public void fireLikeSelected(String commentSlug, String reactionSlug) {
        final SimpleCommentVM vm = OtherUtils.findBySlug(comments, commentSlug);
        if(vm != null) {
            changeLikes(vm, reactionSlug, true);
        }
        compositeDisposable.add(
                postsRepository.likeComment(commentSlug, reactionSlug)
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(RxUtils.dummy(), this::handleErrorByDefault)
        );
    }

    /**
     * The view is notified only when mergeLikeUpdate reports a change, so a redundant toggle does
     * not redraw the item.
     */
    private void changeLikes(SimpleCommentVM vm, String slug, boolean liked) {
        if(vm.mergeLikeUpdate(slug, liked)) {
            callView(view -> view.notifyCommentChanged(vm.getSlug()));
        }
    }

    private void handleErrorByDefault(Throwable error) {
        callView((view) -> view.showError(error));
    }

    /**
     * Inverts the reaction's current state and uses it to choose the request. Example: a liked
     * reaction becomes unliked locally and dislikeComment is sent. Errors are shown without
     * reverting the local state.
     */
    public void fireExistingLikeClick(SimpleCommentVM vm, Reaction like) {
        final boolean nowLiked = !like.isLiked();
        changeLikes(vm, like.getSlug(), !like.isLiked());
        if(nowLiked) {
            compositeDisposable.add(
                    postsRepository.likeComment(vm.getSlug(), like.getSlug())
                            .compose(RxUtils.asyncCompletable())
                            .subscribe(RxUtils.dummy(), this::handleErrorByDefault)
            );
        } else {
            compositeDisposable.add(
                    postsRepository.dislikeComment(vm.getSlug(), like.getSlug())
                            .compose(RxUtils.asyncCompletable())
                            .subscribe(RxUtils.dummy(), this::handleErrorByDefault)
            );
        }
    }

    /**
     * The profile opens only when the lookup finds a user; lookup errors are ignored.
     */
    public void fireNicknameClick(String nickname) {
        compositeDisposable.add(
                usersRepository.findByNickname(nickname).compose(RxUtils.asyncSingle())
                        .subscribe(found -> {
                            if(found.nonEmpty()) {
                                callView((view) -> view.openProfile(found.get()));
                            }
                        }, RxUtils.ignore())
        );
    }

    /**
     * Uses the last shown comment's slug as the cursor for the next page. It does nothing while a
     * load is running or when the list is empty, since there is then no cursor.
     */
    public void fireLoadMoreClick() {
        if(loading == null && !comments.isEmpty()) {
            String nextSlug = comments.get(comments.size() - 1).getSlug();
            loadCommentsPage(new StringStartFrom(nextSlug));
        }
    }
}
