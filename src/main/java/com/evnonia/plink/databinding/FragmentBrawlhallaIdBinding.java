/*
 * Wraps the LinearLayout root of fragment_brawlhalla_id and five views inside it: an ImageView, a
 * Button, an EditText, a FrameLayout and a TextView. bind resolves each view by resource id and
 * builds the object only once all five are found, so callers can use every field without null
 * checks. inflate is a convenience that creates the tree from the layout first.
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

/**
 * Binding for fragment_brawlhalla_id.
 */
public final class FragmentBrawlhallaIdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final EditText idInput;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final TextView notFoundView;

  /**
   * Stores the views exactly as passed. There is no validation here because bind performs it
   * beforehand.
   */
  private FragmentBrawlhallaIdBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack,
      @NonNull Button buttonContinue, @NonNull EditText idInput, @NonNull FrameLayout loadingLayout,
      @NonNull TextView notFoundView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonContinue = buttonContinue;
    this.idInput = idInput;
    this.loadingLayout = loadingLayout;
    this.notFoundView = notFoundView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrawlhallaIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrawlhallaIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params the inflater creates. Attach stays
    // false so that the returned view is the layout's own root.
    View root = inflater.inflate(R.layout.fragment_brawlhalla_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrawlhallaIdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed check breaks out with id still holding the value just searched for. For example,
    // a missing notFoundView leaves id at R.id.notFoundView after the four earlier lookups
    // succeeded.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.idInput;
      EditText idInput = ViewBindings.findChildViewById(rootView, id);
      if (idInput == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.notFoundView;
      TextView notFoundView = ViewBindings.findChildViewById(rootView, id);
      if (notFoundView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new FragmentBrawlhallaIdBinding((LinearLayout) rootView, buttonBack, buttonContinue,
          idInput, loadingLayout, notFoundView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
