/*
 * Exposes the nine views of the fragment_sync_roblox layout, rooted at a ScrollView, as typed
 * final fields. Inflation goes through inflate, which hands the root to bind. bind resolves the
 * views by id one after another and creates the instance only if none is missing; otherwise it
 * throws naming the first absent id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public final class FragmentSyncRobloxBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind guarantees it is a ScrollView.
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

  /**
   * Private: instances are created only by bind, after each view has been checked for null.
   */
  private FragmentSyncRobloxBinding(@NonNull ScrollView rootView, @NonNull ImageView arrowLeft,
      @NonNull ImageView arrowRight, @NonNull ImageView bigIcon, @NonNull RelativeLayout bigIcons,
      @NonNull Button buttonConnect, @NonNull View center, @NonNull AppCompatEditText nicknameInput,
      @NonNull TextInputLayout nicknameInputLayout, @NonNull ProgressBar progressBar) {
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
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncRobloxBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false; the returned root is detached and has no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncRobloxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false keeps control of attaching here; parent, when non-null, still shapes
    // the root's layout params.
    View root = inflater.inflate(R.layout.fragment_sync_roblox, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a ScrollView, or the cast in the return throws ClassCastException
   * after the lookups.
   */
  @NonNull
  public static FragmentSyncRobloxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the throw. id always holds the
    // last id tried, so if progressBar is absent after the other eight are found, the message
    // names R.id.progressBar.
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

      // Runs only when all nine views were found; this return skips the throw.
      return new FragmentSyncRobloxBinding((ScrollView) rootView, arrowLeft, arrowRight, bigIcon,
          bigIcons, buttonConnect, center, nicknameInput, nicknameInputLayout, progressBar);
    }
    // Resolves the failing id to its full resource name, such as
    // "com.evnonia.plink:id/progressBar", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
