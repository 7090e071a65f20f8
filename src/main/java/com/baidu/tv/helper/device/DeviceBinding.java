package com.baidu.tv.helper.device;

import com.baidu.tv.helper.model.Device;

public class DeviceBinding {

    /**
     * The default Device is always replaced by the constructor argument, even null.
     */
    Device device = new Device();

    public DeviceBinding(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
