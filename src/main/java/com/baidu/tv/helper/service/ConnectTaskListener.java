/*
 * Handles a successful alive response during a connect attempt and decides how the device can be
 * used. Only the newest connect task may change state, which isLastIndex(taskId) enforces. For
 * that task, it copies the name and package onto the device and takes one of three routes. Names
 * matched by isXiaoMiByName connect at once with use status 2. A control or bdtv version failing
 * the service's checks goes to startAdbConnect. Anything else connects with use status 1.
 */
package com.baidu.tv.helper.service;

import android.util.Log;

import com.android.volley.Response;
import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.constants.DeviceStatus;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.model.DeviceResponse;
import com.baidu.tv.helper.util.DeviceUtils;

import java.util.HashMap;

class ConnectTaskListener implements Response.Listener<DeviceResponse> {
    final DeviceService service;
    final int taskId;
    final Device device;

    ConnectTaskListener(DeviceService service, int taskId, Device device) {
        this.service = service;
        this.taskId = taskId;
        this.device = device;
    }

    @Override
    public void onResponse(DeviceResponse response) {
        // A newer connect task started after this request was sent, so this device is marked
        // CANCELED instead of connected.
        if (!this.service.isLastIndex(this.taskId)) {
            Log.d(DeviceService.TAG, "不是当前的连接任务了(请求isAlive成功) - " + this.taskId + ", " + (this.service.connIds.size() - 1) + ")");
            this.service.setDeviceStatus(this.device, DeviceStatus.CANCELED);
            return;
        }
        float support_version = response.getData().getCtrl_version();
        float bdtv_version = response.getData().getBdtv_version();
        String pkgname = response.getData().getPkgname();
        Log.d(DeviceService.TAG, support_version + "  " + bdtv_version);
        this.device.setIp(this.device.getIp());
        this.device.setDevicename(response.getData().getDevicename());
        this.device.setPkgname(pkgname);
        if (DeviceUtils.isXiaoMiByName(response.getData().getDevicename())) {
            this.service.setDeviceStatus(this.device, DeviceStatus.CONNECTED);
            this.device.setUseStatus(2);
            this.service.onDeviceConnected(this.device);
            // The connect is reported before this name request is sent, and
            // ConnectAliveErrorListener ignores the request's failure.
            AssistApi.getInstance().getDeviceIsXM(this.service, new ConnectNameListener(this), new ConnectAliveErrorListener(this), DeviceResponse.class, this.device.getIp(), new HashMap());
            return;
        } else if (!this.service.isVersionSupported(support_version, pkgname) || !this.service.isVersionAccepted(bdtv_version, pkgname)) {
            if (!this.service.isVersionSupported(support_version, pkgname)) {
                Log.d(DeviceService.TAG, "当前版本需要安装遥控器签名");
                this.device.setUseStatus(4);
            } else if (!this.service.isVersionAccepted(bdtv_version, pkgname)) {
                Log.d(DeviceService.TAG, "当前版本需要更新Acme电视云");
                this.device.setUseStatus(5);
            }
            this.service.startAdbConnect(this.taskId, this.device, this.service.isVersionSupported(support_version, pkgname), this.service.isVersionAccepted(bdtv_version, pkgname));
            return;
        } else {
            Log.d(DeviceService.TAG, "当前设备能用");
            this.service.setDeviceStatus(this.device, DeviceStatus.CONNECTED);
            this.device.setUseStatus(1);
            this.service.onDeviceConnected(this.device);
            return;
        }
    }
}
