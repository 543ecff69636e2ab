/*
 * Holds one immutable flag telling whether signup reported the user as registered.
 */
package com.evnonia.plink.content;

public class SignupResult {
    private final boolean registered;

    public SignupResult(boolean registered) {
        this.registered = registered;
    }

    public boolean isRegistered() {
        return registered;
    }
}
