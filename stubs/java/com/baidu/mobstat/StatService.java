/*
 * Only the channel, event and duration calls log, under the tag StatService; the delay, start/end
 * and resume/pause calls do nothing, and nothing is sent.
 */
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * Stand-in for the stats SDK, which can't be had: it only logs what the app reports.
 */
public class StatService {
    private static final String TAG = "StatService";

    public static void setAppChannel(Context context, String channel, boolean withReport) {
        Log.d(TAG, "channel " + channel);
    }

    public static void setLogSenderDelayed(int seconds) {
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, 1);
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
        Log.d(TAG, "event " + eventId + " " + label + " " + acc);
    }

    public static void onEventDuration(Context context, String eventId, String label, int duration) {
        Log.d(TAG, "event " + eventId + " " + label + " " + duration + " ms");
    }

    public static void onEventStart(Context context, String eventId, String label) {
    }

    public static void onEventEnd(Context context, String eventId, String label) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }
}
