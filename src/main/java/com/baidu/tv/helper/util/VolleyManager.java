/*
 * init must run before either getter returns non-null. It builds the queue and the loader only on
 * the first call, so later calls do nothing.
 */
package com.baidu.tv.helper.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baidu.tv.helper.cache.TwoLevelBitmapCache;

/**
 * Holds the process's one Volley queue and the image loader over it.
 */
public class VolleyManager {
    private static RequestQueue requestQueue;
    private static ImageLoader imageLoader;

    public static void init(Context context) {
        if (requestQueue == null) {
            // The application context keeps these static objects from holding on to an activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            // One eighth of the heap limit; e.g. a 64 MiB limit gives 8 MiB.
            int memorySize = (int) (Runtime.getRuntime().maxMemory() / 8);
            imageLoader = new ImageLoader(requestQueue, new TwoLevelBitmapCache(context.getApplicationContext(),
                    "images", memorySize, 20 * 1024 * 1024, Bitmap.CompressFormat.PNG, 100));
        }
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }
}
