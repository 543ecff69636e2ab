/*
 * Holds typed references to the twelve child views of the fragment_r6_stats layout, whose root is
 * a RelativeLayout. Callers get a binding from either inflate method, which inflates the layout
 * and passes its root to bind, or by calling bind on a root they already have. bind looks up the
 * views in a fixed order and builds the binding only when all of them exist. It throws on the
 * first missing one, so a returned binding never holds a null field.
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

public final class FragmentR6StatsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonCompare;

  /**
   * Declared as plain View, so any widget class under this id passes the lookup without a cast
   * error.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView gameLogo;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final RelativeLayout loadingLayout;

  /**
   * The lookup only checks that the view under this id is a HorizontalProgressView; it adds no
   * other requirement on that class.
   */
  @NonNull
  public final HorizontalProgressView loadingProgress;

  @NonNull
  public final TextView loadingProgressText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CounterImageView teammatesCounter;

  /**
   * A LinearLayout here, while FragmentProfileBinding's toolbar is a RelativeLayout, so code
   * shared between the two screens cannot treat toolbar as one type.
   */
  @NonNull
  public final LinearLayout toolbar;

  /**
   * Typed as the androidx.viewpager ViewPager, so the layout must use that class or a subclass,
   * not some other pager.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters are matched by position, and several share a type, such as the ImageView buttons
   * and the two TextViews. Swapping them in the call in bind compiles but points fields at the
   * wrong views.
   */
  private FragmentR6StatsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack,
      @NonNull ImageView buttonCompare, @NonNull View divider, @NonNull ImageView gameLogo,
      @NonNull TextView gameTitle, @NonNull RelativeLayout loadingLayout,
      @NonNull HorizontalProgressView loadingProgress, @NonNull TextView loadingProgressText,
      @NonNull TabLayout tabLayout, @NonNull CounterImageView teammatesCounter,
      @NonNull LinearLayout toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCompare = buttonCompare;
    this.divider = divider;
    this.gameLogo = gameLogo;
    this.gameTitle = gameTitle;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingProgress;
    this.loadingProgressText = loadingProgressText;
    this.tabLayout = tabLayout;
    this.teammatesCounter = teammatesCounter;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentR6StatsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must add getRoot() to a
    // view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentR6StatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root and not the parent, which
    // bind then searches and casts.
    View root = inflater.inflate(R.layout.fragment_r6_stats, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent for addView to run.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentR6StatsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any failed lookup breaks out to the throw with id naming that view. If the first five views
    // are found but loadingLayout is not, the message reports R.id.loadingLayout.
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

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.gameLogo;
      ImageView gameLogo = ViewBindings.findChildViewById(rootView, id);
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
      // The generic lookup infers the view type from this assignment, so a view of another class
      // under this id throws ClassCastException here rather than the missing-view error.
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
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast requires the layout's top view to
      // be a RelativeLayout, otherwise ClassCastException is thrown.
      return new FragmentR6StatsBinding((RelativeLayout) rootView, buttonBack, buttonCompare,
          divider, gameLogo, gameTitle, loadingLayout, loadingProgress, loadingProgressText,
          tabLayout, teammatesCounter, toolbar, viewPager);
    }
    // The resource name includes package and type, for example "com.evnonia.plink:id/viewPager"
    // when the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a dedicated exception type, when a required view is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
