/*
 * Background step that calls getDeviceName only after connect2Device succeeds for the device's IP.
 * When the connection fails, the IP string itself becomes the name handed to setDisplayName.
 */
package com.baidu.tv.helper.service;

import android.os.AsyncTask;
import android.util.Log;

import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.scan.AdbManager;

/**
 * Looks up a device's name over adb and passes it to setDisplayName on the UI thread.
 */
class GetDeviceNameTask extends AsyncTask<String, Integer, String> {
    final DeviceService service;
    private int taskId;
    private Device device;

    public GetDeviceNameTask(DeviceService service, int taskId) {
        this.service = service;
        this.taskId = taskId;
    }

    /**
     * doInBackground and onPostExecute both read device, and only this constructor assigns it.
     */
    public GetDeviceNameTask(DeviceService service, Device device) {
        this.service = service;
        this.device = device;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String deviceName;
        boolean isConnected = AdbManager.getInstance()
                .connect2Device(device.getIp());
        Log.d(DeviceService.TAG, "[GetName]" + device.getIp() + " 连接状态："
                + isConnected);
        if (isConnected) {
            Log.d(DeviceService.TAG, "准备获取IP名称：" + device.getIp());
            deviceName = AdbManager.getInstance().getDeviceName(device.getIp());
            Log.d(DeviceService.TAG, "device.getIp()的名称：" + deviceName);
        } else {
            // A connection failure is not reported separately; the IP is used as the display name.
            deviceName = device.getIp();
        }
        return deviceName;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String deviceName) {
        super.onPostExecute(deviceName);
        this.service.setDisplayName(device, deviceName);
    }

}
