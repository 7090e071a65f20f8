/*
 * An LruCache keyed by URL whose getBitmap and putBitmap just forward to get and put.
 */
package com.baidu.tv.helper.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Bitmaps kept in memory, the least recently used dropped first once maxSize bytes are reached.
 */
public class MemoryCache extends LruCache<String, Bitmap> {

    public MemoryCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Pixel bytes as row bytes times height; e.g. 1600-byte rows by 400 rows weigh 640,000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public Bitmap getBitmap(String url) {
        return get(url);
    }

    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
