/*
 * Frame layout that shows a video thumbnail, a texture surface and a sound icon, and reports
 * itself to the shared VideoPlayProcessing so playback can follow scrolling. On attach it finds
 * the nearest RecyclerView or ScrollView ancestor, hooks the shared scroll callback to it, and
 * registers with the processor if a video is set; detaching undoes both. The processor reads
 * placement through getPosition and pushes play and sound state back through the notify methods.
 */
package com.evnonia.plink.wigets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Video;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.ResumeHook;
import com.evnonia.plink.wigets.AspectRatioImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AutoPlayVideoView extends FrameLayout implements View.OnAttachStateChangeListener, VideoPlayDisplay {
    /**
     * One shared method reference, so register and unregister pass the same object and the parent
     * wrappers' equals can match it.
     */
    private static final ScrollableParent.ScrollListener ON_SCROLL_LISTENER = VideoPlayProcessing.instance::handleScrollChanged;

    private final VideoPlayProcessing processing = VideoPlayProcessing.instance;
    /**
     * Attach counts per scrolling container view; the scroll listener is added when a container's
     * entry is created and removed when its count falls to zero.
     */
    private final Map<View, Counter> viewCounters = new HashMap<>(1);
    private final Position position = new Position();

    private final ImageView soundIcon;
    private final AspectRatioTextureView textureView;
    private final AspectRatioImageView thumbnailView;
    private ScrollableParent parent;
    private Video autoplay;
    /**
     * Id returned by registerDisplay; 0 means this view is not registered.
     */
    private int stateCheckerId;
    private boolean playing;
    private ResumeHook resumeHook;

    public AutoPlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.content_video_play, this);
        soundIcon = findViewById(R.id.soundIcon);
        textureView = findViewById(R.id.autoPlayTextureView);
        thumbnailView = findViewById(R.id.thumbnail);

        bindSoundIcon(processing.isSoundEnabled());

        setOnClickListener(view -> handleDisplayClick());
        addOnAttachStateChangeListener(this);
    }

    public AutoPlayVideoView(Context context) {
        this(context, null);
    }

    public void handleDisplayClick() {
        processing.handleDisplayClick(this);
    }

    /**
     * Walks up the view parents to the nearest RecyclerView or ScrollView and wraps it; returns
     * null when the chain ends first.
     */
    private static ScrollableParent findAsParent(ViewParent parent) {
        while (!(parent instanceof RecyclerView || parent instanceof ScrollView)) {
            if (parent == null) return null;
            parent = parent.getParent();
        }

        if (parent instanceof RecyclerView) {
            return new RecyclerViewParent((RecyclerView) parent);
        } else {
            return new ScrollViewParent((ScrollView) parent);
        }
    }

    private void bindSoundIcon(boolean soundEnabled) {
        soundIcon.setImageResource(soundEnabled ? R.drawable.ic_ads_unmute : R.drawable.ic_ads_mute);
    }

    @Override
    public void notifyVideoPlayed(boolean playing) {
        if (this.playing != playing) {
            this.playing = playing;

            // Once playback starts, a thumbnail load still in progress is cancelled.
            if (playing)
                PicassoInstance.get().cancelRequest(thumbnailView);
        }
    }

    public void setAutoplay(Video autoplay, ResumeHook resumeHook) {
        this.resumeHook = resumeHook;
        setAutoplay(autoplay);
        // Without a thumbnail URL any pending load is cancelled and the image cleared, so a reused
        // view shows no earlier video's picture.
        if (autoplay != null && autoplay.getThumbnail() != null && autoplay.getThumbnail().length() > 0) {
            PicassoInstance.get().load(autoplay.getThumbnail())
                    .into(thumbnailView);
        } else {
            PicassoInstance.get().cancelRequest(thumbnailView);
            thumbnailView.setImageDrawable(null);
        }
    }

    public void setAspectRatio(float aspectRatio) {
        thumbnailView.setAspectRatio(aspectRatio);
        textureView.setAspectRatio(aspectRatio);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        parent = findAsParent(getParent());
        // A view attached outside any scrolling container is rejected with an exception.
        if (parent == null) {
            throw new IllegalStateException("No Scrollable parent!!!");
        }
        Counter counter = viewCounters.get(parent.getView());
        if (counter != null)
            counter.increment();
        else {
            viewCounters.put(parent.getView(), new Counter(1));
            parent.registerScrollListener(ON_SCROLL_LISTENER);
        }

        // Registration needs both attachment and a video; setAutoplay covers the case where the
        // video arrives after attach.
        if (autoplay != null) {
            stateCheckerId = processing.registerDisplay(this);
            bindSoundIcon(processing.isSoundEnabled());
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Relies on the parent found during attach; it is cleared just below.
        Counter counter = viewCounters.get(parent.getView());
        Objects.requireNonNull(counter);
        if (counter.decrement() == 0) {
            viewCounters.remove(parent.getView());
            parent.unregisterScrollListener(ON_SCROLL_LISTENER);
        }

        parent = null;

        if (stateCheckerId != 0) {
            processing.unregisterDisplay(stateCheckerId, this, autoplay);
            stateCheckerId = 0;
        }
    }

    @Override
    public void notifySoundToggled(boolean soundEnabled) {
        bindSoundIcon(soundEnabled);
    }

    @Override
    public Video getAutoplay() {
        return autoplay;
    }

    public void setAutoplay(Video autoplay) {
        // Setting the same video again keeps the current registration untouched.
        if (Objects.equals(this.autoplay, autoplay)) return;
        Video prevAutoplay = this.autoplay;
        this.autoplay = autoplay;

        if (stateCheckerId != 0) {
            // The processor is told which video this display held before the change.
            processing.unregisterDisplay(stateCheckerId, this, prevAutoplay);
            stateCheckerId = 0;
        }

        // While detached, registration is left to onViewAttachedToWindow.
        if (autoplay != null && isAttachedToWindow()) {
            stateCheckerId = processing.registerDisplay(this);
            bindSoundIcon(processing.isSoundEnabled());
        }
    }

    @Override
    public Position getPosition() {
        // The same Position object is filled and returned on every call, so a caller's copy is
        // overwritten by the next call.
        position.attached = isAttachedToWindow();
        if (position.attached) {
            position.resumed = resumeHook != null && resumeHook.isNowResumed();
            try {
                position.top = parent.getTop(this);
                position.parentReady = true;
                // Bottom is top plus this view's height, e.g. top 450 and height 607 give 1057.
                position.bottom = position.top + getHeight();
                position.parentHeight = parent.getHeight();
            } catch (Exception e) {
                position.top = 0;
                position.parentReady = false;
                position.bottom = 0;
                position.parentHeight = 0;
            }
        } else {
            position.resumed = false;
            position.top = 0;
            position.bottom = 0;
            position.parentHeight = 0;
        }
        return position;
    }

    @Override
    public TextureView getTextureView() {
        return textureView;
    }

    private static final class Counter {
        int count;

        Counter(int initial) {
            count = initial;
        }

        void increment() {
            count++;
        }

        int decrement() {
            return --count;
        }
    }
}
