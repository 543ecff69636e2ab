/*
 * Links an account for one server by sending a token from a web page to the repository as a
 * version "2" platform account. On attach the view is told to load a fixed URL, and the view later
 * supplies the token through sendPlatformInfo. A failed request whose error body carries a captcha
 * URL is kept for repeatSendPlatformInfo; other failures go to the view. After success the linked
 * account is held until fireAllItemsReceived forwards it. All subscriptions share one
 * CompositeDisposable, which is disposed on destroy.
 */
package com.evnonia.plink.screens.platforms.warface;

import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONObject;

public class WarfaceWebSyncPresenter extends BasePresenter<IWarfaceWebSyncView> {

  static final String WARFACE_REGISTRATION = "https://wf.mail.ru";
  private final CompositeDisposable compositeDisposable = new CompositeDisposable();
  private final PlinkRepository repository = Repository.main();
  private final ISettings settings = SettingsInstance.get();
  /**
   * Lowercased copy of the constructor argument, or null, sent as the account's server.
   */
  private final String server;
  /**
   * Request that last failed with a captcha, kept so the same token can be sent again once the
   * captcha is solved.
   */
  private PlatformAccount waitingCaptchaAccount;
  private Account linkedAccount;

  WarfaceWebSyncPresenter(String server) {
    this.server = server == null ? null : server.toLowerCase();
  }

  @Override
  protected void onViewAttached(IWarfaceWebSyncView view, boolean firstAttach) {
    super.onViewAttached(view, firstAttach);
    // The same URL serves as both page and referer, and this runs on every attach, not only the
    // first.
    view.loadUrl(WARFACE_REGISTRATION, WARFACE_REGISTRATION);
  }

  public void sendPlatformInfo(final String token) {
    final PlatformAccount platformAccount = new PlatformAccount(GameSystem.WARFACE.getId());
    platformAccount.setServer(server);
    platformAccount.setToken(token);
    platformAccount.setVersion("2");
    sendPlatformInfo(platformAccount);
  }

  private void sendPlatformInfo(final PlatformAccount platformAccount) {
    compositeDisposable.add(
        repository
            .account(platformAccount)
            .compose(RxUtils.asyncSingle())
            .doOnSubscribe(disposable -> postResume(ILoadingView::showLoading))
            .doOnEvent((a, e) -> postResume(ILoadingView::hideLoading))
            .subscribe(this::onAccountLinked, e -> onLinkingFailed(e, platformAccount)));
  }

  private void onLinkingFailed(Throwable e, PlatformAccount platformAccount) {
    final String captchaUrl = findCaptchaUrl(e);
    if (captchaUrl != null) {
      waitingCaptchaAccount = platformAccount;
      postResume(v -> v.showCaptcha(captchaUrl));
    } else
      postResume(v -> v.setAccountInfoError(e));
  }

  private void onAccountLinked(Account account) {
    linkedAccount = account;
    postResume(v -> v.setAccountInfoSuccess(account, settings.findPlatformUsersCount(GameSystem.WARFACE.getId())));
  }

  @Override
  protected void onDestroy() {
    compositeDisposable.dispose();
    super.onDestroy();
  }

  private String findCaptchaUrl(Throwable e) {
    try {
      // Any failure lands in the catch and yields null, which is then treated as an ordinary
      // error. This covers an error that is not an ApiException, a body that is not JSON, and a
      // missing detail.captcha_url.
      final String body = ((ApiException) e).getBody();
      return new JSONObject(body).getJSONObject("detail").getString("captcha_url");
    }
    catch (Exception ee) {
      return null;
    }
  }

  void repeatSendPlatformInfo() {
    // Does nothing unless a captcha failure happened earlier. The stored request is not cleared,
    // so repeated calls resend it.
    if (waitingCaptchaAccount != null)
      sendPlatformInfo(waitingCaptchaAccount);
  }

  public void fireAllItemsReceived() {
    // Forwards the stored account, which is null if no link has succeeded yet.
    postResume(v -> v.goToAccountConnected(linkedAccount));
  }
}
