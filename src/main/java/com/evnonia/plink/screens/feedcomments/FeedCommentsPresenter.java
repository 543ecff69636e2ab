/*
 * Drives a post's comment screen: it loads the post and its comments, keeps them current from
 * repository event streams and a kept-alive socket, and forwards user actions to the repositories.
 * Comments are first shown from cache and then replaced by the first page from the server. Older
 * pages are prepended as the user asks for them, using the oldest loaded comment as the cursor.
 * The shared comments list stays ordered oldest first, and every view update goes through callView
 * or is replayed in onViewAttached. Three disposable groups split long-lived subscriptions,
 * refreshable loads and friend lookups so each can be cancelled on its own.
 */
package com.evnonia.plink.screens.feedcomments;

import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.ws.ISocketsManager;
import com.evnonia.plink.api.ws.SocketDestination;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.CommentUpdate;
import com.evnonia.plink.content.Reaction;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.content.viewmodels.Gif;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleCommentVM;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.ILikesRepository;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.db.PostUpdate;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.MentionsUtils;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import static com.evnonia.plink.repository.Repository.likes;
import static com.evnonia.plink.repository.Repository.main;
import static com.evnonia.plink.repository.Repository.posts;
import static com.evnonia.plink.repository.Repository.users;
import static com.evnonia.plink.repository.db.MapUtil.mapAll;
import static com.evnonia.plink.utils.OtherUtils.isEmpty;
import static com.evnonia.plink.utils.OtherUtils.nonEmpty;
import static com.evnonia.plink.utils.RxUtils.async;
import static com.evnonia.plink.utils.RxUtils.asyncCompletable;
import static com.evnonia.plink.utils.RxUtils.asyncSingle;
import static com.evnonia.plink.utils.RxUtils.dummy;
import static com.evnonia.plink.utils.RxUtils.ignore;
import static io.reactivex.android.schedulers.AndroidSchedulers.mainThread;

public class FeedCommentsPresenter extends BasePresenter<IFeedCommentsView> {
    /**
     * Page size requested from the server for each page of comments.
     */
    private static final int COUNT = 10;
    /**
     * Holds the event-stream subscriptions made in the constructor plus one-shot user actions;
     * cleared only in clear().
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds post and comment loads; fireRefresh clears it so stale loads cannot overwrite a newer
     * result.
     */
    private final CompositeDisposable refreshDisposable = new CompositeDisposable();
    /**
     * Holds the friend-list lookup for mentions; cleared before each new lookup so only the latest
     * clue's result is applied.
     */
    private final CompositeDisposable contactsDisposable = new CompositeDisposable();
    private final String slug;
    private final PostState postState;
    /**
     * Empty when no page load is running; true while the first page loads; false while an older
     * page loads.
     */
    private Optional<Boolean> isLoadingPageFirst = Optional.empty();
    /**
     * Kept sorted by COMPARATOR, oldest first, so index 0 is the oldest loaded comment.
     */
    private List<SimpleCommentVM> comments;
    private String message;
    private boolean hasNext;
    /**
     * Stays false until a server page has arrived, so load-more cannot start from a cache-only
     * list.
     */
    private boolean actualCommentsReceived;
    private final List<Account> userPlatforms;
    private final ISettings settings;
    private final IPostsRepository postsRepository;
    private final IUsersRepository usersRepository;
    private List<SimpleUser> contacts = new ArrayList<>();
    /**
     * Last suggestion list shown, kept so a re-attached view shows the same suggestions.
     */
    private List<SimpleUser> mentions = Collections.emptyList();
    private final ILikesRepository likesRepository;
    /**
     * Current user's slug, read once here and used to keep the user out of mention suggestions.
     */
    private final String me;
    private final ISocketsManager socketsManager;
    private final SocketDestination socketDestination;
    private SimpleCommentVM editingComment;
    /**
     * Orders by creation date ascending, with undated comments placed first. Example: f has no
     * date and s has one, so it returns -1 and f sorts ahead of s.
     */
    private static final Comparator<SimpleCommentVM> COMPARATOR = (f, s) -> {
        if (s.getCreated() == null && f.getCreated() == null) {
            return 0;
        }
        if (s.getCreated() == null) {
            return 1;
        }
        if (f.getCreated() == null) {
            return -1;
        }
        return f.getCreated().compareTo(s.getCreated());
    };
    /**
     * Edit window in milliseconds, which is thirty minutes.
     */
    private static final int MAX_COMMENT_EDIT_TIME = 1_800_000;

