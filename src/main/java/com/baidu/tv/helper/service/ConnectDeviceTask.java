/*
 * Runs one adb connection attempt to a Device off the UI thread and turns the outcome into
 * DeviceService state, events and analytics. onPreExecute marks the device as the service's
 * pendingDevice. doInBackground connects, may install the control APK and may check for the TV
 * app, then returns a ConnectResult code. onPostExecute applies that code only if pendingDevice is
 * still this same device object. Between the background steps, service.isLastIndex(taskId) is
 * checked so that a newer task makes this one return OUTDATED. When the service's fromLastDevice
 * flag is set, a result that leaves the device unusable triggers a device scan instead.
 */
package com.baidu.tv.helper.service;

import android.os.AsyncTask;
import android.util.Log;

import com.baidu.tv.helper.AppConfig;
import com.baidu.tv.helper.constants.ConnectResult;
import com.baidu.tv.helper.constants.DeviceStatus;
import com.baidu.tv.helper.device.OpenDevicesScreen;
import com.baidu.tv.helper.device.InstallingTvApp;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.stats.Analytics;
import com.baidu.tv.helper.util.FileUtils;
import com.baidu.tv.helper.scan.AdbManager;

import de.greenrobot.event.EventBus;

class ConnectDeviceTask extends AsyncTask<Integer, Object, Integer> {
    /**
     * Shared with every connection task; its pendingDevice field and its isLastIndex bookkeeping
     * decide whether this task's results still apply.
     */
    final DeviceService service;
    /**
     * Passed to service.isLastIndex to detect that a later connection task has started, and
     * forwarded to fetchLatestBdtv.
     */
    int taskId;
    Device device;
    AdbManager deviceManager;
    /**
     * When set, these skip the control-APK step or the TV-app step. With both set, a successful
     * adb connection yields SUCCESS directly.
     */
    boolean skipControlInstall = false;
    boolean skipTvAppCheck = false;

    public ConnectDeviceTask(DeviceService service, int taskId, Device device, boolean skipControlInstall,
            boolean skipTvAppCheck) {
        this.service = service;
        Log.d(DeviceService.TAG, "准备adb连接方式");
        this.taskId = taskId;
        this.device = device;
        this.skipControlInstall = skipControlInstall;
        this.skipTvAppCheck = skipTvAppCheck;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        deviceManager = AdbManager.getInstance();
        // onPostExecute compares against this reference. If a later task overwrites it, this
        // task's result changes nothing.
        service.pendingDevice = device;
        service.clearLastConnection();
    }

