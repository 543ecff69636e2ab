/*
 * Maps layout R.layout.fragment_share_gift onto final fields for its LinearLayout root and four
 * required children. inflate builds the tree and hands it to bind, which looks each child up by
 * id. The object is constructed only if all four children are present.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for fragment_share_gift.
 */
public final class FragmentShareGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonPost;

  @NonNull
  public final EditText etMessage;

  /**
   * Typed as a plain View, so bind accepts whatever view class carries this id. The other fields
   * are assigned to specific widget types and would fail with a ClassCastException if their id sat
   * on a view of another class.
   */
  @NonNull
  public final View giftLayout;

  private FragmentShareGiftBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack,
      @NonNull TextView buttonPost, @NonNull EditText etMessage, @NonNull View giftLayout) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonPost = buttonPost;
    this.etMessage = etMessage;
    this.giftLayout = giftLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false. The later addView attaches the root when asked, and needs a
    // non-null parent to do so.
    View root = inflater.inflate(R.layout.fragment_share_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareGiftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Four lookups run in field order. The first null leaves the block with id still set to that
    // view's id, which the code after the block turns into the exception message.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonPost;
      TextView buttonPost = ViewBindings.findChildViewById(rootView, id);
      if (buttonPost == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.giftLayout;
      View giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }

      return new FragmentShareGiftBinding((LinearLayout) rootView, buttonBack, buttonPost,
          etMessage, giftLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
