/*
 * Gives typed access to the views of the fragment_sync_lol layout. Both inflate overloads lead
 * into bind. Bind looks up fifteen child ids beneath the root in a fixed order, and only then
 * calls the private constructor, so a finished binding holds a non-null reference in every field.
 * The fields are final, so the references never change after construction. A tree that lacks any
 * required id yields a NullPointerException naming that id, rather than a partly filled binding.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentSyncLolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView bigIcon;

  @NonNull
  public final RelativeLayout bigIcons;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonConnect;

  @NonNull
  public final ImageView buttonNicknameInfo;

  @NonNull
  public final View center;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatEditText nicknameInput;

  @NonNull
  public final TextInputLayout nicknameInputLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView smallIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private, so instances come only from bind, which has already resolved every argument; the
   * constructor itself checks nothing.
   */
  private FragmentSyncLolBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowLeft,
      @NonNull ImageView arrowRight, @NonNull ImageView bigIcon, @NonNull RelativeLayout bigIcons,
      @NonNull ImageView buttonBack, @NonNull Button buttonConnect,
      @NonNull ImageView buttonNicknameInfo, @NonNull View center, @NonNull View divider,
      @NonNull AppCompatEditText nicknameInput, @NonNull TextInputLayout nicknameInputLayout,
      @NonNull ProgressBar progressBar, @NonNull ImageView smallIcon, @NonNull TextView title,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.bigIcon = bigIcon;
    this.bigIcons = bigIcons;
    this.buttonBack = buttonBack;
    this.buttonConnect = buttonConnect;
    this.buttonNicknameInfo = buttonNicknameInfo;
    this.center = center;
    this.divider = divider;
    this.nicknameInput = nicknameInput;
    this.nicknameInputLayout = nicknameInputLayout;
    this.progressBar = progressBar;
    this.smallIcon = smallIcon;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncLolBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container, and it stays detached
    // until the caller adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncLolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always declined here because, when asked to attach, LayoutInflater returns the
    // parent rather than the inflated view, and bind needs the layout's own root. Parent is still
    // passed so that the root's layout params are generated for that container.
    View root = inflater.inflate(R.layout.fragment_sync_lol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncLolBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id into id before searching, so a break leaves id naming exactly the
    // view that was absent. Because the checks run in field order, only the first missing id is
    // reported.
    missingId: {
      id = R.id.arrowLeft;
      // findChildViewById searches beneath rootView and yields null when the id is absent. Its
      // result is cast to the declared type, so a view of a different class under this id throws
      // ClassCastException instead of breaking out.
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrowRight;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.bigIcon;
      ImageView bigIcon = ViewBindings.findChildViewById(rootView, id);
      if (bigIcon == null) {
        break missingId;
      }

      id = R.id.bigIcons;
      RelativeLayout bigIcons = ViewBindings.findChildViewById(rootView, id);
      if (bigIcons == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonConnect;
      Button buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.buttonNicknameInfo;
      ImageView buttonNicknameInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNicknameInfo == null) {
        break missingId;
      }

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.nicknameInput;
      AppCompatEditText nicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (nicknameInput == null) {
        break missingId;
      }

      id = R.id.nicknameInputLayout;
      TextInputLayout nicknameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nicknameInputLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.smallIcon;
      ImageView smallIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root must itself be a LinearLayout or
      // this cast throws ClassCastException.
      return new FragmentSyncLolBinding((LinearLayout) rootView, arrowLeft, arrowRight, bigIcon,
          bigIcons, buttonBack, buttonConnect, buttonNicknameInfo, center, divider, nicknameInput,
          nicknameInputLayout, progressBar, smallIcon, title, toolbar);
    }
    // For example, if toolbar were the first id not found, getResourceName would give the package
    // name followed by :id/toolbar, and that text is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
