/*
 * Exposes the three views of fragment_clips_simple_list (an ImageView, a TextView and a
 * ViewPager2) alongside its LinearLayout root. Either inflate overload builds the tree and
 * delegates to bind. bind returns only once every view has been found, and otherwise throws
 * NullPointerException naming the first missing id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.evnonia.plink.R;

/**
 * Binding for fragment_clips_simple_list.
 */
public final class FragmentClipsSimpleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Called only from bind, so each argument is already known to be non-null.
   */
  private FragmentClipsSimpleListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonBack, @NonNull TextView title, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClipsSimpleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The root comes back detached and must be added to
    // a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClipsSimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_clips_simple_list, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClipsSimpleListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order buttonBack, title, viewPager. For example, if only viewPager is
    // missing, both earlier lookups succeed and id is R.id.viewPager when the error is built.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentClipsSimpleListBinding((LinearLayout) rootView, buttonBack, title,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
