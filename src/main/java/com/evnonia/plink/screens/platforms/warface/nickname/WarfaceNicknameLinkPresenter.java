/*
 * Holds the nickname, the chosen server and an in-flight flag for the nickname linking screen, and
 * sends a version "3" link request. Button state is recomputed after every nickname or server
 * change and replayed on each attach, so a recreated view shows the current state. Failure
 * messages from the server are matched to specific view cases.
 */
package com.evnonia.plink.screens.platforms.warface.nickname;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

public class WarfaceNicknameLinkPresenter extends BasePresenter<IWarfaceNicknameLinkView> {
  private final CompositeDisposable compositeDisposable = new CompositeDisposable();
  private final PlinkRepository plinkRepository = Repository.main();

  private String server;
  private String nickname;

  /**
   * True from a link click until the request succeeds or fails, and blocks a second request
   * meanwhile.
   */
  private boolean linkingNow;

  WarfaceNicknameLinkPresenter() {
  }

  @Override
  protected void onViewAttached(IWarfaceNicknameLinkView view, boolean firstAttach) {
    super.onViewAttached(view, firstAttach);
    view.displayServer(server);
    view.setButtonLinkEnabled(canLink());
    view.displayLoading(linkingNow);
  }

  void fireNicknameChanged(CharSequence text) {
    nickname = text != null ? text.toString() : null;
    callView(v -> v.setButtonLinkEnabled(canLink()));
  }

  private boolean canLink() {
    // Whitespace-only nicknames do not count: "  " leaves the button disabled even with a server
    // chosen.
    return OtherUtils.trimmedNonEmpty(nickname) && server != null;
  }

  void fireLinkClick() {
    // The guard repeats the button checks, so a stray click cannot start a duplicate or empty
    // request.
    if (linkingNow || !canLink())
      return;
    linkingNow = true;
    callView(v -> v.displayLoading(true));

    final PlatformAccount platformAccount = new PlatformAccount(GameSystem.WARFACE.getId());
    platformAccount.setVersion("3");
    platformAccount.setServer(server);
    // nickname is non-null here because canLink passed, and it is sent trimmed.
    platformAccount.setUsername(nickname.trim());

    compositeDisposable.add(
        plinkRepository
            .account(platformAccount)
            .compose(RxUtils.asyncSingle())
            .subscribe(this::onLinked, this::onLinkFail));
  }

  private void onLinkFail(Throwable e) {
    linkingNow = false;
    callView(v -> v.displayLoading(false));
    String errorMessage = StringUtils.getErrorMessage(e);
    // Exact, case-sensitive message strings select the special cases. Anything else, including a
    // null message, falls through to the generic error.
    if ("profile is hidden".equals(errorMessage)) {
      callView(IWarfaceNicknameLinkView::displayProfileIsHidden);
    } else if ("player inactive".equals(errorMessage)) {
        callView(IWarfaceNicknameLinkView::displayPlayerInactive);
    } else if ("stats not found".equals(errorMessage)) {
        callView(IWarfaceNicknameLinkView::displayNotFound);
    } else {
      callView(v -> v.displayError(e));
    }
  }

  private void onLinked(Account account) {
    linkingNow = false;
    callView(v -> v.displayLoading(false));
    postResume(v -> v.closeBySuccess(account));
  }

  @Override
  protected void onDestroy() {
    compositeDisposable.dispose();
    super.onDestroy();
  }

  void fireServerSelected(String server) {
    this.server = server;
    callView(v -> v.displayServer(server));
    callView(v -> v.setButtonLinkEnabled(canLink()));
  }
}
