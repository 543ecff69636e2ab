package com.evnonia.plink.content;

/**
 * The outcome of an account verification pushed by the server: a message to show, and the
 * platform when linking succeeded.
 */
public class Verification {

    private final String message;
    private final String successPlatform;

    public Verification(String message, String successPlatform) {
        this.message = message;
        this.successPlatform = successPlatform;
    }

    public String getSuccess() {
        return successPlatform;
    }

    /**
     * True when no platform was linked, so the message tells the user what to do.
     */
    public boolean notSuccess() {
        return successPlatform == null || successPlatform.isEmpty();
    }

    /**
     * The message for the user.
     */
    @Override
    public String toString() {
        return message;
    }
}
