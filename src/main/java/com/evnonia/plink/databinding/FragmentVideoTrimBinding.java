/*
 * Binds the fragment_video_trim layout to typed fields for a ConstraintLayout root and its child
 * views. inflate builds the tree and hands the root to bind. bind finds nine children by id, and
 * the tenth field, constraint, is taken from the root itself. A missing id stops bind with a
 * NullPointerException naming that id. Otherwise every field is set once, non-null and final.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.video.VideoTimelinePlayView;

/**
 * Binding for fragment_video_trim.
 */
public final class FragmentVideoTrimBinding implements ViewBinding {
  /**
   * Unlike a LinearLayout root, this one is a ConstraintLayout, and getRoot returns that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonSave;

  /**
   * This is the same object as rootView, because bind assigns the cast root to it rather than
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ImageView playPause;

  @NonNull
  public final FrameLayout textureLayout;

  /**
   * The view under R.id.textureView must be a TextureView, or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView timeCurrent;

  @NonNull
  public final TextView timeEnd;

  /**
   * The layout's view with id timelineview must be the project's VideoTimelinePlayView or a
   * subclass.
   */
  @NonNull
  public final VideoTimelinePlayView timelineview;

  @NonNull
  public final TextView timeStart;

  private FragmentVideoTrimBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonSave,
      @NonNull ConstraintLayout constraint, @NonNull ImageView playPause,
      @NonNull FrameLayout textureLayout, @NonNull TextureView textureView,
      @NonNull TextView timeCurrent, @NonNull TextView timeEnd,
      @NonNull VideoTimelinePlayView timelineview, @NonNull TextView timeStart) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonSave = buttonSave;
    this.constraint = constraint;
    this.playPause = playPause;
    this.textureLayout = textureLayout;
    this.textureView = textureView;
    this.timeCurrent = timeCurrent;
    this.timeEnd = timeEnd;
    this.timelineview = timelineview;
    this.timeStart = timeStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoTrimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoTrimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the ConstraintLayout that bind casts.
    // Attaching here would return parent instead.
    View root = inflater.inflate(R.layout.fragment_video_trim, parent, false);
    // This requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoTrimBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The nine lookups run in field order, skipping constraint, and the first miss leaves its id
    // in id.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      ImageView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.playPause;
      ImageView playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.textureLayout;
      FrameLayout textureLayout = ViewBindings.findChildViewById(rootView, id);
      if (textureLayout == null) {
        break missingId;
      }

      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.timeCurrent;
      TextView timeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (timeCurrent == null) {
        break missingId;
      }

      id = R.id.timeEnd;
      TextView timeEnd = ViewBindings.findChildViewById(rootView, id);
      if (timeEnd == null) {
        break missingId;
      }

      id = R.id.timelineview;
      VideoTimelinePlayView timelineview = ViewBindings.findChildViewById(rootView, id);
      if (timelineview == null) {
        break missingId;
      }

      // This is the last lookup. If timeStart and an earlier view are both absent, the message
      // names the earlier one.
      id = R.id.timeStart;
      TextView timeStart = ViewBindings.findChildViewById(rootView, id);
      if (timeStart == null) {
        break missingId;
      }

      // No lookup is needed here: the root is cast directly, so constraint and getRoot() return
      // the same object.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      return new FragmentVideoTrimBinding((ConstraintLayout) rootView, buttonBack, buttonSave,
          constraint, playPause, textureLayout, textureView, timeCurrent, timeEnd, timelineview,
          timeStart);
    }
    // For example, if only playPause is missing, buttonBack and buttonSave are found first, and
    // the message ends with :id/playPause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
