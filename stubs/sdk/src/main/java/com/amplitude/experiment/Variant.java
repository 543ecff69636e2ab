// Stand-in for Amplitude Experiment's Variant, written for this app (the SDK is not served by any
// registry here): the variant of a flag or test, named by its key. The stand-in's client only
// gives variants with no key, so feature flags read as off and tests take their first option.
package com.amplitude.experiment;

import androidx.annotation.Nullable;

/**
 * One variant of a flag or test.
 */
public final class Variant {
    /** The variant's name, such as "on"; null when there is no variant. */
    @Nullable
    public final String key;

    Variant(@Nullable String key) {
        this.key = key;
    }

    /**
     * Whether this is the variant of that name.
     */
    public boolean is(String key) {
        return key != null && key.equals(this.key);
    }
}
