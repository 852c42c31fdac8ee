package com.brilemex.android.utils;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Hands out the one Picasso instance. Picasso.get() needs Picasso's content provider to have
 * started; where it has not, an instance is built from the given context and made Picasso's
 * singleton, so that Picasso.get() elsewhere returns it too.
 */
public class PicassoEx {

    private static Picasso sPicasso;

    public static synchronized Picasso getPicasso(Context context) {
        if (sPicasso == null) {
            try {
                sPicasso = Picasso.get();
            } catch (IllegalStateException e) {
                sPicasso = new Picasso.Builder(context.getApplicationContext()).build();
                Picasso.setSingletonInstance(sPicasso);
            }
        }
        return sPicasso;
    }
}
