/*
 * Binds fragment_login_v2_wait_steam, exposing its LinearLayout root, a Button and three
 * ImageViews as typed fields. Both inflate overloads create the views from the layout resource and
 * pass the root to bind. bind looks up the four children by id and builds the binding only if all
 * are present, throwing otherwise.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for fragment_login_v2_wait_steam.
 */
public final class FragmentLoginV2WaitSteamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonLinkAnother;

  /**
   * circleInner and circleOuter are plain ImageViews here, so bind requires the views with these
   * ids to be ImageViews or subclasses.
   */
  @NonNull
  public final ImageView circleInner;

  @NonNull
  public final ImageView circleOuter;

  private FragmentLoginV2WaitSteamBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonBack, @NonNull Button buttonLinkAnother,
      @NonNull ImageView circleInner, @NonNull ImageView circleOuter) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonLinkAnother = buttonLinkAnother;
    this.circleInner = circleInner;
    this.circleOuter = circleOuter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginV2WaitSteamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginV2WaitSteamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; addView below attaches when asked. So
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_login_v2_wait_steam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginV2WaitSteamBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Four lookups run in order: buttonBack, buttonLinkAnother, circleInner, circleOuter. If only
    // circleOuter is missing, the first three succeed, the last break leaves id at
    // R.id.circleOuter, and the error names it.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonLinkAnother;
      Button buttonLinkAnother = ViewBindings.findChildViewById(rootView, id);
      if (buttonLinkAnother == null) {
        break missingId;
      }

      id = R.id.circleInner;
      ImageView circleInner = ViewBindings.findChildViewById(rootView, id);
      if (circleInner == null) {
        break missingId;
      }

      id = R.id.circleOuter;
      ImageView circleOuter = ViewBindings.findChildViewById(rootView, id);
      if (circleOuter == null) {
        break missingId;
      }

      return new FragmentLoginV2WaitSteamBinding((LinearLayout) rootView, buttonBack,
          buttonLinkAnother, circleInner, circleOuter);
    }
    // Reached only through a break, so id always names a view that findChildViewById did not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
