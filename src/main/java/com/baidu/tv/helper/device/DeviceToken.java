package com.baidu.tv.helper.device;

/**
 * Declares nothing; every instance is interchangeable apart from identity.
 */
public class DeviceToken {

}
