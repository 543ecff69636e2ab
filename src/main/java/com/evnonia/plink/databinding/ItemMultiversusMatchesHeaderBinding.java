/*
 * Holds typed references to the views of the item_multiversus_matches_header layout: a
 * LinearLayout root, a ConstraintLayout named columns and seven TextViews. Either inflate variant
 * inflates the layout and hands its root to bind. bind looks up every child by id and calls the
 * private constructor only after all of them are found, so an instance never has an unset field.
 * Callers read and write the public view fields directly, and the class keeps no other state.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemMultiversusMatchesHeaderBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it as a LinearLayout because bind
   * casts the passed view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout columns;

  @NonNull
  public final TextView damage;

  @NonNull
  public final TextView damageColumn;

  @NonNull
  public final TextView ringouts;

  @NonNull
  public final TextView ringoutsColumn;

  @NonNull
  public final TextView rungout;

  @NonNull
  public final TextView rungoutColumn;

  @NonNull
  public final TextView title;

  private ItemMultiversusMatchesHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout columns, @NonNull TextView damage, @NonNull TextView damageColumn,
      @NonNull TextView ringouts, @NonNull TextView ringoutsColumn, @NonNull TextView rungout,
      @NonNull TextView rungoutColumn, @NonNull TextView title) {
    this.rootView = rootView;
    this.columns = columns;
    this.damage = damage;
    this.damageColumn = damageColumn;
    this.ringouts = ringouts;
    this.ringoutsColumn = ringoutsColumn;
    this.rungout = rungout;
    this.rungoutColumn = rungoutColumn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiversusMatchesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater nothing to build layout parameters from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiversusMatchesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the layout's own root and
    // not parent. When attachToParent is true the root is added afterwards, which needs a non-null
    // parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_multiversus_matches_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiversusMatchesHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id in id before searching beneath rootView, and the first null breaks
    // out of this block with id still naming that view. If damage is missing, for example, columns
    // has already been found and none of the later lookups run.
    missingId: {
      id = R.id.columns;
      ConstraintLayout columns = ViewBindings.findChildViewById(rootView, id);
      if (columns == null) {
        break missingId;
      }

      id = R.id.damage;
      TextView damage = ViewBindings.findChildViewById(rootView, id);
      if (damage == null) {
        break missingId;
      }

      id = R.id.damageColumn;
      TextView damageColumn = ViewBindings.findChildViewById(rootView, id);
      if (damageColumn == null) {
        break missingId;
      }

      id = R.id.ringouts;
      TextView ringouts = ViewBindings.findChildViewById(rootView, id);
      if (ringouts == null) {
        break missingId;
      }

      id = R.id.ringoutsColumn;
      TextView ringoutsColumn = ViewBindings.findChildViewById(rootView, id);
      if (ringoutsColumn == null) {
        break missingId;
      }

      id = R.id.rungout;
      TextView rungout = ViewBindings.findChildViewById(rootView, id);
      if (rungout == null) {
        break missingId;
      }

      id = R.id.rungoutColumn;
      TextView rungoutColumn = ViewBindings.findChildViewById(rootView, id);
      if (rungoutColumn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a LinearLayout, even when every
      // child was found.
      return new ItemMultiversusMatchesHeaderBinding((LinearLayout) rootView, columns, damage,
          damageColumn, ringouts, ringoutsColumn, rungout, rungoutColumn, title);
    }
    // getResourceName turns the saved id into a name of the form package:id/damage, which is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
