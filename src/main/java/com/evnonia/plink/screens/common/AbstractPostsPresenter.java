/*
 * Base presenter for post list screens. It keeps every Rx subscription in one CompositeDisposable.
 * The constructor subscribes to the repository's post deletion and post update streams on the main
 * thread and passes each event to the abstract hooks. The fire methods are called by the fragment;
 * each starts one repository call and reports any failure through showError on the view. onDestroy
 * disposes everything, including the two stream subscriptions.
 */
package com.evnonia.plink.screens.common;

import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.PostUpdate;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public abstract class AbstractPostsPresenter<V extends IMvpView & IPostsActionsView> extends BasePresenter<V> {

    /**
     * Holds the two stream subscriptions and every request started by the fire methods, so one
     * dispose in onDestroy stops them all.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Supplies the current user's slug for the ownership check in firePostMoreClick.
     */
    private final ISettings settings = SettingsInstance.get();
    private final IUsersRepository usersRepository = Repository.users();
    private final IPostsRepository postsRepository = Repository.posts();

    /*
         Subclasses must override this method to affect screen content layers/models according to deletion
     */
    protected abstract void onPostDeleted(String postSlug);

    /*
         Subclasses must override this method to affect screen content layers/models according to the update
     */
    protected abstract void onPostUpdate(PostUpdate update);

    public AbstractPostsPresenter() {
        // Subscribing here means the hooks can be called once the presenter is built; stream
        // errors go to RxUtils.ignore() and are not shown to the view.
        compositeDisposable.add(
                postsRepository.observePostDeleting()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onPostDeleted, RxUtils.ignore()));

        compositeDisposable.add(
                postsRepository.observeUpdates()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onPostUpdate, RxUtils.ignore()));
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops repository callbacks from reaching the view while the base class
        // tears down.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Function triggered by clicking the like button
     *
     * @return true if the like was the result, false if the action decreased the number of likes
     */
    public final boolean fireLikeClick(PostVM postVM) {
        // Likes are applied to the view model at once, before the server answers; example: likes 5
        // and not yet liked gives newValue true and likes 6.
        boolean newValue = !postVM.isYourLike();
        postVM.setYourLike(newValue);
        int likes = postVM.getLikes();
        if (newValue) {
            likes += 1;
        } else {
            // Removing a like from a post with 0 likes leaves the count at 0, so it never goes
            // negative.
            if (likes == 0) {
                likes = 0;
            } else {
                likes = postVM.getLikes() - 1;
            }
        }
        postVM.setLikes(likes);

        // The view redraws from the changed model before the repository call starts.
        callView(view -> view.notifyPostLikesChanged(postVM.getSlug()));

        // the like state is also sent to the repository
        compositeDisposable.add(
                postsRepository.likeOrDislike(postVM.getSlug(), postVM, newValue)
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(RxUtils.dummy(), this::showError));

        return newValue;
    }

    protected void showError(Throwable e) {
        callView(view -> view.showError(e));
    }

    public final void fireDeleteClick(PostVM postVM) {
        compositeDisposable.add(
                postsRepository.deletePost(postVM.getSlug(), postVM)
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(RxUtils.dummy(), this::showError));
    }

    public final void fireDislikeClick(PostVM postVM) {
        compositeDisposable.add(
                postsRepository.dislikePost(postVM.getSlug())
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(RxUtils.dummy(), this::showError));
    }

    public final void fireReportClick(PostVM postVM, String complaint) {
        compositeDisposable.add(
                postsRepository.report(postVM.getSlug(), complaint)
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(this::onReportComplete, this::showError));
    }

    private void onReportComplete() {
        callView(IPostsActionsView::showReportSent);
    }

    public final void fireNicknameClick(String nickname) {
        compositeDisposable.add(
                usersRepository.findByNickname(nickname)
                .compose(RxUtils.asyncSingle())
                .subscribe(optional -> {
                    // A nickname with no user, or a lookup that fails, leads to no action on the
                    // view.
                    if (optional.nonEmpty()) {
                        callView(view -> view.openProfile(optional.get()));
                    }
                }, RxUtils.ignore()));
    }

    // own posts can be deleted; staff can also delete posts of others
    public final void firePostMoreClick(PostVM postVM) {
        // settings.getSlug() is dereferenced, so a current user slug must exist when this runs.
        boolean own = settings.getSlug().equals(postVM.getOwner().getSlug());
        callView(view -> view.showPostContextMenu(postVM, own, PreferenceUtils.isStaff()));
    }

}
