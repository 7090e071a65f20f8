/*
 * Carries one Device as an event payload; getDevice returns the constructor's argument unless
 * same-package code reassigns the field.
 */
package com.baidu.tv.helper.device;

import com.baidu.tv.helper.model.Device;

public class DeviceFound {

    /**
     * The default Device is always replaced by the constructor argument, even null.
     */
    Device device = new Device();

    public DeviceFound(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
