/*
 * Serves as a scroll gallery's media source for one URL: the full view and its thumbnail both load
 * that same URL through the shared Picasso instance, and the gallery's callback is told when a
 * load succeeds.
 */
package com.brilemex.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

/**
 * Loads one gallery image, and its thumbnail, from a URL with Picasso.
 */
public class PicassoImageLoader implements MediaLoader {

    private final String mUrl;

    public PicassoImageLoader(String url) {
        mUrl = url;
    }

    @Override
    public boolean isImage() {
        return true;
    }

    @Override
    public void loadMedia(Context context, ImageView imageView, MediaLoader.SuccessCallback callback) {
        load(context, imageView, callback);
    }

    @Override
    public void loadThumbnail(Context context, ImageView thumbnailView, MediaLoader.SuccessCallback callback) {
        load(context, thumbnailView, callback);
    }

    private void load(Context context, ImageView view, final MediaLoader.SuccessCallback callback) {
        // RGB_565 stores each pixel in 2 bytes, half of ARGB_8888, and drops transparency, e.g. a
        // 1000×1000 image takes about 2 MB instead of 4 MB.
        PicassoEx.getPicasso(context).load(mUrl).config(Bitmap.Config.RGB_565).into(view, new Callback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }
}
