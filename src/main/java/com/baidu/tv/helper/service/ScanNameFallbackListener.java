/*
 * Runs when the scan-time alive request for a found device fails, and tries getDeviceIsXM instead
 * to get a name. On success its listener sets a re-decoded display name. On failure it falls back
 * to GetDeviceNameTask, so a found device gets up to three naming attempts.
 */
package com.baidu.tv.helper.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.model.DeviceResponse;

import java.util.HashMap;

class ScanNameFallbackListener implements Response.ErrorListener {
    final ServiceScanListener scanListener;
    final Device device;

    ScanNameFallbackListener(ServiceScanListener scanListener, Device device) {
        this.scanListener = scanListener;
        this.device = device;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        AssistApi.getInstance().getDeviceIsXM(this.scanListener.service, new XiaoMiNameListener(this), new XiaoMiNameErrorListener(this), DeviceResponse.class, this.device.getIp(), new HashMap());
    }
}
