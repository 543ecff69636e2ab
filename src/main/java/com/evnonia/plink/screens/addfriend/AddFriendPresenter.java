/*
 * Keeps the add-friend state across view attachments and pushes it to IAddFriendView. The
 * constructor loads up to 20 suggestions. A query change cancels any pending search, clears the
 * results, and starts a debounced page-1 search once the trimmed query has at least 3 characters.
 * Later pages are appended through fireScrollToEnd. resolveListContent shows the search results
 * when there is a query and the suggestions otherwise. Friend adds, QR lookups and clearing
 * suggestions go through the repository and report back through callView. Every subscription is
 * disposed in onDestroy.
 */
package com.evnonia.plink.screens.addfriend;

import com.evnonia.plink.content.SuggestedUser;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.FoundUser;
import com.evnonia.plink.repository.db.IBundle;
import com.evnonia.plink.repository.db.MapUtil;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class AddFriendPresenter extends BasePresenter<IAddFriendView> {
    private static final int SEARCH_PAGE_SIZE = 50;

    /**
     * Holds one-shot requests that live until destroy. Searches use findDisposable instead, so
     * they can be cancelled on each query change without cancelling these.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISettings settings = SettingsInstance.get();
    private final IUsersRepository usersRepository = Repository.users();
    /**
     * Replaced by page 1 and extended by later pages.
     */
    private List<FoundUser> found = Collections.emptyList();
    private List<SuggestedUser> suggested = Collections.emptyList();
    private CompositeDisposable findDisposable = new CompositeDisposable();
    private boolean searchingNow;
    private String query;
    /**
     * Taken from the last page received; checked by fireScrollToEnd.
     */
    private boolean hasNext;

    AddFriendPresenter() {
        requestSuggested();
    }

    private void requestSuggested() {
        compositeDisposable.add(usersRepository
                .getSuggestedFriends(20)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onSuggestedReceived, RxUtils.ignore())
        );

    }

    private void onSuggestedReceived(List<SuggestedUser> users) {
        this.suggested = users;
        resolveListContent();
    }

    @Override
    protected void onViewAttached(IAddFriendView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        resolveListContent();
        view.showSeacrhing(searchingNow);
        view.displayQuery(query);
    }

    /**
     * Any non-empty query shows only the search results. For example, "ab" shows an empty list,
     * not the suggestions, because onQueryChanged cleared the results and started no search.
     */
    private void resolveListContent() {
        if (OtherUtils.nonEmpty(query)) {
            callView(view -> view.showUsers(found, Collections.emptyList()));
        } else {
            callView(view -> view.showUsers(Collections.emptyList(), suggested));
        }
    }

    /**
     * Resolves the scanned slug to a user and opens that profile; unknown slugs lead to
     * showUserNotFound.
     */
    void addContactBySlug(String slug) {
        compositeDisposable.add(
                usersRepository.getAllSimple(Collections.singletonList(slug), IUsersRepository.MODE_ANY)
                        .compose(RxUtils.asyncSingle())
                        .subscribe(bundle -> onQrUserFound(slug, bundle), this::onQrUserFail)
        );
    }

    private void onQrUserFail(Throwable throwable) {
        callView(view -> view.showError(throwable));
    }

    private void onQrUserFound(String slug, IBundle<SimpleUser> bundle) {
        SimpleUser user = bundle.find(slug);
        if (user != null) {
            callView(view -> view.openProfile(user));
        } else {
            callView(IAddFriendView::showUserNotFound);
        }
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        findDisposable.dispose();
        super.onDestroy();
    }

    void fireQueryChanged(CharSequence charSequence) {
        // The query is trimmed first, so typing "ann " after "ann" starts no new search.
        String newQuery = charSequence != null ? charSequence.toString().trim() : null;
        if (OtherUtils.nonEquals(newQuery, query)) {
            query = newQuery;
            onQueryChanged();
        }
    }

    private void onQueryChanged() {
        // clear, unlike dispose, cancels the pending search but keeps the container usable for the
        // next one.
        findDisposable.clear();
        found = Collections.emptyList();
        resolveListContent();

        int queryLenght = query != null
                ? query.trim().length()
                : 0;
        if (queryLenght >= 3) {
            searchingNow = true;
            search(query, 1);
        } else {
            searchingNow = false;
        }
        callView(this::resolveSearchingView);
    }

    private void resolveSearchingView(IAddFriendView view) {
        view.showSeacrhing(searchingNow);
    }

    private void search(String query, int pageNumber) {
        // Together with the clear in onQueryChanged this debounces the input: each keystroke
        // cancels the delayed request, so the server is queried only after 500 ms with no typing.
        findDisposable.add(
                Completable.complete()
                        .delay(500, TimeUnit.MILLISECONDS)
                        .andThen(usersRepository
                                .findUserByName(query, pageNumber, SEARCH_PAGE_SIZE, IUsersRepository.Target.NOT_CONTACTS_ONLY)
                        )
                        .compose(RxUtils.asyncSingle())
                        .subscribe(data -> onSearchResults(pageNumber, data), this::onSearchFail)
        );
    }

    private void onSearchFail(Throwable throwable) {
        searchingNow = false;
        callView(this::resolveSearchingView);
        callView(view -> view.showError(throwable));
    }

    private void onSearchResults(int pageNumber, EndlessData<FoundUser> endlessData) {
        // Page 1 replaces the results; later pages append to them.
        if (pageNumber == 1) {
            found = endlessData.getData();
        } else {
            found.addAll(endlessData.getData());
        }
        searchingNow = false;
        hasNext = endlessData.isHasNext();
        callView(this::resolveSearchingView);
        resolveListContent();
    }

    void fireShowMyCodeClick() {
        // Loads the current user's own record by the stored slug, to encode it as a QR code.
        compositeDisposable.add(usersRepository
                .getOne(settings.getSlug(), IUsersRepository.MODE_ANY)
                .compose(RxUtils.asyncSingle())
                .subscribe(user -> callView(view -> view.showQrCode(user)), this::handleError)
        );
    }

    private void handleError(Throwable e) {
        callView(view -> view.showError(e));
    }

    /**
     * Marks the matching entry as a friend in both lists, so the re-render shows the new state
     * wherever that user appears.
     */
    private void onFriendAdded(String slug) {
        for (SuggestedUser user : suggested) {
            if (Objects.equals(user.getUser().getSlug(), slug)) {
                user.getUser().setFriend(true);
            }
        }
        for (FoundUser user : found) {
            if (Objects.equals(user.getSlug(), slug)) {
                user.getUser().setFriend(true);
            }
        }
        resolveListContent();
    }

    void fireAddClick(User user) {
        // Loading is shown on subscribe and hidden by doOnEvent on both success and error.
        compositeDisposable.add(usersRepository
                .addFriend(user.getSlug())
                .compose(RxUtils.asyncSingle())
                .doOnSubscribe(disposable -> callView(view -> view.showLoading(user)))
                .doOnEvent((users, throwable) -> callView(view -> view.hideLoading(user)))
                .subscribe(resultUsers -> onFriendAdded(user.getSlug()), this::handleError)
        );
    }

    void fireSuggestionsClearClick() {
        // Slugs are collected before the list is emptied; the UI drops the suggestions at once,
        // without waiting for the server.
        List<String> slugs = MapUtil.mapAll(suggested, SuggestedUser::getSlug);
        suggested = Collections.emptyList();
        resolveListContent();
        compositeDisposable.add(
                usersRepository.removeSuggestedFriends(slugs)
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(this::onSuggestedCleared, this::handleError)
        );
    }

    private void onSuggestedCleared() {
    }

    void fireScrollToEnd() {
        // Skips when nothing is loaded, no more pages exist, a search is pending, or
        // the query is too short.
        if (found.size() == 0) {
            return;
        }
        if (!hasNext) {
            return;
        }
        if (searchingNow) {
            return;
        }
        if (query == null || query.trim().length() < 3) {
            return;
        }
        // The next page number is derived from how many results are already loaded and the page
        // size.
        int pageNumber = OtherUtils.calculateNextPageNumber(found.size(), SEARCH_PAGE_SIZE);
        // Set before searching, so further scroll events return early until results or a failure
        // reset it.
        searchingNow = true;
        callView(this::resolveSearchingView);
        search(query, pageNumber);
    }

}
