/*
 * Binds the dialog_giphy layout, whose root is a RelativeLayout, to seven typed child views: a
 * cancel image, a plain divider View, a RecyclerView, a title image, a ProgressBar, an EditText
 * and a CardView. inflate builds the tree and delegates to bind. bind looks up each id in order
 * and either returns a fully populated binding or throws naming the first id not found.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class DialogGiphyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonCancel;

  /**
   * Typed as plain View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView gifRecyclerView;

  @NonNull
  public final ImageView gifTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final CardView searchLayout;

  /**
   * Private; only bind calls it, after all seven views are found.
   */
  private DialogGiphyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonCancel,
      @NonNull View divider, @NonNull RecyclerView gifRecyclerView, @NonNull ImageView gifTitle,
      @NonNull ProgressBar progressBar, @NonNull EditText searchEditText,
      @NonNull CardView searchLayout) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.divider = divider;
    this.gifRecyclerView = gifRecyclerView;
    this.gifTitle = gifTitle;
    this.progressBar = progressBar;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiphyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiphyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root that bind searches; parent, when given, only
    // provides layout params.
    View root = inflater.inflate(R.layout.dialog_giphy, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here, before bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiphyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonCancel;
      ImageView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.divider;
      // Any View type passes this lookup, so only the absence of the id can break out here.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.gifRecyclerView;
      RecyclerView gifRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gifRecyclerView == null) {
        break missingId;
      }

      id = R.id.gifTitle;
      ImageView gifTitle = ViewBindings.findChildViewById(rootView, id);
      if (gifTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      CardView searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout.
      return new DialogGiphyBinding((RelativeLayout) rootView, buttonCancel, divider, gifRecyclerView,
          gifTitle, progressBar, searchEditText, searchLayout);
    }
    // If, for example, searchLayout is missing, all six earlier lookups succeed and the message
    // names searchLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
