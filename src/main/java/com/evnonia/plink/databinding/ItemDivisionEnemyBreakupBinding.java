/*
 * Wraps the item_division_enemy_breakup layout, a LinearLayout root holding a subtitle label and
 * four DivisionValueView children named blacktusk, hyena, outcasts and truesons. bind checks the
 * five ids in alphabetical order, stopping at the first absent one, and only then builds the
 * binding. The subtitle TextView is therefore checked between outcasts and truesons. Both inflate
 * overloads route through bind, so all three entry points share its checks.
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
import com.evnonia.plink.screens.stata.division.DivisionValueView;

public final class ItemDivisionEnemyBreakupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DivisionValueView blacktusk;

  @NonNull
  public final DivisionValueView hyena;

  @NonNull
  public final DivisionValueView outcasts;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final DivisionValueView truesons;

  private ItemDivisionEnemyBreakupBinding(@NonNull LinearLayout rootView,
      @NonNull DivisionValueView blacktusk, @NonNull DivisionValueView hyena,
      @NonNull DivisionValueView outcasts, @NonNull TextView subtitle,
      @NonNull DivisionValueView truesons) {
    this.rootView = rootView;
    this.blacktusk = blacktusk;
    this.hyena = hyena;
    this.outcasts = outcasts;
    this.subtitle = subtitle;
    this.truesons = truesons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDivisionEnemyBreakupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the inflated root has no container to derive layout parameters from,
    // and it is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDivisionEnemyBreakupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching is a separate addView step, which with attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_division_enemy_breakup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDivisionEnemyBreakupBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.blacktusk;
      DivisionValueView blacktusk = ViewBindings.findChildViewById(rootView, id);
      if (blacktusk == null) {
        break missingId;
      }

      id = R.id.hyena;
      DivisionValueView hyena = ViewBindings.findChildViewById(rootView, id);
      if (hyena == null) {
        break missingId;
      }

      id = R.id.outcasts;
      DivisionValueView outcasts = ViewBindings.findChildViewById(rootView, id);
      if (outcasts == null) {
        break missingId;
      }

      id = R.id.subtitle;
      // The only TextView among these lookups; a view of another class under this id fails with
      // ClassCastException at this assignment rather than reaching the null check.
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.truesons;
      DivisionValueView truesons = ViewBindings.findChildViewById(rootView, id);
      if (truesons == null) {
        break missingId;
      }

      // For example, a layout missing both hyena and truesons fails naming hyena, since hyena is
      // checked first.
      return new ItemDivisionEnemyBreakupBinding((LinearLayout) rootView, blacktusk, hyena, outcasts,
          subtitle, truesons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
