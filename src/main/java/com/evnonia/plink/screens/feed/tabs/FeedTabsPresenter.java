/*
 * Keeps the latest notification count from the posts repository, pushes each change to the view,
 * and replays it whenever a view attaches. It also answers whether any linked account is on Xbox.
 */
package com.evnonia.plink.screens.feed.tabs;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class FeedTabsPresenter extends BasePresenter<IFeedTabsView> {

    private final PlinkRepository repository;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Starts at 0 until the first emission arrives.
     */
    private int notificationsCount;

    FeedTabsPresenter(ComponentProvider provider) {
        IPostsRepository posts = provider.provide(IPostsRepository.class);
        repository = provider.provide(PlinkRepository.class);
        // Stream errors are ignored, so the badge keeps its last value.
        compositeDisposable.add(posts.observeNotificationsCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChangeNotificationsCount, RxUtils.ignore()));
    }

    private void onChangeNotificationsCount(int count) {
        notificationsCount = count;
        callView(view -> view.showNotificationsCount(count));
    }

    @Override
    protected void onViewAttached(IFeedTabsView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        view.showNotificationsCount(notificationsCount);
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Scans the accounts and returns on the first Xbox match; an empty list gives false. Calling
     * equals on the Xbox id means a null platform simply fails to match.
     */
    public boolean hasXboxAccount() {
        for (Account acc : repository.getAccounts(false)) {
            if (GameSystem.XBOX.getId().equals(acc.getPlatform())) {
                return true;
            }
        }
        return false;
    }
}
