/*
 * Gives typed access to the fifteen views of the fragment_hub layout: an AppBarLayout, four
 * ImageViews, seven TextViews, a TabLayout and a ViewPager, plus the root. Either inflate overload
 * creates the tree and passes its root to bind, which resolves fourteen child IDs one after
 * another and only then calls the private constructor. Fields are final, so a binding stays tied
 * to the tree it was made from. If any ID is absent, bind throws a NullPointerException naming the
 * first missing one in lookup order, rather than returning a binding with gaps.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for fragment_hub.
 */
public final class FragmentHubBinding implements ViewBinding {
  /**
   * Private root, reached through getRoot; bind casts the given view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView sorting;

  @NonNull
  public final TextView squads;

  @NonNull
  public final TextView streams;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Declared as a TextView, matching the type requested for R.id.tintView in bind.
   */
  @NonNull
  public final TextView tintView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView users;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Receives views already checked in bind; arguments follow the same alphabetical order as the
   * lookups.
   */
  private FragmentHubBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageView backgroundImage, @NonNull ImageView buttonBack, @NonNull ImageView logo,
      @NonNull ImageView sorting, @NonNull TextView squads, @NonNull TextView streams,
      @NonNull TextView subtitle, @NonNull TabLayout tabLayout, @NonNull TextView tintView,
      @NonNull TextView title, @NonNull TextView toolbarTitle, @NonNull TextView users,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backgroundImage = backgroundImage;
    this.buttonBack = buttonBack;
    this.logo = logo;
    this.sorting = sorting;
    this.squads = squads;
    this.streams = streams;
    this.subtitle = subtitle;
    this.tabLayout = tabLayout;
    this.tintView = tintView;
    this.title = title;
    this.toolbarTitle = toolbarTitle;
    this.users = users;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHubBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, giving a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater uses parent only for layout params and returns the layout
    // root; attachment is done below, where parent must not be null.
    View root = inflater.inflate(R.layout.fragment_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHubBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The fourteen lookups form a chain in which any null exits the block with id unchanged; if
    // the first thirteen succeed and viewPager is absent, the message names R.id.viewPager.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.sorting;
      ImageView sorting = ViewBindings.findChildViewById(rootView, id);
      if (sorting == null) {
        break missingId;
      }

      id = R.id.squads;
      TextView squads = ViewBindings.findChildViewById(rootView, id);
      if (squads == null) {
        break missingId;
      }

      id = R.id.streams;
      TextView streams = ViewBindings.findChildViewById(rootView, id);
      if (streams == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tintView;
      TextView tintView = ViewBindings.findChildViewById(rootView, id);
      if (tintView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.users;
      TextView users = ViewBindings.findChildViewById(rootView, id);
      if (users == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found their views.
      return new FragmentHubBinding((LinearLayout) rootView, appbar, backgroundImage, buttonBack,
          logo, sorting, squads, streams, subtitle, tabLayout, tintView, title, toolbarTitle, users,
          viewPager);
    }
    // Maps the numeric ID left in id to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
