/*
 * Output holder for BitmapUtils.decodeFile with a result. errorCode starts as ERROR_CODE_FILE_IO,
 * so paths that never assign it report an IO error.
 */
package com.baidu.tv.helper.util;

import android.graphics.Bitmap;

public class DecodeResult {
    public static final int ERROR_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_FILE_NO_MEMORY = 10;
    public static final int ERROR_CODE_FILE_404_NOT_EXISTS = 20;
    public static final int ERROR_CODE_FILE_IO = 30;

    public Bitmap bitmap = null;
    public int errorCode = ERROR_CODE_FILE_IO;
}
