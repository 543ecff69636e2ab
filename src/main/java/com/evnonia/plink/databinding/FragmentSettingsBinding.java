/*
 * Gives typed, final access to the views of the fragment_settings layout, whose root is a
 * LinearLayout. The two inflate overloads build the view tree and pass its root to bind. bind
 * looks up forty-five required descendants one at a time, each with its own null check. Only after
 * all of them succeed does it call the private constructor, passing them in field order. The first
 * lookup that fails stops the sequence and becomes a NullPointerException naming that id, so later
 * ids are never checked. Nothing here is optional: a layout variant lacking any one of these ids
 * cannot be bound at all.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.ProfileEffectivenessView;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires; it is
   * the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Several TextView fields have a matching Layout field bound from its own id. Both are required,
   * and nothing here checks that one contains the other.
   */
  @NonNull
  public final TextView allowAddToSquad;

  @NonNull
  public final LinearLayout allowAddToSquadLayout;

  @NonNull
  public final TextView allowMention;

  @NonNull
  public final LinearLayout allowMentionLayout;

  @NonNull
  public final TextView allowMessage;

  @NonNull
  public final LinearLayout allowMessageLayout;

  @NonNull
  public final TextView androidTracking;

  @NonNull
  public final RelativeLayout androidTrackingLayout;

  @NonNull
  public final AvaView avatar;

  @NonNull
  public final TextView avatarFrame;

  @NonNull
  public final TextView blockedUsers;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView canCall;

  @NonNull
  public final LinearLayout canCallLayout;

  @NonNull
  public final RelativeLayout desktopLayout;

  @NonNull
  public final TextView desktopOnline;

  @NonNull
  public final ProfileEffectivenessView effectiveness;

  @NonNull
  public final TextView language;

  @NonNull
  public final RelativeLayout languageLayout;

  @NonNull
  public final TextView languages;

  @NonNull
  public final RelativeLayout languagesLayout;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView matchingChat;

  @NonNull
  public final LinearLayout matchingChatLayout;

  @NonNull
  public final TextView motto;

  @NonNull
  public final LinearLayout mottoLayout;

  @NonNull
  public final TextView notifications;

  @NonNull
  public final TextView platforms;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final LinearLayout proLayout;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final TextView referral;

  @NonNull
  public final TextView region;

  @NonNull
  public final LinearLayout regionLayout;

  @NonNull
  public final TextView removeAccount;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView sessions;

  @NonNull
  public final TextView socialNetworks;

  @NonNull
  public final TextView streamingPlatforms;

  @NonNull
  public final TextView support;

  @NonNull
  public final TextView tag;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView version;

  /**
   * Takes the root plus forty-five views strictly by position. Most share the type TextView or
   * LinearLayout, so swapping two arguments here or in bind still compiles and silently binds the
   * wrong views. Keep the parameter order, the assignment order and the argument list in bind
   * aligned.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView allowAddToSquad,
      @NonNull LinearLayout allowAddToSquadLayout, @NonNull TextView allowMention,
      @NonNull LinearLayout allowMentionLayout, @NonNull TextView allowMessage,
      @NonNull LinearLayout allowMessageLayout, @NonNull TextView androidTracking,
      @NonNull RelativeLayout androidTrackingLayout, @NonNull AvaView avatar,
      @NonNull TextView avatarFrame, @NonNull TextView blockedUsers, @NonNull ImageView buttonBack,
      @NonNull TextView canCall, @NonNull LinearLayout canCallLayout,
      @NonNull RelativeLayout desktopLayout, @NonNull TextView desktopOnline,
      @NonNull ProfileEffectivenessView effectiveness, @NonNull TextView language,
      @NonNull RelativeLayout languageLayout, @NonNull TextView languages,
      @NonNull RelativeLayout languagesLayout, @NonNull TextView logout,
      @NonNull TextView matchingChat, @NonNull LinearLayout matchingChatLayout,
      @NonNull TextView motto, @NonNull LinearLayout mottoLayout, @NonNull TextView notifications,
      @NonNull TextView platforms, @NonNull TextView privacyPolicy,
      @NonNull LinearLayout proLayout, @NonNull LinearLayout profileLayout,
      @NonNull TextView referral, @NonNull TextView region, @NonNull LinearLayout regionLayout,
      @NonNull TextView removeAccount, @NonNull ScrollView scrollView, @NonNull TextView sessions,
      @NonNull TextView socialNetworks, @NonNull TextView streamingPlatforms,
      @NonNull TextView support, @NonNull TextView tag, @NonNull LinearLayout tagLayout,
      @NonNull RelativeLayout toolbar, @NonNull TextView username, @NonNull TextView version) {
    // The assignments only copy the arguments. No view is configured or given a listener here, so
    // a fresh binding leaves every view as the layout declared it.
    this.rootView = rootView;
    this.allowAddToSquad = allowAddToSquad;
    this.allowAddToSquadLayout = allowAddToSquadLayout;
    this.allowMention = allowMention;
    this.allowMentionLayout = allowMentionLayout;
    this.allowMessage = allowMessage;
    this.allowMessageLayout = allowMessageLayout;
    this.androidTracking = androidTracking;
    this.androidTrackingLayout = androidTrackingLayout;
    this.avatar = avatar;
    this.avatarFrame = avatarFrame;
    this.blockedUsers = blockedUsers;
    this.buttonBack = buttonBack;
    this.canCall = canCall;
    this.canCallLayout = canCallLayout;
    this.desktopLayout = desktopLayout;
    this.desktopOnline = desktopOnline;
    this.effectiveness = effectiveness;
    this.language = language;
    this.languageLayout = languageLayout;
    this.languages = languages;
    this.languagesLayout = languagesLayout;
    this.logout = logout;
    this.matchingChat = matchingChat;
    this.matchingChatLayout = matchingChatLayout;
    this.motto = motto;
    this.mottoLayout = mottoLayout;
    this.notifications = notifications;
    this.platforms = platforms;
    this.privacyPolicy = privacyPolicy;
    this.proLayout = proLayout;
    this.profileLayout = profileLayout;
    this.referral = referral;
    this.region = region;
    this.regionLayout = regionLayout;
    this.removeAccount = removeAccount;
    this.scrollView = scrollView;
    this.sessions = sessions;
    this.socialNetworks = socialNetworks;
    this.streamingPlatforms = streamingPlatforms;
    this.support = support;
    this.tag = tag;
    this.tagLayout = tagLayout;
    this.toolbar = toolbar;
    this.username = username;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout itself; if it came from inflate with attachToParent true, it is
    // already a child of that parent.
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root without
    // attaching it. Attaching is then done by hand, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs one tree search per id, so a caller should keep the returned binding rather than
    // bind the same root again.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the thrown error names the missing view.
    int id;
    missingId: {
      id = R.id.allowAddToSquad;
      // findChildViewById searches the children of rootView and everything below them, never
      // rootView itself, and returns null at once when rootView is not a ViewGroup. A bare View
      // root therefore fails on this first id.
      TextView allowAddToSquad = ViewBindings.findChildViewById(rootView, id);
      if (allowAddToSquad == null) {
        break missingId;
      }

      id = R.id.allowAddToSquadLayout;
      // The result type is inferred from the variable, so the cast happens on assignment. A view
      // with this id but of another class throws ClassCastException here, not the missing-view
      // error.
      LinearLayout allowAddToSquadLayout = ViewBindings.findChildViewById(rootView, id);
      if (allowAddToSquadLayout == null) {
        break missingId;
      }

      id = R.id.allowMention;
      TextView allowMention = ViewBindings.findChildViewById(rootView, id);
      if (allowMention == null) {
        break missingId;
      }

      id = R.id.allowMentionLayout;
      LinearLayout allowMentionLayout = ViewBindings.findChildViewById(rootView, id);
      if (allowMentionLayout == null) {
        break missingId;
      }

      id = R.id.allowMessage;
      TextView allowMessage = ViewBindings.findChildViewById(rootView, id);
      if (allowMessage == null) {
        break missingId;
      }

      id = R.id.allowMessageLayout;
      LinearLayout allowMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (allowMessageLayout == null) {
        break missingId;
      }

      id = R.id.androidTracking;
      TextView androidTracking = ViewBindings.findChildViewById(rootView, id);
      if (androidTracking == null) {
        break missingId;
      }

      id = R.id.androidTrackingLayout;
      RelativeLayout androidTrackingLayout = ViewBindings.findChildViewById(rootView, id);
      if (androidTrackingLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      // Custom widget types are found and cast exactly like platform views; bind does no extra
      // setup on them.
      AvaView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarFrame;
      TextView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      // Lookups follow the field order, so when several ids are missing only the first in that
      // order is reported. For example, with both blockedUsers and logout absent, the message
      // names only blockedUsers.
      id = R.id.blockedUsers;
      TextView blockedUsers = ViewBindings.findChildViewById(rootView, id);
      if (blockedUsers == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.canCall;
      TextView canCall = ViewBindings.findChildViewById(rootView, id);
      if (canCall == null) {
        break missingId;
      }

      id = R.id.canCallLayout;
      LinearLayout canCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (canCallLayout == null) {
        break missingId;
      }

      id = R.id.desktopLayout;
      RelativeLayout desktopLayout = ViewBindings.findChildViewById(rootView, id);
      if (desktopLayout == null) {
        break missingId;
      }

      id = R.id.desktopOnline;
      TextView desktopOnline = ViewBindings.findChildViewById(rootView, id);
      if (desktopOnline == null) {
        break missingId;
      }

      id = R.id.effectiveness;
      ProfileEffectivenessView effectiveness = ViewBindings.findChildViewById(rootView, id);
      if (effectiveness == null) {
        break missingId;
      }

      id = R.id.language;
      TextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.languageLayout;
      RelativeLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.languages;
      TextView languages = ViewBindings.findChildViewById(rootView, id);
      if (languages == null) {
        break missingId;
      }

      id = R.id.languagesLayout;
      RelativeLayout languagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (languagesLayout == null) {
        break missingId;
      }

      id = R.id.logout;
      // Each failed check breaks out of the labelled block instead of throwing directly, so the
      // message is built in one place after the block.
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.matchingChat;
      TextView matchingChat = ViewBindings.findChildViewById(rootView, id);
      if (matchingChat == null) {
        break missingId;
      }

      id = R.id.matchingChatLayout;
      LinearLayout matchingChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchingChatLayout == null) {
        break missingId;
      }

      id = R.id.motto;
      TextView motto = ViewBindings.findChildViewById(rootView, id);
      if (motto == null) {
        break missingId;
      }

      id = R.id.mottoLayout;
      LinearLayout mottoLayout = ViewBindings.findChildViewById(rootView, id);
      if (mottoLayout == null) {
        break missingId;
      }

      id = R.id.notifications;
      TextView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.platforms;
      TextView platforms = ViewBindings.findChildViewById(rootView, id);
      if (platforms == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.proLayout;
      LinearLayout proLayout = ViewBindings.findChildViewById(rootView, id);
      if (proLayout == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      // The id here is profile_layout, not profileLayout. Renaming that id in the layout must be
      // matched on this line, and a failure names profile_layout.
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.referral;
      TextView referral = ViewBindings.findChildViewById(rootView, id);
      if (referral == null) {
        break missingId;
      }

      id = R.id.region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      id = R.id.regionLayout;
      LinearLayout regionLayout = ViewBindings.findChildViewById(rootView, id);
      if (regionLayout == null) {
        break missingId;
      }

      id = R.id.removeAccount;
      TextView removeAccount = ViewBindings.findChildViewById(rootView, id);
      if (removeAccount == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Found like any other descendant. The search ignores nesting depth, so moving views in or
      // out of this ScrollView in the layout needs no change here.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sessions;
      TextView sessions = ViewBindings.findChildViewById(rootView, id);
      if (sessions == null) {
        break missingId;
      }

      id = R.id.socialNetworks;
      TextView socialNetworks = ViewBindings.findChildViewById(rootView, id);
      if (socialNetworks == null) {
        break missingId;
      }

      id = R.id.streamingPlatforms;
      TextView streamingPlatforms = ViewBindings.findChildViewById(rootView, id);
      if (streamingPlatforms == null) {
        break missingId;
      }

      id = R.id.support;
      TextView support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // R.id.toolbar is a single value shared by every layout that declares that id name. The
      // search is limited to this root's tree, so other layouts' toolbars are never picked up.
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.version;
      // Last lookup; once it passes, all forty-five views are non-null and the constructor can
      // run.
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root cast runs only here, after every lookup. A root that is not a LinearLayout
      // therefore fails with ClassCastException instead of a missing-view message.
      return new FragmentSettingsBinding((LinearLayout) rootView, allowAddToSquad,
          allowAddToSquadLayout, allowMention, allowMentionLayout, allowMessage, allowMessageLayout,
          androidTracking, androidTrackingLayout, avatar, avatarFrame, blockedUsers, buttonBack,
          canCall, canCallLayout, desktopLayout, desktopOnline, effectiveness, language,
          languageLayout, languages, languagesLayout, logout, matchingChat, matchingChatLayout,
          motto, mottoLayout, notifications, platforms, privacyPolicy, proLayout, profileLayout,
          referral, region, regionLayout, removeAccount, scrollView, sessions, socialNetworks,
          streamingPlatforms, support, tag, tagLayout, toolbar, username, version);
    }
    // Reached only through a break, with id still set to the failed lookup. getResourceName turns
    // it into a name of the form package:id/entry, for example ending in id/profile_layout when
    // that view is absent. It throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
