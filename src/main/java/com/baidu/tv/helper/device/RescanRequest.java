package com.baidu.tv.helper.device;

/**
 * Asks DeviceService for a new scan.
 */
public class RescanRequest {

}
