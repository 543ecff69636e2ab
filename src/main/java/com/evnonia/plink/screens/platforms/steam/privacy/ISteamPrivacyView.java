/*
 * View contract for the Steam privacy screen, which moves on to waiting for sync.
 */
package com.evnonia.plink.screens.platforms.steam.privacy;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;

public interface ISteamPrivacyView extends IMvpView {

    void goToWaitSync(Account account);

}
