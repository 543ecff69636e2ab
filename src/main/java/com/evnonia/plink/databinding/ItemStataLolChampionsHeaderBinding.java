/*
 * Binds the item_stata_lol_champions_header layout, a LinearLayout whose only required child is a
 * FlowLayout, to a final field. inflate creates the tree and calls bind, which returns an instance
 * only if that child is present and otherwise throws an exception naming its id.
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
import com.evnonia.plink.wigets.FlowLayout;

public final class ItemStataLolChampionsHeaderBinding implements ViewBinding {
  /**
   * The header's LinearLayout root, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as FlowLayout so that its own methods are reachable without a cast.
   */
  @NonNull
  public final FlowLayout seasonsLayout;

  private ItemStataLolChampionsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FlowLayout seasonsLayout) {
    this.rootView = rootView;
    this.seasonsLayout = seasonsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataLolChampionsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataLolChampionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the value returned is the header root, not the parent; a null parent
    // combined with attachToParent true throws on the addView call.
    View root = inflater.inflate(R.layout.item_stata_lol_champions_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataLolChampionsHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With only one required view, any failure here reports the seasonsLayout id.
    missingId: {
      id = R.id.seasonsLayout;
      FlowLayout seasonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (seasonsLayout == null) {
        break missingId;
      }

      // Throws a ClassCastException if rootView is not a LinearLayout.
      return new ItemStataLolChampionsHeaderBinding((LinearLayout) rootView, seasonsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
