/*
 * Binds the item_boost_product layout, a LinearLayout root with an inner LinearLayout and five
 * TextViews. inflate builds the hierarchy and passes its root to bind. bind looks up the six
 * children in a fixed order and constructs the binding only when all of them are present, so
 * callers may use every public field without null checks.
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

public final class ItemBoostProductBinding implements ViewBinding {
    /**
     * The LinearLayout passed to bind, exposed only through getRoot; it is separate from
     * contentLayout, which is looked up among its descendants.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView boosts;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView cost;

    @NonNull
    public final TextView count;

    @NonNull
    public final TextView save;

    @NonNull
    public final TextView title;

    /**
     * Private, so bind is the only path to an instance, and it calls this only after every
     * argument is checked for null.
     */
    private ItemBoostProductBinding(@NonNull LinearLayout rootView, @NonNull TextView boosts,
                                    @NonNull LinearLayout contentLayout, @NonNull TextView cost,
                                    @NonNull TextView count, @NonNull TextView save,
                                    @NonNull TextView title) {
        this.rootView = rootView;
        this.boosts = boosts;
        this.contentLayout = contentLayout;
        this.cost = cost;
        this.count = count;
        this.save = save;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBoostProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBoostProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; attachment happens below on request, so a
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_boost_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBoostProductBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run boosts, contentLayout, cost, count, save, title, and stop at the first null;
        // if cost and save are both missing, only cost is reported, because id still holds cost
        // when control breaks out.
        missingId: {
            id = R.id.boosts;
            TextView boosts = ViewBindings.findChildViewById(rootView, id);
            if (boosts != null) {
                id = R.id.contentLayout;
                LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    id = R.id.cost;
                    TextView cost = ViewBindings.findChildViewById(rootView, id);
                    if (cost != null) {
                        id = R.id.count;
                        TextView count = ViewBindings.findChildViewById(rootView, id);
                        if (count != null) {
                            id = R.id.save;
                            TextView save = ViewBindings.findChildViewById(rootView, id);
                            if (save != null) {
                                id = R.id.title;
                                TextView title = ViewBindings.findChildViewById(rootView, id);
                                if (title != null) {
                                    // The cast throws ClassCastException if the root is not a
                                    // LinearLayout, even when all six children were found.
                                    return new ItemBoostProductBinding((LinearLayout) rootView, boosts, contentLayout, cost, count, save, title);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Reached only through the break, with id naming the view whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
