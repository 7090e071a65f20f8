package com.baidu.tv.helper.device;

/**
 * Both fields start null and change only through the setters.
 */
public class DeviceEndpoint {

    private String ip;
    private String path;

    public String getIp() {
        return ip;
    }

    public String getPath() {
        return path;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
