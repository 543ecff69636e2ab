/*
 * Binds the item_ladder_me_absent layout, exposing two text views and a LinearLayout named
 * platformsLayout. Each inflate overload inflates the layout and calls bind. bind checks the three
 * children in order and throws on the first that is absent, so a returned binding has all fields
 * non-null and a LinearLayout root.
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

/**
 * Binding for item_ladder_me_absent.
 */
public final class ItemLadderMeAbsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * A LinearLayout child, typed as such by bind's assignment, so a view with this id of another
   * class fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout platformsLayout;

  @NonNull
  public final TextView rankingDetails;

  /**
   * Only bind calls this, after all three lookups have succeeded.
   */
  private ItemLadderMeAbsentBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull LinearLayout platformsLayout, @NonNull TextView rankingDetails) {
    this.rootView = rootView;
    this.description = description;
    this.platformsLayout = platformsLayout;
    this.rankingDetails = rankingDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLadderMeAbsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLadderMeAbsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root suitable LayoutParams and
    // still returns the root itself for bind.
    View root = inflater.inflate(R.layout.item_ladder_me_absent, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLadderMeAbsentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If description is found but platformsLayout is not, id is left at R.id.platformsLayout,
    // rankingDetails is skipped, and the message below names platformsLayout.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.platformsLayout;
      LinearLayout platformsLayout = ViewBindings.findChildViewById(rootView, id);
      if (platformsLayout == null) {
        break missingId;
      }

      id = R.id.rankingDetails;
      TextView rankingDetails = ViewBindings.findChildViewById(rootView, id);
      if (rankingDetails == null) {
        break missingId;
      }

      return new ItemLadderMeAbsentBinding((LinearLayout) rootView, description, platformsLayout,
          rankingDetails);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
