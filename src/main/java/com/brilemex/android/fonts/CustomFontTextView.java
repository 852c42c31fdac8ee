package com.brilemex.android.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.brilemex.android.app.Brilemex;

/**
 * A TextView in the app's font (assets/fonts/Roboto_Regular.ttf). The style given in the layout,
 * such as bold, is kept; when the font cannot be loaded the default font stays.
 */
public class CustomFontTextView extends TextView {

    static final String FONT_ASSET = "fonts/Roboto_Regular.ttf";

    private static boolean sFontMissing;

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(this, context);
    }

    /**
     * The app's typeface, loaded once and kept in Brilemex.mTypeface; null when the asset cannot
     * be loaded.
     */
    static synchronized Typeface getAppTypeface(Context context) {
        if (Brilemex.mTypeface == null && !sFontMissing) {
            try {
                Brilemex.mTypeface = Typeface.createFromAsset(context.getAssets(), FONT_ASSET);
            } catch (RuntimeException e) {
                sFontMissing = true;
                Log.w("fonts", "Font " + FONT_ASSET + " not loaded, keeping the default", e);
            }
        }
        return Brilemex.mTypeface;
    }

    static void applyFont(TextView view, Context context) {
        Typeface typeface = getAppTypeface(context);
        if (typeface != null) {
            Typeface current = view.getTypeface();
            view.setTypeface(typeface, current == null ? Typeface.NORMAL : current.getStyle());
        }
    }
}
