package com.evnonia.plink.screens;

import java.lang.ref.WeakReference;

/**
 * Tells whether a screen is resumed right now.
 */
public interface ResumeHook {

    boolean isNowResumed();

    /**
     * Holds its hook weakly, so adapters and views don't keep the screen alive. A collected hook
     * counts as not resumed.
     */
    final class WeakOf<T extends ResumeHook> implements ResumeHook {

        private final WeakReference<T> reference;

        public WeakOf(T hook) {
            this.reference = new WeakReference<>(hook);
        }

        @Override
        public boolean isNowResumed() {
            T hook = reference.get();
            return hook != null && hook.isNowResumed();
        }
    }
}
