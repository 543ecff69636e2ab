/*
 * Loads up to 50 trending users from the posts repository, first when constructed and again on
 * each refresh, and keeps the latest list. Because the first request starts before any view is
 * attached, onViewAttached replays the cached list, so an attached view begins with the newest
 * data, or an empty list if nothing has arrived. Loading is shown on subscribe and hidden on
 * success or failure alike; subscriptions live in one CompositeDisposable that is disposed with
 * the presenter.
 */
package com.evnonia.plink.screens.bloggers.trending;

import com.evnonia.plink.content.TrendingUser;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class TrendingUsersPresenter extends BasePresenter<ITrendingUsersView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private List<TrendingUser> users = new ArrayList<>();
    private final IPostsRepository repository = Repository.posts();

    TrendingUsersPresenter() {
        requestActual();
    }

    @Override
    protected void onViewAttached(ITrendingUsersView view, boolean isRestored) {
        super.onViewAttached(view, isRestored);
        view.displayTrendingUsers(users);
    }

    public void fireRefresh() {
        requestActual();
    }

    private void requestActual() {
        compositeDisposable.add(repository.getTrendingUsers(50, false)
            .compose(RxUtils.asyncSingle())
            .doOnSubscribe(disposable -> postResume(ILoadingView::showLoading))
            .doOnEvent((list, throwable) -> postResume(ILoadingView::hideLoading))
            .subscribe(trendingUsers -> {
                // The cached list is replaced, not merged, before being pushed to the view.
                users = trendingUsers;
                callView(view -> view.displayTrendingUsers(users));
            }, error -> postResume(view -> view.showError(error))));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
