/*
 * Gives typed, non-null access to the twenty-four child views of the fragment_matching layout,
 * which has a RelativeLayout root. Either inflate overload builds the tree from
 * R.layout.fragment_matching and passes its root to bind. bind searches the tree for every view by
 * id in a fixed order, throws at the first one it cannot find, and otherwise hands the root and
 * all found views to the private constructor. Each bind call searches the given tree afresh, and
 * instances share no state.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.matching.cards.StackView;
import com.evnonia.plink.wigets.CircleProgressBar;
import com.evnonia.plink.wigets.CounterImageView;
import com.evnonia.plink.wigets.MatchingLoadingProView;
import com.evnonia.plink.wigets.MatchingLoadingView;

/**
 * Binding for fragment_matching.
 */
public final class FragmentMatchingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts its argument to RelativeLayout, so a
   * layout whose top element is another type fails with ClassCastException, but only after every
   * child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and set once by the private constructor, and bind throws instead
   * of passing a null. A binding that exists therefore holds a view in each field, and callers
   * need no null checks.
   */
  @NonNull
  public final TextView boostCount;

  @NonNull
  public final ImageView boostLightning;

  @NonNull
  public final CircleProgressBar boostProgress;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final FrameLayout buttonBoost;

  @NonNull
  public final ImageView buttonNegative;

  @NonNull
  public final ImageView buttonPositive;

  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final Button buttonRewind;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final Button buttonToastClose;

  @NonNull
  public final TextView congatulation;

  @NonNull
  public final RecyclerView emptyList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final CounterImageView likedCounter;

  @NonNull
  public final MatchingLoadingView loadingLayout;

  @NonNull
  public final MatchingLoadingProView loadingProLayout;

  @NonNull
  public final ImageView matchingImg;

  @NonNull
  public final TextView preventClicksView;

  @NonNull
  public final StackView stackView;

  @NonNull
  public final LinearLayout toastLayout;

  @NonNull
  public final TextView toastText;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only bind calls this. It stores its arguments as given and checks nothing, because bind has
   * already rejected every null.
   */
  private FragmentMatchingBinding(@NonNull RelativeLayout rootView, @NonNull TextView boostCount,
      @NonNull ImageView boostLightning, @NonNull CircleProgressBar boostProgress,
      @NonNull ImageView buttonBack, @NonNull FrameLayout buttonBoost,
      @NonNull ImageView buttonNegative, @NonNull ImageView buttonPositive,
      @NonNull Button buttonRetry, @NonNull Button buttonRewind,
      @NonNull LinearLayout buttonsLayout, @NonNull Button buttonToastClose,
      @NonNull TextView congatulation, @NonNull RecyclerView emptyList, @NonNull TextView emptyText,
      @NonNull ImageView filter, @NonNull CounterImageView likedCounter,
      @NonNull MatchingLoadingView loadingLayout, @NonNull MatchingLoadingProView loadingProLayout,
      @NonNull ImageView matchingImg, @NonNull TextView preventClicksView,
      @NonNull StackView stackView, @NonNull LinearLayout toastLayout, @NonNull TextView toastText,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.boostCount = boostCount;
    this.boostLightning = boostLightning;
    this.boostProgress = boostProgress;
    this.buttonBack = buttonBack;
    this.buttonBoost = buttonBoost;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.buttonRetry = buttonRetry;
    this.buttonRewind = buttonRewind;
    this.buttonsLayout = buttonsLayout;
    this.buttonToastClose = buttonToastClose;
    this.congatulation = congatulation;
    this.emptyList = emptyList;
    this.emptyText = emptyText;
    this.filter = filter;
    this.likedCounter = likedCounter;
    this.loadingLayout = loadingLayout;
    this.loadingProLayout = loadingProLayout;
    this.matchingImg = matchingImg;
    this.preventClicksView = preventClicksView;
    this.stackView = stackView;
    this.toastLayout = toastLayout;
    this.toastText = toastText;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the exact instance bind received, typed as RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is not attached and gets no layout parameters
   * derived from a parent.
   */
  @NonNull
  public static FragmentMatchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used here only to build layout parameters for the root. Attaching in
    // this call would make inflate return the parent, not the layout's own root, so attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_matching, parent, false);
    // If attachToParent is true and parent is null, this reaches parent.addView and throws
    // NullPointerException, so callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id holding exactly the id that
    // was missing. For example, if boostCount is found but boostLightning is not, control leaves
    // the block with id equal to R.id.boostLightning, and no later view is searched.
    missingId: {
      id = R.id.boostCount;
      // The search covers the views beneath rootView and yields null when nothing matches. The
      // result is assigned to the declared type, so a view of a different class under this id
      // throws ClassCastException here instead of breaking.
      TextView boostCount = ViewBindings.findChildViewById(rootView, id);
      if (boostCount == null) {
        break missingId;
      }

      id = R.id.boostLightning;
      ImageView boostLightning = ViewBindings.findChildViewById(rootView, id);
      if (boostLightning == null) {
        break missingId;
      }

      id = R.id.boostProgress;
      CircleProgressBar boostProgress = ViewBindings.findChildViewById(rootView, id);
      if (boostProgress == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonBoost;
      FrameLayout buttonBoost = ViewBindings.findChildViewById(rootView, id);
      if (buttonBoost == null) {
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

      id = R.id.buttonRetry;
      Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.buttonRewind;
      Button buttonRewind = ViewBindings.findChildViewById(rootView, id);
      if (buttonRewind == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.buttonToastClose;
      Button buttonToastClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonToastClose == null) {
        break missingId;
      }

      id = R.id.congatulation;
      TextView congatulation = ViewBindings.findChildViewById(rootView, id);
      if (congatulation == null) {
        break missingId;
      }

      id = R.id.emptyList;
      RecyclerView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.filter;
      ImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.likedCounter;
      CounterImageView likedCounter = ViewBindings.findChildViewById(rootView, id);
      if (likedCounter == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      MatchingLoadingView loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingProLayout;
      MatchingLoadingProView loadingProLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingProLayout == null) {
        break missingId;
      }

      id = R.id.matchingImg;
      ImageView matchingImg = ViewBindings.findChildViewById(rootView, id);
      if (matchingImg == null) {
        break missingId;
      }

      id = R.id.preventClicksView;
      TextView preventClicksView = ViewBindings.findChildViewById(rootView, id);
      if (preventClicksView == null) {
        break missingId;
      }

      id = R.id.stackView;
      StackView stackView = ViewBindings.findChildViewById(rootView, id);
      if (stackView == null) {
        break missingId;
      }

      id = R.id.toastLayout;
      LinearLayout toastLayout = ViewBindings.findChildViewById(rootView, id);
      if (toastLayout == null) {
        break missingId;
      }

      id = R.id.toastText;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null. The cast of rootView happens
      // here, after the searches.
      return new FragmentMatchingBinding((RelativeLayout) rootView, boostCount, boostLightning,
          boostProgress, buttonBack, buttonBoost, buttonNegative, buttonPositive, buttonRetry,
          buttonRewind, buttonsLayout, buttonToastClose, congatulation, emptyList, emptyText,
          filter, likedCounter, loadingLayout, loadingProLayout, matchingImg, preventClicksView,
          stackView, toastLayout, toastText, toolbarTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message names the view, for example ending in
    // id/boostLightning, instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means no caller ever receives a partly filled binding. The local String may share
    // the label's name because Java keeps labels and variables in separate namespaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
