/*
 * Maps the twenty-three required views of one layout, rooted in a LinearLayout, onto public final
 * fields. The inflate methods build the tree and pass its root to bind, and bind can also wrap a
 * root that already exists. bind walks the ids in a fixed order, keeping the current one in id,
 * and stops at the first lookup that returns null. Only when all are present does it call the
 * private constructor, so each field of a returned binding refers to a found view.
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

public final class FragmentSyncWarfaceNicknameBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; the cast in bind requires the layout root to be of that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The RelativeLayout fields alreadyLayout, bigIcons, loginViaSiteLayout, regionLayout and
   * toolbar are each looked up by id from the root, not from one another, so nesting between them
   * is not checked here.
   */
  @NonNull
  public final RelativeLayout alreadyLayout;

  @NonNull
  public final ImageView arrow1;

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

  /**
   * center and divider are typed as plain View, so bind accepts any view class with these ids. The
   * other fields fail with a ClassCastException when the view found has the wrong class.
   */
  @NonNull
  public final View center;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView dividerText;

  @NonNull
  public final ImageView dropdown;

  @NonNull
  public final RelativeLayout loginViaSiteLayout;

  /**
   * Found directly from the root, independent of nicknameInputLayout below.
   */
  @NonNull
  public final AppCompatEditText nicknameInput;

  @NonNull
  public final TextInputLayout nicknameInputLayout;

  @NonNull
  public final TextView openWfMailRu;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout regionLayout;

  @NonNull
  public final TextView regionText;

  @NonNull
  public final ImageView smallIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView vpnUkraine;

  /**
   * Takes twenty-four positional parameters, and many share a type, such as the seven ImageViews.
   * A reordered call still compiles but binds the wrong views, so this order must match the
   * argument order in bind.
   */
  private FragmentSyncWarfaceNicknameBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout alreadyLayout, @NonNull ImageView arrow1,
      @NonNull ImageView arrowLeft, @NonNull ImageView arrowRight, @NonNull ImageView bigIcon,
      @NonNull RelativeLayout bigIcons, @NonNull ImageView buttonBack,
      @NonNull Button buttonConnect, @NonNull View center, @NonNull View divider,
      @NonNull TextView dividerText, @NonNull ImageView dropdown,
      @NonNull RelativeLayout loginViaSiteLayout, @NonNull AppCompatEditText nicknameInput,
      @NonNull TextInputLayout nicknameInputLayout, @NonNull TextView openWfMailRu,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout regionLayout,
      @NonNull TextView regionText, @NonNull ImageView smallIcon, @NonNull TextView title,
      @NonNull RelativeLayout toolbar, @NonNull TextView vpnUkraine) {
    this.rootView = rootView;
    this.alreadyLayout = alreadyLayout;
    this.arrow1 = arrow1;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.bigIcon = bigIcon;
    this.bigIcons = bigIcons;
    this.buttonBack = buttonBack;
    this.buttonConnect = buttonConnect;
    this.center = center;
    this.divider = divider;
    this.dividerText = dividerText;
    this.dropdown = dropdown;
    this.loginViaSiteLayout = loginViaSiteLayout;
    this.nicknameInput = nicknameInput;
    this.nicknameInputLayout = nicknameInputLayout;
    this.openWfMailRu = openWfMailRu;
    this.progressBar = progressBar;
    this.regionLayout = regionLayout;
    this.regionText = regionText;
    this.smallIcon = smallIcon;
    this.title = title;
    this.toolbar = toolbar;
    this.vpnUkraine = vpnUkraine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root with its concrete LinearLayout type, narrowing the View return type
    // declared by ViewBinding.
    return rootView;
  }

  @NonNull
  public static FragmentSyncWarfaceNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no parent to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncWarfaceNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the LinearLayout root itself; with true it would
    // return the parent, which bind would then try to cast.
    View root = inflater.inflate(R.layout.fragment_sync_warface_nickname, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncWarfaceNicknameBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    missingId: {
      // This is the first check, and the thrown message names only the earliest missing id in this
      // order; with both alreadyLayout and toolbar absent, only alreadyLayout is reported.
      id = R.id.alreadyLayout;
      RelativeLayout alreadyLayout = ViewBindings.findChildViewById(rootView, id);
      if (alreadyLayout == null) {
        break missingId;
      }

      id = R.id.arrow1;
      ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrowLeft;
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

      id = R.id.dividerText;
      TextView dividerText = ViewBindings.findChildViewById(rootView, id);
      if (dividerText == null) {
        break missingId;
      }

      id = R.id.dropdown;
      ImageView dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.loginViaSiteLayout;
      RelativeLayout loginViaSiteLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginViaSiteLayout == null) {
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

      id = R.id.openWfMailRu;
      TextView openWfMailRu = ViewBindings.findChildViewById(rootView, id);
      if (openWfMailRu == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.regionLayout;
      RelativeLayout regionLayout = ViewBindings.findChildViewById(rootView, id);
      if (regionLayout == null) {
        break missingId;
      }

      id = R.id.regionText;
      TextView regionText = ViewBindings.findChildViewById(rootView, id);
      if (regionText == null) {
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

      id = R.id.vpnUkraine;
      TextView vpnUkraine = ViewBindings.findChildViewById(rootView, id);
      if (vpnUkraine == null) {
        break missingId;
      }

      // Runs only after all twenty-three lookups succeeded. The cast needs a LinearLayout root,
      // and the argument order must match the constructor's parameter list.
      return new FragmentSyncWarfaceNicknameBinding((LinearLayout) rootView, alreadyLayout, arrow1,
          arrowLeft, arrowRight, bigIcon, bigIcons, buttonBack, buttonConnect, center, divider,
          dividerText, dropdown, loginViaSiteLayout, nicknameInput, nicknameInputLayout,
          openWfMailRu, progressBar, regionLayout, regionText, smallIcon, title, toolbar,
          vpnUkraine);
    }
    // At this point id holds the lookup that broke out, e.g. R.id.regionText if every view up to
    // regionLayout was found. getResourceName turns it into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
