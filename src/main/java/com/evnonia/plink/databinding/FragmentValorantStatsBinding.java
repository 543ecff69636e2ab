/*
 * Gives typed access to the views of the fragment_valorant_stats layout. inflate builds the tree
 * from the resource and passes the root to bind. bind finds ten child views by id in field order.
 * If all are present, it returns a binding whose fields are final and non-null. Otherwise it
 * throws a NullPointerException naming the first missing id. getRoot returns the LinearLayout
 * root.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Binding for fragment_valorant_stats.
 */
public final class FragmentValorantStatsBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's root element must be one or bind fails
   * with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonCompare;

  /**
   * buttonMode is declared as a Button, so the view under R.id.buttonMode must be a Button or a
   * subclass.
   */
  @NonNull
  public final Button buttonMode;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final HorizontalProgressView loadingProgress;

  @NonNull
  public final TextView loadingProgressText;

  @NonNull
  public final TextView modeTitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CounterImageView teammatesCounter;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The constructor is private and called only from bind, once all ten views are known to be
   * non-null.
   */
  private FragmentValorantStatsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonCompare, @NonNull Button buttonMode,
      @NonNull FrameLayout loadingLayout, @NonNull HorizontalProgressView loadingProgress,
      @NonNull TextView loadingProgressText, @NonNull TextView modeTitle,
      @NonNull TabLayout tabLayout, @NonNull CounterImageView teammatesCounter,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCompare = buttonCompare;
    this.buttonMode = buttonMode;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingProgress;
    this.loadingProgressText = loadingProgressText;
    this.modeTitle = modeTitle;
    this.tabLayout = tabLayout;
    this.teammatesCounter = teammatesCounter;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not resolved against one and the view
   * stays unattached.
   */
  @NonNull
  public static FragmentValorantStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValorantStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes root the layout's own top view. Attaching here
    // would return parent instead.
    View root = inflater.inflate(R.layout.fragment_valorant_stats, parent, false);
    // A true attachToParent with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValorantStatsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records each id just before its lookup, so a break leaves the first missing id in place
    // for the message below.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCompare;
      ImageView buttonCompare = ViewBindings.findChildViewById(rootView, id);
      if (buttonCompare == null) {
        break missingId;
      }

      // For example, if buttonMode is absent, the two lookups before it succeed, the block is left
      // here, and the message ends with :id/buttonMode.
      id = R.id.buttonMode;
      Button buttonMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonMode == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.modeTitle;
      TextView modeTitle = ViewBindings.findChildViewById(rootView, id);
      if (modeTitle == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.teammatesCounter;
      CounterImageView teammatesCounter = ViewBindings.findChildViewById(rootView, id);
      if (teammatesCounter == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This is reached only when every one of the ten lookups found its view.
      return new FragmentValorantStatsBinding((LinearLayout) rootView, buttonBack, buttonCompare,
          buttonMode, loadingLayout, loadingProgress, loadingProgressText, modeTitle, tabLayout,
          teammatesCounter, viewPager);
    }
    // getResourceName turns the int id into a readable package:id/name string for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
