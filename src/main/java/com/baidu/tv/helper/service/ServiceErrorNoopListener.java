/*
 * Error listener that discards any Volley failure it receives. The stored service reference is
 * never read.
 */
package com.baidu.tv.helper.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ServiceErrorNoopListener implements Response.ErrorListener {
    final DeviceService service;

    ServiceErrorNoopListener(DeviceService service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
