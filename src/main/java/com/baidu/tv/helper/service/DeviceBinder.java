/*
 * Binder given to clients of DeviceService that exposes the service's device list and its current
 * device and scan status values.
 */
package com.baidu.tv.helper.service;

import android.os.Binder;

import com.baidu.tv.helper.model.Device;

import java.util.List;

public class DeviceBinder extends Binder {
    final DeviceService service;

    public DeviceBinder(DeviceService service) {
        this.service = service;
    }

    public List<Device> getDeviceList() {
        // Returns the service's field itself, so devices added by later scans appear in it.
        return this.service.devices;
    }

    public int getDeviceStatus() {
        return this.service.deviceStatus;
    }

    public int getScanStatus() {
        return this.service.scanStatus;
    }
}
