/*
 * Binds the item_multiversus_last_match layout: a ConstraintLayout root holding avatar and result
 * ImageViews, a mode TextView, two LinearLayouts, and four child views for damage, date, ringouts
 * and rungout. Those four are wrapped in nested ItemMultiversusValue3Binding objects. Callers
 * create the binding through inflate or bind. bind checks the nine child ids in a fixed order and
 * throws a NullPointerException naming the first absent one, so a returned binding has every field
 * and every nested binding set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemMultiversusLastMatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * Nested binding over the view with id damage. date, ringouts and rungout are built the same
   * way.
   */
  @NonNull
  public final ItemMultiversusValue3Binding damage;

  @NonNull
  public final ItemMultiversusValue3Binding date;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final TextView mode;

  @NonNull
  public final ImageView result;

  @NonNull
  public final ItemMultiversusValue3Binding ringouts;

  @NonNull
  public final ItemMultiversusValue3Binding rungout;

  private ItemMultiversusLastMatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull ItemMultiversusValue3Binding damage,
      @NonNull ItemMultiversusValue3Binding date, @NonNull LinearLayout headerLayout,
      @NonNull LinearLayout layout1, @NonNull TextView mode, @NonNull ImageView result,
      @NonNull ItemMultiversusValue3Binding ringouts,
      @NonNull ItemMultiversusValue3Binding rungout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.damage = damage;
    this.date = date;
    this.headerLayout = headerLayout;
    this.layout1 = layout1;
    this.mode = mode;
    this.result = result;
    this.ringouts = ringouts;
    this.rungout = rungout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiversusLastMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiversusLastMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is inflated against parent for layout params but not attached, because
    // attaching inside inflate would make it return parent. attachToParent true then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_multiversus_last_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiversusLastMatchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.damage;
      // Typed as View because only the nested binding needs its children. null is checked before
      // wrapping, so a missing damage view reports R.id.damage.
      View damage = ViewBindings.findChildViewById(rootView, id);
      if (damage == null) {
        break missingId;
      }
      ItemMultiversusValue3Binding binding_damage = ItemMultiversusValue3Binding.bind(damage);

      id = R.id.date;
      View date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }
      ItemMultiversusValue3Binding binding_date = ItemMultiversusValue3Binding.bind(date);

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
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

      // ringouts and rungout are distinct ids, looked up separately, and each gets its own nested
      // binding.
      id = R.id.ringouts;
      View ringouts = ViewBindings.findChildViewById(rootView, id);
      if (ringouts == null) {
        break missingId;
      }
      ItemMultiversusValue3Binding binding_ringouts = ItemMultiversusValue3Binding.bind(ringouts);

      id = R.id.rungout;
      View rungout = ViewBindings.findChildViewById(rootView, id);
      if (rungout == null) {
        break missingId;
      }
      ItemMultiversusValue3Binding binding_rungout = ItemMultiversusValue3Binding.bind(rungout);

      // The constructor receives the nested bindings, not the raw child views, so the public
      // damage, date, ringouts and rungout fields expose their inner views through those bindings.
      return new ItemMultiversusLastMatchBinding((ConstraintLayout) rootView, avatar,
          binding_damage, binding_date, headerLayout, layout1, mode, result, binding_ringouts,
          binding_rungout);
    }
    // Worked case: if avatar, damage and date exist but headerLayout does not, id holds
    // R.id.headerLayout at the break, and the thrown message ends with its full resource name. The
    // later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
