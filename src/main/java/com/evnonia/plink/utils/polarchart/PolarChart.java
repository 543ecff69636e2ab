/*
 * Draws a circular chart of labelled spokes, concentric rings and filled pie wedges whose length
 * scales with each section's value relative to the largest one. Values arrive through
 * setSectionsValue, which rebuilds sectionsValue with one zeroed entry per Genre, records the
 * maximum, copies matching incoming values in and then calls createSectionsPath. That method turns
 * the current radius and values into cached spoke paths, label positions and ArcModel wedges.
 * onSizeChanged sets the radius, center and half-section angle, then rebuilds the same caches, and
 * onDraw paints from them. Both entry points therefore rebuild before calling invalidate.
 */
package com.evnonia.plink.utils.polarchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Genre;

import java.util.ArrayList;
import java.util.List;

public class PolarChart extends View {


    /**
     * Used only in onDraw to split a duration given in seconds into whole hours, or into days plus
     * leftover hours.
     */
    public static final int HOURS_IN_DAY = 24;
    public static final int SECONDS_IN_HOUR = 3600;
    /**
     * Passed to drawArcLine: the first type starts an edge line at the center, the second starts
     * it at the neighbouring wedge's outer length.
     */
    public static final int FIRST_ARC_LINE_TYPE = 1;
    public static final int SECOND_ARC_LINE_TYPE = 2;
    /**
     * Label text size in pixels, from polarTextSize or else 14sp truncated to whole pixels.
     */
    private final int textSize;
    private final float padding;
    /**
     * When false, duration texts are skipped and the top-left, top and left labels keep their
     * default offsets; it is true by default when inflated from XML and false when built in code.
     */
    private final boolean displayHours;
    /**
     * the number of sections
     */
    private int nbSections = 8;
    /**
     * the number of circles
     */
    private int nbCircles = 4;
    /**
     * half the angle of each section
     */
    private float angle;
    /**
     * the radius of the chart
     */
    private float radius;

    private float radiusOn;

    /**
     * the center x coordinate (view-width / 2)
     */

    private float centerX;

    /**
     * the view width
     */
    private int chartWidth;

    /**
     * the view height
     */
    private int chartHeight;

    /**
     * the arrays that will contains the sectionsValue informations
     */
    private final ArrayList<StatData> sectionsValue = new ArrayList<>();

    /**
     * the polar graph path
     */
    private final Path graph = new Path();

    /**
     * the sectionsPath for each section
     */
    private final ArrayList<LinesAndDotsModel> sectionsPath = new ArrayList<>();

    /**
     * the text list
     */
    private final ArrayList<TextsPos> texts = new ArrayList<>();

    /**
     * the sectionsPath for arc
     */
    private final ArrayList<ArcModel> arcList = new ArrayList<>();


    /**
     * Scratch angle in degrees written by both loops of createSectionsPath; after a rebuild it
     * holds the last wedge's spoke angle, which drawArcLine reuses for its near-center start
     * point.
     */
    private float currentAngle;

    private float centerY = 0.0f;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Restyled and recoloured for every spoke inside onDraw, so its state always reflects the last
     * spoke drawn.
     */
    private final Paint sectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Largest value found by findMax and the divisor that scales every wedge; it stays 0 until
     * data with a positive value arrives.
     */
    private float maxLang = 0.0f;
    /**
     * Name of the section holding that largest value; the spoke and dot whose label matches it
     * case-insensitively get the highlight colour.
     */
    private String maxLineName = "";


    /**
     * Built from code there are no attributes, so displayHours is false and nbCircles keeps its
     * field default of 4.
     */
    public PolarChart(final Context context) {
        this(context, null);
    }

    public PolarChart(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final int defaultTextSize = spToPx(context, 14);
        // XML defaults differ from the code path: 5 circles instead of 4, and hour labels on.
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PolarChart);
            nbSections = typedArray.getInt(R.styleable.PolarChart_polarSections, 8);
            nbCircles = typedArray.getInt(R.styleable.PolarChart_polarCircles, 5);
            textSize = typedArray.getDimensionPixelSize(R.styleable.PolarChart_polarTextSize, defaultTextSize);
            displayHours = typedArray.getBoolean(R.styleable.PolarChart_polarDisplayHours, true);

