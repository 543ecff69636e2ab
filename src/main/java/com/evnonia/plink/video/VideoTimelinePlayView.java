package com.evnonia.plink.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A strip of frames of a video with two handles that select the part to keep and a playhead.
 * Every position is a fraction of the video's duration, from 0 to 1. Dragging a handle reports
 * the new bound to the delegate, and dragging inside the selection moves the playhead. The
 * selection is never wider than the max progress difference: widening it past that pulls the
 * other handle along.
 */
public class VideoTimelinePlayView extends View {

    public interface VideoTimelineViewDelegate {
        void onLeftProgressChanged(float progress);

        void onRightProgressChanged(float progress);

        void onPlayProgressChanged(float progress);

        /**
         * type is 0 for the left handle, 1 for the right handle and 2 for the playhead.
         */
        void didStartDragging(int type);

        void didStopDragging(int type);
    }

    private static final int DRAG_NONE = -1;
    private static final int DRAG_LEFT = 0;
    private static final int DRAG_RIGHT = 1;
    private static final int DRAG_PLAY = 2;

    private final Paint framePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleWidth;
    private final float borderWidth;
    private final float playWidth;
    private final Rect frameSrc = new Rect();
    private final RectF frameDst = new RectF();
    private final RectF handleRect = new RectF();

    /**
     * One thread decodes the frames of every timeline, one load after another.
     */
    private static final ExecutorService FRAME_LOADER = Executors.newSingleThreadExecutor();
    /**
     * Frames in timeline order; filled in by the loader as each frame is decoded.
     */
    private final List<Bitmap> frames = new ArrayList<>();
    /**
     * Bumped whenever the frames are dropped, so frames of an older load are not added.
     */
    private int frameGeneration;

    private Uri videoUri;
    private float leftProgress = 0f;
    private float rightProgress = 1f;
    private float playProgress = 0f;
    private float maxProgressDiff = 1f;
    private VideoTimelineViewDelegate delegate;
    private int dragging = DRAG_NONE;

    public VideoTimelinePlayView(Context context) {
        this(context, null);
    }

