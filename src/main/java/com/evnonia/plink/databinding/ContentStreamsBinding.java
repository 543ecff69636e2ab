/*
 * Binds the content_streams layout: a LinearLayout root holding a title, a view-all TextView and a
 * RecyclerView named streams. inflate creates the layout and passes its root to bind. bind checks
 * the three ids in order and constructs the object only if all of them are present.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ContentStreamsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonViewAll;

  /**
   * A RecyclerView held by reference only. The binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView streams;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so bind is the only path to an instance, and all three fields are
   * non-null.
   */
  private ContentStreamsBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonViewAll,
      @NonNull RecyclerView streams, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonViewAll = buttonViewAll;
    this.streams = streams;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentStreamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentStreamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false. The addView below attaches the view only when attachToParent is true,
    // in which case parent must be non-null.
    View root = inflater.inflate(R.layout.content_streams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentStreamsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order buttonViewAll, streams, title. If streams is missing, title is
    // never checked and the message names streams.
    missingId: {
      id = R.id.buttonViewAll;
      TextView buttonViewAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewAll == null) {
        break missingId;
      }

      id = R.id.streams;
      RecyclerView streams = ViewBindings.findChildViewById(rootView, id);
      if (streams == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Another root type throws
      // ClassCastException.
      return new ContentStreamsBinding((LinearLayout) rootView, buttonViewAll, streams, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
