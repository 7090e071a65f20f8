/*
 * Handles a failed heartbeat alive-check by deciding, from shared DeviceService state, whether the
 * connection is lost. It clears aliveCheckPending so ConnectCheckTask can send the next probe. A
 * single failure is tolerated: with aliveFailCount at 0, a failure only increments it. A second
 * consecutive failure marks the device DISCONNECTED, stops the heartbeat, forgets the last
 * connection and posts ConnectionLost.
 */
package com.baidu.tv.helper.service;

import android.util.Log;

import de.greenrobot.event.EventBus;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.tv.helper.constants.DeviceStatus;
import com.baidu.tv.helper.device.ConnectionLost;
import com.baidu.tv.helper.util.DeviceUtils;

class ConnectCheckErrorListener implements Response.ErrorListener {
    final ConnectCheckTask task;

    ConnectCheckErrorListener(ConnectCheckTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Cleared on every path, because ConnectCheckTask sends no further probe while this flag
        // is set.
        this.task.service.aliveCheckPending = false;
        if (this.task.service.currentDevice != null) {
            // If the checked device is no longer the one DeviceUtils reports as connected, the
            // heartbeat stops without posting ConnectionLost.
            if (this.task.service.currentDevice.getIp().equals(DeviceUtils.getConnectedDevice(this.task.service).getIp())) {
                // Example: a first failure with the count at 0 sets it to 1, and the next failure
                // sees 1 and disconnects. A success in between resets the count to 0.
                if (this.task.service.aliveFailCount > 0) {
                    Log.d(DeviceService.TAG, "[ConnectCheckAyncTask] 连接断开");
                    this.task.service.setDeviceStatus(this.task.service.currentDevice, DeviceStatus.DISCONNECTED);
                    this.task.service.stopHeartbeat();
                    this.task.service.clearLastConnection();
                    this.task.service.aliveFailCount = 0;
                    // A null currentDevice also makes any later ConnectCheckTask run stop the
                    // heartbeat.
                    this.task.service.currentDevice = null;
                    EventBus.getDefault().post(new ConnectionLost());
                    return;
                }
                Log.d(DeviceService.TAG, "[ConnectCheckAyncTask] 连接可能断开，准备重试");
                this.task.service.aliveFailCount++;
                return;
            }
            Log.d(DeviceService.TAG, "[ConnectCheckAyncTask] 连接断开(检测的ip不一致)");
            this.task.service.stopHeartbeat();
            this.task.service.aliveFailCount = 0;
        }
    }
}
