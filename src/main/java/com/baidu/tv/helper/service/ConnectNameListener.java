/*
 * Takes the getDeviceIsXM response that follows a connect and stores the device name, re-decoded,
 * as the device's display name.
 */
package com.baidu.tv.helper.service;

import com.android.volley.Response;
import com.baidu.tv.helper.model.DeviceResponse;

import java.io.UnsupportedEncodingException;

class ConnectNameListener implements Response.Listener<DeviceResponse> {
    final ConnectTaskListener connectListener;

    ConnectNameListener(ConnectTaskListener connectListener) {
        this.connectListener = connectListener;
    }

    @Override
    public void onResponse(DeviceResponse nameResponse) {
        try {
            // The name's chars are turned back into bytes as ISO-8859-1 and read as UTF-8. For
            // example, the chars Ã© become bytes C3 A9, which read as é.
            this.connectListener.service.setDisplayName(this.connectListener.device, new String(nameResponse.getData().getDevicename().getBytes("iso-8859-1"), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
