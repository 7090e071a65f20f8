/*
 * Compile-time int constants, so callers inline the numbers and must be rebuilt if one changes;
 * the codes run from 1 to 9, and no name is 0.
 */
package com.baidu.tv.helper.constants;

/**
 * Codes for DeviceUtils.getTipsText. The second name of a pair is the one its callers use.
 */
public class TipsCode {

    public static final int INSTALL_SUCC = 1;
    public static final int INSTALL_SENT = INSTALL_SUCC;
    public static final int INSTALL_ERR = 2;
    public static final int INSTALL_FAILED = INSTALL_ERR;
    public static final int UNINSTALL_SUCC = 3;
    public static final int UNINSTALL_REQUEST_SENT = UNINSTALL_SUCC;
    public static final int UNINSTALL_ERR = 4;
    public static final int UNINSTALL_REQUEST_FAILED = UNINSTALL_ERR;
    public static final int OPEN_ON_TV_SUCC = 5;
    public static final int START_APP_SUCCESS = OPEN_ON_TV_SUCC;
    public static final int OPEN_ON_TV_ERR = 6;
    public static final int START_APP_FAILED = OPEN_ON_TV_ERR;
    /**
     * Four names share 7, so not connected, disconnected and no device all produce one tip text.
     */
    public static final int NO_CONNECTION = 7;
    public static final int NOT_CONNECTED = NO_CONNECTION;
    public static final int DEVICE_DISCONNECTED = NO_CONNECTION;
    public static final int NO_DEVICE = NO_CONNECTION;
    public static final int PUSH_SUCC = 8;
    public static final int PUSH_SUCCESS = PUSH_SUCC;
    /**
     * PUSH_FAILED shares 9 with NO_CONNECTION_OTHER, so a failed push shows that code's tip.
     */
    public static final int NO_CONNECTION_OTHER = 9;
    public static final int PUSH_FAILED = NO_CONNECTION_OTHER;
}
