/*
 * Binds the matching-platforms layout, whose root is a LinearLayout, to typed fields. These cover
 * back, cancel, help and search buttons, a search card and its text field, images named mobile,
 * nintendo, pc, ps and xbox, a successful-matches container with icon and indicator, a list and a
 * progress bar. inflate creates the layout and passes it to bind, which checks eighteen ids one
 * after another and throws on the first that is not found. Only a full set reaches the private
 * constructor, so no field is null once a binding exists.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class FragmentMatchingPlatformsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonCancel;

  @NonNull
  public final ImageView buttonHelp;

  @NonNull
  public final ImageView buttonSearch;

  /**
   * Typed as FrameLayout, not a button class, so only FrameLayout and View methods are reachable
   * without a cast.
   */
  @NonNull
  public final FrameLayout buttonSuccessfulMatches;

  /**
   * A LinearLayout found by id; it is a separate view from the root LinearLayout held in rootView.
   */
  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView mobile;

  @NonNull
  public final ImageView nintendo;

  @NonNull
  public final ImageView pc;

  @NonNull
  public final ImageView ps;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchEditText;

  /**
   * CardView comes from the AndroidX cardview library, not from android.widget.
   */
  @NonNull
  public final CardView searchLayout;

  @NonNull
  public final ImageView successfulMatchesIcon;

  /**
   * Plain View type, so the lookup accepts whatever view class carries this id.
   */
  @NonNull
  public final View successfulMatchesIndicator;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ImageView xbox;

  /**
   * Private, so every instance comes through bind with each view already checked for null.
   */
  private FragmentMatchingPlatformsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonCancel, @NonNull ImageView buttonHelp,
      @NonNull ImageView buttonSearch, @NonNull FrameLayout buttonSuccessfulMatches,
      @NonNull LinearLayout buttonsLayout, @NonNull ProgressBar loading, @NonNull ImageView mobile,
      @NonNull ImageView nintendo, @NonNull ImageView pc, @NonNull ImageView ps,
      @NonNull RecyclerView recyclerView, @NonNull EditText searchEditText,
      @NonNull CardView searchLayout, @NonNull ImageView successfulMatchesIcon,
      @NonNull View successfulMatchesIndicator, @NonNull LinearLayout toolbar,
      @NonNull ImageView xbox) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCancel = buttonCancel;
    this.buttonHelp = buttonHelp;
    this.buttonSearch = buttonSearch;
    this.buttonSuccessfulMatches = buttonSuccessfulMatches;
    this.buttonsLayout = buttonsLayout;
    this.loading = loading;
    this.mobile = mobile;
    this.nintendo = nintendo;
    this.pc = pc;
    this.ps = ps;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
    this.successfulMatchesIcon = successfulMatchesIcon;
    this.successfulMatchesIndicator = successfulMatchesIndicator;
    this.toolbar = toolbar;
    this.xbox = xbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the View declared by ViewBinding to LinearLayout, so callers get the concrete root
    // type without casting.
    return rootView;
  }

  @NonNull
  public static FragmentMatchingPlatformsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the root then gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchingPlatformsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. false makes inflate return the layout
    // root itself, which bind relies on; attaching happens next.
    View root = inflater.inflate(R.layout.fragment_matching_platforms, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchingPlatformsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if pc is absent, the seven lookups from buttonBack through loading succeed,
    // then mobile and nintendo; the block exits with id set to pc, all found views are discarded,
    // and the error names pc.
    missingId: {
      id = R.id.buttonBack;
      // Returns null when no view under rootView has this id. A view of a different class under
      // the same id throws ClassCastException at this assignment instead of breaking out.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      ImageView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonHelp;
      ImageView buttonHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonHelp == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      ImageView buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.buttonSuccessfulMatches;
      FrameLayout buttonSuccessfulMatches = ViewBindings.findChildViewById(rootView, id);
      if (buttonSuccessfulMatches == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mobile;
      ImageView mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.nintendo;
      ImageView nintendo = ViewBindings.findChildViewById(rootView, id);
      if (nintendo == null) {
        break missingId;
      }

      id = R.id.pc;
      ImageView pc = ViewBindings.findChildViewById(rootView, id);
      if (pc == null) {
        break missingId;
      }

      id = R.id.ps;
      ImageView ps = ViewBindings.findChildViewById(rootView, id);
      if (ps == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      CardView searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.successfulMatchesIcon;
      ImageView successfulMatchesIcon = ViewBindings.findChildViewById(rootView, id);
      if (successfulMatchesIcon == null) {
        break missingId;
      }

      id = R.id.successfulMatchesIndicator;
      View successfulMatchesIndicator = ViewBindings.findChildViewById(rootView, id);
      if (successfulMatchesIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.xbox;
      ImageView xbox = ViewBindings.findChildViewById(rootView, id);
      if (xbox == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, matching the type getRoot returns.
      return new FragmentMatchingPlatformsBinding((LinearLayout) rootView, buttonBack, buttonCancel,
          buttonHelp, buttonSearch, buttonSuccessfulMatches, buttonsLayout, loading, mobile,
          nintendo, pc, ps, recyclerView, searchEditText, searchLayout, successfulMatchesIcon,
          successfulMatchesIndicator, toolbar, xbox);
    }
    // The id becomes a package:type/name string, so the exception states which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