    /**
     * Subscribes to the post's streams first, then starts loading. Post and comment-creation
     * events are filtered by this post's slug. Comment updates and deletions are not filtered, but
     * their handlers act only on slugs already in the local list.
     */
    FeedCommentsPresenter(PostState postState, boolean comeToComments) {
        slug = postState.getSlug();
        this.postState = postState;
        userPlatforms = main().getAccounts(false);
        comments = new ArrayList<>();
        settings = SettingsInstance.get();
        postsRepository = posts();
        usersRepository = users();
        likesRepository = likes();
        me = settings.getSlug();
        compositeDisposable.add(postsRepository.observePostDeleting()
                .filter(s -> slug.equals(s))
                .observeOn(mainThread())
                .subscribe(s -> onPostDeleted(), ignore()));
        compositeDisposable.add(postsRepository.observeUpdates()
                .filter(u -> slug.equals(u.getSlug()))
                .observeOn(mainThread())
                .subscribe(this::onPostUpdate, ignore()));
        compositeDisposable.add(postsRepository.observePostRefreshing()
                .filter(u -> u.getSlug().equals(slug))
                .observeOn(mainThread())
                .subscribe(vm -> onPostUpdate(vm, false), ignore()));
        compositeDisposable.add(postsRepository.observeCommentCreation()
                .filter(c -> slug.equals(c.getPost()))
                .observeOn(mainThread())
                .subscribe(this::onCommentCreated, ignore()));
        compositeDisposable.add(postsRepository.observeCommentUpdates()
                .observeOn(mainThread())
                .subscribe(this::onCommentUpdate, ignore()));
        compositeDisposable.add(postsRepository.observeCommentDeleting()
                .observeOn(mainThread())
                .subscribe(this::onCommentDeleted, ignore()));
        // When the post is not yet known, or the screen was opened to show comments, the post is
        // fetched first. onPostUpdate(vm, true) then loads the comments unless they are disabled.
        boolean loadCommentsByDemandOnly = postState.getPost() == null || comeToComments;
        if  (loadCommentsByDemandOnly) {
            postState.setLoading(true);
            // Mode choice: opened for comments with a known post asks for MODE_ACTUAL; opened for
            // comments without one asks for MODE_CACHED_THEN_ACTUAL; otherwise (post unknown)
            // MODE_ANY.
            refreshDisposable.add(postsRepository.getOne(this.slug, comeToComments ? (postState.getPost() != null ? IPostsRepository.MODE_ACTUAL : IPostsRepository.MODE_CACHED_THEN_ACTUAL) : IPostsRepository.MODE_ANY)
                    .compose(async())
                    .subscribe(vm -> onPostUpdate(vm, true), this::onPostLoadingFail)
            );
        } else if (!postState.getPost().isCommentsDisabled()) {
            loadCachedComments();
        }
        socketDestination = SocketDestination.ofPost(this.slug);
        socketsManager = ApiFactory.getInstance().getSocketsManager();
        // Asks to keep this post's socket open now. onViewResumed repeats the request, and
        // keep-alive prompts renew it only while the view is resumed.
        socketsManager.keepSocket(socketDestination);
        compositeDisposable.add(socketsManager.observeKeepAlive()
                .filter(destination -> destination.equals(socketDestination))
                .observeOn(mainThread())
                .subscribe(this::onSocketKeepRequest, RxUtils.ignore()));
    }

    /**
     * Applies an update in place; slugs not in the loaded list are ignored.
     */
    private void onCommentUpdate(CommentUpdate update) {
        int index = OtherUtils.findIndexBySlug(comments, update.getSlug());
        if (index != -1) {
            comments.get(index).applyUpdate(update);
            callView(v -> v.displayComments(comments));
        }
    }

