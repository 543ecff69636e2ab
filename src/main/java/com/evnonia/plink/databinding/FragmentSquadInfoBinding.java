/*
 * Inflates or binds layout R.layout.fragment_squad_info and holds its LinearLayout root and ten
 * required children as final fields. These include two AvaView and one HorizontalProgressView from
 * the app's widget package. Both inflate overloads pass the new tree to bind, which checks the
 * children in field order and builds the object only when every one is present. getRoot returns
 * the view given to bind, while contentRoot is a separate LinearLayout found below it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.HorizontalProgressView;

/**
 * Binding for fragment_squad_info.
 */
public final class FragmentSquadInfoBinding implements ViewBinding {
  /**
   * The cast in bind fixes this type. It runs after all lookups succeed, so a layout whose
   * top-level view is another class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonCall;

  @NonNull
  public final Button buttonCam;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final HorizontalProgressView loadingProgress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * toolbarAvatar and toolbarGame share the AvaView type, so swapping their ids in the layout
   * would still bind without error.
   */
  @NonNull
  public final AvaView toolbarAvatar;

  @NonNull
  public final AvaView toolbarGame;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Called only from bind, with arguments in the same order as the lookups. All eleven references
   * stay fixed for the object's life.
   */
  private FragmentSquadInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack,
      @NonNull ImageView buttonCall, @NonNull Button buttonCam, @NonNull LinearLayout contentRoot,
      @NonNull HorizontalProgressView loadingProgress, @NonNull RecyclerView recyclerView,
      @NonNull AvaView toolbarAvatar, @NonNull AvaView toolbarGame,
      @NonNull TextView toolbarSubtitle, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCall = buttonCall;
    this.buttonCam = buttonCam;
    this.contentRoot = contentRoot;
    this.loadingProgress = loadingProgress;
    this.recyclerView = recyclerView;
    this.toolbarAvatar = toolbarAvatar;
    this.toolbarGame = toolbarGame;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquadInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquadInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters. Attaching is done below when requested, and then
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_squad_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquadInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search, so a failure reports the view that is actually missing.
    // For example, with toolbarAvatar absent, six views are found first and the break leaves id at
    // R.id.toolbarAvatar. toolbarGame, toolbarSubtitle and toolbarTitle are never searched.
    missingId: {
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

      id = R.id.buttonCam;
      Button buttonCam = ViewBindings.findChildViewById(rootView, id);
      if (buttonCam == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      HorizontalProgressView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarAvatar;
      AvaView toolbarAvatar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAvatar == null) {
        break missingId;
      }

      id = R.id.toolbarGame;
      AvaView toolbarGame = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGame == null) {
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

      return new FragmentSquadInfoBinding((LinearLayout) rootView, buttonBack, buttonCall,
          buttonCam, contentRoot, loadingProgress, recyclerView, toolbarAvatar, toolbarGame,
          toolbarSubtitle, toolbarTitle);
    }
    // The exception message carries the full resource name of the missing id, looked up through
    // the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
