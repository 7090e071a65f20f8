/*
 * Immutable: both ints are fixed by the constructor and only read through getters, so one instance
 * describes one finished attempt.
 */
package com.baidu.tv.helper.device;

/**
 * Outcome of a connection attempt: a ConnectResult code and the device's use status.
 */
public class ConnectProgress {
    private int connectStatus;
    private int useStatus;
    public ConnectProgress(int aConnectStatus,int aUseStatus) {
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
