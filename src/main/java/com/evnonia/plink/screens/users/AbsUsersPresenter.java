/*
 * Loads users page by page through the subclass's requestUsers and keeps the list, paging and
 * error state that the view is redrawn from. Each request goes through requestActual, which clears
 * the previous subscription so at most one request is live, and its result lands in
 * onUserListReceived or onUserListFailed. refreshPlaceholderViews derives the placeholder from
 * that state, and attaching a view replays the list and placeholder.
 */
package com.evnonia.plink.screens.users;

import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public abstract class AbsUsersPresenter extends BasePresenter<IUsersView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private int lastReceivedPage;
    /**
     * Holds the page being requested, empty when no request is in flight.
     */
    private Optional<Integer> loadingPage = Optional.empty();
    private boolean hasNext;
    private Throwable actualizingError;
    private String filter;

    private List<User> userList = new ArrayList<>();

    protected final IUsersRepository usersRepository = Repository.users();

    AbsUsersPresenter() {

    }

    void startLoadingFirstPage() {
        requestActual(1, false);
    }

    @Override
    protected void onViewAttached(IUsersView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);

        view.showUserList(userList);
        refreshPlaceholderViews(view);
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();

        super.onDestroy();
    }

    abstract Single<EndlessData<User>> requestUsers(int page, int perPage, String filter);

    public void fireRefresh() {
        fireRefreshClick();
    }

    private void requestActual(int page, boolean isAutocomplete) {
        // Setting loadingPage before refreshing the placeholder makes an empty list show the
        // loading state; clear then drops any earlier request so its late result cannot overwrite
        // this one.
        this.loadingPage = Optional.wrap(page);
        this.actualizingError = null;

        callView(this::refreshPlaceholderViews);
        compositeDisposable.clear();

        Single<EndlessData<User>> single = requestUsers(page, 30, filter);
        if (isAutocomplete) {
            // Search edits wait 500 ms before the request; a further edit within that time clears
            // this subscription, so only the last query of a burst is sent.
            single = Completable.complete().delay(500L, TimeUnit.MILLISECONDS).andThen(single);
        }

        compositeDisposable.add(single
                .compose(RxUtils.asyncSingle())
                .subscribe(userEndlessData -> onUserListReceived(page, userEndlessData), this::onUserListFailed));
    }

    private void onUserListFailed(Throwable throwable) {
        this.actualizingError = throwable;
        this.loadingPage = Optional.empty();

        callView(view -> {
            view.showError(throwable);
            view.displayRefreshing(false);

            refreshPlaceholderViews(view);
        });
    }

    private void onUserListReceived(int page, EndlessData<User> data) {
        loadingPage = Optional.empty();

        hasNext = data.isHasNext();
        lastReceivedPage = page;

        // Page 1 replaces the list and later pages append: after pages 1 and 2 of 30 users each,
        // the view holds 60 users.
        if (page == 1) {
            userList = data.getData();
        } else {
            userList.addAll(data.getData());
        }

        callView(view -> {
            view.showUserList(userList);
            view.displayRefreshing(false);

            refreshPlaceholderViews(view);
        });
    }

    private void refreshPlaceholderViews(IUsersView view) {
        // Rows win over every other state, so a failed page 3 under 60 shown users keeps the
        // placeholder hidden.
        if (userList.size() > 0) {
            view.hidePlaceholder();
        } else if (loadingPage.nonEmpty()) {
            view.displayPlaceholderLoading();
        } else if (actualizingError != null) {
            view.displayPlaceholderError();
        } else {
            view.displayPlaceholderEmpty();
        }
    }

    void fireRefreshClick() {
        // Skips only when page 1 is already loading; with page 2 in flight it starts page 1, and
        // requestActual drops the page-2 request.
        if (!loadingPage.nonEmpty() || loadingPage.get() != 1) {
            requestActual(1, false);
        }
    }

    void fireQueryEdited(CharSequence query) {
        // Trimming makes "bob " and "bob" the same query, so typing a trailing space sends no
        // request.
        String filter = query == null ? null : query.toString().trim();
        if (Objects.equals(filter, this.filter)) {
            return;
        }

        this.filter = filter;

        compositeDisposable.clear();

        requestActual(1, true);
    }

    void fireScrollToEnd() {
        // lastReceivedPage starts at 0, so nothing is appended before the first page arrives;
        // after page 2 with hasNext set, the next call asks for page 3.
        if (!loadingPage.isEmpty() || !hasNext || lastReceivedPage <= 0) {
            return;
        }

        int page = lastReceivedPage + 1;
        requestActual(page, false);
    }
}
