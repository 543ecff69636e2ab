/*
 * Holds direct references to the views of the item_referral_header layout, so callers read them as
 * fields instead of looking each one up. Either inflate overload creates the layout and hands its
 * root to bind, which finds every required child by id and builds the instance; bind can also be
 * called on a root inflated elsewhere. The two reward slots are wrapped in their own
 * ItemReferralRewardBinding, so their inner icon, summary and title are reached through reward1
 * and reward2. An instance is built only after every listed view is found, so all fields are set
 * once one exists.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.HorizontalProgressView;

public final class ItemReferralHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonNextLvl;

  @NonNull
  public final TextView buttonPrevLvl;

  @NonNull
  public final ImageView completed;

  @NonNull
  public final TextView currentLvl;

  @NonNull
  public final TextView fullyCompletedText;

  @NonNull
  public final ImageView invitedUsersHelp;

  @NonNull
  public final TextView lvlTarget;

  @NonNull
  public final ImageView myLvlHelp;

  @NonNull
  public final TextView noUsersText;

  @NonNull
  public final TextView percent;

  @NonNull
  public final HorizontalProgressView progress;

  /**
   * Nested binding over the included reward view, built by ItemReferralRewardBinding.bind from the
   * view found under R.id.reward1.
   */
  @NonNull
  public final ItemReferralRewardBinding reward1;

  @NonNull
  public final ItemReferralRewardBinding reward2;

  @NonNull
  public final LinearLayout rewardsLayout;

  @NonNull
  public final TextView usersLeft;

  /**
   * Private so that instances come only from bind, which has already checked that each argument
   * was found.
   */
  private ItemReferralHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonNextLvl, @NonNull TextView buttonPrevLvl,
      @NonNull ImageView completed, @NonNull TextView currentLvl,
      @NonNull TextView fullyCompletedText, @NonNull ImageView invitedUsersHelp,
      @NonNull TextView lvlTarget, @NonNull ImageView myLvlHelp, @NonNull TextView noUsersText,
      @NonNull TextView percent, @NonNull HorizontalProgressView progress,
      @NonNull ItemReferralRewardBinding reward1, @NonNull ItemReferralRewardBinding reward2,
      @NonNull LinearLayout rewardsLayout, @NonNull TextView usersLeft) {
    this.rootView = rootView;
    this.buttonNextLvl = buttonNextLvl;
    this.buttonPrevLvl = buttonPrevLvl;
    this.completed = completed;
    this.currentLvl = currentLvl;
    this.fullyCompletedText = fullyCompletedText;
    this.invitedUsersHelp = invitedUsersHelp;
    this.lvlTarget = lvlTarget;
    this.myLvlHelp = myLvlHelp;
    this.noUsersText = noUsersText;
    this.percent = percent;
    this.progress = progress;
    this.reward1 = reward1;
    this.reward2 = reward2;
    this.rewardsLayout = rewardsLayout;
    this.usersLeft = usersLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container is used to build the root's layout params and the
   * caller must attach the root itself.
   */
  @NonNull
  public static ItemReferralHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReferralHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for parent
    // while still returning the inflated root rather than parent. The root is added afterwards
    // only when asked, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_referral_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReferralHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Views are looked up in this fixed order, and the first one not found ends the search, so
    // only that id is reported even if later ones are also missing. Example: if buttonNextLvl is
    // found but buttonPrevLvl is not, id still holds R.id.buttonPrevLvl when the block exits.
    missingId: {
      id = R.id.buttonNextLvl;
      TextView buttonNextLvl = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextLvl == null) {
        break missingId;
      }

      id = R.id.buttonPrevLvl;
      TextView buttonPrevLvl = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrevLvl == null) {
        break missingId;
      }

      id = R.id.completed;
      ImageView completed = ViewBindings.findChildViewById(rootView, id);
      if (completed == null) {
        break missingId;
      }

      id = R.id.currentLvl;
      TextView currentLvl = ViewBindings.findChildViewById(rootView, id);
      if (currentLvl == null) {
        break missingId;
      }

      id = R.id.fullyCompletedText;
      TextView fullyCompletedText = ViewBindings.findChildViewById(rootView, id);
      if (fullyCompletedText == null) {
        break missingId;
      }

      id = R.id.invitedUsersHelp;
      ImageView invitedUsersHelp = ViewBindings.findChildViewById(rootView, id);
      if (invitedUsersHelp == null) {
        break missingId;
      }

      id = R.id.lvlTarget;
      TextView lvlTarget = ViewBindings.findChildViewById(rootView, id);
      if (lvlTarget == null) {
        break missingId;
      }

      id = R.id.myLvlHelp;
      ImageView myLvlHelp = ViewBindings.findChildViewById(rootView, id);
      if (myLvlHelp == null) {
        break missingId;
      }

      id = R.id.noUsersText;
      TextView noUsersText = ViewBindings.findChildViewById(rootView, id);
      if (noUsersText == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.progress;
      HorizontalProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reward1;
      View reward1 = ViewBindings.findChildViewById(rootView, id);
      if (reward1 == null) {
        break missingId;
      }
      // Binding the nested reward view can itself throw for a missing icon, summary or title
      // inside it, and then reports that inner id rather than reward1.
      ItemReferralRewardBinding binding_reward1 = ItemReferralRewardBinding.bind(reward1);

      id = R.id.reward2;
      View reward2 = ViewBindings.findChildViewById(rootView, id);
      if (reward2 == null) {
        break missingId;
      }
      ItemReferralRewardBinding binding_reward2 = ItemReferralRewardBinding.bind(reward2);

      id = R.id.rewardsLayout;
      LinearLayout rewardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardsLayout == null) {
        break missingId;
      }

      id = R.id.usersLeft;
      TextView usersLeft = ViewBindings.findChildViewById(rootView, id);
      if (usersLeft == null) {
        break missingId;
      }

      // The cast requires the passed root to be a LinearLayout; any other view type fails here
      // with ClassCastException even when every child was found.
      return new ItemReferralHeaderBinding((LinearLayout) rootView, buttonNextLvl, buttonPrevLvl,
          completed, currentLvl, fullyCompletedText, invitedUsersHelp, lvlTarget, myLvlHelp,
          noUsersText, percent, progress, binding_reward1, binding_reward2, rewardsLayout,
          usersLeft);
    }
    // Reached only when the labeled block was left by a break. getResourceName turns the numeric
    // id into its package:type/entry form, so in the example above the message ends in
    // id/buttonPrevLvl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
