/*
 * Binds the content_post_fortnite_match layout, whose root is a LinearLayout. It holds a header
 * section, which is wrapped in its own binding type, and a fortniteItems container. inflate
 * creates the layout and passes the root to bind. bind finds the header view, wraps it with
 * ItemFortniteV2MatchesHeaderBinding.bind, finds the container, and only then constructs the
 * object.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ContentPostFortniteMatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view. The header's inner views are reached through this field's
   * own members.
   */
  @NonNull
  public final ItemFortniteV2MatchesHeaderBinding fortniteHeader;

  @NonNull
  public final LinearLayout fortniteItems;

  private ContentPostFortniteMatchBinding(@NonNull LinearLayout rootView,
      @NonNull ItemFortniteV2MatchesHeaderBinding fortniteHeader,
      @NonNull LinearLayout fortniteItems) {
    this.rootView = rootView;
    this.fortniteHeader = fortniteHeader;
    this.fortniteItems = fortniteItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPostFortniteMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPostFortniteMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. Attaching happens below, and only when attachToParent
    // is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.content_post_fortnite_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPostFortniteMatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If the header view is missing, the break fires before fortniteItems is looked up, so the
      // message names fortniteHeader.
      id = R.id.fortniteHeader;
      View fortniteHeader = ViewBindings.findChildViewById(rootView, id);
      if (fortniteHeader == null) {
        break missingId;
      }
      // The header is found as a plain View and then handed to the header binding's bind. Whatever
      // that call requires of the header's own children applies here too, before fortniteItems is
      // checked.
      ItemFortniteV2MatchesHeaderBinding binding_fortniteHeader = ItemFortniteV2MatchesHeaderBinding.bind(fortniteHeader);

      id = R.id.fortniteItems;
      LinearLayout fortniteItems = ViewBindings.findChildViewById(rootView, id);
      if (fortniteItems == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. getRoot returns that same object.
      return new ContentPostFortniteMatchBinding((LinearLayout) rootView, binding_fortniteHeader,
          fortniteItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
