/*
 * Immutable holder of one int position, set only by the constructor.
 */
package com.baidu.tv.helper.device;

public class DevicePosition {
    private int position;
    public DevicePosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
