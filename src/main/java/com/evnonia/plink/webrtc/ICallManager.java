/*
 * Contract of the process-wide call manager reached through CallManagerInstance. It starts
 * outgoing calls, exposes the active call and pending incoming calls both as snapshots and as Rx
 * streams, answers, hangs up or forwards calls, and receives push-driven events through the notify
 * methods. CallKeeperService reads the active call and its changes from it and routes notification
 * hang-ups to hangupActiveCall.
 */
package com.evnonia.plink.webrtc;

import android.app.Activity;

import com.evnonia.plink.content.Desktop;
import com.evnonia.plink.locator.PlinkComponent;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.utils.Optional;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.List;

public interface ICallManager extends PlinkComponent {
    void call(Activity host, String squadId);

    Observable<Optional<IWebRTCCall>> observeActiveCall();

    Observable<Optional<IWebRTCCall>> observeActiveCallChangesOnly();

    Optional<IWebRTCCall> getActiveCall();

    List<Incoming> getIncomingCalls();

    Observable<Collection<Incoming>> observeIncomingCalls();

    boolean hasIncomingCalls();

    boolean hasActiveCall();

    void showCallScreen();

    void answerPc(CallToken token, Desktop desktop);

    void answerHybrib(String squadId, boolean isDesktop);

    void hangupActiveCall();

    void hangupHybridCall(String callId);

    void forwardToDesktop(IWebRTCCall call, Desktop desktop);

    void notifyOutgoingCallAcceptedPush(String squadId, String callId);

    void notifyHybridIncomingCall(String squadId, SimpleUser sender);

    void notifyHybridCallHanguped(String squadId);

    void notifyIncomingCallAcceptPush(String squadId, String callId);

    void notifyGroupJoin(String callId, String squadId, boolean isDesktop);

    void notifyGroupLeave(String callId, String squadId, boolean isDesktop, Object rejectReason);

    void notifyHanguped(String callId, String squadId, Object rejectReason);

    void notifyDesktopHangup(String squadId, String callId, Object rejectReason);

    void release();
}
