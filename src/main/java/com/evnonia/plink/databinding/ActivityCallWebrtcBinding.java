/*
 * Holds direct references to the views of the call screen layout. inflate builds the layout from
 * its resource and hands the root to bind, which looks up each required child id in turn and
 * returns a binding only when all seventeen are found; otherwise it throws, naming the first id
 * that was missing. The root must be a LinearLayout, because bind casts it to one. Once built, a
 * binding's fields are final and never null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.OvalAvatarView;

/**
 * Binding for activity_call_webrtc.
 */
public final class ActivityCallWebrtcBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OvalAvatarView avatar;

  /**
   * Typed TextView, unlike the Button fields, so only TextView methods are guaranteed on it.
   */
  @NonNull
  public final TextView buttonAccept;

  @NonNull
  public final LinearLayout buttonAcceptLayout;

  @NonNull
  public final Button buttonAcceptPc;

  @NonNull
  public final LinearLayout buttonAcceptPcLayout;

  @NonNull
  public final Button buttonHangup;

  @NonNull
  public final ImageView buttonMic;

  @NonNull
  public final Button buttonMinimize;

  @NonNull
  public final Button buttonRedirectPc;

  @NonNull
  public final Button buttonReject;

  @NonNull
  public final LinearLayout buttonRejectLayout;

  @NonNull
  public final ImageView buttonSpeaker;

  @NonNull
  public final LinearLayout callStatus;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout members;

  /**
   * Shows nothing until the caller gives it a layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView secondLineView;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and only after every lookup succeeded, which is why no field can be
   * null.
   */
  private ActivityCallWebrtcBinding(@NonNull LinearLayout rootView, @NonNull OvalAvatarView avatar,
      @NonNull TextView buttonAccept, @NonNull LinearLayout buttonAcceptLayout,
      @NonNull Button buttonAcceptPc, @NonNull LinearLayout buttonAcceptPcLayout,
      @NonNull Button buttonHangup, @NonNull ImageView buttonMic, @NonNull Button buttonMinimize,
      @NonNull Button buttonRedirectPc, @NonNull Button buttonReject,
      @NonNull LinearLayout buttonRejectLayout, @NonNull ImageView buttonSpeaker,
      @NonNull LinearLayout callStatus, @NonNull TextView duration, @NonNull LinearLayout members,
      @NonNull RecyclerView secondLineView, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.buttonAccept = buttonAccept;
    this.buttonAcceptLayout = buttonAcceptLayout;
    this.buttonAcceptPc = buttonAcceptPc;
    this.buttonAcceptPcLayout = buttonAcceptPcLayout;
    this.buttonHangup = buttonHangup;
    this.buttonMic = buttonMic;
    this.buttonMinimize = buttonMinimize;
    this.buttonRedirectPc = buttonRedirectPc;
    this.buttonReject = buttonReject;
    this.buttonRejectLayout = buttonRejectLayout;
    this.buttonSpeaker = buttonSpeaker;
    this.callStatus = callStatus;
    this.duration = duration;
    this.members = members;
    this.secondLineView = secondLineView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallWebrtcBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallWebrtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the returned root is the layout's own root
    // and not the parent; the parent is still passed so the root gets layout params generated for
    // it.
    View root = inflater.inflate(R.layout.activity_call_webrtc, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallWebrtcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path, with id still holding
    // the id of the view it could not find.
    missingId: {
      id = R.id.avatar;
      // The lookup searches only the root's descendants; a view that has this id but a different
      // type fails the cast to the variable's type with ClassCastException.
      OvalAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.buttonAccept;
      TextView buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.buttonAcceptLayout;
      LinearLayout buttonAcceptLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonAcceptLayout == null) {
        break missingId;
      }

      id = R.id.buttonAcceptPc;
      Button buttonAcceptPc = ViewBindings.findChildViewById(rootView, id);
      if (buttonAcceptPc == null) {
        break missingId;
      }

      id = R.id.buttonAcceptPcLayout;
      LinearLayout buttonAcceptPcLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonAcceptPcLayout == null) {
        break missingId;
      }

      id = R.id.buttonHangup;
      Button buttonHangup = ViewBindings.findChildViewById(rootView, id);
      if (buttonHangup == null) {
        break missingId;
      }

      id = R.id.buttonMic;
      ImageView buttonMic = ViewBindings.findChildViewById(rootView, id);
      if (buttonMic == null) {
        break missingId;
      }

      id = R.id.buttonMinimize;
      Button buttonMinimize = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinimize == null) {
        break missingId;
      }

      id = R.id.buttonRedirectPc;
      Button buttonRedirectPc = ViewBindings.findChildViewById(rootView, id);
      if (buttonRedirectPc == null) {
        break missingId;
      }

      id = R.id.buttonReject;
      Button buttonReject = ViewBindings.findChildViewById(rootView, id);
      if (buttonReject == null) {
        break missingId;
      }

      id = R.id.buttonRejectLayout;
      LinearLayout buttonRejectLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonRejectLayout == null) {
        break missingId;
      }

      id = R.id.buttonSpeaker;
      ImageView buttonSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpeaker == null) {
        break missingId;
      }

      id = R.id.callStatus;
      LinearLayout callStatus = ViewBindings.findChildViewById(rootView, id);
      if (callStatus == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.members;
      LinearLayout members = ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }

      id = R.id.secondLineView;
      // A RecyclerView found here still has no adapter or layout manager.
      RecyclerView secondLineView = ViewBindings.findChildViewById(rootView, id);
      if (secondLineView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast without a check, so a layout whose root is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityCallWebrtcBinding((LinearLayout) rootView, avatar, buttonAccept,
          buttonAcceptLayout, buttonAcceptPc, buttonAcceptPcLayout, buttonHangup, buttonMic,
          buttonMinimize, buttonRedirectPc, buttonReject, buttonRejectLayout, buttonSpeaker,
          callStatus, duration, members, secondLineView, title);
    }
    // Reached only through a break; getResourceName turns the missing id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see this at inflate or bind time rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
