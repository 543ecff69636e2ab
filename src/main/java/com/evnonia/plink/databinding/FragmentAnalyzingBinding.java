/*
 * Binds the analyzing layout, a FrameLayout root holding a single NotScrollableViewPager, to typed
 * fields. Both inflate methods delegate to bind, which looks up the pager and either builds the
 * binding or throws a NullPointerException naming the missing id, such as
 * com.evnonia.plink:id/viewPager.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.login.analyzing.NotScrollableViewPager;

public final class FragmentAnalyzingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NotScrollableViewPager viewPager;

  private FragmentAnalyzingBinding(@NonNull FrameLayout rootView,
      @NonNull NotScrollableViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnalyzingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnalyzingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so LayoutInflater can build the root's layout params for it;
    // attachment happens in the next step when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_analyzing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnalyzingBinding bind(@NonNull View rootView) {
    // Leaving this block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.viewPager;
      NotScrollableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, but only after the
      // pager was found.
      return new FragmentAnalyzingBinding((FrameLayout) rootView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
