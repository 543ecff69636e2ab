/*
 * Draws a 24-hour clock dial whose hours can carry stacked colored wedges sized by area, plus
 * hour, minute and second hands. Callers pass layers of Hour objects, each holding Entry parts,
 * and onDraw turns each hour into a 15-degree wedge, with hour 0 at the top, going clockwise. The
 * hands are then placed from the current time, so the hour hand turns once a day. A main-looper
 * handler started on attach and stopped on detach invalidates the view once a second so the hands
 * move. The paint, sector box, calendar and point are shared fields reused by every draw.
 */
package com.evnonia.plink;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.utils.TimeUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ClockView extends View {

    /**
     * Sample colors; in the shown code they appear only in the edit-mode preview data built by the
     * constructor.
     */
    @ColorInt
    private static final int COLOR_PURPLE = Color.parseColor("#8468ED");
    @ColorInt
    private static final int COLOR_BLUE = Color.parseColor("#93B7FE");
    @ColorInt
    private static final int COLOR_GREEN = Color.parseColor("#B2D375");
    @ColorInt
    private static final int COLOR_YELLOW = Color.parseColor("#FFE17F");

    /**
     * Largest sweep drawArcSegment allows, in either direction.
     */
    private static final float CIRCLE_LIMIT = 359.9999f;

    /**
     * Ticks once a second to request a redraw and holds this view only weakly.
     */
    private final ClockTickHandler handler;
    /**
     * One Paint shared by all drawing; each block in onDraw sets the style, color or width it
     * needs, and any setting it does not reset carries over from the block before.
     */
    private final Paint paint = new Paint();
    /**
     * Bounds reused by drawSector for every wedge.
     */
    private final RectF sectorBox;
    /**
     * Refreshed to the current time at each draw, before the hands are placed.
     */
    private final Calendar calendar;
    /**
     * Output slot for getPosition, overwritten on each call.
     */
    private final PointF pointF = new PointF();

    /**
     * All sizes below are in pixels, converted from dp in the constructor and truncated to whole
     * pixels.
     */
    private final float circleMargin;
    private final float padding;
    private final float pointRadius;
    private final float textMargin;
    private final float textH;
    private final float innerCircleRadius;
    private final float linesWidth;
    private final float sectorLineWidth;
    private final float arrowHoursWidth;
    private final float arrowMinutesWidth;
    private final float arrowSecondsWidth;

    @ColorInt
    private final int linesColor;
    @ColorInt
    private final int innerCircleColor;
    @ColorInt
    private final int textColor;
    /**
     * Read once at construction, so a later change of the device setting only shows in a new view.
     */
    private final boolean hours24OnDevice;

    /**
     * Changed by setCircleFillColor, which does not invalidate, so a new color appears on the next
     * draw.
     */
    @ColorInt
    private int circleFillColor;

    /**
     * Layers of hours drawn in list order, so a later layer paints over an earlier one at the same
     * hour. Holds the caller's own list when no multiplier applies.
     */
    private List<List<Hour>> hours = new ArrayList<>();

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setDither(true);
        paint.setAntiAlias(true);

        // Only in the layout editor preview: fills one sample layer so the dial shows something.
        if (isInEditMode()) {
            List<Hour> hoursList = new ArrayList<>();
            hoursList.add(new Hour(10, new Entry(1.0F, COLOR_YELLOW, COLOR_YELLOW)));
            hoursList.add(new Hour(11, new Entry(0.8F, COLOR_YELLOW, COLOR_YELLOW)));
            hoursList.add(
                    new Hour(15,
                            new Entry(0.3F, COLOR_PURPLE, COLOR_PURPLE),
                            new Entry(0.5F, COLOR_BLUE, COLOR_BLUE),
                            new Entry(0.1F, COLOR_GREEN, COLOR_GREEN)
                    )
            );
            hoursList.add(
                    new Hour(16,
                            new Entry(0.5F, COLOR_BLUE, COLOR_BLUE),
                            new Entry(0.4F, COLOR_GREEN, COLOR_GREEN)
                    )
            );
            hours.add(hoursList);
        }

        calendar = Calendar.getInstance();
        circleFillColor = Color.parseColor("#1C1F29");

        sectorBox = new RectF();

        // Created before the sizes below; it does not tick until the view is attached.
        handler = new ClockTickHandler(this);

        circleMargin = dpToPx(context, 8);
        padding = dpToPx(context, 32);
        pointRadius = dpToPx(context, 3);
        textMargin = dpToPx(context, 12);
        textH = dpToPx(context, 10);
        innerCircleRadius = dpToPx(context, 4);
        linesWidth = dpToPx(context, 1);
        sectorLineWidth = dpToPx(context, 1);
        arrowHoursWidth = dpToPx(context, 4);
        // The minute hand is half and the second hand a quarter of the hour-hand width, e.g. 4 dp
        // at density 2 gives 8, 4 and 2 px.
        arrowMinutesWidth = arrowHoursWidth / 2F;
        arrowSecondsWidth = arrowHoursWidth / 4F;

        linesColor = Color.parseColor("#1Affffff");
        innerCircleColor = Color.parseColor("#fafafa");
        textColor = Color.parseColor("#fafafa");

        hours24OnDevice = is24HoursOnDevice(getContext());
        // Text size is set once here and onDraw never changes it, so textH also serves as the
        // label height when centering labels.
        paint.setTextSize(textH);
    }

    public static boolean is24HoursOnDevice(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Schedules the first tick a second after attach; each tick then posts the next one.
        handler.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes pending ticks so no more redraws are scheduled once the view leaves the window.
        handler.stop();
        super.onDetachedFromWindow();
    }

    /**
     * Used to set hours to the dial.
     *
     * @param hours      hours.
     * @param multiplier multiplier.
     */
    public void setHours(List<Hour> hours, float multiplier) {
        // Wraps the list as a single layer.
        setLayers(Collections.singletonList(hours), multiplier);
    }

    /**
     * Used to set hours to the dial.
     *
     * @param hours hours.
     */
    public void setHours(List<Hour> hours) {
        setHours(hours, 1.0F);
    }

    /**
     * Used to set layers to the dial.
     *
     * @param layers     layers.
     * @param multiplier multiplier for values.
     */
    public void setLayers(List<List<Hour>> layers, float multiplier) {
        // With a multiplier other than 1, every Entry part is scaled into fresh copies and the
        // caller's objects are left untouched. At exactly 1 the caller's list is kept, so later
        // setPart calls on its entries show at the next draw.
        if (multiplier != 1.0F) {
            hours = multiply(layers, multiplier);
        } else {
            hours = layers;
        }
        invalidate();
    }

    /**
     * Deep copy of the layers with each entry's part times multiplier, e.g. part 0.5 with
     * multiplier 0.4 becomes 0.2.
     */
    private static List<List<Hour>> multiply(List<List<Hour>> list, float multiplier) {
        List<List<Hour>> layers = new ArrayList<>(list.size());
        for (List<Hour> hours : list) {
            List<Hour> hoursM = new ArrayList<>(hours.size());
            for (Hour hour : hours) {
                hoursM.add(hour.copy(multiplier));
            }
            layers.add(hoursM);
        }
        return layers;
    }

    private float getHeightF() {
        return getHeight();
    }

    private float getWidthF() {
        return getWidth();
    }

    /**
     * Called on each tick; the redraw it requests reads the clock again.
     */
    private void onSecond() {
        invalidate();
    }

    /**
     * Used to set fill color of the clock's circle.
     *
     * @param circleFillColor color.
     */
    public void setCircleFillColor(@ColorInt int circleFillColor) {
        this.circleFillColor = circleFillColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The view's center. radius keeps padding on the shorter side for the hour labels, and
        // circleRadius is a further circleMargin inside it, e.g. a 300 by 400 px view with padding
        // 64 and margin 16 px gives radius 86 and circleRadius 70.
        float cX = getWidthF() / 2;
        float cY = getHeightF() / 2;
        float radius = Math.min(getHeightF(), getWidthF()) / 2 - padding;
        float circleRadius = radius - circleMargin;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleFillColor);
        canvas.drawCircle(cX, cY, circleRadius, paint);

        // Time is sampled once per draw so all three hands agree.
        calendar.setTimeInMillis(System.currentTimeMillis());

        paint.setStrokeWidth(sectorLineWidth);
        // Area of a 15-degree wedge at full circleRadius; an entry part of 1.0 equals this area,
        // and 24 such wedges make the whole dial.
        float area = calculateSectorArea(circleRadius, 15.0F);
        for (List<Hour> hours : this.hours) {
            for (Hour hour : hours) {
                int h = hour.value;
                // a starts as the hour's total area so the outermost wedge is drawn first.
                float a = 0.0F;
                for (Entry entry : hour.entries) {
                    a = a + area * entry.part;
                }

                // Each entry is drawn as a wedge whose radius covers the summed area of itself and
                // every later entry, then the next, smaller wedge paints over it, leaving one ring
                // per entry with area proportional to its part. E.g. parts 0.3, 0.5 and 0.1 give
                // radii of circleRadius times sqrt(0.9), sqrt(0.6) and sqrt(0.1), about 0.95, 0.77
                // and 0.32.
                for (Entry entry : hour.entries) {
                    float r = calculateRadius(a, 15.0F);
                    a -= area * entry.part;

                    // The border is stroked first and the fill drawn over the same wedge.
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(entry.borderColor);
                    // Hour h starts at h*15-90 degrees; canvas angles run clockwise from 3
                    // o'clock, so hour 0 sits at the top and hour 6 at the right.
                    drawSector(cX, cY, r, paint, canvas, h * 15.0F - 90.0F, 15.0F);

                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(entry.fillColor);
                    drawSector(cX, cY, r, paint, canvas, h * 15.0F - 90.0F, 15.0F);
                }
            }

        }

        // Guide rings at a quarter, half, three quarters and the full circleRadius.
        paint.setColor(linesColor);
        paint.setStrokeWidth(linesWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cX, cY, circleRadius / 4, paint);
        canvas.drawCircle(cX, cY, circleRadius / 4 * 2, paint);
        canvas.drawCircle(cX, cY, circleRadius / 4 * 3, paint);
        canvas.drawCircle(cX, cY, circleRadius, paint);

        // Spokes and labels only every third hour, eight in all.
        for (int i = 0; i < 24; i++) {
            if (i % 3 == 0) {
                float a = i * 15.0F - 90.0F;
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(linesColor);
                getPosition(cX, cY, circleRadius, a, pointF);
                canvas.drawLine(cX, cY, pointF.x, pointF.y, paint);

                // Labels use 24-hour form when the device does, else 12-hour form: 0 gives 12 AM,
                // 12 gives 12 PM, 15 gives 3 PM and 9 gives 9 AM.
                String text = hours24OnDevice
                        ? TimeUtil.twoDigitString(i) + ":00"
                        : i == 0
                        ? "12 AM"
                        : i == 12
                        ? "12 PM"
                        : i > 12
                        ? (i - 12) + " PM"
                        : i + " AM";
                // The label is centered on a point textMargin outside radius: it is shifted left
                // by half its width and down by half the text size, since drawText takes the
                // baseline.
                float textW = paint.measureText(text);
                getPosition(cX, cY, radius + textMargin, a, pointF);
                float x = pointF.x - textW / 2;
                float y = pointF.y + textH / 2;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(textColor);
                canvas.drawText(text, x, y, paint);
            }
        }

        // The hands below keep this paint color and fill style; drawLine uses the stroke width set
        // before each one.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(innerCircleColor);
        canvas.drawCircle(cX, cY, innerCircleRadius, paint);

        // Fractional minutes and hours let the hands move smoothly between marks, e.g. 18:30:00
        // gives min 30 and hh 18.5.
        int seconds = calendar.get(Calendar.SECOND);
        float min = calendar.get(Calendar.MINUTE) + (float) seconds / 60F;
        float hh = calendar.get(Calendar.HOUR_OF_DAY) + min / 60F;

        paint.setStrokeWidth(arrowHoursWidth);
        // The hour hand moves 15 degrees per hour, e.g. 18.5 gives 187.5 degrees, just above the
        // left side; the minute and second hands move 6 degrees per unit.
        getPosition(cX, cY, 0.5F * circleRadius, hh * 15.0F - 90.0F, pointF);
        canvas.drawLine(cX, cY, pointF.x, pointF.y, paint);

        paint.setStrokeWidth(arrowMinutesWidth);
        getPosition(cX, cY, 0.7F * circleRadius, min * 6.0F - 90.0F, pointF);
        canvas.drawLine(cX, cY, pointF.x, pointF.y, paint);

        paint.setStrokeWidth(arrowSecondsWidth);
        getPosition(cX, cY, circleRadius * 0.9F, seconds * 6.0F - 90.0F, pointF);
        canvas.drawLine(cX, cY, pointF.x, pointF.y, paint);
    }

    /**
     * Inverse of calculateSectorArea: the radius of a wedge of the given angle that has the given
     * area.
     */
    private static float calculateRadius(float area, float angle) {
        return (float) Math.sqrt(area / (angle / 360.0F * Math.PI));
    }

    /**
     * Draws a pie wedge of the given radius around the center, using whatever style the paint
     * currently has.
     */
    private void drawSector(
            float cX,
            float cY,
            float radius,
            Paint paint,
            Canvas canvas,
            float startAngle,
            float sweepAngle
    ) {
        float top = cY - radius;
        // Square bounds of the circle of that radius; drawArc with useCenter true joins both arc
        // ends to the center.
        sectorBox.set(cX - radius, top, cX + radius, top + radius + radius);
        canvas.drawArc(sectorBox, startAngle, sweepAngle, true, paint);
    }

    /**
     * The point at radius along angle in degrees, measured clockwise from the positive x axis in
     * screen coordinates.
     */
    private static void getPosition(float cX, float cY, float radius, float angle, PointF result) {
        result.set(
                (float) (cX + radius * Math.cos(Math.toRadians(angle))),
                (float) (cY + radius * Math.sin(Math.toRadians(angle)))
        );
    }

    /**
     * Truncates to an int, e.g. 3 dp at density 2.625 gives 7.875 and so 7 px.
     */
    private static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    /**
     * Draws an arc segment between two concentric circles.
     *
     * @param canvas       The canvas on which to draw.
     * @param centerX      The X coordinate of the center of the circles.
     * @param centerY      The Y coordinate of the center of the circles.
     * @param innerRadius  The radius of the inner circle.
     * @param outerRadius  The radius of the outer circle.
     * @param startAngle   The start angle of the arc segment.
     * @param angle        The angle of the arc segment.
     * @param fillPaint    The paint used to fill the arc segment. Can be null for no fill.
     * @param strokePaint  The paint used to stroke the arc segment. Can be null for no stroke.
     */
    public static void drawArcSegment(@NonNull Canvas canvas, float centerX, float centerY,
                                      float innerRadius, float outerRadius, float startAngle,
                                      float angle, @Nullable Paint fillPaint,
                                      @Nullable Paint strokePaint) {
        // Keep the sweep just under a full circle in either direction
        if (angle > CIRCLE_LIMIT) angle = CIRCLE_LIMIT;
        else if (angle < -CIRCLE_LIMIT) angle = -CIRCLE_LIMIT;

        RectF outerBounds = new RectF(centerX - outerRadius, centerY - outerRadius,
                centerX + outerRadius, centerY + outerRadius);
        RectF innerBounds = new RectF(centerX - innerRadius, centerY - innerRadius,
                centerX + innerRadius, centerY + innerRadius);

        // Outline: out along the start ray from the inner to the outer circle, along the outer
        // arc, back in along the end ray, then along the inner arc in reverse to the start.
        Path path = new Path();
        double startAngleRad = Math.toRadians(startAngle);
        path.moveTo((float) (centerX + innerRadius * Math.cos(startAngleRad)),
                (float) (centerY + innerRadius * Math.sin(startAngleRad)));
        path.lineTo((float) (centerX + outerRadius * Math.cos(startAngleRad)),
                (float) (centerY + outerRadius * Math.sin(startAngleRad)));
        path.arcTo(outerBounds, startAngle, angle);
        double endAngleRad = Math.toRadians(startAngle + angle);
        path.lineTo((float) (centerX + innerRadius * Math.cos(endAngleRad)),
                (float) (centerY + innerRadius * Math.sin(endAngleRad)));
        path.arcTo(innerBounds, startAngle + angle, -angle);

        // Fill is drawn before stroke so the outline stays on top; either can be skipped by
        // passing null.
        if (fillPaint != null) canvas.drawPath(path, fillPaint);
        if (strokePaint != null) canvas.drawPath(path, strokePaint);
    }


    /**
     * Sector area: radius squared times pi times the share of a full turn.
     */
    private static float calculateSectorArea(float radius, float angle) {
        return radius * radius * 3.1415927F * (angle / 360.0F);
    }

    /**
     * Hours 0 to 11 count as AM.
     */
    public static boolean isAm(int hour) {
        return hour < 12;
    }

    /**
     * One hour of the dial and its stacked entries; value picks the wedge at value*15 degrees, so
     * 0 to 23 cover the dial.
     */
    public static final class Hour {

        /**
         * The public constructor stores the given list as is, without copying.
         */
        final int value;
        final List<Entry> entries;

        /**
         * Used for creating Hour description.
         *
         * @param value   hour value.
         * @param entries entries.
         */
        public Hour(int value, List<Entry> entries) {
            this.value = value;
            this.entries = entries;
        }

        /**
         * Copies this instance and returns result.
         *
         * @param multiplier multiplier.
         * @return copied {@link Hour}.
         */
        @NonNull
        public Hour copy(float multiplier) {
            List<Entry> e = new ArrayList<>(entries.size());
            for (Entry entry : entries) {
                e.add(entry.copyMultiplied(multiplier));
            }
            return new Hour(value, e);
        }

        /**
         * Copies the {@link Hour} instance and changes entry color.
         *
         * @param fillColor   fill color for {@link Entry}.
         * @param borderColor border color for {@link Entry}.
         * @return copied {@link Hour}.
         */
        @NonNull
        public Hour copy(@ColorInt int fillColor, @ColorInt int borderColor) {
            // Every entry gets the same pair of colors while its part is kept.
            List<Entry> e = new ArrayList<>();
            for (Entry entry : entries) {
                e.add(new Entry(entry.part, borderColor, fillColor));
            }
            return new Hour(value, e);
        }

        Hour(int value, Entry... entries) {
            this.value = value;
            // Arrays.asList gives a fixed-size list backed by the varargs array, so entries cannot
            // be added or removed later.
            this.entries = Arrays.asList(entries);
        }

        /**
         * Sum of the parts; 1.0 means the stack reaches circleRadius.
         */
        public float getParts() {
            float p = 0;
            for (Entry i : entries) {
                p += i.part;
            }
            return p;
        }
    }

    /**
     * One colored band of an hour. part is a share of a full-radius 15-degree wedge's area, so
     * parts summing over 1 push the stack past circleRadius.
     */
    public static final class Entry {

        /**
         * Not final, so setPart can change it in place; see setLayers.
         */
        float part;

        @ColorInt
        final int borderColor;
        @ColorInt
        final int fillColor;

        /**
         * Used for creating hour entry description.
         *
         * @param part        part of the hour.
         * @param borderColor border color.
         * @param fillColor   fill color.
         */
        public Entry(float part, @ColorInt int borderColor, @ColorInt int fillColor) {
            this.part = part;
            this.borderColor = borderColor;
            this.fillColor = fillColor;
        }

        @NonNull
        public Entry copyMultiplied(float multiplier) {
            return new Entry(part * multiplier, borderColor, fillColor);
        }

        public float getPart() {
            return part;
        }

        public void setPart(float part) {
            this.part = part;
        }
    }

    /**
     * Runs on the main looper and holds the view weakly, so pending ticks do not keep a discarded
     * view reachable.
     */
    private static final class ClockTickHandler extends Handler {

        static final int SECONDS = 1;

        final Reference<ClockView> viewReference;

        ClockTickHandler(ClockView clockView) {
            super(Looper.getMainLooper());
            viewReference = new WeakReference<>(clockView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            ClockView view = viewReference.get();
            // Posts the next tick only while the view is still reachable; once it is gone the
            // chain ends.
            if (view != null && msg.what == SECONDS) {
                view.onSecond();
                sendEmptyMessageDelayed(SECONDS, 1000L);
            }
        }

        /**
         * The first tick comes after one second, not at once.
         */
        void start() {
            sendEmptyMessageDelayed(SECONDS, 1000L);
        }

        /**
         * Drops every pending tick, which ends the chain.
         */
        void stop() {
            removeMessages(SECONDS);
        }
    }
}
