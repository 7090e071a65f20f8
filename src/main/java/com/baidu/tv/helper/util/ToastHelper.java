/*
 * The single toast field is all the state; cancelling it before makeText stops rapid calls from
 * queuing one toast behind another.
 */
package com.baidu.tv.helper.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts; a new message replaces the one still showing.
 */
public class ToastHelper {
    private Context context;
    private Toast toast;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void show(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
