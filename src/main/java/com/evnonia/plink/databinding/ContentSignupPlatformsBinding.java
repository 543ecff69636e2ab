/*
 * Binds the content_signup_platforms layout, whose views are inflated directly into a
 * caller-supplied parent. The binding's root is that parent itself, not a newly created view.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evnonia.plink.R;

public final class ContentSignupPlatformsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ContentSignupPlatformsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSignupPlatformsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root and no attach flag adds the layout's views to parent, so no
    // separate addView is needed.
    inflater.inflate(R.layout.content_signup_platforms, parent);
    // Binding parent makes getRoot return the container passed in. No child ids are looked up.
    return bind(parent);
  }

  @NonNull
  public static ContentSignupPlatformsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentSignupPlatformsBinding(rootView);
  }
}
