/*
 * Gives typed references to the fragment_personal_link layout, all under a RelativeLayout root. It
 * covers toolbar views with back and save buttons, an EditText with an indicator view and helper
 * texts, and a FrameLayout named loadingLayout. The inflate methods build the tree and pass its
 * root to bind, and bind also serves trees inflated elsewhere. Bind resolves all eleven children
 * by id in declaration order and constructs the binding only when none is missing; otherwise it
 * throws a NullPointerException that names the first absent id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Holds only final view references fixed at construction; the class does nothing beyond looking
 * views up.
 */
public final class FragmentPersonalLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonSave;

  @NonNull
  public final TextView currentLink;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final EditText editText;

  /**
   * Typed as plain View, so any view class placed in the layout under this id is accepted.
   */
  @NonNull
  public final View editingIndicatorLine;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final FrameLayout loadingLayout;

  /**
   * The name matches the layout id exactly, since bind looks it up under R.id.minLenghtText.
   */
  @NonNull
  public final TextView minLenghtText;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so the only way to obtain an instance is bind, which checks every argument first.
   */
  private FragmentPersonalLinkBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonSave, @NonNull TextView currentLink,
      @NonNull TextView descriptionText, @NonNull EditText editText,
      @NonNull View editingIndicatorLine, @NonNull TextView errorText,
      @NonNull FrameLayout loadingLayout, @NonNull TextView minLenghtText,
      @NonNull RelativeLayout toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonSave = buttonSave;
    this.currentLink = currentLink;
    this.descriptionText = descriptionText;
    this.editText = editText;
    this.editingIndicatorLine = editingIndicatorLine;
    this.errorText = errorText;
    this.loadingLayout = loadingLayout;
    this.minLenghtText = minLenghtText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the RelativeLayout root itself. Attaching
    // through the inflater would return parent, and bind would then look up ids and cast on the
    // wrong view.
    View root = inflater.inflate(R.layout.fragment_personal_link, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalLinkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup and the block is left only by break, so after the block
    // ends id always refers to the lookup that returned null.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      ImageView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.currentLink;
      TextView currentLink = ViewBindings.findChildViewById(rootView, id);
      if (currentLink == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.editText;
      // A view found under this id but of another class fails at this assignment with
      // ClassCastException, rather than being reported as missing.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editingIndicatorLine;
      View editingIndicatorLine = ViewBindings.findChildViewById(rootView, id);
      if (editingIndicatorLine == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.minLenghtText;
      TextView minLenghtText = ViewBindings.findChildViewById(rootView, id);
      if (minLenghtText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only once all eleven views are non-null, matching the @NonNull on every field.
      return new FragmentPersonalLinkBinding((RelativeLayout) rootView, buttonBack, buttonSave,
          currentLink, descriptionText, editText, editingIndicatorLine, errorText, loadingLayout,
          minLenghtText, toolbar, toolbarTitle);
    }
    // Builds the message from the full resource name, so a missing errorText is named by a string
    // ending in id/errorText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
