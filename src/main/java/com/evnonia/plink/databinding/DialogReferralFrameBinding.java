/*
 * Binds the dialog_referral_frame layout, keeping typed references to an AvaView avatar and the
 * lvl and name text views under a LinearLayout root. inflate creates the tree and forwards it to
 * bind, which finds the three children in order. bind either returns a fully populated binding or
 * throws, naming the first ID it could not find.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.AvaView;

public final class DialogReferralFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvaView avatar;

  @NonNull
  public final TextView lvl;

  @NonNull
  public final TextView name;

  private DialogReferralFrameBinding(@NonNull LinearLayout rootView, @NonNull AvaView avatar,
      @NonNull TextView lvl, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.lvl = lvl;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReferralFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReferralFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only shapes the layout params; addView below
    // attaches the view when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_referral_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReferralFrameBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup; if avatar and lvl are found but name is not, the break leaves
    // id at R.id.name for the message.
    missingId: {
      id = R.id.avatar;
      // The generic lookup casts to AvaView unchecked, so a view of another class under this ID
      // throws ClassCastException at this assignment.
      AvaView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.lvl;
      TextView lvl = ViewBindings.findChildViewById(rootView, id);
      if (lvl == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new DialogReferralFrameBinding((LinearLayout) rootView, avatar, lvl, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
