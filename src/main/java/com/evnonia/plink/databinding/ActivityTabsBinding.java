/*
 * Wraps the activity_tabs layout and exposes typed references to its tab labels, the tab
 * indicator, the pro-required panel, the special-offer panel and several containers. Callers
 * inflate through one of the two inflate overloads or pass an existing view tree to bind; both
 * routes run the same nineteen lookups. The result is all or nothing: either every reference is
 * filled, or a NullPointerException names the first child that is absent. Nothing in the binding
 * changes after construction, so a new view tree needs a new binding.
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

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.TabsIndicatorView;

/**
 * Binding for activity_tabs.
 */
public final class ActivityTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonExpandCall;

  @NonNull
  public final Button buttonPayPro;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout frontActivityContainer;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final ImageView proRequiredClose;

  @NonNull
  public final ImageView proRequiredImage;

  @NonNull
  public final LinearLayout proRequiredLayout;

  @NonNull
  public final TextView proRequiredTitle;

  @NonNull
  public final LinearLayout rootActivityLayout;

  @NonNull
  public final LinearLayout specialOffetLayout;

  @NonNull
  public final TextView tabChat;

  @NonNull
  public final TextView tabContacts;

  @NonNull
  public final TextView tabFeed;

  @NonNull
  public final TextView tabMatching;

  @NonNull
  public final LinearLayout tabMatchingLayout;

  @NonNull
  public final TextView tabProfile;

  @NonNull
  public final TabsIndicatorView tabsIndicator;

  @NonNull
  public final ImageView topWindowBackground;

  /**
   * Arguments are taken in the same order bind finds them; since several share a type, such as the
   * five TextView tabs, swapping two at a call would still compile but bind the wrong views.
   */
  private ActivityTabsBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonExpandCall,
      @NonNull Button buttonPayPro, @NonNull LinearLayout buttonsLayout,
      @NonNull LinearLayout frontActivityContainer, @NonNull RelativeLayout mainContainer,
      @NonNull ImageView proRequiredClose, @NonNull ImageView proRequiredImage,
      @NonNull LinearLayout proRequiredLayout, @NonNull TextView proRequiredTitle,
      @NonNull LinearLayout rootActivityLayout, @NonNull LinearLayout specialOffetLayout,
      @NonNull TextView tabChat, @NonNull TextView tabContacts, @NonNull TextView tabFeed,
      @NonNull TextView tabMatching, @NonNull LinearLayout tabMatchingLayout,
      @NonNull TextView tabProfile, @NonNull TabsIndicatorView tabsIndicator,
      @NonNull ImageView topWindowBackground) {
    this.rootView = rootView;
    this.buttonExpandCall = buttonExpandCall;
    this.buttonPayPro = buttonPayPro;
    this.buttonsLayout = buttonsLayout;
    this.frontActivityContainer = frontActivityContainer;
    this.mainContainer = mainContainer;
    this.proRequiredClose = proRequiredClose;
    this.proRequiredImage = proRequiredImage;
    this.proRequiredLayout = proRequiredLayout;
    this.proRequiredTitle = proRequiredTitle;
    this.rootActivityLayout = rootActivityLayout;
    this.specialOffetLayout = specialOffetLayout;
    this.tabChat = tabChat;
    this.tabContacts = tabContacts;
    this.tabFeed = tabFeed;
    this.tabMatching = tabMatching;
    this.tabMatchingLayout = tabMatchingLayout;
    this.tabProfile = tabProfile;
    this.tabsIndicator = tabsIndicator;
    this.topWindowBackground = topWindowBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, so it can be passed straight to
    // setContentView or added to a container.
    return rootView;
  }

  @NonNull
  public static ActivityTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root gets no parent-specific layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout's own root rather than parent; the manual addView
    // then attaches it, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first miss; id always holds the id of the lookup
    // that failed. For example, with tabFeed absent, the twelve earlier lookups succeed and the
    // message names tabFeed while the later seven are never tried.
    missingId: {
      id = R.id.buttonExpandCall;
      ImageView buttonExpandCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonExpandCall == null) {
        break missingId;
      }

      id = R.id.buttonPayPro;
      Button buttonPayPro = ViewBindings.findChildViewById(rootView, id);
      if (buttonPayPro == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // The resource id here is front_activity_container while the field is
      // frontActivityContainer, so an error message for this view shows the underscore spelling.
      id = R.id.front_activity_container;
      LinearLayout frontActivityContainer = ViewBindings.findChildViewById(rootView, id);
      if (frontActivityContainer == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.proRequiredClose;
      ImageView proRequiredClose = ViewBindings.findChildViewById(rootView, id);
      if (proRequiredClose == null) {
        break missingId;
      }

      id = R.id.proRequiredImage;
      ImageView proRequiredImage = ViewBindings.findChildViewById(rootView, id);
      if (proRequiredImage == null) {
        break missingId;
      }

      id = R.id.proRequiredLayout;
      LinearLayout proRequiredLayout = ViewBindings.findChildViewById(rootView, id);
      if (proRequiredLayout == null) {
        break missingId;
      }

      id = R.id.proRequiredTitle;
      TextView proRequiredTitle = ViewBindings.findChildViewById(rootView, id);
      if (proRequiredTitle == null) {
        break missingId;
      }

      id = R.id.rootActivityLayout;
      LinearLayout rootActivityLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootActivityLayout == null) {
        break missingId;
      }

      // Field and id are both spelled specialOffetLayout; renaming one without the other breaks
      // this lookup at build time.
      id = R.id.specialOffetLayout;
      LinearLayout specialOffetLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialOffetLayout == null) {
        break missingId;
      }

      id = R.id.tabChat;
      TextView tabChat = ViewBindings.findChildViewById(rootView, id);
      if (tabChat == null) {
        break missingId;
      }

      id = R.id.tabContacts;
      TextView tabContacts = ViewBindings.findChildViewById(rootView, id);
      if (tabContacts == null) {
        break missingId;
      }

      id = R.id.tabFeed;
      TextView tabFeed = ViewBindings.findChildViewById(rootView, id);
      if (tabFeed == null) {
        break missingId;
      }

      id = R.id.tabMatching;
      TextView tabMatching = ViewBindings.findChildViewById(rootView, id);
      if (tabMatching == null) {
        break missingId;
      }

      id = R.id.tabMatchingLayout;
      LinearLayout tabMatchingLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabMatchingLayout == null) {
        break missingId;
      }

      id = R.id.tabProfile;
      TextView tabProfile = ViewBindings.findChildViewById(rootView, id);
      if (tabProfile == null) {
        break missingId;
      }

      id = R.id.tabsIndicator;
      // The lookup's generic result is assigned to TabsIndicatorView, so a view with this id of
      // any other class throws ClassCastException here instead of reaching the null check.
      TabsIndicatorView tabsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabsIndicator == null) {
        break missingId;
      }

      id = R.id.topWindowBackground;
      ImageView topWindowBackground = ViewBindings.findChildViewById(rootView, id);
      if (topWindowBackground == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout root; every child has already passed its null check
      // when this runs.
      return new ActivityTabsBinding((LinearLayout) rootView, buttonExpandCall, buttonPayPro,
          buttonsLayout, frontActivityContainer, mainContainer, proRequiredClose, proRequiredImage,
          proRequiredLayout, proRequiredTitle, rootActivityLayout, specialOffetLayout, tabChat,
          tabContacts, tabFeed, tabMatching, tabMatchingLayout, tabProfile, tabsIndicator,
          topWindowBackground);
    }
    // Only a break reaches this line; the readable resource name from getResourceName makes the
    // message point at the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
