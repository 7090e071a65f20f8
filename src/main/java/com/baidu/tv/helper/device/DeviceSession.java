package com.baidu.tv.helper.device;

/**
 * Declares no fields or methods, so instances carry no data.
 */
public class DeviceSession {
}
