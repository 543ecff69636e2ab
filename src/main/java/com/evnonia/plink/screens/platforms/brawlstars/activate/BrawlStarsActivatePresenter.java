/*
 * Runs a 20-minute activation window for one account and waits for a Brawl Stars success
 * verification from the repository's verifications or from socket messages; either source leads to
 * setActivateSuccess. While the window is open, startActivation keeps the socket alive by calling
 * keepSocket once on subscribe and again on every keep-alive emission. When the countdown
 * finishes, that keep-alive subscription is cleared and the timeout dialog is posted. onDestroy
 * cancels the timer, closes the socket and clears both disposables.
 */
package com.evnonia.plink.screens.platforms.brawlstars.activate;

import android.os.CountDownTimer;

import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.ws.ISocketsManager;
import com.evnonia.plink.api.ws.SocketDestination;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.socket.AbsSocketMessage;
import com.evnonia.plink.content.socket.SocketVerification;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class BrawlStarsActivatePresenter extends BasePresenter<IBrawlStarsActivateView> {

    private final SocketDestination socketDestination;
    private final CompositeDisposable compositeDisposable;
    /**
     * Held apart from compositeDisposable so the timer can stop keep-alives on timeout without
     * dropping the verification subscriptions.
     */
    private final CompositeDisposable keepSocketSubscription;
    private final ISocketsManager socketsManager;
    private final Account account;
    /**
     * An "mm:ss" pattern in UTC prints a duration stored as a date; 125000 ms prints "02:05", and
     * the 1200000 ms start prints "20:00".
     */
    private final SimpleDateFormat sdf;
    private final Date date;
    private CountDownTimer timer;

    BrawlStarsActivatePresenter(Account account) {
        socketDestination = SocketDestination.ofDefault();
        compositeDisposable = new CompositeDisposable();
        keepSocketSubscription = new CompositeDisposable();
        sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        date = new Date();
        this.account = account;
        this.socketsManager = ApiFactory.getInstance().getSocketsManager();
        // Both success sources are subscribed in the constructor, before any view attaches; their
        // callbacks are posted with postResume.
        observeSocket();
        compositeDisposable.add(Repository.main().observeVerifications()
                .filter(verification -> GameSystem.BRAWL_STARS.getId().equals(verification.getSuccess()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(verification -> onSuccessReceived(), RxUtils.ignore())
        );
    }

    private void onSuccessReceived() {
        Account account = this.account;
        postResume(view -> view.setActivateSuccess(account));
    }

    private void observeSocket() {
        Disposable disposable = ApiFactory.getInstance().getSocketsApi()
                .observeMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(socketMessageEvent -> {
                    AbsSocketMessage event = socketMessageEvent.getMessage();
                    if (event instanceof SocketVerification) {
                        SocketVerification verification = (SocketVerification) event;
                        if (GameSystem.BRAWL_STARS.getId().equals(verification.getSuccess())) {
                            onSuccessReceived();
                        }
                    }
                }, RxUtils.ignore());
        compositeDisposable.add(disposable);
    }


    @Override
    protected void onViewAttached(IBrawlStarsActivateView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Only the first attach starts the countdown automatically; later restarts come from Retry
        // in the timeout dialog.
        if (firstAttach) {
            startActivation();
        }
    }

    public void startActivation() {
        // keepSocket runs once when the subscription starts, and then again with each value
        // observeKeepAlive emits.
        keepSocketSubscription.add(socketsManager.observeKeepAlive()
                .doOnSubscribe(disposable -> {
                    socketsManager.keepSocket(socketDestination);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(socketsManager::keepSocket, RxUtils.ignore())
        );
        // The timer is built once and reused. CountDownTimer.start restarts it from the full
        // 1200000 ms, ticking every 1000 ms.
        if (timer == null) {
            timer = new CountDownTimer(1200000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks go through callView, while the timeout below uses postResume.
                    callView(view -> view.showTimeRemain(formatTime(millisUntilFinished)));
                }

                @Override
                public void onFinish() {
                    // Stops the keep-alive subscription so a later Retry does not add a second one
                    // next to it.
                    keepSocketSubscription.clear();
                    postResume(IBrawlStarsActivateView::showTimeIsOutDialog);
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
        // The socket is closed only after the timer is cancelled, so no tick or timeout can still
        // fire.
        socketsManager.closeSocket(socketDestination);
        keepSocketSubscription.clear();
        compositeDisposable.clear();
    }

    /**
     * Reuses one Date instance instead of allocating one on every tick; the timer's callbacks call
     * it from one thread at a time.
     */
    private String formatTime(long millis) {
        date.setTime(millis);
        return sdf.format(date);
    }

}
