/*
 * Holds the clip list for the clips screen and loads it along one of two paths chosen in the
 * constructor. Given a clip, it loads the owner's cached clips around it; given only a slug, it
 * fetches that clip, shows it, then adds the owner's other clips. The same clips list is passed to
 * the view on every display and changed in place by loading, deletion and comment updates. Like,
 * subscribe, delete, share and view actions send repository calls whose subscriptions all go into
 * compositeDisposable, which is disposed in onDestroy.
 */
package com.evnonia.plink.screens.clips.list;

import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ClipsListPresenter extends BasePresenter<IClipsListView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * One list instance for the presenter's lifetime; the view wraps it in new adapter items on
     * each displayClips call.
     */
    private final List<PostVM> clips = new ArrayList<>();
    private final IPostsRepository postsRepository;
    private final IUsersRepository usersRepository;

    /**
     * Loading starts right away, before any view attaches; results reach a view later through
     * onViewAttached or callView.
     */
    public ClipsListPresenter(String focusClipSlug, PostVM clipFromProfile, ComponentProvider cp) {
        postsRepository = cp.provide(IPostsRepository.class);
        usersRepository = cp.provide(IUsersRepository.class);

        if (clipFromProfile != null) {
            requestAnotherCachedClips(clipFromProfile);
        } else {
            requestFocusedClipInfo(focusClipSlug);
        }

        // Receives deletions of posts reported by the repository, including ones started by
        // fireDeleteClick; errors on this stream are ignored.
        compositeDisposable.add(
                postsRepository
                        .observePostDeleting()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onClipDeleted,
                                RxUtils.ignore()
                        )
        );
    }

    /**
     * Example: with clips [a, b], deleting b shows [a]; deleting a leaves the list empty and
     * goBack is queued through postResume. The empty check also runs when the slug is not in the
     * list.
     */
    private void onClipDeleted(String slug) {
        int index = OtherUtils.findIndexBySlug(clips, slug);
        if (index != -1) {
            clips.remove(index);
            callView(v -> v.displayClips(clips));
        }

        if (clips.isEmpty()) {
            postResume(IClipsListView::goBack);
        }
    }


    /**
     * Uses the clip owner's slug; if this fails, the handed clip is still shown alone with the
     * error.
     */
    private void requestAnotherCachedClips(PostVM clipFromProfile) {
        compositeDisposable.add(
                postsRepository
                .getCachedClips(clipFromProfile.getOwner().getSlug())
                .compose(RxUtils.asyncSingle())
                .subscribe(
                        list -> onAnotherCachedFound(clipFromProfile, list),
                        e -> onAnotherCachedFailed(clipFromProfile, e)
                )
        );
    }

    /**
     * Every attach, including one after the view is recreated, redisplays the current list, which
     * may still be empty.
     */
    @Override
    protected void onViewAttached(IClipsListView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        view.displayClips(clips);
    }

    private void requestFocusedClipInfo(String focusClipSlug) {
        compositeDisposable.add(
                postsRepository
                        .getOneClip(focusClipSlug)
                        .compose(RxUtils.asyncSingle())
                        .subscribe(
                                this::onFocusedClipFound,
                                this::onFocusedClipInfoFailed
                        )
        );
    }

    /**
     * The error is shown and the screen closed through postResume, since the clip to focus on
     * could not be loaded.
     */
    private void onFocusedClipInfoFailed(Throwable t) {
        postResume(v -> {
            v.showError(t);
            v.goBack();
        });
    }

    /**
     * The focused clip is shown alone first, then more clips from the same owner are requested.
     */
    private void onFocusedClipFound(PostVM clip) {
        clips.add(clip);
        callView(v -> v.displayClips(clips));

        compositeDisposable.add(
                postsRepository
                .getOwnedClips(clip.getOwner().getSlug(), 30)
                .compose(RxUtils.asyncSingle())
                .subscribe(
                        this::onAnotherActualClipsFound,
                        this::handleErrorByDefault
                )
        );
    }

    /**
     * Example: clips [x] and a result of [y, x, z] give [x, y, z]; the size goes from 1 to 3, so
     * the view refreshes. A result that holds only known clips causes no refresh.
     */
    private void onAnotherActualClipsFound(EndlessData<PostVM> result) {
        final int oldCount = clips.size();
        for (PostVM clip : result.getData()) {
            if (clips.contains(clip)) continue;
            clips.add(clip);
        }

        if (oldCount != clips.size()) {
            callView(v -> v.displayClips(clips));
        }
    }

    /**
     * Falls back to showing just the handed clip together with the error.
     */
    private void onAnotherCachedFailed(PostVM clipFromProfile, Throwable e) {
        clips.add(clipFromProfile);

        callView(v -> {
            v.showError(e);
            v.displayClips(clips);
        });
    }

    /**
     * Keeps the cached order but uses the handed instance in place of its equal cached copy; if no
     * cached clip equals it, it is put first, so cached [p, q] with handed r gives [r, p, q].
     */
    private void onAnotherCachedFound(PostVM clipFromProfile, List<PostVM> cachedClips) {
        boolean actualExists = false;
        for (PostVM clip : cachedClips) {

            if (clip.equals(clipFromProfile)) {
                clips.add(clipFromProfile);
                actualExists = true;
            } else {
                clips.add(clip);
            }
        }

        if (!actualExists) {
            clips.add(0, clipFromProfile);
        }

        callView(v -> v.displayClips(clips));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Updates the clip locally and notifies the view before the request is sent, and the count
     * never drops below zero: unliking at 0 likes stays at 0. Errors from the request are only
     * shown.
     */
    public boolean fireLikeClick(PostVM clip) {
        boolean newValue = !clip.isYourLike();
        clip.setYourLike(newValue);

        int likes = clip.getLikes();
        if (newValue) {
            likes += 1;
        } else {
            if (likes != 0) {
                likes = clip.getLikes() - 1;
            } else {
                likes = 0;
            }
        }
        clip.setLikes(likes);

        callView(v -> v.notifyClipLikesChanged(clip.getSlug()));

        compositeDisposable.add(
                postsRepository
                        .likeOrDislike(clip.getSlug(), clip, newValue)
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(
                                RxUtils.dummy(),
                                this::handleErrorByDefault
                        )
        );
        return newValue;
    }

    private void handleErrorByDefault(Throwable e) {
        callView(v -> v.showError(e));
    }

    /**
     * Adds the delta from the comments screen to the current count; a slug not in the list is
     * ignored.
     */
    public void fireClipCommentsUpdate(String slug, int newCommentsCount) {
        PostVM clip = OtherUtils.findBySlug(clips, slug);
        if (clip != null) {
            clip.setCommentsCount(clip.getCommentsCount() + newCommentsCount);
            callView(v -> v.notifyClipCommentsChanged(slug));
        }
    }

    /**
     * Only completion matters, so the result of addFriend is discarded with ignoreElement.
     */
    public void fireClipOwnerSubscribeClick(PostVM clip) {
        compositeDisposable.add(
                usersRepository
                .addFriend(clip.getOwner().getSlug())
                .ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .subscribe(
                        RxUtils.dummy(),
                        this::handleErrorByDefault
                )
        );
    }

    public void fireDeleteClick(PostVM clip) {
        compositeDisposable.add(
                postsRepository
                        .deleteClip(clip.getSlug(), clip)
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(
                                RxUtils.dummy(),
                                this::handleErrorByDefault
                        )
        );
    }

    /**
     * Errors are ignored, so a failed mark never disturbs sharing.
     */
    public void fireClipShareClick(PostVM clip) {
        compositeDisposable.add(
                postsRepository
                        .markClipAsShared(clip.getSlug())
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(
                                RxUtils.dummy(),
                                RxUtils.ignore()
                        )
        );
    }

    /**
     * The viewed flag is set before the request, so later plays of the same clip object send
     * nothing more.
     */
    public void fireClipPlayingStarted(PostVM clip) {
        if (clip.isViewed()) return;

        clip.setViewed(true);
        compositeDisposable.add(
                postsRepository
                        .markClipAsViewed(clip.getSlug())
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(RxUtils.dummy(), this::handleErrorByDefault)
        );
    }

}
