/*
 * Success callback for the heartbeat alive-check. It frees the pending flag for the next probe and
 * resets aliveFailCount, so only two consecutive failures count as a lost connection.
 */
package com.baidu.tv.helper.service;

import android.util.Log;

import com.android.volley.Response;
import com.baidu.tv.helper.model.DeviceResponse;

class ConnectCheckSuccessListener implements Response.Listener<DeviceResponse> {
    final ConnectCheckTask task;

    ConnectCheckSuccessListener(ConnectCheckTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(DeviceResponse connectResponse) {
        this.task.service.aliveCheckPending = false;
        this.task.service.aliveFailCount = 0;
        Log.d(DeviceService.TAG, "[ConnectCheckAyncTask] 当前还保持连接");
    }
}
