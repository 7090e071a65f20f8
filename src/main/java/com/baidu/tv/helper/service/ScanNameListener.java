/*
 * First step in naming a device found by a scan. The alive response's device name becomes the
 * display name immediately. A getDeviceIsXM request then follows, and its success listener,
 * ScanNameUtf8Listener, overwrites that name with a re-decoded one. If the second request fails,
 * the name from this step remains.
 */
package com.baidu.tv.helper.service;

import android.util.Log;

import com.android.volley.Response;
import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.model.DeviceResponse;

import java.util.HashMap;

class ScanNameListener implements Response.Listener<DeviceResponse> {
    final ServiceScanListener scanListener;
    final Device device;

    ScanNameListener(ServiceScanListener scanListener, Device device) {
        this.scanListener = scanListener;
        this.device = device;
    }

    @Override
    public void onResponse(DeviceResponse response) {
        Log.d(DeviceService.TAG, "----GetNameAsyncTask----" + response.getData().getDevicename());
        this.scanListener.service.setDisplayName(this.device, response.getData().getDevicename());
        AssistApi.getInstance().getDeviceIsXM(this.scanListener.service, new ScanNameUtf8Listener(this), new ScanNameErrorListener(this), DeviceResponse.class, this.device.getIp(), new HashMap());
    }
}
