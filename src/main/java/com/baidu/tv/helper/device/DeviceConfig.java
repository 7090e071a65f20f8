package com.baidu.tv.helper.device;

/**
 * Has no members; instances hold no configuration values at all.
 */
public class DeviceConfig {
}
