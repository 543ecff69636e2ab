/*
 * Binds the item_notification layout and exposes seven child views, among them the app's own
 * AvaView avatar. Both inflate overloads inflate the layout and call bind. bind resolves the
 * children in a fixed order and throws at the first absent one. Only when all seven are found does
 * the private constructor store them with the LinearLayout root.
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

/**
 * Binding for item_notification.
 */
public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AvaView by bind's assignment, so a view with this id of another class fails with
   * ClassCastException there.
   */
  @NonNull
  public final AvaView avatar;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView counter;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unseen;

  /**
   * Called only from bind, after each of the seven lookups has returned a view.
   */
  private ItemNotificationBinding(@NonNull LinearLayout rootView, @NonNull AvaView avatar,
      @NonNull TextView contentText, @NonNull TextView counter, @NonNull TextView dateTime,
      @NonNull ImageView image, @NonNull TextView title, @NonNull TextView unseen) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentText = contentText;
    this.counter = counter;
    this.dateTime = dateTime;
    this.image = image;
    this.title = title;
    this.unseen = unseen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root matching LayoutParams, and
    // inflate returns the root itself, which bind needs.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      // addView on a null parent throws NullPointerException, so attachToParent true requires a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is avatar, contentText, counter, dateTime, image, title, unseen. For example, if
    // dateTime is absent, the first three are found, id is R.id.dateTime at the break, and image,
    // title and unseen are never searched.
    missingId: {
      id = R.id.avatar;
      AvaView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unseen;
      TextView unseen = ViewBindings.findChildViewById(rootView, id);
      if (unseen == null) {
        break missingId;
      }

      return new ItemNotificationBinding((LinearLayout) rootView, avatar, contentText, counter,
          dateTime, image, title, unseen);
    }
    // The resource name of the first missing view goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
