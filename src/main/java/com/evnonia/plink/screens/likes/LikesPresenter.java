/*
 * Loads the users who liked one post, page by page, through a NextFrom cursor from the main
 * repository, and keeps them for the view. nowLoadingStartFrom is non-null while a request is in
 * flight and holds its starting cursor. nextFrom is the cursor for the following page.
 */
package com.evnonia.plink.screens.likes;

import com.evnonia.plink.content.NextFrom;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class LikesPresenter extends BasePresenter<ILikesView> {

    private final String postSlug;
    private final PlinkRepository repository;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final List<SimpleUser> likes;
    private NextFrom nextFrom;
    private NextFrom nowLoadingStartFrom;

    public LikesPresenter(String postSlug) {
        this.postSlug = postSlug;
        likes = new ArrayList<>();
        repository = Repository.main();
        nextFrom = NextFrom.createFirst();
        request(true, nextFrom);
    }

    private void request(boolean requestData, NextFrom startFrom) {
        nowLoadingStartFrom = startFrom;
        if (requestData) {
            callView(v -> v.displayRefreshing(true));
        }
        // The reply pairs the page of users (first) with the next cursor (second).
        compositeDisposable.add(repository.getLikes(postSlug, startFrom)
                .compose(RxUtils.asyncSingle())
                .subscribe(
                        e -> onLikesReceived(startFrom, e.getSecond(), e.getFirst()),
                        this::onLikesGetError));
    }

    @Override
    protected void onViewAttached(ILikesView view, boolean viewRecreated) {
        super.onViewAttached(view, viewRecreated);
        view.displayLikes(likes);
        view.displayRefreshing(nowLoadingStartFrom != null);
    }

    private void onLikesGetError(Throwable error) {
        nowLoadingStartFrom = null;
        callView(v -> {
            v.displayRefreshing(false);
            v.showError(error);
        });
    }

    /**
     * A first-page reply replaces the list, so a refresh starts over; other pages append.
     */
    private void onLikesReceived(NextFrom startFrom, NextFrom nextFrom, List<SimpleUser> data) {
        callView(v -> v.displayRefreshing(false));

        this.nextFrom = nextFrom;
        nowLoadingStartFrom = null;

        if (startFrom.isFirstPage()) {
            likes.clear();
        }

        likes.addAll(data);
        callView(v -> v.displayLikes(likes));
    }

    public void fireScrollToEnd() {
        // More is loaded only when nothing is in flight and the cursor reports another page.
        if (nowLoadingStartFrom == null && nextFrom.hasNext()) {
            request(true, nextFrom);
        }
    }

    public void fireRefresh() {
        // A refresh while the first page is already loading is ignored. Otherwise pending requests
        // are cancelled, so a half-loaded next page cannot append after the new first page.
        if (nowLoadingStartFrom != null && nowLoadingStartFrom.isFirstPage()) {
            return;
        }
        compositeDisposable.clear();
        request(true, NextFrom.createFirst());
    }

    /**
     * Cancels pending requests and marks nothing as loading, leaving the loaded list as it is.
     */
    public void clear() {
        compositeDisposable.clear();
        nowLoadingStartFrom = null;
    }

    public void fireOwnerClick(SimpleUser owner) {
        callView(v -> v.openProfile(owner));
    }
}
