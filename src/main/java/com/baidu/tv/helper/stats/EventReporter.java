/*
 * Static pass-through to the StatService statistics library. Each method hands its arguments,
 * unchecked and unchanged, to the StatService method of the same name.
 */
package com.baidu.tv.helper.stats;

import android.content.Context;

import com.baidu.mobstat.StatService;

public class EventReporter {

    public static void onEvent(Context context, String eventId, String label) {
        StatService.onEvent(context, eventId, label);
    }

    /**
     * acc is passed as the fourth argument exactly as given; the three-argument overload above
     * sends no such value.
     */
    public static void onEvent(Context context, String eventId, String label, int acc) {
        StatService.onEvent(context, eventId, label, acc);
    }

    public static void onEventDuration(Context context, String eventId, String label, int duration) {
        StatService.onEventDuration(context, eventId, label, duration);
    }

    public static void onEventEnd(Context context, String eventId, String label) {
        StatService.onEventEnd(context, eventId, label);
    }

    public static void onEventStart(Context context, String eventId, String label) {
        StatService.onEventStart(context, eventId, label);
    }

}
