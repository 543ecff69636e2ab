/*
 * Binds page_analyzing_start, a LinearLayout root with eight required children: analyzingText,
 * avatar, avatarBg, three AnalyzingCircleView instances, percents and userName. inflate creates
 * the view tree and passes it to bind. bind resolves the children one by one in field order and
 * builds the holder only once all eight are present. The first missing child aborts binding with a
 * NullPointerException naming it, so a bound instance never holds a null view.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.login.analyzing.AnalyzingCircleView;

/**
 * Binding for page_analyzing_start.
 */
public final class PageAnalyzingStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView analyzingText;

  @NonNull
  public final ImageView avatar;

  /**
   * This field is a plain View, so any widget type with this id passes; only its existence is
   * checked.
   */
  @NonNull
  public final View avatarBg;

  /**
   * This is the app's own AnalyzingCircleView type, so the child with this id must be that class
   * or a subclass or bind throws ClassCastException.
   */
  @NonNull
  public final AnalyzingCircleView circle1;

  @NonNull
  public final AnalyzingCircleView circle2;

  @NonNull
  public final AnalyzingCircleView circle3;

  @NonNull
  public final TextView percents;

  @NonNull
  public final TextView userName;

  /**
   * Parameters are in field order. Only bind calls this constructor, after all eight lookups have
   * returned views.
   */
  private PageAnalyzingStartBinding(@NonNull LinearLayout rootView, @NonNull TextView analyzingText,
      @NonNull ImageView avatar, @NonNull View avatarBg, @NonNull AnalyzingCircleView circle1,
      @NonNull AnalyzingCircleView circle2, @NonNull AnalyzingCircleView circle3,
      @NonNull TextView percents, @NonNull TextView userName) {
    this.rootView = rootView;
    this.analyzingText = analyzingText;
    this.avatar = avatar;
    this.avatarBg = avatarBg;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.circle3 = circle3;
    this.percents = percents;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageAnalyzingStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageAnalyzingStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params at this point. The root is added to it afterwards when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.page_analyzing_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageAnalyzingStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight lookups run in field order: analyzingText first, userName last. A break leaves id on
    // the first child not found, and later children are not examined.
    missingId: {
      id = R.id.analyzingText;
      TextView analyzingText = ViewBindings.findChildViewById(rootView, id);
      if (analyzingText == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarBg;
      View avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.circle1;
      // Each of the three circle lookups requires an AnalyzingCircleView under its own id. Finding
      // a different widget type fails with ClassCastException rather than the missing-view
      // message.
      AnalyzingCircleView circle1 = ViewBindings.findChildViewById(rootView, id);
      if (circle1 == null) {
        break missingId;
      }

      id = R.id.circle2;
      AnalyzingCircleView circle2 = ViewBindings.findChildViewById(rootView, id);
      if (circle2 == null) {
        break missingId;
      }

      id = R.id.circle3;
      AnalyzingCircleView circle3 = ViewBindings.findChildViewById(rootView, id);
      if (circle3 == null) {
        break missingId;
      }

      id = R.id.percents;
      TextView percents = ViewBindings.findChildViewById(rootView, id);
      if (percents == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Every child was found when control gets here. The root must still be a LinearLayout for
      // the cast.
      return new PageAnalyzingStartBinding((LinearLayout) rootView, analyzingText, avatar, avatarBg,
          circle1, circle2, circle3, percents, userName);
    }
    // This is reached only after a break. The numeric id is turned into its resource name so the
    // exception says which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
