/*
 * Loads the blogger list from the main repository, orders it by game, and keeps it so any attached
 * view can be given the latest result. Loading starts in the constructor and again on each
 * fireRefresh. Every request's subscription goes into one CompositeDisposable that onDestroy
 * disposes.
 */
package com.evnonia.plink.screens.bloggers;

import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BloggersPresenter extends BasePresenter<IBloggersView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PlinkRepository repository = Repository.main();
    private List<Blogger> users = new ArrayList<>();

    BloggersPresenter() {
        // Requests data at once, before any view is attached; onViewAttached later shows whatever
        // list has arrived, initially the empty one.
        requestActual();
    }

    private void sortUsers() {
        Collections.sort(users, (o1, o2) -> {
            String gameId1 = o1.getGame() != null ? o1.getGame().getSlug() : null;
            String gameId2 = o2.getGame() != null ? o2.getGame().getSlug() : null;
            // Arguments are reversed, so game slugs sort descending, e.g. "b" before "a", with
            // missing slugs passed through emptyIfNull. The sort is stable, so bloggers of one
            // game keep repository order next to each other.
            return OtherUtils.emptyIfNull(gameId2).compareTo(OtherUtils.emptyIfNull(gameId1));
        });
    }

    @Override
    protected void onViewAttached(IBloggersView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        displayBloggers(view);
    }

    private void displayBloggers(IBloggersView view) {
        view.displayBloggers(users);
    }

    public void fireRefresh() {
        requestActual();
    }

    private void requestActual() {
        compositeDisposable.add(repository.getBloggers()
                .compose(RxUtils.asyncSingle())
                .doOnSubscribe(disposable -> postResume(ILoadingView::showLoading))
                .doOnEvent((popularUsers, throwable) -> postResume(ILoadingView::hideLoading))
                .subscribe(
                        popularUsers -> {
                            this.users = popularUsers;
                            sortUsers();
                            callView(this::displayBloggers);
                        },
                        e -> postResume(view -> view.showError(e))
                )
        );
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

}
