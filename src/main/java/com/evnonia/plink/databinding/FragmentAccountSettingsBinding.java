/*
 * Wraps the fragment_account_settings layout and exposes typed references to its avatar controls,
 * profile field rows, nickname editors, buttons, progress bar and loading overlay. A fragment can
 * call the three-argument inflate with its container, or call bind on a view it already has; both
 * routes run the same twenty-eight lookups. The binding is all or nothing: every field is set once
 * in the private constructor, or bind throws at the first absent child. A binding holds references
 * to one view tree, so a newly inflated tree needs its own binding.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for fragment_account_settings.
 */
public final class FragmentAccountSettingsBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, so outside code cannot replace the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioIntro;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView avatarFrame;

  @NonNull
  public final LinearLayout birtdayLayout;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonCopy;

  @NonNull
  public final ImageView buttonEditAvatar;

  @NonNull
  public final ImageView buttonSave;

  @NonNull
  public final TextView communication;

  @NonNull
  public final LinearLayout communicationLayout;

  @NonNull
  public final ProgressBar effectiveness;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final LinearLayout flagLayout;

  @NonNull
  public final TextView flagNotSpecified;

  @NonNull
  public final TextView gender;

  @NonNull
  public final LinearLayout genderLayout;

  @NonNull
  public final TextView link;

  @NonNull
  public final LinearLayout linkLayout;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final TextView motto;

  @NonNull
  public final LinearLayout mottoLayout;

  @NonNull
  public final EditText nickname;

  @NonNull
  public final LinearLayout nicknameEditLayout;

  @NonNull
  public final EditText nicknameInput;

  @NonNull
  public final LinearLayout nicknameLayout;

  @NonNull
  public final TextView tag;

  @NonNull
  public final LinearLayout tagLayout;

  /**
   * Parameters follow bind's lookup order; many share a type, such as the TextView and
   * LinearLayout pairs, so reordering two arguments still compiles but crosses references.
   */
  private FragmentAccountSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView audioIntro, @NonNull ImageView avatar, @NonNull TextView avatarFrame,
      @NonNull LinearLayout birtdayLayout, @NonNull TextView birthday,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonCopy,
      @NonNull ImageView buttonEditAvatar, @NonNull ImageView buttonSave,
      @NonNull TextView communication, @NonNull LinearLayout communicationLayout,
      @NonNull ProgressBar effectiveness, @NonNull ImageView flag, @NonNull LinearLayout flagLayout,
      @NonNull TextView flagNotSpecified, @NonNull TextView gender,
      @NonNull LinearLayout genderLayout, @NonNull TextView link, @NonNull LinearLayout linkLayout,
      @NonNull FrameLayout loadingLayout, @NonNull TextView motto,
      @NonNull LinearLayout mottoLayout, @NonNull EditText nickname,
      @NonNull LinearLayout nicknameEditLayout, @NonNull EditText nicknameInput,
      @NonNull LinearLayout nicknameLayout, @NonNull TextView tag,
      @NonNull LinearLayout tagLayout) {
    this.rootView = rootView;
    this.audioIntro = audioIntro;
    this.avatar = avatar;
    this.avatarFrame = avatarFrame;
    this.birtdayLayout = birtdayLayout;
    this.birthday = birthday;
    this.buttonBack = buttonBack;
    this.buttonCopy = buttonCopy;
    this.buttonEditAvatar = buttonEditAvatar;
    this.buttonSave = buttonSave;
    this.communication = communication;
    this.communicationLayout = communicationLayout;
    this.effectiveness = effectiveness;
    this.flag = flag;
    this.flagLayout = flagLayout;
    this.flagNotSpecified = flagNotSpecified;
    this.gender = gender;
    this.genderLayout = genderLayout;
    this.link = link;
    this.linkLayout = linkLayout;
    this.loadingLayout = loadingLayout;
    this.motto = motto;
    this.mottoLayout = mottoLayout;
    this.nickname = nickname;
    this.nicknameEditLayout = nicknameEditLayout;
    this.nicknameInput = nicknameInput;
    this.nicknameLayout = nicknameLayout;
    this.tag = tag;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind, typed as LinearLayout rather than View.
    return rootView;
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-specific layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For a fragment, attachToParent is normally false because the fragment manager attaches the
    // returned root; passing parent still shapes its layout params, and true needs parent
    // non-null.
    View root = inflater.inflate(R.layout.fragment_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups go alphabetically by field name and stop at the first miss, with id always
    // holding the id currently being checked. For example, if nicknameInput is absent, the
    // twenty-two earlier lookups succeed, id is left at R.id.nicknameInput, and the five later
    // views are never searched.
    missingId: {
      id = R.id.audioIntro;
      TextView audioIntro = ViewBindings.findChildViewById(rootView, id);
      if (audioIntro == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarFrame;
      TextView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      // Field and resource id share the spelling birtdayLayout; changing either alone breaks this
      // lookup at build time.
      id = R.id.birtdayLayout;
      LinearLayout birtdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (birtdayLayout == null) {
        break missingId;
      }

      id = R.id.birthday;
      TextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCopy;
      ImageView buttonCopy = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopy == null) {
        break missingId;
      }

      id = R.id.buttonEditAvatar;
      ImageView buttonEditAvatar = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditAvatar == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      ImageView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.communication;
      TextView communication = ViewBindings.findChildViewById(rootView, id);
      if (communication == null) {
        break missingId;
      }

      id = R.id.communicationLayout;
      LinearLayout communicationLayout = ViewBindings.findChildViewById(rootView, id);
      if (communicationLayout == null) {
        break missingId;
      }

      // The result is assigned to ProgressBar, so a view with this id of another class throws
      // ClassCastException instead of reaching the null check.
      id = R.id.effectiveness;
      ProgressBar effectiveness = ViewBindings.findChildViewById(rootView, id);
      if (effectiveness == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.flagLayout;
      LinearLayout flagLayout = ViewBindings.findChildViewById(rootView, id);
      if (flagLayout == null) {
        break missingId;
      }

      id = R.id.flagNotSpecified;
      TextView flagNotSpecified = ViewBindings.findChildViewById(rootView, id);
      if (flagNotSpecified == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.genderLayout;
      LinearLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.linkLayout;
      LinearLayout linkLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkLayout == null) {
        break missingId;
      }

      // This loadingLayout is found by R.id.loadingLayout within this tree only; the same id in
      // other layouts does not affect this lookup.
      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.motto;
      TextView motto = ViewBindings.findChildViewById(rootView, id);
      if (motto == null) {
        break missingId;
      }

      id = R.id.mottoLayout;
      LinearLayout mottoLayout = ViewBindings.findChildViewById(rootView, id);
      if (mottoLayout == null) {
        break missingId;
      }

      // Both nickname and nicknameInput must be EditText views; a plain TextView with either id
      // fails on the typed assignment rather than the null check.
      id = R.id.nickname;
      EditText nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nicknameEditLayout;
      LinearLayout nicknameEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (nicknameEditLayout == null) {
        break missingId;
      }

      id = R.id.nicknameInput;
      EditText nicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (nicknameInput == null) {
        break missingId;
      }

      id = R.id.nicknameLayout;
      LinearLayout nicknameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nicknameLayout == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; it runs only after all twenty-eight children have
      // passed their checks.
      return new FragmentAccountSettingsBinding((LinearLayout) rootView, audioIntro, avatar,
          avatarFrame, birtdayLayout, birthday, buttonBack, buttonCopy, buttonEditAvatar,
          buttonSave, communication, communicationLayout, effectiveness, flag, flagLayout,
          flagNotSpecified, gender, genderLayout, link, linkLayout, loadingLayout, motto,
          mottoLayout, nickname, nicknameEditLayout, nicknameInput, nicknameLayout, tag, tagLayout);
    }
    // Only a break reaches this line; getResourceName converts the failing id into its resource
    // name so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
