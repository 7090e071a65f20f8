package com.baidu.tv.helper.device;

public class WifiState {
    int wifiState = 0;


    public WifiState(int wifiState) {
        this.wifiState = wifiState;
    }

    /**
     * The accessor names end in 1, but they read and write the wifiState field.
     */
    public int getWifiState1() {

        return wifiState;
    }

    public void setWifiState1(int wifiState1) {
        this.wifiState = wifiState1;
    }
}
