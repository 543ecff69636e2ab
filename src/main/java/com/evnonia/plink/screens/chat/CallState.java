/*
 * Immutable set of three call flags that a chat screen receives through
 * IChatView.displayCallState.
 */
package com.evnonia.plink.screens.chat;

public class CallState {

    public final boolean canCall;
    public final boolean callIsActive;
    public final boolean alredyJoined;

    public CallState(boolean canCall, boolean callIsActive, boolean alredyJoined) {

        this.canCall = canCall;
        this.callIsActive = callIsActive;
        this.alredyJoined = alredyJoined;
    }
}
