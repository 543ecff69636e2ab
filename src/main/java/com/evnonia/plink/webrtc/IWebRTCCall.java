/*
 * Contract for one call: connecting, dismissing or hanging up, audio controls, start time and
 * membership, with the finish reported through ICallListener using one of the exit codes. Members
 * and speaking default to empty, so implementations without member tracking need not override
 * them.
 */
package com.evnonia.plink.webrtc;

import com.evnonia.plink.utils.Optional;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface IWebRTCCall {
    /**
     * Exit codes passed to ICallListener.onFinished, where 0 is a normal finish.
     */
    int EXIT_CODE_NORMAL = 0;
    int EXIT_CODE_LIMIT_REACHED = 1;
    int EXIT_CODE_REJECTED = 2;
    int EXIT_CODE_ERROR = 3;
    int EXIT_CODE_ACCEPT_FAIL = 4;
    int EXIT_CODE_IO_ERROR = 5;
    int EXIT_CODE_REDIRECTED = 6;
    int EXIT_CODE_OWNER_CONFLICT = 7;
    int EXIT_CODE_PAYWALL_LIMIT = 8;
    int EXIT_CODE_EXTERNAL_LEAVE = 9;

    void connect();

    void dismiss(Object rejectReason);

    void hangup();

    CallRequest getRequest();

    Observable<Connect> observeConnect();

    interface ICallListener {
        void onFinished(IWebRTCCall call, int exitCode, String message);
    }

    void addListener(ICallListener listener);

    void removeListener(ICallListener listener);

    Optional<Long> getCallStartTime();

    boolean isSpeakerOn();

    void setSpeakerOn(boolean speakerOn);

    boolean isMicDisabled();

    void setMicDisabled(boolean micDisabled);

    default List<VoiceMember> getMembers() {
        return new ArrayList<>(0);
    }

    default boolean isMembersManagedInternaly() {
        return false;
    }

    default Observable<List<VoiceMember>> observeMembers() {
        // Emits one empty list and completes.
        return Observable.just(new ArrayList<>(0));
    }

    boolean isAudioControlsSupported();

    default Observable<Set<String>> observeSpeaking() {
        // Completes without emitting, so subscribers see no speaking updates.
        return Observable.empty();
    }
}
