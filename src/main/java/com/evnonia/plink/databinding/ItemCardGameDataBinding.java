/*
 * Binds the item_card_game_data layout, a LinearLayout root with an ImageView and two TextViews.
 * Besides its own inflate and bind, ItemCardGameDataRowBinding calls this bind on each of its two
 * item views, so those views must be LinearLayouts carrying these three ids. bind returns a
 * binding only when all three children are found.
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

public final class ItemCardGameDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView gameDataIcon;

    @NonNull
    public final TextView gameDataSubtitle;

    @NonNull
    public final TextView gameDataTitle;

    private ItemCardGameDataBinding(@NonNull LinearLayout rootView, @NonNull ImageView gameDataIcon,
                                    @NonNull TextView gameDataSubtitle, @NonNull TextView gameDataTitle) {
        this.rootView = rootView;
        this.gameDataIcon = gameDataIcon;
        this.gameDataSubtitle = gameDataSubtitle;
        this.gameDataTitle = gameDataTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardGameDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is left unattached and takes no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardGameDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters; the root is attached by hand below, so a
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_card_game_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardGameDataBinding bind(@NonNull View rootView) {
        int id;
        // The three lookups run in field order, and a null result breaks out with id on that view;
        // with gameDataIcon and gameDataSubtitle found but gameDataTitle missing, the message
        // names gameDataTitle.
        missingId: {
            id = R.id.gameDataIcon;
            ImageView gameDataIcon = ViewBindings.findChildViewById(rootView, id);
            if (gameDataIcon != null) {
                id = R.id.gameDataSubtitle;
                TextView gameDataSubtitle = ViewBindings.findChildViewById(rootView, id);
                if (gameDataSubtitle != null) {
                    id = R.id.gameDataTitle;
                    TextView gameDataTitle = ViewBindings.findChildViewById(rootView, id);
                    if (gameDataTitle != null) {
                        // The cast requires a LinearLayout root, which also holds for the item
                        // views passed in from the row binding.
                        return new ItemCardGameDataBinding((LinearLayout) rootView, gameDataIcon, gameDataSubtitle, gameDataTitle);
                    }
                }
            }
            break missingId;
        }
        // Only the first missing id is reported, since the lookups stop at the first null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
