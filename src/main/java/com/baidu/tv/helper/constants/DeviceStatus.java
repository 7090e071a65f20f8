package com.baidu.tv.helper.constants;

/**
 * Connection state of one device. Values of 0 and below mean no connection state, so
 * DevicesActivity shows the scan state; a failure and a lost connection both show reconnect.
 */
public class DeviceStatus {

    /** Passed to setDeviceStatus to leave the status unchanged; never stored. */
    public static final int IGNORED = -1;
    public static final int NO_CHANGE = IGNORED;

    public static final int IDLE = 0;
    public static final int NOT_CONNECTED = IDLE;

    public static final int CONNECTING = 1;
    public static final int RECONNECTING = 2;
    public static final int CONNECTED = 3;

    public static final int FAILED = 4;
    public static final int CONNECT_FAILED = FAILED;
    public static final int DISCONNECTED = FAILED;
    public static final int CONNECT_ERROR = FAILED;

    public static final int CANCELED = 5;
}
