/*
 * Inflates or binds layout R.layout.fragment_report_create and holds its LinearLayout root and
 * nine required children as final fields. Among them are an EditText, a Button and an
 * AspectRatioImageView from the app's widget package. Callers either let an inflate overload
 * create the tree or pass an existing tree to bind, and both paths end in the same sequence of id
 * lookups. The private constructor runs only after every lookup succeeds, so each public field is
 * non-null for the life of the object.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.evnonia.plink.wigets.AspectRatioImageView;

/**
 * Binding for fragment_report_create.
 */
public final class FragmentReportCreateBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is the very view handed to bind, only cast and not a child
   * of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final Button buttonImageDelete;

  @NonNull
  public final ImageView buttonSend;

  @NonNull
  public final AspectRatioImageView image;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final EditText message;

  @NonNull
  public final TextView remainSymbols;

  private FragmentReportCreateBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack,
      @NonNull ImageView buttonImage, @NonNull Button buttonImageDelete,
      @NonNull ImageView buttonSend, @NonNull AspectRatioImageView image,
      @NonNull FrameLayout imageLayout, @NonNull FrameLayout loadingLayout,
      @NonNull EditText message, @NonNull TextView remainSymbols) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonImage = buttonImage;
    this.buttonImageDelete = buttonImageDelete;
    this.buttonSend = buttonSend;
    this.image = image;
    this.imageLayout = imageLayout;
    this.loadingLayout = loadingLayout;
    this.message = message;
    this.remainSymbols = remainSymbols;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent, if given, only shapes the root's layout
    // parameters. The manual addView below attaches the root, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_report_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup overwrites id before it searches, so on failure id names the first absent view
    // in this order. For example, if buttonImageDelete is missing, buttonBack and buttonImage are
    // found first and the exception reports buttonImageDelete, while the later six are never
    // searched.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonImage;
      ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = R.id.buttonImageDelete;
      Button buttonImageDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonImageDelete == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      ImageView buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.image;
      AspectRatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.remainSymbols;
      TextView remainSymbols = ViewBindings.findChildViewById(rootView, id);
      if (remainSymbols == null) {
        break missingId;
      }

      return new FragmentReportCreateBinding((LinearLayout) rootView, buttonBack, buttonImage,
          buttonImageDelete, buttonSend, image, imageLayout, loadingLayout, message, remainSymbols);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The error
    // is an unchecked NullPointerException, so callers are not forced to handle it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
