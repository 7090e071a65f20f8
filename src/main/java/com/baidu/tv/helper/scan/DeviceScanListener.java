/*
 * Both callbacks carry a scanId, so a listener can tell which scan a result belongs to.
 */
package com.baidu.tv.helper.scan;

import java.util.Vector;

/**
 * Receives the results of NetworkScanner.scan on the main thread.
 */
public interface DeviceScanListener {

    void onFoundDevice(int scanId, String address);

    void onScanFinished(int scanId, Vector<String> foundAddresses);
}
