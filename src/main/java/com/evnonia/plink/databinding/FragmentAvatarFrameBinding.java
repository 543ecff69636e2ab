/*
 * Gives typed, non-null access to the seven views of the fragment_avatar_frame layout, whose top
 * view is a LinearLayout. The inflate overloads build that layout and hand its root to bind. bind
 * looks up each view by id in order and builds the instance only if all are present; otherwise it
 * throws for the first missing id. The fields are set once in the private constructor and never
 * change.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.AvaView;

public final class FragmentAvatarFrameBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, matching the cast bind applies to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvaView avatar;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonSave;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout saveLayout;

  @NonNull
  public final ProgressBar savingIndicator;

  /**
   * Private, so instances come only from bind, with every view present.
   */
  private FragmentAvatarFrameBinding(@NonNull LinearLayout rootView, @NonNull AvaView avatar,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonSave, @NonNull ProgressBar loading,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout saveLayout,
      @NonNull ProgressBar savingIndicator) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.buttonBack = buttonBack;
    this.buttonSave = buttonSave;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.saveLayout = saveLayout;
    this.savingIndicator = savingIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvatarFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvatarFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that addView runs only when attachToParent is true; the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_avatar_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarFrameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      // AvaView is an app class; the generic lookup casts on assignment, so a view of another
      // class under this id throws ClassCastException here.
      AvaView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      ImageView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.loading;
      // loading and savingIndicator are both ProgressBars but have separate ids, so each is
      // checked and reported on its own.
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saveLayout;
      FrameLayout saveLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveLayout == null) {
        break missingId;
      }

      id = R.id.savingIndicator;
      ProgressBar savingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (savingIndicator == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout; any other class fails this cast.
      return new FragmentAvatarFrameBinding((LinearLayout) rootView, avatar, buttonBack, buttonSave,
          loading, recyclerView, saveLayout, savingIndicator);
    }
    // For a missing saveLayout the message ends in "com.evnonia.plink:id/saveLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
