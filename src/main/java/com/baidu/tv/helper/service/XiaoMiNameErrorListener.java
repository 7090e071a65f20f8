/*
 * Last naming fallback in a scan. When getDeviceIsXM also fails, a GetDeviceNameTask is started
 * for the same device with no arguments.
 */
package com.baidu.tv.helper.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class XiaoMiNameErrorListener implements Response.ErrorListener {
    final ScanNameFallbackListener parent;

    XiaoMiNameErrorListener(ScanNameFallbackListener parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        new GetDeviceNameTask(this.parent.scanListener.service, this.parent.device).execute(new String[0]);
    }
}
