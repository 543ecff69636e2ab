/*
 * Binds the activity_pay_pro_new layout. inflate builds the view tree and hands its RelativeLayout
 * root to bind, which resolves four children by id and returns a holder exposing them as final
 * fields. A missing child ends the lookups at once and raises a NullPointerException carrying that
 * child's resource name.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ActivityPayProNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonSkip;

  /**
   * fragmentContainer and loadingLayout are both FrameLayouts and differ only by id, so swapping
   * their ids in the layout would still bind without error.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ImageView topBackground;

  private ActivityPayProNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonSkip,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout loadingLayout,
      @NonNull ImageView topBackground) {
    this.rootView = rootView;
    this.buttonSkip = buttonSkip;
    this.fragmentContainer = fragmentContainer;
    this.loadingLayout = loadingLayout;
    this.topBackground = topBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayProNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root starts out detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayProNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the inflated root itself, not the parent;
    // addView below does any attaching, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_pay_pro_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayProNewBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and reports its id.
    int id;
    // The lookups stop at the first null, so once one id is absent, no later id is searched.
    missingId: {
      id = R.id.buttonSkip;
      ImageView buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.topBackground;
      ImageView topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new ActivityPayProNewBinding((RelativeLayout) rootView, buttonSkip, fragmentContainer,
          loadingLayout, topBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the id that failed, which is the last one assigned
    // before the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
