/*
 * Error callback for the second, re-decoding name request made during a scan. It ignores the
 * error, so the first name stays.
 */
package com.baidu.tv.helper.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ScanNameErrorListener implements Response.ErrorListener {
    final ScanNameListener parent;

    ScanNameErrorListener(ScanNameListener parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
