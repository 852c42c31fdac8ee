package com.brilemex.android.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The app's one in-memory bitmap cache, for Volley's ImageLoader: the most recently used
 * bitmaps are kept, up to an eighth of the memory the process may use.
 */
public class JabongImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    private static JabongImageCache sImageCache;

    private JabongImageCache(int maxKilobytes) {
        super(maxKilobytes);
    }

    public static synchronized JabongImageCache getImageCache() {
        if (sImageCache == null) {
            sImageCache = new JabongImageCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }
        return sImageCache;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
