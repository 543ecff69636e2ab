/*
 * Binds the item_settings_country_selected layout to a holder with a root LinearLayout, two
 * ImageViews and two TextViews. Either inflate method produces the root and passes it to bind.
 * Bind looks up the four required views one after another and throws a NullPointerException naming
 * the first one it does not find. All fields are final and set once in the private constructor, so
 * a holder always carries every view.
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

public final class ItemSettingsCountrySelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonDontShow;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private ItemSettingsCountrySelectedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonDontShow, @NonNull ImageView check, @NonNull ImageView icon,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.buttonDontShow = buttonDontShow;
    this.check = check;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsCountrySelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsCountrySelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the explicit addView below controls attaching. A true
    // flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_settings_country_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsCountrySelectedBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a shared failure exit. Any null lookup breaks out, and the code
    // after the block reports the id last assigned.
    missingId: {
      id = R.id.buttonDontShow;
      TextView buttonDontShow = ViewBindings.findChildViewById(rootView, id);
      if (buttonDontShow == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeeded, so every constructor argument is
      // non-null.
      return new ItemSettingsCountrySelectedBinding((LinearLayout) rootView, buttonDontShow, check,
          icon, name);
    }
    // If check is the missing view, id equals R.id.check here, and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
