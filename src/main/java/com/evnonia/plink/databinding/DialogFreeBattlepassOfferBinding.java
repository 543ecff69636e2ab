/*
 * Binds the dialog_free_battlepass_offer layout, exposing two TextView children, button and title,
 * under a LinearLayout root. inflate builds the tree and passes its root to bind, which requires
 * both views and throws naming whichever is missing first.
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

public final class DialogFreeBattlepassOfferBinding implements ViewBinding {
    public final TextView button;
    private final LinearLayout rootView;
    public final TextView title;

    private DialogFreeBattlepassOfferBinding(LinearLayout rootView, TextView button, TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.title = title;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogFreeBattlepassOfferBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogFreeBattlepassOfferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_free_battlepass_offer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFreeBattlepassOfferBinding bind(View rootView) {
        // id starts at R.id.button and changes to R.id.title only after button is found, so the
        // message always names the view whose lookup failed.
        int id = R.id.button;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.button);
        if (textView != null) {
            id = R.id.title;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
            if (textView2 != null) {
                // Both views are non-null here; the root cast throws ClassCastException if the
                // layout root is not a LinearLayout.
                return new DialogFreeBattlepassOfferBinding((LinearLayout) rootView, textView, textView2);
            }
        }
        // Single exit for both failed lookups; it throws rather than returning a binding with a
        // null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
