// Stand-in for Amplitude Experiment's ExperimentUser, written for this app (the SDK is not served
// by any registry here). The app starts the client with no user, so it holds nothing.
package com.amplitude.experiment;

/**
 * The user whose variants the client reads.
 */
public final class ExperimentUser {

    private ExperimentUser() {
    }
}
