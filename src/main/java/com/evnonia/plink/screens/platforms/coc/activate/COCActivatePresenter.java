/*
 * Keeps the socket open for up to five minutes while the user confirms the account, and tells the
 * view when a verification message with a non-empty success field arrives. The message listener
 * starts in the constructor and lasts until destroy, while the keep-alive subscription and the
 * countdown restart on each startActivation call. When the countdown ends the keep-alive stops and
 * the view shows the time-out dialog.
 */
package com.evnonia.plink.screens.platforms.coc.activate;

import android.os.CountDownTimer;

import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.ws.ISocketsManager;
import com.evnonia.plink.api.ws.SocketDestination;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.socket.AbsSocketMessage;
import com.evnonia.plink.content.socket.SocketVerification;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class COCActivatePresenter extends BasePresenter<ICOCActivateView> {

    private final SocketDestination socketDestination = SocketDestination.ofDefault();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Separate from compositeDisposable so the keep-alive can be cleared on time-out without
     * dropping the message listener; clear, unlike dispose, allows adding again on retry.
     */
    private final CompositeDisposable keepSocketSubscription = new CompositeDisposable();
    private final SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
    private final Date date = new Date();
    private final ISocketsManager socketsManager;

    private CountDownTimer timer;

    COCActivatePresenter(Account account) {
        socketsManager = ApiFactory.getInstance().getSocketsManager();
        // Formatting in UTC treats the millis as a duration; a local offset such as +05:30 would
        // otherwise add 30 minutes to the minute field.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        compositeDisposable.add(ApiFactory.getInstance().getSocketsApi().observeMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(socketMessageEvent -> {
                    AbsSocketMessage message = socketMessageEvent.getMessage();
                    if (message instanceof SocketVerification && OtherUtils.nonEmpty(((SocketVerification) message).getSuccess())) {
                        postResume(view -> view.setActivateSuccess(account));
                    }
                }, RxUtils.ignore()));
    }

    @Override
    protected void onViewAttached(ICOCActivateView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        if (firstAttach) {
            startActivation();
        }
    }

    public void startActivation() {
        keepSocketSubscription.add(socketsManager.observeKeepAlive()
                .doOnSubscribe(disposable -> socketsManager.keepSocket(socketDestination))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(socketsManager::keepSocket, RxUtils.ignore()));

        // The timer is built once and reused; start() on retry counts down from the full 300000 ms
        // (five minutes) again, ticking every 1000 ms.
        if (timer == null) {
            timer = new CountDownTimer(300_000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    callView(view -> view.showTimeRemain(formatTime(millisUntilFinished)));
                }

                @Override
                public void onFinish() {
                    keepSocketSubscription.clear();
                    postResume(ICOCActivateView::showTimeIsOutDialog);
                }
            };
        }

        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        socketsManager.closeSocket(socketDestination);
        keepSocketSubscription.clear();
        compositeDisposable.clear();
    }

    private String formatTime(long timeMillis) {
        // Example: 125000 ms remaining gives "02:05". The shared Date and formatter are reused on
        // every tick.
        date.setTime(timeMillis);
        return sdf.format(date);
    }
}
