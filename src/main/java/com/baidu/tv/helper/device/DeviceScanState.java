package com.baidu.tv.helper.device;

/**
 * Declares no members; ScanState is the class carrying scan status.
 */
public class DeviceScanState {
}
