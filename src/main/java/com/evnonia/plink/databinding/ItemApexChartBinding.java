/*
 * Maps the item_apex_chart layout, under a LinearLayout root, onto a holder of seven typed child
 * views, among them a ChartBackgroundView, a ChartScaleView and a RecyclerView. inflate creates
 * the tree and passes it to bind. bind looks each child up by id in a fixed order and builds the
 * holder only if all of them are present. Otherwise it stops at the first absent one and throws a
 * NullPointerException naming it. The fields are final, so one instance stays tied to the one view
 * tree it was built from.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.stata.apex.chart.ChartBackgroundView;
import com.evnonia.plink.screens.stata.apex.chart.ChartScaleView;

/**
 * Every reference is assigned once in the private constructor, so instances come only from bind or
 * from inflate, which ends in bind.
 */
public final class ItemApexChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arenas;

  @NonNull
  public final ChartBackgroundView background;

  @NonNull
  public final TextView battleRoyale;

  @NonNull
  public final View dummy;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ChartScaleView scaleView;

  private ItemApexChartBinding(@NonNull LinearLayout rootView, @NonNull TextView arenas,
      @NonNull ChartBackgroundView background, @NonNull TextView battleRoyale,
      @NonNull View dummy, @NonNull LinearLayout emptyLayout, @NonNull RecyclerView recyclerView,
      @NonNull ChartScaleView scaleView) {
    this.rootView = rootView;
    this.arenas = arenas;
    this.background = background;
    this.battleRoyale = battleRoyale;
    this.dummy = dummy;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.scaleView = scaleView;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the view callers place in their
   * hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApexChartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApexChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the parent's layout params apply to the
    // root without adding it; addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_apex_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApexChartBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. findChildViewById searches only below rootView and never matches
    // rootView itself, so an id placed on the root counts as missing.
    missingId: {
      id = R.id.arenas;
      TextView arenas = ViewBindings.findChildViewById(rootView, id);
      if (arenas == null) {
        break missingId;
      }

      id = R.id.background;
      ChartBackgroundView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.battleRoyale;
      TextView battleRoyale = ViewBindings.findChildViewById(rootView, id);
      if (battleRoyale == null) {
        break missingId;
      }

      id = R.id.dummy;
      View dummy = ViewBindings.findChildViewById(rootView, id);
      if (dummy == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scaleView;
      ChartScaleView scaleView = ViewBindings.findChildViewById(rootView, id);
      if (scaleView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast demands that the root be a
      // LinearLayout.
      return new ItemApexChartBinding((LinearLayout) rootView, arenas, background, battleRoyale,
          dummy, emptyLayout, recyclerView, scaleView);
    }
    // getResourceName gives the "package:type/entry" form, e.g. "com.evnonia.plink:id/arenas",
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
