/*
 * Plain int constants rather than an enum, so the codes travel as ints, such as ConnectProgress's
 * connect status, and compare with ==.
 */
package com.baidu.tv.helper.constants;

/**
 * Outcome of a connection attempt, as ConnectDeviceTask returns it and DeviceService posts it.
 */
public class ConnectResult {

    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    /** The TV app was started on the device; the user is asked to try again. */
    public static final int RETRY = 2;
    public static final int NEED_INSTALL = 3;
    public static final int OUTDATED = 4;
    public static final int NETWORK_CHANGED = 5;
}
