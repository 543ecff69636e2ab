/*
 * Wraps the item_call_device layout, a LinearLayout root with an inner LinearLayout, two TextViews
 * and an ImageView. inflate creates the hierarchy and passes its root to bind, which resolves all
 * four children or throws, so a returned binding has every field set.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemCallDeviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * An inner LinearLayout found by the contentRoot id; it is a descendant of rootView, not the
     * object getRoot returns.
     */
    @NonNull
    public final LinearLayout contentRoot;

    @NonNull
    public final TextView header;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    private ItemCallDeviceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentRoot,
                                  @NonNull TextView header, @NonNull ImageView icon, @NonNull TextView title) {
        this.rootView = rootView;
        this.contentRoot = contentRoot;
        this.header = header;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCallDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCallDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the binding is built from the layout's own root; when
        // attachToParent is true the root is added to the parent, which then must not be null.
        View root = inflater.inflate(R.layout.item_call_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCallDeviceBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup (contentRoot, header, icon, title in that order), so with
        // header present and icon missing the exception names icon and title is never searched.
        missingId: {
            id = R.id.contentRoot;
            LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
            if (contentRoot != null) {
                id = R.id.header;
                TextView header = ViewBindings.findChildViewById(rootView, id);
                if (header != null) {
                    id = R.id.icon;
                    ImageView icon = ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {
                        id = R.id.title;
                        TextView title = ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            // The cast throws ClassCastException if the root handed to bind is not
                            // a LinearLayout.
                            return new ItemCallDeviceBinding((LinearLayout) rootView, contentRoot, header, icon, title);
                        }
                    }
                }
            }
            break missingId;
        }
        // Converts the id left by the failed lookup into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
