/*
 * Wraps the views of the item_stream_big layout in one object, with a typed, non-null field for
 * each of its ten child views, so callers reach the avatar, subscribe button, labels and images
 * without their own lookups. An instance comes from one of the inflate methods, which build the
 * view tree and pass it to bind, or from bind directly when the tree already exists. bind resolves
 * every child by id and either returns a complete binding or throws, so an instance that exists
 * always has every field set.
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
import com.evnonia.plink.wigets.AvaView;

public final class ItemStreamBigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvaView avatar;

  @NonNull
  public final View blackout;

  @NonNull
  public final ImageView buttonSubscribe;

  @NonNull
  public final TextView ended;

  @NonNull
  public final TextView game;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView live;

  @NonNull
  public final TextView streamer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewers;

  private ItemStreamBigBinding(@NonNull LinearLayout rootView, @NonNull AvaView avatar,
      @NonNull View blackout, @NonNull ImageView buttonSubscribe, @NonNull TextView ended,
      @NonNull TextView game, @NonNull ImageView image, @NonNull TextView live,
      @NonNull TextView streamer, @NonNull TextView title, @NonNull TextView viewers) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.blackout = blackout;
    this.buttonSubscribe = buttonSubscribe;
    this.ended = ended;
    this.game = game;
    this.image = image;
    this.live = live;
    this.streamer = streamer;
    this.title = title;
    this.viewers = viewers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStreamBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root comes back detached and without layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStreamBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // params while inflate returns the layout root itself; attaching is then done by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_stream_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any required id, so a returned binding is always
    // complete.
    return bind(root);
  }

  @NonNull
  public static ItemStreamBigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in field order, so if both blackout and title are absent, id holds R.id.blackout
    // and the error names only that one.
    missingId: {
      id = R.id.avatar;
      AvaView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.blackout;
      View blackout = ViewBindings.findChildViewById(rootView, id);
      if (blackout == null) {
        break missingId;
      }

      id = R.id.buttonSubscribe;
      ImageView buttonSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribe == null) {
        break missingId;
      }

      id = R.id.ended;
      TextView ended = ViewBindings.findChildViewById(rootView, id);
      if (ended == null) {
        break missingId;
      }

      id = R.id.game;
      TextView game = ViewBindings.findChildViewById(rootView, id);
      if (game == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.live;
      TextView live = ViewBindings.findChildViewById(rootView, id);
      if (live == null) {
        break missingId;
      }

      id = R.id.streamer;
      TextView streamer = ViewBindings.findChildViewById(rootView, id);
      if (streamer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewers;
      TextView viewers = ViewBindings.findChildViewById(rootView, id);
      if (viewers == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the layout root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ItemStreamBigBinding((LinearLayout) rootView, avatar, blackout, buttonSubscribe,
          ended, game, image, live, streamer, title, viewers);
    }
    // getResourceName turns the numeric id into its full resource name, so the message reads like
    // "Missing required view with ID: <package>:id/blackout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
