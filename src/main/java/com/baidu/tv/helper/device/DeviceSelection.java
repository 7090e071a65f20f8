package com.baidu.tv.helper.device;

import com.baidu.tv.helper.model.Device;

/**
 * Wraps one Device exactly as given; null is kept.
 */
public class DeviceSelection {

    Device device;

    public DeviceSelection(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
