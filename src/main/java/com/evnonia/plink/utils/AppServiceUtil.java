package com.evnonia.plink.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.DialogForceUpdateAppBinding;
import com.evnonia.plink.settings.ISettings;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Asks the user, once, to rate the app in the store after the server has asked for it, and offers
 * a newer version from the store when there is one.
 */
public final class AppServiceUtil {

    private static final long UPDATE_CHECK_INTERVAL = TimeUnit.DAYS.toMillis(1);

    private AppServiceUtil() {
    }

    /**
     * Asks the store, at most once a day unless forced, whether a newer version is out, and
     * offers it in the update dialog.
     */
    public static void checkAppUpdateRequired(Activity activity, ISettings settings, boolean force) {
        Date last = settings.getLastUpdateCheckTime();
        long now = System.currentTimeMillis();
        if (!force && last != null && now - last.getTime() < UPDATE_CHECK_INTERVAL) {
            return;
        }
        settings.setLastUpdateCheckTime(new Date(now));
        AppUpdateManagerFactory.create(activity).getAppUpdateInfo().addOnSuccessListener(info -> {
            if (!activity.isFinishing()
                    && info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                showUpdateDialog(activity);
            }
        });
    }

    private static void showUpdateDialog(Activity activity) {
        DialogForceUpdateAppBinding binding = DialogForceUpdateAppBinding.inflate(activity.getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).show();
        binding.buttonSkip.setOnClickListener(v -> dialog.dismiss());
        binding.buttonUpdate.setOnClickListener(v -> {
            dialog.dismiss();
            openStorePage(activity);
        });
    }

    public static void leaveFeedbackIfRequired(Fragment fragment, ISettings settings) {
        if (fragment.getActivity() != null) {
            leaveFeedbackIfRequired(fragment.getActivity(), settings);
        }
    }

    /**
     * Shows the rating offer when the feedback state is required, and marks it shown so that it
     * comes only once.
     */
    public static void leaveFeedbackIfRequired(Activity activity, ISettings settings) {
        if (activity.isFinishing() || settings.getFeedbackState() != ISettings.FeedbackState.required) {
            return;
        }
        settings.setFeedbackState(ISettings.FeedbackState.shown);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.leave_feedback_title)
                .setMessage(R.string.leave_feedback_message)
                .setPositiveButton(R.string.leave_feedback_rate, (dialog, which) -> openStorePage(activity))
                .setNegativeButton(R.string.leave_feedback_later, null)
                .show();
    }

    private static void openStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
