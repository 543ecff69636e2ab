/*
 * Saves a Bloodhunt id for a game through the games repository and reports progress back to the
 * view. fireContinueClick starts the save. setSaving keeps the flag that onViewAttached replays
 * and that the fragment reads through isSaving. The callbacks sort failures into not-found or
 * general errors, and onDestroy disposes any save still running.
 */
package com.evnonia.plink.screens.stata.bloodhunt;

import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

public class BloodhuntIdPresenter extends BasePresenter<IBloodhuntIdView> {

    private final String gameSlug;
    private final boolean updateStatsAfter;
    private final IGamesRepository gamesRepository;
    private boolean saving;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BloodhuntIdPresenter(ComponentProvider provider, String gameSlug, boolean updateStatsAfter) {
        this.gameSlug = gameSlug;
        this.updateStatsAfter = updateStatsAfter;
        this.gamesRepository = provider.provide(IGamesRepository.class);
    }

    @Override
    protected void onViewAttached(IBloodhuntIdView view, boolean firstAttached) {
        super.onViewAttached(view, firstAttached);
        view.displaySaving(saving);
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void setSaving(boolean saving) {
        this.saving = saving;
        callView(iView -> iView.displaySaving(saving));
    }

    public void fireContinueClick(CharSequence text) {
        // Checks the raw text before trimming: for example " ab " has length 4, passes, and is
        // saved as "ab".
        if (text == null || text.length() <= 0) {
            return;
        }

        setSaving(true);

        //remove start ending spaces
        String id = text.toString().trim();

        compositeDisposable.add(gamesRepository.changeBloodhuntUsername(gameSlug, id, updateStatsAfter)
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onSaved, this::onSavingFail));
    }

    private void onSavingFail(Throwable error) {
        setSaving(false);

        // Matching is by substring of the error message, so any message containing "stats not
        // found" shows the not-found label.
        if (StringUtils.getErrorMessage(error).contains("stats not found")) {
            callView(IBloodhuntIdView::showIdNotFound);
        } else {
            callView(iView -> iView.showError(error));
        }
    }

    private void onSaved() {
        setSaving(false);
        // Sent through postResume, unlike the other view calls here, which use callView.
        postResume(IBloodhuntIdView::closeAsSuccess);
    }

    public boolean isSaving() {
        return saving;
    }
}