    public VideoTimelinePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleWidth = 12 * density;
        borderWidth = 2 * density;
        playWidth = 2 * density;
        dimPaint.setColor(0x99000000);
        handlePaint.setColor(0xFFFFFFFF);
        playPaint.setColor(0xFFFFFFFF);
    }

    public void setDelegate(VideoTimelineViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Shows the frames of the video at uri and selects the part from left to right.
     */
    public void setVideoPath(Uri uri, float left, float right) {
        this.videoUri = uri;
        this.leftProgress = clamp(left);
        this.rightProgress = Math.max(this.leftProgress, clamp(right));
        clearFrames();
        loadFrames();
        invalidate();
    }

    public void setProgress(float progress) {
        this.playProgress = clamp(progress);
        invalidate();
    }

    public float getLeftProgress() {
        return leftProgress;
    }

    public float getRightProgress() {
        return rightProgress;
    }

    public void setRightProgress(float progress) {
        this.rightProgress = Math.max(leftProgress, clamp(progress));
        invalidate();
    }

    /**
     * A selection already wider than maxDiff is narrowed by moving its right handle.
     */
    public void setMaxProgressDiff(float maxDiff) {
        this.maxProgressDiff = maxDiff;
        if (rightProgress - leftProgress > maxDiff) {
            rightProgress = leftProgress + maxDiff;
            invalidate();
        }
    }

    private static float clamp(float progress) {
        return Math.max(0f, Math.min(1f, progress));
    }

    private float stripLeft() {
        return getPaddingLeft() + handleWidth;
    }

    private float stripWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * handleWidth;
    }

    private float progressToX(float progress) {
        return stripLeft() + progress * stripWidth();
    }

    private float xToProgress(float x) {
        float width = stripWidth();
        return width > 0 ? clamp((x - stripLeft()) / width) : 0f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The number of frames depends on the size, so they are decoded again.
        clearFrames();
        loadFrames();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the system back gesture from taking the drags of handles near the screen edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setSystemGestureExclusionRects(Collections.singletonList(new Rect(0, 0, right - left, bottom - top)));
        }
    }

    private void clearFrames() {
        frameGeneration++;
        frames.clear();
    }

    /**
     * Decodes square frames as tall as the strip, spread evenly over the duration, on a
     * background thread; each one is shown as soon as it is ready.
     */
    private void loadFrames() {
        final Uri uri = videoUri;
        final int frameSize = getHeight() - getPaddingTop() - getPaddingBottom();
        final float width = stripWidth();
        if (uri == null || frameSize <= 0 || width <= 0) {
            return;
        }
        final int count = (int) Math.ceil(width / frameSize);
        final int generation = frameGeneration;
        final Context context = getContext().getApplicationContext();
        FRAME_LOADER.execute(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, uri);
                String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                long durationUs = durationText != null ? Long.parseLong(durationText) * 1000 : 0;
                for (int i = 0; i < count; i++) {
                    long timeUs = (long) (durationUs * (i + 0.5) / count);
                    Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame == null) {
                        break;
                    }
                    Bitmap scaled = scaleToHeight(frame, frameSize);
                    post(() -> {
                        if (generation == frameGeneration) {
                            frames.add(scaled);
                            invalidate();
                        }
                    });
                }
            } catch (RuntimeException ignored) {
                // An unreadable video leaves the strip without frames; trimming still works.
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        });
    }

    private static Bitmap scaleToHeight(Bitmap frame, int height) {
        if (frame.getHeight() == height) {
            return frame;
        }
        int width = Math.max(1, Math.round(frame.getWidth() * (height / (float) frame.getHeight())));
        Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
        if (scaled != frame) {
            frame.recycle();
        }
        return scaled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float frameSize = bottom - top;
        float stripLeft = stripLeft();
        float stripRight = stripLeft + stripWidth();

        // Frames, each cut to a centred square.
        canvas.save();
        canvas.clipRect(stripLeft, top, stripRight, bottom);
        for (int i = 0; i < frames.size(); i++) {
            Bitmap frame = frames.get(i);
            int side = Math.min(frame.getWidth(), frame.getHeight());
            int x = (frame.getWidth() - side) / 2;
            int y = (frame.getHeight() - side) / 2;
            frameSrc.set(x, y, x + side, y + side);
            frameDst.set(stripLeft + i * frameSize, top, stripLeft + (i + 1) * frameSize, bottom);
            canvas.drawBitmap(frame, frameSrc, frameDst, framePaint);
        }
        canvas.restore();

        float leftX = progressToX(leftProgress);
        float rightX = progressToX(rightProgress);

        // The parts outside the selection are dimmed.
        canvas.drawRect(stripLeft, top, leftX, bottom, dimPaint);
        canvas.drawRect(rightX, top, stripRight, bottom, dimPaint);

        // Handles just outside the selection, joined by a border above and below it.
        float radius = handleWidth / 3;
        handleRect.set(leftX - handleWidth, top, leftX, bottom);
        canvas.drawRoundRect(handleRect, radius, radius, handlePaint);
        handleRect.set(rightX, top, rightX + handleWidth, bottom);
        canvas.drawRoundRect(handleRect, radius, radius, handlePaint);
        canvas.drawRect(leftX, top, rightX, top + borderWidth, handlePaint);
        canvas.drawRect(leftX, bottom - borderWidth, rightX, bottom, handlePaint);

        float playX = progressToX(playProgress);
        canvas.drawRect(playX - playWidth / 2, top, playX + playWidth / 2, bottom, playPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float leftX = progressToX(leftProgress);
                float rightX = progressToX(rightProgress);
                if (x >= leftX - handleWidth * 1.5f && x <= leftX + handleWidth / 2) {
                    dragging = DRAG_LEFT;
                } else if (x >= rightX - handleWidth / 2 && x <= rightX + handleWidth * 1.5f) {
                    dragging = DRAG_RIGHT;
                } else if (x > leftX && x < rightX) {
                    dragging = DRAG_PLAY;
                } else {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                if (delegate != null) {
                    delegate.didStartDragging(dragging);
                }
                drag(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragging != DRAG_NONE) {
                    drag(x);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != DRAG_NONE) {
                    int type = dragging;
                    dragging = DRAG_NONE;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (delegate != null) {
                        delegate.didStopDragging(type);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void drag(float x) {
        float progress = xToProgress(x);
        switch (dragging) {
            case DRAG_LEFT:
                leftProgress = Math.min(progress, rightProgress);
                notifyLeft();
                if (rightProgress - leftProgress > maxProgressDiff) {
                    rightProgress = leftProgress + maxProgressDiff;
                    notifyRight();
                }
                break;
            case DRAG_RIGHT:
                rightProgress = Math.max(progress, leftProgress);
                notifyRight();
                if (rightProgress - leftProgress > maxProgressDiff) {
                    leftProgress = rightProgress - maxProgressDiff;
                    notifyLeft();
                }
                break;
            case DRAG_PLAY:
                playProgress = Math.max(leftProgress, Math.min(progress, rightProgress));
                if (delegate != null) {
                    delegate.onPlayProgressChanged(playProgress);
                }
                break;
        }
        invalidate();
    }

    private void notifyLeft() {
        if (delegate != null) {
            delegate.onLeftProgressChanged(leftProgress);
        }
    }

    private void notifyRight() {
        if (delegate != null) {
            delegate.onRightProgressChanged(rightProgress);
        }
    }
}