            typedArray.recycle();
        } else {
            textSize = defaultTextSize;
            displayHours = false;
        }
        // Truncated to whole pixels like all conversions here, and subtracted from the radius in
        // onSizeChanged.
        padding = dpToPx(context, 8);
        setBackgroundColor(Color.TRANSPARENT);

        // Setup circle paint
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.parseColor("#545a78"));
        circlePaint.setStrokeWidth(1.0f);

        // Setup shape paint

        shapePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // shapePaint fills the graph path, which onDraw paints before everything else.
        shapePaint.setColor(Color.parseColor("#2196F3"));
    }

    // Converts dp to px based on phone density
    private static int dpToPx(final Context context, final float dp) {
        // The cast truncates toward zero, so fractional pixels are dropped; for example 8dp at
        // density 1.5 gives exactly 12.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private static int spToPx(final Context context, final float sp) {
        // Same truncation for scaled pixels, which also follow the user's font scale setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        chartWidth = w;
        chartHeight = h;
        // Half of one section's angle: 8 sections give 360 / 16 = 22.5 degrees, the distance a
        // wedge starts before its spoke.
        angle = 360.f / ((float) nbSections * 2);
        centerX = (float) w / 2;
        centerY = (float) h / 2;
        // Radius of the graph
        if (w > h) {
            // h * nbCircles / (nbCircles * 2) reduces to h / 2, so the radius is half the smaller
            // side minus padding and the polar_char_padding dimension; a 600x800 view with 8px
            // padding and a 12px dimension gives 300 - 8 - 12 = 280.
            radius = (1.0f * h * nbCircles / (nbCircles * 2)) - padding - getResources().getDimension(R.dimen.polar_char_padding);
        } else {
            radius = (1.0f * w * nbCircles / (nbCircles * 2)) - padding - getResources().getDimension(R.dimen.polar_char_padding);
        }

        // radiusOn is two thirds of one ring spacing and is subtracted from every ring. Rings
        // therefore sit at i * radius / nbCircles - radiusOn, and the outermost has radius radius
        // - radiusOn, the same length a wedge with the maximum value reaches. Example with width
        // not larger than height: radius 240 and nbCircles 4 give spacing 60 and radiusOn 40, so
        // rings sit at 20, 80, 140 and 200. It is computed from radius, so it follows
        // the smaller side.
        radiusOn = radius / nbCircles * 2.0f / 3.0f;
        // Rebuilds spokes, labels and wedges for the new size; geometry built before the first
        // layout used radius 0 and collapsed onto the center.
        createSectionsPath();
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Paint order matters: the graph path and nbCircles rings first, then spokes, dots and
        // labels, then the wedges filling over them, and finally wedge outlines and duration texts
        // on top.
        canvas.drawPath(graph, shapePaint);
        // Draw each circle
        for (int i = 1; i <= nbCircles; i++) {
            //draw circles
            canvas.drawCircle((float) chartWidth / 2, (float) chartHeight / 2, 1.0f * i * radius / nbCircles - radiusOn, circlePaint);
        }

        //draw texts
        for (int i = 0; i < texts.size(); i++) {
            // texts and sectionsPath are filled in the same createSectionsPath iteration, so index
            // i pairs each label with its spoke; each section adds one spoke and at most one
            // label.
            final Paint paint1 = new Paint();
            paint1.setStyle(Paint.Style.FILL);
            sectionPaint.setStyle(Paint.Style.STROKE);
            sectionPaint.setStrokeWidth(3);

            // The spoke and dot of the maximum section get the same colour as the wedge outlines;
            // when no positive value was given maxLineName is empty and matches only an empty
            // label.
            if (maxLineName.equalsIgnoreCase(texts.get(i).getText())) {
                paint1.setColor(getResources().getColor(R.color.polar_arc_corner));
                sectionPaint.setColor(getResources().getColor(R.color.polar_arc_corner));
            } else {
                paint1.setColor(getResources().getColor(R.color.polar_text_and_line_color));
                sectionPaint.setColor(getResources().getColor(R.color.polar_text_and_line_color));
            }

            //draw paths
            canvas.drawPath(sectionsPath.get(i).getPath(), sectionPaint);

            //draw dots
            canvas.drawCircle(sectionsPath.get(i).getX(), sectionsPath.get(i).getY(), getResources().getDimension(R.dimen.chart_dot_radius), paint1);
            // Label text is always white at textSize, whether or not its spoke is highlighted.
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(textSize);
            canvas.translate(0, 0);
            canvas.drawText(texts.get(i).getText(), texts.get(i).getX(), texts.get(i).getY(), paint);
        }

        //chart path
        if (arcList.size() != 0) {
            for (int i = 0; i < arcList.size(); i++) {
                final Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint2.setStyle(Paint.Style.FILL);
                paint2.setColor(getResources().getColor(R.color.polar_arc_color));
                // With useCenter true the fill is a pie slice from the center out to the oval,
                // whose size encodes this wedge's fraction.
                canvas.drawArc(arcList.get(i).getOval(), arcList.get(i).getStartAngle(), arcList.get(i).getSweepAngle(), true, paint2);

                final Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint3.setStyle(Paint.Style.STROKE);
                paint3.setColor(getResources().getColor(R.color.polar_arc_corner));
                paint3.setStrokeWidth(4);
                // The same sweep with useCenter false strokes only the curved outer rim; the
                // straight sides are drawn separately below.
                canvas.drawArc(arcList.get(i).getOval(), arcList.get(i).getStartAngle(), arcList.get(i).getSweepAngle(), false, paint3);

                // perOfLine is already clamped when the ArcModel is built; clamping again keeps
                // edge lines inside the outermost ring.
                float per = arcList.get(i).getPerOfLine();
                if (per > 1.0f) {
                    per = 1.0f;
                }

                /*draw pairing lines*/
                if (i == 0) {
                    // Start edge of wedge 0, whose previous neighbour wraps to the last wedge. If
                    // that neighbour is empty the edge runs from the center to this wedge's
                    // length; otherwise it covers only the step between the two lengths on their
                    // shared boundary, e.g. fractions 0.5 and 0.8 with an outer ring of 200 give a
                    // line from 100 to 160.
                    if (arcList.get(arcList.size() - 1).getState() == 0.0f) {
                        drawArcLine(per, i, paint3, canvas, 0.0f, arcList.get(i).getStartAngle(), FIRST_ARC_LINE_TYPE);
                    } else {
                        float preState = arcList.get(arcList.size() - 1).getPerOfLine();
                        if (preState > 1.0f) {
                            preState = 1.0f;
                        }
                        drawArcLine(per, i, paint3, canvas, preState, arcList.get(i).getStartAngle(), SECOND_ARC_LINE_TYPE);
                    }
                } else {
                    // Same rule for every other wedge, with i - 1 as the previous neighbour.
                    if (arcList.get(i - 1).getState() == 0) {
                        drawArcLine(per, i, paint3, canvas, 0.0f, arcList.get(i).getStartAngle(), FIRST_ARC_LINE_TYPE);
                    } else {
                        float prePer = arcList.get(i - 1).getPerOfLine();
                        if (prePer > 1.0f) {
                            prePer = 1.0f;
                        }
                        drawArcLine(per, i, paint3, canvas, prePer, arcList.get(i).getStartAngle(), SECOND_ARC_LINE_TYPE);
                    }
                }
                // End edge: drawn only when the next wedge (wedge 0 after the last) is empty, as a
                // full line from the center at that wedge's start angle. A non-empty next wedge
                // draws the shared step as its own start edge, so no boundary is drawn twice.
                if (i == arcList.size() - 1) {
                    if (arcList.get(0).getState() == 0) {
                        drawArcLine(per, i, paint3, canvas, 0.0f, arcList.get(0).getStartAngle(), FIRST_ARC_LINE_TYPE);
                    }
                } else {
                    if (arcList.get(i + 1).getState() == 0) {
                        drawArcLine(per, i, paint3, canvas, 0.0f, arcList.get(i + 1).getStartAngle(), FIRST_ARC_LINE_TYPE);
                    }
                }

                /* draw texts*/
                if (arcList.get(i).getState() != 0) {
                    // Durations appear only for wedges with a non-zero value and only when
                    // displayHours is set.
                    if (!displayHours) {
                        continue;
                    }
                    final Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint4.setColor(getResources().getColor(R.color.polar_text_and_line_color));
                    paint4.setTextSize(getResources().getDimension(R.dimen.duration_size));
                    canvas.translate(0, 0);
                    // The value is read as seconds and truncated to whole hours, so 5400 seconds
                    // shows as 1 hour.
                    final int timeHours = (int) (arcList.get(i).getState() / SECONDS_IN_HOUR);
                    if (timeHours < HOURS_IN_DAY) {
                        canvas.drawText(getResources().getString(R.string.hours, String.valueOf(timeHours)), arcList.get(i).getX(), arcList.get(i).getY(), paint4);
                    } else {
                        // From 24 hours up the text switches to days plus leftover hours: 97200
                        // seconds is 27 hours, shown as 1 day and 3 hours.
                        final int days = timeHours / HOURS_IN_DAY;
                        final int hours = timeHours % HOURS_IN_DAY;
                        canvas.drawText(getResources().getString(R.string.days, String.valueOf(days), String.valueOf(hours)), arcList.get(i).getX(), arcList.get(i).getY(), paint4);
                    }
                }
            }
        }
    }

    /**
     * returns the selection x point for the given angle and length
     */
    private float getSelectionX(final float angle, final float len) {
        // Converts polar to screen coordinates around the view center, angles in degrees with 0
        // pointing right; because screen y grows downward, 90 points down and rising angles turn
        // clockwise. A 400x400 view, angle -90 and length 100 give (200, 100), straight above the
        // center.
        return (float) (chartWidth / 2 + len * Math.cos(angle * Math.PI / 180));
    }

    /**
     * returns the selection y point for the given angle and length
     */
    private float getSelectionY(final float angle, final float len) {
        // The sine gives the vertical offset, so negative angles down to -180 land above the
        // center.
        return (float) (chartHeight / 2 + len * Math.sin(angle * Math.PI / 180));
    }

    /**
     * Draws one straight side of wedge i along startAngle, ending at per of the outermost ring
     * length (radius - radiusOn) to match the wedge's oval. FIRST_ARC_LINE_TYPE starts one unit
     * from the center along currentAngle; the other type starts at prePer of the same length on
     * the same angle. Nothing is drawn when wedge i is empty.
     */
    private void drawArcLine(float per, int i, Paint paint, Canvas canvas, float prePer, float startAngle, int type) {
        final float lineX2 = getSelectionX(startAngle, (radius - radiusOn) * (per));
        final float lineY2 = getSelectionY(startAngle, (radius - radiusOn) * (per));

        float lineX1;
        float lineY1;

        if (type == FIRST_ARC_LINE_TYPE) {
            lineX1 = getSelectionX(currentAngle, 1);
            lineY1 = getSelectionY(currentAngle, 1);
        } else {
            lineX1 = getSelectionX(startAngle, (radius - radiusOn) * (prePer));
            lineY1 = getSelectionY(startAngle, (radius - radiusOn) * (prePer));
        }

        final Path arc_path = new Path();
        arc_path.moveTo(lineX1, lineY1);
        arc_path.lineTo(lineX2, lineY2);
        if (arcList.get(i).getState() != 0) {
            canvas.drawPath(arc_path, paint);
        }
    }


    private void createSectionsPath() {
        // Spokes and labels are rebuilt from scratch, so repeated calls never accumulate entries.
        sectionsPath.clear();
        texts.clear();
        // Before any data there is one zero entry per Genre, so every section has a label name;
        // the loop below indexes sectionsValue by section and needs at least nbSections entries.
        if (sectionsValue.size() == 0) {
            generateGenreList();
        }
        for (int i = 0; i < nbSections; i++) {
            // Angle of the section
            final float a = ((-90) + ((float) i * 1.0f / (float) nbSections * 360));
            currentAngle = a;
            // Coordinates for the drawing
            final float x1 = getSelectionX(a, 1);
            final float y1 = getSelectionY(a, 1);
            final float x2 = getSelectionX(a, radius);
            final float y2 = getSelectionY(a, radius);
            final Path path = new Path();
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            // The label placement picks a case from the spoke direction, where y2 < y1 means
            // pointing up the screen. Diagonal spokes push the label out along the spoke by
            // chart_text_dimen_1 on the right, _2 top-left or _4 bottom-left, while the four axis
            // spokes shift it from the tip by fixed offsets. A spoke matching no case gets no
            // label.
            sectionsPath.add(new LinesAndDotsModel(path, x2, y2));

            /*draw text path*/
            if (x2 > x1 && y2 < y1) {
                //top right
                texts.add(new TextsPos(getSelectionX(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_1)), getSelectionY(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_1)), sectionsValue.get(i).getSectionName()));
            } else if (x2 > x1 && y2 > y1) {
                //bottom right
                texts.add(new TextsPos(getSelectionX(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_1)), getSelectionY(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_1)), sectionsValue.get(i).getSectionName()));
            } else if (x2 < x1 && y2 < y1) {
                //top left
                if (sectionsValue.size() != 0) {
                    // Top-left labels for a section with a non-zero value, when displayHours is
                    // set, use chart_text_dimen_3 instead of chart_text_dimen_2 for their vertical
                    // position.
                    if (sectionsValue.get(i).getState() != 0 && displayHours) {
                        texts.add(new TextsPos(getSelectionX(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_2)), getSelectionY(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_3)), sectionsValue.get(i).getSectionName()));
                    } else {
                        texts.add(new TextsPos(getSelectionX(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_2)), getSelectionY(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_2)), sectionsValue.get(i).getSectionName()));
                    }
                } else {
                    texts.add(new TextsPos(getSelectionX(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_2)), getSelectionY(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_2)), sectionsValue.get(i).getSectionName()));
                }
            } else if (x2 < x1 && y2 > y1) {
                //bottom left
                texts.add(new TextsPos(getSelectionX(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_4)), getSelectionY(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_4)), sectionsValue.get(i).getSectionName()));
            } else if (x2 == x1 && y2 > y1) {
                //center of bottom
                texts.add(new TextsPos(getSelectionX(currentAngle, radius) - getResources().getDimension(R.dimen.chart_text_dimen_2), getSelectionY(currentAngle, radius) + getResources().getDimension(R.dimen.chart_text_dimen_3), sectionsValue.get(i).getSectionName()));
            } else if (x2 == x1 && y2 < y1) {
                //center of top
                if (sectionsValue.size() != 0) {
                    // The top spoke makes the same value-dependent choice, between
                    // chart_text_dimen_3 and chart_text_dimen_1, for its vertical position.
                    if (sectionsValue.get(i).getState() != 0 && displayHours) {
                        texts.add(new TextsPos(getSelectionX(currentAngle, radius) - getResources().getDimension(R.dimen.chart_text_dimen_1), getSelectionY(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_3)), sectionsValue.get(i).getSectionName()));
                    } else {
                        texts.add(new TextsPos(getSelectionX(currentAngle, radius) - getResources().getDimension(R.dimen.chart_text_dimen_1), getSelectionY(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_1)), sectionsValue.get(i).getSectionName()));
                    }
                } else {
                    texts.add(new TextsPos(getSelectionX(currentAngle, radius) - getResources().getDimension(R.dimen.chart_text_dimen_1), getSelectionY(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_1)), sectionsValue.get(i).getSectionName()));
                }
            } else if (x2 > x1 && y2 == y1) {
                //right position
                texts.add(new TextsPos(getSelectionX(currentAngle, radius) - getResources().getDimension(R.dimen.chart_text_dimen_1), getSelectionY(currentAngle, radius) + getResources().getDimension(R.dimen.chart_text_dimen_3), sectionsValue.get(i).getSectionName()));
            } else if (x2 < x1 && y2 == y1) {
                //left position
                if (sectionsValue.size() != 0) {
                    // The left spoke lifts its text above the tip by chart_text_dimen_3 for a
                    // non-zero value with displayHours set, else by chart_text_dimen_1.
                    if (sectionsValue.get(i).getState() != 0 && displayHours) {
                        texts.add(new TextsPos(getSelectionX(currentAngle, radius) - getResources().getDimension(R.dimen.chart_text_dimen_2), getSelectionY(currentAngle, radius) - getResources().getDimension(R.dimen.chart_text_dimen_3), sectionsValue.get(i).getSectionName()));
                    } else {
                        texts.add(new TextsPos(getSelectionX(currentAngle, radius) - getResources().getDimension(R.dimen.chart_text_dimen_2), getSelectionY(currentAngle, radius) - getResources().getDimension(R.dimen.chart_text_dimen_1), sectionsValue.get(i).getSectionName()));
                    }
                } else {
                    texts.add(new TextsPos(getSelectionX(currentAngle, radius) - getResources().getDimension(R.dimen.chart_text_dimen_2), getSelectionY(currentAngle, radius) - getResources().getDimension(R.dimen.chart_text_dimen_1), sectionsValue.get(i).getSectionName()));
                }
            }
        }

        /* draw chart path*/
        arcList.clear();
        // One wedge per sectionsValue entry, placed on the spoke with the same index.
        if (sectionsValue.size() != 0) {
            for (int i = 0; i < sectionsValue.size(); i++) {

                final float b = ((-90) + ((float) i * 1.0f / (float) nbSections * 360));
                currentAngle = b;
                // The spoke tip is used only to choose which case places the duration text.
                final float x1 = getSelectionX(b, radius);
                final float y1 = getSelectionY(b, radius);
                // The wedge's fraction is its value over maxLang, clamped to 1; 1800 against a
                // maximum of 7200 gives 0.25.
                final float per = sectionsValue.get(i).getState() / maxLang;
                float cb;
                if (per > 1) {
                    cb = 1;
                } else {
                    cb = per;
                }
                final RectF oval = new RectF();
                // A square centered on the view whose half-side is the fraction times the
                // outermost ring length; with radius 240 and radiusOn 40 a full wedge reaches 200
                // and a 0.25 wedge reaches 50.
                oval.set(centerX - (radius - radiusOn) * (cb), centerY - (radius - radiusOn) * (cb), centerX + (radius - radiusOn) * (cb), centerY + (radius - radiusOn) * (cb));

                /*draw duration texts*/
                float tx = 0;
                float ty = 0;
                // Duration positions follow the label cases, using the chart_text_dimen_3 offsets
                // where labels choose between two, and are then moved down by duration_margin; if
                // no case matches, the text stays at (0, 0).
                if (x1 > centerX && y1 < centerY) {
                    //top right
                    tx = getSelectionX(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_1));
                    ty = getSelectionY(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_1)) + getResources().getDimension(R.dimen.duration_margin);
                } else if (x1 > centerX && y1 > centerY) {
                    //bottom right
                    tx = getSelectionX(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_1));
                    ty = getSelectionY(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_1)) + getResources().getDimension(R.dimen.duration_margin);
                } else if (x1 < centerX && y1 < centerY) {
                    //top left
                    tx = getSelectionX(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_2));
                    ty = getSelectionY(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_3)) + getResources().getDimension(R.dimen.duration_margin);
                } else if (x1 < centerX && y1 > centerY) {
                    //bottom left
                    tx = getSelectionX(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_4));
                    ty = getSelectionY(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_4)) + getResources().getDimension(R.dimen.duration_margin);
                } else if (x1 == centerX && y1 > centerY) {
                    //center of bottom
                    tx = getSelectionX(currentAngle, radius) - getResources().getDimension(R.dimen.chart_text_dimen_2);
                    ty = getSelectionY(currentAngle, radius) + getResources().getDimension(R.dimen.chart_text_dimen_3) + getResources().getDimension(R.dimen.duration_margin);
                } else if (x1 == centerX && y1 < centerY) {
                    //center of top
                    tx = getSelectionX(currentAngle, radius) - getResources().getDimension(R.dimen.chart_text_dimen_1);
                    ty = getSelectionY(currentAngle, radius + getResources().getDimension(R.dimen.chart_text_dimen_3)) + getResources().getDimension(R.dimen.duration_margin);
                } else if (x1 > centerX && y1 == centerY) {
                    //right position
                    tx = getSelectionX(currentAngle, radius) - getResources().getDimension(R.dimen.chart_text_dimen_1);
                    ty = getSelectionY(currentAngle, radius) + getResources().getDimension(R.dimen.chart_text_dimen_3) + getResources().getDimension(R.dimen.duration_margin);
                } else if (x1 < centerX && y1 == centerY) {
                    //left position
                    tx = getSelectionX(currentAngle, radius) - getResources().getDimension(R.dimen.chart_text_dimen_2);
                    ty = getSelectionY(currentAngle, radius) - getResources().getDimension(R.dimen.chart_text_dimen_3) + getResources().getDimension(R.dimen.duration_margin);
                }
                // Each wedge starts half a section before its spoke, so the spoke runs through its
                // middle. With 8 sections, angle is 22.5, so section 0 (spoke at -90) covers
                // -112.5 to -67.5. The sweep is twice angle, which equals one full section for
                // any nbSections.
                arcList.add(new ArcModel(b - angle, angle * 2, oval, sectionsValue.get(i).getState(), cb, tx, ty));
            }
        }
    }

    /**
     * sets new values on the sections
     */
    public void setSectionsValue(final ArrayList<StatData> list) {
        // Resets to one zero entry per Genre, so sections absent from the input show as empty.
        sectionsValue.clear();
        generateGenreList();
        // Cleared before findMax so a new list with smaller values cannot keep an older maximum;
        // the maximum comes from the raw input, before names are matched to genres.
        maxLang = 0.0f;
        maxLineName = "";
        findMax(list);
        for (int i = 0; i < list.size(); i++) {
            addGenre(sectionsValue, list.get(i));
        }
        // Caches are rebuilt before invalidate, since onDraw only reads them.
        createSectionsPath();
        invalidate();
    }


    /**
     * Keeps the first strictly larger value, so ties go to the earlier entry; values of 0 or below
     * never beat the starting 0, leaving maxLineName empty when none is positive.
     */
    private void findMax(final ArrayList<StatData> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getState() > maxLang) {
                maxLang = list.get(i).getState();
                maxLineName = list.get(i).getSectionName();
            }
        }
    }

    /**
     * Appends without clearing, so both callers use it only on an empty list; the enum order fixes
     * the order of sections clockwise from the top.
     */
    private void generateGenreList() {
        for (final Genre genre : Genre.values()) {
            sectionsValue.add(new StatData(genre.toString(), 0));
        }
    }

    /**
     * Maps the incoming name through Genre.getFromName and sets the value on each entry whose name
     * matches that genre's name() case-insensitively; if the input repeats a genre, the last value
     * wins.
     */
    private void addGenre(final List<StatData> list, final StatData data) {
        for (final StatData genre : list) {
            if (genre.getSectionName().equalsIgnoreCase(Genre.getFromName(data.getSectionName()).name())) {
                genre.setState(data.getState());
            }
        }
    }


    /**
     * Input for one section: a name matched against genres and a value used for the wedge size
     * and, in onDraw, as a duration in seconds.
     */
    public static final class StatData {

        private final String sectionName;

        private float state;

        public StatData(final String sectionName, final float state) {
            this.sectionName = sectionName;
            this.state = state;
        }

        String getSectionName() {
            return sectionName;
        }

        public float getState() {
            return state;
        }

        public void setState(final float state) {
            this.state = state;
        }
    }

    /**
     * Cached geometry for one wedge: start and sweep in degrees, the oval whose size encodes the
     * value, the raw value that decides whether sides and durations are drawn, the clamped
     * fraction for side lengths, and the duration text position.
     */
    public static final class ArcModel {

        private final float startAngle;
        private final float sweepAngle;
        private final float perOfLine;
        private RectF oval;
        private float state;
        private float x;
        private float y;


        /**
         * Holds the given oval by reference; createSectionsPath builds a new RectF for each wedge.
         */
        ArcModel(final float startAngle, final float sweepAngle, final RectF oval, final float state, final float perOfLine, final float x, final float y) {
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
            this.oval = oval;
            this.state = state;
            this.perOfLine = perOfLine;
            this.x = x;
            this.y = y;
        }

        float getStartAngle() {
            return startAngle;
        }

        float getSweepAngle() {
            return sweepAngle;
        }

        public RectF getOval() {
            return oval;
        }

        public void setOval(final RectF oval) {
            this.oval = oval;
        }

        public float getState() {
            return state;
        }

        public void setState(final float state) {
            this.state = state;
        }

        float getPerOfLine() {
            return perOfLine;
        }

        public float getX() {
            return x;
        }

        public void setX(final float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(final float y) {
            this.y = y;
        }
    }


    /**
     * One spoke: its path from near the center to the full radius, plus the outer tip where onDraw
     * places the dot.
     */
    public static final class LinesAndDotsModel {
        private Path path;
        private float x;
        private float y;

        LinesAndDotsModel(final Path path, final float x, final float y) {
            this.path = path;
            this.x = x;
            this.y = y;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(final Path path) {
            this.path = path;
        }

        public float getX() {
            return x;
        }

        public void setX(final float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(final float y) {
            this.y = y;
        }
    }

    /**
     * A section label: its text and the x, y passed to drawText, which for the default alignment
     * is the left end of the baseline.
     */
    public static final class TextsPos {
        private float x;
        private float y;
        private String text;

        TextsPos(final float x, final float y, final String text) {
            this.x = x;
            this.y = y;
            this.text = text;
        }

        public float getX() {
            return x;
        }

        public void setX(final float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(final float y) {
            this.y = y;
        }

        public String getText() {
            return text;
        }

        public void setText(final String text) {
            this.text = text;
        }

    }
}
