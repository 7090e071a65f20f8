package com.baidu.ufosdk;

import android.content.Context;

/**
 * Stand-in for the feedback SDK, which can't be had: it keeps the colours the app sets for its
 * screen.
 */
public class UfoSDK {
    static int titleBackgroundColor;
    static int textColor;

    public static void init(Context context) {
    }

    public static void setTitleBackgroundColor(int color) {
        titleBackgroundColor = color;
    }

    public static void setTextColor(int color) {
        textColor = color;
    }

    public static void setFeedbackTextColor(int color) {
    }

    public static void setRightBtnTextColor(int color) {
    }
}
