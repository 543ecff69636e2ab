/*
 * Contract for the avatar frame screen: displayData redraws the list for the user, and
 * showPaywall, showReferralScreen and showBuyInapp open the unlock flow for a locked frame.
 */
package com.evnonia.plink.screens.accountsettings.frame;

import com.evnonia.plink.content.AvatarFrame;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IAvatarFrameView extends IMvpView {

    void displayData(List<AvatarFrame> frames, SimpleUser user);

    void goBack();

    void showError(Throwable error);

    void displaySaving(boolean saving);

    void displayLoading(boolean loading);

    void showPaywall();

    void showReferralScreen(AvatarFrame frame, SimpleUser user);

    void showBuyInapp(AvatarFrame frame);

    void consumePurchase(String purchaseToken);
}
