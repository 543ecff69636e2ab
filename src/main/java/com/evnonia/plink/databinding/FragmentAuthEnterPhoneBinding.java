/*
 * Gives typed, non-null access to the sixteen views of the fragment_auth_enter_phone layout,
 * rooted at a RelativeLayout. The inflate overloads build that layout and pass the root to bind,
 * which checks each id in a fixed order and stops at the first view it cannot find. Only when all
 * sixteen are present does bind call the private constructor. Any instance a caller holds
 * therefore has every field set, and none of them changes afterwards.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class FragmentAuthEnterPhoneBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, typed as RelativeLayout because bind casts the root
   * to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView anotherMethodTitle;

  @NonNull
  public final RelativeLayout anotherMethodsLayout;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonFacebook;

  @NonNull
  public final Button buttonGetCode;

  @NonNull
  public final ImageView buttonGoogle;

  @NonNull
  public final ImageView buttonTelegram;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final RelativeLayout divider;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final LinearLayout regionLayout;

  @NonNull
  public final TextView socialNetworkTitle;

  @NonNull
  public final TextView termsOfUse;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private and reached only from bind. The argument order matches the field order, so adding a
   * view means updating the fields, this list and the call in bind together.
   */
  private FragmentAuthEnterPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView anotherMethodTitle, @NonNull RelativeLayout anotherMethodsLayout,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonFacebook,
      @NonNull Button buttonGetCode, @NonNull ImageView buttonGoogle,
      @NonNull ImageView buttonTelegram, @NonNull ImageView countryFlag,
      @NonNull TextView countryText, @NonNull RelativeLayout divider,
      @NonNull FrameLayout loadingLayout, @NonNull EditText phoneInput,
      @NonNull LinearLayout regionLayout, @NonNull TextView socialNetworkTitle,
      @NonNull TextView termsOfUse, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.anotherMethodTitle = anotherMethodTitle;
    this.anotherMethodsLayout = anotherMethodsLayout;
    this.buttonBack = buttonBack;
    this.buttonFacebook = buttonFacebook;
    this.buttonGetCode = buttonGetCode;
    this.buttonGoogle = buttonGoogle;
    this.buttonTelegram = buttonTelegram;
    this.countryFlag = countryFlag;
    this.countryText = countryText;
    this.divider = divider;
    this.loadingLayout = loadingLayout;
    this.phoneInput = phoneInput;
    this.regionLayout = regionLayout;
    this.socialNetworkTitle = socialNetworkTitle;
    this.termsOfUse = termsOfUse;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthEnterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes have no container to resolve
    // against until it is attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthEnterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent is passed only so layout params can be generated for
    // the root, and addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_auth_enter_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view but needs it to be the root of this layout, since lookups search beneath it
   * and the final cast requires a RelativeLayout.
   */
  @NonNull
  public static FragmentAuthEnterPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.anotherMethodTitle;
      // Each lookup is cast to the local's type on assignment; a view found under this id with
      // another class throws ClassCastException rather than reaching the missing-id path.
      TextView anotherMethodTitle = ViewBindings.findChildViewById(rootView, id);
      // A null ends the block at once with id still holding this lookup's id, so later views are
      // not searched.
      if (anotherMethodTitle == null) {
        break missingId;
      }

      id = R.id.anotherMethodsLayout;
      RelativeLayout anotherMethodsLayout = ViewBindings.findChildViewById(rootView, id);
      if (anotherMethodsLayout == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonFacebook;
      ImageView buttonFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonFacebook == null) {
        break missingId;
      }

      id = R.id.buttonGetCode;
      Button buttonGetCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetCode == null) {
        break missingId;
      }

      id = R.id.buttonGoogle;
      ImageView buttonGoogle = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoogle == null) {
        break missingId;
      }

      id = R.id.buttonTelegram;
      ImageView buttonTelegram = ViewBindings.findChildViewById(rootView, id);
      if (buttonTelegram == null) {
        break missingId;
      }

      id = R.id.countryFlag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.countryText;
      TextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is looked up as a RelativeLayout, so the layout must declare that id on a
      // RelativeLayout or a subclass.
      RelativeLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      // phoneInput must be an EditText or a subclass for the same reason.
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.regionLayout;
      // regionLayout is the only LinearLayout in this set; changing its class in the layout needs
      // the field type and this local changed too.
      LinearLayout regionLayout = ViewBindings.findChildViewById(rootView, id);
      if (regionLayout == null) {
        break missingId;
      }

      id = R.id.socialNetworkTitle;
      TextView socialNetworkTitle = ViewBindings.findChildViewById(rootView, id);
      if (socialNetworkTitle == null) {
        break missingId;
      }

      id = R.id.termsOfUse;
      TextView termsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after the last lookup succeeds; a root that is not a RelativeLayout fails
      // this cast with ClassCastException.
      return new FragmentAuthEnterPhoneBinding((RelativeLayout) rootView, anotherMethodTitle,
          anotherMethodsLayout, buttonBack, buttonFacebook, buttonGetCode, buttonGoogle,
          buttonTelegram, countryFlag, countryText, divider, loadingLayout, phoneInput,
          regionLayout, socialNetworkTitle, termsOfUse, toolbar);
    }
    // Names the first missing view in package:type/entry form, for example
    // "com.evnonia.plink:id/phoneInput".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
