/*
 * Builds TVHelper/<version> (Android <release>; <model>) from NetworkUtils' version name and the
 * Build fields.
 */
package com.baidu.tv.helper.util;

import android.content.Context;
import android.os.Build;

public class UserAgent {

    public static String get(Context context) {
        return "TVHelper/" + NetworkUtils.getVersionName(context) + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + ")";
    }
}
