/*
 * Callbacks a web-based account sync screen receives: loading a page with a referer, reporting
 * link success, failure or a captcha, and moving on once connected.
 */
package com.evnonia.plink.screens.platforms.warface;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

public interface IWarfaceWebSyncView extends ILoadingView, IMvpView {
  void loadUrl(String url, String referer);

  void goToAccountConnected(Account account);

  void setAccountInfoError(Throwable throwable);

  void setAccountInfoSuccess(Account account, int platformUsersCount);

  void showCaptcha(String captchaUrl);
}
