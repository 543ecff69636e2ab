/*
 * Holds typed references to the eleven required views of fragment_statistics_genshin. inflate
 * builds the tree, bind checks and collects the children, and the private constructor stores them
 * in final fields. bind throws as soon as one id is absent, so a returned instance always has
 * every field set.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentStatisticsGenshinBinding implements ViewBinding {
  /**
   * The top view, cast from the View given to bind. The layout's root element must therefore be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonTryAgain;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView gameLogo;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final HorizontalProgressView loadingProgress;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CounterImageView teammatesCounter;

  /**
   * Unlike some sibling layouts, toolbar is a RelativeLayout in this one. Changing the XML element
   * type means changing this declaration too, or bind's assignment throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentStatisticsGenshinBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull Button buttonTryAgain,
      @NonNull LinearLayout emptyLayout, @NonNull ImageView gameLogo, @NonNull TextView gameTitle,
      @NonNull RelativeLayout loadingLayout, @NonNull HorizontalProgressView loadingProgress,
      @NonNull TabLayout tabLayout, @NonNull CounterImageView teammatesCounter,
      @NonNull RelativeLayout toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonTryAgain = buttonTryAgain;
    this.emptyLayout = emptyLayout;
    this.gameLogo = gameLogo;
    this.gameTitle = gameTitle;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingProgress;
    this.tabLayout = tabLayout;
    this.teammatesCounter = teammatesCounter;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root instance bind was given.
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsGenshinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root-level layout_* attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsGenshinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater create matching LayoutParams. Adding
    // to the parent happens only through the flag below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_statistics_genshin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsGenshinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, buttonBack first and viewPager last. Each writes its id before
    // the search, so a break leaves id pointing at the first view not found.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonTryAgain;
      Button buttonTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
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
      HorizontalProgressView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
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
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All eleven lookups found their view. The argument order must match the constructor, where
      // loadingLayout and toolbar are both RelativeLayout and could be swapped without a compile
      // error.
      return new FragmentStatisticsGenshinBinding((RelativeLayout) rootView, buttonBack,
          buttonTryAgain, emptyLayout, gameLogo, gameTitle, loadingLayout, loadingProgress,
          tabLayout, teammatesCounter, toolbar, viewPager);
    }
    // Example: if tabLayout is missing, the checks through loadingProgress pass and id equals
    // R.id.tabLayout. getResourceName turns it into a name ending in id/tabLayout, which the
    // exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
