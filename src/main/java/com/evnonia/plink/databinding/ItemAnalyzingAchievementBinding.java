/*
 * Binds item_analyzing_achievement, exposing its LinearLayout root and seven children: one inner
 * LinearLayout, two image views and four text views. Both inflate overloads feed bind, which looks
 * up each child by id, stops at the first one missing and throws with that id's resource name. A
 * successful bind yields an instance whose fields are all non-null and never change.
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

/**
 * Binding for item_analyzing_achievement.
 */
public final class ItemAnalyzingAchievementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Inner LinearLayout child, distinct from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView datetime;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView gameLogo;

  @NonNull
  public final TextView gamerScore;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Private; every argument has passed a null check in bind before reaching here.
   */
  private ItemAnalyzingAchievementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView datetime,
      @NonNull TextView description, @NonNull ImageView gameLogo, @NonNull TextView gamerScore,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.datetime = datetime;
    this.description = description;
    this.gameLogo = gameLogo;
    this.gamerScore = gamerScore;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnalyzingAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes in the XML are not applied by LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnalyzingAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens next when asked, and a
    // null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_analyzing_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnalyzingAchievementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is contentLayout, datetime, description, gameLogo, gamerScore, icon, title; if
    // description and icon are both absent, the exception names description because checks stop at
    // the first failure.
    missingId: {
      id = R.id.contentLayout;
      // Generic lookup, so the LinearLayout cast is applied on assignment and a view of another
      // class under this id throws ClassCastException.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.datetime;
      TextView datetime = ViewBindings.findChildViewById(rootView, id);
      if (datetime == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.gameLogo;
      ImageView gameLogo = ViewBindings.findChildViewById(rootView, id);
      if (gameLogo == null) {
        break missingId;
      }

      id = R.id.gamerScore;
      TextView gamerScore = ViewBindings.findChildViewById(rootView, id);
      if (gamerScore == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All seven lookups succeeded; the root view itself is cast to LinearLayout.
      return new ItemAnalyzingAchievementBinding((LinearLayout) rootView, contentLayout, datetime,
          description, gameLogo, gamerScore, icon, title);
    }
    // Resolves the id left by the failed lookup to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
