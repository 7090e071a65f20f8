/*
 * Error callback for the device-alive query that RemoteControlListener issues. Failures there are
 * dropped without touching sending or showing a toast.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class IgnoreErrorListener implements ErrorListener {

    final RemoteControlListener parent;

    IgnoreErrorListener(RemoteControlListener parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
