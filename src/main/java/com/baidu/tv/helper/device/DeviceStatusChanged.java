/*
 * Wraps the Device for posting; receivers read it through getDevice and must allow for null.
 */
package com.baidu.tv.helper.device;

import com.baidu.tv.helper.model.Device;

/**
 * Posted when a device's connect status changes; the Device is kept as given, null too.
 */
public class DeviceStatusChanged {

    Device device;

    public DeviceStatusChanged(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
