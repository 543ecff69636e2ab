/*
 * Binds the dialog_gamification layout's root FrameLayout and nine required child views, including
 * a CircleProgressBar, to typed final fields. inflate builds the view tree and passes its root to
 * bind, which can also wrap a tree inflated elsewhere. Lookups run in field order and stop at the
 * first missing id, which is reported by name in the thrown exception, so a constructed binding
 * has every field set.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.CircleProgressBar;

public final class DialogGamificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final TextView gamersCount;

  @NonNull
  public final ImageView iconArrow;

  @NonNull
  public final ImageView iconMacthed;

  @NonNull
  public final TextView level;

  @NonNull
  public final CircleProgressBar progress;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final RelativeLayout successfulMatchesLayout;

  @NonNull
  public final TextView title;

  /**
   * Private; the only caller is bind, after every lookup has returned a non-null view.
   */
  private DialogGamificationBinding(@NonNull FrameLayout rootView, @NonNull TextView bottomText,
      @NonNull TextView gamersCount, @NonNull ImageView iconArrow, @NonNull ImageView iconMacthed,
      @NonNull TextView level, @NonNull CircleProgressBar progress, @NonNull TextView subtitle,
      @NonNull RelativeLayout successfulMatchesLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.gamersCount = gamersCount;
    this.iconArrow = iconArrow;
    this.iconMacthed = iconMacthed;
    this.level = level;
    this.progress = progress;
    this.subtitle = subtitle;
    this.successfulMatchesLayout = successfulMatchesLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGamificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from one and is left detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGamificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually, with false here, so inflate returns the layout root rather than
    // the parent, and the root is the view bind must search.
    View root = inflater.inflate(R.layout.dialog_gamification, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGamificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomText;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.gamersCount;
      TextView gamersCount = ViewBindings.findChildViewById(rootView, id);
      if (gamersCount == null) {
        break missingId;
      }

      id = R.id.iconArrow;
      ImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.iconMacthed;
      ImageView iconMacthed = ViewBindings.findChildViewById(rootView, id);
      if (iconMacthed == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.progress;
      // The view declared under this id must be a CircleProgressBar or a subclass; any other class
      // fails the implicit cast on assignment.
      CircleProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.successfulMatchesLayout;
      RelativeLayout successfulMatchesLayout = ViewBindings.findChildViewById(rootView, id);
      if (successfulMatchesLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast holds only if the layout's root element is a FrameLayout.
      return new DialogGamificationBinding((FrameLayout) rootView, bottomText, gamersCount,
          iconArrow, iconMacthed, level, progress, subtitle, successfulMatchesLayout, title);
    }
    // For example, if only title is missing, every earlier lookup succeeds, id stays R.id.title,
    // and the message ends with the resource name for title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
