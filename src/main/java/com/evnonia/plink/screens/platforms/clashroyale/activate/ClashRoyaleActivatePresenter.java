/*
 * Holds the account, card list and link for activation, and keeps the socket alive for up to 30
 * minutes while waiting for a SocketVerification whose success value equals the Clash Royale id.
 * The socket message subscription starts in the constructor, before any view attaches. Keep-alive
 * and the countdown start in startActivation, on the first attach and again on each retry. When
 * the countdown ends, keep-alive stops and the view is asked for the timeout dialog. onDestroy
 * cancels the timer, closes the socket and clears both subscription groups.
 */
package com.evnonia.plink.screens.platforms.clashroyale.activate;

import android.os.CountDownTimer;

import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.ws.ISocketsManager;
import com.evnonia.plink.api.ws.SocketDestination;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.socket.AbsSocketMessage;
import com.evnonia.plink.content.socket.SocketVerification;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ClashRoyaleActivatePresenter extends BasePresenter<IClashRoyaleActivateView> {

    private CountDownTimer timer;
    private SocketDestination socketDestination;
    private CompositeDisposable compositeDisposable;
    /**
     * Kept apart from compositeDisposable so that the end of the timer can stop keep-alive without
     * ending the message subscription.
     */
    private CompositeDisposable keepSocketSubscription;
    private ISocketsManager socketsManager;
    private SimpleDateFormat sdf;
    private Date date;

    private List<String> cardList;
    private String link;
    private Account account;


    ClashRoyaleActivatePresenter(Account account, List<String> cardList, String link) {
        this.socketDestination = SocketDestination.ofDefault();
        this.compositeDisposable = new CompositeDisposable();
        this.keepSocketSubscription = new CompositeDisposable();
        // "mm:ss" in UTC turns the remaining milliseconds into minutes and seconds with no
        // timezone offset; for example, 125000 gives "02:05" and the full 1800000 gives "30:00".
        this.sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
        this.sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // One Date is reused by formatTime instead of allocating one on every tick.
        this.date = new Date();

        this.cardList = cardList;
        this.link = link;
        this.account = account;
        this.socketsManager = ApiFactory.getInstance().getSocketsManager();
        observeSocket();
    }

    private void observeSocket() {
        compositeDisposable.add(
            ApiFactory.getInstance().getSocketsApi().observeMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    socketMessageEvent -> {
                        AbsSocketMessage message = socketMessageEvent.getMessage();
                        if (!(message instanceof SocketVerification)) {
                            return;
                        }

                        SocketVerification socketVerification = (SocketVerification) message;
                        // The constant is compared first, so a null success value simply fails the
                        // check.
                        if (GameSystem.CLASH_ROYALE.getId().equals(socketVerification.getSuccess())) {
                            postResume(view -> view.setActivateSuccess(account));
                        }
                    },
                    RxUtils.ignore()
                )
        );
    }

    @Override
    protected void onViewAttached(IClashRoyaleActivateView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // showInfo runs on every attach so a recreated view gets its images, while startActivation
        // runs only on the first attach.
        view.showInfo(cardList);

        if (firstAttach) {
            startActivation();
        }
    }

    public void startActivation() {
        // keepSocket is called once when the subscription starts, then again with each value
        // emitted by observeKeepAlive.
        keepSocketSubscription.add(
            socketsManager.observeKeepAlive()
                .doOnSubscribe(disposable -> socketsManager.keepSocket(socketDestination))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    socketsManager::keepSocket,
                    RxUtils.ignore()
                )
        );

        // The timer is built once and reused, so a retry runs the same 30-minute countdown again.
        if (timer == null) {
            // 30 * 60 * 1000 = 1800000 ms in total, with a tick every 1000 ms.
            timer = new CountDownTimer(30 * 60 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    callView(view -> view.showTimeRemain(formatTime(millisUntilFinished)));
                }

                @Override
                public void onFinish() {
                    // clear rather than dispose leaves the group reusable, so startActivation can
                    // add a new keep-alive subscription on retry.
                    keepSocketSubscription.clear();
                    // postResume defers the dialog until the view is resumed if time runs out
                    // while it is in the background.
                    postResume(IClashRoyaleActivateView::showTimeIsOutDialog);
                }

            };
        }

        timer.start();
    }

    void fireCopyCardListClick() {
        postResume(view -> view.openUrl(link));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }

        // The socket is closed after the timer is cancelled, so an onFinish callback no longer
        // pending cannot show the dialog.
        socketsManager.closeSocket(socketDestination);
        keepSocketSubscription.clear();
        compositeDisposable.clear();
    }

    private String formatTime(long time) {
        // Mutates the shared Date, so formatting must not run concurrently.
        date.setTime(time);
        return sdf.format(date);
    }

}
