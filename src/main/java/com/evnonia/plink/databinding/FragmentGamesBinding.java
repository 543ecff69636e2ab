/*
 * Binds the views of the fragment_games layout, whose root is a LinearLayout. The views are a
 * toolbar with its title and a back button, a CardView search layout with an EditText and search
 * and cancel buttons, games and platforms RecyclerViews, a listsDivider view, and a
 * SwipeRefreshLayout. inflate builds the tree from the layout resource, and bind resolves all
 * eleven required ids in a fixed order. The result is either a binding with every reference set or
 * a NullPointerException naming the first absent id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class FragmentGamesBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a LinearLayout, so getRoot and the cast in bind
   * both use that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonCancel;

  @NonNull
  public final ImageView buttonSearch;

  @NonNull
  public final RecyclerView gamesRecyclerView;

  @NonNull
  public final View listsDivider;

  @NonNull
  public final RecyclerView platformsRecyclerView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final CardView searchLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentGamesBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack,
      @NonNull ImageView buttonCancel, @NonNull ImageView buttonSearch,
      @NonNull RecyclerView gamesRecyclerView, @NonNull View listsDivider,
      @NonNull RecyclerView platformsRecyclerView, @NonNull EditText searchEditText,
      @NonNull CardView searchLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RelativeLayout toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCancel = buttonCancel;
    this.buttonSearch = buttonSearch;
    this.gamesRecyclerView = gamesRecyclerView;
    this.listsDivider = listsDivider;
    this.platformsRecyclerView = platformsRecyclerView;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no container to build the root's LayoutParams from, and
    // the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation rather than by the inflater; a true
    // attachToParent with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      ImageView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      ImageView buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.gamesRecyclerView;
      RecyclerView gamesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gamesRecyclerView == null) {
        break missingId;
      }

      id = R.id.listsDivider;
      // Declared as plain View, so any widget class with the listsDivider id is accepted.
      View listsDivider = ViewBindings.findChildViewById(rootView, id);
      if (listsDivider == null) {
        break missingId;
      }

      id = R.id.platformsRecyclerView;
      RecyclerView platformsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (platformsRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      // The assignment casts to EditText; a different widget with this id throws
      // ClassCastException instead of the missing-view message.
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      // searchLayout must be an AndroidX CardView, not any other layout class, for this cast to
      // succeed.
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

      // Here the id is toolbarTitle, whereas the fragment_feedsearch binding looks up its title as
      // toolbar_title; each binding uses its own layout's id.
      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a root of any other class throws ClassCastException
      // before a binding exists.
      return new FragmentGamesBinding((LinearLayout) rootView, buttonBack, buttonCancel,
          buttonSearch, gamesRecyclerView, listsDivider, platformsRecyclerView, searchEditText,
          searchLayout, swipeRefreshLayout, toolbar, toolbarTitle);
    }
    // For example, "com.evnonia.plink:id/searchEditText" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
