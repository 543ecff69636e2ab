/*
 * Holds state for a one-to-one chat's info screen. It fetches the chat's details once at
 * construction, watches the deletion stream for this slug, and forwards favorite, mute, call and
 * delete actions to the squad repository. Two flags, loadingNow and updatingNow, feed one loading
 * indicator, and cached details are replayed whenever a view attaches. All subscriptions share one
 * CompositeDisposable that onDestroy disposes.
 */
package com.evnonia.plink.screens.squadinfo;

import com.evnonia.plink.repository.ISquadRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SquadDetails;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

public class TetatetInfoPresenter extends BasePresenter<ITetatetInfoView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISquadRepository squadRepository;
    private final String slug;
    private SquadDetails details;
    private boolean loadingNow;
    private boolean updatingNow;

    /**
     * Subscribes to deletions before fetching, observing on the main thread so the navigation
     * handler runs there.
     */
    TetatetInfoPresenter(String slug) {
        this.slug = slug;
        this.squadRepository = Repository.squads();
        compositeDisposable.add(squadRepository.observeSquadDeletions()
                .filter(d -> Objects.equals(d.getSlug(), slug))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> onSquadDeletedEvent(), RxUtils.ignore()));
        obtainSquadInfo();
    }

    /**
     * Leaving the screen after a delete happens here, because the delete completion only clears
     * the busy flag.
     */
    private void onSquadDeletedEvent() {
        postResume(ITetatetInfoView::goBackAsDeleted);
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Replays the busy state and any cached details to a newly attached view.
     */
    @Override
    protected void onViewAttached(ITetatetInfoView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        view.displayLoading(loadingNow || updatingNow);
        if (details != null) {
            view.displayDetails(details);
        }
    }

    private void handleError(Throwable throwable) {
        callView(v -> v.displayError(throwable));
    }

    /**
     * Sets no busy flag and does not touch the cached details. Only failures reach the view.
     */
    void fireFavoriteChecked(boolean checked) {
        compositeDisposable.add(squadRepository.favoriteSquad(slug, checked)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleError));
    }

    void fireMuteChecked(boolean checked) {
        compositeDisposable.add(squadRepository.muteSquad(slug, checked)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleError));
    }

    void fireCallClick() {
        callView(v -> v.callToSquad(slug));
    }

    /**
     * The parameter shadows the field, so the lambda combines the new value with the current
     * loadingNow.
     */
    private void setUpdatingNow(boolean updatingNow) {
        this.updatingNow = updatingNow;
        callView(v -> v.displayLoading(loadingNow || updatingNow));
    }

    private void onSquadDeleted() {
        setUpdatingNow(false);
    }

    private void onSquadDeleteFail(Throwable throwable) {
        setUpdatingNow(false);
        handleError(throwable);
    }

    /**
     * Deletion reuses updatingNow as its busy flag, and success only clears it.
     */
    void fireDeleteChatClick() {
        setUpdatingNow(true);
        compositeDisposable.add(squadRepository.deleteSquad(slug)
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onSquadDeleted, this::onSquadDeleteFail));
    }

    /**
     * Keeps the details so later view attaches can replay them.
     */
    private void onSquadInfoReceived(SquadDetails squadInfoResponse) {
        setLoadingNow(false);
        this.details = squadInfoResponse;
        callView((v) -> v.displayDetails(squadInfoResponse));

    }

    private void setLoadingNow(boolean loadingNow) {
        this.loadingNow = loadingNow;
        callView((v) -> v.displayLoading(loadingNow || updatingNow));
    }

    private void obtainSquadInfo() {
        setLoadingNow(true);
        compositeDisposable.add(squadRepository.getActualDetails(slug)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onSquadInfoReceived, this::onSquadGetFail));
    }

    /**
     * Clears loading before postResume hands the error to goBackByError.
     */
    private void onSquadGetFail(Throwable throwable) {
        setLoadingNow(false);
        postResume((v) -> v.goBackByError(throwable));
    }

}
