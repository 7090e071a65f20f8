/*
 * Static statistics layer: onEvent goes through EventReporter, onPause and onResume go straight to
 * StatService, and onStart and onStop do nothing.
 */
package com.baidu.tv.helper.stats;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobstat.StatService;

public class Analytics {

    public static void onEvent(Context context, String eventId, String label) {
        EventReporter.onEvent(context, eventId, label);
    }

    public static void onPause(Activity activity) {
        StatService.onPause(activity);
    }

    public static void onResume(Activity activity) {
        StatService.onResume(activity);
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }
}