    private void onSocketKeepRequest(SocketDestination s) {
        if (isViewResumed()) {
            socketsManager.keepSocket(s);
        }
    }

    @Override
    protected void onViewResumed(final IFeedCommentsView view) {
        super.onViewResumed(view);
        socketsManager.keepSocket(socketDestination);
    }

    /**
     * Removes a loaded comment and notifies the view by index. If the list becomes empty, the
     * first page is requested again.
     */
    private void onCommentDeleted(String commentSlug) {
        int index = OtherUtils.findIndexBySlug(comments, commentSlug);
        if (index != -1) {
            comments.remove(index);
            callView(v -> v.notifyCommentRemoved(index));
            if (comments.isEmpty()) {
                loadActualCommentsIfAvailable(null);
            }
        }
    }

    /**
     * Matches when the name or real name, lowercased, starts with filter. filter is not lowercased
     * here, so it must be passed in lower case for a case-insensitive match.
     */
    private static boolean acceptFilter(SimpleUser u, String filter) {
        return nonEmpty(u.getName()) && u.getName().toLowerCase().startsWith(filter)
            || nonEmpty(u.getRealName()) && u.getRealName().toLowerCase().startsWith(filter);
    }

    /**
     * A comment already loaded under the same slug is replaced. A new one is appended at the end,
     * which is the newest position in the oldest-first order.
     */
    private void onCommentCreated(SimpleCommentVM c) {
        int index = OtherUtils.findIndexBySlug(comments, c.getSlug());
        if (index != -1) {
            comments.set(index, c);
            callView(v -> v.displayComments(comments));
        } else {
            comments.add(c);
            callView(v -> v.displayComments(comments, true));
        }
    }

    /**
     * The view is redrawn only when the post exists and applyUpdate reports a change.
     */
    private void onPostUpdate(PostUpdate update) {
        if ((postState.getPost() != null
                ? postState.getPost() : null) != null && postState.getPost().applyUpdate(update)) {
            callView(v -> v.displayPost(postState));
        }
    }

    /**
     * Sorts cached comments, pairs them with the saved like slugs, and hands both to
     * onCachedCommentReceived on the main thread.
     */
    private void loadCachedComments() {
        refreshDisposable.add(
                postsRepository.getCachedComments(slug)
                        .map(this::sort)
                        .zipWith(likesRepository.getCurrentlySavedSlugs(), Pair::create)
                        .compose(asyncSingle())
                        .subscribe(this::onCachedCommentReceived, ignore()));
    }

    /**
     * Shows the cache immediately, then requests the first server page so the cached list is soon
     * replaced.
     */
    private void onCachedCommentReceived(Pair<List<SimpleCommentVM>, Set<String>> r) {
        List<SimpleCommentVM> actual = r.getFirst();
        removeUnavailableLikes(actual, r.getSecond());
        comments = actual;
        callView(v -> v.displayComments(comments));
        loadActualCommentsIfAvailable(null);
    }

    /**
     * lastSlug null means the first page, whose result replaces the list; otherwise the server
     * page before that comment is fetched. Nothing happens when the known post has comments
     * disabled.
     */
    private void loadActualCommentsIfAvailable(String lastSlug) {
        PostVM post = postState.getPost() != null
                ? postState.getPost() : null;
        if (post != null && post.isCommentsDisabled()) {
            return;
        }
        // Set before the request so fireRefresh and fireLoadMoreClick can see a load in progress.
        isLoadingPageFirst = Optional.wrap(lastSlug == null);
        callView(v -> v.setupLoadMoreItem(false, true));
        refreshDisposable.add(postsRepository.getActualComments(slug, lastSlug, COUNT)
                .map(l -> {
                    Collections.sort(l.getData(), COMPARATOR);
                    return l;
                })
                .zipWith(likesRepository.getCurrentlySavedSlugs(), Pair::create)
                .compose(asyncSingle())
                .subscribe(c -> onActualCommentReceive(lastSlug, c), this::onActualCommentFail));
    }

