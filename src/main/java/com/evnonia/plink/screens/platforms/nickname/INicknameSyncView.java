package com.evnonia.plink.screens.platforms.nickname;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;

/**
 * Calls NicknameSyncPresenter makes on a screen that links an account by its nickname.
 */
public interface INicknameSyncView extends IMvpView {

    void displayLoading(boolean linkingNow);

    void setButtonLinkEnabled(boolean canLink);

    void displayError(Throwable e);

    void displayNotFound();

    void closeBySuccess(Account account);
}
