// Part of the stand-in for Amplitude Experiment, written for this app (the SDK is not served by
// any registry here): an ExperimentClient with no experiments, whose start and fetch complete at
// once and whose every variant is empty.
package com.amplitude.experiment;

import android.util.Log;

import androidx.annotation.Nullable;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * The client of {@link Experiment}: nothing to fetch, no variants.
 */
final class EmptyExperimentClient implements ExperimentClient {
    private static final String TAG = "Experiment";

    private final ExperimentConfig config;

    EmptyExperimentClient(ExperimentConfig config) {
        this.config = config;
    }

    @Override
    public Future<ExperimentClient> start(@Nullable ExperimentUser user) {
        return this.config.fetchOnStart ? fetch() : done();
    }

    @Override
    public Future<ExperimentClient> fetch() {
        if (this.config.debug) {
            Log.d(TAG, "No experiments to fetch");
        }
        return done();
    }

    @Override
    public Variant variant(String key) {
        return new Variant(null);
    }

    private Future<ExperimentClient> done() {
        FutureTask<ExperimentClient> task = new FutureTask<>(() -> this);
        task.run();
        return task;
    }
}
