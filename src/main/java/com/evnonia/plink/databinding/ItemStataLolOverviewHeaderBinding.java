/*
 * Binds the item_stata_lol_overview_header layout to six typed fields, among them a FlowLayout
 * from the wigets package and a FrameLayout next to an ImageView. Callers either inflate a new
 * tree or pass an existing root to bind. Any required view that cannot be found stops binding with
 * a NullPointerException, so no partly filled instance is ever returned.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.FlowLayout;

public final class ItemStataLolOverviewHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the wigets FlowLayout, so if the view with id achievements is some other class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FlowLayout achievements;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final TextView lvl;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView username;

  private ItemStataLolOverviewHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull FlowLayout achievements, @NonNull ImageView avatar,
      @NonNull FrameLayout avatarLayout, @NonNull TextView lvl, @NonNull TextView rank,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.achievements = achievements;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.lvl = lvl;
    this.rank = rank;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataLolOverviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataLolOverviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the argument, so the inflater never attaches. The
    // addView below does that, after the parent has supplied layout params.
    View root = inflater.inflate(R.layout.item_stata_lol_overview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataLolOverviewHeaderBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup, so it holds the id of the view that failed when the block is
    // left early.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor's parameters, so a layout missing both
      // achievements and username reports achievements.
      id = R.id.achievements;
      FlowLayout achievements = ViewBindings.findChildViewById(rootView, id);
      if (achievements == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarLayout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.lvl;
      TextView lvl = ViewBindings.findChildViewById(rootView, id);
      if (lvl == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be a RelativeLayout; the six children were
      // found beneath it.
      return new ItemStataLolOverviewHeaderBinding((RelativeLayout) rootView, achievements, avatar,
          avatarLayout, lvl, rank, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
