/*
 * Weak bitmap reference carrying its cache key, so BitmapUtils can drop the entry once collected.
 */
package com.baidu.tv.helper.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

class BitmapRef<Bitmap> extends WeakReference<Bitmap> {
    final String key;
    public BitmapRef(String key, Bitmap bitmap, ReferenceQueue<Bitmap> refQueque) {
        super(bitmap, refQueque);
        this.key = key;
    }

}