    /**
     * Clears the loading marker so another load can start, and restores the load-more item from
     * the last known hasNext.
     */
    private void onActualCommentFail(Throwable e) {
        isLoadingPageFirst = Optional.empty();
        callView(v -> {
            v.setupLoadMoreItem(hasNext, false);
            v.displayRefreshing(false);
            v.displayError(e);
        });
    }

    /**
     * Works on the lists in place, dropping each reaction whose slug is not in the saved set.
     * Example: saved {a, b} and reactions [a, c] leave [a]. Comments with null likes are skipped.
     */
    private static void removeUnavailableLikes(List<SimpleCommentVM> actual, Set<String> r) {
        for (SimpleCommentVM c : actual) {
            if (c.getLikes() != null) {
                Iterator<Reaction> i = c.getLikes().iterator();
                while (i.hasNext()) {
                    if (!r.contains(i.next().getSlug())) {
                        i.remove();
                    }
                }
            }
        }
    }

    /**
     * Records hasNext from the server page, then either replaces the list (first page) or prepends
     * an older page.
     */
    private void onActualCommentReceive(String lastSlug, Pair<EndlessData<SimpleCommentVM>, Set<String>> r) {
        isLoadingPageFirst = Optional.empty();
        actualCommentsReceived = true;
        hasNext = r.getFirst().isHasNext();
        List<SimpleCommentVM> actual = r.getFirst().getData();
        removeUnavailableLikes(actual, r.getSecond());
        if (lastSlug == null) {
            comments = actual;
            callView(v -> v.displayComments(comments));
        } else {
            // An older page can overlap comments already loaded, for example when new comments
            // shift page boundaries, so duplicates by slug are dropped before prepending.
            Iterator<SimpleCommentVM> i = actual.iterator();
            while (i.hasNext()) {
                if (OtherUtils.contains(comments, i.next().getSlug())) {
                    i.remove();
                }
            }
            // Prepending at index 0 keeps the oldest-first order. The view is told only how many
            // items were added.
            if (nonEmpty(actual)) {
                comments.addAll(0, actual);
                callView(v -> v.notifyCommentsPageAdded(actual.size()));
            }
        }
        callView(v -> v.displayRefreshing(false));
        callView(v -> v.setupLoadMoreItem(hasNext, false));
    }

    private List<SimpleCommentVM> sort(List<SimpleCommentVM> comments) {
        Collections.sort(comments, COMPARATOR);
        return comments;
    }

    /**
     * Replays all presenter state into the view, so a recreated view shows the same post,
     * comments, draft, suggestions and editing mode.
     */
    @Override
    protected void onViewAttached(IFeedCommentsView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        view.displayPost(postState);
        view.displayComments(comments);
        view.displayMessage(message);
        // The load-more item shows a spinner whenever either kind of page load is running.
        view.setupLoadMoreItem(hasNext, isLoadingPageFirst.nonEmpty());
        view.setButtonSendEnabled(canSend());
        view.displayMentions(mentions);
        if (editingComment != null) {
            view.displayCommentEditing(editingComment);
        } else {
            view.hideCommentEditing();
        }
    }

    void firePostOwnerAvatarClick() {
        if ((postState.getPost() != null ? postState.getPost().getOwner() : null) != null) {
            callView(v -> v.openProfile(postState.getPost().getOwner()));
        }
    }

    /**
     * Starts an older-page load only when none is running, the server reported more, and a server
     * page has already been received.
     */
    void fireLoadMoreClick() {
        if (isLoadingPageFirst.isEmpty() && hasNext && actualCommentsReceived) {
            loadActualCommentsIfAvailable(getLastCommentSlug());
        }
    }

    /**
     * The oldest loaded comment is the cursor for the previous page. Null on an empty list makes
     * the next load a first-page load.
     */
    private String getLastCommentSlug() {
        return isEmpty(comments) ? null : comments.get(0).getSlug();
    }

