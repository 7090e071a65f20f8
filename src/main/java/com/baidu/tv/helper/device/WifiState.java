package com.baidu.tv.helper.device;

public class WifiState {
    int wifiState = 0;


    public WifiState(int wifiState) {
        this.wifiState = wifiState;
    }

    /**
     * 1 when Wi-Fi is connected, 0 when it is lost.
     */
    public int getWifiState() {

        return wifiState;
    }

    public void setWifiState(int wifiState) {
        this.wifiState = wifiState;
    }
}
