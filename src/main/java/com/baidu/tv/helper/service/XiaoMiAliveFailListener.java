/*
 * Handles a failed getDeviceIsXM fallback during a connect attempt.
 */
package com.baidu.tv.helper.service;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.tv.helper.constants.DeviceStatus;

class XiaoMiAliveFailListener implements Response.ErrorListener {
    final XiaoMiAliveErrorListener parent;

    XiaoMiAliveFailListener(XiaoMiAliveErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        if (this.parent.service.isLastIndex(this.parent.taskId)) {
            // Use status is reset to 0 and connectDevice is called again with the same taskId, so
            // the whole attempt restarts under the same task.
            this.parent.device.setUseStatus(0);
            this.parent.service.connectDevice(this.parent.taskId, this.parent.device);
            return;
        }
        // A newer task exists, so the device is marked CANCELED instead of retried.
        Log.d(DeviceService.TAG, "不是当前的连接任务了(请求小米isAlive失败) - " + this.parent.taskId + ", " + (this.parent.service.connIds.size() - 1) + ")");
        this.parent.service.setDeviceStatus(this.parent.device, DeviceStatus.CANCELED);
    }
}
