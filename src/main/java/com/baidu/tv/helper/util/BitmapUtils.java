/*
 * Decodes bitmaps from files, bytes, resources and streams, and writes bitmaps out as compressed
 * files. Decoding can sample down to a requested size, and every decode retries once after an
 * OutOfMemoryError. Each decoded bitmap is recorded in a static map of weak references that all
 * share one reference queue. Every decode first calls clearRecycledEntries to drop entries whose
 * bitmaps were collected, so the map tracks live images for getCurrentBmpSet and the memory log.
 * Path decodes are keyed by path, and the sampled decodes by the bitmap's hash code.
 */
package com.baidu.tv.helper.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BitmapUtils {
    /**
     * The synchronized wrapper makes single puts and gets safe across threads. Iteration and
     * compound steps still lock on the map itself, as clearRecycledEntries and showMemoryLog do.
     */
    private static Map<String, BitmapRef<Bitmap>> bitmapCache = Collections
            .synchronizedMap(new HashMap<String, BitmapRef<Bitmap>>());
    /**
     * Shared by every BitmapRef created here, so collected bitmaps show up in this queue for
     * clearRecycledEntries.
     */
    private static ReferenceQueue<Bitmap> refQueue = new ReferenceQueue<Bitmap>();

    private static void clearRecycledEntries() {
        BitmapRef<Bitmap> ref = null;
        // poll never blocks, so this drains only the references already enqueued and then returns.
        while ((ref = (BitmapRef<Bitmap>) refQueue.poll()) != null) {
            synchronized (bitmapCache) {
                // A newer decode may have put a fresh reference under the same key. Removing only
                // when the stored reference is this exact one keeps that newer entry.
                if (bitmapCache.get(ref.key) == ref) {
                    bitmapCache.remove(ref.key);
                }
            }
        }
    }

    /**
     * 将图片以JPEG格式写入文件
     */
    public static boolean bitmapToFile(Bitmap bm, String path, int quality) {
        boolean result = false;
        File f = new File(path);
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(f);
            // The output is always JPEG, whatever the input, and quality is passed to compress
            // unchanged. A false result skips the flush and is returned.
            result = bm.compress(Bitmap.CompressFormat.JPEG, quality, fo);
            if (result) {
                fo.flush();
            }
        } catch (Exception e) {
            // Any failure, including a null bitmap or a path that cannot be opened, is reported as
            // false.
            result = false;
        } finally {
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * Chooses a decode sample size from the bounds already filled into options, rounding the ratio
     * along the smaller side. For example, a 1920x1080 image requested at 640x360 is wider than
     * tall, so the height ratio is used: round(1080/360) = 3. The size stays 1 when the image fits
     * within both requested dimensions.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }

        return inSampleSize;
    }

    /**
     * True when the candidate has exactly the sampled target size. For example, outWidth 1000 with
     * inSampleSize 2 needs a 500-wide candidate, and integer division drops remainders.
     * targetOptions.inSampleSize must not be 0.
     */
    public static boolean canUseForInBitmap(
            Bitmap candidate, BitmapFactory.Options targetOptions) {
        int width = targetOptions.outWidth / targetOptions.inSampleSize;
        int height = targetOptions.outHeight / targetOptions.inSampleSize;
        return candidate.getWidth() == width && candidate.getHeight() == height;
    }

    public static Bitmap decodeFile(String pathName) {
        // Decodes at full size with default options.
        return decodeFile(pathName, null);
    }

    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        clearRecycledEntries();
        Bitmap bitmap = null;
        try {
            // On OutOfMemoryError the code requests a collection, yields and tries once more. A
            // second failure is logged with the memory report, and null is returned.
            bitmap = BitmapFactory.decodeFile(pathName, opts);
        } catch (OutOfMemoryError e) {
            System.gc();
            Thread.yield();
            try {
                bitmap = BitmapFactory.decodeFile(pathName, opts);
            } catch (OutOfMemoryError err) {
                Log.w("BitmapUtils", "Out of Memory on decode file " + pathName + "\n" + showMemoryLog());
            }
        }

        // Keyed by path, so decoding the same file again replaces the older reference.
        if (null != bitmap) {
            BitmapRef<Bitmap> ref = new BitmapRef<Bitmap>(pathName, bitmap, refQueue);
            bitmapCache.put(pathName, ref);
        }
        return bitmap;
    }

    /**
     * Reports through result instead of returning a bitmap. Not-found means the file is absent. IO
     * means fewer bytes were read than the file length, or reading threw. No-memory means both
     * attempts ran out of memory. Otherwise the code is success and result holds the bitmap.
     */
    public static void decodeFile(String pathName, BitmapFactory.Options opts, DecodeResult result) {
        clearRecycledEntries();
        FileInputStream fis = null;
        try {
            File file = new File(pathName);
            if (file == null || !file.exists()) {
                result.errorCode = DecodeResult.ERROR_CODE_FILE_404_NOT_EXISTS;
                return;
            }
            fis = new FileInputStream(file);
            // The whole file is read with a single read call into one buffer sized by its length
            // cast to int.
            int size = (int) file.length();
            byte[] bytes = new byte[size];
            int reads = fis.read(bytes);
            // A short read is treated as an IO error rather than read again.
            if (size != reads) {
                result.errorCode = DecodeResult.ERROR_CODE_FILE_IO;
                return;
            }
            result.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        } catch (OutOfMemoryError e) {
            System.gc();
            Thread.yield();

            try {
                // The retry decodes straight from the path instead of allocating the full byte
                // buffer again.
                result.bitmap = BitmapFactory.decodeFile(pathName, opts);
            } catch (OutOfMemoryError err) {
                Log.w("BitmapUtils", "Out of Memory on decode file " + pathName + "\n" + showMemoryLog());
                result.errorCode = DecodeResult.ERROR_CODE_FILE_NO_MEMORY;
            }
        } catch (IOException e) {
            result.errorCode = DecodeResult.ERROR_CODE_FILE_IO;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }

        // If nothing decoded, errorCode keeps whatever was set above, or else its initial IO
        // value.
        if (null != result.bitmap) {
            result.errorCode = DecodeResult.ERROR_CODE_SUCCESS;
            BitmapRef<Bitmap> ref = new BitmapRef<Bitmap>(pathName, result.bitmap, refQueue);
            bitmapCache.put(pathName, ref);
        }
    }

    /**
     * Works in two passes. A bounds-only pass fills outWidth and outHeight without allocating
     * pixels, and calculateInSampleSize turns them into a sample size. A second pass then decodes
     * with that size. The result is cached under its hash code and may be null.
     */
    public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, int offset, int length,
                                                          int reqWidth, int reqHeight) {
        clearRecycledEntries();
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();

        //只拿图片的长宽
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, offset, length, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeByteArray(data, offset, length, options);
        } catch (OutOfMemoryError e1) {
            System.gc();
            Thread.yield();

            try {
                bitmap = BitmapFactory.decodeByteArray(data, offset, length, options);
            } catch (OutOfMemoryError e2) {
                Log.w("BitmapUtils", "decode data id: oom");
            }
        }

        if (null != bitmap) {
            // Unlike decodeFile, this key carries no link to the source data, so each decode adds
            // its own entry.
            String key = String.valueOf(bitmap.hashCode());
            BitmapRef<Bitmap> ref = new BitmapRef<Bitmap>(key, bitmap, refQueue);
            bitmapCache.put(key, ref);
        }
        return bitmap;
    }

    /**
     * Uses the same two-pass sampling as the byte-array version, so the file is read twice.
     */
    public static Bitmap decodeSampledBitmapFromFile(String pathName, int reqWidth, int reqHeight) {
        clearRecycledEntries();
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();

        //只拿图片的长宽
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(pathName, options);
        } catch (OutOfMemoryError e1) {
            System.gc();
            Thread.yield();

            try {
                bitmap = BitmapFactory.decodeFile(pathName, options);
            } catch (OutOfMemoryError e2) {
                Log.w("BitmapUtils", "decode resample file oom:" + pathName);
            }
        }

        if (null != bitmap) {
            String key = String.valueOf(bitmap.hashCode());
            BitmapRef<Bitmap> ref = new BitmapRef<Bitmap>(key, bitmap, refQueue);
            bitmapCache.put(key, ref);
        }
        return bitmap;
    }

    /**
     * Uses the same two-pass sampling, with both passes decoding the resource by id.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        clearRecycledEntries();
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();

        //只拿图片的长宽
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(res, resId, options);
        } catch (OutOfMemoryError e) {
            System.gc();
            Thread.yield();

            try {
                bitmap = BitmapFactory.decodeResource(res, resId, options);
            } catch (OutOfMemoryError e2) {
                Log.w("BitmapUtils", "decode resouces oom: " + e2.getMessage());
            }
        }

        if (null != bitmap) {
            String key = String.valueOf(bitmap.hashCode());
            BitmapRef<Bitmap> ref = new BitmapRef<Bitmap>(key, bitmap, refQueue);
            bitmapCache.put(key, ref);
        }
        return bitmap;
    }

    public static Bitmap decodeSampledBitmapFromStream(InputStream is, Rect outPadding, int reqWidth, int reqHeight) {
        clearRecycledEntries();
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();

        //只拿图片的长宽
        options.inJustDecodeBounds = true;
        // The bounds pass consumes the stream, so the stream must be markable. A non-markable
        // stream is wrapped in a BufferedInputStream, which keeps everything read since the mark.
        if (!is.markSupported()) {
            is = new BufferedInputStream(is);
        }
        // Integer.MAX_VALUE keeps the mark valid however many bytes the bounds pass reads.
        is.mark(Integer.MAX_VALUE);
        BitmapFactory.decodeStream(is, outPadding, options);
        try {
            // Rewinds to the start for the real decode. If rewinding fails, null is returned and
            // nothing is decoded.
            is.reset();
        } catch (IOException e) {
            return null;
        }

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(is, outPadding, options);
        } catch (OutOfMemoryError e) {
            System.gc();
            Thread.yield();

            try {
                bitmap = BitmapFactory.decodeStream(is, outPadding, options);
            } catch (OutOfMemoryError e2) {
                Log.w("BitmapUtils", "decode Stream error.");
            }
        }

        if (null != bitmap) {
            String key = String.valueOf(bitmap.hashCode());
            BitmapRef<Bitmap> ref = new BitmapRef<Bitmap>(key, bitmap, refQueue);
            bitmapCache.put(key, ref);
        }
        return bitmap;
    }

    /**
     * Drops collected entries, then returns the key set of the synchronized map, a view backed by
     * the cache. Callers iterating it should lock on the map.
     */
    public static Set<String> getCurrentBmpSet() {
        clearRecycledEntries();
        if (null != bitmapCache) {
            return bitmapCache.keySet();
        }
        return null;
    }

    /**
     * Unlike bitmapToFile, the caller chooses the format, and the flush runs even when compress
     * returns false. With recycle set, the bitmap is recycled even after a failed write, so it
     * must not be used afterwards.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality, boolean recycle) {
        File file = new File(path);
        FileOutputStream out = null;
        boolean result = false;
        try {
            out = new FileOutputStream(file);
            result = bitmap.compress(format, quality, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        if (recycle) {
            bitmap.recycle();
        }
        return result;
    }

    public static String showMemoryLog() {
        clearRecycledEntries();
        // Heap used by the Java runtime, in KB after the division below.
        long used = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        used /= 1024;

        StringBuffer sbLog = new StringBuffer();
        sbLog.append(String.format("heap used=%s\n", used));

        long usedSize = 0;
        // Locked on the map because iterating a synchronized map's views is not synchronized by
        // itself.
        synchronized (bitmapCache) {
            Iterator iter = bitmapCache.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object value = entry.getValue();
                if (null != value) {
                    if (value instanceof Reference<?>) {
                        Reference r = (Reference<?>) value;
                        Object o = r.get();
                        if (o instanceof Bitmap) {
                            Bitmap bitmap = (Bitmap) o;
                            int size = bitmap.getRowBytes();
                            // Bytes per row times height gives each live bitmap's pixel size.
                            // Entries whose bitmap was already cleared add nothing.
                            usedSize += size * bitmap.getHeight();
                        }
                    }
                }
            }
        }

        sbLog.append("usedSize " + (usedSize / 1024) + "\n");
        // Appends the map's own string form, which lists the keys and reference objects.
        sbLog.append("images:" + bitmapCache);
        return sbLog.toString();
    }
}
