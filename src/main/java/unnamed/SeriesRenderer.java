/*
 * Draws chart annotations onto an Android Canvas, one marker and one point at a time, from a list
 * of markers. draw walks every point of every marker and picks a branch by the marker's integer
 * type: boxed text labels with a pointer, horizontal and vertical lines with value badges, a
 * two-point range measurement, free text boxes, and line segments built by Marker.buildSegments.
 * Points are converted from data coordinates to screen pixels through the ChartView
 * (toScreenPoint, toScreenX, valueToY). ChartSettings supplies the data point list, fallback
 * colors, text size and corner radius, and the selected marker index. All branches share one
 * Paint, so each branch sets the style, color, stroke and path effect it needs before drawing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the markers to draw together with the view and settings that draw reads. Every method
 * except snapToNearest and withAlpha goes through the chart field, so chart must be set before
 * those calls.
 */
public final class SeriesRenderer {
    /**
     * Markers are drawn in list order. A marker's index in this list is compared with
     * settings.selectedIndex to decide which marker gets selection circles, so reordering the list
     * changes which marker shows as selected.
     */
    public ArrayList<Marker> series;
    /**
     * One Paint is reused for every marker and point. draw changes its color, style, stroke width,
     * text size and path effect in place and never restores them, so anything a branch does not
     * set is carried over from the previous drawing.
     */
    public Paint paint;
    /**
     * View that maps data to screen coordinates and supplies the view size, the horizontal scale,
     * value formatting and the main plotting rectangle used for clipping.
     */
    public ChartView chart;
    /**
     * Source of the data points, the fallback text size, colors and corner radius, and the
     * selected marker index; most branches of draw dereference it.
     */
    public ChartSettings settings;
    public Boolean enabledState;
    public boolean dragging;
    public boolean animating;

    /**
     * Replaces the top byte of an ARGB color with alpha scaled to 0–255 and truncated. Shift binds
     * tighter than & and |, so this reads as (baseColor & 0xffffff) | (a << 24). For alpha 0.5 the
     * byte is (int) 127.5 = 127 (0x7F); for 0.2 it is 51 (0x33).
     */
    public static int withAlpha(int baseColor, double alpha) {
        return baseColor & 0xffffff | (int) (alpha * 255.0) << 24;
    }

    /**
     * Returns the position of the data point whose time is closest to the given time, found by a
     * linear scan of the whole list. On a tie the earlier point wins, because only a strictly
     * smaller distance replaces the current best. With null settings or a null or empty list, the
     * input is returned unchanged. Example: times 0, 60 and 120 with time 100 give distances 100,
     * 40 and 20, so the third point's position is returned.
     */
    public final float snapToNearest(float time) {
        ChartSettings settings = this.settings;
        if (settings != null) {
            ArrayList<DataPoint> dataPoints = settings.dataPoints;
            if (dataPoints != null && dataPoints.size() != 0) {
                // The search starts from the first point so that minDistance begins as a real
                // distance. The loop then visits index 0 again, but an equal distance cannot
                // replace it.
                DataPoint nearest = settings.dataPoints.get(0);
                double firstTime = nearest.time;
                double target = time;
                double minDistance = Math.abs(firstTime - target);
                for (DataPoint point : settings.dataPoints) {
                    double distance = Math.abs(point.time - target);
                    if (distance < minDistance) {
                        nearest = point;
                        minDistance = distance;
                    }
                }
                return nearest.position;
            }
        }
        return time;
    }

    /**
     * Forwards to the chart's invalidate to ask for a redraw; it needs the chart field to be set.
     */
    public final void invalidate() {
        chart.invalidate();
    }

