/*
 * Wraps the item_stata_dota_match_title layout, whose root is itself the single TextView, so
 * rootView and title always refer to the same object.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evnonia.plink.R;

public final class ItemStataDotaMatchTitleBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView title;

  private ItemStataDotaMatchTitleBinding(TextView rootView, TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemStataDotaMatchTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemStataDotaMatchTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stata_dota_match_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStataDotaMatchTitleBinding bind(View rootView) {
    // With no child lookups there is no id to report, so a null root is rejected explicitly, with
    // the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    TextView title = (TextView) rootView;

    return new ItemStataDotaMatchTitleBinding((TextView) rootView, title);
  }
}
