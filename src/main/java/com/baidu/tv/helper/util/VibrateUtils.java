/*
 * Vibrates once for the given milliseconds through the system Vibrator; the app needs the VIBRATE
 * permission.
 */
package com.baidu.tv.helper.util;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtils {

    public static void Vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
}
