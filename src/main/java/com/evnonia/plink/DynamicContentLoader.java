package com.evnonia.plink;

/**
 * Loader of a dynamic feature, see {@link DynamicFeatureWrapper}.
 */
public interface DynamicContentLoader {

    /**
     * Register listener of installation process.
     *
     * @param actionListener instance of {@link ActionListener}
     * @see #unregisterListener(ActionListener)
     */
    void registerActionListener(ActionListener actionListener);

    /**
     * Unregister listener of installation process.
     *
     * @param actionListener instance of {@link ActionListener}
     * @see #registerActionListener(ActionListener)
     */
    void unregisterListener(ActionListener actionListener);

    /**
     * Start installation procedure.
     *
     * @see #ready()
     */
    void startInstall();

    /**
     * Check if feature loaded and ready for usage
     *
     * @return <code>true</code> if feature is installed and ready for use, <code>false</code> otherwise.
     * @see #startInstall()
     */
    boolean ready();

    /**
     * In DynamicFeatureWrapper, status is a SplitInstallSessionStatus value. Progress can come
     * many times, while fail and ready are sent only after the wrapper has stopped listening to
     * that session.
     */
    interface ActionListener {

        /**
         * Called each time the loading state changes.
         *
         * @param status          dynamic feature loading status
         * @param bytesDownloaded size in bytes of downloaded feature
         * @param bytesTotal      total size in bytes of downloaded feature
         */
        void onDynamicFeatureProgress(int status, long bytesDownloaded, long bytesTotal);

        /**
         * Called if the loading process was cancelled or finished with errors
         *
         * @param t an error, occured during loading
         */
        void onDynamicFeatureFail(Throwable t);

        /**
         * Called when the loading process finished successful
         */
        void onDynamicFeatureReady();
    }

    /**
     * A value pair of loading status and error code. It is not a Throwable, so unlike
     * DynamicFeatureWrapper.DynamicFeatureException it cannot be passed to onDynamicFeatureFail.
     */
    final class LoaderExpception {
        final int status;
        final int errorCode;

        LoaderExpception(int status, int errorCode) {
            this.status = status;
            this.errorCode = errorCode;
        }
    }

}
