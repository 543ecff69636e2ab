/*
 * Collects the fourteen required child views of fragment_stata_overwatch behind typed public
 * fields, so callers reach them without id lookups. Control always passes through bind: the
 * inflate overloads inflate the layout and delegate to it. bind checks each id in turn and stops
 * with an exception at the first absent one. Only a fully resolved tree yields an instance, and
 * its fields never change afterwards.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.HorizontalProgressView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for fragment_stata_overwatch.
 */
public final class FragmentStataOverwatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button buttonAttach;

  @NonNull
  public final Button buttonTryAgain;

  @NonNull
  public final Button buttonTryAgain2;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final LinearLayout hidden;

  @NonNull
  public final TextView hiddenStat;

  @NonNull
  public final HorizontalProgressView progress;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Bound as a TextView, so the layout's view with id teammates must be a TextView or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final TextView teammates;

  @NonNull
  public final TextView teammatesCounter;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Receives the views bind has already found and checked, in lookup order. The fields are final,
   * so the binding cannot later be pointed at other views.
   */
  private FragmentStataOverwatchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView background, @NonNull Button buttonAttach, @NonNull Button buttonTryAgain,
      @NonNull Button buttonTryAgain2, @NonNull LinearLayout empty, @NonNull LinearLayout hidden,
      @NonNull TextView hiddenStat, @NonNull HorizontalProgressView progress,
      @NonNull LinearLayout progressLayout, @NonNull TextView progressText,
      @NonNull TabLayout tabLayout, @NonNull TextView teammates, @NonNull TextView teammatesCounter,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.background = background;
    this.buttonAttach = buttonAttach;
    this.buttonTryAgain = buttonTryAgain;
    this.buttonTryAgain2 = buttonTryAgain2;
    this.empty = empty;
    this.hidden = hidden;
    this.hiddenStat = hiddenStat;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.progressText = progressText;
    this.tabLayout = tabLayout;
    this.teammates = teammates;
    this.teammatesCounter = teammatesCounter;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same object on every call: the view bind received, cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStataOverwatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStataOverwatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the layout's own root. With true the
    // inflater would return parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_stata_overwatch, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStataOverwatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labeled block so the code after it can still read which lookup
    // failed. Each break lands right after the closing brace.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.buttonAttach;
      Button buttonAttach = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttach == null) {
        break missingId;
      }

      id = R.id.buttonTryAgain;
      Button buttonTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      id = R.id.buttonTryAgain2;
      Button buttonTryAgain2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain2 == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.hidden;
      LinearLayout hidden = ViewBindings.findChildViewById(rootView, id);
      if (hidden == null) {
        break missingId;
      }

      id = R.id.hiddenStat;
      TextView hiddenStat = ViewBindings.findChildViewById(rootView, id);
      if (hiddenStat == null) {
        break missingId;
      }

      id = R.id.progress;
      HorizontalProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.teammates;
      // Lookups run in field order, so if both teammates and teammatesCounter are absent, only
      // teammates is reported.
      TextView teammates = ViewBindings.findChildViewById(rootView, id);
      if (teammates == null) {
        break missingId;
      }

      id = R.id.teammatesCounter;
      TextView teammatesCounter = ViewBindings.findChildViewById(rootView, id);
      if (teammatesCounter == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all fourteen checks pass. A root that is not a LinearLayout makes this
      // cast throw ClassCastException.
      return new FragmentStataOverwatchBinding((LinearLayout) rootView, background, buttonAttach,
          buttonTryAgain, buttonTryAgain2, empty, hidden, hiddenStat, progress, progressLayout,
          progressText, tabLayout, teammates, teammatesCounter, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name, for example one ending in
    // id/background if the first lookup fails. A caller sees NullPointerException for any missing
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
