/*
 * Holds typed references to the views of the item_multiversus_mode layout, whose root is a
 * ConstraintLayout. Four of its children, longestWinStreak, winStreak, winrate and wins, are
 * exposed as nested ItemMultiversusValue3Binding objects built from the child views that bind
 * finds, not as plain views. inflate produces the root and passes it to bind. bind finds all eight
 * children in a fixed order and builds the binding only when every one is present.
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

public final class ItemMultiversusModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout layout1;

  /**
   * Nested binding over the child with id longestWinStreak. Its inner views are reached through
   * this object, not through a view field here.
   */
  @NonNull
  public final ItemMultiversusValue3Binding longestWinStreak;

  @NonNull
  public final TextView name;

  @NonNull
  public final ItemMultiversusValue3Binding winStreak;

  @NonNull
  public final ItemMultiversusValue3Binding winrate;

  @NonNull
  public final ItemMultiversusValue3Binding wins;

  private ItemMultiversusModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull ImageView icon, @NonNull LinearLayout layout1,
      @NonNull ItemMultiversusValue3Binding longestWinStreak, @NonNull TextView name,
      @NonNull ItemMultiversusValue3Binding winStreak, @NonNull ItemMultiversusValue3Binding winrate,
      @NonNull ItemMultiversusValue3Binding wins) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.icon = icon;
    this.layout1 = layout1;
    this.longestWinStreak = longestWinStreak;
    this.name = name;
    this.winStreak = winStreak;
    this.winrate = winrate;
    this.wins = wins;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiversusModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiversusModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the return value is the layout root; parent only supplies layout
    // parameters here. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_multiversus_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiversusModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.longestWinStreak;
      // Typed as a plain View because this step only checks that the child is present. The nested
      // bind call below does the typed lookups inside it, and anything that call throws passes
      // straight out of this method instead of going through the missingId path.
      View longestWinStreak = ViewBindings.findChildViewById(rootView, id);
      if (longestWinStreak == null) {
        break missingId;
      }
      ItemMultiversusValue3Binding binding_longestWinStreak = ItemMultiversusValue3Binding.bind(longestWinStreak);

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.winStreak;
      View winStreak = ViewBindings.findChildViewById(rootView, id);
      if (winStreak == null) {
        break missingId;
      }
      ItemMultiversusValue3Binding binding_winStreak = ItemMultiversusValue3Binding.bind(winStreak);

      id = R.id.winrate;
      View winrate = ViewBindings.findChildViewById(rootView, id);
      if (winrate == null) {
        break missingId;
      }
      ItemMultiversusValue3Binding binding_winrate = ItemMultiversusValue3Binding.bind(winrate);

      id = R.id.wins;
      View wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }
      ItemMultiversusValue3Binding binding_wins = ItemMultiversusValue3Binding.bind(wins);

      // Needs rootView itself to be a ConstraintLayout; any other root type fails with
      // ClassCastException after all lookups have succeeded.
      return new ItemMultiversusModeBinding((ConstraintLayout) rootView, headerLayout, icon, layout1,
          binding_longestWinStreak, name, binding_winStreak, binding_winrate, binding_wins);
    }
    // id still holds the last id assigned before the break, so the message names the first missing
    // child in lookup order. With icon missing, the message gives icon's resource name, and
    // layout1 through wins are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
