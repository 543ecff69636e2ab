/*
 * Gives typed access to the sixteen named children of the tab_onboarding_7 layout. Among them are
 * avatar and post image views, a MaterialCardView, comment, like and share texts with their
 * counters, and two inner LinearLayout containers. Both inflate overloads produce a root and hand
 * it to bind, which looks up each required id in turn. bind either builds the binding with all
 * sixteen references or throws at the first id it cannot find. The root view itself must be a
 * LinearLayout, because bind casts it before passing it to the private constructor.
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
import com.google.android.material.card.MaterialCardView;

/**
 * Binding for tab_onboarding_7.
 */
public final class TabOnboarding7Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView comment1;

  @NonNull
  public final TextView comment2;

  @NonNull
  public final TextView comment3;

  @NonNull
  public final TextView commentCounter;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView like;

  @NonNull
  public final TextView likeCounter;

  /**
   * An inner LinearLayout child, separate from the root, found by id like the other views.
   */
  @NonNull
  public final LinearLayout postContent;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView shareCounter;

  /**
   * A second inner LinearLayout child; like postContent, it is required, and bind throws if it is
   * missing.
   */
  @NonNull
  public final LinearLayout textsLayout;

  @NonNull
  public final TextView userName;

  /**
   * Private so that every instance has passed bind's checks; the parameter order must match the
   * argument order of the call in bind.
   */
  private TabOnboarding7Binding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull MaterialCardView card, @NonNull TextView comment, @NonNull TextView comment1,
      @NonNull TextView comment2, @NonNull TextView comment3, @NonNull TextView commentCounter,
      @NonNull TextView gameName, @NonNull ImageView image, @NonNull TextView like,
      @NonNull TextView likeCounter, @NonNull LinearLayout postContent, @NonNull TextView share,
      @NonNull TextView shareCounter, @NonNull LinearLayout textsLayout,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.card = card;
    this.comment = comment;
    this.comment1 = comment1;
    this.comment2 = comment2;
    this.comment3 = comment3;
    this.commentCounter = commentCounter;
    this.gameName = gameName;
    this.image = image;
    this.like = like;
    this.likeCounter = likeCounter;
    this.postContent = postContent;
    this.share = share;
    this.shareCounter = shareCounter;
    this.textsLayout = textsLayout;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received.
    return rootView;
  }

  @NonNull
  public static TabOnboarding7Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabOnboarding7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. The inflater reads parent only for layout params, and the
    // addView below attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_onboarding_7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabOnboarding7Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Before each lookup, id is set to the child being searched for, so a break leaves it naming
      // the missing child.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.card;
      // The variable type must match the view class used in the layout for this id; a mismatch
      // surfaces as a ClassCastException at this assignment.
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment1;
      TextView comment1 = ViewBindings.findChildViewById(rootView, id);
      if (comment1 == null) {
        break missingId;
      }

      id = R.id.comment2;
      TextView comment2 = ViewBindings.findChildViewById(rootView, id);
      if (comment2 == null) {
        break missingId;
      }

      id = R.id.comment3;
      TextView comment3 = ViewBindings.findChildViewById(rootView, id);
      if (comment3 == null) {
        break missingId;
      }

      id = R.id.commentCounter;
      TextView commentCounter = ViewBindings.findChildViewById(rootView, id);
      if (commentCounter == null) {
        break missingId;
      }

      id = R.id.gameName;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.like;
      TextView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.likeCounter;
      TextView likeCounter = ViewBindings.findChildViewById(rootView, id);
      if (likeCounter == null) {
        break missingId;
      }

      id = R.id.postContent;
      LinearLayout postContent = ViewBindings.findChildViewById(rootView, id);
      if (postContent == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.shareCounter;
      TextView shareCounter = ViewBindings.findChildViewById(rootView, id);
      if (shareCounter == null) {
        break missingId;
      }

      id = R.id.textsLayout;
      LinearLayout textsLayout = ViewBindings.findChildViewById(rootView, id);
      if (textsLayout == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have succeeded.
      return new TabOnboarding7Binding((LinearLayout) rootView, avatar, card, comment, comment1,
          comment2, comment3, commentCounter, gameName, image, like, likeCounter, postContent,
          share, shareCounter, textsLayout, userName);
    }
    // Example: if avatar through postContent are found but share is absent, id equals R.id.share,
    // and the thrown NullPointerException names it by its full resource name in package:id/share
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
