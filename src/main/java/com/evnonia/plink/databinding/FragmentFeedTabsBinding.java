/*
 * Binds the fragment_feed_tabs layout to non-null references for its LinearLayout root and seven
 * children, including a Material TabLayout, an androidx ViewPager and a CounterImageView from the
 * app's widget package. Both inflate overloads route into bind. bind resolves the ids in order and
 * builds the binding only after all seven are found; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.CounterImageView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentFeedTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBloggers;

  @NonNull
  public final ImageView buttonCreate;

  /**
   * Typed as CounterImageView rather than ImageView, so the view under this id must be that class
   * or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final CounterImageView buttonNotifications;

  @NonNull
  public final ImageView buttonSettings;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only assigns; bind is the sole caller and has already null-checked every argument.
   */
  private FragmentFeedTabsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonBloggers, @NonNull ImageView buttonCreate,
      @NonNull CounterImageView buttonNotifications, @NonNull ImageView buttonSettings,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBloggers = buttonBloggers;
    this.buttonCreate = buttonCreate;
    this.buttonNotifications = buttonNotifications;
    this.buttonSettings = buttonSettings;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so that bind receives the layout root rather
    // than the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_feed_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedTabsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves it naming the first missing view.
    int id;
    missingId: {
      id = R.id.buttonBloggers;
      ImageView buttonBloggers = ViewBindings.findChildViewById(rootView, id);
      if (buttonBloggers == null) {
        break missingId;
      }

      id = R.id.buttonCreate;
      ImageView buttonCreate = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreate == null) {
        break missingId;
      }

      id = R.id.buttonNotifications;
      CounterImageView buttonNotifications = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotifications == null) {
        break missingId;
      }

      id = R.id.buttonSettings;
      ImageView buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      // The cast requires a LinearLayout root; a different root class throws ClassCastException
      // before any binding exists.
      return new FragmentFeedTabsBinding((LinearLayout) rootView, buttonBloggers, buttonCreate,
          buttonNotifications, buttonSettings, tabLayout, toolbar, viewPager);
    }
    // Example: with buttonNotifications absent, the message names buttonNotifications, the third
    // id checked, even if later ids are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
