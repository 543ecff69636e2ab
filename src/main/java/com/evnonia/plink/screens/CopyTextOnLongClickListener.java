/*
 * Copies a long-pressed TextView's non-empty text to the clipboard as plain text, labelled with
 * the app name, and confirms with a short toast.
 */
package com.evnonia.plink.screens;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evnonia.plink.R;

public class CopyTextOnLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {
        if (v instanceof TextView)  {
            final TextView view = (TextView) v;
            if (view.getText().length() > 0) {
                final ClipboardManager clipboard = (ClipboardManager)
                        v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    final ClipData clip = ClipData.newPlainText(
                            v.getContext().getString(R.string.app_name), view.getText());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(v.getContext(),
                            R.string.text_has_been_copied, Toast.LENGTH_SHORT).show();
                }

                // Returns true whenever there was text, even if the clipboard service was
                // unavailable, consuming the long press; other views and empty text return false
                // so normal long-click handling continues.
                return true;
            }
        }

        return false;
    }
}
