/*
 * Holds typed references to the views of the fragment_statistics_codmw layout, so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree and passes its root
 * to bind. bind finds each required child by id, wraps the included hiddenLayout in its own
 * binding, and hands everything to the private constructor. A missing child ends the call with an
 * exception rather than a partly filled object. All fields are final, so an instance describes one
 * inflated tree and must be rebuilt if that tree is replaced.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.CounterImageView;
import com.evnonia.plink.wigets.HorizontalProgressView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentStatisticsCodmwBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to RelativeLayout, so the layout's top
   * element must be one, or bind fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonCompare;

  @NonNull
  public final Button buttonTryAgain;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView gameLogo;

  @NonNull
  public final TextView gameTitle;

  /**
   * Binding for the included layout. Its inner views are reached through this object, not through
   * fields of this class.
   */
  @NonNull
  public final ContentCodHiddenInstructionBinding hiddenLayout;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final HorizontalProgressView loadingProgress;

  @NonNull
  public final TextView loadingProgressText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CounterImageView teammatesCounter;

  /**
   * The type here must agree with the XML element. findChildViewById's generic result is cast on
   * assignment, so a different element type fails at bind time.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentStatisticsCodmwBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonCompare,
      @NonNull Button buttonTryAgain, @NonNull TextView copyright, @NonNull ImageView cover,
      @NonNull LinearLayout emptyLayout, @NonNull ImageView gameLogo, @NonNull TextView gameTitle,
      @NonNull ContentCodHiddenInstructionBinding hiddenLayout,
      @NonNull RelativeLayout loadingLayout, @NonNull HorizontalProgressView loadingProgress,
      @NonNull TextView loadingProgressText, @NonNull TabLayout tabLayout,
      @NonNull CounterImageView teammatesCounter, @NonNull LinearLayout toolbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCompare = buttonCompare;
    this.buttonTryAgain = buttonTryAgain;
    this.copyright = copyright;
    this.cover = cover;
    this.emptyLayout = emptyLayout;
    this.gameLogo = gameLogo;
    this.gameTitle = gameTitle;
    this.hiddenLayout = hiddenLayout;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingProgress;
    this.loadingProgressText = loadingProgressText;
    this.tabLayout = tabLayout;
    this.teammatesCounter = teammatesCounter;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view bind received, with no copy, so the caller can attach it as the
    // content view.
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsCodmwBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have nothing to resolve against
    // and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsCodmwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so the inflater builds the right
    // LayoutParams while adding to the parent stays under the flag below. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_statistics_codmw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsCodmwBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so on the first null the break leaves id naming
    // that view. The checks run in alphabetical order of id name, so when several views are
    // missing only the first one is reported.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCompare;
      ImageView buttonCompare = ViewBindings.findChildViewById(rootView, id);
      if (buttonCompare == null) {
        break missingId;
      }

      id = R.id.buttonTryAgain;
      Button buttonTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.gameLogo;
      ImageView gameLogo = ViewBindings.findChildViewById(rootView, id);
      if (gameLogo == null) {
        break missingId;
      }

      id = R.id.gameTitle;
      TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.hiddenLayout;
      View hiddenLayout = ViewBindings.findChildViewById(rootView, id);
      if (hiddenLayout == null) {
        break missingId;
      }
      // Only the presence of the included root is checked here. The found view is then handed to
      // the included layout's own bind.
      ContentCodHiddenInstructionBinding binding_hiddenLayout = ContentCodHiddenInstructionBinding.bind(hiddenLayout);

      id = R.id.loadingLayout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      HorizontalProgressView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loadingProgressText;
      TextView loadingProgressText = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressText == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.teammatesCounter;
      CounterImageView teammatesCounter = ViewBindings.findChildViewById(rootView, id);
      if (teammatesCounter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. Arguments must follow the constructor's
      // parameter order exactly: several neighbours share a type, such as the three ImageViews, so
      // a swap would still compile.
      return new FragmentStatisticsCodmwBinding((RelativeLayout) rootView, buttonBack,
          buttonCompare, buttonTryAgain, copyright, cover, emptyLayout, gameLogo, gameTitle,
          binding_hiddenLayout, loadingLayout, loadingProgress, loadingProgressText, tabLayout,
          teammatesCounter, toolbar, viewPager);
    }
    // Example: if gameLogo is absent, the lookups through emptyLayout succeed, id holds
    // R.id.gameLogo, and the message becomes "Missing required view with ID: " followed by a
    // resource name ending in id/gameLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
