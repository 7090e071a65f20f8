package com.baidu.tv.helper.device;

/**
 * Posted when a scan starts with no saved device, so the devices screen opens.
 */
public class OpenDevicesScreen {
}
