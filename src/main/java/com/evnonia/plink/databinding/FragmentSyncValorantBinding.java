/*
 * Ties ten required views of one layout, rooted in a ScrollView, to public final fields. inflate
 * creates the view tree and hands its root to bind, and bind can also take a root created
 * elsewhere. bind looks the ids up in a fixed order and either returns a fully populated binding
 * or throws for the first id it cannot find, so a caller never receives a partly filled instance.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentSyncValorantBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the ScrollView type; the cast in bind requires the layout root to
   * be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView bigIcon;

  @NonNull
  public final RelativeLayout bigIcons;

  @NonNull
  public final Button buttonConnect;

  @NonNull
  public final ImageView buttonInfo;

  /**
   * Declared as plain View, so any view class carrying this id passes bind. The typed fields
   * instead fail with a ClassCastException when the view found has another class.
   */
  @NonNull
  public final View center;

  /**
   * input and inputLayout are each found directly from the root, so the binding does not check
   * that one sits inside the other.
   */
  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Arguments are positional, and arrowLeft, arrowRight, bigIcon and buttonInfo share the
   * ImageView type, so swapping them still compiles but binds the wrong views.
   */
  private FragmentSyncValorantBinding(@NonNull ScrollView rootView, @NonNull ImageView arrowLeft,
      @NonNull ImageView arrowRight, @NonNull ImageView bigIcon,
      @NonNull RelativeLayout bigIcons, @NonNull Button buttonConnect,
      @NonNull ImageView buttonInfo, @NonNull View center, @NonNull AppCompatEditText input,
      @NonNull TextInputLayout inputLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.bigIcon = bigIcon;
    this.bigIcons = bigIcons;
    this.buttonConnect = buttonConnect;
    this.buttonInfo = buttonInfo;
    this.center = center;
    this.input = input;
    this.inputLayout = inputLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncValorantBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has none to derive the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncValorantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below, since letting the inflater attach would make it return
    // the parent rather than the ScrollView root that bind needs.
    View root = inflater.inflate(R.layout.fragment_sync_valorant, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncValorantBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.arrowLeft;
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrowRight;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.bigIcon;
      ImageView bigIcon = ViewBindings.findChildViewById(rootView, id);
      if (bigIcon == null) {
        break missingId;
      }

      id = R.id.bigIcons;
      RelativeLayout bigIcons = ViewBindings.findChildViewById(rootView, id);
      if (bigIcons == null) {
        break missingId;
      }

      id = R.id.buttonConnect;
      Button buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.buttonInfo;
      ImageView buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.input;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded, so every constructor argument is non-null.
      return new FragmentSyncValorantBinding((ScrollView) rootView, arrowLeft, arrowRight, bigIcon,
          bigIcons, buttonConnect, buttonInfo, center, input, inputLayout, progressBar);
    }
    // id names the first lookup in the order above that came back null; for example, it is
    // R.id.buttonConnect when every earlier view exists but that one does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
