package com.evnonia.plink.screens;

/**
 * Told when a paywall could not be shown, with the error code of the failure.
 */
public interface PaywallFailCallback {

    void onPaywallFail(int errorCode);
}
