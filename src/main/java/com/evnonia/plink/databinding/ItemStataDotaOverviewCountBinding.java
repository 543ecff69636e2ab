/*
 * Holds direct references to the twenty child views of the item_stata_dota_overview_count layout,
 * plus its ConstraintLayout root, so callers can fill them without repeated id lookups. The fields
 * come in a dire group and a radiant group with matching roles: a background, a side image, a
 * logo, a name text, win and lose texts, a CircleProgressView and its label. There is also a
 * shared title, a description and two corner images. inflate builds the layout and passes its root
 * to bind. bind finds every child by id and throws a NullPointerException naming the first id that
 * is absent.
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
import com.evnonia.plink.screens.stata.dota.CircleProgressView;

public final class ItemStataDotaOverviewCountBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout there and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Typed as plain View, so any view class with this id is accepted; radiantBg works the same way.
   */
  @NonNull
  public final View direBg;

  @NonNull
  public final ImageView direLogo;

  @NonNull
  public final TextView direLose;

  /**
   * Custom progress view from the dota statistics screen; bind casts the found child to this
   * class, and radiantProgress is handled the same way.
   */
  @NonNull
  public final CircleProgressView direProgress;

  @NonNull
  public final TextView direProgressTv;

  @NonNull
  public final ImageView direSideBg;

  @NonNull
  public final TextView direTv;

  @NonNull
  public final TextView direWin;

  @NonNull
  public final ImageView leftSideCorner;

  @NonNull
  public final View radiantBg;

  @NonNull
  public final ImageView radiantLogo;

  @NonNull
  public final TextView radiantLose;

  @NonNull
  public final CircleProgressView radiantProgress;

  @NonNull
  public final TextView radiantProgressTv;

  @NonNull
  public final ImageView radiantSideBg;

  @NonNull
  public final TextView radiantTv;

  @NonNull
  public final TextView radiantWin;

  @NonNull
  public final ImageView rightSideCorner;

  @NonNull
  public final TextView title;

  /**
   * Private, so an instance exists only after bind has found every argument; all references then
   * stay fixed for the object's life.
   */
  private ItemStataDotaOverviewCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull View direBg, @NonNull ImageView direLogo,
      @NonNull TextView direLose, @NonNull CircleProgressView direProgress,
      @NonNull TextView direProgressTv, @NonNull ImageView direSideBg, @NonNull TextView direTv,
      @NonNull TextView direWin, @NonNull ImageView leftSideCorner, @NonNull View radiantBg,
      @NonNull ImageView radiantLogo, @NonNull TextView radiantLose,
      @NonNull CircleProgressView radiantProgress, @NonNull TextView radiantProgressTv,
      @NonNull ImageView radiantSideBg, @NonNull TextView radiantTv, @NonNull TextView radiantWin,
      @NonNull ImageView rightSideCorner, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.direBg = direBg;
    this.direLogo = direLogo;
    this.direLose = direLose;
    this.direProgress = direProgress;
    this.direProgressTv = direProgressTv;
    this.direSideBg = direSideBg;
    this.direTv = direTv;
    this.direWin = direWin;
    this.leftSideCorner = leftSideCorner;
    this.radiantBg = radiantBg;
    this.radiantLogo = radiantLogo;
    this.radiantLose = radiantLose;
    this.radiantProgress = radiantProgress;
    this.radiantProgressTv = radiantProgressTv;
    this.radiantSideBg = radiantSideBg;
    this.radiantTv = radiantTv;
    this.radiantWin = radiantWin;
    this.rightSideCorner = rightSideCorner;
    this.title = title;
  }

  /**
   * Returns the same root that bind received, for callers that add it to a container or pass it to
   * an adapter.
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
  public static ItemStataDotaOverviewCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataDotaOverviewCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; it is done by hand below after inflation.
    // Passing parent still lets the inflater build layout params for the root. If attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_stata_dota_overview_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a missing id throws while root is already a child of parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that contains all twenty ids below. The checks run in
   * field order, from description through title, and stop at the first failure.
   */
  @NonNull
  public static ItemStataDotaOverviewCountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is set to the id being searched for. The first null result breaks out
    // of the block, and the code after it reads id to name the missing view. If dire_logo and
    // radiant_logo are both missing, the check for R.id.dire_logo runs first and the message names
    // it.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dire_bg;
      // findChildViewById searches the descendants of rootView; a child with this id but an
      // unexpected class fails with ClassCastException here instead of a null result.
      View direBg = ViewBindings.findChildViewById(rootView, id);
      if (direBg == null) {
        break missingId;
      }

      id = R.id.dire_logo;
      ImageView direLogo = ViewBindings.findChildViewById(rootView, id);
      if (direLogo == null) {
        break missingId;
      }

      id = R.id.dire_lose;
      TextView direLose = ViewBindings.findChildViewById(rootView, id);
      if (direLose == null) {
        break missingId;
      }

      id = R.id.dire_progress;
      // The found child must be a CircleProgressView; a different class with this id raises
      // ClassCastException.
      CircleProgressView direProgress = ViewBindings.findChildViewById(rootView, id);
      if (direProgress == null) {
        break missingId;
      }

      id = R.id.dire_progress_tv;
      TextView direProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (direProgressTv == null) {
        break missingId;
      }

      id = R.id.dire_side_bg;
      ImageView direSideBg = ViewBindings.findChildViewById(rootView, id);
      if (direSideBg == null) {
        break missingId;
      }

      id = R.id.dire_tv;
      TextView direTv = ViewBindings.findChildViewById(rootView, id);
      if (direTv == null) {
        break missingId;
      }

      id = R.id.dire_win;
      TextView direWin = ViewBindings.findChildViewById(rootView, id);
      if (direWin == null) {
        break missingId;
      }

      id = R.id.left_side_corner;
      ImageView leftSideCorner = ViewBindings.findChildViewById(rootView, id);
      if (leftSideCorner == null) {
        break missingId;
      }

      id = R.id.radiant_bg;
      View radiantBg = ViewBindings.findChildViewById(rootView, id);
      if (radiantBg == null) {
        break missingId;
      }

      id = R.id.radiant_logo;
      ImageView radiantLogo = ViewBindings.findChildViewById(rootView, id);
      if (radiantLogo == null) {
        break missingId;
      }

      id = R.id.radiant_lose;
      TextView radiantLose = ViewBindings.findChildViewById(rootView, id);
      if (radiantLose == null) {
        break missingId;
      }

      id = R.id.radiant_progress;
      CircleProgressView radiantProgress = ViewBindings.findChildViewById(rootView, id);
      if (radiantProgress == null) {
        break missingId;
      }

      id = R.id.radiant_progress_tv;
      TextView radiantProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (radiantProgressTv == null) {
        break missingId;
      }

      id = R.id.radiant_side_bg;
      ImageView radiantSideBg = ViewBindings.findChildViewById(rootView, id);
      if (radiantSideBg == null) {
        break missingId;
      }

      id = R.id.radiant_tv;
      TextView radiantTv = ViewBindings.findChildViewById(rootView, id);
      if (radiantTv == null) {
        break missingId;
      }

      id = R.id.radiant_win;
      TextView radiantWin = ViewBindings.findChildViewById(rootView, id);
      if (radiantWin == null) {
        break missingId;
      }

      id = R.id.right_side_corner;
      ImageView rightSideCorner = ViewBindings.findChildViewById(rootView, id);
      if (rightSideCorner == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when no check broke out; the cast throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new ItemStataDotaOverviewCountBinding((ConstraintLayout) rootView, description, direBg,
          direLogo, direLose, direProgress, direProgressTv, direSideBg, direTv, direWin,
          leftSideCorner, radiantBg, radiantLogo, radiantLose, radiantProgress, radiantProgressTv,
          radiantSideBg, radiantTv, radiantWin, rightSideCorner, title);
    }
    // Converts the last id that was tried into its package:type/entry resource name, so the
    // exception text names the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
