/*
 * Binds the item_valorant_accuracy layout, whose body, head and legs IDs each mark a nested block
 * with the item_valorant_accuracy_block structure. bind finds each block's root and at once wraps
 * it with ItemValorantAccuracyBlockBinding.bind, so the three fields give typed access to each
 * block's views. A missing block ID, or a missing view inside a block, ends binding with a
 * NullPointerException naming that ID. The outer root must be a LinearLayout.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemValorantAccuracyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemValorantAccuracyBlockBinding body;

  @NonNull
  public final ItemValorantAccuracyBlockBinding head;

  @NonNull
  public final ItemValorantAccuracyBlockBinding legs;

  private ItemValorantAccuracyBinding(@NonNull LinearLayout rootView,
      @NonNull ItemValorantAccuracyBlockBinding body,
      @NonNull ItemValorantAccuracyBlockBinding head,
      @NonNull ItemValorantAccuracyBlockBinding legs) {
    this.rootView = rootView;
    this.body = body;
    this.head = head;
    this.legs = legs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemValorantAccuracyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemValorantAccuracyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_valorant_accuracy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemValorantAccuracyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookup and nested bind alternate: body is found and fully bound before head is searched. If
    // the body block lacks its title and head is missing too, the exception names title, thrown
    // from the nested bind, rather than head.
    missingId: {
      id = R.id.body;
      View body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      // The nested bind casts this view to LinearLayout and throws from inside itself if any of
      // hints, image, percent or title is absent.
      ItemValorantAccuracyBlockBinding bodyBinding = ItemValorantAccuracyBlockBinding.bind(body);

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      ItemValorantAccuracyBlockBinding headBinding = ItemValorantAccuracyBlockBinding.bind(head);

      id = R.id.legs;
      View legs = ViewBindings.findChildViewById(rootView, id);
      if (legs == null) {
        break missingId;
      }
      ItemValorantAccuracyBlockBinding legsBinding = ItemValorantAccuracyBlockBinding.bind(legs);

      // The cast assumes the outer root is a LinearLayout; another type throws a
      // ClassCastException.
      return new ItemValorantAccuracyBinding((LinearLayout) rootView, bodyBinding, headBinding,
          legsBinding);
    }
    // Reached only when one of the three block IDs is absent; failures inside a block are thrown
    // by the nested bind before this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
