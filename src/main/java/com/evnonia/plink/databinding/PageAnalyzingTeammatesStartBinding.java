/*
 * Gives typed access to the nine required views of the page_analyzing_teammates_start layout,
 * whose root is a ConstraintLayout. Both inflate overloads build the view tree and pass it to
 * bind, which looks up every child by id and stops at the first one it cannot find with a
 * NullPointerException naming that id. Only when all nine are found does the private constructor
 * keep the root and each child in final fields. Callers then read views from those fields without
 * looking them up again.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.login.analyzing.AnalyzingCircleView;

public final class PageAnalyzingTeammatesStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View avatarBg;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final Button buttonFind;

  @NonNull
  public final AnalyzingCircleView circle1;

  @NonNull
  public final AnalyzingCircleView circle2;

  @NonNull
  public final AnalyzingCircleView circle3;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userName;

  /**
   * Private, so every instance comes from bind, which has already checked that none of the child
   * arguments is null.
   */
  private PageAnalyzingTeammatesStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull View avatarBg, @NonNull FrameLayout avatarLayout,
      @NonNull Button buttonFind, @NonNull AnalyzingCircleView circle1,
      @NonNull AnalyzingCircleView circle2, @NonNull AnalyzingCircleView circle3,
      @NonNull TextView title, @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarBg = avatarBg;
    this.avatarLayout = avatarLayout;
    this.buttonFind = buttonFind;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.circle3 = circle3;
    this.title = title;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static PageAnalyzingTeammatesStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageAnalyzingTeammatesStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent, if given, only shapes the root's layout params,
    // and attaching is done by addView just below.
    View root = inflater.inflate(R.layout.page_analyzing_teammates_start, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws while the root may already sit
    // inside parent.
    return bind(root);
  }

  /**
   * Ids are checked in a fixed alphabetical order, avatar first and userName last; when several
   * views are missing, only the first in that order is named in the error.
   */
  @NonNull
  public static PageAnalyzingTeammatesStartBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarBg;
      View avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.avatarLayout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.buttonFind;
      Button buttonFind = ViewBindings.findChildViewById(rootView, id);
      if (buttonFind == null) {
        break missingId;
      }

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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view; the cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new PageAnalyzingTeammatesStartBinding((ConstraintLayout) rootView, avatar, avatarBg,
          avatarLayout, buttonFind, circle1, circle2, circle3, title, userName);
    }
    // Turns the numeric id into its full resource name, for example com.evnonia.plink:id/avatar,
    // so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the value set just before the failed lookup; for example, if only circle2 is
    // absent, id is R.id.circle2 and the message ends with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
