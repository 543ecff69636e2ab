/*
 * Wraps the content_cod_hidden_instruction layout, giving typed references to its refresh button,
 * subtitle and text1 views under a LinearLayout root. Inflate builds the view tree and passes it
 * to bind, which resolves all three children or throws naming the first one absent.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for content_cod_hidden_instruction.
 */
public final class ContentCodHiddenInstructionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonRefresh;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView text1;

  private ContentCodHiddenInstructionBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonRefresh, @NonNull TextView subtitle, @NonNull TextView text1) {
    this.rootView = rootView;
    this.buttonRefresh = buttonRefresh;
    this.subtitle = subtitle;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCodHiddenInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCodHiddenInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand keeps the returned view the layout root; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.content_cod_hidden_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCodHiddenInstructionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run as buttonRefresh, subtitle, text1; id is set before each one, so a missing
    // subtitle is reported even if text1 is also missing.
    missingId: {
      id = R.id.buttonRefresh;
      Button buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ContentCodHiddenInstructionBinding((LinearLayout) rootView, buttonRefresh,
          subtitle, text1);
    }
    // getResourceName gives a readable name for the id that caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
