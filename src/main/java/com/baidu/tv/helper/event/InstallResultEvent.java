/*
 * Both ints are fixed by the constructor and only read through getters, so a posted result can't
 * change under its receivers; connId travels beside the status unchanged.
 */
package com.baidu.tv.helper.event;

/**
 * Posted when installing or starting the TV app ends; status is a StatusCode value.
 */
public class InstallResultEvent {
    private int bdtvStatus;
    private int connId;

    public InstallResultEvent(int bdtvStatus, int connId) {
        this.bdtvStatus = bdtvStatus;
        this.connId = connId;
    }

    public int getBdtvStatus() {
        return bdtvStatus;
    }

    public int getConnId() {
        return connId;
    }
}
