/*
 * Binds the views of the fragment_clip_capture layout, whose root is a ConstraintLayout, to eight
 * typed public fields. Both inflate methods create the view tree detached and pass its root to
 * bind. bind looks up each required child by id in a fixed order and builds the binding only when
 * every one is present; otherwise it throws, naming the first id it could not find. The binding
 * holds view references only and keeps no other state.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.HorizontalProgressView;

public final class FragmentClipCaptureBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageView buttonGallery;

  @NonNull
  public final ImageView cameraButton;

  @NonNull
  public final ImageView captureButton;

  @NonNull
  public final HorizontalProgressView durationProgress;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView remains;

  @NonNull
  public final ImageView stopButton;

  private FragmentClipCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonClose, @NonNull ImageView buttonGallery,
      @NonNull ImageView cameraButton, @NonNull ImageView captureButton,
      @NonNull HorizontalProgressView durationProgress, @NonNull PreviewView previewView,
      @NonNull TextView remains, @NonNull ImageView stopButton) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonGallery = buttonGallery;
    this.cameraButton = cameraButton;
    this.captureButton = captureButton;
    this.durationProgress = durationProgress;
    this.previewView = previewView;
    this.remains = remains;
    this.stopButton = stopButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, leaving the root unattached and without layout params derived
   * from a parent.
   */
  @NonNull
  public static FragmentClipCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClipCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root for bind.
    // Attaching happens next through addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_clip_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails if rootView is not a ConstraintLayout, because of the cast at the constructor call, or
   * if any of the eight ids is missing below it.
   */
  @NonNull
  public static FragmentClipCaptureBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonGallery;
      ImageView buttonGallery = ViewBindings.findChildViewById(rootView, id);
      if (buttonGallery == null) {
        break missingId;
      }

      id = R.id.cameraButton;
      ImageView cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.captureButton;
      ImageView captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.durationProgress;
      // The generic lookup casts whatever view has this id to HorizontalProgressView. If the
      // layout uses another view class under this id, bind throws ClassCastException here rather
      // than the missing-view error.
      HorizontalProgressView durationProgress = ViewBindings.findChildViewById(rootView, id);
      if (durationProgress == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.remains;
      TextView remains = ViewBindings.findChildViewById(rootView, id);
      if (remains == null) {
        break missingId;
      }

      id = R.id.stopButton;
      ImageView stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      // Only reached after all eight lookups succeed, so every field passed in is non-null.
      return new FragmentClipCaptureBinding((ConstraintLayout) rootView, buttonClose, buttonGallery,
          cameraButton, captureButton, durationProgress, previewView, remains, stopButton);
    }
    // For example, with previewView missing, id is R.id.previewView at the break, so the message
    // names that entry, and remains and stopButton are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
