/*
 * Inflates or binds layout R.layout.fragment_rocket_stats_report and keeps its LinearLayout root
 * and ten required children as final fields. These include two RecyclerViews, two nested
 * LinearLayouts, a ProgressBar and a Button. Creation always flows through bind, which searches
 * the tree for each id in field order and calls the private constructor only once all ten are
 * found. The fields are set once in the constructor, so if a view is later replaced in the tree,
 * the field still points to the old one.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for fragment_rocket_stats_report.
 */
public final class FragmentRocketStatsReportBinding implements ViewBinding {
  /**
   * shareContentLayout and shareLayout below are LinearLayouts too. bind finds them by id among
   * the descendants, whereas this root is the view passed in.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonShare;

  @NonNull
  public final Button buttonShareScreen;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView reportPeriod;

  @NonNull
  public final LinearLayout shareContentLayout;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final RecyclerView shareRecyclerView;

  /**
   * Parameter order matches the lookup order in bind, and the return statement passes the views by
   * position. Reordering fields therefore means changing both places in step.
   */
  private FragmentRocketStatsReportBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonShare,
      @NonNull Button buttonShareScreen, @NonNull ProgressBar loading, @NonNull ImageView qrCode,
      @NonNull RecyclerView recyclerView, @NonNull TextView reportPeriod,
      @NonNull LinearLayout shareContentLayout, @NonNull LinearLayout shareLayout,
      @NonNull RecyclerView shareRecyclerView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonShare = buttonShare;
    this.buttonShareScreen = buttonShareScreen;
    this.loading = loading;
    this.qrCode = qrCode;
    this.recyclerView = recyclerView;
    this.reportPeriod = reportPeriod;
    this.shareContentLayout = shareContentLayout;
    this.shareLayout = shareLayout;
    this.shareRecyclerView = shareRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRocketStatsReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRocketStatsReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. A non-null parent sets the root's layout parameters, and
    // attachToParent then adds the root by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rocket_stats_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRocketStatsReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search stops at the first missing id. For example, with loading absent, buttonBack,
    // buttonShare and buttonShareScreen are found and id is left at R.id.loading. The exception
    // reports that name, and the remaining six ids are never searched.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      ImageView buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.buttonShareScreen;
      Button buttonShareScreen = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareScreen == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.qrCode;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reportPeriod;
      TextView reportPeriod = ViewBindings.findChildViewById(rootView, id);
      if (reportPeriod == null) {
        break missingId;
      }

      id = R.id.shareContentLayout;
      LinearLayout shareContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareContentLayout == null) {
        break missingId;
      }

      id = R.id.shareLayout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.shareRecyclerView;
      RecyclerView shareRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shareRecyclerView == null) {
        break missingId;
      }

      return new FragmentRocketStatsReportBinding((LinearLayout) rootView, buttonBack, buttonShare,
          buttonShareScreen, loading, qrCode, recyclerView, reportPeriod, shareContentLayout,
          shareLayout, shareRecyclerView);
    }
    // Resolves the remembered id through the root's Resources into its resource name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
