/*
 * Runs the create-post screen. It holds the draft: text, chosen game, image and video attachments,
 * YouTube previews and the comments flag, and it pushes that state to the attached
 * ICreatePostView. Each text edit recomputes whether posting is allowed, drops dismissed links
 * that left the text, starts an async YouTube preview lookup and suggests @mentions from cached
 * friends. Posting sends one payload chosen in priority order. If videos are attached and the
 * coding module isn't ready, the presenter starts its install first, and onDynamicFeatureReady
 * re-enters firePostClick. While an upload runs, a 100 ms timer shows the progress that the
 * repository listener writes.
 */
package com.evnonia.plink.screens.createpost;

import android.net.Uri;

import com.evnonia.plink.DynamicContentLoader;
import com.evnonia.plink.api.IPercentageListener;
import com.evnonia.plink.content.viewmodels.ExternalLink;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.YoutubeVideoVM;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.MapUtil;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.wigets.YoutubeLinkFinder;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static com.evnonia.plink.utils.OtherUtils.isEmpty;
import static com.evnonia.plink.utils.OtherUtils.nonEmpty;
import static com.evnonia.plink.utils.OtherUtils.trimmedLenght;
import static com.evnonia.plink.utils.OtherUtils.trimmedNonEmpty;
import static com.evnonia.plink.utils.RxUtils.asyncSingle;
import static com.evnonia.plink.utils.RxUtils.ignore;
import static com.evnonia.plink.video.VideoCodingUtil.calculateRequiredSize;

