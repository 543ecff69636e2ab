/*
 * Sizes boost-related dialogs to the activity's visible screen area and keeps them from closing on
 * an outside tap. The two methods differ only in the window background they set.
 */
package com.evnonia.plink.screens.matching.boost;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.Window;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.ViewUtils;

public class DialogUtil {
    public static void configBoostDialog(Dialog dialog, Activity activity) {
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        Rect rect = new Rect();
        // The activity's visible display frame supplies the usable width that the dialog width is
        // based on.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        if (window != null) {
            int maxWidth = ViewUtils.dpToPx(activity, 320);
            int padding = ViewUtils.dpToPx(activity, 24);

            // A null background removes the window's default background.
            window.setBackgroundDrawable(null);
            // The width is the visible width minus 24 dp on each side, capped at 320 dp; for
            // example, at density 1 a 360 px frame gives 360 - 48 = 312, while a 400 px frame
            // gives 352, which is capped to 320.
            window.setLayout(Math.min(rect.width() - padding * 2, maxWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static void configFreePremiumDialog(Dialog dialog, Activity activity) {
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        if (window != null) {
            int maxWidth = ViewUtils.dpToPx(activity, 320);
            int padding = ViewUtils.dpToPx(activity, 24);

            window.setBackgroundDrawableResource(R.drawable.bg_free_battlepass_dialog);
            window.setLayout(Math.min(rect.width() - padding * 2, maxWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
