/*
 * Loads and pages the games of one post for IPostGamesView. On creation it shows the games stored
 * with the post and then requests page 1 from the games repository. Later pages come from
 * fireScrollToEnd and are appended, while fireRefresh starts again from page 1 and replaces the
 * list. loadingPage marks the request in flight, and every subscription shares one
 * CompositeDisposable that is disposed with the presenter.
 */
package com.evnonia.plink.screens.postgames;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class PostGamesPresenter extends BasePresenter<IPostGamesView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final IGamesRepository gamesRepository;
    private final IPostsRepository postsRepository;
    private final String postSlug;
    private final SimpleUser owner;

    /**
     * The same list object is handed to the view; page 1 replaces it and later pages append to it.
     */
    private List<SimpleGameVM> games;
    /**
     * Page number of the request in flight, or empty when idle; used to block overlapping page
     * requests.
     */
    private Optional<Integer> loadingPage = Optional.empty();
    private boolean endOfContent;
    /**
     * False until some network page arrives, so scrolling over only the cached games cannot
     * request a further page.
     */
    private boolean actualReceived;

    private static final int PAGE_SIZE = 30;

    PostGamesPresenter(String postSlug, SimpleUser owner) {
        this.postSlug = postSlug;
        this.owner = owner;
        games = new ArrayList<>();

        gamesRepository = Repository.games();
        postsRepository = Repository.posts();

        // Started in the constructor so data loads before any view attaches; onViewAttached later
        // shows whatever list is current.
        loadGamesCachedGames();
    }

    @Override
    protected void onDestroy() {
        // dispose, unlike clear, leaves the container refusing later additions, which ends all
        // pending work for good.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onViewAttached(IPostGamesView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Shows the current list and owner on each attach, so a newly attached view starts with
        // up-to-date state.
        view.displayGames(games);
        view.displayOwner(owner);
        // The first page is shown by the refresh indicator, later pages by the load-more item
        boolean loading;
        if (loadingPage.nonEmpty()) {
            loading = loadingPage.get().intValue() != 1;
        } else {
            loading = false;
        }
        view.displayLoading(loading);
    }

    private void loadGamesCachedGames() {
        compositeDisposable.add(postsRepository.getOne(postSlug, IPostsRepository.MODE_ANY)
                .map(p -> OtherUtils.listEmptyIfNull(p.getGames(), false))
                .compose(RxUtils.async())
                .subscribe(this::onCachedGamesReceived, this::onListGetError));
    }

    private void onListGetError(Throwable throwable) {
        callView(v -> v.showError(throwable));
    }

    private void onCachedGamesReceived(List<SimpleGameVM> games) {
        this.games = games;
        callView(v -> v.displayGames(games));
        // The network request follows the cached display, so stored games show first and page 1
        // then replaces them.
        requestActual(1);
    }

    private void requestActual(int page) {
        // Page 1 keeps the footer spinner hidden; requestActual(2) shows it.
        callView(v -> v.displayLoading(page != 1));
        loadingPage = Optional.wrap(page);

        compositeDisposable.add(gamesRepository.getPostGames(postSlug, page, PAGE_SIZE)
                .compose(RxUtils.asyncSingle())
                .subscribe(data -> onActualGamesReceived(page, data), this::onActualGetFail));
    }

    private void onActualGetFail(Throwable throwable) {
        // Cleared so a later scroll or refresh can try again after the failure.
        loadingPage = Optional.empty();

        callView(v -> v.displayRefreshing(false));
        callView(v -> v.displayLoading(false));
        callView(v -> v.showError(throwable));
    }

    private void onActualGamesReceived(int page, EndlessData<SimpleGameVM> data) {
        loadingPage = Optional.empty();
        endOfContent = !data.isHasNext();
        actualReceived = true;

        // Page 1, first or refreshed, replaces the list and drops cached or older pages; any other
        // page is appended.
        if (page != 1) {
            games.addAll(data.getData());
        } else {
            games = data.getData();
        }

        callView(v -> {
            v.displayRefreshing(false);
            v.displayLoading(false);
            v.displayGames(games);
        });
    }

    void fireGameClick(SimpleGameVM vm) {
        callView(v -> v.openGameStatistics(owner.getSlug(), vm));
    }

    void fireScrollToEnd() {
        if (!actualReceived || loadingPage.nonEmpty() || endOfContent) {
            return;
        }

        // The next page number is computed from how many games are already held and the fixed page
        // size.
        int nextPage = OtherUtils.calculateNextPageNumber(games.size(), PAGE_SIZE);
        requestActual(nextPage);
    }

    public void fireRefresh() {
        // clear, unlike dispose, keeps the container usable for the new request; it also cancels a
        // pending cached load or page request, so their late results cannot overwrite the fresh
        // page 1.
        compositeDisposable.clear();
        loadingPage = Optional.empty();
        requestActual(1);
    }
}
