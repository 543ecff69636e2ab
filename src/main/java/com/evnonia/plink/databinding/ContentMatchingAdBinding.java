/*
 * Exposes eight child views of a layout whose root is a CardView, among them a custom
 * OvalAvatarView and a plain View named adTransparent. Each inflate overload builds the tree and
 * passes its root to bind. bind checks the children in a fixed order and throws with the name of
 * the first id it cannot find. Otherwise it creates the object through the private constructor, so
 * all fields are final and non-null once an instance exists.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.OvalAvatarView;

public final class ContentMatchingAdBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView adBackground;

  @NonNull
  public final TextView adContent;

  @NonNull
  public final TextView adSponsoredBy;

  @NonNull
  public final LinearLayout adTop;

  /**
   * Typed only as View, so any view class found under this id is accepted, and callers get just
   * the View methods.
   */
  @NonNull
  public final View adTransparent;

  @NonNull
  public final TextView adUserName;

  /**
   * The custom view type is enforced when bind assigns the lookup result. If the view with this id
   * is some other class, that assignment throws ClassCastException rather than reporting a missing
   * view.
   */
  @NonNull
  public final OvalAvatarView avatar;

  @NonNull
  public final Button btnMore;

  /**
   * Private; bind is its only caller, after all eight lookups have succeeded.
   */
  private ContentMatchingAdBinding(@NonNull CardView rootView, @NonNull ImageView adBackground,
      @NonNull TextView adContent, @NonNull TextView adSponsoredBy, @NonNull LinearLayout adTop,
      @NonNull View adTransparent, @NonNull TextView adUserName, @NonNull OvalAvatarView avatar,
      @NonNull Button btnMore) {
    this.rootView = rootView;
    this.adBackground = adBackground;
    this.adContent = adContent;
    this.adSponsoredBy = adSponsoredBy;
    this.adTop = adTop;
    this.adTransparent = adTransparent;
    this.adUserName = adUserName;
    this.avatar = avatar;
    this.btnMore = btnMore;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMatchingAdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attach false leave the returned root detached and without layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMatchingAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.content_matching_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMatchingAdBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks to the throw after this block, with id left at the failing id. If
    // both adTop and btnMore were missing, the checks stop at adTop, since it comes first, and
    // adTop is the name reported.
    missingId: {
      id = R.id.adBackground;
      ImageView adBackground = ViewBindings.findChildViewById(rootView, id);
      if (adBackground == null) {
        break missingId;
      }

      id = R.id.adContent;
      TextView adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.adSponsoredBy;
      TextView adSponsoredBy = ViewBindings.findChildViewById(rootView, id);
      if (adSponsoredBy == null) {
        break missingId;
      }

      id = R.id.adTop;
      LinearLayout adTop = ViewBindings.findChildViewById(rootView, id);
      if (adTop == null) {
        break missingId;
      }

      id = R.id.adTransparent;
      View adTransparent = ViewBindings.findChildViewById(rootView, id);
      if (adTransparent == null) {
        break missingId;
      }

      id = R.id.adUserName;
      TextView adUserName = ViewBindings.findChildViewById(rootView, id);
      if (adUserName == null) {
        break missingId;
      }

      id = R.id.avatar;
      OvalAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnMore;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type throws ClassCastException here, after
      // every lookup has passed.
      return new ContentMatchingAdBinding((CardView) rootView, adBackground, adContent,
          adSponsoredBy, adTop, adTransparent, adUserName, avatar, btnMore);
    }
    // Converts the numeric id into its full resource name, so the exception message says which
    // child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
