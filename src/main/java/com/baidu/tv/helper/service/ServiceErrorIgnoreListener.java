/*
 * Volley error listener for DeviceService requests whose failures need no handling. It keeps the
 * service reference but ignores every error.
 */
package com.baidu.tv.helper.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ServiceErrorIgnoreListener implements Response.ErrorListener {
    final DeviceService service;

    ServiceErrorIgnoreListener(DeviceService service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
