/*
 * Gives typed, non-null access to the nine views of the fragment_auth_enter_code layout, whose top
 * view is a RelativeLayout. Both inflate overloads build the view tree from that layout and pass
 * its root to bind. bind looks up each child view by id in a fixed order and either builds an
 * instance through the private constructor or throws, naming the first id it could not find. After
 * construction nothing changes: every field is final, and getRoot returns the root that was bound.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.HorizontalProgressView;

public final class FragmentAuthEnterCodeBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final TextView buttonRequestCall;

  @NonNull
  public final TextView buttonResendCode;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final HorizontalProgressView gradienLine;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final TextView sentTitle;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private, so an instance exists only after bind has found every view; the arguments arrive in
   * the same order bind passes them.
   */
  private FragmentAuthEnterCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull Button buttonContinue,
      @NonNull TextView buttonRequestCall, @NonNull TextView buttonResendCode,
      @NonNull EditText codeInput, @NonNull HorizontalProgressView gradienLine,
      @NonNull FrameLayout loadingLayout, @NonNull TextView sentTitle,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonContinue = buttonContinue;
    this.buttonRequestCall = buttonRequestCall;
    this.buttonResendCode = buttonResendCode;
    this.codeInput = codeInput;
    this.gradienLine = gradienLine;
    this.loadingLayout = loadingLayout;
    this.sentTitle = sentTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthEnterCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthEnterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. Passing parent still lets the inflater create matching layout
    // params, and the view is added by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_auth_enter_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthEnterCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.buttonBack;
      // findChildViewById is generic, so its result is cast on assignment: a view with this id but
      // a different class throws ClassCastException here instead of taking the missing-view path.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonRequestCall;
      TextView buttonRequestCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestCall == null) {
        break missingId;
      }

      id = R.id.buttonResendCode;
      TextView buttonResendCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonResendCode == null) {
        break missingId;
      }

      id = R.id.codeInput;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.gradienLine;
      HorizontalProgressView gradienLine = ViewBindings.findChildViewById(rootView, id);
      if (gradienLine == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.sentTitle;
      TextView sentTitle = ViewBindings.findChildViewById(rootView, id);
      if (sentTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast needs the root itself to be a
      // RelativeLayout, and any other root class throws ClassCastException.
      return new FragmentAuthEnterCodeBinding((RelativeLayout) rootView, buttonBack, buttonContinue,
          buttonRequestCall, buttonResendCode, codeInput, gradienLine, loadingLayout, sentTitle,
          toolbar);
    }
    // getResourceName gives the package:type/entry form, for example
    // "com.evnonia.plink:id/codeInput" when codeInput is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
