/*
 * Keeps typed references to the views of the fragment_sync_playstation_nickname layout, whose root
 * is a ScrollView. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up ten child views by id in a fixed order and calls the private constructor only when
 * every lookup succeeds. All fields are final and set once, so an instance always refers to the
 * single tree it was bound to.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentSyncPlaystationNicknameBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; typed ScrollView because bind casts the root to
   * that type before storing it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView bigIcon;

  @NonNull
  public final RelativeLayout bigIcons;

  @NonNull
  public final Button buttonConnect;

  @NonNull
  public final View center;

  @NonNull
  public final AppCompatEditText nicknameInput;

  @NonNull
  public final TextInputLayout nicknameInputLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout tipLayout;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentSyncPlaystationNicknameBinding(@NonNull ScrollView rootView,
      @NonNull ImageView arrowLeft, @NonNull ImageView arrowRight, @NonNull ImageView bigIcon,
      @NonNull RelativeLayout bigIcons, @NonNull Button buttonConnect, @NonNull View center,
      @NonNull AppCompatEditText nicknameInput, @NonNull TextInputLayout nicknameInputLayout,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout tipLayout) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.bigIcon = bigIcon;
    this.bigIcons = bigIcons;
    this.buttonConnect = buttonConnect;
    this.center = center;
    this.nicknameInput = nicknameInput;
    this.nicknameInputLayout = nicknameInputLayout;
    this.progressBar = progressBar;
    this.tipLayout = tipLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncPlaystationNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached;
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncPlaystationNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; parent is still passed so the inflater can give the root layout
    // params that suit it, and attaching happens only through addView below.
    View root = inflater.inflate(R.layout.fragment_sync_playstation_nickname, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's root ScrollView; any other type fails at the cast in the return
   * with ClassCastException, even if every child is found.
   */
  @NonNull
  public static FragmentSyncPlaystationNicknameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id that failed. For
    // example, if arrowLeft and arrowRight are found but bigIcon is not, id is R.id.bigIcon and
    // the exception names it; only the first missing view is ever reported.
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

      id = R.id.bigIcons;
      RelativeLayout bigIcons = ViewBindings.findChildViewById(rootView, id);
      if (bigIcons == null) {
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

      id = R.id.nicknameInput;
      AppCompatEditText nicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (nicknameInput == null) {
        break missingId;
      }

      id = R.id.nicknameInputLayout;
      TextInputLayout nicknameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nicknameInputLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tipLayout;
      LinearLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; returning here skips the throw that follows
      // the block.
      return new FragmentSyncPlaystationNicknameBinding((ScrollView) rootView, arrowLeft,
          arrowRight, bigIcon, bigIcons, buttonConnect, center, nicknameInput, nicknameInputLayout,
          progressBar, tipLayout);
    }
    // Turns the numeric id into a readable name such as "com.evnonia.plink:id/bigIcon" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
