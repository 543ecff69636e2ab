/*
 * Holds typed references to every child the page_analyzing_teammates_loading layout must contain:
 * three TextViews, an avatar image, three AnalyzingCircleView instances and three nested candidate
 * item bindings. bind is the single construction path, and both inflate overloads feed their
 * inflated root into it. It walks the required ids in a fixed order, stops at the first absent one
 * and throws, so a returned binding has all ten references set. The three candidate children are
 * wrapped in ItemAnalyzingCandidateBinding objects rather than stored as plain views, so callers
 * reach their inner views through those bindings.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.login.analyzing.AnalyzingCircleView;

/**
 * Binding for page_analyzing_teammates_loading.
 */
public final class PageAnalyzingTeammatesLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView analyzed;

  @NonNull
  public final ImageView avatar;

  /**
   * Nested bindings for the three candidate children; each wraps the child view found under its
   * own id.
   */
  @NonNull
  public final ItemAnalyzingCandidateBinding candidates0;

  @NonNull
  public final ItemAnalyzingCandidateBinding candidates1;

  @NonNull
  public final ItemAnalyzingCandidateBinding candidates2;

  @NonNull
  public final AnalyzingCircleView circle1;

  @NonNull
  public final AnalyzingCircleView circle2;

  @NonNull
  public final AnalyzingCircleView circle3;

  @NonNull
  public final TextView found;

  @NonNull
  public final TextView userName;

  /**
   * Private so that instances come only from bind, after every required child has been found.
   */
  private PageAnalyzingTeammatesLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView analyzed, @NonNull ImageView avatar,
      @NonNull ItemAnalyzingCandidateBinding candidates0,
      @NonNull ItemAnalyzingCandidateBinding candidates1,
      @NonNull ItemAnalyzingCandidateBinding candidates2, @NonNull AnalyzingCircleView circle1,
      @NonNull AnalyzingCircleView circle2, @NonNull AnalyzingCircleView circle3,
      @NonNull TextView found, @NonNull TextView userName) {
    this.rootView = rootView;
    this.analyzed = analyzed;
    this.avatar = avatar;
    this.candidates0 = candidates0;
    this.candidates1 = candidates1;
    this.candidates2 = candidates2;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.circle3 = circle3;
    this.found = found;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageAnalyzingTeammatesLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageAnalyzingTeammatesLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout itself. Attachment happens below only when requested,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.page_analyzing_teammates_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageAnalyzingTeammatesLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each lookup, so when a break occurs it names the child that was being
      // searched for.
      id = R.id.analyzed;
      TextView analyzed = ViewBindings.findChildViewById(rootView, id);
      if (analyzed == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.candidates0;
      // Fetched as a plain View because ItemAnalyzingCandidateBinding.bind wraps it next, instead
      // of the view being stored directly.
      View candidates0 = ViewBindings.findChildViewById(rootView, id);
      if (candidates0 == null) {
        break missingId;
      }
      // The constructor receives this nested binding, not the raw view.
      ItemAnalyzingCandidateBinding binding_candidates0 = ItemAnalyzingCandidateBinding.bind(candidates0);

      id = R.id.candidates1;
      View candidates1 = ViewBindings.findChildViewById(rootView, id);
      if (candidates1 == null) {
        break missingId;
      }
      ItemAnalyzingCandidateBinding binding_candidates1 = ItemAnalyzingCandidateBinding.bind(candidates1);

      id = R.id.candidates2;
      View candidates2 = ViewBindings.findChildViewById(rootView, id);
      if (candidates2 == null) {
        break missingId;
      }
      ItemAnalyzingCandidateBinding binding_candidates2 = ItemAnalyzingCandidateBinding.bind(candidates2);

      id = R.id.circle1;
      AnalyzingCircleView circle1 = ViewBindings.findChildViewById(rootView, id);
      if (circle1 == null) {
        break missingId;
      }

      id = R.id.circle2;
      AnalyzingCircleView circle2 = ViewBindings.findChildViewById(rootView, id);
      if (circle2 == null) {
        break missingId;
      }

      id = R.id.circle3;
      AnalyzingCircleView circle3 = ViewBindings.findChildViewById(rootView, id);
      if (circle3 == null) {
        break missingId;
      }

      id = R.id.found;
      TextView found = ViewBindings.findChildViewById(rootView, id);
      if (found == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException, even after every lookup has succeeded.
      return new PageAnalyzingTeammatesLoadingBinding((LinearLayout) rootView, analyzed, avatar,
          binding_candidates0, binding_candidates1, binding_candidates2, circle1, circle2, circle3,
          found, userName);
    }
    // Example: if analyzed and avatar are found but candidates0 is not, id still equals
    // R.id.candidates0, and the exception message carries that id's resource name in
    // package:id/candidates0 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
