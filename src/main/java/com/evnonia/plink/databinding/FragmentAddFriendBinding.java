/*
 * Gives typed access to six views of the fragment_add_friend layout (a Button, two ImageViews, a
 * RecyclerView, an EditText and a ProgressBar) plus its LinearLayout root. The two inflate
 * overloads differ only in whether a parent is supplied. Both end in bind, which either returns a
 * binding whose fields are all non-null or throws NullPointerException naming the missing view.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for fragment_add_friend.
 */
public final class FragmentAddFriendBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, the ViewBinding method callers use to get the
   * top-level view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonQr;

  @NonNull
  public final ImageView buttonShare;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ProgressBar searchingProgress;

  private FragmentAddFriendBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack,
      @NonNull Button buttonQr, @NonNull ImageView buttonShare, @NonNull RecyclerView recyclerView,
      @NonNull EditText searchEditText, @NonNull ProgressBar searchingProgress) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonQr = buttonQr;
    this.buttonShare = buttonShare;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.searchingProgress = searchingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_friend, parent, false);
    // If the inflater itself attached the view, it would return the parent instead of the inflated
    // root. Attaching separately keeps root pointing at the layout's own top view for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddFriendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order buttonBack, buttonQr, buttonShare, recyclerView, searchEditText,
    // searchingProgress. The first null result ends them, with id left on that view.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonQr;
      Button buttonQr = ViewBindings.findChildViewById(rootView, id);
      if (buttonQr == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      ImageView buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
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

      id = R.id.searchingProgress;
      ProgressBar searchingProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchingProgress == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root itself is cast rather than looked
      // up.
      return new FragmentAddFriendBinding((LinearLayout) rootView, buttonBack, buttonQr,
          buttonShare, recyclerView, searchEditText, searchingProgress);
    }
    // The exception text names the missing layout entry, for example package:id/searchingProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
