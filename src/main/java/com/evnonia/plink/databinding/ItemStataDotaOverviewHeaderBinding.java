/*
 * Holds direct references to the views of the item_stata_dota_overview_header layout, plus its
 * ConstraintLayout root, for filling a profile-style header. The agi, intel and str fields are
 * nested ItemStataDotaOverviewStatBinding objects rather than views. bind finds each of those
 * children as a plain View and passes it to that class's own bind. inflate builds the layout and
 * calls bind. bind throws a NullPointerException naming the first required id it cannot find, so a
 * returned object has every reference filled.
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

public final class ItemStataDotaOverviewHeaderBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout there and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the child with id agi; intel and str hold the same kind of object
   * for their own children.
   */
  @NonNull
  public final ItemStataDotaOverviewStatBinding agi;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View avatarBg;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView description;

  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ItemStataDotaOverviewStatBinding intel;

  @NonNull
  public final TextView losses;

  @NonNull
  public final TextView lossesTitle;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView rank;

  @NonNull
  public final TextView rankId;

  @NonNull
  public final TextView rankName;

  /**
   * Typed as plain View, like avatarBg and horizontalDivider, so any view class with this id is
   * accepted.
   */
  @NonNull
  public final View startImage;

  @NonNull
  public final ItemStataDotaOverviewStatBinding str;

  @NonNull
  public final TextView titleStatistics;

  @NonNull
  public final TextView win;

  @NonNull
  public final TextView winRate;

  @NonNull
  public final TextView winRateTitle;

  @NonNull
  public final TextView winTitle;

  /**
   * Private, so instances are built only by bind after every view and nested binding has been
   * found.
   */
  private ItemStataDotaOverviewHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemStataDotaOverviewStatBinding agi, @NonNull ImageView avatar,
      @NonNull View avatarBg, @NonNull ImageView background, @NonNull TextView description,
      @NonNull View horizontalDivider, @NonNull ImageView image,
      @NonNull ItemStataDotaOverviewStatBinding intel, @NonNull TextView losses,
      @NonNull TextView lossesTitle, @NonNull TextView name, @NonNull ImageView rank,
      @NonNull TextView rankId, @NonNull TextView rankName, @NonNull View startImage,
      @NonNull ItemStataDotaOverviewStatBinding str, @NonNull TextView titleStatistics,
      @NonNull TextView win, @NonNull TextView winRate, @NonNull TextView winRateTitle,
      @NonNull TextView winTitle) {
    this.rootView = rootView;
    this.agi = agi;
    this.avatar = avatar;
    this.avatarBg = avatarBg;
    this.background = background;
    this.description = description;
    this.horizontalDivider = horizontalDivider;
    this.image = image;
    this.intel = intel;
    this.losses = losses;
    this.lossesTitle = lossesTitle;
    this.name = name;
    this.rank = rank;
    this.rankId = rankId;
    this.rankName = rankName;
    this.startImage = startImage;
    this.str = str;
    this.titleStatistics = titleStatistics;
    this.win = win;
    this.winRate = winRate;
    this.winRateTitle = winRateTitle;
    this.winTitle = winTitle;
  }

  /**
   * Returns the root passed to bind, for callers that add it to a container or hand it to an
   * adapter.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the inflater does not build layout params for
   * the root from a parent.
   */
  @NonNull
  public static ItemStataDotaOverviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataDotaOverviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attachment happens by hand below. Passing parent
    // still lets the inflater build layout params for the root. If attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_stata_dota_overview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failure here leaves root already attached to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing every id below. The children under agi, intel
   * and str must also satisfy ItemStataDotaOverviewStatBinding.bind.
   */
  @NonNull
  public static ItemStataDotaOverviewHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is set to the id being searched for, so a break out of this block
    // leaves it naming the missing child. If both rank and win are absent, R.id.rank is checked
    // first and the message names rank.
    missingId: {
      id = R.id.agi;
      // Looked up as a plain View because this child is handed whole to
      // ItemStataDotaOverviewStatBinding.bind instead of being stored directly.
      View agi = ViewBindings.findChildViewById(rootView, id);
      if (agi == null) {
        break missingId;
      }
      // The nested bind runs only after agi was found. Anything it throws leaves this method at
      // once, before any later id here is checked.
      ItemStataDotaOverviewStatBinding binding_agi = ItemStataDotaOverviewStatBinding.bind(agi);

      id = R.id.avatar;
      // findChildViewById searches the descendants of rootView; a child with this id but a class
      // other than ImageView fails with ClassCastException at this assignment.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_bg;
      View avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.horizontal_divider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.intel;
      View intel = ViewBindings.findChildViewById(rootView, id);
      if (intel == null) {
        break missingId;
      }
      // Same handling as agi: presence is checked here, and the inner lookups are done by the
      // nested bind.
      ItemStataDotaOverviewStatBinding binding_intel = ItemStataDotaOverviewStatBinding.bind(intel);

      id = R.id.losses;
      TextView losses = ViewBindings.findChildViewById(rootView, id);
      if (losses == null) {
        break missingId;
      }

      id = R.id.losses_title;
      TextView lossesTitle = ViewBindings.findChildViewById(rootView, id);
      if (lossesTitle == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rank;
      ImageView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.rank_id;
      TextView rankId = ViewBindings.findChildViewById(rootView, id);
      if (rankId == null) {
        break missingId;
      }

      id = R.id.rank_name;
      TextView rankName = ViewBindings.findChildViewById(rootView, id);
      if (rankName == null) {
        break missingId;
      }

      id = R.id.start_image;
      View startImage = ViewBindings.findChildViewById(rootView, id);
      if (startImage == null) {
        break missingId;
      }

      id = R.id.str;
      View str = ViewBindings.findChildViewById(rootView, id);
      if (str == null) {
        break missingId;
      }
      // The last nested binding. An exception from this call stops bind before titleStatistics and
      // the win fields are checked.
      ItemStataDotaOverviewStatBinding binding_str = ItemStataDotaOverviewStatBinding.bind(str);

      id = R.id.title_statistics;
      TextView titleStatistics = ViewBindings.findChildViewById(rootView, id);
      if (titleStatistics == null) {
        break missingId;
      }

      id = R.id.win;
      TextView win = ViewBindings.findChildViewById(rootView, id);
      if (win == null) {
        break missingId;
      }

      id = R.id.win_rate;
      TextView winRate = ViewBindings.findChildViewById(rootView, id);
      if (winRate == null) {
        break missingId;
      }

      id = R.id.win_rate_title;
      TextView winRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (winRateTitle == null) {
        break missingId;
      }

      id = R.id.win_title;
      TextView winTitle = ViewBindings.findChildViewById(rootView, id);
      if (winTitle == null) {
        break missingId;
      }

      // Reached only when nothing broke out. The nested bindings are passed instead of their raw
      // views, and the cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemStataDotaOverviewHeaderBinding((ConstraintLayout) rootView, binding_agi,
          avatar, avatarBg, background, description, horizontalDivider, image, binding_intel,
          losses, lossesTitle, name, rank, rankId, rankName, startImage, binding_str, titleStatistics,
          win, winRate, winRateTitle, winTitle);
    }
    // Reached only through a break. The last id tried is turned into its package:type/entry
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
