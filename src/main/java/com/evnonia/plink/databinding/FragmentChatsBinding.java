/*
 * Binds the views of the fragment_chats layout to typed fields, so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the inflate methods, which
 * both end in bind, or passes an already inflated root to bind directly. bind resolves each of the
 * ten required children by id. The private constructor runs only once all of them are found, so a
 * returned binding never holds a null view. The root LinearLayout is kept privately and handed out
 * through getRoot.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class FragmentChatsBinding implements ViewBinding {
  /**
   * Cast from the view given to bind and exposed only through getRoot, whose return type narrows
   * ViewBinding's View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonCreate;

  @NonNull
  public final ImageView buttonSearch;

  @NonNull
  public final ImageView buttonSearchCancel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final CardView searchLayout;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView title;

  /**
   * Private so instances come only from bind, after each argument has been checked against null
   * there.
   */
  private FragmentChatsBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack,
      @NonNull ImageView buttonCreate, @NonNull ImageView buttonSearch,
      @NonNull ImageView buttonSearchCancel, @NonNull RecyclerView recyclerView,
      @NonNull EditText searchEditText, @NonNull CardView searchLayout,
      @NonNull ProgressBar searchProgress, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCreate = buttonCreate;
    this.buttonSearch = buttonSearch;
    this.buttonSearchCancel = buttonSearchCancel;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
    this.searchProgress = searchProgress;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached; the
   * caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and attaches afterwards, so a parent passed with attachToParent false
   * still lets the inflater build layout params from it without adding the view. With
   * attachToParent true the parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root that holds these ids below it. It throws ClassCastException if the root is
   * not a LinearLayout, and NullPointerException if a lookup finds nothing.
   */
  @NonNull
  public static FragmentChatsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonBack;
      // findChildViewById is generic, so if a view with this id exists but is not an ImageView,
      // the assignment fails with ClassCastException instead of reaching the null check.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCreate;
      ImageView buttonCreate = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreate == null) {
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

      id = R.id.searchProgress;
      ProgressBar searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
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

      // Reached only when all ten lookups returned non-null. The root cast happens only here,
      // after the children are found.
      return new FragmentChatsBinding((LinearLayout) rootView, buttonBack, buttonCreate,
          buttonSearch, buttonSearchCancel, recyclerView, searchEditText, searchLayout,
          searchProgress, swipeRefreshLayout, title);
    }
    // id still holds the first failed lookup. For example, if buttonBack and buttonCreate are
    // found but buttonSearch is not, this resolves the name of R.id.buttonSearch in the
    // package:type/entry form that getResourceName returns, and the later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
