package com.evnonia.plink.screens.pro;

/**
 * A billing call that did not succeed, with the response code and debug message of its result.
 */
public class PayException extends Exception {

    private final int code;

    public PayException(int code, String debugMessage) {
        super(debugMessage);
        this.code = code;
    }

    /**
     * One of BillingClient.BillingResponseCode, or the code the client failed with.
     */
    public int getCode() {
        return code;
    }
}
