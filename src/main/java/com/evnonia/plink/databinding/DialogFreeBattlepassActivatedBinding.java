/*
 * Binds the dialog_free_battlepass_activated layout, whose single required child is a TextView
 * with id button, to a LinearLayout root. inflate creates the tree and bind validates the child
 * before constructing the binding.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class DialogFreeBattlepassActivatedBinding implements ViewBinding {
    public final TextView button;
    private final LinearLayout rootView;

    private DialogFreeBattlepassActivatedBinding(LinearLayout rootView, TextView button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogFreeBattlepassActivatedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogFreeBattlepassActivatedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_free_battlepass_activated, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFreeBattlepassActivatedBinding bind(View rootView) {
        // Looks up the one required view; the result must be a TextView or the cast throws
        // ClassCastException.
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.button);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Built only after the null check above passes, so button is never null in a returned
        // binding.
        return new DialogFreeBattlepassActivatedBinding((LinearLayout) rootView, textView);
    }
}
