/*
 * Draws a crop rectangle over the video: the area outside it is dimmed, its edge outlined and its
 * corners marked with filled squares. Touch drags either move the rectangle or change its height.
 * The rectangle lives in four float fields set through setRegion and read back by getSelection,
 * and all zeros mean none has been set. A press picks its target once on ACTION_DOWN, and each
 * later ACTION_MOVE applies the finger's movement since the previous event. Moving clamps the
 * rectangle against the view's edges, while corner drags change only top or bottom and keep width
 * over height between the two aspect limits.
 */
package com.evnonia.plink.screens.videocrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.ViewUtils;

public class VideoOverlayView extends View {
    private final Paint paint = new Paint();
    /**
     * Selection edges in this view's pixels; left and right change only through setRegion or a
     * centre drag.
     */
    private float left, right, top, bottom;
    private final float cornerSize, lineWidth;
    private final int linesColor, blackoutColor;
    private float maxAspectRatio = 16 / 9f;
    private float minAspectRatio = 1 / 1f;
    /**
     * Extra hit margin around each corner square, converted from 8dp.
     */
    private final float inaccuracy;
    private static final int PRESS_OUTSIDE = 0;
    private static final int PRESS_CENTER = 1;
    private static final int PRESS_TOP_LEFT = 2;
    private static final int PRESS_TOP_RIGHT = 3;
    private static final int PRESS_BOTTOM_LEFT = 4;
    private static final int PRESS_BOTTOM_RIGHT = 5;
    /**
     * Target chosen on ACTION_DOWN, one of the PRESS_ constants; moveX/moveY hold the last raw
     * touch position.
     */
    private int pressed;
    private float moveX, moveY;

    public VideoOverlayView(Context context) {
        this(context, null);
    }

    public VideoOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerSize = ViewUtils.dpToPx(context, 16);
        blackoutColor = Color.parseColor("#90000000");
        linesColor = ContextCompat.getColor(context, R.color.plink_positive);
        lineWidth = ViewUtils.dpToPx(context, 2);
        inaccuracy = ViewUtils.dpToPx(context, 8);

