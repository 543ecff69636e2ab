/*
 * Binds the fragment_event_create layout to typed, non-null references for its RelativeLayout root
 * and seventeen child views. Both inflate overloads and direct callers end in bind. bind looks up
 * every child by id and only then calls the private constructor, so a half-filled binding is never
 * created. The state is the root plus one final field per child, fixed at construction, so callers
 * read views through these fields instead of repeating findViewById. A missing child makes bind
 * throw a NullPointerException that names the first absent id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Implementing ViewBinding lets code that only knows the interface still reach the root through
 * getRoot.
 */
public final class FragmentEventCreateBinding implements ViewBinding {
  /**
   * Private, so callers reach it through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is final and non-null because the only constructor is private and
   * bind calls it only after every lookup has succeeded.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonCallNow;

  @NonNull
  public final ImageView buttonSearch;

  @NonNull
  public final ImageView buttonSearchCancel;

  @NonNull
  public final Button buttonSelectTime;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final Button placeholderButton;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final LinearLayout placeholderLayout;

  @NonNull
  public final TextView placeholderSubtitle;

  @NonNull
  public final TextView placeholderTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final CardView searchLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Only assigns; all null checks live in bind, its sole caller.
   */
  private FragmentEventCreateBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView buttonBack,
      @NonNull Button buttonCallNow, @NonNull ImageView buttonSearch,
      @NonNull ImageView buttonSearchCancel, @NonNull Button buttonSelectTime,
      @NonNull FrameLayout loadingLayout, @NonNull Button placeholderButton,
      @NonNull ImageView placeholderImage, @NonNull LinearLayout placeholderLayout,
      @NonNull TextView placeholderSubtitle, @NonNull TextView placeholderTitle,
      @NonNull RecyclerView recyclerView, @NonNull EditText searchEditText,
      @NonNull CardView searchLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.buttonBack = buttonBack;
    this.buttonCallNow = buttonCallNow;
    this.buttonSearch = buttonSearch;
    this.buttonSearchCancel = buttonSearchCancel;
    this.buttonSelectTime = buttonSelectTime;
    this.loadingLayout = loadingLayout;
    this.placeholderButton = placeholderButton;
    this.placeholderImage = placeholderImage;
    this.placeholderLayout = placeholderLayout;
    this.placeholderSubtitle = placeholderSubtitle;
    this.placeholderTitle = placeholderTitle;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root has no parent and the caller must place
   * it in the hierarchy.
   */
  @NonNull
  public static FragmentEventCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false because with true the inflater returns the parent, not the
    // layout root, and bind would search the wrong view; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_event_create, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required ids in a fixed order inside the labeled block; each step records the id
   * before looking it up, so a break leaves id holding exactly the first id that was not found.
   */
  @NonNull
  public static FragmentEventCreateBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives the break and reaches the error path.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      // findChildViewById is generic, so this assignment checks the type: a view with this id but
      // a different class throws ClassCastException here rather than giving null.
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCallNow;
      Button buttonCallNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonCallNow == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      ImageView buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.buttonSearchCancel;
      ImageView buttonSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchCancel == null) {
        break missingId;
      }

      id = R.id.buttonSelectTime;
      Button buttonSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectTime == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.placeholderButton;
      Button placeholderButton = ViewBindings.findChildViewById(rootView, id);
      if (placeholderButton == null) {
        break missingId;
      }

      id = R.id.placeholderImage;
      ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = R.id.placeholderLayout;
      LinearLayout placeholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLayout == null) {
        break missingId;
      }

      id = R.id.placeholderSubtitle;
      TextView placeholderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (placeholderSubtitle == null) {
        break missingId;
      }

      id = R.id.placeholderTitle;
      TextView placeholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      CardView searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast requires a RelativeLayout
      // root, and any other root class throws ClassCastException instead of the missing-id error.
      return new FragmentEventCreateBinding((RelativeLayout) rootView, bottomLayout, buttonBack,
          buttonCallNow, buttonSearch, buttonSearchCancel, buttonSelectTime, loadingLayout,
          placeholderButton, placeholderImage, placeholderLayout, placeholderSubtitle,
          placeholderTitle, recyclerView, searchEditText, searchLayout, swipeRefreshLayout,
          toolbar);
    }
    // The local String reuses the label's name, which Java allows because labels have their own
    // namespace. Example: if buttonCallNow and toolbar were both absent, the block breaks at
    // buttonCallNow and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
