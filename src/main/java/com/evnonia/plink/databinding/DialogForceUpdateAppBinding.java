/*
 * Binds the dialog_force_update_app layout, exposing a skip control and an update control under a
 * LinearLayout root. inflate hands the new root to bind, which requires both views and throws
 * naming the first one it cannot find.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class DialogForceUpdateAppBinding implements ViewBinding {
    public final TextView buttonSkip;
    public final Button buttonUpdate;
    private final LinearLayout rootView;

    private DialogForceUpdateAppBinding(LinearLayout rootView, TextView buttonSkip, Button buttonUpdate) {
        this.rootView = rootView;
        this.buttonSkip = buttonSkip;
        this.buttonUpdate = buttonUpdate;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogForceUpdateAppBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogForceUpdateAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_force_update_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogForceUpdateAppBinding bind(View rootView) {
        // id tracks the lookup in progress, so the message names buttonSkip if that lookup fails
        // and buttonUpdate if only the second one does.
        int id = R.id.buttonSkip;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.buttonSkip);
        if (textView != null) {
            id = R.id.buttonUpdate;
            // buttonSkip is typed as TextView while buttonUpdate must be a Button. A view with
            // this id of another type fails the cast with ClassCastException.
            Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonUpdate);
            if (button != null) {
                return new DialogForceUpdateAppBinding((LinearLayout) rootView, textView, button);
            }
        }
        // Shared failure path for both lookups; the binding is never constructed with a null
        // field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
