/*
 * Wraps the views of the item_link layout. Both inflate methods build the view tree and pass its
 * root to bind, which looks up four required children by id, casts the root to RelativeLayout and
 * stores everything in final fields. bind can also be used on a tree inflated elsewhere, and it
 * fails with a NullPointerException naming the first absent id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linkContentLayout;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final TextView linkSubtitle;

  @NonNull
  public final TextView linkTitle;

  private ItemLinkBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout linkContentLayout,
      @NonNull ImageView linkIcon, @NonNull TextView linkSubtitle, @NonNull TextView linkTitle) {
    this.rootView = rootView;
    this.linkContentLayout = linkContentLayout;
    this.linkIcon = linkIcon;
    this.linkSubtitle = linkSubtitle;
    this.linkTitle = linkTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent with attachToRoot false still lets the inflater build layout params
    // from it. Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing one of the four ids fails at inflation time
    // rather than on first use.
    return bind(root);
  }

  @NonNull
  public static ItemLinkBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if link_icon is absent, the message ends in that id's package:type/entry name.
    int id;
    missingId: {
      id = R.id.linkContentLayout;
      LinearLayout linkContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkContentLayout == null) {
        break missingId;
      }

      id = R.id.link_icon;
      ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = R.id.link_subtitle;
      TextView linkSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (linkSubtitle == null) {
        break missingId;
      }

      id = R.id.link_title;
      TextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      return new ItemLinkBinding((RelativeLayout) rootView, linkContentLayout, linkIcon,
          linkSubtitle, linkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
