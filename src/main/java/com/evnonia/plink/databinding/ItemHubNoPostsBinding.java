/*
 * Binds the item_hub_no_posts layout and exposes its button and two text views once bind has
 * checked that all three exist. Both inflate overloads lead to bind. bind looks the views up in
 * the order buttonPost, summary, title and throws on the first one it cannot find, so a
 * constructed binding never holds a missing view.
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

/**
 * Binding for item_hub_no_posts.
 */
public final class ItemHubNoPostsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonPost;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, which has already found every argument.
   */
  private ItemHubNoPostsBinding(@NonNull LinearLayout rootView, @NonNull Button buttonPost,
      @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonPost = buttonPost;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHubNoPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHubNoPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToRoot false, the root takes LayoutParams from the parent while
    // inflate still returns the root itself.
    View root = inflater.inflate(R.layout.item_hub_no_posts, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHubNoPostsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If buttonPost exists but summary does not, id stays at R.id.summary, title is never looked
    // up, and the exception below names summary.
    missingId: {
      id = R.id.buttonPost;
      Button buttonPost = ViewBindings.findChildViewById(rootView, id);
      if (buttonPost == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemHubNoPostsBinding((LinearLayout) rootView, buttonPost, summary, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException that carries the view's
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
