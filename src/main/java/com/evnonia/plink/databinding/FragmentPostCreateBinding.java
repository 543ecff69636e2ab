/*
 * Gives typed access to the sixteen child views of the fragment_post_create layout, whose root
 * must be a LinearLayout. inflate creates the tree and passes its root to bind. bind searches for
 * every view by id in a fixed order, constructs the binding only when all are present, and
 * otherwise throws a NullPointerException naming the first missing id. All fields are final and
 * non-null, so a binding never needs null checks on its views.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for fragment_post_create.
 */
public final class FragmentPostCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView attachments;

  @NonNull
  public final Button buttonAddThumbnail;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonHelp;

  @NonNull
  public final ImageView buttonMention;

  @NonNull
  public final Button buttonPost;

  @NonNull
  public final Button buttonSelectGame;

  @NonNull
  public final SwitchCompat commentsSwitch;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView gameArrow;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView gameName;

  /**
   * The layout id for this field is loading_bar, not loadingBar, so renaming either side requires
   * matching the lookup in bind. An error for this view names loading_bar.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final LinearLayout loadingRoot;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView remainSymbols;

  /**
   * Private and called only from bind after all sixteen null checks pass. No argument is inspected
   * again here.
   */
  private FragmentPostCreateBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attachments, @NonNull Button buttonAddThumbnail,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonHelp,
      @NonNull ImageView buttonMention, @NonNull Button buttonPost,
      @NonNull Button buttonSelectGame, @NonNull SwitchCompat commentsSwitch,
      @NonNull EditText etMessage, @NonNull ImageView gameArrow, @NonNull ImageView gameIcon,
      @NonNull TextView gameName, @NonNull ProgressBar loadingBar, @NonNull LinearLayout loadingRoot,
      @NonNull TextView loadingText, @NonNull TextView remainSymbols) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.buttonAddThumbnail = buttonAddThumbnail;
    this.buttonBack = buttonBack;
    this.buttonHelp = buttonHelp;
    this.buttonMention = buttonMention;
    this.buttonPost = buttonPost;
    this.buttonSelectGame = buttonSelectGame;
    this.commentsSwitch = commentsSwitch;
    this.etMessage = etMessage;
    this.gameArrow = gameArrow;
    this.gameIcon = gameIcon;
    this.gameName = gameName;
    this.loadingBar = loadingBar;
    this.loadingRoot = loadingRoot;
    this.loadingText = loadingText;
    this.remainSymbols = remainSymbols;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so that the returned view is the layout root. A non-null parent is
    // used only to create layout parameters for it.
    View root = inflater.inflate(R.layout.fragment_post_create, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before searching, so the code after this block can report exactly
    // which view was absent. For example, if attachments through buttonPost are present and
    // buttonSelectGame is not, id is R.id.buttonSelectGame, and commentsSwitch and the later views
    // are skipped.
    missingId: {
      id = R.id.attachments;
      RecyclerView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.buttonAddThumbnail;
      Button buttonAddThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddThumbnail == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonHelp;
      ImageView buttonHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonHelp == null) {
        break missingId;
      }

      id = R.id.buttonMention;
      ImageView buttonMention = ViewBindings.findChildViewById(rootView, id);
      if (buttonMention == null) {
        break missingId;
      }

      id = R.id.buttonPost;
      Button buttonPost = ViewBindings.findChildViewById(rootView, id);
      if (buttonPost == null) {
        break missingId;
      }

      id = R.id.buttonSelectGame;
      Button buttonSelectGame = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectGame == null) {
        break missingId;
      }

      id = R.id.commentsSwitch;
      // Assignment to SwitchCompat checks the found view's class. A plain platform Switch under
      // this id throws ClassCastException rather than breaking.
      SwitchCompat commentsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (commentsSwitch == null) {
        break missingId;
      }

      id = R.id.etMessage;
      // Typed as EditText. A view with this id of another class fails with ClassCastException, not
      // the missing-view exception.
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.gameArrow;
      ImageView gameArrow = ViewBindings.findChildViewById(rootView, id);
      if (gameArrow == null) {
        break missingId;
      }

      id = R.id.gameIcon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.gameName;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      // Uses the underscore-separated id loading_bar, the only id in this bind that differs from
      // its field's name.
      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.loadingRoot;
      LinearLayout loadingRoot = ViewBindings.findChildViewById(rootView, id);
      if (loadingRoot == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.remainSymbols;
      TextView remainSymbols = ViewBindings.findChildViewById(rootView, id);
      if (remainSymbols == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded. The cast of the root to LinearLayout happens last.
      return new FragmentPostCreateBinding((LinearLayout) rootView, attachments, buttonAddThumbnail,
          buttonBack, buttonHelp, buttonMention, buttonPost, buttonSelectGame, commentsSwitch,
          etMessage, gameArrow, gameIcon, gameName, loadingBar, loadingRoot, loadingText,
          remainSymbols);
    }
    // Only a break reaches this point. The resource name replaces the numeric id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