    /**
     * Renders every point of every marker, choosing one branch per (marker, point) pair from
     * marker.type. Type 12 draws only on the second point's pass, and type 6 adds a fill on its
     * third point; the other types draw for each point. When the marker's list index equals
     * settings.selectedIndex, every branch ends by drawing a half-transparent 20px circle with a
     * solid 8px circle on top at the point it anchors to.
     */
    public final void draw(Canvas canvas) {
        Paint paint = this.paint;
        ChartSettings settings = this.settings;
        for (int i = 0; i < this.series.size(); i++) {
            Marker marker = this.series.get(i);
            for (int pointIndex = 0; pointIndex < marker.points.size(); pointIndex++) {
                ChartView chart = this.chart;
                // points is the marker's own list; types 12 and 6 use it to reach points other
                // than the current one.
                ArrayList<Point> points = marker.points;
                Point point = points.get(pointIndex);
                int type = marker.type;
                // The type-10 branch first decides whether the point is close enough to a data
                // point and on screen, then draws a rounded text box with a triangular pointer
                // toward the point.
                if (type == 10) {
                    // Skip labels too far from any data point or outside the visible index range
                    if (settings != null) {
                        ArrayList<DataPoint> dataPoints = settings.dataPoints;
                        if (dataPoints != null && dataPoints.size() > 0) {
                            float pointX = point.x;
                            ArrayList<DataPoint> list;
                            int nearestIndex;
                            // Finds the index of the data point nearest in time to the label's x,
                            // again keeping the earlier index on ties. The index, not the
                            // position, is needed for the on-screen test further down.
                            if (settings != null && (list = settings.dataPoints) != null && list.size() != 0) {
                                double firstTime = settings.dataPoints.get(0).time;
                                double target = pointX;
                                double distance = Math.abs(firstTime - target);
                                nearestIndex = 0;
                                for (int k = 1; k < settings.dataPoints.size(); k++) {
                                    DataPoint dataPoint = settings.dataPoints.get(k);
                                    // After each pass, distance holds the smallest distance seen
                                    // so far, because a larger or equal candidate is discarded by
                                    // restoring previous.
                                    double previous = distance;
                                    distance = Math.abs(dataPoint.time - target);
                                    if (distance < previous) {
                                        nearestIndex = k;
                                    } else {
                                        distance = previous;
                                    }
                                }
                            } else {
                                nearestIndex = -1;
                            }
                            if (nearestIndex < 0) {
                                continue;
                            }
                            // offset is how far the label sits, in time units, from the data point
                            // it was matched to.
                            double offset = Math.abs(settings.dataPoints.get(nearestIndex).time - point.x);
                            long interval = settings.interval;
                            double tolerance;
                            // Tolerance is half a bar: half of settings.interval when that is
                            // positive, otherwise half the gap between the first two data points,
                            // otherwise 0. Example: an interval of 60000 gives 30000, so a label
                            // 40000 from its nearest point is skipped and one 20000 away is kept.
                            if (interval > 0L) {
                                tolerance = interval / 2.0;
                            } else if (settings.dataPoints.size() >= 2) {
                                tolerance = Math.abs(settings.dataPoints.get(1).time - settings.dataPoints.get(0).time) / 2.0;
                            } else {
                                tolerance = 0.0;
                            }
                            // A tolerance of 0 (a single data point and no interval) turns the
                            // distance filter off instead of rejecting every label.
                            if (tolerance > 0.0 && offset > tolerance) {
                                continue;
                            }
                            // Converts the left and right screen edges into data-point indices.
                            // Taking min and max makes the test below work whichever of the two
                            // indices comes out larger.
                            int startIndex = chart.indexForDataX(chart.screenToDataX(0.0F));
                            int endIndex = chart.indexForDataX(chart.screenToDataX(chart.getWidth()));
                            int minIndex = Math.min(startIndex, endIndex);
                            int maxIndex = Math.max(startIndex, endIndex);
                            // A label whose matched data point lies outside the on-screen index
                            // range is not drawn at all, selection marks included.
                            if (nearestIndex < minIndex || nearestIndex > maxIndex) {
                                continue;
                            }
                        }
                    }
                    // Snaps the label's x to the time of the nearest data point (the earlier one
                    // on ties), so the pointer tip lines up with a bar instead of the raw stored
                    // x.
                    float x = point.x;
                    if (settings != null) {
                        ArrayList<DataPoint> dataPoints = settings.dataPoints;
                        if (dataPoints != null && dataPoints.size() != 0) {
                            double nearestTime = settings.dataPoints.get(0).time;
                            double target = x;
                            double minDistance = Math.abs(nearestTime - target);
                            for (int k = 1; k < settings.dataPoints.size(); k++) {
                                double distance = Math.abs(settings.dataPoints.get(k).time - target);
                                if (distance < minDistance) {
                                    nearestTime = settings.dataPoints.get(k).time;
                                    minDistance = distance;
                                }
                            }
                            x = (float) nearestTime;
                        }
                    }
                    float value = point.y;
                    if (chart.dataCount >= 2) {
                        DataPoint first = chart.getDataPoint(0);
                        double lastTime = chart.getDataPoint(chart.dataCount - 1).time;
                        double firstTime = first.time;
                        float itemWidth = chart.metrics.itemWidth;
                        // Maps a data time to a screen x in a straight line. (lastTime -
                        // firstTime) / ((dataCount - 1) * itemWidth) is the time per pixel across
                        // the item span; the offset from firstTime is divided by it, and adding
                        // half an item width centers the result on its item before toScreenX
                        // converts it. Example: times 0 to 200 over 3 items of width 10 give 10
                        // per pixel, so time 100 maps to 5 + 10 = 15.
                        x = chart.toScreenX(itemWidth / 2.0F + (float) (x - firstTime) / ((float) (lastTime - firstTime) / ((chart.dataCount - 1) * itemWidth)));
                    }
                    float anchorY = chart.valueToY(value);
                    // Text, padding and margins shrink when the chart's horizontal scale is below
                    // 1, but never grow beyond their base size.
                    float scale = Math.min(chart.getScaleX(), 1.0F);
                    paint.setPathEffect(null);
                    float textSize = marker.textSize;
                    // A marker text size that is zero, negative or NaN falls back to the settings
                    // size. The negated comparison is what sends NaN to the fallback.
                    if (!(textSize > 0.0F)) {
                        textSize = settings.textSize;
                    }
                    // The text and all spacing below use the same scale factor, so the box keeps
                    // its proportions when the chart is zoomed out.
                    paint.setTextSize(textSize * scale);
                    String label;
                    // An empty marker text still draws a box, sized by padding alone.
                    if (marker.text.length() > 0) {
                        label = marker.text;
                    } else {
                        label = "";
                    }
                    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                    // Uses the full font height from top to bottom, so the box fits any glyph of
                    // the font.
                    float textHeight = fontMetrics.bottom - fontMetrics.top;
                    float textWidth = paint.measureText(label);
                    float padding = 12.0F * scale;
                    float paddingVertical = scale * 6.0F;
                    float margin = scale * 4.0F;
                    // The box is the text size plus 6px (scaled) above and below and 12px (scaled)
                    // on each side.
                    float boxHeight = paddingVertical * 2.0F + textHeight;
                    float halfWidth = (padding * 2.0F + textWidth) / 2.0F;
                    float rectLeft = x - halfWidth;
                    float rectRight = x + halfWidth;
                    float arrowX;
                    // Keeps the box at least margin away from the left edge. arrowX records the
                    // shifted box center, so the triangle's base moves with the box while its tip
                    // stays at x. Example at scale 1 with a 60px text: halfWidth is 42, and x = 10
                    // gives rectLeft -32, which shifts by 36 to span 4..88 with arrowX at 46.
                    if (rectLeft < margin) {
                        float adjustment = margin - rectLeft;
                        rectLeft += adjustment;
                        rectRight += adjustment;
                        arrowX = x + adjustment;
                    } else {
                        arrowX = x;
                    }
                    float rightBound = chart.getWidth() - margin;
                    // The right edge is pulled in afterwards, so when the box is wider than the
                    // view this second shift wins.
                    if (rectRight > rightBound) {
                        float overflow = rectRight - rightBound;
                        rectLeft -= overflow;
                        rectRight -= overflow;
                        arrowX -= overflow;
                    }
                    float tipY;
                    float baseY;
                    float rectBottom;
                    float rectTop;
                    // The string "top", in any letter case, puts the box above the anchor, with
                    // the triangle tip one margin above the point. Any other value, including
                    // null, puts the box below.
                    if ("top".equalsIgnoreCase(marker.position)) {
                        tipY = anchorY - margin;
                        baseY = tipY - margin;
                        rectBottom = baseY;
                        rectTop = rectBottom - boxHeight;
                    } else {
                        tipY = anchorY + margin;
                        baseY = tipY + margin;
                        rectTop = baseY;
                        rectBottom = rectTop + boxHeight;
                    }
                    float height = chart.getHeight();
                    // Vertical clamping mirrors the horizontal clamping and moves the tip and base
                    // with the box, so the pointer keeps its shape. A box taller than the view
                    // ends up aligned to the bottom margin.
                    if (rectTop < margin) {
                        float adjustment = margin - rectTop;
                        rectTop += adjustment;
                        rectBottom += adjustment;
                        baseY += adjustment;
                        tipY += adjustment;
                    }
                    float bottomBound = height - margin;
                    if (rectBottom > bottomBound) {
                        float overflow = rectBottom - bottomBound;
                        rectTop -= overflow;
                        rectBottom -= overflow;
                        baseY -= overflow;
                        tipY -= overflow;
                    }
                    RectF rect = new RectF(rectLeft, rectTop, rectRight, rectBottom);
                    int backgroundColor = marker.backgroundColor;
                    // A color of 0 means unset and falls back to the settings color, so a marker
                    // cannot ask for fully transparent black.
                    if (backgroundColor == 0) {
                        backgroundColor = settings.labelBackgroundColor;
                    }
                    int textColor = marker.textColor;
                    if (textColor == 0) {
                        textColor = settings.labelTextColor;
                    }
                    paint.setColor(backgroundColor);
                    Paint.Style style = Paint.Style.FILL;
                    paint.setStyle(style);
                    float cornerRadius = marker.cornerRadius;
                    if (!(cornerRadius > 0.0F)) {
                        cornerRadius = settings.cornerRadius;
                    }
                    // The triangle is filled with the same color as the box, so the two read as
                    // one shape.
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                    Path trianglePath = new Path();
                    // The tip is at the snapped x, and the base is 2 * paddingVertical wide,
                    // centered on arrowX. The pointer therefore leans when the box was shifted
                    // sideways.
                    trianglePath.moveTo(x, tipY);
                    trianglePath.lineTo(arrowX - paddingVertical, baseY);
                    trianglePath.lineTo(arrowX + paddingVertical, baseY);
                    trianglePath.close();
                    canvas.drawPath(trianglePath, paint);
                    paint.setColor(textColor);
                    paint.setStyle(style);
                    // fontMetrics.top is negative, so subtracting it from rectTop +
                    // paddingVertical places the font's top exactly at the inner padding.
                    canvas.drawText(label, rectLeft + padding, rectTop + paddingVertical - fontMetrics.top, paint);
                    // Selection marks go at the snapped x and the anchor's y, not on the box.
                    if (i == settings.selectedIndex) {
                        Path outerCircle = new Path();
                        paint.setStyle(style);
                        Path.Direction direction = Path.Direction.CW;
                        outerCircle.addCircle(x, anchorY, 20.0F, direction);
                        paint.setColor(withAlpha(marker.color, 0.5));
                        canvas.drawPath(outerCircle, paint);
                        Path innerCircle = new Path();
                        innerCircle.addCircle(x, anchorY, 8.0F, direction);
                        paint.setColor(marker.color);
                        canvas.drawPath(innerCircle, paint);
                    }
                } else if (type != 7 && type != 8) {
                    if (type == 11) {
                        // Orders the main pane's minimum and maximum so the range check below
                        // works even if they come back reversed.
                        float min = Math.min(chart.getMainMinValue(), chart.getMainMaxValue());
                        float max = Math.max(chart.getMainMinValue(), chart.getMainMaxValue());
                        float value = point.y;
                        // A value outside the main pane's range draws nothing for this point,
                        // selection marks included.
                        if (!(value < min) && !(value > max)) {
                            Point screenPoint = chart.toScreenPoint(point);
                            // Also skipped when the point lies right of the view, since the line
                            // runs from the point to the right edge.
                            if (!(screenPoint.x > chart.getWidth())) {
                                Rect mainRect = chart.getMainRect();
                                // Clips everything below to the main rectangle. The matching
                                // restore at the end of this block keeps the clip from carrying
                                // over to later markers.
                                canvas.save();
                                canvas.clipRect(mainRect.left, mainRect.top, mainRect.right, mainRect.bottom);
                                paint.setColor(marker.color);
                                paint.setStrokeWidth(marker.strokeWidth);
                                Paint.Style strokeStyle = Paint.Style.STROKE;
                                paint.setStyle(strokeStyle);
                                // A dashOff of 0 means a solid line; otherwise the marker's on and
                                // off lengths become a dash pattern starting at phase 0.
                                if (marker.dashOff != 0.0F) {
                                    float[] intervals = {marker.dashOn, marker.dashOff};
                                    paint.setPathEffect(new DashPathEffect(intervals, 0.0F));
                                } else {
                                    paint.setPathEffect(null);
                                }
                                Path path = new Path();
                                path.moveTo(screenPoint.x, screenPoint.y);
                                // The line runs from the point to the right edge of the view.
                                path.lineTo(chart.getWidth(), screenPoint.y);
                                canvas.drawPath(path, paint);
                                String valueText = chart.formatValue(value);
                                String label;
                                if (marker.text.length() > 0) {
                                    label = marker.text;
                                } else {
                                    // Using null here, not an empty string, is what leaves out the
                                    // left label box below.
                                    label = null;
                                }
                                paint.setPathEffect(null);
                                Paint.Style fillStyle = Paint.Style.FILL;
                                paint.setStyle(fillStyle);
                                // These badges take settings.textSize directly, without the
                                // marker's own size or the scale factor used by the type-10
                                // labels.
                                paint.setTextSize(settings.textSize);
                                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                                float descent = fontMetrics.descent;
                                float ascent = fontMetrics.ascent;
                                float lineY = screenPoint.y;
                                // The badge's half height is half the ascent-to-descent span plus
                                // 4px, and the baseline offset -(ascent + descent) / 2 centers the
                                // glyphs on the line. Example: ascent -16 and descent 4 give
                                // halfHeight 14, so the box spans lineY - 14 to lineY + 14, with
                                // the baseline at lineY + 6.
                                float halfHeight = (descent - ascent) / 2.0F + 4.0F;
                                float boxTop = lineY - halfHeight;
                                float boxBottom = lineY + halfHeight;
                                float mainTop = mainRect.top;
                                float baseline = lineY - (ascent + descent) / 2.0F;
                                float mainBottom = mainRect.bottom;
                                // Shifts the badges back inside the main rectangle. Only one side
                                // is corrected, so a badge taller than the rectangle stays aligned
                                // to its top.
                                if (boxTop < mainTop) {
                                    float adjustment = mainTop - boxTop;
                                    boxTop += adjustment;
                                    boxBottom += adjustment;
                                    baseline += adjustment;
                                } else if (boxBottom > mainBottom) {
                                    float adjustment = boxBottom - mainBottom;
                                    boxTop -= adjustment;
                                    boxBottom -= adjustment;
                                    baseline -= adjustment;
                                }
                                // Converts a 1dp outline width to pixels for the display density.
                                Context context = chart.getContext();
                                float borderWidth = DisplayUtils.dpToPx(context, 1.0F);
                                // The corner radius is a quarter of the badge height, so it grows
                                // with the text size.
                                float radius = (boxBottom - boxTop) / 4.0F;
                                if (label != null) {
                                    // The label is placed 4px right of where the line starts (or
                                    // of the main rectangle's left edge, whichever is further
                                    // right). Its left edge is capped so the label ends 4px before
                                    // the value badge. The cap wins whenever the two would
                                    // overlap, even if that moves the label left of the line's
                                    // start.
                                    float labelWidth = paint.measureText(label) + 12.0F;
                                    float preferredLeft = Math.max(screenPoint.x, mainRect.left) + 4.0F;
                                    float valueWidth = paint.measureText(valueText);
                                    float labelLeft = chart.getWidth() - 4.0F - (valueWidth + 12.0F) - 4.0F - labelWidth;
                                    if (!(preferredLeft > labelLeft)) {
                                        labelLeft = preferredLeft;
                                    }
                                    // Each badge is drawn twice: first filled with the background
                                    // color, then outlined in the marker color at the 1dp width.
                                    RectF labelRect = new RectF(labelLeft, boxTop, labelLeft + labelWidth, boxBottom);
                                    int backgroundColor = marker.backgroundColor;
                                    if (backgroundColor == 0) {
                                        backgroundColor = settings.labelBackgroundColor;
                                    }
                                    paint.setColor(backgroundColor);
                                    paint.setStyle(fillStyle);
                                    canvas.drawRoundRect(labelRect, radius, radius, paint);
                                    paint.setStyle(strokeStyle);
                                    paint.setStrokeWidth(borderWidth);
                                    paint.setColor(marker.color);
                                    canvas.drawRoundRect(labelRect, radius, radius, paint);
                                    paint.setStyle(fillStyle);
                                    int textColor = marker.textColor;
                                    if (textColor == 0) {
                                        textColor = settings.labelTextColor;
                                    }
                                    paint.setColor(textColor);
                                    // The text sits 6px in from the box edge, half of the 12px
                                    // added to the measured width.
                                    canvas.drawText(label, labelLeft + 6.0F, baseline, paint);
                                }
                                // The value badge is right-aligned 4px from the view's edge and
                                // sized to the formatted value plus 12px, the same width the label
                                // cap above reserved.
                                float valueWidth = paint.measureText(valueText);
                                float valueRight = chart.getWidth() - 4.0F;
                                float valueLeft = valueRight - (valueWidth + 12.0F);
                                RectF valueRect = new RectF(valueLeft, boxTop, valueRight, boxBottom);
                                // Unlike the label, the value badge takes its fill and text colors
                                // from the settings; only its outline uses the marker color.
                                paint.setColor(settings.valueLabelBackgroundColor);
                                paint.setStyle(fillStyle);
                                canvas.drawRoundRect(valueRect, radius, radius, paint);
                                paint.setStyle(strokeStyle);
                                paint.setStrokeWidth(borderWidth);
                                paint.setColor(marker.color);
                                canvas.drawRoundRect(valueRect, radius, radius, paint);
                                paint.setStyle(fillStyle);
                                paint.setColor(settings.valueLabelTextColor);
                                canvas.drawText(valueText, valueLeft + 6.0F, baseline, paint);
                                // The selection circles are drawn while the clip is still active,
                                // so any part outside the main rectangle is cut off.
                                if (i == settings.selectedIndex) {
                                    Path outerCircle = new Path();
                                    paint.setStyle(fillStyle);
                                    float cx = screenPoint.x;
                                    float cy = screenPoint.y;
                                    Path.Direction direction = Path.Direction.CW;
                                    outerCircle.addCircle(cx, cy, 20.0F, direction);
                                    paint.setColor(withAlpha(marker.color, 0.5));
                                    canvas.drawPath(outerCircle, paint);
                                    Path innerCircle = new Path();
                                    innerCircle.addCircle(screenPoint.x, screenPoint.y, 8.0F, direction);
                                    paint.setColor(marker.color);
                                    canvas.drawPath(innerCircle, paint);
                                }
                                // Pairs with the save before clipRect.
                                canvas.restore();
                            }
                        }
                    } else if (type == 9) {
                        // Type 9 draws a vertical line through the point's screen x over the whole
                        // view height; this branch has no range check and no clipping.
                        Point screenPoint = chart.toScreenPoint(point);
                        paint.setColor(marker.color);
                        paint.setStrokeWidth(marker.strokeWidth);
                        paint.setStyle(Paint.Style.STROKE);
                        if (marker.dashOff != 0.0F) {
                            float[] intervals = {marker.dashOn, marker.dashOff};
                            paint.setPathEffect(new DashPathEffect(intervals, 0.0F));
                        } else {
                            paint.setPathEffect(null);
                        }
                        Path path = new Path();
                        path.moveTo(screenPoint.x, 0.0F);
                        path.lineTo(screenPoint.x, chart.getHeight());
                        canvas.drawPath(path, paint);
                        // The selection circles sit at the point's own y on the line.
                        if (i == settings.selectedIndex) {
                            Path outerCircle = new Path();
                            paint.setStyle(Paint.Style.FILL);
                            float cx = screenPoint.x;
                            float cy = screenPoint.y;
                            Path.Direction direction = Path.Direction.CW;
                            outerCircle.addCircle(cx, cy, 20.0F, direction);
                            paint.setColor(withAlpha(marker.color, 0.5));
                            canvas.drawPath(outerCircle, paint);
                            Path innerCircle = new Path();
                            innerCircle.addCircle(screenPoint.x, screenPoint.y, 8.0F, direction);
                            paint.setColor(marker.color);
                            canvas.drawPath(innerCircle, paint);
                        }
                    } else {
                        // Range measurement between two points, drawn once the second point exists
                        if (type == 12 && (pointIndex == 1 && points.size() >= 2)) {
                            Point start = points.get(0);
                            Point end = points.get(1);
                            Point screenStart = chart.toScreenPoint(start);
                            Point screenEnd = chart.toScreenPoint(end);
                            float endValue = end.y;
                            float startValue = start.y;
                            float difference = endValue - startValue;
                            float percent;
                            // The percent change is taken relative to the start value, and a start
                            // of 0 gives 0 instead of dividing by zero. Example: start 100 and end
                            // 105 give a difference of 5 and a percent of 5.0.
                            if (startValue != 0.0F) {
                                percent = difference / startValue * 100.0F;
                            } else {
                                percent = 0.0F;
                            }
                            int barCount;
                            float timeSpan;
                            if (settings != null) {
                                ArrayList<DataPoint> dataPoints = settings.dataPoints;
                                if (dataPoints != null && dataPoints.size() > 0) {
                                    // One pass finds, separately, the data points nearest in time
                                    // to start.x and to end.x, each keeping the earlier index on
                                    // ties.
                                    double startDistance = Math.abs(settings.dataPoints.get(0).time - start.x);
                                    double endDistance = Math.abs(settings.dataPoints.get(0).time - end.x);
                                    int endIndex = 0;
                                    int startIndex = 0;
                                    for (int k = 0; k < settings.dataPoints.size(); k++) {
                                        DataPoint dataPoint = settings.dataPoints.get(k);
                                        double toStart = Math.abs(dataPoint.time - start.x);
                                        double toEnd = Math.abs(dataPoint.time - end.x);
                                        if (toStart < startDistance) {
                                            startIndex = k;
                                            startDistance = toStart;
                                        }
                                        if (toEnd < endDistance) {
                                            endDistance = toEnd;
                                            endIndex = k;
                                        }
                                    }
                                    // barCount is the index distance between the two matched
                                    // points and timeSpan is the time between them; neither
                                    // depends on which point comes first. Example: matched indices
                                    // 3 and 8 give 5 bars.
                                    barCount = Math.abs(endIndex - startIndex);
                                    if (startIndex < settings.dataPoints.size() && endIndex < settings.dataPoints.size()) {
                                        double startTime = settings.dataPoints.get(startIndex).time;
                                        timeSpan = (float) Math.abs(settings.dataPoints.get(endIndex).time - startTime);
                                    } else {
                                        timeSpan = 0.0F;
                                    }
                                } else {
                                    timeSpan = 0.0F;
                                    barCount = 0;
                                }
                            } else {
                                timeSpan = 0.0F;
                                barCount = 0;
                            }
                            // Milliseconds to hours
                            int hours = (int) (timeSpan / 3.6E06F);
                            // Hours are truncated, so 9,000,000 gives 2, and any span under
                            // 3,600,000 drops the hour part, leaving just text such as "5 bars".
                            String barsText;
                            if (hours > 0) {
                                barsText = barCount + " bars, " + hours + "h";
                            } else {
                                barsText = barCount + " bars";
                            }
                            float minX = Math.min(screenStart.x, screenEnd.x);
                            float maxX = Math.max(screenStart.x, screenEnd.x);
                            float minY = Math.min(screenStart.y, screenEnd.y);
                            float maxY = Math.max(screenStart.y, screenEnd.y);
                            // The shaded box extends 20px beyond the two screen points on every
                            // side, so a measurement with zero width or height still shows a 40px
                            // band.
                            float boxLeft = minX - 20.0F;
                            float boxTop = minY - 20.0F;
                            float boxRight = maxX + 20.0F;
                            float boxBottom = maxY + 20.0F;
                            // The two center lines cross midway between the points, and each has
                            // an arrowhead on the box edge on the end point's side.
                            float centerX = (screenStart.x + screenEnd.x) / 2.0F;
                            float centerY = (screenStart.y + screenEnd.y) / 2.0F;
                            Paint.Style fillStyle = Paint.Style.FILL;
                            paint.setStyle(fillStyle);
                            paint.setColor(withAlpha(marker.color, 0.2));
                            RectF box = new RectF(boxLeft, boxTop, boxRight, boxBottom);
                            // A translucent fill at alpha 0.2 goes down first, then a 1px solid
                            // outline on the same rectangle.
                            canvas.drawRect(box, paint);
                            Paint.Style strokeStyle = Paint.Style.STROKE;
                            paint.setStyle(strokeStyle);
                            paint.setColor(marker.color);
                            paint.setStrokeWidth(1.0F);
                            paint.setPathEffect(null);
                            canvas.drawRect(box, paint);
                            paint.setStyle(strokeStyle);
                            paint.setColor(marker.color);
                            paint.setStrokeWidth(1.5F);
                            paint.setPathEffect(null);
                            Path path = new Path();
                            path.moveTo(centerX, boxTop);
                            path.lineTo(centerX, boxBottom);
                            float endY = screenEnd.y;
                            float startY = screenStart.y;
                            float arrowY;
                            // Screen y grows downward, so an end point above the start (smaller y)
                            // puts the arrowhead on the top edge.
                            if (endY < startY) {
                                arrowY = boxTop;
                            } else {
                                arrowY = boxBottom;
                            }
                            float horizontalSign = -1.0F;
                            // The barbs run 6px back into the box from the tip and 3px out to each
                            // side: +6 (downward) for an arrow on the top edge, -6 (upward) for
                            // one on the bottom edge.
                            float verticalSign = endY < startY ? 1.0F : -1.0F;
                            path.moveTo(centerX, arrowY);
                            float arrowBaseY = verticalSign * 6.0F + arrowY;
                            path.lineTo(centerX - 3.0F, arrowBaseY);
                            path.moveTo(centerX, arrowY);
                            path.lineTo(centerX + 3.0F, arrowBaseY);
                            path.moveTo(boxLeft, centerY);
                            path.lineTo(boxRight, centerY);
                            float endX = screenEnd.x;
                            float startX = screenStart.x;
                            float arrowX;
                            // The same rule applies horizontally. When the end point is left of
                            // the start, the arrow sits on the left edge with barbs to its right;
                            // otherwise it sits on the right edge with barbs to its left.
                            if (endX < startX) {
                                arrowX = boxLeft;
                            } else {
                                arrowX = boxRight;
                            }
                            if (endX < startX) {
                                horizontalSign = 1.0F;
                            }
                            path.moveTo(arrowX, centerY);
                            float arrowBaseX = horizontalSign * 6.0F + arrowX;
                            path.lineTo(arrowBaseX, centerY - 3.0F);
                            path.moveTo(arrowX, centerY);
                            path.lineTo(arrowBaseX, centerY + 3.0F);
                            canvas.drawPath(path, paint);
                            paint.setStrokeWidth(1.0F);
                            // The top and bottom box edges get dashed extension lines reaching
                            // 10px past the box, with 4 on / 2 off above and 2 on / 2 off below.
                            float[] topDash = {4.0F, 2.0F};
                            paint.setPathEffect(new DashPathEffect(topDash, 0.0F));
                            Path topLine = new Path();
                            float lineLeft = boxLeft - 10.0F;
                            topLine.moveTo(lineLeft, boxTop);
                            float lineRight = boxRight + 10.0F;
                            topLine.lineTo(lineRight, boxTop);
                            canvas.drawPath(topLine, paint);
                            float[] bottomDash = {2.0F, 2.0F};
                            paint.setPathEffect(new DashPathEffect(bottomDash, 0.0F));
                            Path bottomLine = new Path();
                            bottomLine.moveTo(lineLeft, boxBottom);
                            bottomLine.lineTo(lineRight, boxBottom);
                            canvas.drawPath(bottomLine, paint);
                            paint.setPathEffect(null);
                            paint.setTextSize(settings.textSize);
                            // The first info line shows the difference to four decimals, the
                            // percent to two, and the difference times 1000 with no decimals,
                            // formatted in the default locale. Example: difference 0.0123 over
                            // start 1.23 gives "0.0123 (1.00%) 12".
                            String changeText = String.format("%.4f (%.2f%%) %.0f", Float.valueOf(difference), Float.valueOf(percent),
                                    Float.valueOf(difference * 1000.0F));
                            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                            // The info box is as wide as the longer of the two text lines plus 8px
                            // on each side, is centered on centerX, and sits 8px below the
                            // measurement box. Its height is LabelMath.stackedHeight plus 12px.
                            float textWidth = Math.max(paint.measureText(changeText), paint.measureText(barsText));
                            float textBlockHeight = LabelMath.stackedHeight(fontMetrics.bottom, fontMetrics.top, 2.0F, 4.0F);
                            float halfTextWidth = textWidth / 2.0F;
                            float infoLeft = centerX - halfTextWidth - 8.0F;
                            float infoTop = boxBottom + 8.0F;
                            RectF infoRect = new RectF(infoLeft, infoTop, centerX + halfTextWidth + 8.0F, textBlockHeight + infoTop + 12.0F);
                            paint.setStyle(fillStyle);
                            // The box is blue when the end value is above the start and red
                            // otherwise, including when there is no change.
                            paint.setColor(end.y > start.y ? Color.rgb(41, 98, 255) : Color.rgb(247, 82, 95));
                            canvas.drawRoundRect(infoRect, 6.0F, 6.0F, paint);
                            paint.setColor(Color.WHITE);
                            // The first baseline puts the font's top 6px inside the box; the
                            // second sits one full line height (bottom - top) plus 2px lower.
                            float top = fontMetrics.top;
                            float firstBaseline = infoTop + 6.0F - top;
                            float secondBaseline = fontMetrics.bottom - top + firstBaseline + 2.0F;
                            float textLeft = infoLeft + 8.0F;
                            canvas.drawText(changeText, textLeft, firstBaseline, paint);
                            canvas.drawText(barsText, textLeft, secondBaseline, paint);
                            // Selection marks both ends of the measurement, not just the current
                            // point.
                            if (i == settings.selectedIndex) {
                                Path startOuter = new Path();
                                paint.setStyle(fillStyle);
                                float cx = screenStart.x;
                                float cy = screenStart.y;
                                Path.Direction direction = Path.Direction.CW;
                                startOuter.addCircle(cx, cy, 20.0F, direction);
                                paint.setColor(withAlpha(marker.color, 0.5));
                                canvas.drawPath(startOuter, paint);
                                Path startInner = new Path();
                                startInner.addCircle(screenStart.x, screenStart.y, 8.0F, direction);
                                paint.setColor(marker.color);
                                canvas.drawPath(startInner, paint);
                                Path endOuter = new Path();
                                paint.setStyle(fillStyle);
                                endOuter.addCircle(screenEnd.x, screenEnd.y, 20.0F, direction);
                                paint.setColor(withAlpha(marker.color, 0.5));
                                canvas.drawPath(endOuter, paint);
                                Path endInner = new Path();
                                endInner.addCircle(screenEnd.x, screenEnd.y, 8.0F, direction);
                                paint.setColor(marker.color);
                                canvas.drawPath(endInner, paint);
                            }
                            // Moves on to the next point without reaching the segment drawing
                            // below.
                            continue;
                        }
                        // Type 15 draws a text box whose left edge is at the point and whose text
                        // baseline lies on the point's y, so most of the box sits above the point.
                        if (type == 15) {
                            Point screenPoint = chart.toScreenPoint(point);
                            paint.setPathEffect(null);
                            paint.setStrokeWidth(0.0F);
                            float textSize = marker.textSize;
                            if (!(textSize > 0.0F)) {
                                textSize = settings.textSize;
                            }
                            paint.setTextSize(textSize);
                            if (marker.text.length() > 0) {
                                String label = marker.text;
                                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                                float textWidth = paint.measureText(label);
                                float left = screenPoint.x;
                                float baseline = screenPoint.y;
                                // The box spans the font's top to bottom around the baseline plus
                                // 6px each way, and the text width plus 12px on each side; the
                                // text starts 12px in.
                                float rectTop = fontMetrics.top + baseline - 6.0F;
                                float rectRight = textWidth + left + 24.0F;
                                float rectBottom = baseline + fontMetrics.bottom + 6.0F;
                                float cornerRadius = marker.cornerRadius;
                                if (!(cornerRadius > 0.0F)) {
                                    cornerRadius = settings.cornerRadius;
                                }
                                int backgroundColor = marker.backgroundColor;
                                if (backgroundColor == 0) {
                                    backgroundColor = settings.labelBackgroundColor;
                                }
                                paint.setColor(backgroundColor);
                                Paint.Style style = Paint.Style.FILL;
                                paint.setStyle(style);
                                canvas.drawRoundRect(new RectF(left, rectTop, rectRight, rectBottom), cornerRadius, cornerRadius, paint);
                                int textColor = marker.textColor;
                                if (textColor == 0) {
                                    textColor = settings.labelTextColor;
                                }
                                paint.setColor(textColor);
                                paint.setStyle(style);
                                canvas.drawText(label, left + 12.0F, screenPoint.y, paint);
                            }
                            // The selection circles are drawn even when the marker has no text.
                            if (i == settings.selectedIndex) {
                                Path outerCircle = new Path();
                                Paint.Style style = Paint.Style.FILL;
                                paint.setStyle(style);
                                float cx = screenPoint.x;
                                float cy = screenPoint.y;
                                Path.Direction direction = Path.Direction.CW;
                                outerCircle.addCircle(cx, cy, 20.0F, direction);
                                paint.setColor(withAlpha(marker.color, 0.5));
                                canvas.drawPath(outerCircle, paint);
                                Path innerCircle = new Path();
                                paint.setStyle(style);
                                innerCircle.addCircle(screenPoint.x, screenPoint.y, 8.0F, direction);
                                paint.setColor(marker.color);
                                canvas.drawPath(innerCircle, paint);
                            }
                        } else {
                            // Marker.buildSegments supplies the line segments for this point. The
                            // first two points of each entry are the segment's ends in data
                            // coordinates and are converted to screen points here.
                            ArrayList<List<Point>> segments = Marker.buildSegments(marker, pointIndex, chart);
                            // On the third point of a type-6 marker, the first segment and the
                            // first two anchor points form a quadrilateral filled at half alpha
                            // (anchor0, anchor1, segment start, segment end). A dashed line then
                            // joins the midpoint of anchor0 and segmentEnd to the midpoint of
                            // anchor1 and segmentStart. This requires at least one segment in the
                            // list.
                            if (pointIndex == 2 && type == 6) {
                                List<Point> firstSegment = segments.get(0);
                                Point segmentStart = firstSegment.get(0);
                                Point segmentEnd = firstSegment.get(1);
                                Point anchor0 = points.get(0);
                                Point anchor1 = points.get(1);
                                Path path = new Path();
                                Point screenAnchor0 = chart.toScreenPoint(anchor0);
                                Point screenAnchor1 = chart.toScreenPoint(anchor1);
                                Point screenSegmentStart = chart.toScreenPoint(segmentStart);
                                Point screenSegmentEnd = chart.toScreenPoint(segmentEnd);
                                path.moveTo(screenAnchor0.x, screenAnchor0.y);
                                path.lineTo(screenAnchor1.x, screenAnchor1.y);
                                path.lineTo(screenSegmentStart.x, screenSegmentStart.y);
                                path.lineTo(screenSegmentEnd.x, screenSegmentEnd.y);
                                path.close();
                                paint.setColor(withAlpha(marker.color, 0.5));
                                paint.setStyle(Paint.Style.FILL);
                                canvas.drawPath(path, paint);
                                // The midpoints are computed in data coordinates and only then
                                // mapped to the screen: x through the same time-to-pixel formula
                                // as the label branch, y through valueToY.
                                float sumX1 = segmentEnd.x + anchor0.x;
                                float sumY1 = anchor0.y + segmentEnd.y;
                                float midX1 = sumX1 / 2.0F;
                                float midY1 = sumY1 / 2.0F;
                                float sumX2 = segmentStart.x + anchor1.x;
                                float sumY2 = anchor1.y + segmentStart.y;
                                float midX2 = sumX2 / 2.0F;
                                float midY2 = sumY2 / 2.0F;
                                Path midLine = new Path();
                                if (chart.dataCount >= 2) {
                                    DataPoint first = chart.getDataPoint(0);
                                    double lastTime = chart.getDataPoint(chart.dataCount - 1).time;
                                    double firstTime = first.time;
                                    float itemWidth = chart.metrics.itemWidth;
                                    midX1 = chart.toScreenX(itemWidth / 2.0F + (float) (midX1 - firstTime) / ((float) (lastTime - firstTime) / ((chart.dataCount - 1) * itemWidth)));
                                }
                                float screenMidY1 = chart.valueToY(midY1);
                                Point midPoint1 = new Point(midX1, screenMidY1);
                                if (chart.dataCount >= 2) {
                                    DataPoint first = chart.getDataPoint(0);
                                    double lastTime = chart.getDataPoint(chart.dataCount - 1).time;
                                    double firstTime = first.time;
                                    float itemWidth = chart.metrics.itemWidth;
                                    midX2 = chart.toScreenX(itemWidth / 2.0F + (float) (midX2 - firstTime) / ((float) (lastTime - firstTime) / ((chart.dataCount - 1) * itemWidth)));
                                }
                                float screenMidY2 = chart.valueToY(midY2);
                                Point midPoint2 = new Point(midX2, screenMidY2);
                                midLine.moveTo(midPoint1.x, midPoint1.y);
                                midLine.lineTo(midPoint2.x, midPoint2.y);
                                paint.setColor(withAlpha(marker.color, 0.5));
                                float[] intervals = {4.0F, 4.0F};
                                paint.setPathEffect(new DashPathEffect(intervals, 0.0F));
                                paint.setStyle(Paint.Style.STROKE);
                                paint.setStrokeWidth(2.0F);
                                canvas.drawPath(midLine, paint);
                            }
                            // Unlike the other line branches, these segments always get a
                            // DashPathEffect built from dashOn and dashOff, whatever dashOff is.
                            for (List<Point> segment : segments) {
                                Point segmentStart = segment.get(0);
                                Point segmentEnd = segment.get(1);
                                Point screenStart = chart.toScreenPoint(segmentStart);
                                Point screenEnd = chart.toScreenPoint(segmentEnd);
                                paint.setColor(marker.color);
                                float[] intervals = {marker.dashOn, marker.dashOff};
                                paint.setPathEffect(new DashPathEffect(intervals, 0.0F));
                                paint.setStrokeWidth(marker.strokeWidth);
                                Path path = new Path();
                                path.moveTo(screenStart.x, screenStart.y);
                                path.lineTo(screenEnd.x, screenEnd.y);
                                paint.setStyle(Paint.Style.STROKE);
                                canvas.drawPath(path, paint);
                            }
                            // Here the selection mark sits on the current point, so a selected
                            // marker gets one pair of circles for each point the loop visits.
                            if (i == settings.selectedIndex) {
                                Point screenPoint = chart.toScreenPoint(point);
                                Path outerCircle = new Path();
                                Paint.Style style = Paint.Style.FILL;
                                paint.setStyle(style);
                                float cx = screenPoint.x;
                                float cy = screenPoint.y;
                                Path.Direction direction = Path.Direction.CW;
                                outerCircle.addCircle(cx, cy, 20.0F, direction);
                                paint.setColor(withAlpha(marker.color, 0.5));
                                canvas.drawPath(outerCircle, paint);
                                Path innerCircle = new Path();
                                paint.setStyle(style);
                                innerCircle.addCircle(screenPoint.x, screenPoint.y, 8.0F, direction);
                                paint.setColor(marker.color);
                                canvas.drawPath(innerCircle, paint);
                            }
                        }
                    }
                } else {
                    // Types 7 and 8 draw a horizontal line across the full view width at the
                    // point's value, clipped to the main rectangle, with a value badge on the
                    // right. Type 8 also adds a label box on the left.
                    float min = Math.min(chart.getMainMinValue(), chart.getMainMaxValue());
                    float max = Math.max(chart.getMainMinValue(), chart.getMainMaxValue());
                    float value = point.y;
                    // A value outside the main pane's range draws nothing for this point,
                    // including the clip and the selection marks.
                    if (!(value < min) && !(value > max)) {
                        Point screenPoint = chart.toScreenPoint(point);
                        Rect mainRect = chart.getMainRect();
                        canvas.save();
                        canvas.clipRect(mainRect.left, mainRect.top, mainRect.right, mainRect.bottom);
                        int lineColor = marker.color;
                        paint.setColor(lineColor);
                        paint.setStrokeWidth(marker.strokeWidth);
                        Paint.Style strokeStyle = Paint.Style.STROKE;
                        paint.setStyle(strokeStyle);
                        // Same dash rule as in the type-11 branch: a dashOff of 0 gives a solid
                        // line.
                        if (marker.dashOff != 0.0F) {
                            float[] intervals = {marker.dashOn, marker.dashOff};
                            paint.setPathEffect(new DashPathEffect(intervals, 0.0F));
                        } else {
                            paint.setPathEffect(null);
                        }
                        Path path = new Path();
                        // The line starts at x = 0, not at the point as in the type-11 branch.
                        path.moveTo(0.0F, screenPoint.y);
                        path.lineTo(chart.getWidth(), screenPoint.y);
                        canvas.drawPath(path, paint);
                        String valueText = chart.formatValue(value);
                        String label;
                        if (marker.text.length() > 0) {
                            label = marker.text;
                        } else {
                            label = null;
                        }
                        paint.setPathEffect(null);
                        Paint.Style fillStyle = Paint.Style.FILL;
                        paint.setStyle(fillStyle);
                        paint.setTextSize(settings.textSize);
                        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                        float descent = fontMetrics.descent;
                        float ascent = fontMetrics.ascent;
                        float lineY = screenPoint.y;
                        float baseline = lineY - (ascent + descent) / 2.0F;
                        float halfHeight = (descent - ascent) / 2.0F + 4.0F;
                        float boxTop = lineY - halfHeight;
                        float boxBottom = lineY + halfHeight;
                        float mainTop = mainRect.top;
                        float mainBottom = mainRect.bottom;
                        if (boxTop < mainTop) {
                            float adjustment = mainTop - boxTop;
                            boxTop += adjustment;
                            boxBottom += adjustment;
                            baseline += adjustment;
                        } else if (boxBottom > mainBottom) {
                            float adjustment = boxBottom - mainBottom;
                            boxTop -= adjustment;
                            boxBottom -= adjustment;
                            baseline -= adjustment;
                        }
                        float borderWidth = DisplayUtils.dpToPx(chart.getContext(), 1.0F);
                        float radius = (boxBottom - boxTop) / 4.0F;
                        // Only type 8 with non-empty text gets the left label: a box from x = 4 to
                        // the text width plus 16, with the text drawn at x = 10, 6px inside the
                        // box.
                        if (type == 8 && label != null) {
                            float labelRight = paint.measureText(label) + 4.0F + 12.0F;
                            RectF labelRect = new RectF(4.0F, boxTop, labelRight, boxBottom);
                            int backgroundColor = marker.backgroundColor;
                            if (backgroundColor == 0) {
                                backgroundColor = settings.labelBackgroundColor;
                            }
                            paint.setColor(backgroundColor);
                            paint.setStyle(fillStyle);
                            canvas.drawRoundRect(labelRect, radius, radius, paint);
                            paint.setStyle(strokeStyle);
                            paint.setStrokeWidth(borderWidth);
                            paint.setColor(marker.color);
                            canvas.drawRoundRect(labelRect, radius, radius, paint);
                            paint.setStyle(fillStyle);
                            int textColor = marker.textColor;
                            if (textColor == 0) {
                                textColor = settings.labelTextColor;
                            }
                            paint.setColor(textColor);
                            canvas.drawText(label, 10.0F, baseline, paint);
                        }
                        // The value badge has the same geometry as in the type-11 branch, but here
                        // only the fill uses the settings color; the outline and the text use the
                        // marker's line color.
                        float valueWidth = paint.measureText(valueText);
                        float valueRight = chart.getWidth() - 4.0F;
                        float valueLeft = valueRight - (valueWidth + 12.0F);
                        RectF valueRect = new RectF(valueLeft, boxTop, valueRight, boxBottom);
                        paint.setColor(settings.valueLabelBackgroundColor);
                        paint.setStyle(fillStyle);
                        canvas.drawRoundRect(valueRect, radius, radius, paint);
                        paint.setStyle(strokeStyle);
                        paint.setStrokeWidth(borderWidth);
                        paint.setColor(lineColor);
                        canvas.drawRoundRect(valueRect, radius, radius, paint);
                        paint.setStyle(fillStyle);
                        paint.setColor(lineColor);
                        canvas.drawText(valueText, valueLeft + 6.0F, baseline, paint);
                        if (i == settings.selectedIndex) {
                            Path outerCircle = new Path();
                            paint.setStyle(fillStyle);
                            float cx = screenPoint.x;
                            float cy = screenPoint.y;
                            Path.Direction direction = Path.Direction.CW;
                            outerCircle.addCircle(cx, cy, 20.0F, direction);
                            paint.setColor(withAlpha(marker.color, 0.5));
                            canvas.drawPath(outerCircle, paint);
                            Path innerCircle = new Path();
                            innerCircle.addCircle(screenPoint.x, screenPoint.y, 8.0F, direction);
                            paint.setColor(marker.color);
                            canvas.drawPath(innerCircle, paint);
                        }
                        // Pairs with the save before clipRect, so the clip does not carry over to
                        // later markers.
                        canvas.restore();
                    }
                }
            }
        }
    }
}
