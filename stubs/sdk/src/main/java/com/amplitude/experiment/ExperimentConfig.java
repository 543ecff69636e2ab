// Stand-in for Amplitude Experiment's ExperimentConfig, written for this app (the SDK is not
// served by any registry here): the settings AppDelegate gives the experiment client.
package com.amplitude.experiment;

/**
 * Settings of the experiment client.
 */
public final class ExperimentConfig {
    final boolean debug;
    final boolean fetchOnStart;

    private ExperimentConfig(Builder builder) {
        this.debug = builder.debug;
        this.fetchOnStart = builder.fetchOnStart;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds the settings.
     */
    public static final class Builder {
        private boolean debug;
        private boolean fetchOnStart;

        private Builder() {
        }

        /** Logs what the client does. */
        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Fetch again when the analytics user changes; the stand-in has nothing to fetch, so it
         * changes nothing.
         */
        public Builder automaticFetchOnAmplitudeIdentityChange(boolean fetch) {
            return this;
        }

        /** Fetch when the client starts. */
        public Builder fetchOnStart(boolean fetchOnStart) {
            this.fetchOnStart = fetchOnStart;
            return this;
        }

        public ExperimentConfig build() {
            return new ExperimentConfig(this);
        }
    }
}
