/*
 * Keeps the typed nickname and an in-flight flag, so a view that is destroyed and rebuilt
 * mid-request gets the same state back on attach. Text changes update the nickname and the button.
 * A click builds a PlatformAccount from the system id and the trimmed nickname and sends it
 * through the repository. The result either closes the screen or reports not found or another
 * error.
 */
package com.evnonia.plink.screens.platforms.nickname;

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

/**
 * Links an account of one game system by the nickname the user typed.
 */
public class NicknameSyncPresenter extends BasePresenter<INicknameSyncView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PlinkRepository repository = Repository.main();
    private final GameSystem system;

    private String nickname;
    private boolean linkingNow;

    public NicknameSyncPresenter(GameSystem system) {
        this.system = system;
    }

    @Override
    protected void onViewAttached(INicknameSyncView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Pushed on every attach, so a recreated view shows the right state.
        view.displayLoading(linkingNow);
        view.setButtonLinkEnabled(canLink());
    }

    void fireNicknameChanged(CharSequence text) {
        // The nickname is stored untrimmed. Trimming happens only when the request is built.
        nickname = text != null ? text.toString() : null;
        callView(v -> v.setButtonLinkEnabled(canLink()));
    }

    private boolean canLink() {
        return OtherUtils.trimmedNonEmpty(nickname);
    }

    void fireLinkClick() {
        // A second tap while a request runs sends nothing.
        if (linkingNow || !canLink()) {
            return;
        }
        linkingNow = true;
        callView(v -> v.displayLoading(true));

        final PlatformAccount platformAccount = new PlatformAccount(system.getId());
        // The nickname is trimmed before sending. Example: "  Ace " is sent as "Ace".
        platformAccount.setUsername(nickname.trim());
        // The subscription is kept in the composite so onDestroy can dispose it. The result comes
        // back through onLinked or onLinkFail.
        compositeDisposable.add(
                repository.account(platformAccount)
                        .compose(RxUtils.asyncSingle())
                        .subscribe(this::onLinked, this::onLinkFail));
    }

    private void onLinkFail(Throwable e) {
        // The flag is cleared before the view is told, so a retry tap right after the failure is
        // accepted.
        linkingNow = false;
        callView(v -> v.displayLoading(false));
        final String message = StringUtils.getErrorMessage(e);
        // The server's "not found" answers are shown at the input; anything else as an error.
        if ("user not found".equalsIgnoreCase(message) || "stats not found".equalsIgnoreCase(message)) {
            callView(INicknameSyncView::displayNotFound);
        } else {
            callView(v -> v.displayError(e));
        }
    }

    private void onLinked(Account account) {
        linkingNow = false;
        callView(v -> v.displayLoading(false));
        // Unlike the loading update, navigation goes through postResume instead of callView.
        postResume(v -> v.closeBySuccess(account));
    }

    @Override
    protected void onDestroy() {
        // Disposing drops a pending request, so neither onLinked nor onLinkFail runs after
        // destruction.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
