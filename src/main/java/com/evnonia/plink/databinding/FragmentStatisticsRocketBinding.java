/*
 * Collects typed references to the fourteen required views of fragment_statistics_rocket. The
 * inflate overloads create the tree and delegate to bind, which looks up each child by id and
 * builds the object through the private constructor. If any id is absent, bind throws instead of
 * returning, so every field of a returned instance refers to a view from the same tree. Fields are
 * final and never reassigned.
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

public final class FragmentStatisticsRocketBinding implements ViewBinding {
  /**
   * bind casts the given view to this type, so the layout's root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonCompare;

  /**
   * Required like the other buttons: a layout variant without this id makes bind throw.
   */
  @NonNull
  public final ImageView buttonReport;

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
  public final TextView loadingProgressText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CounterImageView teammatesCounter;

  /**
   * Typed as LinearLayout to match this layout's toolbar element. The declared type must follow
   * the XML, because the lookup result is cast when assigned.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentStatisticsRocketBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonCompare,
      @NonNull ImageView buttonReport, @NonNull Button buttonTryAgain,
      @NonNull LinearLayout emptyLayout, @NonNull ImageView gameLogo, @NonNull TextView gameTitle,
      @NonNull RelativeLayout loadingLayout, @NonNull HorizontalProgressView loadingProgress,
      @NonNull TextView loadingProgressText, @NonNull TabLayout tabLayout,
      @NonNull CounterImageView teammatesCounter, @NonNull LinearLayout toolbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCompare = buttonCompare;
    this.buttonReport = buttonReport;
    this.buttonTryAgain = buttonTryAgain;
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
    // The same object bind received. Nothing is copied or re-inflated.
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsRocketBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout_* attributes are not resolved and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsRocketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build LayoutParams. Attaching is left to the flag below,
    // and a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_statistics_rocket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsRocketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each search first records its id. On the first null, the break jumps past the return with id
    // still holding that view's id. Checks run in alphabetical order of id name, so only the first
    // missing view is reported.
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

      // Runs only after all fourteen views were found. buttonBack, buttonCompare, buttonReport and
      // gameLogo are all ImageView, so reordering these arguments would compile but bind the wrong
      // views.
      return new FragmentStatisticsRocketBinding((RelativeLayout) rootView, buttonBack,
          buttonCompare, buttonReport, buttonTryAgain, emptyLayout, gameLogo, gameTitle,
          loadingLayout, loadingProgress, loadingProgressText, tabLayout, teammatesCounter, toolbar,
          viewPager);
    }
    // Example: if buttonReport is absent, buttonBack and buttonCompare pass, id becomes
    // R.id.buttonReport, and the thrown message ends with a resource name ending in
    // id/buttonReport.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
