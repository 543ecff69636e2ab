/*
 * Gives typed, final access to the views of the fragment_signup_stats layout, whose root is a
 * CoordinatorLayout. The inflate overloads build the tree and hand its root to bind. bind checks
 * nine descendants by id in field order and throws, naming the first missing id, before any
 * binding is built. The coordinator field is not looked up: it is the root itself, so it and
 * getRoot() always return the same object.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentSignupStatsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  /**
   * Holds the same instance as rootView, assigned from the root cast in bind rather than from a
   * lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView smallIcon;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titlesLayout;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Views are passed by position. coordinator and rootView receive the same object, and the
   * remaining arguments must stay in the order bind passes them.
   */
  private FragmentSignupStatsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull Button buttonContinue,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView smallIcon, @NonNull TabLayout tabLayout, @NonNull TextView title,
      @NonNull LinearLayout titlesLayout, @NonNull RelativeLayout toolbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonContinue = buttonContinue;
    this.collapsingLayout = collapsingLayout;
    this.coordinator = coordinator;
    this.smallIcon = smallIcon;
    this.tabLayout = tabLayout;
    this.title = title;
    this.titlesLayout = titlesLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true the root is added by hand,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_signup_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupStatsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the thrown error names the missing view.
    int id;
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches only below rootView, never rootView itself, and returns null if
      // rootView is not a ViewGroup.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.collapsingLayout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      // No null check is needed, since rootView is already non-null. This cast runs before the
      // remaining lookups, so a root of another type throws ClassCastException here even if
      // smallIcon or a later view is also missing.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.smallIcon;
      ImageView smallIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallIcon == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titlesLayout;
      LinearLayout titlesLayout = ViewBindings.findChildViewById(rootView, id);
      if (titlesLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The ViewPager is only found and stored; bind sets up no adapter and no link to tabLayout.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast again for the root field. It is the same object as coordinator, so this
      // cast cannot fail once the earlier one has passed.
      return new FragmentSignupStatsBinding((CoordinatorLayout) rootView, appbar, buttonContinue,
          collapsingLayout, coordinator, smallIcon, tabLayout, title, titlesLayout, toolbar,
          viewPager);
    }
    // Reached only through a break. For example, a layout lacking tabLayout but having every view
    // before it yields a message ending in id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
