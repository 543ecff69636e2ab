/*
 * Binds the item_card_game_data_row layout, a LinearLayout root holding two included items that
 * each carry the item_card_game_data views. bind finds each item by id and passes it to
 * ItemCardGameDataBinding.bind, so the row's fields are nested bindings rather than plain views. A
 * row binding exists only when both items and all their children are present.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemCardGameDataRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding for the first included item, reached as item1.gameDataTitle and so on.
     */
    @NonNull
    public final ItemCardGameDataBinding item1;

    @NonNull
    public final ItemCardGameDataBinding item2;

    private ItemCardGameDataRowBinding(@NonNull LinearLayout rootView,
                                       @NonNull ItemCardGameDataBinding item1,
                                       @NonNull ItemCardGameDataBinding item2) {
        this.rootView = rootView;
        this.item1 = item1;
        this.item2 = item2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardGameDataRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardGameDataRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; it is added to only when attachToParent is
        // true, and must then be non-null.
        View root = inflater.inflate(R.layout.item_card_game_data_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardGameDataRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.item1;
            // Looked up as a plain View because only its children are bound here, through the
            // nested bind.
            View item1 = ViewBindings.findChildViewById(rootView, id);
            if (item1 != null) {
                // This nested bind runs before item2 is searched, so if item1 lacks one of its
                // inner views, the exception names that inner id, not item1 or item2.
                ItemCardGameDataBinding item1Binding = ItemCardGameDataBinding.bind(item1);
                id = R.id.item2;
                View item2 = ViewBindings.findChildViewById(rootView, id);
                // A missing item2 breaks out with id set to R.id.item2, while item1 has already
                // been bound without error.
                if (item2 != null) {
                    ItemCardGameDataBinding item2Binding = ItemCardGameDataBinding.bind(item2);
                    // The cast requires a LinearLayout root, and each nested bind has already
                    // required its item to be a LinearLayout.
                    return new ItemCardGameDataRowBinding((LinearLayout) rootView, item1Binding, item2Binding);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
