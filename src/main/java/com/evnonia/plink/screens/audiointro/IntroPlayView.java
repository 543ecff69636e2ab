/*
 * A play/stop button with a circular progress ring that shows the state of one AudioIntroPlayer
 * listener. Clicks go to the inner icon, and updateProgress sets the icon, its alpha and the ring
 * value on each notification from the player.
 */
package com.evnonia.plink.screens.audiointro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.CircleProgressBar;

public class IntroPlayView extends FrameLayout implements AudioIntroPlayer.Listener {

    private final ImageView icon;

    private final CircleProgressBar progress;

    /**
     * Icon shown while idle; setIdleIcon applies a new one at once only in the idle state,
     * otherwise it appears at the next idle update.
     */
    @DrawableRes
    private int idleIcon = R.drawable.ic_play_white_40dp;

    /**
     * Last state received, kept so that setIdleIcon knows whether to redraw.
     */
    private AudioIntroPlayer.State state = AudioIntroPlayer.State.idle;

    public IntroPlayView(Context context) {
        this(context, null);
    }

    public IntroPlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntroPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_intro_playback, this);
        icon = findViewById(R.id.introIcon);
        progress = findViewById(R.id.introProgress);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        icon.setOnClickListener(listener);
    }

    public void setIdleIcon(@DrawableRes int resId) {
        idleIcon = resId;
        if (state == AudioIntroPlayer.State.idle) {
            icon.setImageResource(idleIcon);
        }
    }

    @Override
    public void updateProgress(AudioIntroPlayer.State value, float mediaProgress, boolean animatedChange, int duration) {
        state = value;
        // Preparing shows the stop icon at half opacity and playing shows it at full opacity.
        switch (value) {
            case idle:
                icon.setAlpha(1.0f);
                icon.setImageResource(idleIcon);
                break;
            case preparing:
                icon.setAlpha(0.5f);
                icon.setImageResource(R.drawable.ic_stop_white_48dp);
                break;
            case playing:
                icon.setAlpha(1.0f);
                icon.setImageResource(R.drawable.ic_stop_white_48dp);
        }
        // Animated updates move the ring toward the value over the given duration; the others,
        // such as on bind or stop, jump straight to it.
        if (animatedChange) {
            progress.setValueSmoothly(mediaProgress, duration);
        } else {
            progress.setValue(mediaProgress);
        }
    }
}