    /**
     * Ignored while a first-page load runs. An older-page load is cancelled by the clear below and
     * replaced by a first-page load.
     */
    public void fireRefresh() {
        if (isLoadingPageFirst.nonEmpty() && isLoadingPageFirst.get()) {
            return;
        }
        postState.setLoading(true);
        postState.setError(null);
        // Only a missing post is redrawn here, so the view can show the loading state instead of
        // an empty header.
        if (postState.getPost() == null) {
            callView(v -> v.displayPost(postState));
        }
        // Cancels any in-flight post or comment load before starting fresh ones.
        refreshDisposable.clear();
        refreshDisposable.add(postsRepository.getOne(slug, IPostsRepository.MODE_ACTUAL)
                .compose(async())
                .subscribe(vm -> onPostUpdate(vm, false), this::onPostLoadingFail));
        loadActualCommentsIfAvailable(null);
    }

    private void onPostLoadingFail(Throwable e) {
        postState.setLoading(false);
        postState.setError(e);
        callView(v -> {
            v.displayPost(postState);
            v.displayError(e);
        });
    }

    /**
     * Stores the loaded post and clears loading and error flags. When loadComments is true and
     * comments are enabled, the cached-then-actual comment load starts.
     */
    private void onPostUpdate(PostVM updated, boolean loadComments) {
        postState.setPost(updated);
        postState.setLoading(false);
        postState.setError(null);
        callView(v -> {
            v.displayPost(postState);
            v.displayRefreshing(false);
        });
        if (loadComments && !updated.isCommentsDisabled()) {
            loadCachedComments();
        }
    }

    /**
     * Updates the post's like flag and count locally before the request, and returns the new
     * state. Unliking never takes the count below zero: 0 stays 0. A failed request only shows the
     * error.
     */
    boolean fireLikeClick(PostVM vm) {
        boolean newState = !vm.isYourLike();
        vm.setYourLike(newState);
        int likes = vm.getLikes();
        if (newState) {
            likes++;
        } else {
            likes--;
            likes = Math.max(0, likes);
        }
        vm.setLikes(likes);
        callView(v -> v.displayPost(postState));
        compositeDisposable.add(postsRepository.likeOrDislike(slug, vm, newState)
                .compose(asyncCompletable())
                .subscribe(dummy(), this::showError));
        return newState;
    }

    /**
     * Compares send-ability before and after storing the text, so the button is updated only when
     * it changes, then looks for a mention at the caret.
     */
    void fireMessageEdit(CharSequence text, int selectStart, int selectEnd) {
        boolean canSend = canSend();
        message = text.toString();
        boolean canSend2 = canSend();
        if (canSend != canSend2) {
            callView(v -> v.setButtonSendEnabled(canSend2));
        }
        tryToFindMentions(selectStart, selectEnd);
    }

    private void tryToFindMentions(int selectStart, int selectEnd) {
        if (selectStart == selectEnd && nonEmpty(message) && selectEnd < message.length() + 1) {
            StringBuilder builder = new StringBuilder();
            for (int s = selectEnd; s > 0; s--) {
                char c = message.charAt(s - 1);
                if (c == '@' || c == '#' || Character.isLetterOrDigit(c)) {
                    builder.append(c);
                } else {
                    break;
                }
            }
            String clue = builder.reverse().toString();
            if (clue.startsWith("@")) {
                clue = clue.substring(1);
                findMentionsWithContacts(clue);
                return;
            }
        }
        displayMentions(Collections.<SimpleUser>emptyList());
    }

    /**
     * Builds mention candidates: the post owner first, then comment senders from newest to oldest.
     * The current user is excluded and repeated senders are added once, by equals. 6 is only the
     * starting capacity.
     */
    private List<SimpleUser> collectMembers() {
        List<SimpleUser> members = new ArrayList<SimpleUser>(6);
        SimpleUser owner = postState.getPost() != null
                ? postState.getPost().getOwner() : null;
        if (owner != null && !owner.getSlug().equals(me)) {
            members.add(postState.getPost().getOwner());
        }
        for (int i = comments.size() - 1; i >= 0; i--) {
            SimpleCommentVM comment = comments.get(i);
            if (comment.getSender() != null && !members.contains(comment.getSender())
                    && !comment.getSender().getSlug().equals(me)) {
                members.add(comment.getSender());
            }
        }
        return members;
    }

