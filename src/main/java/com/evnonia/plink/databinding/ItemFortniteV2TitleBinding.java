package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * A view binding class for the {@code item_fortnite_v2_title.xml} layout file.
 * <p>
 * This class encapsulates all the views defined in the layout XML, providing type-safe
 * access to them (e.g., {@code binding.title}).
 * It also handles the inflation and binding of the layout's data.
 */
public final class ItemFortniteV2TitleBinding implements ViewBinding {

    /**
     * The root view of the layout. This is a {@link FrameLayout}.
     * It's marked as non-nullable.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The {@link TextView} that displays the title text.
     */
    @NonNull
    public final TextView title;

    /**
     * Private constructor to initialize the binding with views.
     * Called by the static {@link #bind(View)} method.
     */
    private ItemFortniteV2TitleBinding(@NonNull FrameLayout rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    /**
     * Returns the root view of this binding's layout.
     *
     * @return The root {@link FrameLayout}.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Factory method to inflate the layout and create a new instance of this binding.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new {@link ItemFortniteV2TitleBinding} instance.
     */
    @NonNull
    public static ItemFortniteV2TitleBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes yield no LayoutParams until a container
        // assigns some.
        return inflate(inflater, null, false);
    }

    /**
     * Factory method to inflate the layout and create a new instance of this binding.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent ViewGroup for the layout's root.
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new {@link ItemFortniteV2TitleBinding} instance.
     */
    @NonNull
    public static ItemFortniteV2TitleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as this layout's root, not parent. parent still supplies
        // LayoutParams for the root's layout_ attributes.
        View root = inflater.inflate(R.layout.item_fortnite_v2_title, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView on null throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds all views by their IDs and binds them to the fields of this class.
     * This method populates the public final fields of this binding object.
     *
     * @param rootView The inflated root view of the layout.
     * @return A newly constructed {@link ItemFortniteV2TitleBinding} instance.
     */
    @NonNull
    public static ItemFortniteV2TitleBinding bind(@NonNull View rootView) {
        int id = R.id.title;
        // Searches rootView's descendants only. A view with ID title but another class throws
        // ClassCastException.
        TextView title = ViewBindings.findChildViewById(rootView, id);
        // With a single view there is no labeled block, so a missing title throws at once and is
        // named by its resource name.
        if (title == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rootView must be the FrameLayout root of item_fortnite_v2_title, or this cast throws
        // ClassCastException.
        return new ItemFortniteV2TitleBinding((FrameLayout) rootView, title);
    }
}
