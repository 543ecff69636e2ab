/*
 * Binds fragment_login_v2_platform_connected: fourteen child views found by id under a
 * LinearLayout root. Among them is a PolarChart from this app's utils.polarchart package, next to
 * standard image, text, button and frame views. Either inflate overload builds the tree and calls
 * bind, which checks each child in declaration order and throws on the first one absent, so a
 * binding is returned only once all fourteen are found. The public final fields refer to views
 * inside the tree returned by getRoot.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.polarchart.PolarChart;

/**
 * Binding for fragment_login_v2_platform_connected.
 */
public final class FragmentLoginV2PlatformConnectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonContinue;

  /**
   * buttonFacebook and buttonGoogle are ImageViews, not Buttons, so the views with those ids in
   * the layout must be ImageViews or subclasses.
   */
  @NonNull
  public final ImageView buttonFacebook;

  @NonNull
  public final ImageView buttonGoogle;

  @NonNull
  public final Button buttonLinkAnother;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final TextView message;

  /**
   * Typed as the app's PolarChart class, so the view with id polarChart must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final PolarChart polarChart;

  @NonNull
  public final ImageView smallIcon;

  @NonNull
  public final TextView title;

  /**
   * Private constructor taking one view per field, in the same order as the lookups in bind. It
   * stores the references without checking them and relies on bind to have rejected nulls.
   */
  private FragmentLoginV2PlatformConnectedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull ImageView buttonBack, @NonNull Button buttonContinue,
      @NonNull ImageView buttonFacebook, @NonNull ImageView buttonGoogle,
      @NonNull Button buttonLinkAnother, @NonNull TextView completeText,
      @NonNull TextView description, @NonNull ImageView heroImage,
      @NonNull FrameLayout loadingLayout, @NonNull TextView message, @NonNull PolarChart polarChart,
      @NonNull ImageView smallIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.buttonBack = buttonBack;
    this.buttonContinue = buttonContinue;
    this.buttonFacebook = buttonFacebook;
    this.buttonGoogle = buttonGoogle;
    this.buttonLinkAnother = buttonLinkAnother;
    this.completeText = completeText;
    this.description = description;
    this.heroImage = heroImage;
    this.loadingLayout = loadingLayout;
    this.message = message;
    this.polarChart = polarChart;
    this.smallIcon = smallIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginV2PlatformConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout parameters are applied to the root and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginV2PlatformConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters. The attach, if requested, is done by addView
    // below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_login_v2_platform_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginV2PlatformConnectedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the fourteen lookups sets id first, so a break carries the id that failed. For
    // example, a layout lacking heroImage stops at the ninth lookup and reports heroImage, and
    // loadingLayout through title are never searched.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonFacebook;
      ImageView buttonFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonFacebook == null) {
        break missingId;
      }

      id = R.id.buttonGoogle;
      ImageView buttonGoogle = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoogle == null) {
        break missingId;
      }

      id = R.id.buttonLinkAnother;
      Button buttonLinkAnother = ViewBindings.findChildViewById(rootView, id);
      if (buttonLinkAnother == null) {
        break missingId;
      }

      id = R.id.completeText;
      TextView completeText = ViewBindings.findChildViewById(rootView, id);
      if (completeText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.heroImage;
      ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.polarChart;
      PolarChart polarChart = ViewBindings.findChildViewById(rootView, id);
      if (polarChart == null) {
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

      // Reached only after all fourteen lookups returned non-null. The cast of rootView also
      // requires the layout root to be a LinearLayout.
      return new FragmentLoginV2PlatformConnectedBinding((LinearLayout) rootView, avatar,
          buttonBack, buttonContinue, buttonFacebook, buttonGoogle, buttonLinkAnother, completeText,
          description, heroImage, loadingLayout, message, polarChart, smallIcon, title);
    }
    // Converts the failing int id into its resource name, like package:id/heroImage, so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
