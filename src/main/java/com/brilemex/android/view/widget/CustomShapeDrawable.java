/*
 * Draws a shape twice, first filled in one colour and then outlined in another, with both paints
 * built once in the constructor and reused on every draw.
 */
package com.brilemex.android.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * A shape filled with one colour and outlined with another, such as a colour filter's swatch.
 */
public class CustomShapeDrawable extends ShapeDrawable {

    private final Paint mFillPaint;
    private final Paint mStrokePaint;

    public CustomShapeDrawable(Shape shape, int fillColor, int strokeColor, int strokeWidth) {
        super(shape);
        mFillPaint = new Paint(getPaint());
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(fillColor);
        // The stroke paint copies the fill paint, so both keep the drawable's own paint settings
        // and differ only in style, colour and width.
        mStrokePaint = new Paint(mFillPaint);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(strokeColor);
        mStrokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        // The fill is drawn first so the outline covers its edge; the paint passed in is ignored.
        shape.draw(canvas, mFillPaint);
        shape.draw(canvas, mStrokePaint);
    }
}
