/*
 * Holder for static dialog helpers; the private constructor stops it being instantiated.
 */
package com.evnonia.plink.screens.common;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;

public final class Dialogs {
    private Dialogs() {
    }

    public static void showPlatformLinkRequired(Context context, GameSystem gameSystem, DialogInterface.OnClickListener onClickListener) {
        // Fills a custom layout with the platform's 32px icon and a description naming the
        // platform.
        View dialogView = View.inflate(context, R.layout.view_attach_platform, null);
        ((ImageView) dialogView.findViewById(R.id.image)).setImageResource(gameSystem.getIcon32());
        ((TextView) dialogView.findViewById(R.id.description)).setText(
                context.getString(R.string.stat_another_platform_available, gameSystem.getDisplayName()));

        // The dialog cannot be cancelled by back or an outside tap; only the positive button,
        // labelled with the platform name, reaches the listener, and cancel just closes it.
        new AlertDialog.Builder(context, R.style.plinkAlert)
                .setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.button_sync_x_platform, gameSystem.getDisplayName()), onClickListener)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
