package com.baidu.tv.helper.device;

/**
 * Posted when the heartbeat finds the connected device gone twice in a row.
 */
public class ConnectionLost {
}
