/*
 * Binds the fragment_feed_comments layout to typed, non-null references for its RelativeLayout
 * root and twenty-four children, among them two RecyclerViews, a SelectableEditText and an AvaView
 * from the app's own widget package. A view tree from either inflate overload, or one passed in
 * directly, always goes through bind, which resolves every id before the private constructor runs.
 * All references are final fields set once, so the binding keeps pointing at the views it was
 * built from and does not follow views added or replaced later. If any id is absent, bind throws a
 * NullPointerException naming the first one in its checking order.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.SelectableEditText;

public final class FragmentFeedCommentsBinding implements ViewBinding {
  /**
   * Private; exposed only through getRoot, which narrows the type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is guaranteed non-null and of its declared class because bind
   * type-checks and null-checks each lookup before construction.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonCancelEditing;

  @NonNull
  public final ImageView buttonGif;

  @NonNull
  public final ImageView buttonMention;

  @NonNull
  public final ImageView buttonMore;

  @NonNull
  public final ImageView buttonPlatform;

  @NonNull
  public final ImageView buttonSend;

  @NonNull
  public final RelativeLayout buttonSendRootView;

  @NonNull
  public final ImageView buttonSticker;

  @NonNull
  public final LinearLayout editCommentLayout;

  @NonNull
  public final FrameLayout editCommentRoot;

  @NonNull
  public final TextView editMessagePreview;

  /**
   * input and toolbarAvatar use the app's own widget classes, so the layout must use those classes
   * or subclasses for these ids, or bind fails with ClassCastException.
   */
  @NonNull
  public final SelectableEditText input;

  @NonNull
  public final RelativeLayout inputContainer;

  @NonNull
  public final LinearLayout inputRootView;

  /**
   * The two RecyclerViews are told apart only by id, so swapping mentionsRecyclerView and
   * recyclerView in the layout would swap which list each field refers to without any error.
   */
  @NonNull
  public final RecyclerView mentionsRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar sendProgress;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final AvaView toolbarAvatar;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only assigns; it relies on bind, its sole caller, for the non-null guarantee.
   */
  private FragmentFeedCommentsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView buttonBack,
      @NonNull ImageView buttonCancelEditing, @NonNull ImageView buttonGif,
      @NonNull ImageView buttonMention, @NonNull ImageView buttonMore,
      @NonNull ImageView buttonPlatform, @NonNull ImageView buttonSend,
      @NonNull RelativeLayout buttonSendRootView, @NonNull ImageView buttonSticker,
      @NonNull LinearLayout editCommentLayout, @NonNull FrameLayout editCommentRoot,
      @NonNull TextView editMessagePreview, @NonNull SelectableEditText input,
      @NonNull RelativeLayout inputContainer, @NonNull LinearLayout inputRootView,
      @NonNull RecyclerView mentionsRecyclerView, @NonNull RecyclerView recyclerView,
      @NonNull ProgressBar sendProgress, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RelativeLayout toolbar, @NonNull AvaView toolbarAvatar,
      @NonNull TextView toolbarSubtitle, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.buttonBack = buttonBack;
    this.buttonCancelEditing = buttonCancelEditing;
    this.buttonGif = buttonGif;
    this.buttonMention = buttonMention;
    this.buttonMore = buttonMore;
    this.buttonPlatform = buttonPlatform;
    this.buttonSend = buttonSend;
    this.buttonSendRootView = buttonSendRootView;
    this.buttonSticker = buttonSticker;
    this.editCommentLayout = editCommentLayout;
    this.editCommentRoot = editCommentRoot;
    this.editMessagePreview = editMessagePreview;
    this.input = input;
    this.inputContainer = inputContainer;
    this.inputRootView = inputRootView;
    this.mentionsRecyclerView = mentionsRecyclerView;
    this.recyclerView = recyclerView;
    this.sendProgress = sendProgress;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.toolbarAvatar = toolbarAvatar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached root; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentFeedCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Example: inflate(inflater, container, true) inflates with container's layout params, adds the
   * new root to container, and still returns a binding whose getRoot() is the RelativeLayout
   * rather than container.
   */
  @NonNull
  public static FragmentFeedCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater would return the parent and bind
    // would search the wrong tree; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_feed_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks all twenty-four ids in declaration order inside the labeled block; any null lookup
   * breaks out past the return to the error path.
   */
  @NonNull
  public static FragmentFeedCommentsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that failed.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCancelEditing;
      ImageView buttonCancelEditing = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelEditing == null) {
        break missingId;
      }

      id = R.id.buttonGif;
      ImageView buttonGif = ViewBindings.findChildViewById(rootView, id);
      if (buttonGif == null) {
        break missingId;
      }

      id = R.id.buttonMention;
      ImageView buttonMention = ViewBindings.findChildViewById(rootView, id);
      if (buttonMention == null) {
        break missingId;
      }

      id = R.id.buttonMore;
      ImageView buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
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

      id = R.id.editCommentLayout;
      LinearLayout editCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (editCommentLayout == null) {
        break missingId;
      }

      id = R.id.editCommentRoot;
      FrameLayout editCommentRoot = ViewBindings.findChildViewById(rootView, id);
      if (editCommentRoot == null) {
        break missingId;
      }

      id = R.id.editMessagePreview;
      TextView editMessagePreview = ViewBindings.findChildViewById(rootView, id);
      if (editMessagePreview == null) {
        break missingId;
      }

      id = R.id.input;
      // The generic lookup is checked at this assignment, so a plain EditText under this id would
      // throw ClassCastException rather than give null.
      SelectableEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      RelativeLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.inputRootView;
      LinearLayout inputRootView = ViewBindings.findChildViewById(rootView, id);
      if (inputRootView == null) {
        break missingId;
      }

      id = R.id.mentionsRecyclerView;
      RecyclerView mentionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mentionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sendProgress;
      ProgressBar sendProgress = ViewBindings.findChildViewById(rootView, id);
      if (sendProgress == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarAvatar;
      AvaView toolbarAvatar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAvatar == null) {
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

      // The cast requires a RelativeLayout root; a different root class throws ClassCastException
      // instead of the missing-id message.
      return new FragmentFeedCommentsBinding((RelativeLayout) rootView, bottomLayout, buttonBack,
          buttonCancelEditing, buttonGif, buttonMention, buttonMore, buttonPlatform, buttonSend,
          buttonSendRootView, buttonSticker, editCommentLayout, editCommentRoot, editMessagePreview,
          input, inputContainer, inputRootView, mentionsRecyclerView, recyclerView, sendProgress,
          swipeRefresh, toolbar, toolbarAvatar, toolbarSubtitle, toolbarTitle);
    }
    // Example: if editCommentLayout, the eleventh check, is present but editCommentRoot, the
    // twelfth, and sendProgress are both absent, the block breaks at editCommentRoot and
    // sendProgress is never looked up. The message names only editCommentRoot.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps every field's @NonNull promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
