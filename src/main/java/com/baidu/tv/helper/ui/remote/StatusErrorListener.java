/*
 * Volley error listener for AppMineFragment requests: with no device, or a device whose use status
 * is not 2, it shows the no-connection state; for status 2 it shows the keep-front hint.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StatusErrorListener implements Response.ErrorListener {
    final AppMineFragment fragment;

    StatusErrorListener(AppMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (this.fragment.device == null || this.fragment.device.getUseStatus() != 2) {
            this.fragment.showNoConnection();
        } else {
            this.fragment.showKeepFrontHint();
        }
    }
}
