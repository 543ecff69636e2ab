/*
 * Loads the current block list from the main repository, hands it to the attached view and caches
 * the last result. The first attach triggers a load. Later attaches replay the cache without a
 * request, and the cache is an empty list until a load succeeds.
 */
package com.evnonia.plink.screens.blockusers;

import com.evnonia.plink.content.Block;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;

public class BlockUsersPresenter extends BasePresenter<BlockUsersView> {

    private final CompositeDisposable compositeDisposable;
    private final PlinkRepository repository;
    private List<Block> blocks = Collections.emptyList();

    BlockUsersPresenter() {
        compositeDisposable = new CompositeDisposable();
        repository = Repository.main();
    }

    @Override
    protected void onViewAttached(final BlockUsersView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        if (firstAttach) {
            getBlockList();
        } else {
            callView(v -> v.showBlockUsers(blocks));
        }
    }

    /**
     * Loading is shown on subscribe, and doOnEvent hides it on both success and error, so the
     * spinner stops after either outcome.
     */
    public void getBlockList() {
        compositeDisposable.add(
                repository
                        .getBlocks()
                        .compose(RxUtils.asyncSingle())
                        .doOnSubscribe(d -> callView(ILoadingView::showLoading))
                        .doOnEvent((b, t) -> callView(ILoadingView::hideLoading))
                        .subscribe(this::onBlockedFound, e -> callView(v -> v.showError(e)))
        );


    }

    private void onBlockedFound(List<Block> blocks) {
        this.blocks = blocks;
        callView(v -> v.showBlockUsers(blocks));
    }

    @Override
    protected void onDestroy() {
        // Disposes pending loads so no result reaches the view after the presenter is destroyed.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
