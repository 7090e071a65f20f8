/*
 * String constants used as storage keys. One group describes the currently paired device, and a
 * parallel LAST_ group records the last remote used. The fields are neither final nor private, so
 * any code can reassign a key at runtime.
 */
package com.baidu.tv.helper.constants;

public class PreferenceKeys {

    public static String CHANNEL_KEY = "channel";
    public static String REMOTE_HELP_KEY = "remote_help";

    /**
     * 配对设备信息
     */
    public static String DEVICE_IP_KEY = "device_ip";
    public static String DEVICE_NAME_KEY = "device_name";
    public static String DEVICE_PKGNAME_KEY = "device_pkgname";
    public static String DEVICE_DISPLAY_NAME_KEY = "device_display_name";
    public static String DEVICE_USE_STATUS_KEY = "device_use_status";
    public static String DEVICE_TYPE_KEY = "device_type";

    //记录最后一次使用的遥控器信息
    public static String LAST_DEVICE_IP_KEY = "last_device_ip";
    /**
     * Each LAST_ key is its pairing key with a "last_" prefix, so both device records can be
     * stored side by side without clashing.
     */
    public static String LAST_DEVICE_NAME_KEY = "last_device_name";
    public static String LAST_DEVICE_PKGNAME_KEY = "last_device_pkgname";
    public static String LAST_DEVICE_DISPLAY_NAME_KEY = "last_device_display_name";
    public static String LAST_DEVICE_USE_STATUS_KEY = "last_device_use_status";
    public static String LAST_DEVICE_TYPE_KEY = "last_device_type";

    public static String HAS_BDTV_KEY = "hasBdtv";
    public static String IS_XIAOMI_KEY = "isXiaoMi";

    public static String REMOTE_TYPE_KEY = "remote_type";



}
