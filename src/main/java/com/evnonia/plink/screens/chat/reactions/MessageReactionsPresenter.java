/*
 * Loads the likes offered for a message in two steps. A first getAvailableLikes(false) result is
 * shown at once, and if it came from the cache, a second getAvailableLikes(true) request replaces
 * it. The spinner shows only while that second request runs and no likes are on screen. The
 * current list and loading flag are replayed to any view attached later. Loading starts in the
 * constructor, and onDestroy disposes all requests.
 */
package com.evnonia.plink.screens.chat.reactions;

import com.evnonia.plink.content.Like;
import com.evnonia.plink.repository.ILikesRepository;
import com.evnonia.plink.repository.ReceivedData;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class MessageReactionsPresenter extends BasePresenter<IMessageReactionsView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ILikesRepository likesRepository;

    private boolean loading;
    private List<Like> likes = new ArrayList<>(0);

    public MessageReactionsPresenter() {
        this.likesRepository = Repository.likes();

        compositeDisposable.add(
                likesRepository.getAvailableLikes(false)
                        .compose(RxUtils.asyncSingle())
                        .subscribe(this::onLikesAvailable, e -> {
                            // A failed first load is treated as an empty cache result, so
                            // onLikesAvailable still shows an empty grid and starts the second
                            // request.
                            onLikesAvailable(new ReceivedData<>(ReceivedData.Source.CACHE, new ArrayList<>(0)));
                        })
        );
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        // With 5 cached likes the second request runs without a spinner; with 0 cached likes the
        // spinner shows until that request ends.
        callView(v -> v.diplayLoading(loading && likes.isEmpty()));
    }

    private void onLikesAvailable(ReceivedData<List<Like>> list) {
        likes = list.getValue();
        callView(view -> view.displayLikes(likes));
        // Only cache data triggers the second request; a result from any other source is kept as
        // final.
        if (list.getSource() == ReceivedData.Source.CACHE) {
            setLoading(true);
            compositeDisposable.add(
                    likesRepository.getAvailableLikes(true)
                            .compose(RxUtils.asyncSingle())
                            .subscribe(this::onLikesActualzed, this::onActualizeError)
            );
        }
    }

    /**
     * On failure the likes already shown stay, the spinner hides and the error is reported.
     */
    private void onActualizeError(Throwable e) {
        setLoading(false);
        callView(v -> v.showError(e));
    }

    private void onLikesActualzed(ReceivedData<List<Like>> list) {
        setLoading(false);
        likes = list.getValue();
        callView(view -> view.displayLikes(likes));
    }

    @Override
    protected void onViewAttached(IMessageReactionsView view, boolean firstTime) {
        super.onViewAttached(view, firstTime);
        // Replays the current list and spinner state, as in setLoading, to a view attached after
        // the results arrived.
        view.displayLikes(likes);
        view.diplayLoading(loading && likes.isEmpty());
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