    /**
     * Friends are loaded on first use and kept. If the loaded list is empty, the lookup runs again
     * on the next clue.
     */
    private void findMentionsWithContacts(String clue) {
        if (contacts.isEmpty()) {
            contactsDisposable.clear();
            contactsDisposable.add(usersRepository.getCachedFriends()
                    .compose(asyncSingle())
                    .subscribe(list -> {
                        this.contacts = mapAll(list, User::simplify);
                        findMentions(clue);
                    }, ignore()));
        } else {
            findMentions(clue);
        }
    }

    private void findMentions(String clue) {
        displayMentions(MentionsUtils.filterMentionableUsers(clue, collectMembers(), contacts));
    }

    private void displayMentions(List<SimpleUser> mentions) {
        this.mentions = mentions;
        callView(v -> v.displayMentions(mentions));
    }

    private boolean canSend() {
        return !StringUtils.trimmedIsEmpty(message);
    }

    /**
     * While a comment is being edited, the draft replaces its text; otherwise the draft is posted
     * as a new comment.
     */
    void fireSendClick() {
        callView(v -> v.displaySending(true));
        if (editingComment != null) {
            compositeDisposable.add(postsRepository.editComment(editingComment.getSlug(), message)
                    .compose(asyncCompletable())
                    .subscribe(this::onCommentEdited, this::onCommentPostFail));
        } else {
            compositeDisposable.add(
                    postsRepository.postComment(
                            slug, postState.getPost(), message)
                            .compose(asyncCompletable())
                            .subscribe(this::onTextCommentPostSuccess, this::onCommentPostFail));
        }
    }

    /**
     * Leaves edit mode and clears the draft, so the send button is disabled again.
     */
    private void onCommentEdited() {
        message = null;
        editingComment = null;
        callView(v -> {
            v.displaySending(false);
            v.hideCommentEditing();
            v.displayMessage(null);
            v.setButtonSendEnabled(canSend());
        });
    }

    private void onCommentPostFail(Throwable e) {
        callView(v -> {
            v.displayError(e);
            v.displaySending(false);
        });
    }

    /**
     * Clears the typed draft after a text comment is posted.
     */
    private void onTextCommentPostSuccess() {
        message = null;
        callView(v -> {
            v.displaySending(false);
            v.displayMessage(null);
            v.setButtonSendEnabled(canSend());
            v.offerLeaveAppReview();
        });
    }

    /**
     * Used for gif, account and sticker comments; the typed draft is left untouched.
     */
    private void onAnotherCommentPostSuccess() {
        callView(v -> {
            v.displaySending(false);
            v.offerLeaveAppReview();
        });
    }

    /**
     * Uses clear rather than dispose, so the groups remain usable afterwards.
     */
    public void clear() {
        compositeDisposable.clear();
        refreshDisposable.clear();
        contactsDisposable.clear();
    }

    void fireCommentAvatarClick(SimpleCommentVM commentVM) {
        if (commentVM.getSender() != null) {
            callView(v -> v.openProfile(commentVM.getSender()));
        }
    }

    private void showError(Throwable e) {
        callView(v -> v.displayError(e));
    }

    void firePostDeleteClick(PostVM postVM) {
        compositeDisposable.add(postsRepository.deletePost(postVM.getSlug(), postVM)
                .compose(asyncCompletable())
                .subscribe(dummy(), this::showError));
    }

    void firePostNotInteresting(PostVM postVM) {
        compositeDisposable.add(postsRepository.dislikePost(postVM.getSlug())
                .compose(asyncCompletable())
                .subscribe(dummy(), this::showError));
    }

    /**
     * Uses postResume rather than callView to close the screen.
     */
    private void onPostDeleted() {
        postResume(IFeedCommentsView::close);
    }

