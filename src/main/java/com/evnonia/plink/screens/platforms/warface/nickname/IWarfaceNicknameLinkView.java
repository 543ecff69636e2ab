/*
 * Callbacks for the nickname-and-server linking screen: button and loading state, the chosen
 * server, the distinct failure cases, and closing with the linked account.
 */
package com.evnonia.plink.screens.platforms.warface.nickname;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;

public interface IWarfaceNicknameLinkView extends IMvpView {
  void displayLoading(boolean linkingNow);

  void setButtonLinkEnabled(boolean canLink);

  void displayServer(String server);

  void displayError(Throwable e);

  void displayNotFound();

  void closeBySuccess(Account account);

  void displayProfileIsHidden();

  void displayPlayerInactive();
}