        // Gives the layout editor a visible sample region, since all-zero edges draw nothing.
        if (isInEditMode()) {
            left = top = 40;
            bottom = right = 240;
        }
    }

    /**
     * Parameters run left, top, bottom, right, not the usual left, top, right, bottom; nothing is
     * redrawn here, so the caller has to invalidate to show the change.
     */
    public void setRegion(float left, float top, float bottom, float right) {
        this.left = left;
        this.top = top;
        this.bottom = bottom;
        this.right = right;
    }

    /**
     * Bounds on width divided by height that corner drags enforce.
     */
    public void setAspectRatioLimits(float min, float max) {
        maxAspectRatio = max;
        minAspectRatio = min;
    }

    public Region getSelection() {
        return new Region(left, top, right - left, bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All edges zero counts as no region yet, so neither the dimming nor super.onDraw runs.
        if (left == 0 && top == 0 && bottom == 0 && right == 0) {
            return;
        }
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blackoutColor);
        // Four bands cover everything outside the rectangle: full-width strips above and below,
        // and side strips spanning only top to bottom so none overlap.
        canvas.drawRect(0, 0, w, top, paint);
        canvas.drawRect(0, bottom, w, h, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, w, bottom, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(linesColor);
        canvas.drawRect(left, top, right, bottom, paint);

        paint.setStyle(Paint.Style.FILL);
        // Corner squares sit inside the rectangle, cornerSize on each side, matching the base hit
        // areas in getPressLocation.
        canvas.drawRect(left, top, left + cornerSize, top + cornerSize, paint);
        canvas.drawRect(right - cornerSize, top, right, top + cornerSize, paint);
        canvas.drawRect(left, bottom - cornerSize, left + cornerSize, bottom, paint);
        canvas.drawRect(right - cornerSize, bottom - cornerSize, right, bottom, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveX = event.getRawX();
                moveY = event.getRawY();
                pressed = getPressLocation(event.getX(), event.getY());
                // Consuming the down event for a hit lets this view go on to handle the moves that
                // follow; a press outside falls through to the default View handling.
                if (pressed != PRESS_OUTSIDE) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are previous minus current raw position, so subtracting them moves edges
                // along with the finger.
                float deltaX = moveX - event.getRawX();
                float deltaY = moveY - event.getRawY();
                float newRight, newLeft, newTop, newBottom, width, height;
                width = right - left;
                height = bottom - top;
                switch (pressed) {
                    case PRESS_CENTER:
                        newLeft = left - deltaX;
                        newRight = right - deltaX;
                        // Clamping one edge shifts the other by the stored width, so a move never
                        // resizes the rectangle; e.g. width 540 dragged to left -20 becomes 0 to
                        // 540.
                        if (newLeft < 0) {
                            newLeft = 0;
                            newRight = width;
                        } else if (newRight > getWidth()) {
                            newRight = getWidth();
                            newLeft = newRight - width;
                        }
                        newTop = top - deltaY;
                        newBottom = bottom - deltaY;
                        if (newTop < 0) {
                            newTop = 0;
                            newBottom = height;
                        } else if (newBottom > getHeight()) {
                            newBottom = getHeight();
                            newTop = newBottom - height;
                        }
                        top = newTop;
                        bottom = newBottom;
                        left = newLeft;
                        right = newRight;
                        invalidate();
                        break;
                    case PRESS_TOP_LEFT:
                    case PRESS_TOP_RIGHT:
                        newTop = top - deltaY;
                        if (newTop < 0) {
                            newTop = 0;
                        }
                        // The ratio is width over the would-be height, and out of range, top is
                        // set from bottom so the height lands on the limit. E.g. width 540, bottom
                        // 750, min 1 and max 16/9: a top of 100 gives 0.83, so top becomes 210; a
                        // top of 500 gives 2.16, so top becomes 446.25.
                        float currentRatio = width / (bottom - newTop);
                        if (currentRatio < minAspectRatio) {
                            top = bottom - width / minAspectRatio;
                        } else if (currentRatio > maxAspectRatio) {
                            top = bottom - width / maxAspectRatio;
                        } else {
                            top = newTop;
                        }
                        invalidate();
                        break;
                    case PRESS_BOTTOM_RIGHT:
                    case PRESS_BOTTOM_LEFT:
                        // Mirror of the top case: bottom is clamped to the view height, and the
                        // aspect limits are enforced by setting bottom from top.
                        newBottom = bottom - deltaY;
                        if (newBottom > getHeight()) {
                            newBottom = getHeight();
                        }
                        currentRatio = width / (newBottom - top);
                        if (currentRatio < minAspectRatio) {
                            bottom = top + width / minAspectRatio;
                        } else if (currentRatio > maxAspectRatio) {
                            bottom = top + width / maxAspectRatio;
                        } else {
                            bottom = newBottom;
                        }
                        invalidate();
                        break;
                    default:
                        // A move after an outside press changes nothing and leaves the stored
                        // position as it was.
                        return true;
                }
                // Storing the current position makes the next delta relative to this event, not to
                // the original press.
                moveX = event.getRawX();
                moveY = event.getRawY();
                return true;
            default:
                // Up, cancel and any other action report the event as unhandled.
                return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Each corner's hit square is its drawn square grown by inaccuracy on every side. When several
     * contain the point, the corner whose centre is nearest wins, and ties go to the earlier check
     * in the order top-left, top-right, bottom-left, bottom-right. The whole rectangle is tested,
     * with no margin, only when no corner matches.
     */
    private int getPressLocation(float x, float y) {
        float distTL = isInside(x, y, left, top, left + cornerSize, top + cornerSize, inaccuracy);
        float distTR = isInside(x, y, right - cornerSize, top, right, top + cornerSize, inaccuracy);
        float distBL = isInside(x, y, left, bottom - cornerSize, left + cornerSize, bottom, inaccuracy);
        float distBR = isInside(x, y, right - cornerSize, bottom - cornerSize, right, bottom, inaccuracy);
        if (distTL >= 0 && (distTR < 0 || distTL <= distTR) && (distBL < 0 || distTL <= distBL) && (distBR < 0 || distTL <= distBR)) {
            return PRESS_TOP_LEFT;
        } else if (distTR >= 0 && (distTL < 0 || distTR <= distTL) && (distBL < 0 || distTR <= distBL) && (distBR < 0 || distTR <= distBR)) {
            return PRESS_TOP_RIGHT;
        } else if (distBL >= 0 && (distTL < 0 || distBL <= distTL) && (distTR < 0 || distBL <= distTR) && (distBR < 0 || distBL <= distBR)) {
            return PRESS_BOTTOM_LEFT;
        } else if (distBR >= 0 && (distTL < 0 || distBR <= distTL) && (distTR < 0 || distBR <= distTR) && (distBL < 0 || distBR <= distBL)) {
            return PRESS_BOTTOM_RIGHT;
        } else if (isInside(x, y, left, top, right, bottom, 0) >= 0) {
            return PRESS_CENTER;
        } else {
            return PRESS_OUTSIDE;
        }
    }

    // Returns the distance from the point to the rectangle's center, or -1 if the point lies outside it
    private static float isInside(float x, float y, float cornerX1, float cornerY1, float cornerX2, float cornerY2, float inaccuracy) {
        // Bounds are inclusive and widened by inaccuracy on every side; the margin does not move
        // the centre the distance is measured to.
        float centerX = (cornerX2 - cornerX1) / 2 + cornerX1, centerY = (cornerY2 - cornerY1) / 2 + cornerY1;
        if (x >= cornerX1 - inaccuracy && x <= cornerX2 + inaccuracy && y >= cornerY1 - inaccuracy && y <= cornerY2 + inaccuracy) {
            return (float) Math.hypot(centerX - x, centerY - y);
        } else {
            return -1;
        }
    }
}
