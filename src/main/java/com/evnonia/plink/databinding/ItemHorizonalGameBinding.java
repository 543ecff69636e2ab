/*
 * Inflates the item_horizonal_game layout and keeps its LinearLayout root together with three
 * children: an ImageView named gameIcon, an AspectRatioImageView named gameImage, and a TextView
 * named gameName. The inflate overloads pass the tree to bind. bind looks up each child in order
 * and either returns a binding with all three or throws naming the first missing one.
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
import com.evnonia.plink.wigets.AspectRatioImageView;

/**
 * Binding for item_horizonal_game.
 */
public final class ItemHorizonalGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gameIcon;

  /**
   * Typed as AspectRatioImageView, so the view with this id must be that class or a subclass, or
   * assigning the lookup result fails with a cast error.
   */
  @NonNull
  public final AspectRatioImageView gameImage;

  @NonNull
  public final TextView gameName;

  private ItemHorizonalGameBinding(@NonNull LinearLayout rootView, @NonNull ImageView gameIcon,
      @NonNull AspectRatioImageView gameImage, @NonNull TextView gameName) {
    this.rootView = rootView;
    this.gameIcon = gameIcon;
    this.gameImage = gameImage;
    this.gameName = gameName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorizonalGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the row unattached; the caller adds getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizonalGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the inflater returns the row itself; attaching, when
    // requested, happens next and calls addView on parent, which must then not be null.
    View root = inflater.inflate(R.layout.item_horizonal_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizonalGameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search. If gameIcon exists but gameImage does not, the break leaves id
    // as R.id.gameImage and gameName is never looked up.
    missingId: {
      id = R.id.gameIcon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.gameImage;
      AspectRatioImageView gameImage = ViewBindings.findChildViewById(rootView, id);
      if (gameImage == null) {
        break missingId;
      }

      id = R.id.gameName;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout, or ClassCastException is thrown.
      return new ItemHorizonalGameBinding((LinearLayout) rootView, gameIcon, gameImage, gameName);
    }
    // Only reached through a break. The failing id becomes a resource name, so the example above
    // gives a message ending in id/gameImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
