/*
 * Gives typed access to the views of the item_filter_choice layout, whose root is a RelativeLayout
 * holding a CheckBox, a FlowLayout, a plain View and two LinearLayouts. Both inflate overloads
 * inflate that layout and pass the result to bind, which is the only caller of the private
 * constructor. bind looks up each child by id in a fixed order and either returns a binding
 * holding all of them or throws naming the first id it could not find.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.FlowLayout;

public final class ItemFilterChoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final CheckBox filterTitle;

  @NonNull
  public final FlowLayout flowContainer;

  @NonNull
  public final View lockedLayout;

  @NonNull
  public final LinearLayout rootContainer;

  private ItemFilterChoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentRoot, @NonNull CheckBox filterTitle,
      @NonNull FlowLayout flowContainer, @NonNull View lockedLayout,
      @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.filterTitle = filterTitle;
    this.flowContainer = flowContainer;
    this.lockedLayout = lockedLayout;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: parent only supplies layout parameters here,
    // and the explicit addView below does the attaching, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_filter_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterChoiceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // For example, if contentRoot is found but filter_title is not, the break leaves id at
    // R.id.filter_title, so the message names that view and flow_container, lockedLayout and
    // root_container are never searched.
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

      id = R.id.flow_container;
      FlowLayout flowContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowContainer == null) {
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

      // Reached only after all five lookups succeed; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ItemFilterChoiceBinding((RelativeLayout) rootView, contentRoot, filterTitle,
          flowContainer, lockedLayout, rootContainer);
    }
    // getResourceName converts the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
