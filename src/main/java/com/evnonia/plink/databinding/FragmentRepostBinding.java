/*
 * Ties layout R.layout.fragment_repost to four required child views, held as final fields beside
 * the LinearLayout root: an ImageView, a TextView, an EditText and a FrameLayout. inflate creates
 * the tree and delegates to bind. bind checks each child in a fixed order and builds the object
 * only when all four are present; otherwise it throws, naming the first absent id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for fragment_repost.
 */
public final class FragmentRepostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonPost;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final FrameLayout repostLayout;

  private FragmentRepostBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack,
      @NonNull TextView buttonPost, @NonNull EditText etMessage,
      @NonNull FrameLayout repostLayout) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonPost = buttonPost;
    this.etMessage = etMessage;
    this.repostLayout = repostLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepostBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching, so the returned
    // root is detached and carries no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens afterwards, and bind runs on the root either
    // way. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_repost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepostBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Apart from the return, the only way out of the labeled block is a break. Any null lookup
    // jumps past the constructor to the throw below, so no FragmentRepostBinding exists with a
    // missing view.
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

      id = R.id.repostLayout;
      FrameLayout repostLayout = ViewBindings.findChildViewById(rootView, id);
      if (repostLayout == null) {
        break missingId;
      }

      return new FragmentRepostBinding((LinearLayout) rootView, buttonBack, buttonPost, etMessage,
          repostLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
