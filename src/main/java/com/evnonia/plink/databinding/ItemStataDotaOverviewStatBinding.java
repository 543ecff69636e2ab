/*
 * Binds the item_stata_dota_overview_stat layout, a ConstraintLayout holding an image and three
 * title, avg and max text groups, to final typed fields. inflate creates the layout tree and hands
 * its root to bind. bind resolves the ten children in a fixed order and either returns a complete
 * instance or throws, so callers never see a partially filled binding.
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

public final class ItemStataDotaOverviewStatBinding implements ViewBinding {
  /**
   * The layout root, returned as a ConstraintLayout by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstAvg;

  @NonNull
  public final TextView firstMax;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView secondAvg;

  @NonNull
  public final TextView secondMax;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final TextView thirdAvg;

  @NonNull
  public final TextView thirdMax;

  @NonNull
  public final TextView thirdTitle;

  /**
   * Only bind calls this constructor, after it has confirmed that all ten views exist.
   */
  private ItemStataDotaOverviewStatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstAvg, @NonNull TextView firstMax, @NonNull TextView firstTitle,
      @NonNull ImageView image, @NonNull TextView secondAvg, @NonNull TextView secondMax,
      @NonNull TextView secondTitle, @NonNull TextView thirdAvg, @NonNull TextView thirdMax,
      @NonNull TextView thirdTitle) {
    this.rootView = rootView;
    this.firstAvg = firstAvg;
    this.firstMax = firstMax;
    this.firstTitle = firstTitle;
    this.image = image;
    this.secondAvg = secondAvg;
    this.secondMax = secondMax;
    this.secondTitle = secondTitle;
    this.thirdAvg = thirdAvg;
    this.thirdMax = thirdMax;
    this.thirdTitle = thirdTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataDotaOverviewStatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes do not become LayoutParams and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataDotaOverviewStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root that bind needs, not the
    // parent. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_stata_dota_overview_stat, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataDotaOverviewStatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id holding that view's id, so the throw after the block
    // can report it. Lookups run in field order: if firstTitle and thirdMax are both absent, only
    // firstTitle is reported.
    missingId: {
      id = R.id.first_avg;
      TextView firstAvg = ViewBindings.findChildViewById(rootView, id);
      if (firstAvg == null) {
        break missingId;
      }

      id = R.id.first_max;
      TextView firstMax = ViewBindings.findChildViewById(rootView, id);
      if (firstMax == null) {
        break missingId;
      }

      id = R.id.first_title;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.second_avg;
      TextView secondAvg = ViewBindings.findChildViewById(rootView, id);
      if (secondAvg == null) {
        break missingId;
      }

      id = R.id.second_max;
      TextView secondMax = ViewBindings.findChildViewById(rootView, id);
      if (secondMax == null) {
        break missingId;
      }

      id = R.id.second_title;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.third_avg;
      TextView thirdAvg = ViewBindings.findChildViewById(rootView, id);
      if (thirdAvg == null) {
        break missingId;
      }

      id = R.id.third_max;
      TextView thirdMax = ViewBindings.findChildViewById(rootView, id);
      if (thirdMax == null) {
        break missingId;
      }

      id = R.id.third_title;
      TextView thirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout causes a ClassCastException here, after all the
      // child lookups have succeeded.
      return new ItemStataDotaOverviewStatBinding((ConstraintLayout) rootView, firstAvg, firstMax,
          firstTitle, image, secondAvg, secondMax, secondTitle, thirdAvg, thirdMax, thirdTitle);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
