/*
 * Holds a scan status code and a device count; the one-argument constructor leaves devicesNum at
 * 0.
 */
package com.baidu.tv.helper.device;

public class ScanState {

    int scanStatus;
    int devicesNum;

    public ScanState(int scanStatus) {
        this.scanStatus = scanStatus;
    }

    public ScanState(int scanStatus, int devicesNum) {
        this.scanStatus = scanStatus;
        this.devicesNum = devicesNum;
    }

    public int getDevicesNum() {
        return devicesNum;
    }


    public int getScanStatus() {
        return scanStatus;
    }
}
