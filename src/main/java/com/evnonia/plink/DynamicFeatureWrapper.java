/*
 * Installs one dynamic feature module, named at construction, through the Play Core
 * SplitInstallManager, and relays the install session's progress, failure and completion to
 * registered ActionListeners. startInstall registers a per-call state listener and requests the
 * install. It then stores the returned session id, so updates for other sessions are ignored.
 * Every ending (a failed or cancelled status, a dialog that can't launch, a thrown or failed
 * install task, or INSTALLED) unregisters that state listener before notifying. The Activity is
 * held weakly and is used only for the confirmation dialog and for SplitCompat on success; Toasts
 * use the application context.
 */
package com.evnonia.plink;

import static com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.CANCELED;
import static com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.CANCELING;
import static com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.DOWNLOADED;
import static com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.DOWNLOADING;
import static com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.FAILED;
import static com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.INSTALLED;
import static com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.INSTALLING;
import static com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.PENDING;
import static com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION;
import static com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.UNKNOWN;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.widget.Toast;

import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Common wrapper for dynamic feature modules.
 */
public final class DynamicFeatureWrapper implements DynamicContentLoader {

    /**
     * A plain ArrayList with no synchronization. Notification loops iterate over a copy, so a
     * listener may register or unregister itself from inside a callback.
     */
    private final List<ActionListener> listeners = new ArrayList<>(1);
    /**
     * The application context, kept for Toasts so that showing one doesn't depend on the activity
     * still being alive.
     */
    private final Context app;
    /**
     * Weak, so a pending install doesn't keep the activity alive. It may read null by the time a
     * state update arrives.
     */
    private final Reference<Activity> activityReference;
    private final String name;
    private final SplitInstallManager splitInstallManager;
    private final int confirmationRequestCode;

    public DynamicFeatureWrapper(int confirmationRequestCode, Activity activity, String name) {
        this.confirmationRequestCode = confirmationRequestCode;
        this.app = activity.getApplicationContext();
        this.activityReference = new WeakReference<>(activity);
        this.name = name;

        // Creates an instance of SplitInstallManager.
        this.splitInstallManager =
                SplitInstallManagerFactory.create(activity.getApplicationContext());
    }

    /**
     * Register listener of installation process.
     *
     * @param actionListener instance of {@link ActionListener}
     * @see #unregisterListener(ActionListener)
     */
    @Override
    public void registerActionListener(ActionListener actionListener) {
        listeners.add(actionListener);
    }

    /**
     * Unregister listener of installation process.
     *
     * @param actionListener instance of {@link ActionListener}
     * @see #registerActionListener(ActionListener)
     */
    @Override
    public void unregisterListener(ActionListener actionListener) {
        listeners.remove(actionListener);
    }

    /**
     * Check if feature loaded and ready for usage
     *
     * @return <code>true</code> if feature is installed and ready for use, <code>false</code> otherwise.
     * @see #startInstall()
     */
    @Override
    public boolean ready() {
        // Reflects what the manager reports as installed, independent of any session started here.
        // It can be true before startInstall is ever called.
        return splitInstallManager.getInstalledModules().contains(name);
    }

    /**
     * Start installation procedure.
     *
     * @see #ready()
     */
    @Override
    public void startInstall() {

        // A mutable holder is needed because the id is written in the task callback after the
        // state listener has captured it. It stays 0 until the install task succeeds, and any
        // update whose session id differs is dropped.
        final AtomicInteger id = new AtomicInteger();

        SplitInstallRequest request =
                SplitInstallRequest
                        .newBuilder()
                        .addModule(name)
                        .build();

        SplitInstallStateUpdatedListener listener = new SplitInstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(SplitInstallSessionState state) {
                Activity activity = activityReference.get();

                if (id.get() != state.sessionId()) {
                    return;
                }

                switch (state.status()) {
                    case UNKNOWN:
                    case FAILED:
                    case CANCELING:
                    case CANCELED:
                        // Unregistering first ends updates for this session. Each listener then
                        // gets a DynamicFeatureException carrying the status and the manager's
                        // error code.
                        splitInstallManager.unregisterListener(this);
                        for (ActionListener actionListener : new ArrayList<>(listeners)) {
                            actionListener.onDynamicFeatureFail(new DynamicFeatureException(state.status(), state.errorCode()));
                        }
                        break;
                    // For these ongoing states the byte counts are passed through unchanged, so
                    // listeners work out any percentage themselves: for example, 5000 of 20000
                    // bytes is 25%.
                    case PENDING:
                    case DOWNLOADING:
                    case DOWNLOADED:
                    case INSTALLING:
                        for (ActionListener actionListener : new ArrayList<>(listeners)) {
                            actionListener.onDynamicFeatureProgress(state.status(), state.bytesDownloaded(), state.totalBytesToDownload());
                        }
                        break;
                    case REQUIRES_USER_CONFIRMATION:
                        // With no live activity, no dialog is shown and the state listener stays
                        // registered, so the session simply waits for a later update.
                        if(activity != null) {
                            try {
                                splitInstallManager.startConfirmationDialogForResult(state,
                                        activity,
                                        confirmationRequestCode);
                            } catch (IntentSender.SendIntentException e) {
                                // If the dialog can't be launched, the session is treated as
                                // failed, but no Toast is shown here.
                                splitInstallManager.unregisterListener(this);
                                for (ActionListener actionListener : new ArrayList<>(listeners)) {
                                    actionListener.onDynamicFeatureFail(e);
                                }
                            }
                        }
                        break;
                    case INSTALLED:
                        // SplitCompat.installActivity lets the still-live activity reach the new
                        // module's code and resources before listeners are told it is ready.
                        splitInstallManager.unregisterListener(this);
                        if(activity != null) {
                            SplitCompat.installActivity(activity);
                        }
                        for (ActionListener actionListener : new ArrayList<>(listeners)) {
                            actionListener.onDynamicFeatureReady();
                        }
                        break;
                }
            }
        };

        splitInstallManager.registerListener(listener);

        try {
            splitInstallManager
                    .startInstall(request)
                    .addOnCompleteListener(task -> {
                        try {
                            // A failed task is reported once, by the failure listener below.
                            if (task.isSuccessful()) {
                                id.set(task.getResult());
                            }
                        } catch (Exception e) {
                            onDynamicFeatureFail(e, listener);
                        }
                    }).addOnFailureListener(e -> onDynamicFeatureFail(e, listener));
        } catch (Exception e) {
            // Catches exceptions thrown directly by the startInstall call, as opposed to failures
            // delivered later through the task.
            onDynamicFeatureFail(e, listener);
        }
    }

    /**
     * Shared failure path: it unregisters the given state listener and notifies every registered
     * ActionListener. It then shows the exception's message in a long Toast, or the generic
     * something_went_wrong string when the message is null.
     */
    private void onDynamicFeatureFail(Exception e, SplitInstallStateUpdatedListener listener) {
        splitInstallManager.unregisterListener(listener);
        for (ActionListener actionListener : new ArrayList<>(listeners)) {
            actionListener.onDynamicFeatureFail(e);
        }
        if (e.getMessage() == null) {
            Toast.makeText(app, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(app, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Carries the raw session status and error code, so a listener can tell, for example, FAILED
     * apart from CANCELED.
     */
    public static class DynamicFeatureException extends Exception {

        private final int status;
        private final int errorCode;

        DynamicFeatureException(int status, int errorCode) {
            this.status = status;
            this.errorCode = errorCode;
        }

        public int getStatus() {
            return status;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