    @Override
    protected Integer doInBackground(Integer[] params) {
        boolean isConnected = deviceManager
                .connect2Device(device.getIp());
        Log.d(DeviceService.TAG, "adb连接状态(connect2Device) " + device.getIp() + "："
                + isConnected);
        // Staleness is checked before the connect result, so a superseded task reports OUTDATED
        // even if its connection failed.
        if (!service.isLastIndex(taskId)) {
            Log.d(DeviceService.TAG, "不是当前的连接任务了(adb连接成功)");
            return ConnectResult.OUTDATED;
        }
        if (!isConnected) {
            return ConnectResult.FAILED;
        }
        if (!skipControlInstall) {
            if (deviceManager.isAppInstall(device.getIp(),
                    "com.baidu.tv.baidutvcontrol")) {
                Log.d(DeviceService.TAG, "已经安装过control");
            } else {
                // The APK is first copied from the app's assets to AppConfig.SDCARD_ROOT, and
                // installApk is given that file path. A failed install ends the attempt as FAILED.
                FileUtils.copyFileFromAsset(service, AppConfig.SDCARD_ROOT,
                        AppConfig.TVCONTROL_APK_NAME);
                Log.d(DeviceService.TAG, "复制control成功");
                if (!deviceManager.installApk(device.getIp(),
                        AppConfig.SDCARD_ROOT + AppConfig.TVCONTROL_APK_NAME)) {
                    Log.d(DeviceService.TAG, "安装control失败");
                    return ConnectResult.FAILED;
                } else {
                    Log.d(DeviceService.TAG, "安装control成功");
                }
            }
        }
        // Checked again after the install step, which may have given a newer task time to start.
        if (!service.isLastIndex(taskId)) {
            Log.d(DeviceService.TAG, "不是当前的连接任务了(control安装成功)");
            return ConnectResult.OUTDATED;
        }
        if (!skipTvAppCheck) {
            Log.d(DeviceService.TAG, "是否安装过百度TV");

            // If the package is already installed, its splash activity is launched and RETRY is
            // returned instead of SUCCESS. onPostExecute then marks the device DISCONNECTED, so
            // connecting again is required.
            if (deviceManager.isAppInstall(device.getIp(),
                    "com.baidu.tv.hd")) {
                Log.d(DeviceService.TAG, "尝试启动百度电视云hd");
                deviceManager.launchApp(device.getIp(),
                        "com.baidu.tv.hd", "com.baidu.tv.launcher.home.SplashActivity");
                return ConnectResult.RETRY;
            }

            if (!service.isLastIndex(taskId)) {
                Log.d(DeviceService.TAG, "不是当前的连接任务了(准备下载&安装百度电视云)");
                return ConnectResult.OUTDATED;
            } else {
                // Otherwise the service's fetchLatestBdtv is started for this IP and taskId, and
                // InstallingTvApp is posted. NEED_INSTALL leaves the device status untouched in
                // onPostExecute.
                service.fetchLatestBdtv(
                        device.getIp(), taskId);
                EventBus.getDefault().post(new InstallingTvApp());
                return ConnectResult.NEED_INSTALL;
            }
        } else {
            return ConnectResult.SUCCESS;
        }

    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // This is a reference comparison: only the task whose device is still pending may change
        // the device status. OUTDATED matches none of the branches below, so canUse stays false
        // for it.
        if (this.service.pendingDevice == device) {
            boolean canUse = false;
            if (result == ConnectResult.FAILED) {
                // A FAILED result with useStatus 4 is still treated as connected. Any other
                // useStatus marks the device DISCONNECTED and is reported through postProgress
                // together with that status.
                if (device.getUseStatus() == 4) {
                    canUse = true;
                    this.service.setDeviceStatus(device,
                            DeviceStatus.CONNECTED);
                    this.service.onDeviceConnected(device);
                    Log.d(DeviceService.TAG, "设备已连接（遥控器无法使用）");
                } else {
                    this.service.setDeviceStatus(device,
                            DeviceStatus.DISCONNECTED);
                    this.service.postProgress(
                            ConnectResult.FAILED,
                            device.getUseStatus());
                    if (device.getUseStatus() == 5) {
                        Log.d(DeviceService.TAG, "电视云需要更新");
                    } else {
                        Log.d(DeviceService.TAG, "无法连接adb，连接失败");
                    }
                }

                Analytics.onEvent(service, "device", "connect_failed_"
                        + device.getDevicename());
            } else if (result == ConnectResult.RETRY) {
                canUse = false;
                this.service.setDeviceStatus(device,
                        DeviceStatus.DISCONNECTED);
                this.service.postProgress(
                        ConnectResult.RETRY,
                        device.getUseStatus());
                Log.d(DeviceService.TAG, "启动完电视云app后，请重试");

                Analytics
                        .onEvent(service, "device", "connect_retry_"
                                + device.getDevicename());
            } else if (result == ConnectResult.NEED_INSTALL) {
                canUse = false;
                Log.d(DeviceService.TAG, "需要安装依赖包");
                Analytics.onEvent(service, "device", "connect_needpkg_"
                        + device.getDevicename());
            } else if (result == ConnectResult.SUCCESS) {
                canUse = true;
                Log.d(DeviceService.TAG, "当前设备能用");
                this.service.setDeviceStatus(device,
                        DeviceStatus.CONNECTED);
                // useStatus is set to 1 before onDeviceConnected is called.
                device.setUseStatus(1);
                this.service.onDeviceConnected(device);
                Analytics.onEvent(service, "device", "connect_succ_"
                        + device.getDevicename());
            }

            Log.d(DeviceService.TAG, "canUse: " + canUse + ";  isFirstTry: "
                    + this.service.fromLastDevice);

            // 第一次尝试连接不可用时，直接去触发主动扫描
            if (!canUse && this.service.fromLastDevice) {
                Log.d(DeviceService.TAG, "第一次尝试连接失败，进行扫描操作");
                // The flag is cleared before scanning, so this fallback fires at most once each
                // time fromLastDevice is set.
                this.service.fromLastDevice = false;
                this.service.scanDevices();
                EventBus.getDefault().post(new OpenDevicesScreen());
            }
        }
    }
}
