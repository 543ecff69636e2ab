/*
 * Binds the dialog_loading layout, a ConstraintLayout root with two images, a text view and a
 * loading-bar image, to typed final fields. inflate creates the tree and passes it to bind, which
 * resolves the four children by id in order and throws naming the first missing one.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView desktop;

  @NonNull
  public final TextView loading;

  @NonNull
  public final ImageView loadingBar;

  @NonNull
  public final ImageView play;

  /**
   * Same object as rootView, assigned in bind without a lookup, so it is present whenever the
   * binding exists.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  private DialogLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView desktop,
      @NonNull TextView loading, @NonNull ImageView loadingBar, @NonNull ImageView play,
      @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.desktop = desktop;
    this.loading = loading;
    this.loadingBar = loadingBar;
    this.play = play;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.desktop;
      ImageView desktop = ViewBindings.findChildViewById(rootView, id);
      if (desktop == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The resource id is R.id.loading_bar; only the Java field uses the name loadingBar.
      id = R.id.loading_bar;
      ImageView loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      // No lookup here: findChildViewById searches only below rootView, and this field is the root
      // itself, cast to ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // Both casts act on the same object, so a root that is not a ConstraintLayout already fails
      // at the earlier cast.
      return new DialogLoadingBinding((ConstraintLayout) rootView, desktop, loading, loadingBar,
          play, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
