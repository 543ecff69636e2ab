/*
 * Inflates a layout whose root is a LinearLayout and keeps eleven required descendants, among them
 * a Material TextInputLayout, an AppCompatEditText and a ProgressBar, in final fields. Both
 * inflate overloads end in bind, which resolves the IDs in a fixed sequence. bind either returns a
 * new holder or throws with the name of the first unresolved ID. The holder has no mutable state;
 * callers read the fields directly after construction.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentSyncXboxBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast applied in bind; returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView bigIcon;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonConnect;

  @NonNull
  public final View center;

  /**
   * Looked up by its own ID rather than through inputLayout, so both must carry IDs in the layout.
   */
  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView smallIcon;

  @NonNull
  public final TextView title;

  /**
   * Private; bind passes it only non-null views.
   */
  private FragmentSyncXboxBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowLeft,
      @NonNull ImageView arrowRight, @NonNull ImageView bigIcon, @NonNull ImageView buttonBack,
      @NonNull Button buttonConnect, @NonNull View center, @NonNull AppCompatEditText input,
      @NonNull TextInputLayout inputLayout, @NonNull ProgressBar progressBar,
      @NonNull ImageView smallIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.bigIcon = bigIcon;
    this.buttonBack = buttonBack;
    this.buttonConnect = buttonConnect;
    this.center = center;
    this.input = input;
    this.inputLayout = inputLayout;
    this.progressBar = progressBar;
    this.smallIcon = smallIcon;
    this.title = title;
  }

  /**
   * Covariant override of ViewBinding.getRoot, returning the root as LinearLayout so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncXboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncXboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows parent's layout parameters; attaching is
    // handled separately below.
    View root = inflater.inflate(R.layout.fragment_sync_xbox, parent, false);
    // Requires a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncXboxBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its ID.
    int id;
    // Breaking out leaves id set to the failing lookup; with buttonBack and title both missing,
    // only buttonBack is reported because the checks stop at the first failure.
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

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonConnect;
      Button buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.input;
      // Assignment casts the match to AppCompatEditText; a plain view under this ID would throw
      // ClassCastException rather than be reported as missing.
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

      id = R.id.smallIcon;
      ImageView smallIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root that is not a LinearLayout.
      return new FragmentSyncXboxBinding((LinearLayout) rootView, arrowLeft, arrowRight, bigIcon,
          buttonBack, buttonConnect, center, input, inputLayout, progressBar, smallIcon, title);
    }
    // getResourceName gives the package:type/name form of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing view as a NullPointerException carrying that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
