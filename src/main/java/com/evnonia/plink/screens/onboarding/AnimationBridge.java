/*
 * Forwards the end of Android animations to a replaceable Receiver, tagged with the int code fixed
 * when each Listener is made. A Listener reads the bridge's receiver only when its animation ends.
 * Animations still running after setReceiver(null) therefore reach a no-op stub instead of the
 * released owner.
 */
package com.evnonia.plink.screens.onboarding;

import android.animation.Animator;

public class AnimationBridge {

    private static final Receiver STUB_RECEIVER = (code) -> {};

    private Receiver receiver = STUB_RECEIVER;

    public static class Listener implements Animator.AnimatorListener {
        private final int code;
        private final AnimationBridge bridge;

        Listener(AnimationBridge bridge, int code) {
            this.code = code;
            this.bridge = bridge;
        }

        @Override public void onAnimationStart(Animator animator) {}
        @Override public void onAnimationRepeat(Animator animator) {}

        @Override public void onAnimationEnd(Animator animator) {
            bridge.receiver.onAnimationEnd(code);
        }

        @Override public void onAnimationCancel(Animator animator) {}
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver == null ? STUB_RECEIVER : receiver;
    }

    public interface Receiver {
        void onAnimationEnd(int code);
    }

}