public class CreatePostPresenter extends BasePresenter<ICreatePostView> implements IPercentageListener,
        DynamicContentLoader.ActionListener {

    /**
     * Size limit passed to calculateRequiredSize whenever a video is attached, cropped or not.
     */
    private static final int MAX_VIDEO_RESOLUTION = 1280;
    /**
     * Compared with VideoAttrs.getDuration(); anything longer is rejected before cropping or
     * attaching.
     */
    private static final long MAX_VIDEO_DURATION = 65000;
    /**
     * Minimum text length for a post that has no image or video; a game is required in every case.
     */
    private static final int MIN_POST_CONTENT_LENGHT = 10;

    /**
     * Three containers so each can be cleared on its own: edits clear only the YouTube lookup, the
     * end of an upload stops only the ticker, and onDestroy clears all three.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final CompositeDisposable progressUpdateDisposable = new CompositeDisposable();
    private final CompositeDisposable youtubeLinkDisposable = new CompositeDisposable();
    /**
     * Not subscribed until an upload starts; each tick only redraws the last stored
     * uploadProgress.
     */
    private final Flowable<Long> progressUpdateObservable = Flowable.interval(100, TimeUnit.MILLISECONDS);
    private final DynamicContentLoader codingLoader;
    private final IUsersRepository usersRepository;
    private final IPostsRepository repository;
    private final YoutubeLinkFinder youtubeLinkFinder;

    private boolean uploadingNow;
    /**
     * Written from the upload listener and read by the main-thread ticker, hence volatile.
     */
    private volatile int uploadProgress;

    private SimpleGameVM game;
    private String contentText;

    private List<SimpleUser> mentions = Collections.emptyList();
    /**
     * Null until the first @ lookup loads cached friends; reused for every later filter.
     */
    private List<SimpleUser> contacts;

    /**
     * Links the user dismissed. A link is forgotten, together with its cached preview, once it no
     * longer appears as a whole word in the text.
     */
    private final Set<String> ignoredYoutubeLinks = new HashSet<>(0);
    /**
     * Previews keyed by URL in insertion order, so getYoutubePreview returns the earliest one not
     * dismissed.
     */
    private final Map<String, YoutubeVideoVM> youtubeVideos = new LinkedHashMap<>(0);

    private final List<AttachedImage> images = new ArrayList<>();
    private boolean commentsEnabled = true;
    private final List<AttachedVideo> videos = new ArrayList<>();

    /**
     * A portrait video waiting for the crop screen, set by fireVideoSelected and consumed by
     * fireVideoCropSelected.
     */
    private VideoAttrs cropVideoAttrs;

    CreatePostPresenter(DynamicContentLoader codingLoader, SimpleGameVM game) {
        this.codingLoader = codingLoader;
        this.usersRepository = Repository.users();
        this.repository = Repository.posts();
        this.game = game;

        this.youtubeLinkFinder = YoutubeLinkFinder.getInstance();
        codingLoader.registerActionListener(this);

        // The ban check starts at construction, before any view is attached.
        syncPostBan();
    }

    private void syncPostBan() {
        compositeDisposable.add(usersRepository.getPostBan()
                .compose(asyncSingle())
                .subscribe(this::onPostBanFound, ignore()));
    }

    @SuppressWarnings("ConstantConditions")
    private void onPostBanFound(Optional<Date> optionalDate) {
        // When the ban date is in the future, the view is closed with the remaining time, e.g. a
        // ban ending two hours from now gives 7,200,000 ms.
        Date banDate = optionalDate.get();
        Date now = new Date();
        if (banDate != null && banDate.after(now)) {
            long millis = banDate.getTime() - now.getTime();
            postResume(view -> view.closeCauseBan(millis));
        }
    }

    @Override
    protected void onViewAttached(ICreatePostView view, boolean initial) {
        // Re-pushes the whole draft so a recreated view matches the presenter's state.
        super.onViewAttached(view, initial);
        view.setButtonPostEnabled(canPost());
        view.displayGame(game);
        view.displayCommentsEnabled(commentsEnabled);
        updateAttachmentsView(view);
    }

    private void updateAttachmentsView(ICreatePostView view) {
        view.displayAttachments(images, videos, getYoutubePreview());
    }

    void fireContentTextEdit(CharSequence text, int selectionStart, int selectionEnd) {
        // canPost is compared before and after the update so the button is only touched when its
        // state flips.
        boolean postEnabledPrev = canPost();
        contentText = text.toString();
        boolean postEnabledNow = canPost();
        if (postEnabledPrev != postEnabledNow) {
            callView(view -> view.setButtonPostEnabled(postEnabledNow));
        }
        // Splits on single whitespace characters; links are matched only as whole words.
        String[] words = contentText.split("\\s");
        if (ignoredYoutubeLinks.size() > 0) {
            Iterator<String> ignoredLinksIterator = ignoredYoutubeLinks.iterator();
            while (ignoredLinksIterator.hasNext()) {
                String ignoredLink = ignoredLinksIterator.next();
                boolean found = false;
                for (String word : words) {
                    if (ignoredLink.equals(word)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    ignoredLinksIterator.remove();
                    youtubeVideos.remove(ignoredLink);
                }
            }
        }
        // Clearing first discards an older lookup still running, so a slow stale result can't
        // replace the current preview.
        youtubeLinkDisposable.clear();
        youtubeLinkDisposable.add(youtubeLinkFinder.getLink(words, ignoredYoutubeLinks, youtubeVideos)
                .compose(asyncSingle())
                .subscribe(this::onYoutubeVideoPreviewLoaded, ignore()));

        tryToFindMentions(selectionStart, selectionEnd);
    }

    private void tryToFindMentions(int selectionStart, int selectionEnd) {
        // Suggestions appear only for a collapsed cursor inside or at the end of the text; a
        // selection or empty text clears them.
        if (selectionStart != selectionEnd || isEmpty(contentText) || selectionStart >= contentText.length() + 1) {
            displayMentions(Collections.emptyList());
            return;
        }

        StringBuilder raw = new StringBuilder();
        // Walks left from the cursor over letters, digits, '@' and '#'. For "hi @an" with the
        // cursor at 6 it collects "na@", which reverses to "@an" and filters by "an".
        for (int i = selectionEnd; i > 0; i--) {
            char ch = contentText.charAt(i - 1);
            if (ch == '@' || ch == '#' || Character.isLetterOrDigit(ch)) {
                raw.append(ch);
            } else {
                break;
            }
        }

        String s = raw.reverse().toString();

        // A token such as "a@b" is not a mention because it doesn't start with '@'.
        if (!s.startsWith("@")) {
            displayMentions(Collections.emptyList());
            return;
        }

        findMentions(s.substring(1));
    }

    private void findMentions(String filter) {
        if (contacts == null) {
            // First use loads friends, converts them to SimpleUser and caches them in contacts.
            // Calls made before that load finishes each start their own fetch.
            compositeDisposable.add(usersRepository.getCachedFriends()
                    .compose(RxUtils.asyncSingle())
                    .subscribe(users -> findMentions(filter, contacts = MapUtil.mapAll(users, User::simplify)), ignore()));
        } else {
            findMentions(filter, contacts);
        }

    }

    private void findMentions(String filter, List<SimpleUser> users) {
        // A bare "@" shows every contact unfiltered.
        if (isEmpty(filter)) {
            displayMentions(users);
            return;
        }
        List<SimpleUser> filteredMentions = new ArrayList<>();
        filter = filter.toLowerCase();

        for (SimpleUser user : users) {
            if (acceptFilter(user, filter)) {
                filteredMentions.add(user);
            }
        }

        displayMentions(filteredMentions);
    }

    /**
     * Case-insensitive prefix match on either the user name or the real name; && binds tighter
     * than ||, so either pair alone is enough.
     */
    private static boolean acceptFilter(SimpleUser u, String filter) {
        return nonEmpty(u.getName())
                && u.getName().toLowerCase().startsWith(filter)
                || nonEmpty(u.getRealName())
                && u.getRealName().toLowerCase().startsWith(filter);
    }

    private void displayMentions(List<SimpleUser> users) {
        mentions = users;
        callView(view -> view.displayMentions(mentions));
    }

    private void onYoutubeVideoPreviewLoaded(Optional<YoutubeVideoVM> optVideo) {
        // An empty lookup result leaves the current previews untouched.
        if (optVideo.nonEmpty()) {
            youtubeVideos.put(optVideo.get().getUrl(), optVideo.get());
            callView(this::updateAttachmentsView);
        }
    }

    private YoutubeVideoVM getYoutubePreview() {
        for (Map.Entry<String, YoutubeVideoVM> entry : youtubeVideos.entrySet()) {
            if (ignoredYoutubeLinks.contains(entry.getKey())) continue;
            else return entry.getValue();
        }
        return null;
    }

    private void refreshPostButtonState() {
        callView(view -> view.setButtonPostEnabled(canPost()));
    }

    void fireImageSelected(Uri uri, int width, int height) {
        // A random UUID gives each attachment its own identity even when the same image is picked
        // twice.
        images.add(new AttachedImage(UUID.randomUUID(), uri, width, height));
        callView(this::updateAttachmentsView);
        callView(ICreatePostView::scrollAtatchmentsToEnd);
        refreshPostButtonState();
    }

    @Override
    public void onDynamicFeatureProgress(int stateCode, long downloaded, long total) {
        callView(view -> view.displayDynamicFeatureLoading(stateCode, downloaded, total));
    }

    @Override
    public void onDynamicFeatureReady() {
        callView(ICreatePostView::displayDynamicFeatureReady);
        // Once the module is installed the post is retried automatically, and the same guards are
        // checked again.
        firePostClick();
    }

    @Override
    public void onDynamicFeatureFail(Throwable throwable) {
        callView(view -> view.displayDynamicFeatureFail(throwable));
    }

    void firePostClick() {
        if (!canPost()) return;
        if (uploadingNow) return;
        // Videos need the coding module; posting stops here until the loader reports ready.
        if (videos.size() > 0 && !codingLoader.ready()) {
            // Requires loading coding module
            codingLoader.startInstall();
            return;
        }

        String text = contentText;
        String gameSlug = game == null ? null : game.getSlug();

        setUploadingNow(true);
        Single<PostVM> single;
        String type;
        // The repository holds only a weak reference, so a pending upload does not keep the
        // presenter reachable.
        WeakPercentListener listener = new WeakPercentListener(this);
        YoutubeVideoVM youtubeLink = getYoutubePreview();
        // A visible YouTube preview takes priority: attached videos and images are not sent with
        // it. Otherwise only the first video is sent, and images go only when there is no video.
        if (youtubeLink != null) {
            type = "youtube";
            ExternalLink externalLink = new ExternalLink(type, youtubeLink.getUrl());
            single = repository.post(text, gameSlug, externalLink, commentsEnabled);
        } else if (videos.size() > 0) {
            type = "video";
            single = repository.post(text, gameSlug, videos.get(0), listener, commentsEnabled);
        } else {
            type = images.isEmpty() ? "text_only" : "image";
            single = repository.post(text, gameSlug, images, listener, commentsEnabled);
        }

        // Analytics are logged only on success. The PostVM is then discarded; completion closes
        // the view and failure shows the error.
        compositeDisposable.add(single
                .compose(asyncSingle())
                .doOnSuccess((final PostVM vm)
                        ->  AmplitudeEvents.logPostCreated(vm.getSlug(), this.game, type, nonEmpty(text), commentsEnabled))
                .ignoreElement()
                .subscribe(this::onPostComplete, this::onPostFail));
    }

    public boolean hasNotSavedData() {
        // Any attachment, non-blank text or a chosen game counts as unsaved, even if canPost would
        // be false.
        return images.size() > 0 || videos.size() > 0 || trimmedNonEmpty(contentText) || game != null;
    }

    private boolean canPost() {
        // A YouTube preview alone doesn't qualify. With no attachments, "  hello  " falls short of
        // 10 characters, and with a null game the result is always false.
        return (images.size() > 0 || videos.size() > 0
                || trimmedLenght(contentText) >= MIN_POST_CONTENT_LENGHT)
                && game != null;
    }

    private void onPostComplete() {
        // Progress is reset before setUploadingNow(false) so a later upload starts from zero.
        uploadProgress = 0;
        setUploadingNow(false);
        callView(ICreatePostView::close);
    }

    private void onPostFail(Throwable throwable) {
        uploadProgress = 0;
        setUploadingNow(false);
        callView(view -> view.displayError(throwable));
    }

    private void setUploadingNow(boolean uploadingNow) {
        this.uploadingNow = uploadingNow;
        callView(view -> view.displayLoading(uploadingNow));
        // Shows the current progress immediately instead of waiting for the first tick.
        updateProgressView();
        if (uploadingNow) {
            // Every call with true adds another ticker; firePostClick's uploadingNow guard keeps
            // it to one per upload.
            progressUpdateDisposable.add(progressUpdateObservable.
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(update -> updateProgressView(),
                            ignore()));
        } else {
            progressUpdateDisposable.clear();
        }
    }

    @Override
    protected void onDestroy() {
        codingLoader.unregisterListener(this);
        compositeDisposable.clear();
        progressUpdateDisposable.clear();
        youtubeLinkDisposable.clear();
        super.onDestroy();
    }

    private void updateProgressView() {
        // Ticks that arrive after the upload ends draw nothing.
        if (uploadingNow) {
            callView(view -> view.displayProgress(uploadProgress));
        }
    }

    @Override
    public void onProgressChanged(int percentage) {
        // Only stores the value; the next ticker tick displays it.
        uploadProgress = percentage;
    }

    void fireGameSelected(SimpleGameVM game) {
        this.game = game;
        refreshPostButtonState();
        callView(view -> view.displayGame(game));
    }

    void fireVideoCropSelected(Uri uri, int left, int top, int w, int h) {
        // Ignored unless a portrait video is waiting to be cropped.
        if (cropVideoAttrs != null) {
            // Odd sizes become even by growing toward the left or top edge when there is room,
            // otherwise by shrinking: left=10, w=101 becomes left=9, w=102, while left=0, w=101
            // becomes w=100.
            if (w % 2 != 0) {
                if (left > 0)
                {
                    left--;
                    w++;
                } else {
                    w--;
                }
            }
            if (h % 2 != 0) {
                if (top > 0) {
                    top--;
                    h++;
                } else {
                    h--;
                }
            }

            Resolution newResolution = calculateRequiredSize(
                    new Resolution(w, h), MAX_VIDEO_RESOLUTION);
            videos.add(new AttachedVideo(UUID.randomUUID(),
                    cropVideoAttrs, newResolution, new VideoCropOptions(uri, left, top, w, h)));
            cropVideoAttrs = null;
            callView(this::updateAttachmentsView);
            callView(ICreatePostView::scrollAtatchmentsToEnd);
            callView(view -> view.setButtonPostEnabled(canPost()));

        }
    }

    void fireVideoSelected(VideoAttrs videoAttrs) {
        // A video that is too long is rejected; a taller-than-wide one is sent to cropping;
        // anything else is attached at once with no crop options.
        if (videoAttrs.getDuration() > MAX_VIDEO_DURATION) {
            callView(ICreatePostView::showMaxVideoDutationError);
        } else if (videoAttrs.getH() > videoAttrs.getW()) {
            cropVideoAttrs = videoAttrs;
            callView(view -> view.cropVideo(videoAttrs));
        } else {
            videos.add(new AttachedVideo(UUID.randomUUID(), videoAttrs,
                    calculateRequiredSize(new Resolution(videoAttrs.getW(), videoAttrs.getH()), MAX_VIDEO_RESOLUTION),
                    null));
            callView(this::updateAttachmentsView);
            callView(ICreatePostView::scrollAtatchmentsToEnd);
            callView(view -> view.setButtonPostEnabled(canPost()));
        }
    }

    void fireYoutubePreviewDeleteClick(YoutubeVideoVM video) {
        // The preview is hidden but stays cached until its link is removed from the text.
        ignoredYoutubeLinks.add(video.getUrl());
        callView(this::updateAttachmentsView);
        refreshPostButtonState();
    }

    public boolean interceptBackClick() {
        // True while uploading, so the caller can block leaving mid-upload.
        return uploadingNow;
    }

    public void fireCommentsChecked(boolean checked) {
        // Only stored; it is read when the view is attached and when posting.
        this.commentsEnabled = checked;
    }

    public void fireThumbnailSelected(Uri customThumb) {
        // The first video is swapped for a copy that keeps the same id, resolution and crop, adds
        // the custom thumbnail and sits at the same position.
        AttachedVideo video = videos.remove(0);
        if (video == null) return;
        AttachedVideo newVideo = new AttachedVideo(video.getId(), video.getVideo(), video.getResolution(), video.getCropOptions());
        newVideo.setCustomThumbnail(customThumb);
        videos.add(0, newVideo);
        callView(this::updateAttachmentsView);
    }

    public void fireImageDeleteClick(AttachedImage image) {
        images.remove(image);
        callView(this::updateAttachmentsView);
        refreshPostButtonState();
    }

    public void fireVideoDeleteClick(AttachedVideo video) {
        videos.remove(video);
        callView(this::updateAttachmentsView);
        refreshPostButtonState();
    }

    /**
     * Forwards progress only while the presenter is still reachable; updates after it is collected
     * are dropped.
     */
    private static final class WeakPercentListener implements IPercentageListener {

        final WeakReference<IPercentageListener> ref;

        WeakPercentListener(final IPercentageListener listener) {
            this.ref = new WeakReference<>(listener);
        }

        @Override
        public void onProgressChanged(int percentage) {
            IPercentageListener listener = ref.get();
            if (listener != null) {
                listener.onProgressChanged(percentage);
            }
        }
    }

}
