/*
 * Binds the season header layout, which shows a casual and a ranked entry, each with an icon, a
 * name text, an MMR text and its own LinearLayout. Either inflate overload inflates the layout and
 * passes its root to bind. bind looks up all eight children in a fixed order, casual views first,
 * before building the binding through the private constructor. The first missing ID stops the
 * lookup and becomes a NullPointerException naming that resource. A root that is not a
 * LinearLayout fails at the cast instead.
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

public final class ItemR6SeasonHeaderBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns it without a cast at the call site.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView casualIcon;

  /**
   * Held alongside the icon and texts looked up next, giving access to both the group container
   * and its individual parts.
   */
  @NonNull
  public final LinearLayout casualLayout;

  @NonNull
  public final TextView casualMmr;

  @NonNull
  public final TextView casualName;

  @NonNull
  public final ImageView rankedIcon;

  @NonNull
  public final LinearLayout rankedLayout;

  @NonNull
  public final TextView rankedMmr;

  @NonNull
  public final TextView rankedName;

  private ItemR6SeasonHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView casualIcon,
      @NonNull LinearLayout casualLayout, @NonNull TextView casualMmr,
      @NonNull TextView casualName, @NonNull ImageView rankedIcon,
      @NonNull LinearLayout rankedLayout, @NonNull TextView rankedMmr,
      @NonNull TextView rankedName) {
    this.rootView = rootView;
    this.casualIcon = casualIcon;
    this.casualLayout = casualLayout;
    this.casualMmr = casualMmr;
    this.casualName = casualName;
    this.rankedIcon = rankedIcon;
    this.rankedLayout = rankedLayout;
    this.rankedMmr = rankedMmr;
    this.rankedName = rankedName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemR6SeasonHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemR6SeasonHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation only. Keeping attachToRoot false makes
    // the returned view the layout root, which bind needs; attachment follows by hand.
    View root = inflater.inflate(R.layout.item_r6_season_header, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemR6SeasonHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID being sought. It is set before each lookup, so a break leaves the failing ID in
    // place for the message.
    int id;
    missingId: {
      id = R.id.casualIcon;
      ImageView casualIcon = ViewBindings.findChildViewById(rootView, id);
      if (casualIcon == null) {
        break missingId;
      }

      id = R.id.casualLayout;
      // Found by ID like the leaf views. The lookup searches the descendants of rootView, so a
      // container and the views inside it are resolved the same way.
      LinearLayout casualLayout = ViewBindings.findChildViewById(rootView, id);
      if (casualLayout == null) {
        break missingId;
      }

      id = R.id.casualMmr;
      TextView casualMmr = ViewBindings.findChildViewById(rootView, id);
      if (casualMmr == null) {
        break missingId;
      }

      id = R.id.casualName;
      TextView casualName = ViewBindings.findChildViewById(rootView, id);
      if (casualName == null) {
        break missingId;
      }

      id = R.id.rankedIcon;
      ImageView rankedIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankedIcon == null) {
        break missingId;
      }

      id = R.id.rankedLayout;
      LinearLayout rankedLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankedLayout == null) {
        break missingId;
      }

      id = R.id.rankedMmr;
      TextView rankedMmr = ViewBindings.findChildViewById(rootView, id);
      if (rankedMmr == null) {
        break missingId;
      }

      id = R.id.rankedName;
      TextView rankedName = ViewBindings.findChildViewById(rootView, id);
      if (rankedName == null) {
        break missingId;
      }

      // Only reached once all eight lookups returned non-null views. The cast requires a
      // LinearLayout root.
      return new ItemR6SeasonHeaderBinding((LinearLayout) rootView, casualIcon, casualLayout,
          casualMmr, casualName, rankedIcon, rankedLayout, rankedMmr, rankedName);
    }
    // If the ranked name text were missing, for instance, id would be R.id.rankedName here, and
    // the message would end with its name in package:id/rankedName form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
