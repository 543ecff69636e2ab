/*
 * Holds seventeen child views of fragment_contacts next to its LinearLayout root. These are three
 * Buttons, five ImageViews, three TextViews, two nested LinearLayouts, a RecyclerView, an
 * EditText, a CardView and a SwipeRefreshLayout. inflate turns the layout resource into a view
 * tree and passes it to bind. bind resolves every child by id in a fixed order and either returns
 * an instance with all eighteen references set or throws NullPointerException for the first id it
 * cannot find. The object keeps no other state.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Binding for fragment_contacts.
 */
public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonInviteShare;

  @NonNull
  public final ImageView buttonSearch;

  @NonNull
  public final ImageView buttonSearchCancel;

  @NonNull
  public final ImageView inviteClose;

  /**
   * A LinearLayout inside the root, found by id like the leaf views. It is a different view from
   * rootView even though both have this type.
   */
  @NonNull
  public final LinearLayout inviteLayout;

  @NonNull
  public final Button placeholderButton;

  @NonNull
  public final ImageView placeholderImage;

  /**
   * Also a nested LinearLayout. bind requires it to exist in the layout regardless of its
   * visibility.
   */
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
  public final TextView title;

  /**
   * Parameter order matches both the field order and the lookup order in bind, which passes the
   * root first.
   */
  private FragmentContactsBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAdd,
      @NonNull ImageView buttonBack, @NonNull Button buttonInviteShare,
      @NonNull ImageView buttonSearch, @NonNull ImageView buttonSearchCancel,
      @NonNull ImageView inviteClose, @NonNull LinearLayout inviteLayout,
      @NonNull Button placeholderButton, @NonNull ImageView placeholderImage,
      @NonNull LinearLayout placeholderLayout, @NonNull TextView placeholderSubtitle,
      @NonNull TextView placeholderTitle, @NonNull RecyclerView recyclerView,
      @NonNull EditText searchEditText, @NonNull CardView searchLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.buttonBack = buttonBack;
    this.buttonInviteShare = buttonInviteShare;
    this.buttonSearch = buttonSearch;
    this.buttonSearchCancel = buttonSearchCancel;
    this.inviteClose = inviteClose;
    this.inviteLayout = inviteLayout;
    this.placeholderButton = placeholderButton;
    this.placeholderImage = placeholderImage;
    this.placeholderLayout = placeholderLayout;
    this.placeholderSubtitle = placeholderSubtitle;
    this.placeholderTitle = placeholderTitle;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached and the root
    // gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false. With true, the inflater would return the parent instead of the new
    // root, and bind would be handed the wrong view.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent there causes a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seventeen lookups share one exit, and each assigns id before searching, so breaking out
    // leaves id on the first view not found. For example, if every view through placeholderTitle
    // is present but recyclerView is not, the first twelve checks pass and id equals
    // R.id.recyclerView.
    missingId: {
      id = R.id.buttonAdd;
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonInviteShare;
      Button buttonInviteShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonInviteShare == null) {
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

      id = R.id.inviteClose;
      ImageView inviteClose = ViewBindings.findChildViewById(rootView, id);
      if (inviteClose == null) {
        break missingId;
      }

      id = R.id.inviteLayout;
      // The view under this id must be a LinearLayout. A view of a different type fails the
      // assignment from the generic lookup with ClassCastException rather than giving a null
      // result.
      LinearLayout inviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteLayout == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when all seventeen lookups returned views. The root is cast, not searched,
      // and must be a LinearLayout or a ClassCastException is thrown.
      return new FragmentContactsBinding((LinearLayout) rootView, buttonAdd, buttonBack,
          buttonInviteShare, buttonSearch, buttonSearchCancel, inviteClose, inviteLayout,
          placeholderButton, placeholderImage, placeholderLayout, placeholderSubtitle,
          placeholderTitle, recyclerView, searchEditText, searchLayout, swipeRefreshLayout, title);
    }
    // The message ends with the resource name of the missing id, in the form
    // package:id/recyclerView for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
