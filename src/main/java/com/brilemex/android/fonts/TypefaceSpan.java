/*
 * Sets the app's typeface on the paint both when text is measured and when it is drawn, so layout
 * widths match the drawn glyphs. The typeface is fetched once, when the span is built, from
 * CustomFontTextView's shared loader.
 */
package com.brilemex.android.fonts;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * A span that draws its text, such as an action bar title, in the app's font.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private final Typeface mTypeface;

    public TypefaceSpan(Context context) {
        mTypeface = CustomFontTextView.getAppTypeface(context);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        // A null typeface means the font asset failed to load, and the paint then keeps its
        // default font.
        if (mTypeface != null) {
            paint.setTypeface(mTypeface);
            paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }
}
