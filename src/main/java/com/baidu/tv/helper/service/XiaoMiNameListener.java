/*
 * Sets a scanned device's display name from the getDeviceIsXM response after the plain alive
 * request failed. The name is first re-decoded from ISO-8859-1 chars to UTF-8.
 */
package com.baidu.tv.helper.service;

import android.util.Log;

import com.android.volley.Response;
import com.baidu.tv.helper.model.DeviceResponse;

import java.io.UnsupportedEncodingException;

class XiaoMiNameListener implements Response.Listener<DeviceResponse> {
    final ScanNameFallbackListener parent;

    XiaoMiNameListener(ScanNameFallbackListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(DeviceResponse response) {
        try {
            // The name is logged before re-decoding, so the log shows it as received.
            Log.d(DeviceService.TAG, "小米盒子名称：" + response.getData().getDevicename());
            this.parent.scanListener.service.setDisplayName(this.parent.device, new String(response.getData().getDevicename().getBytes("iso-8859-1"), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
