/*
 * Gives typed access to the ten required views of the fragment_division_statistics layout, among
 * them a TabLayout, a ViewPager, a retry button and loading and empty containers. The inflate
 * overloads produce the view tree and pass its root to bind; bind finds each child by ID in a
 * fixed order and only then calls the private constructor with the whole set. Because bind checks
 * every lookup first, every public field of a returned binding refers to a live view in that tree.
 * A missing view ends binding with a NullPointerException carrying the resource name of the first
 * ID not found.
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
import com.evnonia.plink.wigets.HorizontalProgressView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for fragment_division_statistics.
 */
public final class FragmentDivisionStatisticsBinding implements ViewBinding {
  /**
   * Private root of the layout, handed out by getRoot and cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonTryAgain;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final HorizontalProgressView loadingProgress;

  @NonNull
  public final TextView loadingProgressText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView teammatesCounter;

  @NonNull
  public final LinearLayout teammatesLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores the views exactly as bind found them; no lookups happen here.
   */
  private FragmentDivisionStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonBack, @NonNull Button buttonTryAgain,
      @NonNull LinearLayout emptyLayout, @NonNull FrameLayout loadingLayout,
      @NonNull HorizontalProgressView loadingProgress, @NonNull TextView loadingProgressText,
      @NonNull TabLayout tabLayout, @NonNull TextView teammatesCounter,
      @NonNull LinearLayout teammatesLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonTryAgain = buttonTryAgain;
    this.emptyLayout = emptyLayout;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingProgress;
    this.loadingProgressText = loadingProgressText;
    this.tabLayout = tabLayout;
    this.teammatesCounter = teammatesCounter;
    this.teammatesLayout = teammatesLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDivisionStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDivisionStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets parent supply layout params while the method still gets
    // the layout's root view, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_division_statistics, parent, false);
    // Attaching by hand means parent cannot be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDivisionStatisticsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path; id is assigned
    // before each search, so after a jump it names the view that was not found, for example
    // R.id.loadingProgressText when the first five lookups succeeded.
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

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.teammatesCounter;
      TextView teammatesCounter = ViewBindings.findChildViewById(rootView, id);
      if (teammatesCounter == null) {
        break missingId;
      }

      id = R.id.teammatesLayout;
      LinearLayout teammatesLayout = ViewBindings.findChildViewById(rootView, id);
      if (teammatesLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views.
      return new FragmentDivisionStatisticsBinding((LinearLayout) rootView, buttonBack,
          buttonTryAgain, emptyLayout, loadingLayout, loadingProgress, loadingProgressText,
          tabLayout, teammatesCounter, teammatesLayout, viewPager);
    }
    // Turns the failing numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
