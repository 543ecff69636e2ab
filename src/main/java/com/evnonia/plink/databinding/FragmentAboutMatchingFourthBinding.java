/*
 * Wraps the fragment_about_matching_fourth layout and exposes its thirteen children as final
 * fields on a ConstraintLayout root. The inflate overloads build the tree and pass it to bind, and
 * bind can also take a view inflated elsewhere. bind checks each id in a fixed order, stops at the
 * first one not found and throws with its resource name. As a result, an instance exists only when
 * all thirteen views were found.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class FragmentAboutMatchingFourthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  /**
   * Both buttons are plain android.widget.Button; nothing here attaches click handling, so callers
   * must set their own listeners.
   */
  @NonNull
  public final Button enableGps;

  @NonNull
  public final Button gotIt;

  @NonNull
  public final ImageView ivMap;

  /**
   * The six location markers are held as separate fields rather than as an array, so code treating
   * them uniformly must list all six.
   */
  @NonNull
  public final ImageView location1;

  @NonNull
  public final ImageView location2;

  @NonNull
  public final ImageView location3;

  @NonNull
  public final ImageView location4;

  @NonNull
  public final ImageView location5;

  @NonNull
  public final ImageView location6;

  @NonNull
  public final ImageView magnifier;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private and called only from bind after every lookup succeeded, so no field is ever null.
   */
  private FragmentAboutMatchingFourthBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView description, @NonNull Button enableGps, @NonNull Button gotIt,
      @NonNull ImageView ivMap, @NonNull ImageView location1, @NonNull ImageView location2,
      @NonNull ImageView location3, @NonNull ImageView location4, @NonNull ImageView location5,
      @NonNull ImageView location6, @NonNull ImageView magnifier, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.enableGps = enableGps;
    this.gotIt = gotIt;
    this.ivMap = ivMap;
    this.location1 = location1;
    this.location2 = location2;
    this.location3 = location3;
    this.location4 = location4;
    this.location5 = location5;
    this.location6 = location6;
    this.magnifier = magnifier;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutMatchingFourthBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent LayoutParams and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutMatchingFourthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only drives LayoutParams creation here; attachToRoot is false regardless of
    // attachToParent.
    View root = inflater.inflate(R.layout.fragment_about_matching_fourth, parent, false);
    // Manual attach; passing true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutMatchingFourthBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in declaration order, so if both got_it and magnifier are missing the message
    // names got_it, the earlier check.
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The layout ids enable_gps and got_it map to the fields enableGps and gotIt; each lookup
      // goes by the R.id value.
      id = R.id.enable_gps;
      Button enableGps = ViewBindings.findChildViewById(rootView, id);
      if (enableGps == null) {
        break missingId;
      }

      id = R.id.got_it;
      Button gotIt = ViewBindings.findChildViewById(rootView, id);
      if (gotIt == null) {
        break missingId;
      }

      id = R.id.iv_map;
      ImageView ivMap = ViewBindings.findChildViewById(rootView, id);
      if (ivMap == null) {
        break missingId;
      }

      id = R.id.location1;
      ImageView location1 = ViewBindings.findChildViewById(rootView, id);
      if (location1 == null) {
        break missingId;
      }

      id = R.id.location2;
      ImageView location2 = ViewBindings.findChildViewById(rootView, id);
      if (location2 == null) {
        break missingId;
      }

      id = R.id.location3;
      ImageView location3 = ViewBindings.findChildViewById(rootView, id);
      if (location3 == null) {
        break missingId;
      }

      id = R.id.location4;
      ImageView location4 = ViewBindings.findChildViewById(rootView, id);
      if (location4 == null) {
        break missingId;
      }

      id = R.id.location5;
      ImageView location5 = ViewBindings.findChildViewById(rootView, id);
      if (location5 == null) {
        break missingId;
      }

      id = R.id.location6;
      ImageView location6 = ViewBindings.findChildViewById(rootView, id);
      if (location6 == null) {
        break missingId;
      }

      id = R.id.magnifier;
      ImageView magnifier = ViewBindings.findChildViewById(rootView, id);
      if (magnifier == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check, so a root of another type throws
      // ClassCastException only after all thirteen lookups pass.
      return new FragmentAboutMatchingFourthBinding((ConstraintLayout) rootView, description,
          enableGps, gotIt, ivMap, location1, location2, location3, location4, location5, location6,
          magnifier, subtitle, title);
    }
    // getResourceName turns the failed id into its package:type/entry name, for example
    // com.evnonia.plink:id/iv_map if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
