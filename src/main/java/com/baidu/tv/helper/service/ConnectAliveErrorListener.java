/*
 * Error callback for the getDeviceIsXM name lookup that ConnectTaskListener starts after a
 * connect. It does nothing, so a failed lookup leaves the display name unchanged.
 */
package com.baidu.tv.helper.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ConnectAliveErrorListener implements Response.ErrorListener {
    final ConnectTaskListener connectListener;

    ConnectAliveErrorListener(ConnectTaskListener connectListener) {
        this.connectListener = connectListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
