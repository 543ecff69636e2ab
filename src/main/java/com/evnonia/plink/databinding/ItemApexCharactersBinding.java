/*
 * Wraps an inflated item_apex_characters layout as typed references. inflate builds the view tree
 * and hands it to bind. bind finds the name text, the ApexPickerView and the nested template
 * layout by id and packs them into one holder whose fields are final. The template view is passed
 * to ItemApexCharacterBinding.bind, so its own children are reached through the template field. A
 * required id that bind cannot find ends in a NullPointerException naming that id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.stata.apex.picker.ApexPickerView;

public final class ItemApexCharactersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ApexPickerView pickerView;

  /**
   * Holds the binding of the included child layout rather than the bare view; the view found under
   * the template id is the root that binding was built from.
   */
  @NonNull
  public final ItemApexCharacterBinding template;

  private ItemApexCharactersBinding(@NonNull RelativeLayout rootView, @NonNull TextView name,
      @NonNull ApexPickerView pickerView, @NonNull ItemApexCharacterBinding template) {
    this.rootView = rootView;
    this.name = name;
    this.pickerView = pickerView;
    this.template = template;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApexCharactersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApexCharactersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params and the inflated root itself
    // is returned; attaching happens separately through addView, and only when asked.
    View root = inflater.inflate(R.layout.item_apex_characters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApexCharactersBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id into id, so a break leaves id holding the first view not
    // found; e.g. a layout lacking pickerView exits here with id equal to R.id.pickerView, and
    // template is never looked up.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pickerView;
      ApexPickerView pickerView = ViewBindings.findChildViewById(rootView, id);
      if (pickerView == null) {
        break missingId;
      }

      id = R.id.template;
      View template = ViewBindings.findChildViewById(rootView, id);
      if (template == null) {
        break missingId;
      }
      ItemApexCharacterBinding binding_template = ItemApexCharacterBinding.bind(template);

      // Reached only when all three lookups returned non-null; the cast requires rootView itself
      // to be a RelativeLayout.
      return new ItemApexCharactersBinding((RelativeLayout) rootView, name, pickerView,
          binding_template);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
