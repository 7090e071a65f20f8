package com.baidu.tv.helper.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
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

    public DiskCache(Context context, String name, int maxSize, Bitmap.CompressFormat compressFormat, int quality) {
        this.dir = new File(context.getCacheDir(), name);
        this.dir.mkdirs();
        this.maxSize = maxSize;
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    private File fileFor(String url) {
        try {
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
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public void putBitmap(String url, Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(fileFor(url));
            bitmap.compress(compressFormat, quality, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        trim();
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        java.util.Arrays.sort(files, new java.util.Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > maxSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
