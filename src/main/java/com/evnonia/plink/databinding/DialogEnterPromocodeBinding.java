/*
 * Binds the dialog_enter_promocode layout, whose only required child is the promocode EditText, to
 * a LinearLayout root. inflate builds the tree and bind checks for that single view before
 * building the binding.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class DialogEnterPromocodeBinding implements ViewBinding {
    public final EditText promocode;
    private final LinearLayout rootView;

    private DialogEnterPromocodeBinding(LinearLayout rootView, EditText promocode) {
        this.rootView = rootView;
        this.promocode = promocode;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogEnterPromocodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogEnterPromocodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_enter_promocode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogEnterPromocodeBinding bind(View rootView) {
        // With just one required view, no running id variable is needed; the constant is used
        // directly in the message.
        EditText editText = (EditText) ViewBindings.findChildViewById(rootView, R.id.promocode);
        if (editText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.promocode);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
        // thrown here.
        return new DialogEnterPromocodeBinding((LinearLayout) rootView, editText);
    }
}
