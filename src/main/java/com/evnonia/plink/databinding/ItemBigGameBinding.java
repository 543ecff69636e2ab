/*
 * Holds typed references to the views of the item_big_game layout: a CardView root with an
 * ImageView, an AspectRatioImageView and a TextView below it. Callers get an instance from
 * inflate, which builds the layout and passes its root to bind, or from bind on a root inflated
 * elsewhere. bind must find all three children before it builds the binding, so every public field
 * of a returned binding is non-null.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.AspectRatioImageView;

public final class ItemBigGameBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView gameIcon;

    @NonNull
    public final AspectRatioImageView gameImage;

    @NonNull
    public final TextView gameName;

    private ItemBigGameBinding(@NonNull CardView rootView, @NonNull ImageView gameIcon,
                               @NonNull AspectRatioImageView gameImage, @NonNull TextView gameName) {
        this.rootView = rootView;
        this.gameIcon = gameIcon;
        this.gameImage = gameImage;
        this.gameName = gameName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBigGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBigGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only so the root can take layout parameters from it, and
        // attaching is done by hand below, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_big_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBigGameBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so when a lookup returns null and control breaks out of
        // this block it still holds the first missing id; with game_icon found but game_image
        // absent, the message names game_image.
        missingId: {
            id = R.id.game_icon;
            ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
            if (gameIcon != null) {
                id = R.id.game_image;
                AspectRatioImageView gameImage = ViewBindings.findChildViewById(rootView, id);
                if (gameImage != null) {
                    id = R.id.game_name;
                    TextView gameName = ViewBindings.findChildViewById(rootView, id);
                    if (gameName != null) {
                        // The cast throws ClassCastException if the root passed to bind is not a
                        // CardView.
                        return new ItemBigGameBinding((CardView) rootView, gameIcon, gameImage, gameName);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
