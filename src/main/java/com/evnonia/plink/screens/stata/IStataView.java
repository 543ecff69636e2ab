/*
 * Contract the statistics presenter uses to drive its screen: data and game header display,
 * refresh and error state, the hidden-stat notice, and navigation to matching or ID entry.
 */
package com.evnonia.plink.screens.stata;

import com.evnonia.plink.content.viewmodels.GameDataVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.IMvpView;

public interface IStataView extends IMvpView {

    void displayData(String slug, GameDataVM.Entry data, Object state, boolean mine);

    void displayError(Throwable e);

    void displayGameInfo(String name, String logo, String picture);

    void displayRefreshing(boolean refreshing);

    void openMatching(SimpleGameVM game);

    void showHiddenStat();

    void showBloodHuntIdRequired(String gameSlug);

}
