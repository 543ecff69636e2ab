/*
 * Supplies the list of available likes to the reactions sheet in two stages. The constructor asks
 * the repository with the false flag. Whatever arrives is shown at once, and if it came from the
 * cache a second request with the true flag follows, which replaces the list when it answers. A
 * failure of the first request counts as an empty cached result, so the second request still runs.
 * Only errors from the second request reach the view. Both subscriptions share one
 * CompositeDisposable that is disposed when the presenter is destroyed. The likes and the loading
 * flag are kept here so a view attached at any time gets the current state.
 */
package com.evnonia.plink.screens.feedcomments.reactions;

import androidx.annotation.NonNull;

import com.evnonia.plink.content.Like;
import com.evnonia.plink.repository.ILikesRepository;
import com.evnonia.plink.repository.ReceivedData;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class CommentReactionsPresenter extends BasePresenter<ICommentReactionsView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ILikesRepository likesRepository;
    /**
     * Starts empty so a view attached before the first answer shows an empty grid.
     */
    private List<Like> likes = new ArrayList<>(0);
    private boolean loading;

    public CommentReactionsPresenter() {
        likesRepository = Repository.likes();
        compositeDisposable.add(
                likesRepository.getAvailableLikes(false)
                        .compose(RxUtils.asyncSingle())
                        .subscribe(this::onLikesAvailable, error -> onLikesAvailable(new ReceivedData<>(ReceivedData.Source.CACHE, new ArrayList<>(0))))
        );
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        // The spinner shows only while loading with nothing to display: for example, with 5 cached
        // likes and loading true, it stays hidden.
        callView(view -> view.diplayLoading(loading && likes.isEmpty()));
    }

    private void onLikesAvailable(ReceivedData<List<Like>> receivedLikes) {
        likes = receivedLikes.getValue();
        callView(view -> view.displayLikes(likes));
        // Any other source is taken as final, so no second request is made.
        if (receivedLikes.getSource() == ReceivedData.Source.CACHE) {
            setLoading(true);
            compositeDisposable.add(
                    likesRepository.getAvailableLikes(true)
                            .compose(RxUtils.asyncSingle())
                            .subscribe(this::onLikesActualzed, this::onActualizeError)
            );
        }
    }

    private void onActualizeError(Throwable throwable) {
        setLoading(false);
        callView(view -> view.showError(throwable));
    }

    private void onLikesActualzed(ReceivedData<List<Like>> receivedLikes) {
        // Clearing the flag first hides the spinner whatever the new list holds.
        setLoading(false);
        likes = receivedLikes.getValue();
        callView(view -> view.displayLikes(likes));
    }

    @Override
    protected void onViewAttached(@NonNull ICommentReactionsView view, boolean firstTime) {
        super.onViewAttached(view, firstTime);
        view.displayLikes(likes);
        view.diplayLoading(loading && likes.isEmpty());
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
