/*
 * Binds the item_matching_card layout, whose root is a MaterialCardView, to forty-six public final
 * fields. inflate creates the tree and calls bind. bind looks up forty-five children by id in the
 * same order the fields are declared, exposes the root itself as card, and wraps the two views
 * found under the xboxScoreGame and xboxScoreTotal ids in ItemMatchingScoreBinding instances. The
 * private constructor runs only after every lookup succeeds, and the first null lookup ends bind
 * with a NullPointerException naming that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.ClockView;
import com.evnonia.plink.R;
import com.evnonia.plink.screens.audiointro.IntroPlayView;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.FlowLayout;
import com.evnonia.plink.wigets.HorizontalProgressView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

public final class ItemMatchingCardBinding implements ViewBinding {
  /**
   * Same object as card. getRoot returns it typed as MaterialCardView, so callers need no cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FlowLayout accountsLayout;

  @NonNull
  public final LinearLayout audioIntroTip;

  @NonNull
  public final AvaView avatar;

  /**
   * Typed as plain View, so bind checks only that a view with this id exists, not its class.
   */
  @NonNull
  public final View blackout;

  @NonNull
  public final TextView buttonSeeMoreStats;

  /**
   * Not found by id: bind casts the root itself, so card and rootView refer to one view and the
   * layout needs no child with a card id.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final View chartDivider;

  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final FlexboxLayout chipsLayout;

  @NonNull
  public final ClockView clockView;

  @NonNull
  public final TextView communication;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final TextView distance;

  @NonNull
  public final LinearLayout gameDataLayout;

  /**
   * Like blackout and the other dividers, this is typed View, so any widget class carrying this id
   * is accepted.
   */
  @NonNull
  public final View gameDataLayoutDivider;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final IntroPlayView introPlayback;

  @NonNull
  public final TextView motto;

  @NonNull
  public final View mutualDivider;

  @NonNull
  public final TextView mutualGamesTitle;

  @NonNull
  public final RecyclerView mutualGamesView;

  @NonNull
  public final LinearLayout mutualLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView nowPlayingIcon;

  @NonNull
  public final LinearLayout nowPlayingLayout;

  @NonNull
  public final View nowPlayingLayoutDivider;

  @NonNull
  public final TextView nowPlayingTitle;

  @NonNull
  public final LinearLayout onlineLayout;

  @NonNull
  public final View playtimeDivider;

  @NonNull
  public final ImageView playtimeIcon;

  @NonNull
  public final LinearLayout playtimeLayout;

  @NonNull
  public final AvaView playtimeUserAvatar;

  @NonNull
  public final TextView playtimeUserDuration;

  @NonNull
  public final HorizontalProgressView playtimeUserProgress;

  @NonNull
  public final AvaView playtimeYourAvatar;

  @NonNull
  public final TextView playtimeYourDuration;

  @NonNull
  public final HorizontalProgressView playtimeYourProgress;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView totalPlayTimeDuration;

  @NonNull
  public final View xboxScoreDivider;

  /**
   * A nested binding rather than a View. bind finds the view with this id and passes it to
   * ItemMatchingScoreBinding.bind, so its content is reached through that binding.
   */
  @NonNull
  public final ItemMatchingScoreBinding xboxScoreGame;

  @NonNull
  public final LinearLayout xboxScoreLayout;

  @NonNull
  public final TextView xboxScoreTitle;

  /**
   * Built the same way as xboxScoreGame from a second view with its own id. The two are separate
   * ItemMatchingScoreBinding instances.
   */
  @NonNull
  public final ItemMatchingScoreBinding xboxScoreTotal;

  /**
   * Only reached from the last statement of bind after every lookup succeeded, so each field is
   * non-null as annotated. Parameter order must match the argument list in bind. Many neighbouring
   * parameters share a type, such as the TextViews and plain Views, so a swap would compile and
   * quietly put a view in the wrong field.
   */
  private ItemMatchingCardBinding(@NonNull MaterialCardView rootView,
      @NonNull FlowLayout accountsLayout, @NonNull LinearLayout audioIntroTip,
      @NonNull AvaView avatar, @NonNull View blackout, @NonNull TextView buttonSeeMoreStats,
      @NonNull MaterialCardView card, @NonNull View chartDivider,
      @NonNull LinearLayout chartLayout, @NonNull FlexboxLayout chipsLayout,
      @NonNull ClockView clockView, @NonNull TextView communication,
      @NonNull ImageView countryFlag, @NonNull TextView distance,
      @NonNull LinearLayout gameDataLayout, @NonNull View gameDataLayoutDivider,
      @NonNull ImageView headerImage, @NonNull RelativeLayout headerLayout,
      @NonNull IntroPlayView introPlayback, @NonNull TextView motto, @NonNull View mutualDivider,
      @NonNull TextView mutualGamesTitle, @NonNull RecyclerView mutualGamesView,
      @NonNull LinearLayout mutualLayout, @NonNull TextView name,
      @NonNull ImageView nowPlayingIcon, @NonNull LinearLayout nowPlayingLayout,
      @NonNull View nowPlayingLayoutDivider, @NonNull TextView nowPlayingTitle,
      @NonNull LinearLayout onlineLayout, @NonNull View playtimeDivider,
      @NonNull ImageView playtimeIcon, @NonNull LinearLayout playtimeLayout,
      @NonNull AvaView playtimeUserAvatar, @NonNull TextView playtimeUserDuration,
      @NonNull HorizontalProgressView playtimeUserProgress, @NonNull AvaView playtimeYourAvatar,
      @NonNull TextView playtimeYourDuration, @NonNull HorizontalProgressView playtimeYourProgress,
      @NonNull ScrollView scrollView, @NonNull TextView subtitle,
      @NonNull TextView totalPlayTimeDuration, @NonNull View xboxScoreDivider,
      @NonNull ItemMatchingScoreBinding xboxScoreGame, @NonNull LinearLayout xboxScoreLayout,
      @NonNull TextView xboxScoreTitle, @NonNull ItemMatchingScoreBinding xboxScoreTotal) {
    // Plain reference assignments, with no view read or changed during construction.
    this.rootView = rootView;
    this.accountsLayout = accountsLayout;
    this.audioIntroTip = audioIntroTip;
    this.avatar = avatar;
    this.blackout = blackout;
    this.buttonSeeMoreStats = buttonSeeMoreStats;
    this.card = card;
    this.chartDivider = chartDivider;
    this.chartLayout = chartLayout;
    this.chipsLayout = chipsLayout;
    this.clockView = clockView;
    this.communication = communication;
    this.countryFlag = countryFlag;
    this.distance = distance;
    this.gameDataLayout = gameDataLayout;
    this.gameDataLayoutDivider = gameDataLayoutDivider;
    this.headerImage = headerImage;
    this.headerLayout = headerLayout;
    this.introPlayback = introPlayback;
    this.motto = motto;
    this.mutualDivider = mutualDivider;
    this.mutualGamesTitle = mutualGamesTitle;
    this.mutualGamesView = mutualGamesView;
    this.mutualLayout = mutualLayout;
    this.name = name;
    this.nowPlayingIcon = nowPlayingIcon;
    this.nowPlayingLayout = nowPlayingLayout;
    this.nowPlayingLayoutDivider = nowPlayingLayoutDivider;
    this.nowPlayingTitle = nowPlayingTitle;
    this.onlineLayout = onlineLayout;
    this.playtimeDivider = playtimeDivider;
    this.playtimeIcon = playtimeIcon;
    this.playtimeLayout = playtimeLayout;
    this.playtimeUserAvatar = playtimeUserAvatar;
    this.playtimeUserDuration = playtimeUserDuration;
    this.playtimeUserProgress = playtimeUserProgress;
    this.playtimeYourAvatar = playtimeYourAvatar;
    this.playtimeYourDuration = playtimeYourDuration;
    this.playtimeYourProgress = playtimeYourProgress;
    this.scrollView = scrollView;
    this.subtitle = subtitle;
    this.totalPlayTimeDuration = totalPlayTimeDuration;
    this.xboxScoreDivider = xboxScoreDivider;
    this.xboxScoreGame = xboxScoreGame;
    this.xboxScoreLayout = xboxScoreLayout;
    this.xboxScoreTitle = xboxScoreTitle;
    this.xboxScoreTotal = xboxScoreTotal;
  }

  /**
   * Narrows ViewBinding.getRoot to MaterialCardView.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a detached card, with no parent, no parent-derived layout params and
   * nothing attached.
   */
  @NonNull
  public static ItemMatchingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated card rather than the
    // parent, and bind receives the MaterialCardView root it casts.
    View root = inflater.inflate(R.layout.item_matching_card, parent, false);
    // Attaching by hand keeps the returned view the card itself. attachToParent true requires a
    // non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is the single place views are resolved, so a layout change needs the lookup list there
    // and the fields and constructor kept in step.
    return bind(root);
  }

  /**
   * Also usable on a card inflated elsewhere. rootView must be this layout's MaterialCardView
   * root, because it is cast twice and every id is searched beneath it.
   */
  @NonNull
  public static ItemMatchingCardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is the only state carried from a failed lookup to
    // the error message after the block.
    int id;
    // Every lookup breaks on null, so the block is left either by the return at its end or by a
    // break that falls through to the throw.
    missingId: {
      // Lookups stop at the first absent view. If accountsLayout and motto were both missing, only
      // accountsLayout would be reported.
      id = R.id.accountsLayout;
      // findChildViewById is generic, so a view with this id but a class other than FlowLayout
      // fails with ClassCastException at this assignment, not with the missing-id error. The same
      // applies to the AvaView, ClockView, IntroPlayView and HorizontalProgressView lookups.
      FlowLayout accountsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountsLayout == null) {
        break missingId;
      }

      id = R.id.audioIntroTip;
      LinearLayout audioIntroTip = ViewBindings.findChildViewById(rootView, id);
      if (audioIntroTip == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvaView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.blackout;
      View blackout = ViewBindings.findChildViewById(rootView, id);
      if (blackout == null) {
        break missingId;
      }

      id = R.id.buttonSeeMoreStats;
      TextView buttonSeeMoreStats = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeeMoreStats == null) {
        break missingId;
      }

      // No id is assigned before this cast, so a root of another type raises ClassCastException
      // instead of the missing-id error. id still holds R.id.buttonSeeMoreStats at this point.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.chartDivider;
      View chartDivider = ViewBindings.findChildViewById(rootView, id);
      if (chartDivider == null) {
        break missingId;
      }

      id = R.id.chartLayout;
      LinearLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      id = R.id.chipsLayout;
      FlexboxLayout chipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipsLayout == null) {
        break missingId;
      }

      id = R.id.clockView;
      ClockView clockView = ViewBindings.findChildViewById(rootView, id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.communication;
      TextView communication = ViewBindings.findChildViewById(rootView, id);
      if (communication == null) {
        break missingId;
      }

      id = R.id.countryFlag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.gameDataLayout;
      LinearLayout gameDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameDataLayout == null) {
        break missingId;
      }

      id = R.id.gameDataLayoutDivider;
      View gameDataLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (gameDataLayoutDivider == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.introPlayback;
      IntroPlayView introPlayback = ViewBindings.findChildViewById(rootView, id);
      if (introPlayback == null) {
        break missingId;
      }

      id = R.id.motto;
      TextView motto = ViewBindings.findChildViewById(rootView, id);
      if (motto == null) {
        break missingId;
      }

      id = R.id.mutualDivider;
      View mutualDivider = ViewBindings.findChildViewById(rootView, id);
      if (mutualDivider == null) {
        break missingId;
      }

      id = R.id.mutualGamesTitle;
      TextView mutualGamesTitle = ViewBindings.findChildViewById(rootView, id);
      if (mutualGamesTitle == null) {
        break missingId;
      }

      id = R.id.mutualGamesView;
      RecyclerView mutualGamesView = ViewBindings.findChildViewById(rootView, id);
      if (mutualGamesView == null) {
        break missingId;
      }

      id = R.id.mutualLayout;
      LinearLayout mutualLayout = ViewBindings.findChildViewById(rootView, id);
      if (mutualLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nowPlayingIcon;
      ImageView nowPlayingIcon = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingIcon == null) {
        break missingId;
      }

      id = R.id.nowPlayingLayout;
      LinearLayout nowPlayingLayout = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingLayout == null) {
        break missingId;
      }

      id = R.id.nowPlayingLayoutDivider;
      View nowPlayingLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingLayoutDivider == null) {
        break missingId;
      }

      id = R.id.nowPlayingTitle;
      TextView nowPlayingTitle = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingTitle == null) {
        break missingId;
      }

      id = R.id.onlineLayout;
      LinearLayout onlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineLayout == null) {
        break missingId;
      }

      id = R.id.playtimeDivider;
      View playtimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (playtimeDivider == null) {
        break missingId;
      }

      id = R.id.playtimeIcon;
      ImageView playtimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (playtimeIcon == null) {
        break missingId;
      }

      id = R.id.playtimeLayout;
      LinearLayout playtimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (playtimeLayout == null) {
        break missingId;
      }

      id = R.id.playtimeUserAvatar;
      AvaView playtimeUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (playtimeUserAvatar == null) {
        break missingId;
      }

      id = R.id.playtimeUserDuration;
      TextView playtimeUserDuration = ViewBindings.findChildViewById(rootView, id);
      if (playtimeUserDuration == null) {
        break missingId;
      }

      id = R.id.playtimeUserProgress;
      HorizontalProgressView playtimeUserProgress = ViewBindings.findChildViewById(rootView, id);
      if (playtimeUserProgress == null) {
        break missingId;
      }

      id = R.id.playtimeYourAvatar;
      AvaView playtimeYourAvatar = ViewBindings.findChildViewById(rootView, id);
      if (playtimeYourAvatar == null) {
        break missingId;
      }

      id = R.id.playtimeYourDuration;
      TextView playtimeYourDuration = ViewBindings.findChildViewById(rootView, id);
      if (playtimeYourDuration == null) {
        break missingId;
      }

      id = R.id.playtimeYourProgress;
      HorizontalProgressView playtimeYourProgress = ViewBindings.findChildViewById(rootView, id);
      if (playtimeYourProgress == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.totalPlayTimeDuration;
      TextView totalPlayTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (totalPlayTimeDuration == null) {
        break missingId;
      }

      id = R.id.xboxScoreDivider;
      View xboxScoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (xboxScoreDivider == null) {
        break missingId;
      }

      id = R.id.xboxScoreGame;
      // Looked up as a plain View because it is only handed on to ItemMatchingScoreBinding.bind.
      // Here only its presence is checked.
      View xboxScoreGame = ViewBindings.findChildViewById(rootView, id);
      if (xboxScoreGame == null) {
        break missingId;
      }
      // Runs the nested bind at once, before the remaining lookups. An exception it throws leaves
      // this method directly and does not pass through the missingId block.
      ItemMatchingScoreBinding binding_xboxScoreGame = ItemMatchingScoreBinding.bind(xboxScoreGame);

      // Lookups resume only after the nested bind, so a missing xboxScoreLayout is reported only
      // once the xboxScoreGame view has bound successfully.
      id = R.id.xboxScoreLayout;
      LinearLayout xboxScoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (xboxScoreLayout == null) {
        break missingId;
      }

      id = R.id.xboxScoreTitle;
      TextView xboxScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (xboxScoreTitle == null) {
        break missingId;
      }

      id = R.id.xboxScoreTotal;
      // If this view is absent, the error names R.id.xboxScoreTotal, since id was reassigned after
      // the first nested bind returned.
      View xboxScoreTotal = ViewBindings.findChildViewById(rootView, id);
      if (xboxScoreTotal == null) {
        break missingId;
      }
      // The second nested binding, built independently of the first from the view with the
      // xboxScoreTotal id.
      ItemMatchingScoreBinding binding_xboxScoreTotal = ItemMatchingScoreBinding.bind(xboxScoreTotal);

      // Reached only when all forty-five lookups returned non-null. The cast root passed first and
      // card are the same object.
      return new ItemMatchingCardBinding((MaterialCardView) rootView, accountsLayout, audioIntroTip,
          avatar, blackout, buttonSeeMoreStats, card, chartDivider, chartLayout, chipsLayout,
          clockView, communication, countryFlag, distance, gameDataLayout, gameDataLayoutDivider,
          headerImage, headerLayout, introPlayback, motto, mutualDivider, mutualGamesTitle, mutualGamesView,
          mutualLayout, name, nowPlayingIcon, nowPlayingLayout, nowPlayingLayoutDivider, nowPlayingTitle,
          onlineLayout, playtimeDivider, playtimeIcon, playtimeLayout, playtimeUserAvatar, playtimeUserDuration,
          playtimeUserProgress, playtimeYourAvatar, playtimeYourDuration, playtimeYourProgress, scrollView, subtitle,
          totalPlayTimeDuration, xboxScoreDivider, binding_xboxScoreGame, xboxScoreLayout, xboxScoreTitle, binding_xboxScoreTotal);
    }
    // getResourceName turns the int id into its package:type/entry form. A missing motto view, for
    // example, gives a name ending in id/motto, which is easier to read in a crash log than the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though no null was dereferenced, so code that catches
    // binding failures has to catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
