/*
 * Binds item_stata_teammates, a LinearLayout whose ten required children include a matchmaking
 * Button, a RecyclerView, a HorizontalProgressView and seven TextViews. inflate creates the tree
 * and passes it to bind. bind checks the children one by one in field order and builds the holder
 * only if all ten are found. A single missing child makes the whole bind throw, so removing or
 * renaming any of these ids in the layout breaks every caller that binds it.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.HorizontalProgressView;

/**
 * Binding for item_stata_teammates.
 */
public final class ItemStataTeammatesBinding implements ViewBinding {
  /**
   * This is the layout root given to bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonMatchmaking;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView errorRootView;

  @NonNull
  public final TextView foundRootView;

  @NonNull
  public final TextView notFoundRootView;

  /**
   * The field is typed as the app's HorizontalProgressView, so the child with this id must be that
   * class or a subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HorizontalProgressView progress;

  @NonNull
  public final TextView retry;

  @NonNull
  public final TextView teammatesCounter;

  @NonNull
  public final RecyclerView teammatesRecyclerView;

  @NonNull
  public final TextView teammatesTitle;

  /**
   * Parameters follow the field order. Only bind calls this constructor, after every lookup has
   * returned non-null.
   */
  private ItemStataTeammatesBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonMatchmaking, @NonNull TextView error, @NonNull TextView errorRootView,
      @NonNull TextView foundRootView, @NonNull TextView notFoundRootView,
      @NonNull HorizontalProgressView progress, @NonNull TextView retry,
      @NonNull TextView teammatesCounter, @NonNull RecyclerView teammatesRecyclerView,
      @NonNull TextView teammatesTitle) {
    this.rootView = rootView;
    this.buttonMatchmaking = buttonMatchmaking;
    this.error = error;
    this.errorRootView = errorRootView;
    this.foundRootView = foundRootView;
    this.notFoundRootView = notFoundRootView;
    this.progress = progress;
    this.retry = retry;
    this.teammatesCounter = teammatesCounter;
    this.teammatesRecyclerView = teammatesRecyclerView;
    this.teammatesTitle = teammatesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataTeammatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataTeammatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here. Attaching is done by the following step and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_stata_teammates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataTeammatesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ten lookups run in field order. id always holds the current one, so the message below names
    // the first absent child. For example, if error and retry are both missing, error is reported.
    missingId: {
      id = R.id.buttonMatchmaking;
      Button buttonMatchmaking = ViewBindings.findChildViewById(rootView, id);
      if (buttonMatchmaking == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.errorRootView;
      TextView errorRootView = ViewBindings.findChildViewById(rootView, id);
      if (errorRootView == null) {
        break missingId;
      }

      id = R.id.foundRootView;
      TextView foundRootView = ViewBindings.findChildViewById(rootView, id);
      if (foundRootView == null) {
        break missingId;
      }

      id = R.id.notFoundRootView;
      TextView notFoundRootView = ViewBindings.findChildViewById(rootView, id);
      if (notFoundRootView == null) {
        break missingId;
      }

      id = R.id.progress;
      HorizontalProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.teammatesCounter;
      TextView teammatesCounter = ViewBindings.findChildViewById(rootView, id);
      if (teammatesCounter == null) {
        break missingId;
      }

      id = R.id.teammatesRecyclerView;
      // As with progress, the child with this id must actually be a RecyclerView for the
      // assignment to succeed.
      RecyclerView teammatesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (teammatesRecyclerView == null) {
        break missingId;
      }

      id = R.id.teammatesTitle;
      TextView teammatesTitle = ViewBindings.findChildViewById(rootView, id);
      if (teammatesTitle == null) {
        break missingId;
      }

      // All ten children were found by this point. The root itself must be a LinearLayout or the
      // cast throws.
      return new ItemStataTeammatesBinding((LinearLayout) rootView, buttonMatchmaking, error,
          errorRootView, foundRootView, notFoundRootView, progress, retry, teammatesCounter,
          teammatesRecyclerView, teammatesTitle);
    }
    // The id is converted to its resource name so the exception says which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
