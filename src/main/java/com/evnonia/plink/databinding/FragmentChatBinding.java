/*
 * Gives the chat screen's code typed, non-null references to the root RelativeLayout of
 * R.layout.fragment_chat and to 53 views inside it, so each view is looked up once instead of on
 * every use. Either inflate method builds the view tree and hands its root to bind. bind fetches
 * each child by id in a fixed order and calls the private constructor only after every lookup has
 * succeeded. When a lookup finds nothing, bind stops at that id and throws a NullPointerException
 * naming the resource, so no half-filled binding is returned.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.OvalAvatarView;
import com.evnonia.plink.wigets.SelectableEditText;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Every public field is final and assigned once, and the null checks in bind are what make the
 * NonNull annotations on these fields hold.
 */
public final class FragmentChatBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, as the ViewBinding contract expects; it is the very
   * view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout activeCallLayout;

  @NonNull
  public final TextView banned;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonCall;

  @NonNull
  public final ImageView buttonCallGame;

  @NonNull
  public final ImageView buttonCloseSelection;

  @NonNull
  public final ImageView buttonContact;

  @NonNull
  public final ImageView buttonCopy;

  @NonNull
  public final ImageView buttonDelete;

  @NonNull
  public final ImageView buttonEdit;

  @NonNull
  public final ImageView buttonForward;

  @NonNull
  public final ImageView buttonGif;

  @NonNull
  public final ImageView buttonGift;

  @NonNull
  public final ImageView buttonImage;

  /**
   * Typed as TextView rather than Button, so only TextView methods are available on it without a
   * cast, unlike buttonJoinCall below.
   */
  @NonNull
  public final TextView buttonJoin;

  @NonNull
  public final Button buttonJoinCall;

  @NonNull
  public final ImageView buttonMention;

  @NonNull
  public final ImageView buttonOptions;

  @NonNull
  public final ImageView buttonPlatform;

  @NonNull
  public final ImageView buttonSend;

  @NonNull
  public final RelativeLayout buttonSendRootView;

  @NonNull
  public final ImageView buttonSticker;

  @NonNull
  public final ImageView cancelEditMessage;

  @NonNull
  public final TextView editMessage;

  @NonNull
  public final LinearLayout editMessageLayout;

  @NonNull
  public final LinearLayout editMessageParent;

  /**
   * Typed as plain View, so only View methods such as visibility and layout parameters can be
   * called on it without a cast; the same holds for toolbarDividerLine.
   */
  @NonNull
  public final View inputDivider;

  @NonNull
  public final RelativeLayout inputParent;

  @NonNull
  public final LinearLayout inputRootView;

  @NonNull
  public final FrameLayout joinLayout;

  /**
   * This field and the two other RecyclerView fields show no items until the calling code gives
   * each one its own layout manager and adapter, because the binding sets neither.
   */
  @NonNull
  public final RecyclerView mentionsRecyclerView;

  /**
   * Declared with the app's SelectableEditText type, so bind only succeeds when the view with id
   * message in the layout is that type or a subclass of it.
   */
  @NonNull
  public final SelectableEditText message;

  @NonNull
  public final LinearLayout optionsButtonsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView scheduledEventArrow;

  @NonNull
  public final RelativeLayout scheduledEventBanner;

  @NonNull
  public final ImageView scheduledEventIcon;

  @NonNull
  public final RelativeLayout selectionBarLayout;

  @NonNull
  public final LinearLayout selectionOptionsLayout;

  @NonNull
  public final TextView selectionTitle;

  @NonNull
  public final ProgressBar sendProgress;

  @NonNull
  public final TextView squadClosed;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final OvalAvatarView toolbarAvatar;

  @NonNull
  public final View toolbarDividerLine;

  @NonNull
  public final OvalAvatarView toolbarGame;

  @NonNull
  public final RelativeLayout toolbarImagesRoot;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView typing;

  @NonNull
  public final LinearLayout underToolbarLayout;

  @NonNull
  public final LinearLayout voiceParticipantsLayout;

  @NonNull
  public final RecyclerView voiceParticipantsRecyclerView;

  /**
   * Parameters are positional and many share a type, such as the run of ImageView buttons.
   * Swapping two of them at the call in bind would still compile but would attach each field to
   * the other's view, so the order here and the order there must stay identical.
   */
  private FragmentChatBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activeCallLayout, @NonNull TextView banned,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonCall,
      @NonNull ImageView buttonCallGame, @NonNull ImageView buttonCloseSelection,
      @NonNull ImageView buttonContact, @NonNull ImageView buttonCopy,
      @NonNull ImageView buttonDelete, @NonNull ImageView buttonEdit,
      @NonNull ImageView buttonForward, @NonNull ImageView buttonGif,
      @NonNull ImageView buttonGift, @NonNull ImageView buttonImage, @NonNull TextView buttonJoin,
      @NonNull Button buttonJoinCall, @NonNull ImageView buttonMention,
      @NonNull ImageView buttonOptions, @NonNull ImageView buttonPlatform,
      @NonNull ImageView buttonSend, @NonNull RelativeLayout buttonSendRootView,
      @NonNull ImageView buttonSticker, @NonNull ImageView cancelEditMessage,
      @NonNull TextView editMessage, @NonNull LinearLayout editMessageLayout,
      @NonNull LinearLayout editMessageParent, @NonNull View inputDivider,
      @NonNull RelativeLayout inputParent, @NonNull LinearLayout inputRootView,
      @NonNull FrameLayout joinLayout, @NonNull RecyclerView mentionsRecyclerView,
      @NonNull SelectableEditText message, @NonNull LinearLayout optionsButtonsLayout,
      @NonNull RecyclerView recyclerView, @NonNull ImageView scheduledEventArrow,
      @NonNull RelativeLayout scheduledEventBanner, @NonNull ImageView scheduledEventIcon,
      @NonNull RelativeLayout selectionBarLayout, @NonNull LinearLayout selectionOptionsLayout,
      @NonNull TextView selectionTitle, @NonNull ProgressBar sendProgress,
      @NonNull TextView squadClosed, @NonNull RelativeLayout toolbar,
      @NonNull OvalAvatarView toolbarAvatar, @NonNull View toolbarDividerLine,
      @NonNull OvalAvatarView toolbarGame, @NonNull RelativeLayout toolbarImagesRoot,
      @NonNull TextView toolbarSubtitle, @NonNull TextView toolbarTitle, @NonNull TextView typing,
      @NonNull LinearLayout underToolbarLayout, @NonNull LinearLayout voiceParticipantsLayout,
      @NonNull RecyclerView voiceParticipantsRecyclerView) {
    // Stores the exact view passed to bind, so getRoot and all the fields point into the same
    // tree.
    this.rootView = rootView;
    this.activeCallLayout = activeCallLayout;
    this.banned = banned;
    this.buttonBack = buttonBack;
    this.buttonCall = buttonCall;
    this.buttonCallGame = buttonCallGame;
    this.buttonCloseSelection = buttonCloseSelection;
    this.buttonContact = buttonContact;
    this.buttonCopy = buttonCopy;
    this.buttonDelete = buttonDelete;
    this.buttonEdit = buttonEdit;
    this.buttonForward = buttonForward;
    this.buttonGif = buttonGif;
    this.buttonGift = buttonGift;
    this.buttonImage = buttonImage;
    this.buttonJoin = buttonJoin;
    this.buttonJoinCall = buttonJoinCall;
    this.buttonMention = buttonMention;
    this.buttonOptions = buttonOptions;
    this.buttonPlatform = buttonPlatform;
    this.buttonSend = buttonSend;
    this.buttonSendRootView = buttonSendRootView;
    this.buttonSticker = buttonSticker;
    this.cancelEditMessage = cancelEditMessage;
    this.editMessage = editMessage;
    this.editMessageLayout = editMessageLayout;
    this.editMessageParent = editMessageParent;
    this.inputDivider = inputDivider;
    this.inputParent = inputParent;
    this.inputRootView = inputRootView;
    this.joinLayout = joinLayout;
    this.mentionsRecyclerView = mentionsRecyclerView;
    this.message = message;
    this.optionsButtonsLayout = optionsButtonsLayout;
    this.recyclerView = recyclerView;
    this.scheduledEventArrow = scheduledEventArrow;
    this.scheduledEventBanner = scheduledEventBanner;
    this.scheduledEventIcon = scheduledEventIcon;
    this.selectionBarLayout = selectionBarLayout;
    this.selectionOptionsLayout = selectionOptionsLayout;
    this.selectionTitle = selectionTitle;
    this.sendProgress = sendProgress;
    this.squadClosed = squadClosed;
    this.toolbar = toolbar;
    this.toolbarAvatar = toolbarAvatar;
    this.toolbarDividerLine = toolbarDividerLine;
    this.toolbarGame = toolbarGame;
    this.toolbarImagesRoot = toolbarImagesRoot;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
    this.typing = typing;
    this.underToolbarLayout = underToolbarLayout;
    this.voiceParticipantsLayout = voiceParticipantsLayout;
    this.voiceParticipantsRecyclerView = voiceParticipantsRecyclerView;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers can use layout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same instance on every call, because nothing here inflates or binds again.
    return rootView;
  }

  /**
   * Convenience form for callers that have no parent or that add the root to one themselves.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from. The
    // layout_ attributes on the layout's root element therefore take effect only once something
    // adds the root to a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * then called on it directly and a null parent throws a NullPointerException.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, because LayoutInflater.inflate
    // returns the parent rather than the inflated root when attachToRoot is true, and bind needs
    // the layout's own root. Passing parent still lets the inflater create layout parameters that
    // suit it.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child before any lookups run; the search in bind covers
      // the same subtree whether or not it is attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere, as long as it came from this layout. rootView
   * itself must be a RelativeLayout for the cast in the return, and that cast runs only after
   * every child lookup succeeds.
   */
  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the message at the end reads. For example, if activeCallLayout and banned are
    // found but buttonBack is not, id equals R.id.buttonBack when control leaves the block.
    int id;
    // This block cannot end normally, because its last statement returns. Only a break reaches the
    // code after it, so everything below the block is the failure path.
    missingId: {
      // Lookups run in this fixed order and the first null ends the search, so only the earliest
      // missing view is reported. If both toolbar and typing were absent, the exception would name
      // toolbar, whose check comes first.
      id = R.id.activeCallLayout;
      // findChildViewById returns a generic type, so the cast to LinearLayout happens at this
      // assignment. If a view with this id exists but has another type, a ClassCastException is
      // raised here instead of the missing-view message. The same holds for every lookup below.
      LinearLayout activeCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeCallLayout == null) {
        break missingId;
      }

      id = R.id.banned;
      TextView banned = ViewBindings.findChildViewById(rootView, id);
      if (banned == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCall;
      ImageView buttonCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonCall == null) {
        break missingId;
      }

      id = R.id.buttonCallGame;
      ImageView buttonCallGame = ViewBindings.findChildViewById(rootView, id);
      if (buttonCallGame == null) {
        break missingId;
      }

      id = R.id.buttonCloseSelection;
      ImageView buttonCloseSelection = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseSelection == null) {
        break missingId;
      }

      id = R.id.buttonContact;
      ImageView buttonContact = ViewBindings.findChildViewById(rootView, id);
      if (buttonContact == null) {
        break missingId;
      }

      id = R.id.buttonCopy;
      ImageView buttonCopy = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopy == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      ImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonEdit;
      ImageView buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.buttonForward;
      ImageView buttonForward = ViewBindings.findChildViewById(rootView, id);
      if (buttonForward == null) {
        break missingId;
      }

      id = R.id.buttonGif;
      ImageView buttonGif = ViewBindings.findChildViewById(rootView, id);
      if (buttonGif == null) {
        break missingId;
      }

      id = R.id.buttonGift;
      ImageView buttonGift = ViewBindings.findChildViewById(rootView, id);
      if (buttonGift == null) {
        break missingId;
      }

      id = R.id.buttonImage;
      ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = R.id.buttonJoin;
      TextView buttonJoin = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoin == null) {
        break missingId;
      }

      id = R.id.buttonJoinCall;
      Button buttonJoinCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoinCall == null) {
        break missingId;
      }

      id = R.id.buttonMention;
      ImageView buttonMention = ViewBindings.findChildViewById(rootView, id);
      if (buttonMention == null) {
        break missingId;
      }

      id = R.id.buttonOptions;
      ImageView buttonOptions = ViewBindings.findChildViewById(rootView, id);
      if (buttonOptions == null) {
        break missingId;
      }

      id = R.id.buttonPlatform;
      ImageView buttonPlatform = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlatform == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      ImageView buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.buttonSendRootView;
      RelativeLayout buttonSendRootView = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendRootView == null) {
        break missingId;
      }

      id = R.id.buttonSticker;
      ImageView buttonSticker = ViewBindings.findChildViewById(rootView, id);
      if (buttonSticker == null) {
        break missingId;
      }

      id = R.id.cancelEditMessage;
      ImageView cancelEditMessage = ViewBindings.findChildViewById(rootView, id);
      if (cancelEditMessage == null) {
        break missingId;
      }

      id = R.id.editMessage;
      TextView editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.editMessageLayout;
      LinearLayout editMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (editMessageLayout == null) {
        break missingId;
      }

      id = R.id.editMessageParent;
      LinearLayout editMessageParent = ViewBindings.findChildViewById(rootView, id);
      if (editMessageParent == null) {
        break missingId;
      }

      id = R.id.inputDivider;
      View inputDivider = ViewBindings.findChildViewById(rootView, id);
      if (inputDivider == null) {
        break missingId;
      }

      id = R.id.inputParent;
      RelativeLayout inputParent = ViewBindings.findChildViewById(rootView, id);
      if (inputParent == null) {
        break missingId;
      }

      id = R.id.inputRootView;
      LinearLayout inputRootView = ViewBindings.findChildViewById(rootView, id);
      if (inputRootView == null) {
        break missingId;
      }

      id = R.id.joinLayout;
      FrameLayout joinLayout = ViewBindings.findChildViewById(rootView, id);
      if (joinLayout == null) {
        break missingId;
      }

      id = R.id.mentionsRecyclerView;
      RecyclerView mentionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mentionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.message;
      // Fails with ClassCastException, not through the missing-view path, if the view carrying id
      // message is an ordinary EditText rather than a SelectableEditText.
      SelectableEditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.optionsButtonsLayout;
      LinearLayout optionsButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsButtonsLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scheduledEventArrow;
      ImageView scheduledEventArrow = ViewBindings.findChildViewById(rootView, id);
      if (scheduledEventArrow == null) {
        break missingId;
      }

      id = R.id.scheduledEventBanner;
      RelativeLayout scheduledEventBanner = ViewBindings.findChildViewById(rootView, id);
      if (scheduledEventBanner == null) {
        break missingId;
      }

      id = R.id.scheduledEventIcon;
      ImageView scheduledEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (scheduledEventIcon == null) {
        break missingId;
      }

      id = R.id.selectionBarLayout;
      RelativeLayout selectionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionBarLayout == null) {
        break missingId;
      }

      id = R.id.selectionOptionsLayout;
      LinearLayout selectionOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionOptionsLayout == null) {
        break missingId;
      }

      id = R.id.selectionTitle;
      TextView selectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectionTitle == null) {
        break missingId;
      }

      id = R.id.sendProgress;
      ProgressBar sendProgress = ViewBindings.findChildViewById(rootView, id);
      if (sendProgress == null) {
        break missingId;
      }

      id = R.id.squadClosed;
      TextView squadClosed = ViewBindings.findChildViewById(rootView, id);
      if (squadClosed == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarAvatar;
      // toolbarAvatar here and toolbarGame below are both fetched as OvalAvatarView, so each of
      // those views in the layout must be of that type for its assignment to succeed.
      OvalAvatarView toolbarAvatar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAvatar == null) {
        break missingId;
      }

      id = R.id.toolbarDividerLine;
      View toolbarDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDividerLine == null) {
        break missingId;
      }

      id = R.id.toolbarGame;
      OvalAvatarView toolbarGame = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGame == null) {
        break missingId;
      }

      id = R.id.toolbarImagesRoot;
      RelativeLayout toolbarImagesRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImagesRoot == null) {
        break missingId;
      }

      id = R.id.toolbarSubtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.typing;
      TextView typing = ViewBindings.findChildViewById(rootView, id);
      if (typing == null) {
        break missingId;
      }

      id = R.id.underToolbarLayout;
      LinearLayout underToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (underToolbarLayout == null) {
        break missingId;
      }

      id = R.id.voiceParticipantsLayout;
      LinearLayout voiceParticipantsLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceParticipantsLayout == null) {
        break missingId;
      }

      // Last check; reaching the return below means all 53 lookups found a view.
      id = R.id.voiceParticipantsRecyclerView;
      RecyclerView voiceParticipantsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (voiceParticipantsRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout. Arguments follow
      // the constructor's parameter order exactly, and because many are ImageView, the compiler
      // would not catch a reordering here.
      return new FragmentChatBinding((RelativeLayout) rootView, activeCallLayout, banned,
          buttonBack, buttonCall, buttonCallGame, buttonCloseSelection, buttonContact, buttonCopy,
          buttonDelete, buttonEdit, buttonForward, buttonGif, buttonGift, buttonImage, buttonJoin,
          buttonJoinCall, buttonMention, buttonOptions, buttonPlatform, buttonSend,
          buttonSendRootView, buttonSticker, cancelEditMessage, editMessage, editMessageLayout,
          editMessageParent, inputDivider, inputParent, inputRootView, joinLayout,
          mentionsRecyclerView, message, optionsButtonsLayout, recyclerView, scheduledEventArrow,
          scheduledEventBanner, scheduledEventIcon, selectionBarLayout, selectionOptionsLayout,
          selectionTitle, sendProgress, squadClosed, toolbar, toolbarAvatar, toolbarDividerLine,
          toolbarGame, toolbarImagesRoot, toolbarSubtitle, toolbarTitle, typing, underToolbarLayout,
          voiceParticipantsLayout, voiceParticipantsRecyclerView);
    }
    // Turns the numeric id into its full resource name for the message. For example, a missing
    // banned view yields "Missing required view with ID: com.evnonia.plink:id/banned".
    String missingId = rootView.getResources().getResourceName(id);
    // Reaches the caller of bind, and also the callers of both inflate methods, since they return
    // bind's result; no binding object exists in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
