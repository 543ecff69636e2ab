/*
 * Gives typed access to the item_filter_range layout: a RelativeLayout root with a CheckBox, a
 * SeekBarRangedView, two TextViews with ids from and to, a plain View and two LinearLayouts.
 * inflate builds the tree from that layout and calls bind, and bind resolves the seven children
 * one at a time and builds the binding through the private constructor only once all are present.
 * The first child not found ends the search and is named in the thrown NullPointerException.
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
import com.evnonia.plink.wigets.SeekBarRangedView;

public final class ItemFilterRangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final CheckBox filterTitle;

  @NonNull
  public final TextView from;

  @NonNull
  public final View lockedLayout;

  @NonNull
  public final SeekBarRangedView rangeBar;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView to;

  private ItemFilterRangeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentRoot, @NonNull CheckBox filterTitle, @NonNull TextView from,
      @NonNull View lockedLayout, @NonNull SeekBarRangedView rangeBar,
      @NonNull LinearLayout rootContainer, @NonNull TextView to) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.filterTitle = filterTitle;
    this.from = from;
    this.lockedLayout = lockedLayout;
    this.rangeBar = rangeBar;
    this.rootContainer = rootContainer;
    this.to = to;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and its layout_ attributes from the XML
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterRangeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The ids are checked in this order: contentRoot, filter_title, from, lockedLayout, range_bar,
    // root_container, to. If from and to are both missing, the search stops at from, so the
    // message names only from.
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

      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.lockedLayout;
      View lockedLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockedLayout == null) {
        break missingId;
      }

      id = R.id.range_bar;
      SeekBarRangedView rangeBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeBar == null) {
        break missingId;
      }

      id = R.id.root_container;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      // Every field is non-null at this point, matching the @NonNull annotations on the fields.
      return new ItemFilterRangeBinding((RelativeLayout) rootView, contentRoot, filterTitle, from,
          lockedLayout, rangeBar, rootContainer, to);
    }
    // getResourceName resolves the int id captured at the break into a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