    void firePostReportClick(PostVM postVM, String reportReason) {
        compositeDisposable.add(postsRepository.report(postVM.getSlug(), reportReason)
                .compose(asyncCompletable())
                .subscribe(this::onReportSent, this::showError));
    }

    private void onReportSent() {
        callView(IFeedCommentsView::showReportSentMessage);
    }

    void fireNicknameClick(String s) {
        compositeDisposable.add(usersRepository.findByNickname(s)
                .compose(asyncSingle())
                .subscribe(u -> {
                    if (u.nonEmpty()) {
                        callView(v -> v.openProfile(u.get()));
                    }
                }, ignore()));
    }

    void fireCommentDeleteClick(String commentSlug) {
        compositeDisposable.add(postsRepository.deleteComment(commentSlug)
                .compose(asyncCompletable())
                .subscribe(dummy(), this::showError));
    }

    void fireGifClick(Gif gif) {
        callView(v -> v.displaySending(true));
        compositeDisposable.add(postsRepository.postComment(slug, postState.getPost(), gif)
                .compose(asyncCompletable())
                .subscribe(this::onAnotherCommentPostSuccess, this::onCommentPostFail));
    }

    public void fireAccountSend(Account a) {
        callView(v -> v.displaySending(true));
        compositeDisposable.add(postsRepository.postComment(slug, postState.getPost(), a)
                .compose(asyncCompletable())
                .subscribe(this::onAnotherCommentPostSuccess, this::onCommentPostFail));
    }

    public void fireStickerSelected(Sticker sticker) {
        callView(v -> v.displaySending(true));
        compositeDisposable.add(postsRepository.postComment(slug, postState.getPost(), sticker)
                .compose(asyncCompletable())
                .subscribe(this::onAnotherCommentPostSuccess, this::onCommentPostFail));
    }

    void firePlatformsClick() {
        callView(v -> v.showPlatformSendSelection(userPlatforms));
    }

    /**
     * Applies the reaction locally when the comment is loaded; the request is sent either way.
     */
    public void fireLikeSelected(String commentSlug, String likeSlug) {
        SimpleCommentVM vm = OtherUtils.findBySlug(comments, commentSlug);
        if (vm != null) {
            changeLikes(vm, likeSlug, true);
        }
        compositeDisposable.add(postsRepository.likeComment(commentSlug, likeSlug)
                .compose(asyncCompletable())
                .subscribe(dummy(), this::showError));
    }

    /**
     * Redraws only when mergeLikeUpdate reports a change.
     */
    private void changeLikes(SimpleCommentVM comment, String likeSlug, boolean like) {
        if (comment.mergeLikeUpdate(likeSlug, like)) {
            callView(v -> v.displayComments(comments));
        }
    }

    /**
     * Toggles an existing reaction: a reaction not yet liked is liked, otherwise removed. Returns
     * the new state.
     */
    public boolean fireExistingLikeClick(SimpleCommentVM vm, Reaction reaction) {
        boolean like = !reaction.isLiked();
        changeLikes(vm, reaction.getSlug(), !reaction.isLiked());
        if (like) {
            compositeDisposable.add(postsRepository.likeComment(vm.getSlug(), reaction.getSlug())
                    .compose(asyncCompletable())
                    .subscribe(dummy(), this::showError));
        } else {
            compositeDisposable.add(postsRepository.dislikeComment(vm.getSlug(), reaction.getSlug())
                    .compose(asyncCompletable())
                    .subscribe(dummy(), this::showError));
        }
        return like;
    }

    public void fireReplyClick(String commentSlug) {
        SimpleCommentVM vm = OtherUtils.findBySlug(comments, commentSlug);
        if (vm != null) {
            callView(v -> v.replyTo(vm));
        }
    }

