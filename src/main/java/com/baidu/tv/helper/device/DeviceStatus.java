package com.baidu.tv.helper.device;

/**
 * Immutable pair of connect and use status ints, stored without validation.
 */
public class DeviceStatus {
    private int connectStatus;
    private int useStatus;
    public DeviceStatus(int aConnectStatus,int aUseStatus) {
        this.connectStatus = aConnectStatus;
        this.useStatus = aUseStatus;
    }

    public int getConnectStatus() {
        return connectStatus;
    }
    public int getUseStatus() {
        return useStatus;
    }
}
