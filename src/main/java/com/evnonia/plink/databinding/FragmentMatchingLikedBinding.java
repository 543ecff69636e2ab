/*
 * Gives typed access to the views of the liked-matches layout, among them three
 * MatchingPulsingView circles, a StackView, and the empty and error layouts. inflate creates the
 * layout, attached or detached, and then calls bind. bind looks up fourteen child views by id in a
 * fixed order and throws on the first one it cannot find. Only when every lookup succeeds does the
 * private constructor store them, so each public field is non-null and set once.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.matching.cards.MatchingPulsingView;
import com.evnonia.plink.screens.matching.cards.StackView;

public final class FragmentMatchingLikedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonContinueMatching;

  @NonNull
  public final ImageView buttonNegative;

  @NonNull
  public final ImageView buttonPositive;

  @NonNull
  public final MatchingPulsingView circle1;

  @NonNull
  public final MatchingPulsingView circle2;

  @NonNull
  public final MatchingPulsingView circle3;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final FrameLayout errorLayout;

  /**
   * Declared as plain View, so a view of any class carrying this id satisfies the lookup, but
   * callers get only View methods without a cast.
   */
  @NonNull
  public final View logo;

  @NonNull
  public final FrameLayout pulsingImageView;

  /**
   * This StackView is the app's class from the matching cards package, not
   * android.widget.StackView.
   */
  @NonNull
  public final StackView stackView;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only bind calls this, after checking each argument for null.
   */
  private FragmentMatchingLikedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull Button buttonContinueMatching,
      @NonNull ImageView buttonNegative, @NonNull ImageView buttonPositive,
      @NonNull MatchingPulsingView circle1, @NonNull MatchingPulsingView circle2,
      @NonNull MatchingPulsingView circle3, @NonNull RelativeLayout emptyLayout,
      @NonNull FrameLayout errorLayout, @NonNull View logo,
      @NonNull FrameLayout pulsingImageView, @NonNull StackView stackView,
      @NonNull RelativeLayout toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonContinueMatching = buttonContinueMatching;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.circle3 = circle3;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.logo = logo;
    this.pulsingImageView = pulsingImageView;
    this.stackView = stackView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The outermost RelativeLayout, which is the view the caller puts on screen; every field lives
    // beneath it.
    return rootView;
  }

  @NonNull
  public static FragmentMatchingLikedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so no container supplies
    // layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchingLikedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. false keeps the returned view the
    // layout root, not the parent, which bind expects.
    View root = inflater.inflate(R.layout.fragment_matching_liked, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchingLikedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, with circle2 missing, buttonBack through circle1 are found, the block exits at
    // circle2, those found views are discarded, and the error names circle2.
    missingId: {
      id = R.id.buttonBack;
      // findChildViewById returns null when no view under rootView has the id. The result is cast
      // to the declared type, so a view of another class with this id throws ClassCastException
      // rather than breaking out.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonContinueMatching;
      Button buttonContinueMatching = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinueMatching == null) {
        break missingId;
      }

      id = R.id.buttonNegative;
      ImageView buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.buttonPositive;
      ImageView buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.circle1;
      MatchingPulsingView circle1 = ViewBindings.findChildViewById(rootView, id);
      if (circle1 == null) {
        break missingId;
      }

      id = R.id.circle2;
      MatchingPulsingView circle2 = ViewBindings.findChildViewById(rootView, id);
      if (circle2 == null) {
        break missingId;
      }

      id = R.id.circle3;
      MatchingPulsingView circle3 = ViewBindings.findChildViewById(rootView, id);
      if (circle3 == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      FrameLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      View logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pulsingImageView;
      FrameLayout pulsingImageView = ViewBindings.findChildViewById(rootView, id);
      if (pulsingImageView == null) {
        break missingId;
      }

      id = R.id.stackView;
      StackView stackView = ViewBindings.findChildViewById(rootView, id);
      if (stackView == null) {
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

      // The cast requires the root, whether inflated or passed in, to be a RelativeLayout; any
      // other root class fails here.
      return new FragmentMatchingLikedBinding((RelativeLayout) rootView, buttonBack,
          buttonContinueMatching, buttonNegative, buttonPositive, circle1, circle2, circle3,
          emptyLayout, errorLayout, logo, pulsingImageView, stackView, toolbar, toolbarTitle);
    }
    // getResourceName gives the id's full package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
