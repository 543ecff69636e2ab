/*
 * Binds the views of the fragment_fortnite_stats_report layout: back and share image buttons, a
 * share-screen Button, a loading ProgressBar, the qrCode ImageView, a report-period text, two
 * RecyclerViews, a toolbar, and the layouts around the shareable content. inflate turns the layout
 * resource into a view tree. bind resolves each of eleven required ids in order, building the
 * binding only when all are present and otherwise throwing with the name of the first absent one.
 * The views are held by final references, so the binding stays tied to the one tree it was built
 * from.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class FragmentFortniteStatsReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonShare;

  /**
   * buttonShare is an ImageView while buttonShareScreen is a Button; bind casts to each type, so
   * swapping their widget classes in the layout throws ClassCastException.
   */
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

  /**
   * Two separate lists are bound, recyclerView and shareRecyclerView, each with its own id;
   * neither lookup can stand in for the other.
   */
  @NonNull
  public final RecyclerView shareRecyclerView;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Reached only from bind after every lookup succeeded, so all eleven view arguments are
   * non-null.
   */
  private FragmentFortniteStatsReportBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonShare,
      @NonNull Button buttonShareScreen, @NonNull ProgressBar loading, @NonNull ImageView qrCode,
      @NonNull RecyclerView recyclerView, @NonNull TextView reportPeriod,
      @NonNull LinearLayout shareContentLayout, @NonNull LinearLayout shareLayout,
      @NonNull RecyclerView shareRecyclerView, @NonNull LinearLayout toolbar) {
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
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Hands back the same object that was passed to bind, typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentFortniteStatsReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and its XML
    // layout parameters are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFortniteStatsReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fortnite_stats_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFortniteStatsReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run from buttonBack through toolbar, and the first null result decides which id the
    // exception reports.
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

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentFortniteStatsReportBinding((RelativeLayout) rootView, buttonBack,
          buttonShare, buttonShareScreen, loading, qrCode, recyclerView, reportPeriod,
          shareContentLayout, shareLayout, shareRecyclerView, toolbar);
    }
    // For example, a layout without shareLayout yields "Missing required view with ID:
    // com.evnonia.plink:id/shareLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
