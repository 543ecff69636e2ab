/*
 * Holds typed references to the six child views of the item_tft_chart layout, whose root is a
 * RelativeLayout. Two of the children are the app's own TftChartInternalView and
 * TftChartScaleView, so the lookups in bind require those exact classes or subclasses under their
 * ids. inflate builds the tree and calls bind, which either returns a binding with every field set
 * or throws naming the first absent child.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.stata.tft.chart.TftChartInternalView;
import com.evnonia.plink.screens.stata.tft.chart.TftChartScaleView;

public final class ItemTftChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TftChartInternalView chartInternalView;

  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final TftChartScaleView chartScaleView;

  @NonNull
  public final TextView tier;

  @NonNull
  public final TextView title;

  private ItemTftChartBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull TftChartInternalView chartInternalView, @NonNull LinearLayout chartLayout,
      @NonNull TftChartScaleView chartScaleView, @NonNull TextView tier, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chartInternalView = chartInternalView;
    this.chartLayout = chartLayout;
    this.chartScaleView = chartScaleView;
    this.tier = tier;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTftChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTftChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; attaching, if
    // asked for, happens afterwards through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tft_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTftChartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Order is avatar, chartInternalView, chartLayout, chartScaleView, tier, title; e.g. if tier
    // and title are both absent, only tier is reported.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.chartInternalView;
      TftChartInternalView chartInternalView = ViewBindings.findChildViewById(rootView, id);
      if (chartInternalView == null) {
        break missingId;
      }

      id = R.id.chartLayout;
      LinearLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      id = R.id.chartScaleView;
      TftChartScaleView chartScaleView = ViewBindings.findChildViewById(rootView, id);
      if (chartScaleView == null) {
        break missingId;
      }

      id = R.id.tier;
      TextView tier = ViewBindings.findChildViewById(rootView, id);
      if (tier == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All six lookups succeeded; the root must be a RelativeLayout or the cast throws.
      return new ItemTftChartBinding((RelativeLayout) rootView, avatar, chartInternalView,
          chartLayout, chartScaleView, tier, title);
    }
    // Turns the stored id into its resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
