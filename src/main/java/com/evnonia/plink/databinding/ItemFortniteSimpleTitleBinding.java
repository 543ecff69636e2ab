/*
 * Binds a frame-rooted layout that holds a single title text view, either by inflating the layout
 * or by wrapping a view that already exists. inflate delegates to bind, which searches the root's
 * descendants for the title and fails with the id's resource name when the title is absent.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemFortniteSimpleTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  private ItemFortniteSimpleTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortniteSimpleTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout params, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortniteSimpleTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fortnite_simple_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortniteSimpleTitleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // findChildViewById returns null when the root is not a ViewGroup, so a wrong root is
      // reported as a missing title instead of failing in the lookup.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after the title is found, so a root of another ViewGroup type throws
      // ClassCastException here.
      return new ItemFortniteSimpleTitleBinding((FrameLayout) rootView, title);
    }
    // getResourceName gives the id in package:type/entry form, so the message names the id rather
    // than its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
