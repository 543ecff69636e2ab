/*
 * Binds the audio-intro layout under a RelativeLayout root to fourteen typed fields: six ImageView
 * buttons, content and loading containers, three text views, a toolbar, and the custom
 * PlaybackWaveform and RecordWaveform views. The inflate methods inflate the layout detached and
 * hand its root to bind, and callers may also use bind on a root they inflated themselves. Bind
 * checks each id in field order, and the constructor is reached only when all fourteen views were
 * found, so each field holds a non-null view. The first absent id aborts binding with a
 * NullPointerException.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.audiointro.PlaybackWaveform;
import com.evnonia.plink.screens.audiointro.RecordWaveform;

public final class FragmentAudioIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonDelete;

  @NonNull
  public final ImageView buttonPlay;

  @NonNull
  public final ImageView buttonRecord;

  @NonNull
  public final ImageView buttonSave;

  @NonNull
  public final ImageView buttonStop;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * loadingLayout is a FrameLayout here but a RelativeLayout in the statistics binding; the same
   * id takes the type of whichever layout is bound.
   */
  @NonNull
  public final FrameLayout loadingLayout;

  /**
   * PlaybackWaveform and RecordWaveform are bound as their own classes, so callers get their
   * specific methods without casting; the lookup fails with ClassCastException if the id holds
   * another view class.
   */
  @NonNull
  public final PlaybackWaveform playbackView;

  @NonNull
  public final TextView remains;

  @NonNull
  public final TextView startRecordText;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final RecordWaveform waveform;

  /**
   * Private, so bind is the only path to an instance and its check that every view was found
   * cannot be bypassed.
   */
  private FragmentAudioIntroBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack,
      @NonNull ImageView buttonDelete, @NonNull ImageView buttonPlay,
      @NonNull ImageView buttonRecord, @NonNull ImageView buttonSave,
      @NonNull ImageView buttonStop, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout loadingLayout, @NonNull PlaybackWaveform playbackView,
      @NonNull TextView remains, @NonNull TextView startRecordText, @NonNull LinearLayout toolbar,
      @NonNull TextView toolbarTitle, @NonNull RecordWaveform waveform) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonDelete = buttonDelete;
    this.buttonPlay = buttonPlay;
    this.buttonRecord = buttonRecord;
    this.buttonSave = buttonSave;
    this.buttonStop = buttonStop;
    this.contentLayout = contentLayout;
    this.loadingLayout = loadingLayout;
    this.playbackView = playbackView;
    this.remains = remains;
    this.startRecordText = startRecordText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.waveform = waveform;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for the root's layout params; false keeps the inflater from
    // attaching, because attachment is decided below.
    View root = inflater.inflate(R.layout.fragment_audio_intro, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioIntroBinding bind(@NonNull View rootView) {
    // Leaving this block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonBack;
      // findChildViewById looks below rootView, not at rootView itself, so an id set on the root
      // would not be found here.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      ImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonPlay;
      ImageView buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.buttonRecord;
      ImageView buttonRecord = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecord == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      ImageView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.buttonStop;
      ImageView buttonStop = ViewBindings.findChildViewById(rootView, id);
      if (buttonStop == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.playbackView;
      PlaybackWaveform playbackView = ViewBindings.findChildViewById(rootView, id);
      if (playbackView == null) {
        break missingId;
      }

      id = R.id.remains;
      TextView remains = ViewBindings.findChildViewById(rootView, id);
      if (remains == null) {
        break missingId;
      }

      id = R.id.startRecordText;
      TextView startRecordText = ViewBindings.findChildViewById(rootView, id);
      if (startRecordText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.waveform;
      // waveform is the last id checked, so it is reported as missing only when all thirteen
      // earlier views were present.
      RecordWaveform waveform = ViewBindings.findChildViewById(rootView, id);
      if (waveform == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a root that is not a RelativeLayout raises
      // ClassCastException rather than the missing-view error.
      return new FragmentAudioIntroBinding((RelativeLayout) rootView, buttonBack, buttonDelete,
          buttonPlay, buttonRecord, buttonSave, buttonStop, contentLayout, loadingLayout,
          playbackView, remains, startRecordText, toolbar, toolbarTitle, waveform);
    }
    // The missing view is named in package:type/entry form, for example
    // com.evnonia.plink:id/waveform.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
