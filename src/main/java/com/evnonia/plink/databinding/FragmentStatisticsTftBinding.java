/*
 * Gives typed access to the thirteen required views of fragment_statistics_tft. inflate creates
 * the tree and calls bind, which searches for each child by id in a fixed order and passes the
 * results to the private constructor. If any view is absent, bind throws instead of returning, so
 * a returned instance never holds a null field.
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

public final class FragmentStatisticsTftBinding implements ViewBinding {
  /**
   * Root of the tree. bind's cast means the layout's top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonTryAgain;

  /**
   * Declared as plain View, so any widget type with this id satisfies the lookup. Only its
   * presence is required.
   */
  @NonNull
  public final View divider;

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
  public final TextView loadingProgressText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CounterImageView teammatesCounter;

  /**
   * A RelativeLayout in this layout, unlike the LinearLayout toolbar of some siblings. The type
   * must match the XML element, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentStatisticsTftBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull Button buttonTryAgain, @NonNull View divider,
      @NonNull LinearLayout emptyLayout, @NonNull ImageView gameLogo, @NonNull TextView gameTitle,
      @NonNull RelativeLayout loadingLayout, @NonNull HorizontalProgressView loadingProgress,
      @NonNull TextView loadingProgressText, @NonNull TabLayout tabLayout,
      @NonNull CounterImageView teammatesCounter, @NonNull RelativeLayout toolbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonTryAgain = buttonTryAgain;
    this.divider = divider;
    this.emptyLayout = emptyLayout;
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
    // The root handed to bind, unchanged.
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsTftBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, root layout_* attributes are ignored and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsTftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false yields correct LayoutParams while attaching stays under the
    // flag below. A true flag with a null parent cannot be honoured.
    View root = inflater.inflate(R.layout.fragment_statistics_tft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsTftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so a break leaves it naming the first view not found. The
    // order is alphabetical by id name, buttonBack through viewPager.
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

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. loadingLayout and toolbar are both
      // RelativeLayout, so their argument positions must be kept exactly.
      return new FragmentStatisticsTftBinding((RelativeLayout) rootView, buttonBack, buttonTryAgain,
          divider, emptyLayout, gameLogo, gameTitle, loadingLayout, loadingProgress,
          loadingProgressText, tabLayout, teammatesCounter, toolbar, viewPager);
    }
    // Example: if divider is missing, buttonBack and buttonTryAgain pass, id holds R.id.divider,
    // and the message becomes "Missing required view with ID: " plus a resource name ending in
    // id/divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
