/*
 * Binds the item_r6_header layout, whose RelativeLayout root yields ten typed fields. Six of them
 * are image views, text views and a LinearLayout used directly; the other four (kd, kills,
 * winrate, wins) are wrapped in ViewR6ValueBinding. Both inflate overloads route into bind, which
 * resolves every child by ID before calling the private constructor, so callers never see a partly
 * filled instance. A missing child ends binding with a NullPointerException that names its ID.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemR6HeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * kd, kills, winrate and wins are nested binding objects, not views; the view each wraps is
   * reached through that binding's getRoot.
   */
  @NonNull
  public final ViewR6ValueBinding kd;

  @NonNull
  public final ViewR6ValueBinding kills;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final ImageView platform;

  @NonNull
  public final TextView playtime;

  @NonNull
  public final ImageView rankImage;

  @NonNull
  public final ViewR6ValueBinding winrate;

  @NonNull
  public final ViewR6ValueBinding wins;

  private ItemR6HeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull ViewR6ValueBinding kd, @NonNull ViewR6ValueBinding kills, @NonNull TextView name,
      @NonNull LinearLayout nameLayout, @NonNull ImageView platform, @NonNull TextView playtime,
      @NonNull ImageView rankImage, @NonNull ViewR6ValueBinding winrate,
      @NonNull ViewR6ValueBinding wins) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.kd = kd;
    this.kills = kills;
    this.name = name;
    this.nameLayout = nameLayout;
    this.platform = platform;
    this.playtime = playtime;
    this.rankImage = rankImage;
    this.winrate = winrate;
    this.wins = wins;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemR6HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the returned root has no LayoutParams
    // until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemR6HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout root rather than
    // parent, which bind requires. Attaching, when asked, is a separate addView that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_r6_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemR6HeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so when a break leaves this block it still holds the ID
    // that was not found.
    missingId: {
      id = R.id.avatar;
      // findChildViewById is generic, so its result is cast to the declared local type; a view
      // with this ID but of another type throws ClassCastException instead of breaking out.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.kd;
      View kd = ViewBindings.findChildViewById(rootView, id);
      if (kd == null) {
        break missingId;
      }
      // kd is wrapped right after it is found, so nested binding follows the lookup order and
      // happens before the later children are checked.
      ViewR6ValueBinding binding_kd = ViewR6ValueBinding.bind(kd);

      id = R.id.kills;
      View kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }
      ViewR6ValueBinding binding_kills = ViewR6ValueBinding.bind(kills);

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.platform;
      ImageView platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.playtime;
      TextView playtime = ViewBindings.findChildViewById(rootView, id);
      if (playtime == null) {
        break missingId;
      }

      id = R.id.rankImage;
      ImageView rankImage = ViewBindings.findChildViewById(rootView, id);
      if (rankImage == null) {
        break missingId;
      }

      id = R.id.winrate;
      View winrate = ViewBindings.findChildViewById(rootView, id);
      if (winrate == null) {
        break missingId;
      }
      ViewR6ValueBinding binding_winrate = ViewR6ValueBinding.bind(winrate);

      id = R.id.wins;
      View wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }
      ViewR6ValueBinding binding_wins = ViewR6ValueBinding.bind(wins);

      // Casting to RelativeLayout requires the root passed to bind to be that type; otherwise this
      // line throws ClassCastException.
      return new ItemR6HeaderBinding((RelativeLayout) rootView, avatar, binding_kd, binding_kills,
          name, nameLayout, platform, playtime, rankImage, binding_winrate, binding_wins);
    }
    // For example, if the layout lacks rankImage, id still equals R.id.rankImage here and the
    // message ends in id/rankImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
