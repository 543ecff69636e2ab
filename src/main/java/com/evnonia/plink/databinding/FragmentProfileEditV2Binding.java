/*
 * Holds typed references to the views of the fragment_profile_edit_v2 layout, whose root is a
 * FrameLayout. Both inflate methods inflate that layout and pass the root to bind; callers that
 * already have the root can call bind directly. bind looks up twenty-four child views by id, one
 * after another, and returns a binding only when every one is found. Otherwise it throws with the
 * resource name of the first view it could not find. The resulting fields are final, so each keeps
 * pointing at the same view for as long as the binding is held.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class FragmentProfileEditV2Binding implements ViewBinding {
  /**
   * The layout's top view, cast to FrameLayout in bind; getRoot returns exactly this object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CardView avatarLayout;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final ImageView birthdayIcon;

  @NonNull
  public final LinearLayout birthdayLayout;

  @NonNull
  public final ImageView buttonEditAvatar;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final TextView communication;

  @NonNull
  public final ImageView communicationIcon;

  @NonNull
  public final LinearLayout communicationLayout;

  @NonNull
  public final TextView gender;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final LinearLayout genderLayout;

  @NonNull
  public final TextView languages;

  @NonNull
  public final ImageView languagesIcon;

  @NonNull
  public final LinearLayout languagesLayout;

  /**
   * Each binding class fixes its own type for a shared name: loadingLayout is a FrameLayout here
   * and in FragmentPubgVerificationNeededBinding, but a RelativeLayout in FragmentR6StatsBinding.
   * Code written against one screen's field does not carry over to another's unchanged.
   */
  @NonNull
  public final FrameLayout loadingLayout;

  /**
   * An EditText, so its text can be read and changed through this field without a cast.
   */
  @NonNull
  public final EditText nickname;

  @NonNull
  public final ImageView nicknameIcon;

  @NonNull
  public final ImageView nicknameOk;

  @NonNull
  public final TextView promocode;

  @NonNull
  public final ImageView promocodeIcon;

  @NonNull
  public final LinearLayout promocodeLayout;

  @NonNull
  public final ImageView topBackground;

  /**
   * Arguments are matched by position only. Many share a type, such as the ImageView icons, so
   * swapping two of them in the call in bind still compiles but wires fields to the wrong views.
   * The call and this parameter list must keep the same order.
   */
  private FragmentProfileEditV2Binding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull CardView avatarLayout, @NonNull TextView birthday, @NonNull ImageView birthdayIcon,
      @NonNull LinearLayout birthdayLayout, @NonNull ImageView buttonEditAvatar,
      @NonNull Button buttonSave, @NonNull TextView communication,
      @NonNull ImageView communicationIcon, @NonNull LinearLayout communicationLayout,
      @NonNull TextView gender, @NonNull ImageView genderIcon, @NonNull LinearLayout genderLayout,
      @NonNull TextView languages, @NonNull ImageView languagesIcon,
      @NonNull LinearLayout languagesLayout, @NonNull FrameLayout loadingLayout,
      @NonNull EditText nickname, @NonNull ImageView nicknameIcon, @NonNull ImageView nicknameOk,
      @NonNull TextView promocode, @NonNull ImageView promocodeIcon,
      @NonNull LinearLayout promocodeLayout, @NonNull ImageView topBackground) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.birthday = birthday;
    this.birthdayIcon = birthdayIcon;
    this.birthdayLayout = birthdayLayout;
    this.buttonEditAvatar = buttonEditAvatar;
    this.buttonSave = buttonSave;
    this.communication = communication;
    this.communicationIcon = communicationIcon;
    this.communicationLayout = communicationLayout;
    this.gender = gender;
    this.genderIcon = genderIcon;
    this.genderLayout = genderLayout;
    this.languages = languages;
    this.languagesIcon = languagesIcon;
    this.languagesLayout = languagesLayout;
    this.loadingLayout = loadingLayout;
    this.nickname = nickname;
    this.nicknameIcon = nicknameIcon;
    this.nicknameOk = nicknameOk;
    this.promocode = promocode;
    this.promocodeIcon = promocodeIcon;
    this.promocodeLayout = promocodeLayout;
    this.topBackground = topBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root given to bind, typed as FrameLayout rather than the View that ViewBinding
    // declares.
    return rootView;
  }

  @NonNull
  public static FragmentProfileEditV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Neither a parent nor attaching is used, so the root comes back detached and the caller adds
    // getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileEditV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, because with true LayoutInflater
    // returns the parent and bind would search and cast the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.fragment_profile_edit_v2, parent, false);
    // Adding the view by hand keeps the attach step out of inflate. This branch needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileEditV2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every failed check jumps out of this block to the throw, skipping the return. For example,
    // if avatar is found but avatarLayout is not, control leaves the second check with id equal to
    // R.id.avatarLayout.
    missingId: {
      // Assigning id before each lookup is what lets the message name the view that failed; moving
      // the assignment after the check would report the previous view instead.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarLayout;
      CardView avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.birthday;
      TextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.birthdayIcon;
      ImageView birthdayIcon = ViewBindings.findChildViewById(rootView, id);
      if (birthdayIcon == null) {
        break missingId;
      }

      id = R.id.birthdayLayout;
      LinearLayout birthdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLayout == null) {
        break missingId;
      }

      id = R.id.buttonEditAvatar;
      ImageView buttonEditAvatar = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditAvatar == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      // buttonSave is typed as Button, so a view with this id of a different widget class throws
      // ClassCastException at this assignment rather than reaching the missing-view error.
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.communication;
      TextView communication = ViewBindings.findChildViewById(rootView, id);
      if (communication == null) {
        break missingId;
      }

      id = R.id.communicationIcon;
      ImageView communicationIcon = ViewBindings.findChildViewById(rootView, id);
      if (communicationIcon == null) {
        break missingId;
      }

      id = R.id.communicationLayout;
      LinearLayout communicationLayout = ViewBindings.findChildViewById(rootView, id);
      if (communicationLayout == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.genderIcon;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.genderLayout;
      LinearLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.languages;
      TextView languages = ViewBindings.findChildViewById(rootView, id);
      if (languages == null) {
        break missingId;
      }

      id = R.id.languagesIcon;
      ImageView languagesIcon = ViewBindings.findChildViewById(rootView, id);
      if (languagesIcon == null) {
        break missingId;
      }

      id = R.id.languagesLayout;
      LinearLayout languagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (languagesLayout == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.nickname;
      // Typed as EditText by the assignment, so the view under this id in the layout must be an
      // EditText or a subclass.
      EditText nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nicknameIcon;
      ImageView nicknameIcon = ViewBindings.findChildViewById(rootView, id);
      if (nicknameIcon == null) {
        break missingId;
      }

      id = R.id.nicknameOk;
      ImageView nicknameOk = ViewBindings.findChildViewById(rootView, id);
      if (nicknameOk == null) {
        break missingId;
      }

      id = R.id.promocode;
      TextView promocode = ViewBindings.findChildViewById(rootView, id);
      if (promocode == null) {
        break missingId;
      }

      id = R.id.promocodeIcon;
      ImageView promocodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (promocodeIcon == null) {
        break missingId;
      }

      id = R.id.promocodeLayout;
      LinearLayout promocodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (promocodeLayout == null) {
        break missingId;
      }

      id = R.id.topBackground;
      ImageView topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeed. The cast requires the layout's top
      // view to be a FrameLayout, otherwise ClassCastException is thrown.
      return new FragmentProfileEditV2Binding((FrameLayout) rootView, avatar, avatarLayout, birthday,
          birthdayIcon, birthdayLayout, buttonEditAvatar, buttonSave, communication,
          communicationIcon, communicationLayout, gender, genderIcon, genderLayout, languages,
          languagesIcon, languagesLayout, loadingLayout, nickname, nicknameIcon, nicknameOk,
          promocode, promocodeIcon, promocodeLayout, topBackground);
    }
    // The message carries the full resource name of the failed id, such as
    // "com.evnonia.plink:id/promocode", so the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing id surfaces to callers as a NullPointerException, so catching that type also
    // catches a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
