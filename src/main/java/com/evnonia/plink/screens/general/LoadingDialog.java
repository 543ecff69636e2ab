/*
 * Provides a full-screen, non-cancelable translucent dialog whose bar swings left and right for as
 * long as it is shown, together with a handle, returned by view(), that shows and hides it through
 * a FragmentManager. The handle keeps one flag that records whether a hide is owed. A show adds
 * the dialog under its class-name tag only when the flag flips to true. A hide posts a task to the
 * main thread that dismisses the tagged dialog and retries for a while if the dialog is not added
 * yet. A show that comes before that task runs cancels it. The animator lives from onCreateDialog
 * until onDestroyView.
 */
package com.evnonia.plink.screens.general;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.ViewUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoadingDialog extends DialogFragment {
    /**
     * Static and bound to the main looper, so the static HideTask can repost itself and a handle
     * can remove its own pending task.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private View loadingBar;

    private ObjectAnimator objectAnimator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close it; only a hide task dismisses it.
        setCancelable(false);
    }

    public static ILoadingView view(FragmentManager fragmentManager) {
        return new ILoadingDialogView(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_loading);

        loadingBar = dialog.findViewById(R.id.loading_bar);

        startAnimation();

        return dialog;
    }

    private void startAnimation() {
        // The bar travels from +16dp to -16dp, converted to pixels for this screen.
        float distance = ViewUtils.dpToPx(requireContext(), 16f);

        objectAnimator = ObjectAnimator
                .ofFloat(loadingBar, "translationX", distance, -distance)
                .setDuration(500)
        ;
        // Each leg takes 500 ms and the direction reverses each time, so the bar swings until
        // onDestroyView cancels it.
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator.start();
    }

    @Override
    public void onDestroyView() {
        if (objectAnimator != null) {
            objectAnimator.cancel();
            objectAnimator = null;
        }
        super.onDestroyView();
    }


    private static class ILoadingDialogView implements ILoadingView {
        final AtomicBoolean waitForHide;
        final FragmentManager fragmentManager;
        HideTask pendingHide;

        ILoadingDialogView(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;

            // After recreation a tagged dialog may already exist, so the flag starts true: the
            // next hideLoading dismisses that dialog and showLoading does nothing.
            boolean added = fragmentManager.findFragmentByTag(LoadingDialog.class.getName()) != null;
            waitForHide = new AtomicBoolean(added);
        }

        @Override
        public void showLoading() {
            // FragmentManager commits throw once state is saved, so show is skipped and the flag
            // is left unchanged.
            if (!fragmentManager.isStateSaved()) {
                // Only the false-to-true switch goes on, so repeated shows without a hide add at
                // most one dialog.
                if(waitForHide.compareAndSet(false, true)) {
                    // A hide posted but not yet run would dismiss the dialog that is about to be
                    // reused, so it is removed first.
                    if (pendingHide != null) {
                        HANDLER.removeCallbacks(pendingHide);
                        pendingHide = null;
                    }
                    Fragment fragment = fragmentManager.findFragmentByTag(LoadingDialog.class.getName());
                    // A fragment that is still being removed will soon be gone, so a new dialog is
                    // added in its place.
                    if (fragment == null || fragment.isRemoving()) {
                        LoadingDialog dialog = new LoadingDialog();
                        dialog.show(fragmentManager, LoadingDialog.class.getName());
                    }
                }
            }
        }

        @Override
        public void hideLoading() {
            // Only the true-to-false switch posts a task, so a hide without a prior show does
            // nothing.
            if (waitForHide.compareAndSet(true, false)) {
                pendingHide = new HideTask(fragmentManager);
                // Dismissal runs on a later main-thread pass; the task is kept so that a show in
                // between can cancel it.
                HANDLER.post(pendingHide);
            }
        }
    }

    private static class HideTask implements Runnable {
        /**
         * Decremented before the check, so a missing dialog causes at most 10 reposts 300 ms
         * apart, about 3 seconds in total.
         */
        int attempts = 10;

        /**
         * Weak, so a queued task does not keep the FragmentManager alive; once the manager is
         * collected the task stops.
         */
        final Reference<FragmentManager> fragmentManagerReference;

        HideTask(FragmentManager fragmentManager) {
            this.fragmentManagerReference = new WeakReference<>(fragmentManager);
        }

        @Override
        public void run() {
            // Drops any other queued run of this same task, so at most one copy is pending.
            HANDLER.removeCallbacks(this);

            FragmentManager fragmentManager = fragmentManagerReference.get();
            if (fragmentManager != null) {
                LoadingDialog dialog = (LoadingDialog) fragmentManager.findFragmentByTag(LoadingDialog.class.getName());
                if (dialog != null) {
                    // Allowing state loss lets the dismiss go through even after the host has
                    // saved its state.
                    dialog.dismissAllowingStateLoss();
                } else {
                    // The dialog may not be added yet, retry a few times
                    attempts--;
                    if(attempts >= 0) {
                        HANDLER.postDelayed(this, 300);
                    }
                }
            }
        }
    }
}
