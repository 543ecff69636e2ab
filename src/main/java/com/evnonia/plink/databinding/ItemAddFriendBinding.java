/*
 * Binds the item_add_friend layout, holding its LinearLayout root and eight child views, three of
 * them custom widgets from the wigets package, as final fields. inflate creates the view tree and
 * passes its root to bind. bind resolves the children one by one and returns a binding only when
 * every one exists; otherwise it throws, naming the missing id. Callers then set content through
 * the public fields.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.FlowLayout;
import com.evnonia.plink.wigets.HorizontalProgressView;

/**
 * Binding for item_add_friend.
 */
public final class ItemAddFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * AvaView, FlowLayout and HorizontalProgressView fields come from the app's own widget package,
   * so the layout must declare exactly those classes (or subclasses) under these ids.
   */
  @NonNull
  public final AvaView avatar;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView platformsTitle;

  @NonNull
  public final FlowLayout platformsView;

  @NonNull
  public final HorizontalProgressView progress;

  @NonNull
  public final TextView reason;

  /**
   * Private; bind is the only path in and supplies every view already checked for null.
   */
  private ItemAddFriendBinding(@NonNull LinearLayout rootView, @NonNull AvaView avatar,
      @NonNull Button buttonAdd, @NonNull LinearLayout contentRoot, @NonNull TextView name,
      @NonNull TextView platformsTitle, @NonNull FlowLayout platformsView,
      @NonNull HorizontalProgressView progress, @NonNull TextView reason) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.buttonAdd = buttonAdd;
    this.contentRoot = contentRoot;
    this.name = name;
    this.platformsTitle = platformsTitle;
    this.platformsView = platformsView;
    this.progress = progress;
    this.reason = reason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so LayoutInflater drops the root's layout_ attributes and the caller
    // must supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so the binding is built the same way whether or not the view joins the
    // parent; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddFriendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks go avatar, buttonAdd, contentRoot, name, platformsTitle, platformsView, progress,
    // reason; with progress and reason both absent, only progress is reported because the search
    // stops at the first miss.
    missingId: {
      id = R.id.avatar;
      // The generic lookup casts on assignment, so an id bound to a view that is not an AvaView
      // throws ClassCastException rather than taking the missing-id path.
      AvaView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.buttonAdd;
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.platformsTitle;
      TextView platformsTitle = ViewBindings.findChildViewById(rootView, id);
      if (platformsTitle == null) {
        break missingId;
      }

      id = R.id.platformsView;
      // The cast to FlowLayout likewise happens here on assignment.
      FlowLayout platformsView = ViewBindings.findChildViewById(rootView, id);
      if (platformsView == null) {
        break missingId;
      }

      id = R.id.progress;
      HorizontalProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      // Only reached after all eight children are found; the root is cast to LinearLayout.
      return new ItemAddFriendBinding((LinearLayout) rootView, avatar, buttonAdd, contentRoot, name,
          platformsTitle, platformsView, progress, reason);
    }
    // The id still holds the failed lookup, and its full resource name goes into the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
