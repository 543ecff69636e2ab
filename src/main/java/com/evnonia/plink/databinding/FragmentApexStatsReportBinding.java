/*
 * Binds the stats-report layout under a RelativeLayout root to eleven typed fields, including two
 * separate RecyclerViews, an ImageView for the QR code and several LinearLayouts. Creation always
 * passes through bind, either directly or through the inflate methods, and bind fills the fields
 * only after every id resolves. A failed lookup stops at the first missing id and throws a
 * NullPointerException whose message carries that id's resource name, such as
 * com.evnonia.plink:id/qrCode.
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

public final class FragmentApexStatsReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonShare;

  @NonNull
  public final Button buttonShareScreen;

  /**
   * The progress bar sits under the id loading here, not progressBar as in the add-member binding;
   * each field name follows its id.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView qrCode;

  /**
   * recyclerView and shareRecyclerView are distinct ids resolved separately, so the layout must
   * contain two RecyclerViews.
   */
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

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Only bind calls this constructor, and only with views it has found, so no field is ever null.
   */
  private FragmentApexStatsReportBinding(@NonNull RelativeLayout rootView,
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
    return rootView;
  }

  @NonNull
  public static FragmentApexStatsReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so layout params the root declares for a
    // container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApexStatsReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; the parent, when given, only supplies the layout params, and
    // attaching waits for the check below.
    View root = inflater.inflate(R.layout.fragment_apex_stats_report, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: calling with attachToParent true and a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApexStatsReportBinding bind(@NonNull View rootView) {
    // Leaving this block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonBack;
      // The lookup order decides which id is reported when several are missing: buttonBack is
      // checked first and toolbar last.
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

      // Casting rootView to RelativeLayout happens only after all eleven lookups succeed; a root
      // of another type throws ClassCastException.
      return new FragmentApexStatsReportBinding((RelativeLayout) rootView, buttonBack, buttonShare,
          buttonShareScreen, loading, qrCode, recyclerView, reportPeriod, shareContentLayout,
          shareLayout, shareRecyclerView, toolbar);
    }
    // getResourceName turns the stored id into a name such as com.evnonia.plink:id/toolbar for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
