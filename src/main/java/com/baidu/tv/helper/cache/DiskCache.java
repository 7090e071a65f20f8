/*
 * Caches bitmaps as compressed files named by the hex MD5 of their URL. totalSize is summed once
 * from the folder; after that putBitmap adjusts it around each write and calls trim once it passes
 * maxSize, and trim deletes files with the oldest modification time until the count fits. A URL
 * counts as cached exactly when its file exists.
 */
package com.baidu.tv.helper.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.tv.helper.util.BitmapUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Bitmaps kept as files in a folder of the app's cache, one file per URL; the oldest files go
 * first once the folder passes maxSize bytes.
 */
public class DiskCache {
    private File dir;
    private int maxSize;
    private Bitmap.CompressFormat compressFormat;
    private int quality;
    /** Bytes in the folder, counted once here and kept up to date by putBitmap and trim. */
    private long totalSize;

    public DiskCache(Context context, String name, int maxSize, Bitmap.CompressFormat compressFormat, int quality) {
        this.dir = new File(context.getCacheDir(), name);
        // listFiles returns null if the folder couldn't be made or read; the loop checks for that
        // and leaves totalSize at 0.
        this.dir.mkdirs();
        this.maxSize = maxSize;
        this.compressFormat = compressFormat;
        this.quality = quality;
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            totalSize += files[i].length();
        }
    }

    private File fileFor(String url) {
        try {
            // BigInteger with signum 1 reads the digest as a positive number; its hex string drops
            // leading zeros, so names can be shorter than 32 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return new File(dir, new BigInteger(1, digest).toString(16));
        } catch (Exception e) {
            return new File(dir, String.valueOf(url.hashCode()));
        }
    }

    public boolean containsKey(String url) {
        return fileFor(url).exists();
    }

    public Bitmap getBitmap(String url) {
        File file = fileFor(url);
        return file.exists() ? BitmapUtils.decodeFile(file.getPath()) : null;
    }

    public void putBitmap(String url, Bitmap bitmap) {
        File file = fileFor(url);
        // Subtracts the old file's size first (length is 0 when no file exists), so writing 3 KB
        // over an existing 5 KB file changes totalSize by -2 KB instead of +3 KB.
        totalSize -= file.length();
        BitmapUtils.saveBitmapToFile(bitmap, file.getPath(), compressFormat, quality, false);
        totalSize += file.length();
        if (totalSize > maxSize) {
            trim();
        }
    }

    /** Deletes the oldest files until the folder is within maxSize again. */
    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files, new java.util.Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // E.g. maxSize 100 and totalSize 130: deleting the oldest files of 20 and then 15 bytes
        // leaves 95, and the loop stops.
        for (int i = 0; i < files.length && totalSize > maxSize; i++) {
            totalSize -= files[i].length();
            files[i].delete();
        }
    }
}
