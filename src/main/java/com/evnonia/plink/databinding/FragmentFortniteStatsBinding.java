/*
 * Binds the sixteen views of the fragment_fortnite_stats layout: toolbar buttons, a game logo and
 * title, a loading layout with a progress view and text, a tab row with three tab texts, a
 * teammates counter, a divider and a ViewPager. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind fetches each view by id in a fixed order and stops at
 * the first one that is absent. A successful bind yields one holder of all sixteen references plus
 * the root; a failure throws a NullPointerException naming the missing id.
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

public final class FragmentFortniteStatsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonCompare;

  @NonNull
  public final ImageView buttonReport;

  /**
   * Typed as plain View, so any widget carrying the divider id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView gameLogo;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final HorizontalProgressView loadingProgress;

  @NonNull
  public final TextView loadingProgressText;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView tabMatches;

  @NonNull
  public final TextView tabOverview;

  @NonNull
  public final TextView tabSeasons;

  @NonNull
  public final CounterImageView teammatesCounter;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private FragmentFortniteStatsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonCompare,
      @NonNull ImageView buttonReport, @NonNull View divider, @NonNull TextView gameLogo,
      @NonNull TextView gameTitle, @NonNull RelativeLayout loadingLayout,
      @NonNull HorizontalProgressView loadingProgress, @NonNull TextView loadingProgressText,
      @NonNull LinearLayout tabLayout, @NonNull TextView tabMatches, @NonNull TextView tabOverview,
      @NonNull TextView tabSeasons, @NonNull CounterImageView teammatesCounter,
      @NonNull LinearLayout toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCompare = buttonCompare;
    this.buttonReport = buttonReport;
    this.divider = divider;
    this.gameLogo = gameLogo;
    this.gameTitle = gameTitle;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingProgress;
    this.loadingProgressText = loadingProgressText;
    this.tabLayout = tabLayout;
    this.tabMatches = tabMatches;
    this.tabOverview = tabOverview;
    this.tabSeasons = tabSeasons;
    this.teammatesCounter = teammatesCounter;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root object that was passed to bind, typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentFortniteStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's LayoutParams from, and
    // the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFortniteStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView gives the same attached result
    // while still letting parent generate the root's LayoutParams. If attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_fortnite_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFortniteStatsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in field order, so a missing view early in the list hides any later missing ones;
    // fixing one id can surface the next.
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

      id = R.id.gameLogo;
      TextView gameLogo = ViewBindings.findChildViewById(rootView, id);
      if (gameLogo == null) {
        break missingId;
      }

      id = R.id.gameTitle;
      TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      // findChildViewById is generic, so the cast happens at this assignment: the view with id
      // loadingProgress must be a HorizontalProgressView, or a ClassCastException is thrown.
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
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabMatches;
      TextView tabMatches = ViewBindings.findChildViewById(rootView, id);
      if (tabMatches == null) {
        break missingId;
      }

      id = R.id.tabOverview;
      TextView tabOverview = ViewBindings.findChildViewById(rootView, id);
      if (tabOverview == null) {
        break missingId;
      }

      id = R.id.tabSeasons;
      TextView tabSeasons = ViewBindings.findChildViewById(rootView, id);
      if (tabSeasons == null) {
        break missingId;
      }

      id = R.id.teammatesCounter;
      // Same assignment-time cast: a view with this id that is not a CounterImageView throws
      // ClassCastException rather than the missing-view error.
      CounterImageView teammatesCounter = ViewBindings.findChildViewById(rootView, id);
      if (teammatesCounter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // This is the last check; reaching the return below means all sixteen views were found.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, which getRoot later returns as that type.
      return new FragmentFortniteStatsBinding((RelativeLayout) rootView, buttonBack, buttonCompare,
          buttonReport, divider, gameLogo, gameTitle, loadingLayout, loadingProgress,
          loadingProgressText, tabLayout, tabMatches, tabOverview, tabSeasons, teammatesCounter,
          toolbar, viewPager);
    }
    // The reported name looks like "com.evnonia.plink:id/viewPager", which names the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
