/*
 * Binds the item_filter_limit layout: a RelativeLayout root over a CheckBox, a SeekBarView, a
 * TextView with id value, a plain View and two LinearLayouts. The inflate overloads inflate that
 * layout and delegate to bind, which resolves all six children in a fixed order before calling the
 * private constructor, so a returned binding never has a null field. A missing child stops the
 * lookups and raises a NullPointerException carrying that child's resource name.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.SeekBarView;

public final class ItemFilterLimitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final CheckBox filterTitle;

  @NonNull
  public final View lockedLayout;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final SeekBarView seekBar;

  @NonNull
  public final TextView value;

  private ItemFilterLimitBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentRoot, @NonNull CheckBox filterTitle, @NonNull View lockedLayout,
      @NonNull LinearLayout rootContainer, @NonNull SeekBarView seekBar, @NonNull TextView value) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.filterTitle = filterTitle;
    this.lockedLayout = lockedLayout;
    this.rootContainer = rootContainer;
    this.seekBar = seekBar;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView gives the same attachment; parent
    // must be non-null when attachToParent is true, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_filter_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterLimitBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookup order is contentRoot, filter_title, lockedLayout, root_container, seek_bar, value; if
    // only value is absent, the first five succeed and the message names value.
    missingId: {
      id = R.id.contentRoot;
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.filter_title;
      CheckBox filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      id = R.id.lockedLayout;
      View lockedLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockedLayout == null) {
        break missingId;
      }

      id = R.id.root_container;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBarView seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only now, after every child was found, so a root of the
      // wrong type surfaces as ClassCastException rather than as the missing-view error.
      return new ItemFilterLimitBinding((RelativeLayout) rootView, contentRoot, filterTitle,
          lockedLayout, rootContainer, seekBar, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
