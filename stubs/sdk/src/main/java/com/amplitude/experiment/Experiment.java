// Stand-in for Amplitude Experiment's Experiment, written for this app (the SDK is not served by
// any registry here). It makes an ExperimentClient that has no experiments: fetching completes at
// once and every flag and test reads as having no variant, so the app takes its defaults.
package com.amplitude.experiment;

import android.app.Application;

/**
 * Makes the app's experiment client.
 */
public final class Experiment {

    private Experiment() {
    }

    /**
     * The client for the app; the key names the deployment, which this stand-in never asks.
     */
    public static ExperimentClient initializeWithAmplitudeAnalytics(Application application, String apiKey,
                                                                     ExperimentConfig config) {
        return new EmptyExperimentClient(config);
    }
}
