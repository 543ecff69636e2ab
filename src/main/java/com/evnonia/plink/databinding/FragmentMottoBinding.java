/*
 * Binds the motto layout to typed references: back and save buttons, an EditText with an indicator
 * line, a loading layout, the toolbar with its title, and underText. inflate creates the layout
 * and defers to bind, which checks the eight ids in a fixed order and throws on the first missing
 * one. The private constructor runs only after all eight are found, so no field is null.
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

public final class FragmentMottoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonSave;

  @NonNull
  public final EditText editText;

  /**
   * Plain View type, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View editingIndicatorLine;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView underText;

  /**
   * Private, so instances come only from bind once every view has been found.
   */
  private FragmentMottoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack,
      @NonNull ImageView buttonSave, @NonNull EditText editText,
      @NonNull View editingIndicatorLine, @NonNull FrameLayout loadingLayout,
      @NonNull RelativeLayout toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView underText) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonSave = buttonSave;
    this.editText = editText;
    this.editingIndicatorLine = editingIndicatorLine;
    this.loadingLayout = loadingLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.underText = underText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMottoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMottoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. false keeps the returned view the layout root, not
    // the parent, as bind requires.
    View root = inflater.inflate(R.layout.fragment_motto, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMottoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if editText is absent, buttonBack and buttonSave are found and then dropped,
    // the block exits with id set to editText, and the error names editText.
    missingId: {
      id = R.id.buttonBack;
      // findChildViewById gives null for an id that no view under rootView has. A view of the
      // wrong class under this id fails the cast with ClassCastException instead.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      ImageView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editingIndicatorLine;
      View editingIndicatorLine = ViewBindings.findChildViewById(rootView, id);
      if (editingIndicatorLine == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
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

      id = R.id.underText;
      TextView underText = ViewBindings.findChildViewById(rootView, id);
      if (underText == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new FragmentMottoBinding((RelativeLayout) rootView, buttonBack, buttonSave, editText,
          editingIndicatorLine, loadingLayout, toolbar, toolbarTitle, underText);
    }
    // Converts the numeric id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
