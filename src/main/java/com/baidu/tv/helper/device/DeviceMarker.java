package com.baidu.tv.helper.device;

/**
 * Has no members, so instances differ only by identity.
 */
public class DeviceMarker {
}
