/*
 * Inflates the item_halo_rating layout and binds six views under its LinearLayout root: five
 * TextViews (bestTitle, bestValue, currentTitle, currentValue and title) and one ImageView, icon.
 * Both inflate overloads hand the tree to bind. bind finds the children one after another in a
 * fixed order and returns a binding only when all six exist. Each field is set once in the private
 * constructor and never changes.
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
 * Binding for item_halo_rating.
 */
public final class ItemHaloRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Checked first in bind, before bestValue, currentTitle, currentValue, icon and title.
   */
  @NonNull
  public final TextView bestTitle;

  @NonNull
  public final TextView bestValue;

  @NonNull
  public final TextView currentTitle;

  @NonNull
  public final TextView currentValue;

  /**
   * The only ImageView in this binding; the view with this id must be an ImageView, or assigning
   * the lookup result fails with a cast error.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ItemHaloRatingBinding(@NonNull LinearLayout rootView, @NonNull TextView bestTitle,
      @NonNull TextView bestValue, @NonNull TextView currentTitle, @NonNull TextView currentValue,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.bestTitle = bestTitle;
    this.bestValue = bestValue;
    this.currentTitle = currentTitle;
    this.currentValue = currentValue;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHaloRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHaloRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so that the inflater returns the rating row itself, and the row is
    // attached by hand only when asked. With attachToParent true and a null parent, addView fails.
    View root = inflater.inflate(R.layout.item_halo_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHaloRatingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before every lookup, so a break leaves it naming the first absent view. For
    // example, if bestTitle, bestValue and currentTitle are found but currentValue is not, id is
    // R.id.currentValue and the icon and title lookups never run.
    missingId: {
      id = R.id.bestTitle;
      TextView bestTitle = ViewBindings.findChildViewById(rootView, id);
      if (bestTitle == null) {
        break missingId;
      }

      id = R.id.bestValue;
      TextView bestValue = ViewBindings.findChildViewById(rootView, id);
      if (bestValue == null) {
        break missingId;
      }

      id = R.id.currentTitle;
      TextView currentTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentTitle == null) {
        break missingId;
      }

      id = R.id.currentValue;
      TextView currentValue = ViewBindings.findChildViewById(rootView, id);
      if (currentValue == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // If the layout root is not a LinearLayout, this cast throws ClassCastException.
      return new ItemHaloRatingBinding((LinearLayout) rootView, bestTitle, bestValue, currentTitle,
          currentValue, icon, title);
    }
    // Turns the failing id into its resource name for the message; the example above gives a
    // message ending in id/currentValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
