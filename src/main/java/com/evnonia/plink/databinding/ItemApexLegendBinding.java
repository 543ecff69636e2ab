/*
 * Wraps the item_apex_legend layout: a LinearLayout root holding an AspectRatioImageView, a star
 * ImageView and a valuesLayout container. inflate creates the tree and hands it to bind. bind
 * checks the three ids in order and either returns the holder or throws a NullPointerException
 * naming the first missing id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.AspectRatioImageView;

public final class ItemApexLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AspectRatioImageView image;

  @NonNull
  public final ImageView star;

  /**
   * Only the container itself is bound; nothing inside it is looked up by this class.
   */
  @NonNull
  public final LinearLayout valuesLayout;

  private ItemApexLegendBinding(@NonNull LinearLayout rootView, @NonNull AspectRatioImageView image,
      @NonNull ImageView star, @NonNull LinearLayout valuesLayout) {
    this.rootView = rootView;
    this.image = image;
    this.star = star;
    this.valuesLayout = valuesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApexLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApexLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is what gets returned and bound; addView
    // attaches it to parent only when requested.
    View root = inflater.inflate(R.layout.item_apex_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApexLegendBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup; e.g. if star is missing, the block exits with id equal to
    // R.id.star, the message names it, and valuesLayout is never checked.
    missingId: {
      id = R.id.image;
      AspectRatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.valuesLayout;
      LinearLayout valuesLayout = ViewBindings.findChildViewById(rootView, id);
      if (valuesLayout == null) {
        break missingId;
      }

      // Reached only with all three views found; the cast requires a LinearLayout root.
      return new ItemApexLegendBinding((LinearLayout) rootView, image, star, valuesLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
