/*
 * Binds the item_multiversus_match layout, a ConstraintLayout root with ten fields: eight
 * TextViews, one ImageView for result and one plain View for resultBg. It holds no nested
 * bindings, so every field is a view found directly by id. inflate builds the tree and passes its
 * root to bind. bind resolves the ten ids in order and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemMultiversusMatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView damage;

  @NonNull
  public final TextView damageColumn;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView mode;

  @NonNull
  public final ImageView result;

  /**
   * Typed as plain View, so any view at this id is accepted. The TextView and ImageView fields
   * need a view of that class at their ids, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final View resultBg;

  @NonNull
  public final TextView ringouts;

  @NonNull
  public final TextView ringoutsColumn;

  @NonNull
  public final TextView rungout;

  @NonNull
  public final TextView rungoutColumn;

  private ItemMultiversusMatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView damage, @NonNull TextView damageColumn, @NonNull TextView dateTime,
      @NonNull TextView mode, @NonNull ImageView result, @NonNull View resultBg,
      @NonNull TextView ringouts, @NonNull TextView ringoutsColumn, @NonNull TextView rungout,
      @NonNull TextView rungoutColumn) {
    this.rootView = rootView;
    this.damage = damage;
    this.damageColumn = damageColumn;
    this.dateTime = dateTime;
    this.mode = mode;
    this.result = result;
    this.resultBg = resultBg;
    this.ringouts = ringouts;
    this.ringoutsColumn = ringoutsColumn;
    this.rungout = rungout;
    this.rungoutColumn = rungoutColumn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiversusMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiversusMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the call returns the new root for bind. addView
    // attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_multiversus_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiversusMatchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ten lookups run from damage to rungoutColumn, and each sets id first. A layout that lacks
    // both dateTime and mode therefore stops at dateTime and never looks up the rest.
    missingId: {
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

      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.mode;
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.result;
      ImageView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      // resultBg is only null-checked, and no narrower type is required for it.
      id = R.id.resultBg;
      View resultBg = ViewBindings.findChildViewById(rootView, id);
      if (resultBg == null) {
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

      // Every reference passed here is non-null, matching the @NonNull fields, and the root must
      // be a ConstraintLayout for the cast.
      return new ItemMultiversusMatchBinding((ConstraintLayout) rootView, damage, damageColumn,
          dateTime, mode, result, resultBg, ringouts, ringoutsColumn, rungout, rungoutColumn);
    }
    // The message reports the full resource name of the first missing id, not the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
