/*
 * Handles a call whose media runs on a desktop rather than on this device. connect asks the
 * service, through controlCall, to place or answer the call on the named desktop, unless the call
 * is already active, and hangup asks it to hang up there. Progress moves through the Progress
 * steps as that request completes and as notifyRemotelyHandled or notifyRemotelyAccepted are
 * called from outside. Each step is pushed to observeConnect subscribers. Finishing disposes
 * pending requests and reports an exit code to the listeners registered at that moment.
 */
package com.evnonia.plink.webrtc.impl;

import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.IServiceProvider;
import com.evnonia.plink.api.PlinkService;
import com.evnonia.plink.content.request.DesktopControllCallRequest;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.webrtc.CallRequest;
import com.evnonia.plink.webrtc.Connect;
import com.evnonia.plink.webrtc.IWebRTCCall;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class RemoteCall implements IWebRTCCall {

    /**
     * Steps in order; value is the step number reported in Connect, capped at getProgressTotal.
     */
    private enum Progress {
        NO(0),
        REDIRECTED(1),
        DESKTOP_HANDLED(2),
        ACCEPTED(3);

        final int value;

        Progress(int value) {
            this.value = value;
        }
    }

    private final CallRequest callRequest;
    private final IServiceProvider serviceProvider;
    private final String desktopSlug;
    /**
     * When true, connect sends no request and treats the call as already in progress.
     */
    private final boolean alreadyActive;
    /**
     * Holds the controlCall subscriptions and is disposed on finish, after which RxJava disposes
     * any newly added subscription at once.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final List<ICallListener> callListeners = new ArrayList<>();
    /**
     * Carries only future steps, because a PublishSubject does not replay, so observeConnect
     * prepends the current one.
     */
    private final PublishSubject<Connect> progressPublisher = PublishSubject.create();
    /**
     * Stays empty until the call counts as started, in connect or onRequestSent.
     */
    private Optional<Long> startTime = Optional.empty();
    private Progress progress = Progress.NO;

    public RemoteCall(CallRequest callRequest, IServiceProvider serviceProvider, String desktopSlug, boolean alreadyActive) {
        this.callRequest = callRequest;
        this.serviceProvider = serviceProvider;
        this.desktopSlug = desktopSlug;
        this.alreadyActive = alreadyActive;
    }

    public void notifyRemotelyHandled() {
        // Tet-a-tet and outgoing calls report the desktop step: 2 of 3 for tet-a-tet, and 2 of 2
        // for an outgoing call that is not tet-a-tet. Other calls jump to ACCEPTED, which is
        // capped to 2 of 2.
        forwardProgress(callRequest.isTetAtet() || callRequest.isOutgoing() ? Progress.DESKTOP_HANDLED : Progress.ACCEPTED);
    }

    public void notifyRemotelyAccepted() {
        forwardProgress(Progress.ACCEPTED);
    }

    /**
     * There is no ordering check, so the latest step wins. For example, ACCEPTED on a call that is
     * not tet-a-tet emits Connect(2, 2, "ACCEPTED").
     */
    private void forwardProgress(Progress progress) {
        this.progress = progress;
        progressPublisher.onNext(new Connect(Math.min(this.progress.value, getProgressTotal()), getProgressTotal(), progress.name()));
    }

    private int getProgressTotal() {
        // Three steps for tet-a-tet calls and two otherwise, so ACCEPTED is only reported above
        // DESKTOP_HANDLED for tet-a-tet calls.
        return callRequest.isTetAtet() ? 3 : 2;
    }

    @Override
    public Observable<Connect> observeConnect() {
        // Each subscriber first gets the current step, without a step name, then every later
        // forwardProgress emission.
        return Observable.concat(
                Observable.just(new Connect(Math.min(progress.value, getProgressTotal()), getProgressTotal())),
                progressPublisher
        );
    }

    @Override
    public void hangup() {
        // The call finishes with EXIT_CODE_NORMAL whether this desktop hang-up request succeeds or
        // fails.
        final DesktopControllCallRequest request = new DesktopControllCallRequest()
                .setAction("hang_up_on_desktop")
                .setCall(callRequest.getCallId())
                .setSquad(callRequest.getSquadId())
                .setDesktop(desktopSlug);
        compositeDisposable.add(
                serviceProvider.provideService(ApiFactory.Mode.NORMAL)
                        .controlCall(request)
                        .compose(RxUtils.asyncSingle())
                        .subscribe(res -> onHangupRequestSent(), this::onHangupFail)
        );
    }

    private void onHangupRequestSent() {
        finishWithCode(IWebRTCCall.EXIT_CODE_NORMAL);
    }

    private void finishWithCode(int code) {
        // Disposes requests first, then notifies a copy of the list so listeners may remove
        // themselves inside onFinished; the third argument is always null.
        compositeDisposable.dispose();
        for (ICallListener listener : new ArrayList<>(callListeners)) {
            listener.onFinished(this, code, null);
        }
    }

    private void onHangupFail(Throwable th) {
        finishWithCode(IWebRTCCall.EXIT_CODE_NORMAL); //todo: add error text?
    }

    private void onRedirectRequestFail(Throwable th) {
        finishWithCode(IWebRTCCall.EXIT_CODE_IO_ERROR); //todo: add error text?
    }

    private void onRequestSent() {
        // REDIRECTED (step 1) and the start time are set only once the desktop request completes.
        forwardProgress(Progress.REDIRECTED);
        startTime = Optional.wrap(System.currentTimeMillis());
    }

    @Override
    public void connect() {
        if (alreadyActive) {
            // An active call skips the request: tet-a-tet calls go straight to ACCEPTED (3 of 3),
            // others to DESKTOP_HANDLED (2 of 2).
            forwardProgress(callRequest.isTetAtet() ? Progress.ACCEPTED : Progress.DESKTOP_HANDLED);
            if (callRequest.getAppendDuration() != null) {
                // Back-dates the start by the appended duration, so a value of 5000 makes the call
                // appear already 5 s old.
                startTime = Optional.wrap(System.currentTimeMillis() - callRequest.getAppendDuration());
            } else {
                startTime = Optional.wrap(System.currentTimeMillis());
            }
        } else {
            // The call direction picks the action: outgoing calls use call_with_desktop, incoming
            // ones answer_with_desktop.
            final String action = callRequest.isOutgoing() ? "call_with_desktop" : "answer_with_desktop";
            final DesktopControllCallRequest request = new DesktopControllCallRequest()
                    .setAction(action)
                    .setCall(callRequest.getCallId())
                    .setSquad(callRequest.getSquadId())
                    .setDesktop(desktopSlug);
            final PlinkService service = serviceProvider.provideService(ApiFactory.Mode.NORMAL);
            // Success moves to REDIRECTED, and failure finishes the call with EXIT_CODE_IO_ERROR.
            compositeDisposable.add(
                    service.controlCall(request)
                            //use rx trick to dispose param
                            .ignoreElement()
                            .compose(RxUtils.asyncCompletable())
                            .subscribe(this::onRequestSent, this::onRedirectRequestFail)
            );
        }
    }

    @Override
    public void dismiss(Object errorMessage) {
        // errorMessage is ignored, and dismissal always finishes with EXIT_CODE_NORMAL.
        finishWithCode(IWebRTCCall.EXIT_CODE_NORMAL);
    }

    @Override
    public CallRequest getRequest() {
        return callRequest;
    }

    @Override
    public Optional<Long> getCallStartTime() {
        return startTime;
    }

    @Override
    public void addListener(ICallListener listener) {
        callListeners.add(listener);
    }

    @Override
    public void removeListener(ICallListener listener) {
        callListeners.remove(listener);
    }

    @Override
    public boolean isAudioControlsSupported() {
        // No audio controls are exposed: the getters below return false and the setters change
        // nothing.
        return false;
    }

    @Override
    public boolean isMicDisabled() {
        return false;
    }

    @Override
    public boolean isSpeakerOn() {
        return false;
    }

    @Override
    public void setMicDisabled(boolean disabled) {

    }

    @Override
    public void setSpeakerOn(boolean on) {

    }
}
