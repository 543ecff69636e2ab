/*
 * Saves a Brawlhalla id for a game, taking the games repository from Repository.games().
 * fireContinueClick starts the save and sets the saving flag, which onViewAttached replays.
 * Success closes the view and any failure goes to showError. onDestroy disposes a save still
 * running.
 */
package com.evnonia.plink.screens.stata.brawlhalla;

import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

public class BrawlhallaIdPresenter extends BasePresenter<IBrawlhallaIdView> {

    private final String gameSlug;
    private final IGamesRepository gamesRepository;
    private boolean saving;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BrawlhallaIdPresenter(String gameSlug) {
        this.gameSlug = gameSlug;
        this.gamesRepository = Repository.games();
    }

    @Override
    protected void onViewAttached(IBrawlhallaIdView view, boolean firstAttached) {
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
        // Empty or null text is ignored; other text is trimmed after this check, so " x " is sent
        // as "x".
        if (text == null || text.length() <= 0) {
            return;
        }

        setSaving(true);

        //remove start ending spaces
        String username = text.toString().trim();

        compositeDisposable.add(gamesRepository.changeBrawlhallaId(gameSlug, username)
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onSaved, this::onSavingFail));
    }

    private void onSavingFail(Throwable error) {
        setSaving(false);

        // Every failure is shown as a general error; this presenter never calls showIdNotFound.
        callView(iView -> iView.showError(error));
    }

    private void onSaved() {
        setSaving(false);
        postResume(IBrawlhallaIdView::closeAsSuccess);
    }
}
