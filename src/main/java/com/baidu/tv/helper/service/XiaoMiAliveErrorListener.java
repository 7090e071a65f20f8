/*
 * Error callback for the first alive request of a connect task. If that request fails and the task
 * is still the latest, a getDeviceIsXM request is tried next. Its outcome goes to
 * XiaoMiAliveSuccessListener or XiaoMiAliveFailListener, which read service, taskId and device
 * from this object. A superseded task only marks the device CANCELED.
 */
package com.baidu.tv.helper.service;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.constants.DeviceStatus;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.model.DeviceResponse;

import java.util.HashMap;

class XiaoMiAliveErrorListener implements Response.ErrorListener {
    final DeviceService service;
    final int taskId;
    final Device device;

    XiaoMiAliveErrorListener(DeviceService service, int taskId, Device device) {
        this.service = service;
        this.taskId = taskId;
        this.device = device;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        if (this.service.isLastIndex(this.taskId)) {
            AssistApi.getInstance().getDeviceIsXM(this.service, new XiaoMiAliveSuccessListener(this), new XiaoMiAliveFailListener(this), DeviceResponse.class, this.device.getIp(), new HashMap());
            return;
        }
        Log.d(DeviceService.TAG, "不是当前的连接任务了(请求isAlive失败) - " + this.taskId + ", " + (this.service.connIds.size() - 1) + ")");
        this.service.setDeviceStatus(this.device, DeviceStatus.CANCELED);
    }
}
