/*
 * Bitmap cache for Volley's ImageLoader with two levels: memory is checked first, then disk. A
 * disk hit is copied into memory, so later lookups skip the disk. A store writes the bitmap to
 * each level that does not yet hold the URL.
 */
package com.baidu.tv.helper.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

public class TwoLevelBitmapCache implements ImageLoader.ImageCache {
	public TwoLevelBitmapCache(Context context, String diskCacheName, int maxMemorySize, int maxDiskSize, Bitmap.CompressFormat compressFormat, int quality) {
		this.memoryCache = new MemoryCache(maxMemorySize);
		this.diskCache = new DiskCache(context, diskCacheName, maxDiskSize, compressFormat, quality);
	}
	
    private MemoryCache memoryCache;
    private DiskCache diskCache;
	
	@Override
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = memoryCache.getBitmap(url);
		
		if (bitmap == null) {
			try {
				bitmap = diskCache.getBitmap(url);
				
				// Load to memory cache
				if (bitmap != null) {
					memoryCache.put(url, bitmap);
				}
			} catch (Exception e) {
				// A disk failure is logged and not rethrown, so the caller gets whatever bitmap
				// was found before the failure.
				e.printStackTrace();
			}
		}
		
		return bitmap;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		// Each level is checked on its own, so a URL already on disk is still added to memory, and
		// the reverse.
		if (memoryCache.get(url) == null) {
			memoryCache.putBitmap(url, bitmap);
		}
		
		if (!diskCache.containsKey(url)) {
			diskCache.putBitmap(url, bitmap);
		}
	}

}
