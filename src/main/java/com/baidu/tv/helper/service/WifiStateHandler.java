/*
 * Handler that reacts to message 100 by comparing the current wifi state with
 * DeviceService.wifiEnabled, and acts only when the two differ. Losing wifi resets scan and device
 * status and posts ScanState and WifiState(0). Gaining wifi with a network name starts a new scan,
 * stops the heartbeat and posts WifiState(1).
 */
package com.baidu.tv.helper.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import de.greenrobot.event.EventBus;

import com.baidu.tv.helper.constants.DeviceStatus;
import com.baidu.tv.helper.device.ScanState;
import com.baidu.tv.helper.device.WifiState;
import com.baidu.tv.helper.util.NetworkUtils;

class WifiStateHandler extends Handler {
    final DeviceService service;

    WifiStateHandler(DeviceService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                boolean wifiEnable = NetworkUtils.isWifiEnabled(this.service);
                String wifiName = NetworkUtils.getWifiName(this.service);
                if (wifiEnable != this.service.wifiEnabled) {
                    if (!wifiEnable) {
                        this.service.wifiEnabled = false;
                        this.service.scanStatus = 0;
                        this.service.deviceStatus = DeviceStatus.NOT_CONNECTED;
                        EventBus.getDefault().post(new ScanState(this.service.scanStatus));
                        Log.d(DeviceService.TAG, "pingDevice_ 断开连接");
                        EventBus.getDefault().post(new WifiState(0));
                    } else if (!wifiName.equals("")) {
                        this.service.wifiEnabled = true;
                        Log.d(DeviceService.TAG, "pingDevice_ 已连接");
                        this.service.scanDevices();
                        this.service.stopHeartbeat();
                        EventBus.getDefault().post(new WifiState(1));
                    }
                    Log.d(DeviceService.TAG, "pingDevice_ " + wifiEnable + "  " + wifiName);
                    break;
                }
                break;
        }
        // The base Handler runs for every message, including 100.
        super.handleMessage(msg);
    }
}
