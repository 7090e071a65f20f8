/*
 * Mutable record of one device, holding its IP, device name and display name.
 */
package com.baidu.tv.helper.device;

public class DeviceInfo {
    private String ip;
    private String deviceName;
    private String displayName;

    /**
     * Arguments are taken in the order IP, device name, display name; getDevicename and
     * getDisplayname return the last two.
     */
    public DeviceInfo(String aip, String modelName, String diaplayname) {
        this.ip = aip;
        this.deviceName = modelName;
        this.displayName = diaplayname;
    }

    public String getDevicename() {
        return deviceName;
    }

    public String getDisplayname() {
        return displayName;
    }

    public String getIp() {
        return ip;
    }

    public void setDevicename(String devicename) {
        this.deviceName = devicename;
    }

    public void setDisplayname(String displayname) {
        this.displayName = displayname;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
