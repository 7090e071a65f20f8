/*
 * Completes a connect when the getDeviceIsXM fallback answers. For the latest task, the device
 * gets use status 2, is marked CONNECTED and is passed to onDeviceConnected. This matches what
 * ConnectTaskListener does for names matching isXiaoMiByName. A superseded task only marks the
 * device CANCELED.
 */
package com.baidu.tv.helper.service;

import android.util.Log;

import com.android.volley.Response;
import com.baidu.tv.helper.constants.DeviceStatus;
import com.baidu.tv.helper.model.DeviceResponse;

class XiaoMiAliveSuccessListener implements Response.Listener<DeviceResponse> {
    final XiaoMiAliveErrorListener parent;

    XiaoMiAliveSuccessListener(XiaoMiAliveErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(DeviceResponse response) {
        if (this.parent.service.isLastIndex(this.parent.taskId)) {
            // Use status is set before setDeviceStatus here, and both happen before
            // onDeviceConnected sees the device.
            this.parent.device.setUseStatus(2);
            this.parent.service.setDeviceStatus(this.parent.device, DeviceStatus.CONNECTED);
            this.parent.service.onDeviceConnected(this.parent.device);
            return;
        }
        Log.d(DeviceService.TAG, "不是当前的连接任务了(请求小米isAlive成功) - " + this.parent.taskId + ", " + (this.parent.service.connIds.size() - 1) + ")");
        this.parent.service.setDeviceStatus(this.parent.device, DeviceStatus.CANCELED);
    }
}
