/*
 * Binds the statistics layout under a RelativeLayout root to thirteen typed view fields, among
 * them a tab layout, a ViewPager and custom CounterImageView and HorizontalProgressView widgets.
 * The inflate methods inflate the layout and hand the root to bind, and bind can also be called on
 * a root inflated elsewhere. Bind resolves each id in field order and constructs the binding only
 * once all thirteen views exist, so no field is ever null. The first id that cannot be found stops
 * the lookup and is reported in a NullPointerException.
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
import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.CounterImageView;
import com.evnonia.plink.wigets.HorizontalProgressView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentApexStatisticsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonCompare;

  @NonNull
  public final ImageView buttonInfo;

  @NonNull
  public final ImageView buttonReport;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup, and callers get
   * only View methods.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final HorizontalProgressView loadingProgress;

  @NonNull
  public final TextView loadingProgressText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CounterImageView teammatesCounter;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView trademarks;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so bind is the only way to obtain an instance; the constructor stores each argument
   * as given.
   */
  private FragmentApexStatisticsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonCompare,
      @NonNull ImageView buttonInfo, @NonNull ImageView buttonReport, @NonNull View divider,
      @NonNull RelativeLayout loadingLayout, @NonNull HorizontalProgressView loadingProgress,
      @NonNull TextView loadingProgressText, @NonNull TabLayout tabLayout,
      @NonNull CounterImageView teammatesCounter, @NonNull LinearLayout toolbar,
      @NonNull TextView trademarks, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCompare = buttonCompare;
    this.buttonInfo = buttonInfo;
    this.buttonReport = buttonReport;
    this.divider = divider;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingProgress;
    this.loadingProgressText = loadingProgressText;
    this.tabLayout = tabLayout;
    this.teammatesCounter = teammatesCounter;
    this.toolbar = toolbar;
    this.trademarks = trademarks;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returning RelativeLayout instead of View narrows the ViewBinding contract, so callers can
    // use the root without casting.
    return rootView;
  }

  @NonNull
  public static FragmentApexStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root's layout params are not resolved against
    // any container, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApexStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_apex_statistics, parent, false);
    // Attachment is done here rather than by the inflater; passing true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApexStatisticsBinding bind(@NonNull View rootView) {
    // Leaving this block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonBack;
      // Every lookup below follows this pattern: a null result means the id was not found under
      // rootView, and a view whose class does not match the declared type fails with
      // ClassCastException.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCompare;
      ImageView buttonCompare = ViewBindings.findChildViewById(rootView, id);
      if (buttonCompare == null) {
        break missingId;
      }

      id = R.id.buttonInfo;
      ImageView buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.buttonReport;
      ImageView buttonReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonReport == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      HorizontalProgressView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loadingProgressText;
      TextView loadingProgressText = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressText == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.teammatesCounter;
      // CounterImageView and HorizontalProgressView come from the app's wigets package; the lookup
      // treats them like any other view class.
      CounterImageView teammatesCounter = ViewBindings.findChildViewById(rootView, id);
      if (teammatesCounter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trademarks;
      TextView trademarks = ViewBindings.findChildViewById(rootView, id);
      if (trademarks == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // This is the androidx ViewPager, distinct from the NotScrollableViewPager that the
      // analyzing binding uses under the same id.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type is reported as ClassCastException only when
      // all views were found.
      return new FragmentApexStatisticsBinding((RelativeLayout) rootView, buttonBack, buttonCompare,
          buttonInfo, buttonReport, divider, loadingLayout, loadingProgress, loadingProgressText,
          tabLayout, teammatesCounter, toolbar, trademarks, viewPager);
    }
    // The message carries the full resource name of the first view not found, for example
    // com.evnonia.plink:id/divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
