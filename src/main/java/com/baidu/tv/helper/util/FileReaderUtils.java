/*
 * Reads an assets file in full through FileUtils.InputStreamTOString and then trims it.
 */
package com.baidu.tv.helper.util;

import android.content.Context;

import java.io.InputStream;

public class FileReaderUtils {

    /**
     * Returns the trimmed text of an assets file, or "" when it can't be read.
     */
    public static String getFileFromAssets(Context context, String fileName) {
        // One catch covers opening, reading and closing, so callers can't tell a missing asset
        // from an empty one.
        try {
            InputStream in = context.getAssets().open(fileName);
            String text = FileUtils.InputStreamTOString(in);
            in.close();
            return text.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
