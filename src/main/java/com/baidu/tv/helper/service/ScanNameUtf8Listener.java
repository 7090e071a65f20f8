/*
 * Replaces a scanned device's display name with the name from getDeviceIsXM, re-decoded from
 * ISO-8859-1 chars to UTF-8.
 */
package com.baidu.tv.helper.service;

import com.android.volley.Response;
import com.baidu.tv.helper.model.DeviceResponse;

import java.io.UnsupportedEncodingException;

class ScanNameUtf8Listener implements Response.Listener<DeviceResponse> {
    final ScanNameListener parent;

    ScanNameUtf8Listener(ScanNameListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(DeviceResponse response) {
        try {
            // If UnsupportedEncodingException is thrown, the display name that ScanNameListener
            // set is kept.
            this.parent.scanListener.service.setDisplayName(this.parent.device, new String(response.getData().getDevicename().getBytes("iso-8859-1"), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
