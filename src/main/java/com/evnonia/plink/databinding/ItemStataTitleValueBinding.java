/*
 * Wraps item_stata_title_value, a LinearLayout root with a bottomDivider view and title and value
 * TextViews. inflate creates the tree and passes it to bind. bind resolves the three children in
 * order and constructs the holder only when all are present, otherwise it throws naming the first
 * missing id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for item_stata_title_value.
 */
public final class ItemStataTitleValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is a plain View, so a child of any widget type with this id satisfies the lookup;
   * only its presence is checked.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private ItemStataTitleValueBinding(@NonNull LinearLayout rootView, @NonNull View bottomDivider,
      @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataTitleValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataTitleValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true the root is added afterwards,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_stata_title_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataTitleValueBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is bottomDivider, title, value. A missing bottomDivider is reported even if title
    // and value are also absent.
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // This line is only reached when all three lookups returned views. The root must be a
      // LinearLayout for the cast.
      return new ItemStataTitleValueBinding((LinearLayout) rootView, bottomDivider, title, value);
    }
    // id still holds the failed lookup here and is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