    /**
     * Expects the comment to have a sender and a creation date. Managing is allowed for the
     * author, staff, or the post owner. Editing is allowed only for the author, on non-empty text,
     * within MAX_COMMENT_EDIT_TIME. Example: a comment created 20 minutes ago gives 1,200,000 ms,
     * which is at most 1,800,000, so it can be edited.
     */
    public void fireCommentContextMenuClick(SimpleCommentVM comment) {
        String me = settings.getSlug();
        boolean thisIsMyComment = comment.getSender().getSlug().equals(me);
        boolean permitManaging = thisIsMyComment || PreferenceUtils.isStaff()
                || postState.getPost() != null
                && postState.getPost().getOwner().getSlug().equals(me);
        boolean permitEdit = thisIsMyComment
                && comment.getContent() != null && comment.getContent().length() > 0
                && new Date().getTime() - comment.getCreated().getTime() <= MAX_COMMENT_EDIT_TIME;
        // The last flag is true when there is text or an attached account.
        callView(v -> v.showCommentContextMenu(comment,
                permitManaging,
                permitEdit,
                !thisIsMyComment,
                comment.getContent() != null && comment.getContent().length() > 0
                        || comment.getAccount() != null));
    }

    public void fireCopyToClipboardClick(String commentSlug) {
        for (SimpleCommentVM vm : comments) {
            if (vm.getSlug().equals(commentSlug)) {
                callView(v -> v.copyToClipboard(vm));
                break;
            }
        }
    }

    /**
     * Enters edit mode for the first comment with this slug and loads its text as the draft.
     * fireSendClick then sends an edit instead of a new comment.
     */
    public void fireEditClick(String commentSlug) {
        for (SimpleCommentVM vm : comments) {
            if (commentSlug.equals(vm.getSlug())) {
                editingComment = vm;
                message = vm.getContent();
                callView(v -> {
                    v.displayCommentEditing(vm);
                    v.setButtonSendEnabled(canSend());
                    v.displayMessage(message);
                });
                break;
            }
        }
    }

    public void fireEditingCancelled() {
        editingComment = null;
        message = null;
        callView(v -> {
            v.hideCommentEditing();
            v.setButtonSendEnabled(canSend());
            v.displayMessage(message);
        });
    }

    /**
     * Returns true when back only cancelled editing, so the caller should not go on to leave the
     * screen.
     */
    public boolean interceptBackClick() {
        if (editingComment != null) {
            fireEditingCancelled();
            return true;
        }
        return false;
    }

    /**
     * Expects a loaded post to have an owner, compared with the current user's slug.
     */
    public void firePostMoreClick() {
        if (postState.getPost() != null) {
            boolean thisIsMyPost = settings.getSlug()
                    .equals(postState.getPost().getOwner().getSlug());
            callView(v -> v.showPostContextMenu(postState.getPost(), thisIsMyPost, PreferenceUtils.isStaff()));
        }
    }

    public void fireExcludeAsStaffClick(PostVM postVM, boolean include) {
        compositeDisposable.add(
                postsRepository.patchGlobalFeedIncluding(postVM.getSlug(), include)
                        .compose(asyncCompletable())
                        .subscribe(dummy(), this::showError));
    }

    /**
     * The local post's flag is changed only after the server call succeeds.
     */
    public void fireCommentsTurnOnOff(PostVM postVM, boolean include) {
        compositeDisposable.add(
                postsRepository.setCommentsEnabled(postVM.getSlug(), include)
                        .compose(asyncCompletable())
                        .subscribe(() -> onCommentsSettingsChanged(include), this::showError));
    }

    private void onCommentsSettingsChanged(boolean include) {
        if (postState.getPost() != null) {
            postState.getPost().setCommentsDisabled(!include);
            callView(v -> v.displayPost(postState));
        }
    }

    /**
     * ignoreElement drops the result, keeping only success or failure. On success the post stops
     * offering a subscribe action.
     */
    public void fireSubscribeClick(SimpleUser owner) {
        compositeDisposable.add(
                usersRepository.addFriend(owner.getSlug())
                        .ignoreElement()
                        .compose(asyncCompletable())
                        .subscribe(this::onSubscribedToOwner, this::showError));
    }

    private void onSubscribedToOwner() {
        if (postState.getPost() != null) {
            postState.getPost().setCanSubscribe(false);
            callView(v -> v.displayPost(postState));
        }
    }
}
