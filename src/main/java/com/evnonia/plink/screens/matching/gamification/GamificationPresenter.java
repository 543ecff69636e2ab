/*
 * Supplies the gamification sheet with data. It requests the unseen successful match count once
 * from the users repository when the presenter is built. It reads the stored swipe counter from
 * settings and pushes it on every view attach. The subscription is held in a composite disposable
 * that is disposed on destroy, and fetch errors are ignored.
 */
package com.evnonia.plink.screens.matching.gamification;

import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

class GamificationPresenter extends BasePresenter<IGamificationView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISettings settings = SettingsInstance.get();

    GamificationPresenter() {
        compositeDisposable.add(Repository.users()
                .getUnseenSuccessfullMacthes()
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onUnseenSuccessfullMacthesReceived, RxUtils.ignore()));
    }

    private void onUnseenSuccessfullMacthesReceived(Integer successfullCount) {
        callView(iGamificationView -> iGamificationView.displaySuccessfullCount(successfullCount));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onViewAttached(IGamificationView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // The counter is read fresh on each attach, so a reattached view shows the current value.
        view.displaySwipesCount(settings.getMatchingSwipeCounter());
    }
}
