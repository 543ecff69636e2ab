/*
 * Binds the nine views of the fragment_sync_standoff_nickname layout, rooted at a RelativeLayout,
 * to final typed fields. inflate produces the tree and passes it to bind. bind searches for each
 * view by id in order and builds the instance only when all are found, throwing on the first
 * missing one. nicknameInput here is a plain EditText, not the AppCompatEditText used by the other
 * nickname bindings.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class FragmentSyncStandoffNicknameBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind guarantees through its cast that the root is a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final FrameLayout loadingLayout;

  @NonNull
  public final EditText nicknameInput;

  @NonNull
  public final TextView syncTitle;

  /**
   * Private: bind is the only caller and has already rejected any null view.
   */
  private FragmentSyncStandoffNicknameBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowLeft, @NonNull ImageView arrowRight, @NonNull ImageView bigIcon,
      @NonNull RelativeLayout bigIcons, @NonNull Button buttonConnect, @NonNull View center,
      @NonNull FrameLayout loadingLayout, @NonNull EditText nicknameInput,
      @NonNull TextView syncTitle) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.bigIcon = bigIcon;
    this.bigIcons = bigIcons;
    this.buttonConnect = buttonConnect;
    this.center = center;
    this.loadingLayout = loadingLayout;
    this.nicknameInput = nicknameInput;
    this.syncTitle = syncTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncStandoffNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root stands alone until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncStandoffNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent, when present, only informs the root's layout
    // params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_sync_standoff_nickname, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a RelativeLayout fails at the cast in the return with ClassCastException,
   * even when every child is present.
   */
  @NonNull
  public static FragmentSyncStandoffNicknameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so a break leaves the failing id behind. If syncTitle alone
    // is missing, the first eight lookups succeed and the exception names R.id.syncTitle.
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

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.nicknameInput;
      EditText nicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (nicknameInput == null) {
        break missingId;
      }

      id = R.id.syncTitle;
      TextView syncTitle = ViewBindings.findChildViewById(rootView, id);
      if (syncTitle == null) {
        break missingId;
      }

      // Only reached when all nine views were found; this return skips the throw.
      return new FragmentSyncStandoffNicknameBinding((RelativeLayout) rootView, arrowLeft, arrowRight,
          bigIcon, bigIcons, buttonConnect, center, loadingLayout, nicknameInput, syncTitle);
    }
    // Resolves the failing numeric id to its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
