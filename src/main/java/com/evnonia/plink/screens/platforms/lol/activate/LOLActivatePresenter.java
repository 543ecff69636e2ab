/*
 * Runs the LOL activation wait: it keeps a socket alive, counts down five minutes, and reports
 * success when a verification message arrives. The constructor subscribes to socket messages for
 * the presenter's whole lifetime. startActivation, called on first attach and again from the retry
 * dialog, starts the keep-alive subscription and the timer. When the timer ends it drops only the
 * keep-alive subscription and asks the view for the timeout dialog. onDestroy cancels the timer,
 * closes the socket and disposes both subscription groups.
 */
package com.evnonia.plink.screens.platforms.lol.activate;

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

public class LOLActivatePresenter extends BasePresenter<ILOLActivateView> {

    /**
     * Created on the first startActivation and restarted on each later call.
     */
    private CountDownTimer timer;

    private final SocketDestination socketDestination = SocketDestination.ofDefault();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Kept apart from compositeDisposable so the timeout can clear the keep-alive alone while
     * message listening goes on.
     */
    private final CompositeDisposable keepSocketSubscription = new CompositeDisposable();
    private final SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
    /**
     * Reused by formatTime on every tick instead of allocating a new Date each second.
     */
    private final Date date = new Date();
    private final ISocketsManager socketsManager = ApiFactory.getInstance().getSocketsManager();

    LOLActivatePresenter(Account account) {
        // Remaining time is a duration, so format it without the device time zone offset
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        compositeDisposable.add(
                ApiFactory.getInstance().getSocketsApi()
                        .observeMessages()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> {
                            AbsSocketMessage message = event.getMessage();
                            // Other message types are ignored. A verification counts only when
                            // getSuccess is non-empty, and then the account given to the
                            // constructor goes to the view.
                            if (message instanceof SocketVerification) {
                                SocketVerification verification = (SocketVerification) message;
                                if (OtherUtils.nonEmpty(verification.getSuccess())) {
                                    postResume(view -> view.setActivateSuccess(account));
                                }
                            }
                        }, RxUtils.ignore())

        );
    }

    @Override
    protected void onViewAttached(ILOLActivateView view, boolean isFirstTime) {
        super.onViewAttached(view, isFirstTime);
        // Only on first attach, so a re-attached view does not restart the countdown or add
        // another keep-alive subscription.
        if (isFirstTime) startActivation();
    }

    public void startActivation() {
        keepSocketSubscription.add(
                socketsManager.observeKeepAlive()
                        .doOnSubscribe(disposable -> socketsManager.keepSocket(socketDestination))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(socketsManager::keepSocket, RxUtils.ignore())

        );

        if (timer == null) {
            // 300000 ms at a 1000 ms interval gives five minutes of ticks, each passing the
            // remaining milliseconds to formatTime.
            timer = new CountDownTimer(300_000L, 1000L) {

                @Override
                public void onTick(long millisUntilFinished) {
                    callView(view -> view.showTimeRemain(formatTime(millisUntilFinished)));
                }

                @Override
                public void onFinish() {
                    keepSocketSubscription.clear();
                    postResume(ILOLActivateView::showTimeIsOutDialog);
                }
            };
        }
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) timer.cancel();
        socketsManager.closeSocket(socketDestination);

        keepSocketSubscription.dispose();
        compositeDisposable.dispose();
    }

    /**
     * With the UTC zone set in the constructor, 299000 ms becomes "04:59". The mm field only
     * covers durations under one hour, which the five-minute timer stays within.
     */
    private String formatTime(long millis) {
        date.setTime(millis);
        return sdf.format(date);
    }
}
