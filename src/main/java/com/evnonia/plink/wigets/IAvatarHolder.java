/*
 * Exposes a letter TextView and an ImageView used for showing an avatar.
 */
package com.evnonia.plink.wigets;

import android.widget.ImageView;
import android.widget.TextView;

public interface IAvatarHolder {
    TextView getAvatarLetterView();
    ImageView getAvatarView();
}
