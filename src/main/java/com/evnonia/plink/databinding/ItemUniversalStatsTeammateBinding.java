/*
 * Gives typed access to the three views of the item_universal_stats_teammate layout: an AvaView
 * and two TextViews under a LinearLayout root. The inflate overloads build the layout and hand its
 * root to bind. bind looks up avatar, playtime and username in that order and returns a binding
 * only if all three exist. Otherwise it throws a NullPointerException naming the first ID it could
 * not find.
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
import com.evnonia.plink.wigets.AvaView;

public final class ItemUniversalStatsTeammateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvaView avatar;

  @NonNull
  public final TextView playtime;

  @NonNull
  public final TextView username;

  private ItemUniversalStatsTeammateBinding(@NonNull LinearLayout rootView, @NonNull AvaView avatar,
      @NonNull TextView playtime, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.playtime = playtime;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUniversalStatsTeammateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUniversalStatsTeammateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_universal_stats_teammate, parent, false);
    // A true flag requires a non-null parent; with a null parent, addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUniversalStatsTeammateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // On a null result, break skips the return and id still holds the failed ID. If avatar and
    // username are both missing, only avatar is reported, since it is checked first.
    missingId: {
      id = R.id.avatar;
      AvaView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.playtime;
      TextView playtime = ViewBindings.findChildViewById(rootView, id);
      if (playtime == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws a ClassCastException after the lookups
      // succeed.
      return new ItemUniversalStatsTeammateBinding((LinearLayout) rootView, avatar, playtime,
          username);
    }
    // Converts the id to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
