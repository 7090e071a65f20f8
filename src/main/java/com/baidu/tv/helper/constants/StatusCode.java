/*
 * Plain int codes, of which zero is the only success value.
 */
package com.baidu.tv.helper.constants;

/**
 * Result of installing and starting the TV app on a device.
 */
public class StatusCode {

    public static final int LAUNCH_SUCC = 0;
    public static final int LAUNCH_ERR = 1;
    public static final int FIRMWARE_ERROR = 2;
}
