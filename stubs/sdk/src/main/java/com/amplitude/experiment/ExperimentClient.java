// Stand-in for Amplitude Experiment's ExperimentClient, written for this app (the SDK is not
// served by any registry here): the calls AppDelegate and ab/AbEngine.kt make. The one client,
// EmptyExperimentClient, has no variants.
package com.amplitude.experiment;

import androidx.annotation.Nullable;

import java.util.concurrent.Future;

/**
 * Fetches the variants of the app's experiments and reads them.
 */
public interface ExperimentClient {

    /**
     * Starts the client for a user (null: none yet); the future completes when it is ready.
     */
    Future<ExperimentClient> start(@Nullable ExperimentUser user);

    /**
     * Fetches the variants again; the future completes when they are in.
     */
    Future<ExperimentClient> fetch();

    /**
     * The variant of a flag or test, never null; its key is null when there is none.
     */
    Variant variant(String key);
}
