package com.evnonia.plink.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.settings.ISettings;

/**
 * Asks the user, once, to rate the app in the store after the server has asked for it.
 */
public final class AppServiceUtil {

    private AppServiceUtil() {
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
