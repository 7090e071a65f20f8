/*
 * Filled through its setters before use; the getters return whatever was last set, with no check
 * on either string.
 */
package com.baidu.tv.helper.device;

/**
 * An install of the APK at path on the device at ip; both fields start null.
 */
public class InstallRequest {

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
