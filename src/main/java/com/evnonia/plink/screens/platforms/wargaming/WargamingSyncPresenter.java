/*
 * Drives Wargaming account linking for one region. On each view attach it builds the regional
 * login URL and registers itself as a push interceptor, and it unregisters again on detach. When
 * the view reports the redirect, it sends the account id and token to the repository off the main
 * thread, stores the linked account on success and reports the outcome to the view. Pushed
 * Wargaming game and achievement counts go to the view, and the stored account is handed over once
 * the view says all items are in.
 */
package com.evnonia.plink.screens.platforms.wargaming;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.services.PushInterceptor;
import com.evnonia.plink.services.PushMessagesBuffer;
import com.evnonia.plink.services.push.AchievementsMessage;
import com.evnonia.plink.services.push.GamesAddedMessage;
import com.evnonia.plink.services.push.PushMessage;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

public class WargamingSyncPresenter extends BasePresenter<IWargamingSyncView> implements PushInterceptor {
  private static final String WARGAMING_URI = "https://api.worldoftanks.%s/wot/auth/login/?application_id=YOUR_WARGAMING_APPLICATION_ID";
  private static final String WARGAMING_URI_RU = "https://api.worldoftanks.%s/wot/auth/login/?application_id=YOUR_WARGAMING_RU_APPLICATION_ID";

  private final CompositeDisposable compositeDisposable = new CompositeDisposable();
  private final PlinkRepository repository = Repository.main();
  private final ISettings settings = SettingsInstance.get();
  private final WargamingRegion region;
  private Account linkedAccount;

  /**
   * Throws IllegalArgumentException at construction if the name does not match a WargamingRegion
   * constant.
   */
  WargamingSyncPresenter(String region) {
    this.region = WargamingRegion.getByName(region);
  }

  @Override
  protected void onViewAttached(IWargamingSyncView view, boolean firstTime) {
    super.onViewAttached(view, firstTime);
    PushMessagesBuffer.INSTANCE.registerInterceptor(this);
    String loginUrl;
    // RUSSIA uses its own application id, and every other region shares one. The %s is filled with
    // the region domain, so UNITED_STATES gives api.worldoftanks.com and EUROPE gives
    // api.worldoftanks.eu.
    if (WargamingRegion.RUSSIA.equals(region)) {
      loginUrl = String.format(WARGAMING_URI_RU, region.getDomain());
    } else {
      loginUrl = String.format(WARGAMING_URI, region.getDomain());
    }
    view.openUrl(String.format("https://api.worldoftanks.%s/wot/auth/login/", region.getDomain()), loginUrl);
  }

  @Override
  protected void onViewDetached() {
    PushMessagesBuffer.INSTANCE.unregisterInterceptor(this);
    super.onViewDetached();
  }

  /**
   * The account id goes into the username field and the region id, not the domain, goes into the
   * server field, so UNITED_STATES sends "na". doOnEvent fires on both success and error, so
   * hideLoading follows either outcome.
   */
  void sendPlatformInfo(String accountId, String accessToken) {
    PlatformAccount account = new PlatformAccount(GameSystem.WARGAMING.getId());
    account.setUsername(accountId);
    account.setToken(accessToken);
    account.setServer(region.getId());
    compositeDisposable.add(
        repository.account(account)
            .compose(RxUtils.asyncSingle())
            .doOnSubscribe(disposable -> postResume(ILoadingView::showLoading))
            .doOnEvent((account1, throwable) -> postResume(ILoadingView::hideLoading))
            .subscribe(
                this::onAccountCreated,
                this::onLinkingError
            )
    );

  }

  private void onLinkingError(Throwable error) {
    postResume(view -> view.setAccountInfoError(error));

  }

  /**
   * The account is kept so fireAllItemsReceived can pass it on later. The teammates count is the
   * number of Wargaming users that the local settings report.
   */
  private void onAccountCreated(Account linkedAccount) {
    this.linkedAccount = linkedAccount;
    postResume(view -> view.setAccountInfoSuccess(linkedAccount, settings.findPlatformUsersCount(GameSystem.WARGAMING.getId())));
  }

  @Override
  protected void onDestroy() {
    // Disposing the pending request stops a late result from reaching onAccountCreated or
    // onLinkingError.
    compositeDisposable.dispose();
    super.onDestroy();
  }

  /**
   * Relies on onAccountCreated having run first; until then linkedAccount is null.
   */
  void fireAllItemsReceived() {
    postResume(view -> view.goToAccountConnected(linkedAccount));
  }

  @Override
  public boolean intercept(PushMessage message) {
    // Consumes only Wargaming games-added and achievements messages by returning true. Messages
    // for other platforms or of other types return false.
    if (message instanceof GamesAddedMessage) {
      if (GameSystem.WARGAMING.getId().equals(((GamesAddedMessage) message).getPlatform())) {
        callView(view -> view.displayGamesAdded(((GamesAddedMessage) message).getCount()));
        return true;
      }
    } else if (message instanceof AchievementsMessage) {
      if (GameSystem.WARGAMING.getId().equals(((AchievementsMessage) message).getPlatform())) {
        callView(view -> view.displayAchievementsAdded(((AchievementsMessage) message).getCount()));
        return true;
      }
    }
    return false;
  }
}
