/*
 * Implements every SDP observer callback by logging it under the given tag, so a subclass can
 * override only the callbacks it needs and keep the logging for the rest.
 */
package com.evnonia.plink.webrtc;

import com.evnonia.plink.utils.LogUtil;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class SdpObserverAdapter implements SdpObserver {

    private final String tag;

    public SdpObserverAdapter(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreateSuccess(SessionDescription s) {
        LogUtil.webrtc(tag, "onCreateSuccess, s: [" + s + "]");
    }

    @Override
    public void onSetSuccess() {
        LogUtil.webrtc(tag, "onSetSuccess");
    }

    @Override
    public void onCreateFailure(String s) {
        // The failure callbacks log only the error text they receive.
        LogUtil.webrtc(tag, "onCreateFailure, s: [" + s + "]");
    }

    @Override
    public void onSetFailure(String s) {
        LogUtil.webrtc(tag, "onSetFailure, s: [" + s + "]");
    }
}
