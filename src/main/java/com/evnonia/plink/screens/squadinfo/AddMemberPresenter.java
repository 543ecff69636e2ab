/*
 * Loads friends who are not yet squad members, 50 per page and optionally filtered by search text,
 * and adds them one at a time. requestContacts is the only way loading starts: it marks the page
 * in flight, cancels any earlier list request, and on result replaces the list for page 1 or
 * appends to it. Add requests run separately in compositeDisposable. Slugs in nowAdding keep a
 * row's spinner across reloads; a success removes the row and a failure brings back its button. A
 * failure before any data has arrived closes the screen.
 */
package com.evnonia.plink.screens.squadinfo;

import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.ISquadRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AddMemberPresenter extends BasePresenter<IAddMemberView> {
    private boolean fullscreenLoading;
    private boolean endOfContent;
    /**
     * Stays 0 until the first page succeeds, so fireLoadMoreClick does nothing before then.
     */
    private int nextPage;

    private String filter;
    private final List<LoadingWrapper<SimpleUser>> users = new ArrayList<>();
    private final Set<String> nowAdding = new HashSet<>();
    private boolean dataReceivedOnce;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final CompositeDisposable usersCompositeDisposable = new CompositeDisposable();
    /**
     * Holds the page being fetched and is empty when idle; a page above 1 in flight means the
     * footer spinner.
     */
    private Optional<Integer> loadingPage = Optional.empty();
    private final String squad;
    private final ISquadRepository squadRepository;

    AddMemberPresenter(String squad) {
        this.squad = squad;
        squadRepository = Repository.squads();
        // Loading starts at construction, before any view is attached; views get the state in
        // onViewAttached.
        requestContacts(1, 0);
    }

    private void requestContacts(int page, long delay) {
        loadingPage = Optional.wrap(page);
        callView(this::refreshListView);
        // The full-screen spinner shows only until the first data; later reloads such as searches
        // keep the list visible.
        setFullscrenLoadingNow(!dataReceivedOnce);
    
        Single<EndlessData<SimpleUser>> single;
        if (delay > 0) {
            // The request is deferred by the delay. Because usersCompositeDisposable is cleared on
            // each call, a new keystroke within the delay cancels the pending request, so only the
            // text typed before a one-second pause is sent.
            single = Completable.complete()
                .delay(delay, TimeUnit.MILLISECONDS)
                .andThen(squadRepository.getNonMemberFriends(squad, page, 50, filter));
        } else {
            single = squadRepository.getNonMemberFriends(squad, page, 50, filter);
        }
        // Cancels the previous list request so an older page cannot overwrite newer results.
        usersCompositeDisposable.clear();
        usersCompositeDisposable.add(single
            .compose(RxUtils.asyncSingle())
            .subscribe(data -> onSquadUsersReceived(page, data), e -> onUserGetFail(page, e))
        );
    }

    void fireLoadMoreClick() {
        // For example, after page 1 with hasNext, nextPage is 2 and loadingPage is empty, so page
        // 2 is requested.
        if (loadingPage.isEmpty() && !endOfContent && nextPage > 1){
            requestContacts(nextPage, 0);
        }
    }

    private void onSquadUsersReceived(int page, EndlessData<SimpleUser> data) {
        endOfContent = !data.isHasNext();
        loadingPage = Optional.empty();
        dataReceivedOnce = true;
        nextPage = page + 1;
        setFullscrenLoadingNow(false);
        // Page 1 means a first load or a new search, so the old rows are dropped.
        if (page == 1) {
            users.clear();
        }
        for (SimpleUser user : data.getData()) {
            // Users whose add request is still running keep their spinner after a reload.
            users.add(new LoadingWrapper<>(user).setLoading(nowAdding.contains(user.getSlug())));
        }
        callView(this::refreshListView);
    }
    
    private void onUserGetFail(int page, Throwable error) {
        loadingPage = Optional.empty();
        callView(this::refreshListView);
        setFullscrenLoadingNow(false);
        // After data has been shown once, a failure only stops loading and leaves the list so the
        // user can retry.
        if (!dataReceivedOnce){
            postResume(view -> view.closeByFail(error));
        }
    }

    @Override
    protected void onDestroy() {
        // dispose rather than clear, since the presenter is finished and takes no more work.
        usersCompositeDisposable.dispose();
        compositeDisposable.dispose();
        super.onDestroy();
    }
    
    void fireSearchEdit(String query) {
        final String old = this.filter;
        // Whitespace-only text becomes null and other text is trimmed. For example, "  bob "
        // becomes "bob"; if that equals the old filter, nothing reloads.
        this.filter = OtherUtils.trimmedNonEmpty(query) ? query.trim() : null;
        if (OtherUtils.safeEquals(filter, old)){
            return;
        }
        // A new search restarts from page 1 after 1000 ms.
        requestContacts(1, 1000);
    }
    
    @Override
    protected void onViewAttached(final IAddMemberView view, boolean firstTime) {
        super.onViewAttached(view, firstTime);
        view.displayLoading(fullscreenLoading);
        refreshListView(view);
        view.displayQuery(filter);
    }
    
    private void refreshListView(IAddMemberView view) {
        // isLoadMore is true only while a page above 1 is loading, so a page 1 reload does not
        // show the footer spinner.
        view.displayFriends(users, loadingPage.nonEmpty() && loadingPage.get() > 1, !endOfContent);
    }
    
    private void setFullscrenLoadingNow(boolean fullscrenLoading) {
        this.fullscreenLoading = fullscrenLoading;
        callView(view -> view.displayLoading(fullscrenLoading));
    }
    
    private void onMemberAdded(String memberSlug) {
        nowAdding.remove(memberSlug);
        // The row is found by slug, not by a stored index, since the list may have been reloaded
        // during the request; -1 means it is gone.
        int index = OtherUtils.findIndexBySlug(users, memberSlug);
        if (index != -1){
            users.remove(index);
            callView(view -> view.notifyItemRemoved(index));
        }
    }
    
    private void onAddingFail(String memberSlug, Throwable error) {
        callView(view -> view.handleError(error));
        nowAdding.remove(memberSlug);
        int index = OtherUtils.findIndexBySlug(users, memberSlug);
        if (index != -1){
            users.get(index).setLoading(false);
            // A full refresh here, because only one row's spinner changed and no position moved.
            callView(IAddMemberView::notifyDataSetChanged);
        }
    }
    
    void fireAddMemberClick(LoadingWrapper<SimpleUser> wrapper) {
        String slug = wrapper.getSlug();
        // The wrapper is the same object held in users, so setting its flag shows the spinner
        // after the refresh.
        wrapper.setLoading(true);
        nowAdding.add(slug);
        callView(IAddMemberView::notifyDataSetChanged);
        compositeDisposable.add(squadRepository
            .addMember(squad, slug, false)
            .compose(RxUtils.asyncCompletable())
            // 409: the user is already a member, treat as success
            .onErrorResumeNext(error -> {
                if (StringUtils.getErrorCode(error) == HttpURLConnection.HTTP_CONFLICT){
                    return Completable.complete();
                } else {
                    return Completable.error(error);
                }
            })
            .subscribe(() -> onMemberAdded(slug), error -> onAddingFail(slug, error))
        );
    }
}
