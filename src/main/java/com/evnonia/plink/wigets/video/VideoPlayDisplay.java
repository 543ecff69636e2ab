/*
 * What a video surface exposes to the playback processor: video, texture, context, position, and
 * callbacks for play and sound state.
 */
package com.evnonia.plink.wigets.video;

import android.content.Context;
import android.view.TextureView;

import com.evnonia.plink.content.Video;

public interface VideoPlayDisplay {

    Video getAutoplay();

    void notifySoundToggled(boolean soundEnabled);

    Context getContext();

    Position getPosition();

    TextureView getTextureView();

    void notifyVideoPlayed(boolean playing);
}
