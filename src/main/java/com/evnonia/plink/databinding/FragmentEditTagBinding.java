/*
 * Exposes the fragment_edit_tag layout's back and save buttons, indicator line, text field, error
 * text and loading layout as final typed fields. Inflation builds the tree and hands its root to
 * bind, which resolves six IDs in sequence and constructs the binding only when all are present.
 * The first ID that cannot be found is reported by name through a NullPointerException, so callers
 * never see a half-filled binding.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for fragment_edit_tag.
 */
public final class FragmentEditTagBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonSave;

  /**
   * Typed only as View, since the lookup for editingIndicatorLine asks for no narrower type.
   */
  @NonNull
  public final View editingIndicatorLine;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final FrameLayout loadingLayout;

  private FragmentEditTagBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack,
      @NonNull ImageView buttonSave, @NonNull View editingIndicatorLine, @NonNull EditText editText,
      @NonNull TextView errorText, @NonNull FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonSave = buttonSave;
    this.editingIndicatorLine = editingIndicatorLine;
    this.editText = editText;
    this.errorText = errorText;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root; attachment happens
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditTagBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so a break reports exactly the ID that failed; if editText
    // is absent, errorText and loadingLayout are not searched.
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

      id = R.id.editingIndicatorLine;
      View editingIndicatorLine = ViewBindings.findChildViewById(rootView, id);
      if (editingIndicatorLine == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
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

      // All six views are non-null here, matching the @NonNull fields.
      return new FragmentEditTagBinding((LinearLayout) rootView, buttonBack, buttonSave,
          editingIndicatorLine, editText, errorText, loadingLayout);
    }
    // Resource name of the first missing ID, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
