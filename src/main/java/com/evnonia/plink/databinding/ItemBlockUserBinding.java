/*
 * Wraps the item_block_user layout, a LinearLayout root holding an AvaView and a TextView, and
 * exposes both as final fields. inflate builds the layout and hands its root to bind, which
 * returns a binding only when both views are found.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.AvaView;

public final class ItemBlockUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AvaView avatar;

    @NonNull
    public final TextView username;

    private ItemBlockUserBinding(@NonNull LinearLayout rootView, @NonNull AvaView avatar,
                                 @NonNull TextView username) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.username = username;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBlockUserBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root takes no layout parameters from a container,
        // and the caller adds it to one later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBlockUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_block_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBlockUserBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run avatar, then username; a null result breaks out with id still naming that
        // view, and the exception turns it into its resource name.
        missingId: {
            id = R.id.avatar;
            AvaView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
                id = R.id.username;
                TextView username = ViewBindings.findChildViewById(rootView, id);
                if (username != null) {
                    // The constructor is private, so this line is the only place an instance is
                    // made, which keeps the non-null promise on avatar and username.
                    return new ItemBlockUserBinding((LinearLayout) rootView, avatar, username);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
