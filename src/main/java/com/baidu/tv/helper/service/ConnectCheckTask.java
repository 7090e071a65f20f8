/*
 * Heartbeat timer task that sends one alive-check per tick for DeviceService.currentDevice and
 * routes the result to ConnectCheckSuccessListener or ConnectCheckErrorListener. The
 * aliveCheckPending flag is set here and cleared by either listener, so at most one check is in
 * flight.
 */
package com.baidu.tv.helper.service;

import android.util.Log;

import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.model.DeviceResponse;

import java.util.HashMap;
import java.util.TimerTask;

class ConnectCheckTask extends TimerTask {
    final DeviceService service;

    ConnectCheckTask(DeviceService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Device device = this.service.currentDevice;
        // With no current device there is nothing to watch, so the timer stops itself.
        if (device == null) {
            this.service.stopHeartbeat();
            return;
        }
        Log.d(DeviceService.TAG, "[ConnectCheckTimerTask] " + device.getUseStatus());
        // Devices whose use status is 2 are never probed by this task.
        if (device.getUseStatus() != 2) {
            Log.d(DeviceService.TAG, "[ConnectCheckTimerTask] 检查连接状态");
            if (this.service.heartbeatTimer != null && !this.service.aliveCheckPending) {
                this.service.aliveCheckPending = true;
                AssistApi.getInstance().getDeviceIsAlive(this.service, new ConnectCheckSuccessListener(this), new ConnectCheckErrorListener(this), DeviceResponse.class, device.getIp(), new HashMap());
            }
        }
    }
}
