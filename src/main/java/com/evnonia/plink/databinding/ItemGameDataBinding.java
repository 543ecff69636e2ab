/*
 * Inflates the item_game_data row and exposes four of its children: chevron and tvKey and tvValue
 * as TextViews, and icon as an ImageView. Control always runs from inflate into bind. bind looks
 * up every child by id and throws on the first one it cannot find, so a binding that exists has
 * all four fields set.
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

import com.evnonia.plink.R;

/**
 * Binding for item_game_data.
 */
public final class ItemGameDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so the view with this id in the layout must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView chevron;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvKey;

  @NonNull
  public final TextView tvValue;

  private ItemGameDataBinding(@NonNull LinearLayout rootView, @NonNull TextView chevron,
      @NonNull ImageView icon, @NonNull TextView tvKey, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.icon = icon;
    this.tvKey = tvKey;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from a container, and the row is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false even when the caller asks for it, and the row is added by hand
    // next. This keeps root equal to the inflated row, which bind casts to LinearLayout. A null
    // parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.item_game_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order chevron, icon, tvKey, tvValue, each setting id first. For example,
    // if chevron and icon exist but tvKey does not, the break leaves id equal to R.id.tvKey, and
    // tvValue is never searched.
    missingId: {
      id = R.id.chevron;
      TextView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvKey;
      TextView tvKey = ViewBindings.findChildViewById(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; if it is not,
      // ClassCastException is thrown here.
      return new ItemGameDataBinding((LinearLayout) rootView, chevron, icon, tvKey, tvValue);
    }
    // Runs only after a break. The failing id is turned into its resource name, so the tvKey case
    // above gives a message ending in id/tvKey.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
